package com.dravelor.wannysenglish.entity;

/**
 * One area (a province or a city) as the server lists it.
 */
public class ProvinceInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
