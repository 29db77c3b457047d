/*
 * Tests membership, balance and recharge, each starting from login through the Mine tab and
 * checking both the screens and the test server's store. mine opens a Mine row's screen after the
 * profile loads; user reads an account from the store's accounts.users table; rows strips header
 * rows from a list's adapter. silverCard drives a purchase up to confirming the payment;
 * chooseTier drives a recharge up to choosing how to pay; unpaid checks the one order a failed
 * payment leaves. One test raises the stored balance before buying, so the purchase succeeds.
 */
package com.dravelor.wannysenglish.member;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.BalanceInfo;
import com.dravelor.wannysenglish.http.model.receive.MemberInfoData;
import com.dravelor.wannysenglish.ui.activity.mine.BalanceRechargeActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberSucessActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyBulanceActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.mine.RechargeMoneyTypeActivity;
import com.dravelor.wannysenglish.ui.widget.ngallerylibrary.GalleryViewPager;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership, balance and recharge, each from the app's start through the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTestCase {

    /** From the app's start: the Mine tab's ROW, once the tab shows the profile, opens its screen. */
    private static Activity mine(String mobile, int row) {
        // Every member test logs in with the same password; only the phone number picks the seeded
        // user.
        Activity main = startApp(mobile, "123456");
        tap(main.findViewById(R.id.layout_mine));
        // The balance text ending in 元 shows the profile has loaded, so the row tapped next acts
        // on a filled-in tab.
        waitFor(() -> text(main, R.id.my_balance).endsWith("元"));
        tap(main.findViewById(row));
        return next(main);
    }

    /**
     * Accounts are matched by mobile number, the same key used to log in.
     */
    private static JsonObject user(String mobile) {
        return Store.find(server.store().table("accounts", "users"), "mobile", mobile);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListAdapter rows(Activity screen, int id) {
        // These lists carry header or footer views, so their adapter is a HeaderViewListAdapter,
        // and the wrapped adapter holds only the data rows.
        return ((HeaderViewListAdapter) ((ListView) screen.findViewById(id)).getAdapter()).getWrappedAdapter();
    }

    private static MyMemberActivity myMember(String mobile) {
        Activity member = mine(mobile, R.id.ll_my_member);
        // The name fills in after the screen opens, so membership fields are read only once it is
        // non-empty.
        waitFor(() -> text(member, R.id.tv_name).length() > 0);
        return (MyMemberActivity) member;
    }

    /** A member sees the membership, its payments, and a renewal that opens the buy screen. */
    @Test
    public void memberSeesMembershipAndRenews() {
        MyMemberActivity member = myMember("13800000002");
        assertEquals("Tom", text(member, R.id.tv_name));
        assertEquals("黄金会员", text(member, R.id.tv_member));
        assertEquals("2027-06-30到期", text(member, R.id.member_time));
        assertEquals("会员续费", text(member, R.id.member_renew));
        assertEquals(1, rows(member, R.id.list_view).getCount());
        // The single payment row's price, 898.00, matches the gold yearly purchase shown on the
        // balance screen.
        assertEquals("898.00", ((MemberInfoData) rows(member, R.id.list_view).getItem(0)).getPrice());
        tap(member.findViewById(R.id.member_renew));
        assertTrue(next(member) instanceof BuyMemberActivity);
    }

    /**
     * From my membership (level 0 is offered a purchase, not a renewal): the buy screen
     * turned to the silver card (the first, level 1, can't be bought), the year chosen or not.
     */
    private static Activity silverCard(boolean year) {
        MyMemberActivity member = myMember("13800000001");
        assertEquals("普通用户", text(member, R.id.tv_member));
        assertEquals("购买会员", text(member, R.id.member_renew));
        tap(member.findViewById(R.id.member_renew));
        Activity buy = next(member);
        GalleryViewPager pager = buy.findViewById(R.id.viewpager);
        // Three cards are expected; on card 0 now_buy is hidden, and turning to card 1 shows it.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, buy.findViewById(R.id.now_buy).getVisibility());
        pager.setCurrentItem(1);
        // idle lets the page-change handling run before now_buy's visibility is read.
        idle();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.now_buy).getVisibility());
        assertEquals("68.00元/月", text(buy, R.id.month_money));
        if (year) {
            // Choosing the year switches the price in the confirmation from 68.00 to 598.00.
            tap(buy.findViewById(R.id.member_year));
        }
        tap(buy.findViewById(R.id.now_buy));
        confirm(year ? "确定支付598.00元开通会员吗？" : "确定支付68.00元开通会员吗？");
        return buy;
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        tap(dialog.findViewById(R.id.tv_postive));
    }

    /** Too little balance: the server refuses and the screen offers a recharge. */
    @Test
    public void tooLittleBalanceOffersRecharge() {
        Activity buy = silverCard(true);
        // The server's refusal shows a second dialog with the same message view, so the wait
        // checks its text as well.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && "余额不足，请先充值".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText()));
        confirm("余额不足，请先充值");
        assertTrue(next(buy) instanceof BalanceRechargeActivity);
        // 598.00 exceeds the 50.00 balance, so the balance and level 0 are both left as they were.
        assertEquals("50.00", Store.str(user("13800000001"), "available_predeposit"));
        assertEquals("0", Store.str(user("13800000001"), "member_level"));
    }

    /** With enough balance (raised here, by the test) the purchase deducts and raises the level. */
    @Test
    public void enoughBalanceBuysMembership() {
        // At 100.00, buying a month leaves 100.00 − 68.00 = 32.00, the balance checked below.
        user("13800000001").addProperty("available_predeposit", "100.00");
        Activity buy = silverCard(false);
        // Waiting for a started activity marks the purchase as done before the store is read.
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals("32.00", Store.str(user("13800000001"), "available_predeposit"));
        assertEquals("2", Store.str(user("13800000001"), "member_level"));
        assertTrue(next(buy) instanceof BuyMemberSucessActivity);
        // The level is also written locally, and only after the success screen opens, hence the
        // wait.
        waitFor(() -> "2".equals(SharedPreferencesUtil.getString("member_level", "0")));
        assertEquals("1", SharedPreferencesUtil.getString("machine", "0"));
    }

    /** The balance screen shows the user's balance and records, newest first. */
    @Test
    public void balanceScreenShowsBalanceAndRecords() {
        Activity balance = mine("13800000002", R.id.ll_my_balance);
        assertTrue(balance instanceof MyBulanceActivity);
        waitFor(() -> text(balance, R.id.recharge_value).length() > 0);
        assertEquals("300.00", text(balance, R.id.recharge_value));
        // Three records; the newest, at 0, is the −898.00 gold yearly purchase.
        assertEquals(3, rows(balance, R.id.balance_list).getCount());
        BalanceInfo newest = (BalanceInfo) rows(balance, R.id.balance_list).getItem(0);
        assertEquals("-898.00", newest.getLg_av_amount());
        assertEquals("购买黄金会员（年）", newest.getLg_desc());
    }

    /** To the payment: the 100 (+10) tier, then how to pay. */
    private static Activity chooseTier() {
        Activity recharge = mine("13800000001", R.id.ll_balance_recharge);
        GridView tiers = recharge.findViewById(R.id.recharge_type);
        // Four tiers; recharge_change stays disabled until one is picked.
        waitFor(() -> tiers.getAdapter() != null && tiers.getAdapter().getCount() == 4);
        assertFalse(recharge.findViewById(R.id.recharge_change).isEnabled());
        // Position 1 is the 100.00 tier with 10.00 extra, as the intent extras below confirm.
        tiers.performItemClick(tiers.getAdapter().getView(1, null, tiers), 1, 1);
        tap(recharge.findViewById(R.id.recharge_change));
        Activity pay = next(recharge);
        assertTrue(pay instanceof RechargeMoneyTypeActivity);
        assertEquals("100.00", pay.getIntent().getStringExtra("pdr_amount"));
        assertEquals("10.00", pay.getIntent().getStringExtra("pdr_get_amount"));
        return pay;
    }

    /** The one order made, unpaid, with the balance unchanged. */
    private static void unpaid(String paymentCode) {
        JsonArray orders = server.store().table("members", "orders");
        // Exactly one order must exist: the recharge attempt makes it even though payment never
        // happens.
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals(paymentCode, Store.str(order, "payment_code"));
        assertEquals("unpaid", Store.str(order, "state"));
        assertEquals("100.00", Store.str(order, "pdr_amount"));
        // The balance stays at 50.00, since an unpaid order adds nothing.
        assertEquals("50.00", Store.str(user("13800000001"), "available_predeposit"));
    }

    /** An Alipay recharge makes an order, Alipay can't pay it, and the screen says so. */
    @Test
    public void alipayRechargeStaysUnpaid() {
        Activity pay = chooseTier();
        tap(pay.findViewById(R.id.ali_layout));
        tap(pay.findViewById(R.id.recharge_btn));
        // The order is made first; the failure toast follows once Alipay cannot pay.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        unpaid("alipay");
    }

    /** With no way chosen nothing starts; with no WeChat here the request goes nowhere: the order stays unpaid. */
    @Test
    public void wechatRechargeStaysUnpaid() {
        Activity pay = chooseTier();
        tap(pay.findViewById(R.id.recharge_btn));
        // Without a payment way chosen, the button only shows this toast, and no order is checked
        // yet.
        assertEquals("您还没有选择充值方式哦", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.wechat_layout));
        tap(pay.findViewById(R.id.recharge_btn));
        // This toast shows once the request is issued, though here it reaches no WeChat app, so
        // the order below stays unpaid with payment code wxpay.
        waitFor(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast()));
        unpaid("wxpay");
    }
}
