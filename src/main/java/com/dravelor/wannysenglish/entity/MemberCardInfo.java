/*
 * Card data set only by reflection, since there are no setters; prices are strings and must be
 * parsed before any arithmetic.
 */
package com.dravelor.wannysenglish.entity;

import java.util.List;

/**
 * One member card of the buy screen: its level, prices, logo and the rights it grants.
 */
public class MemberCardInfo {
    private String id;
    private String level;
    private String month_price;
    private String year_price;
    private String is_recommend;
    private String level_logo;
    /**
     * Each entry carries its own permissions_value, so rights the card lacks can still be listed;
     * null when absent.
     */
    private List<MemberRightInfo> permissions;

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getMonth_price() {
        return month_price;
    }

    public String getYear_price() {
        return year_price;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getLevel_logo() {
        return level_logo;
    }

    public List<MemberRightInfo> getPermissions() {
        return permissions;
    }
}
