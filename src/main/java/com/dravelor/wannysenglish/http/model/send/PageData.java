package com.dravelor.wannysenglish.http.model.send;

/**
 * Paging fields of a list request; page counts from 1.
 */
public class PageData {
    private int page;
    private int pagesize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
