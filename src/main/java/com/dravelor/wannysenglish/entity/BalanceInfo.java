package com.dravelor.wannysenglish.entity;

/**
 * One balance record: the amount, what it was for and when.
 */
public class BalanceInfo {
    private String lg_av_amount;
    private String lg_desc;
    private String lg_add_time;

    public String getLg_av_amount() {
        return lg_av_amount;
    }

    public String getLg_desc() {
        return lg_desc;
    }

    public String getLg_add_time() {
        return lg_add_time;
    }
}
