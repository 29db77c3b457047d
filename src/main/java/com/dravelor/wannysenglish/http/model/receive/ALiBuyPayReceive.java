package com.dravelor.wannysenglish.http.model.receive;

public class ALiBuyPayReceive extends BaseReceive<ALiBuyPayReceive.ALiBuyPayReceiveData>{

    public static class ALiBuyPayReceiveData extends BaseReceiveData {

        /**
         * For Alipay the order is one string, handed to PayTask as it is.
         */
        private String order_info;

        public String getOrder_info() {
            return order_info;
        }
    }
}
