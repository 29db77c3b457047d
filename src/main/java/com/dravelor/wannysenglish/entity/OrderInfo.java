/*
 * Holds the signed payment parameters exactly as received; nothing here builds or checks the
 * signature.
 */
package com.dravelor.wannysenglish.entity;

/**
 * The WeChat payment parameters of a recharge order, as the server hands them over.
 */
public class OrderInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Java reserves the word package, so this field cannot carry that bare name.
     */
    private String package_str;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage_str() {
        return package_str;
    }

    public String getSign() {
        return sign;
    }
}
