package com.dravelor.wannysenglish.member;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.BalanceInfo;
import com.dravelor.wannysenglish.ui.activity.mine.MyBulanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest extends AppTestCase {

    /** Job 3: the balance screen shows the user's balance and records, newest first. */
    @Test
    public void balanceScreenShowsBalanceAndRecords() {
        signIn("13800000002", "123456");
        MyBulanceActivity activity = Robolectric.buildActivity(MyBulanceActivity.class).setup().get();
        TextView value = activity.findViewById(R.id.recharge_value);
        waitFor(() -> value.getText().length() > 0);
        assertEquals("300.00", value.getText().toString());
        ListAdapter list = ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.balance_list)).getAdapter()).getWrappedAdapter();
        assertEquals(3, list.getCount());
        BalanceInfo newest = (BalanceInfo) list.getItem(0);
        assertEquals("-898.00", newest.getLg_av_amount());
        assertEquals("购买黄金会员（年）", newest.getLg_desc());
    }
}
