package com.dravelor.wannysenglish.entity;

/**
 * One recharge tier: the money paid and the money given on top.
 */
public class PriceInfo {
    private String pay_money;
    private String get_money;

    public String getPay_money() {
        return pay_money;
    }

    public String getGet_money() {
        return get_money;
    }
}
