package com.dravelor.wannysenglish.http.model.receive;

/**
 * One message: the list shows its title and time; the detail carries info, its HTML body.
 */
public class Message extends BaseInfoData {
    private String id;
    private String title;
    private String info;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
