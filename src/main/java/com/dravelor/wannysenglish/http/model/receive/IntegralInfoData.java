package com.dravelor.wannysenglish.http.model.receive;

/**
 * One points record: what earned the points, how many and when.
 */
public class IntegralInfoData extends BaseInfoData {
    private String desc;
    private String integral;

    public String getDesc() {
        return desc;
    }

    public String getIntegral() {
        return integral;
    }
}
