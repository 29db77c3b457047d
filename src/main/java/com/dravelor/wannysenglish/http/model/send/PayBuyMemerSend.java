/*
 * Binds pack number "10087" to a BaseSend request whose payload holds a vip_type and a price;
 * getPackNo is public here.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class PayBuyMemerSend extends BaseSend<PayBuyMemerSend.PayBuyMemerSendata> {
    public PayBuyMemerSend(Context context) {
        super(context);
    }

    @Override
    public String getPackNo() {
        return "10087";
    }

    /**
     * Both fields are strings and stay null until set; nothing in this class checks that price is
     * numeric or that vip_type is a known value.
     */
    public static class PayBuyMemerSendata {

        private String vip_type;
        private String price;

        public String getVip_type() {
            return vip_type;
        }

        public void setVip_type(String vip_type) {
            this.vip_type = vip_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
