/*
 * Response whose data holds a single pay_sn string.
 */
package com.dravelor.wannysenglish.http.model.receive;

public class RechargeOrderReceive extends BaseReceive<RechargeOrderReceive.RechargeOrderReceiveData>{

    public static class RechargeOrderReceiveData extends BaseReceiveData {

        /**
         * Null until setPay_sn runs; it is stored and returned as a plain string.
         */
        private String pay_sn;

        public String getPay_sn() {
            return pay_sn;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }
    }
}
