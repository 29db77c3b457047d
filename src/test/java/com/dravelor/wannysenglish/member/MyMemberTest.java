package com.dravelor.wannysenglish.member;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.MemberInfoData;
import com.dravelor.wannysenglish.http.model.receive.RootReceive;
import com.dravelor.wannysenglish.http.model.send.RootSend;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyMemberActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMemberTest extends AppTestCase {

    /** Signs in and keeps the member level of 10085, as MainActivity does on start. */
    private static void signInWithLevel(String mobile) {
        signIn(mobile, "123456");
        RootSend send = new RootSend(RuntimeEnvironment.getApplication());
        send.setData(new RootSend.RootSendData());
        final boolean[] done = new boolean[1];
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).doRequestGet(send, RootReceive.class, new HttpClient.OnRequestListener<RootReceive>() {
            @Override
            public void onRequestFail(String msg) {
                fail(msg);
            }

            @Override
            public void onRequestSuccess(RootReceive entity) {
                SharedPreferencesUtil.saveString("member_level", entity.getData().getLevel());
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    private static MyMemberActivity open() {
        MyMemberActivity activity = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(MyMemberActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 1: a member sees the membership, its payments, and a renewal that opens the buy screen. */
    @Test
    public void memberSeesMembershipAndRenews() {
        signInWithLevel("13800000002");
        MyMemberActivity activity = open();
        assertEquals("Tom", text(activity, R.id.tv_name));
        assertEquals("黄金会员", text(activity, R.id.tv_member));
        assertEquals("2027-06-30到期", text(activity, R.id.member_time));
        assertEquals("会员续费", text(activity, R.id.member_renew));
        ListAdapter list = ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.list_view)).getAdapter()).getWrappedAdapter();
        assertEquals(1, list.getCount());
        assertEquals("898.00", ((MemberInfoData) list.getItem(0)).getPrice());
        activity.findViewById(R.id.member_renew).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyMemberActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Level 0 (and 1) is offered a purchase instead of a renewal. */
    @Test
    public void nonMemberIsOfferedPurchase() {
        signInWithLevel("13800000001");
        MyMemberActivity activity = open();
        assertEquals("普通用户", text(activity, R.id.tv_member));
        assertEquals("购买会员", text(activity, R.id.member_renew));
    }
}
