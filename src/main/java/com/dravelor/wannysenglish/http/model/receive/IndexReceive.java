/*
 * Its data holds a single img string, read through getImg; nothing else is carried.
 */
package com.dravelor.wannysenglish.http.model.receive;

/**
 * The practice page's background picture (10020).
 */
public class IndexReceive extends BaseReceive<IndexReceive.IndexReceiveData> {

    public static class IndexReceiveData extends BaseReceiveData {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
