package com.dravelor.wannysenglish.entity;

/**
 * One right of a member card; permissions_value "0" means the card lacks it.
 */
public class MemberRightInfo {
    private String id;
    private String menu_name;
    private String logo;
    private String permissions_value;

    public String getId() {
        return id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPermissions_value() {
        return permissions_value;
    }
}
