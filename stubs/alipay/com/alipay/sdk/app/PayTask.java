/*
 * Stand-in for the Alipay SDK's PayTask (not served). There is no Alipay here and this is billing,
 * so nothing is ever paid: pay() reads the order string it is handed (name=value fields joined by
 * '&') and answers, in the same form, status 4001 for an order it can't read (no out_trade_no or
 * total_amount) and otherwise status 4000, not paid, naming the order in its result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String field : (orderInfo == null ? "" : orderInfo).split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                order.put(field.substring(0, eq), decode(field.substring(eq + 1)));
            }
        }
        String tradeNo = order.get("out_trade_no");
        if (tradeNo == null || order.get("total_amount") == null) {
            return "resultStatus=4001&memo=" + encode("订单信息错误") + "&result=";
        }
        return "resultStatus=4000&memo=" + encode("没有支付宝，未支付") + "&result="
                + encode("out_trade_no=" + encode(tradeNo) + "&total_amount=" + encode(order.get("total_amount")) + "&trade_status=unpaid");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
