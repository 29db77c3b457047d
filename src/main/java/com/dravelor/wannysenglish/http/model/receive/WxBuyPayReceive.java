/*
 * Response whose data wraps one OrderInfo object under order_info.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.OrderInfo;

public class WxBuyPayReceive extends BaseReceive<WxBuyPayReceive.WxBuyPayReceiveData>{

    public static class WxBuyPayReceiveData extends BaseReceiveData {

        /**
         * Null until setOrder_info runs; the getter returns the stored object itself.
         */
        private OrderInfo order_info;

        public OrderInfo getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfo order_info) {
            this.order_info = order_info;
        }
    }
}
