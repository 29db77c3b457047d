package com.dravelor.wannysenglish.mine;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.server.Store;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.UserInfo;
import com.dravelor.wannysenglish.ui.activity.AboutUsActivity;
import com.dravelor.wannysenglish.ui.activity.FeedbackActivity;
import com.dravelor.wannysenglish.ui.activity.MessageDetailActivity;
import com.dravelor.wannysenglish.ui.activity.MessageListActivity;
import com.dravelor.wannysenglish.ui.activity.MyInfoListActivity;
import com.dravelor.wannysenglish.ui.activity.RankListActivity;
import com.dravelor.wannysenglish.ui.activity.SettingActivity;
import com.dravelor.wannysenglish.ui.activity.mine.HelpActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs, each from its first screen. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends MineTestCase {

    /** As a preference's dialog does on OK: the listener may refuse the value. */
    private static void choose(Preference preference, Object value) {
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue((String) value);
            } else if (preference instanceof EditTextPreference) {
                ((EditTextPreference) preference).setText((String) value);
            } else {
                ((CheckBoxPreference) preference).setChecked((Boolean) value);
            }
        }
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        signIn(LILY, PASSWORD);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        PreferenceFragment prefs = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        choose(prefs.findPreference("single_edittext_preference"), "15");
        choose(prefs.findPreference("edittext_preference"), "20");
        choose(prefs.findPreference("list_preference"), "2");
        choose(prefs.findPreference("switch_preference"), false);
        assertEquals("随机", prefs.findPreference("list_preference").getSummary());
        waitFor(() -> "0".equals(stored(LILY, "caption")) && "2".equals(stored(LILY, "order")));
        UserInfo info = userInfo();
        assertEquals("15", info.getSingle_number());
        assertEquals("20", info.getRunning_fire_number());
        assertEquals("2", info.getOrder());
        assertEquals("0", info.getCaption());
    }

    /** The rows a list shows, without the pull-to-refresh header and the load-more footer. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row I (from 0) of a pull-to-refresh list, as the list would show it. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsKept() {
        signIn(LILY, PASSWORD);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("题目太少了");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("提交成功！", toast());
        JsonArray kept = server.store().table("mine", "feedback");
        assertEquals("题目太少了", Store.str(kept.get(0).getAsJsonObject(), "info"));
        assertEquals(Store.str(stored(LILY), "id"), Store.str(kept.get(0).getAsJsonObject(), "user_id"));
    }

    @Test
    public void messagesArePagedAndOpen() {
        signIn(LILY, PASSWORD);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 10);
        assertEquals("积分规则", text(row(list, 0), R.id.tv_msg_title));
        loadMore(list);
        waitFor(() -> rows(list) == 11);
        assertEquals("欢迎使用", text(row(list, 10), R.id.tv_msg_title));

        row(list, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        WebView content = detail.findViewById(R.id.tv_content);
        waitFor(() -> shadowOf(content).getLastLoadData() != null);
        assertEquals("<p>每日登录得 10 积分，完成一组练习得 10 积分。</p>", shadowOf(content).getLastLoadData().data);
    }

    @Test
    public void pointsHistoryIsPaged() {
        signIn(LILY, PASSWORD);
        MyInfoListActivity activity = Robolectric.buildActivity(MyInfoListActivity.class,
                new Intent().putExtra("is_member", false)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 10);
        assertEquals("120", text(activity.getWindow().getDecorView(), R.id.tv_count));
        assertEquals("每日登录", text(row(list, 0), R.id.tv_info_desc));
        assertEquals("+10", text(row(list, 0), R.id.tv_info_value));
        assertEquals("2024-03-12 18:21", text(row(list, 0), R.id.tv_info_time));
        loadMore(list);
        waitFor(() -> rows(list) == 12);
    }

    /** The list of page I of the rank pager. */
    private static ListView rankPage(RankListActivity activity, int i) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.list_view);
    }

    @Test
    public void rankListHasAWeekAndAnAllTimePage() {
        signIn(LILY, PASSWORD);
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        waitFor(() -> rankPage(activity, 0) != null && rows(rankPage(activity, 0)) == 10);
        ListView week = rankPage(activity, 0);
        assertEquals("张晨", text(row(week, 0), R.id.tv_name));
        assertEquals("70", text(row(week, 0), R.id.tv_lianfa_count));
        assertEquals("Tom", text(row(week, 1), R.id.tv_name));
        loadMore(week);
        waitFor(() -> rows(week) == 12);

        activity.findViewById(R.id.tv_rank_total).performClick();
        waitFor(() -> rankPage(activity, 1) != null && rows(rankPage(activity, 1)) == 10);
        ListView total = rankPage(activity, 1);
        assertEquals("王小雨", text(row(total, 1), R.id.tv_name));
        assertEquals("Lily", text(row(total, 5), R.id.tv_name));
        assertEquals("320", text(row(total, 5), R.id.tv_lianfa_count));
    }

    @Test
    public void aboutUsAndHelpShowTheirText() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_about_us).startsWith("这是一个英语学习应用"));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(text(help.getWindow().getDecorView(), R.id.tv_help).contains("排行榜"));
    }
}
