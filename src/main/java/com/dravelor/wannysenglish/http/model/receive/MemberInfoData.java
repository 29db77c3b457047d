package com.dravelor.wannysenglish.http.model.receive;

/**
 * One membership payment record: the card bought, what it cost and when.
 */
public class MemberInfoData extends BaseInfoData {
    private String vipe_name;
    private String price;

    public String getVipe_name() {
        return vipe_name;
    }

    public String getPrice() {
        return price;
    }
}
