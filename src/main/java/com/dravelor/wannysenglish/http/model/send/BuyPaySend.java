package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Asks for the payment parameters of a recharge order; payment_code is "wxpay" or "alipay".
 */
public class BuyPaySend extends BaseSend<BuyPaySend.BuyPaySendData> {
    public BuyPaySend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10077";
    }

    public static class BuyPaySendData {
        private String pay_sn;
        private String payment_code;

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }
    }
}
