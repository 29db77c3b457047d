/*
 * Holds one add_time string, read and written through a plain getter and setter that store it
 * unchanged.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class BaseInfoData {
    private String add_time;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
