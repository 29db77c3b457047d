package com.dravelor.wannysenglish.member;

import android.content.Intent;
import android.widget.GridView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.mine.BalanceRechargeActivity;
import com.dravelor.wannysenglish.ui.activity.mine.RechargeMoneyTypeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTestCase {

    /** Opens the recharge screen, picks the 100 (+10) tier and goes on to choosing how to pay. */
    private RechargeMoneyTypeActivity chooseTier() {
        signIn("13800000001", "123456");
        BalanceRechargeActivity recharge = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        GridView tiers = recharge.findViewById(R.id.recharge_type);
        waitFor(() -> tiers.getAdapter() != null && tiers.getAdapter().getCount() == 4);
        assertFalse(recharge.findViewById(R.id.recharge_change).isEnabled());
        shadowOf(tiers).populateItems();
        tiers.performItemClick(tiers.getChildAt(1), 1, 1);
        recharge.findViewById(R.id.recharge_change).performClick();
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals("100.00", next.getStringExtra("pdr_amount"));
        assertEquals("10.00", next.getStringExtra("pdr_get_amount"));
        return Robolectric.buildActivity(RechargeMoneyTypeActivity.class, next).setup().get();
    }

    private static JsonObject onlyOrder() {
        JsonArray orders = server.store().table("members", "orders");
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    private static String balance() {
        return Store.str(Store.find(server.store().table("accounts", "users"), "mobile", "13800000001"), "available_predeposit");
    }

    /** Job 4: an Alipay recharge makes an order, Alipay can't pay it, and the screen says so. */
    @Test
    public void alipayRechargeStaysUnpaid() {
        RechargeMoneyTypeActivity pay = chooseTier();
        pay.findViewById(R.id.ali_layout).performClick();
        pay.findViewById(R.id.recharge_btn).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = onlyOrder();
        assertEquals("alipay", Store.str(order, "payment_code"));
        assertEquals("unpaid", Store.str(order, "state"));
        assertEquals("100.00", Store.str(order, "pdr_amount"));
        assertEquals("50.00", balance());
    }

    /** With no WeChat here the request goes nowhere: the order stays unpaid. */
    @Test
    public void wechatRechargeStaysUnpaid() {
        RechargeMoneyTypeActivity pay = chooseTier();
        pay.findViewById(R.id.recharge_btn).performClick();
        assertEquals("您还没有选择充值方式哦", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.wechat_layout).performClick();
        pay.findViewById(R.id.recharge_btn).performClick();
        waitFor(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = onlyOrder();
        assertEquals("wxpay", Store.str(order, "payment_code"));
        assertEquals("unpaid", Store.str(order, "state"));
        assertEquals("50.00", balance());
    }
}
