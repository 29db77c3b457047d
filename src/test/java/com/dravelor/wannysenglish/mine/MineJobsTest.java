/*
 * Drives the app end to end under Robolectric, each test starting from login through openMineTab
 * and walking the Mine tab's screens by taps, then checking both what the screens show and what
 * the test server's store holds. A screen started for a result does not hand its result back by
 * itself, so returnResult passes a finished child's result code and intent to its parent. A test
 * must therefore wait for the child to finish before returning it, and return nested screens
 * innermost first. jpeg and width make and measure pictures for the avatar test, and choose acts
 * as a preference dialog's OK.
 */
package com.dravelor.wannysenglish.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.AboutUsActivity;
import com.dravelor.wannysenglish.ui.activity.FeedbackActivity;
import com.dravelor.wannysenglish.ui.activity.GradeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.dravelor.wannysenglish.ui.activity.MessageDetailActivity;
import com.dravelor.wannysenglish.ui.activity.MessageListActivity;
import com.dravelor.wannysenglish.ui.activity.MyInfoListActivity;
import com.dravelor.wannysenglish.ui.activity.NameModifiedActivity;
import com.dravelor.wannysenglish.ui.activity.PasswordModifiedActivity;
import com.dravelor.wannysenglish.ui.activity.RankListActivity;
import com.dravelor.wannysenglish.ui.activity.SettingActivity;
import com.dravelor.wannysenglish.ui.activity.UserInfoActivity;
import com.dravelor.wannysenglish.ui.activity.mine.HelpActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.CityActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.ProvinceActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.google.gson.JsonArray;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs, each from the launcher through the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends MineTestCase {

    /** Hands what TO set as its result back to FROM, which started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        // The child's own starting intent is passed back so the shadow can match it to the request
        // the parent made, while the result code and data are whatever the child set before
        // finishing.
        Intent started = to.getIntent();
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // Running the looper lets the parent's onActivityResult work, and anything it posts,
        // finish before the test reads the parent's views.
        idle();
    }

    /** Opens the profile from the Mine tab. */
    private static UserInfoActivity openProfile(MainActivity main) {
        return openRow(main, R.id.ll_user_info, UserInfoActivity.class);
    }

    @Test
    public void mineTabShowsProfileCountsAndBalance() {
        // Every test starts this way, so each one sees the tab loaded for LILY with the balance
        // already filled in.
        MainActivity main = openMineTab(LILY, PASSWORD);
        assertEquals("Lily", text(main, R.id.tv_name));
        assertEquals("实验小学", text(main, R.id.school_name));
        assertEquals("3道", text(main, R.id.tv_wrong_count));
        assertEquals("1张", text(main, R.id.tv_note_count));
        assertEquals("6名", text(main, R.id.tv_rank_count));
        assertEquals("120积分", text(main, R.id.ll_my_integral));
        assertEquals("50.00元", text(main, R.id.my_balance));
        ImageView header = main.findViewById(R.id.my_bg);
        // The header and avatar pictures arrive asynchronously, so the test polls until a drawable
        // is set instead of asserting at once.
        waitFor(() -> header.getDrawable() != null);
        ImageView avatar = main.findViewById(R.id.iv_avatar);
        waitFor(() -> avatar.getDrawable() != null);
    }

    @Test
    public void profileChangesStandAfterReopeningTheTab() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        UserInfoActivity profile = openProfile(main);
        // The sex is read first so that the change made further down can be told apart from the
        // starting value.
        assertEquals("女", text(profile, R.id.tv_sex));

        NameModifiedActivity name = openRow(profile, R.id.ll_name, NameModifiedActivity.class);
        type(name, R.id.et_name, "Lucy");
        click(name, R.id.btn_confirm);
        // The name screen finishes on its own after confirming, and waiting for that means the
        // result code it set is final before it is handed back.
        waitFor(name::isFinishing);
        returnResult(profile, name);
        assertEquals("Lucy", text(profile, R.id.tv_name));
        // The new nickname also reaches the IM SDK's profile for "wanny_1", not just the app's
        // screens.
        assertEquals("Lucy", TIMFriendshipManager.getInstance().getProfile("wanny_1").getNickName());

        NameModifiedActivity school = openRow(profile, R.id.ll_school, NameModifiedActivity.class);
        type(school, R.id.et_name, "育英小学");
        click(school, R.id.btn_confirm);
        waitFor(school::isFinishing);
        returnResult(profile, school);

        click(profile, R.id.ll_sex);
        // The sex choice is a popup rather than a screen, so the latest popup window is taken from
        // the application shadow and its tv_take_photo item is tapped; here that item gives 男 on
        // screen and "1" on the server.
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(sex.getContentView().findViewById(R.id.tv_take_photo));
        waitFor(() -> "男".equals(text(profile, R.id.tv_sex)));
        assertEquals("1", stored(LILY, "sex"));

        GradeSelectActivity grade = openRow(profile, R.id.ll_grade, GradeSelectActivity.class);
        ListView grades = grade.findViewById(R.id.list_view);
        // rows leaves out the header and footer, so 9 counts grades only, while performItemClick
        // takes a list position that includes headers; with one header, grade 4 is position 5.
        waitFor(() -> rows(grades) == 9);
        grades.performItemClick(row(grades, 4), 4 + grades.getHeaderViewsCount(), 0);
        returnResult(profile, grade);
        waitFor(() -> "三年级上册".equals(text(profile, R.id.tv_grade)));

        ProvinceActivity province = openRow(profile, R.id.ll_city, ProvinceActivity.class);
        ListView provinces = province.findViewById(R.id.online_students_list);
        waitFor(() -> provinces.getAdapter().getCount() == 4);
        // The province entry is tapped through a freshly made row view, because the adapter's view
        // is what carries the click listener on province_item.
        tap(provinces.getAdapter().getView(3, null, provinces).findViewById(R.id.province_item));
        CityActivity city = next(province, CityActivity.class);
        ListView cities = city.findViewById(R.id.online_students_list);
        waitFor(() -> cities.getAdapter().getCount() == 2);
        tap(cities.getAdapter().getView(1, null, cities).findViewById(R.id.province_item));
        // The city's choice reaches the profile only through the province screen, so the city's
        // result goes back first and the province's second.
        returnResult(province, city);
        returnResult(profile, province);
        assertEquals("广东 深圳", text(profile, R.id.tv_city));
        answered();
        assertEquals("广东 深圳", stored(LILY, "city"));
        assertEquals("男", text(profile, R.id.tv_sex));

        // Handing the profile's result to the tab makes the tab refresh its name and school, which
        // happens asynchronously, hence the wait.
        returnResult(main, profile);
        waitFor(() -> "Lucy".equals(text(main, R.id.tv_name)));
        assertEquals("育英小学", text(main, R.id.school_name));
        // Switching to the tree tab and back reloads the Mine tab, so the profile opened next
        // reads what the server now holds rather than the earlier screen's state.
        click(main, R.id.layout_tree);
        click(main, R.id.layout_mine);
        UserInfoActivity again = openProfile(main);
        assertEquals("Lucy", text(again, R.id.tv_name));
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals("三年级上册", text(again, R.id.tv_grade));
        assertEquals("育英小学", text(again, R.id.tv_school));
        assertEquals("广东 深圳", text(again, R.id.tv_city));

        // The description alone: the profile and then the tab hand it on.
        FeedbackActivity about = openRow(again, R.id.ll_personal_profile, FeedbackActivity.class);
        type(about, R.id.et_feedback, "爱读绘本");
        click(about, R.id.btn_submit);
        waitFor(about::isFinishing);
        returnResult(again, about);
        // Reopening the description row shows the saved text, proving the profile kept it after
        // the feedback screen closed.
        assertEquals("爱读绘本", text(openRow(again, R.id.ll_personal_profile, FeedbackActivity.class), R.id.et_feedback));
        // The profile has set RESULT_OK, so returning it to the tab below passes the change on.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        returnResult(main, again);
        answered();
        // A fresh profile opened from the tab still shows the description, so it survived the
        // whole round trip.
        assertEquals("爱读绘本", text(openRow(openProfile(main), R.id.ll_personal_profile, FeedbackActivity.class), R.id.et_feedback));
    }

    /** A small picture in one colour, as the camera or the crop would write it. */
    private static byte[] jpeg(int rgb) throws Exception {
        // The 40 by 40 size differs from the seeded head's 64 pixels, so a view's width tells
        // which picture it is showing.
        BufferedImage picture = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                // The picture is filled with a single colour; passing different colours (0x3366CC
                // for the camera, 0xCC6633 for the crop) gives different bytes, so the uploaded
                // file can be matched to the crop.
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", out);
        return out.toByteArray();
    }

    private static int width(ImageView view) {
        // Returns 0 when there is no drawable or it is not a bitmap, so a waitFor can poll before
        // the image has loaded without a cast failing.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void avatarIsTakenCroppedUploadedAndShown() throws Exception {
        MainActivity main = openMineTab(LILY, PASSWORD);
        // Granting the camera and storage lets the profile start the capture intent directly
        // instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity profile = openProfile(main);
        ImageView portrait = profile.findViewById(R.id.iv_portrait);
        waitFor(() -> width(portrait) == 64);   // the seeded head has come in
        click(profile, R.id.ll_portrait);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.tv_take_photo));

        // No camera runs under Robolectric; the test writes a photo to the file under the external
        // cache, then delivers RESULT_OK with no data, as a camera writing to a given file would.
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(profile.getExternalCacheDir(), "wanny/temp/avatar.jpg");
        Files.write(photo.toPath(), jpeg(0x3366CC));
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped = jpeg(0xCC6633);
        // The cropped picture is written to the file the crop intent names in its "output" Uri
        // extra, which is where the app reads the crop from.
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), cropped);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        answered();
        // A width of 40 shows the new picture is displayed in place of the 64-pixel seeded head.
        assertEquals(40, width(portrait));

        String head = stored(LILY, "head");
        assertTrue(head.contains("/files/upload/"));
        // Downloading the stored head URL gives back exactly the cropped bytes, so the crop's file
        // was uploaded and not the camera's.
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
        // The same URL is also kept in local preferences and in the IM profile.
        assertEquals(head, SharedPreferencesUtil.getString("userHead", ""));
        assertEquals(head, TIMFriendshipManager.getInstance().getProfile("wanny_1").getFaceUrl());
        returnResult(main, profile);
        // After the profile is returned, the tab copies the new URL into SpUtil's "avatar", which
        // happens asynchronously.
        waitFor(() -> head.equals(SpUtil.getInstance(main).getString("avatar", "")));
    }

    @Test
    public void passwordChangeThenLogInAgain() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        // The addresses are gathered from before the change so that the last check covers every
        // request the change made.
        List<String> sent = sentAddresses();
        PasswordModifiedActivity password = openRow(openProfile(main), R.id.ll_update_pwd, PasswordModifiedActivity.class);
        type(password, R.id.edit_old_password, "654321");
        type(password, R.id.edit_new_password, "abc123");
        type(password, R.id.edit_sure_password, "abc123");
        click(password, R.id.btn_confirm);
        // A wrong old password only shows the error toast, and the server's password stays as it
        // was.
        waitFor(() -> "输入的旧密码不正确".equals(toast()));
        assertEquals(PASSWORD, stored(LILY, "password"));

        // Only the old password is retyped; the new and confirmation fields still hold "abc123".
        type(password, R.id.edit_old_password, PASSWORD);
        click(password, R.id.btn_confirm);
        waitFor(() -> "密码修改成功，请重新登录！".equals(toast()));
        // A successful change sends the user on to the login screen.
        LoginActivity login = next(password, LoginActivity.class);
        // Once the change is made the old password fails and the new one logs in.
        assertFalse(logIn(login, LILY, PASSWORD));
        assertTrue(logIn(login, LILY, "abc123"));
        // No request address contains the new password.
        assertTrue(sent.stream().noneMatch(address -> address.contains("abc123")));
    }

    /** As a preference's dialog does on OK: the listener may refuse the value. */
    private static void choose(Preference preference, Object value) {
        // The value is stored only when the listener returns true, as a refused dialog value is
        // not saved. The value's type must match the preference: a String for list and text
        // preferences, a Boolean for anything else, or the cast fails.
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
        MainActivity main = openMineTab(LILY, PASSWORD);
        SettingActivity activity = openRow(main, R.id.ll_setting, SettingActivity.class);
        PreferenceFragment prefs = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        choose(prefs.findPreference("single_edittext_preference"), "15");
        choose(prefs.findPreference("edittext_preference"), "20");
        choose(prefs.findPreference("list_preference"), "2");
        choose(prefs.findPreference("switch_preference"), false);
        // Choosing "2" on the list changes its summary to 随机 at once.
        assertEquals("随机", prefs.findPreference("list_preference").getSummary());
        // The switch turned off is stored as caption "0", and the list choice as order "2".
        waitFor(() -> "0".equals(stored(LILY, "caption")) && "2".equals(stored(LILY, "order")));

        // The tab reads them back from 10003 into the practice preferences.
        PreferenceManager.getDefaultSharedPreferences(main).edit().clear().commit();
        // Clearing the defaults first means any values found after the tab reloads can only have
        // come from the server.
        click(main, R.id.layout_tree);
        click(main, R.id.layout_mine);
        // The list key appearing again signals that the reload has written the values, so the
        // other keys can be read.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(main).contains("list_preference"));
        assertEquals("15", PreferenceManager.getDefaultSharedPreferences(main).getString("single_edittext_preference", ""));
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(main).getString("edittext_preference", ""));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(main).getString("list_preference", ""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("switch_preference", true));
    }

    @Test
    public void feedbackIsKept() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        FeedbackActivity activity = openRow(main, R.id.ll_feedbacks, FeedbackActivity.class);
        type(activity, R.id.et_feedback, "题目太少了");
        click(activity, R.id.btn_submit);
        waitFor(activity::isFinishing);
        assertEquals("提交成功！", toast());
        // The first kept row carries the typed text, and its user_id matches LILY's id; both are
        // read through Store.str so they are compared as strings.
        JsonArray kept = server.store().table("mine", "feedback");
        assertEquals("题目太少了", Store.str(kept.get(0).getAsJsonObject(), "info"));
        assertEquals(Store.str(stored(LILY), "id"), Store.str(kept.get(0).getAsJsonObject(), "user_id"));
    }

    @Test
    public void messagesArePagedAndOpen() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        MessageListActivity activity = openRow(main, R.id.iv_msg, MessageListActivity.class);
        ListView list = activity.findViewById(R.id.list_view);
        // The first page holds 10 messages, and loading more adds the 11th.
        waitFor(() -> rows(list) == 10);
        assertEquals("积分规则", text(row(list, 0), R.id.tv_msg_title));
        loadMore(list);
        waitFor(() -> rows(list) == 11);
        assertEquals("欢迎使用", text(row(list, 10), R.id.tv_msg_title));

        tap(row(list, 0));
        MessageDetailActivity detail = next(activity, MessageDetailActivity.class);
        WebView content = detail.findViewById(R.id.tv_content);
        // The detail is loaded into a WebView as data, so the test reads it back through the
        // shadow's last load.
        waitFor(() -> shadowOf(content).getLastLoadData() != null);
        assertEquals("<p>每日登录得 10 积分，完成一组练习得 10 积分。</p>", shadowOf(content).getLastLoadData().data);
    }

    @Test
    public void pointsHistoryIsPaged() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        MyInfoListActivity activity = openRow(main, R.id.ll_my_integral, MyInfoListActivity.class);
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 10);
        // The page's total of 120 matches the tab's points count.
        assertEquals("120", text(activity, R.id.tv_count));
        assertEquals("每日登录", text(row(list, 0), R.id.tv_info_desc));
        assertEquals("+10", text(row(list, 0), R.id.tv_info_value));
        assertEquals("2024-03-12 18:21", text(row(list, 0), R.id.tv_info_time));
        loadMore(list);
        // The second page adds 2 more entries, for 12.
        waitFor(() -> rows(list) == 12);
    }

    /** The list of page I of the rank pager. */
    private static ListView rankPage(RankListActivity activity, int i) {
        // Pager fragments are tagged "android:switcher:<pager id>:<position>"; null comes back
        // until the page exists and has a view, so callers can poll.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.list_view);
    }

    @Test
    public void rankListHasAWeekAndAnAllTimePage() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        RankListActivity activity = openRow(main, R.id.ll_rank_list, RankListActivity.class);
        waitFor(() -> rankPage(activity, 0) != null && rows(rankPage(activity, 0)) == 10);
        ListView week = rankPage(activity, 0);
        assertEquals("张晨", text(row(week, 0), R.id.tv_name));
        assertEquals("70", text(row(week, 0), R.id.tv_lianfa_count));
        assertEquals("Tom", text(row(week, 1), R.id.tv_name));
        loadMore(week);
        waitFor(() -> rows(week) == 12);

        // Tapping the total label selects page 1, which is created only then, so the wait polls
        // for it.
        click(activity, R.id.tv_rank_total);
        waitFor(() -> rankPage(activity, 1) != null && rows(rankPage(activity, 1)) == 10);
        ListView total = rankPage(activity, 1);
        assertEquals("王小雨", text(row(total, 1), R.id.tv_name));
        // Row 5 is the sixth entry of the all-time list.
        assertEquals("Lily", text(row(total, 5), R.id.tv_name));
        assertEquals("320", text(row(total, 5), R.id.tv_lianfa_count));
    }

    @Test
    public void aboutUsAndHelpShowTheirText() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        AboutUsActivity about = openRow(main, R.id.ll_about_we, AboutUsActivity.class);
        assertTrue(text(about, R.id.tv_about_us).startsWith("这是一个英语学习应用"));
        HelpActivity help = openRow(main, R.id.ll_help, HelpActivity.class);
        assertTrue(text(help, R.id.tv_help).contains("排行榜"));
    }

    @Test
    public void hotLineOpensTheDialer() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        click(main, R.id.ll_hot_line);
        // The hot line starts ACTION_DIAL, which opens the dialer with the number filled in rather
        // than calling it.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-1234", dial.getDataString());
    }

    @Test
    public void logOutReturnsToLoginAndLoggingInAgainWorks() {
        MainActivity main = openMineTab(LILY, PASSWORD);
        click(main, R.id.ll_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its id as it is spelled, tv_postive.
        tap(confirm.findViewById(R.id.tv_postive));
        // Logging out clears the IM login, finishes the main screen and empties the stored
        // user_id.
        assertNull(TIMManager.getInstance().getLoginUser());
        assertTrue(main.isFinishing());
        assertEquals("", SpUtil.getInstance(main).getString("user_id", ""));
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(logIn(login, LILY, PASSWORD));
        // Logging in again logs into IM once more as "wanny_1".
        assertEquals("wanny_1", TIMManager.getInstance().getLoginUser());
    }
}
