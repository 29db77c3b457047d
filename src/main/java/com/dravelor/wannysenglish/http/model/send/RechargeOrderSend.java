/*
 * Binds pack number "10075" to a BaseSend request whose payload carries two amounts, pdr_amount
 * and pdr_get_amount, set by the caller.
 */
package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

public class RechargeOrderSend extends BaseSend<RechargeOrderSend.RechargeOrderSendData> {
    public RechargeOrderSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10075";
    }

    /**
     * Both amounts are kept as strings, so no parsing, rounding or range check happens here;
     * whatever text the caller sets is what the payload holds.
     */
    public static class RechargeOrderSendData {
        private String pdr_amount;//充值金额
        private String pdr_get_amount;//实际体现金额

        public String getPdr_amount() {
            return pdr_amount;
        }

        public void setPdr_amount(String pdr_amount) {
            this.pdr_amount = pdr_amount;
        }

        public String getPdr_get_amount() {
            return pdr_get_amount;
        }

        public void setPdr_get_amount(String pdr_get_amount) {
            this.pdr_get_amount = pdr_get_amount;
        }
    }
}
