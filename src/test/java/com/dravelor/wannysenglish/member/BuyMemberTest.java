package com.dravelor.wannysenglish.member;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.PayBuyMemerReceive;
import com.dravelor.wannysenglish.http.model.send.PayBuyMemerSend;
import com.dravelor.wannysenglish.ui.activity.mine.BalanceRechargeActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberSucessActivity;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.GalleryViewPager;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyMemberTest extends AppTestCase {

    private static JsonObject lily() {
        return Store.find(server.store().table("accounts", "users"), "mobile", "13800000001");
    }

    /** Opens the buy screen and turns to the silver card (the first, level 1, can't be bought). */
    private BuyMemberActivity openSilverCard() {
        signIn("13800000001", "123456");
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        GalleryViewPager pager = buy.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, buy.findViewById(R.id.now_buy).getVisibility());
        pager.setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.now_buy).getVisibility());
        assertEquals("68.00元/月", ((TextView) buy.findViewById(R.id.month_money)).getText().toString());
        return buy;
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_postive).performClick();
    }

    /** Job 2: too little balance: the server refuses and the screen offers a recharge. */
    @Test
    public void tooLittleBalanceOffersRecharge() {
        BuyMemberActivity buy = openSilverCard();
        buy.findViewById(R.id.member_year).performClick();
        idle();
        buy.findViewById(R.id.now_buy).performClick();
        confirm(buy.getString(R.string.buy_member_hint));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && "余额不足，请先充值".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString()));
        confirm("余额不足，请先充值");
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(BalanceRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50.00", Store.str(lily(), "available_predeposit"));
        assertEquals("0", Store.str(lily(), "member_level"));
    }

    /** Job 2: with enough balance (raised here, by the test) the purchase deducts and raises the level. */
    @Test
    public void enoughBalanceBuysMembership() {
        lily().addProperty("available_predeposit", "100.00");
        BuyMemberActivity buy = openSilverCard();
        buy.findViewById(R.id.now_buy).performClick();
        confirm(buy.getString(R.string.buy_member_hint));
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals("32.00", Store.str(lily(), "available_predeposit"));
        assertEquals("2", Store.str(lily(), "member_level"));
        Robolectric.buildActivity(BuyMemberSucessActivity.class, next).setup();
        waitFor(() -> "2".equals(SharedPreferencesUtil.getString("member_level", "0")));
        assertEquals("1", SharedPreferencesUtil.getString("machine", "0"));
    }

    /** The price must be one of the card's and above nothing; a refused purchase takes nothing. */
    @Test
    public void purchaseCheckRefusesOtherPrices() {
        lily().addProperty("available_predeposit", "100.00");
        signIn("13800000001", "123456");
        assertEquals("price_error", pay("2", "1.00"));
        assertEquals("price_error", pay("1", "0.00"));
        assertEquals("vip_type_error", pay("9", "68.00"));
        assertEquals("100.00", Store.str(lily(), "available_predeposit"));
        assertEquals("0", Store.str(lily(), "member_level"));
    }

    private static String pay(String vipType, String price) {
        PayBuyMemerSend send = new PayBuyMemerSend(RuntimeEnvironment.getApplication());
        PayBuyMemerSend.PayBuyMemerSendata data = new PayBuyMemerSend.PayBuyMemerSendata();
        data.setVip_type(vipType);
        data.setPrice(price);
        send.setData(data);
        final List<String> out = new ArrayList<>();
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).doRequestGet(send, PayBuyMemerReceive.class, new HttpClient.OnRequestListener<PayBuyMemerReceive>() {
            @Override
            public void onRequestFail(String msg) {
                out.add(msg);
            }

            @Override
            public void onRequestSuccess(PayBuyMemerReceive entity) {
                out.add("paid");
            }
        });
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }
}
