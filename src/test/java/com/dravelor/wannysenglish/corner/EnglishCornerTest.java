package com.dravelor.wannysenglish.corner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TopicTimeInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetTopicTimeReceive;
import com.dravelor.wannysenglish.http.model.send.GetTopicTimeSend;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.CityActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.ConversationSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.DateSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.EnglishCornerActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.LevelActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.ProvinceActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.ReleaseOrderActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.TimeActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.WaitMatchStudentActivity;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The English corner's jobs, from its first screen (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class EnglishCornerTest extends AppTestCase {

    private ActivityController<EnglishCornerActivity> corner;

    private EnglishCornerActivity openCorner() {
        signIn("13800000001", "123456"); // Lily
        corner = Robolectric.buildActivity(EnglishCornerActivity.class).setup();
        return corner.get();
    }

    /** Back on the corner screen: its lists refresh. */
    private void backToCorner() {
        corner.pause().resume();
    }

    private XListView page(int position) {
        ((ViewPager) corner.get().findViewById(R.id.view_pager)).setCurrentItem(position);
        idle();
        Fragment f = corner.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        XListView list = f.getView().findViewById(R.id.list_view);
        // the header row reads "正在刷新..." until the answer is in
        waitFor(() -> !text((View) list.getAdapter().getView(0, null, list)).startsWith("正在"));
        return list;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Adapter rowsOf(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    private static View row(ListView list, int i) {
        return rowsOf(list).getView(i, null, list);
    }

    /** Each row as the texts of the given views, joined by spaces. */
    private static List<String> rows(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rowsOf(list).getCount(); i++) {
            View row = row(list, i);
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                s.append(s.length() == 0 ? "" : " ").append(text(row.findViewById(id)));
            }
            out.add(s.toString().trim());
        }
        return out;
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that FROM asked a result of, lets PICK act on it and hands the result back. */
    private static <T extends Activity> void pick(Activity from, Class<T> cls, java.util.function.Consumer<T> pick) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), asked.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, asked.intent).setup().get();
        pick.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps the list row whose TEXT_ID view reads TEXT. */
    private static void tapRow(ListView list, int textId, String text) {
        waitFor(() -> rowsOf(list).getCount() > 0);
        for (int i = 0; i < rowsOf(list).getCount(); i++) {
            View row = row(list, i);
            if (text(row.findViewById(textId)).equals(text)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_postive));
    }

    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void listsRoomsToJoinWaitingRoomsAndMyRooms() {
        openCorner();
        assertEquals(Arrays.asList("My Hobbies 1 / 4", "Travel 2 / 2"),
                rows(page(0), R.id.room_name, R.id.have_person_num));
        assertEquals(Arrays.asList("School Life 小明 等待进入", "Food Tom 进英语角", "Movies Tom 已结束"),
                rows(page(1), R.id.room_name, R.id.owner_name, R.id.get_into_room));
        assertEquals(Arrays.asList("Sports 3 / 4"), rows(page(2), R.id.room_name, R.id.have_person_num));
    }

    @Test
    public void joinsARoomAndEntersTheOneInProgress() {
        openCorner();
        XListView toJoin = page(0);
        toJoin.performItemClick(row(toJoin, 0), 1, 0);
        WaitMatchStudentActivity room = started(corner.get(), WaitMatchStudentActivity.class);
        ListView members = room.findViewById(R.id.online_students_list);
        waitFor(() -> rowsOf(members).getCount() == 1);
        assertEquals(Arrays.asList("Tom 群主"), rows(members, R.id.student_name, R.id.owner_name));
        assertEquals("我要加入", text(view(room, R.id.found_room)));
        tap(view(room, R.id.found_room));
        confirm();
        waitFor(room::isFinishing);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());

        backToCorner();
        toJoin = page(0);
        assertEquals("My Hobbies 2 / 4", rows(toJoin, R.id.room_name, R.id.have_person_num).get(0));
        toJoin.performItemClick(row(toJoin, 0), 1, 0);
        WaitMatchStudentActivity again = started(corner.get(), WaitMatchStudentActivity.class);
        ListView now = again.findViewById(R.id.online_students_list);
        waitFor(() -> rowsOf(now).getCount() == 2);
        assertEquals(Arrays.asList("Tom 群主", "Lily"), rows(now, R.id.student_name, R.id.owner_name));
        assertEquals(View.GONE, view(again, R.id.found_room).getVisibility());

        XListView waiting = page(1);
        for (int i = 0; i < rowsOf(waiting).getCount(); i++) {
            View row = row(waiting, i);
            if (text(row.findViewById(R.id.room_name)).equals("Food")) {
                tap(row.findViewById(R.id.get_into_room));
            }
        }
        ChatActivity chat = started(corner.get(), ChatActivity.class);
        assertTrue(chat.getIntent().getBooleanExtra("englishCorner", false));
        assertEquals("Food corner_3", chat.getIntent().getStringExtra("group_name") + " " + chat.getIntent().getStringExtra("identify"));
    }

    @Test
    public void kicksAMemberAndFoundsMyRoom() {
        openCorner();
        XListView mine = page(2);
        mine.performItemClick(row(mine, 0), 1, 0);
        WaitMatchStudentActivity room = started(corner.get(), WaitMatchStudentActivity.class);
        assertEquals("创建房间", text(view(room, R.id.found_room)));
        ListView members = room.findViewById(R.id.online_students_list);
        waitFor(() -> rowsOf(members).getCount() == 3);
        assertEquals(Arrays.asList("Lily 自己", "Tom 踢出群", "小明 踢出群"),
                rows(members, R.id.student_name, R.id.delete_student));

        tap(row(members, 2).findViewById(R.id.delete_student));
        confirm();
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Lily", "Tom"), rows(members, R.id.student_name));

        tap(view(room, R.id.found_room));
        confirm();
        waitFor(room::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        backToCorner();
        assertEquals(Arrays.asList(), rows(page(2), R.id.room_name));
        assertEquals("Sports 等待进入", rows(page(1), R.id.room_name, R.id.get_into_room).get(0));
    }

    @Test
    public void releasesAnOrderThatShowsInMyRooms() {
        tap(openCorner().findViewById(R.id.release_order));
        ReleaseOrderActivity order = started(corner.get(), ReleaseOrderActivity.class);
        waitFor(() -> text(view(order, R.id.conversation_name)).equals("My Hobbies"));

        tap(view(order, R.id.top_img));
        pick(order, ConversationSelectActivity.class,
                s -> tapRow(s.findViewById(R.id.online_students_list), R.id.conversation_name, "Food"));
        tap(view(order, R.id.select_level));
        pick(order, LevelActivity.class,
                s -> tapRow(s.findViewById(R.id.online_students_list), R.id.conversation_name, "小树"));
        tap(view(order, R.id.select_city));
        pick(order, ProvinceActivity.class, province -> {
            tapRow(province.findViewById(R.id.online_students_list), R.id.province_name, "浙江");
            pick(province, CityActivity.class,
                    city -> tapRow(city.findViewById(R.id.online_students_list), R.id.province_name, "杭州"));
        });
        assertEquals("Food", text(view(order, R.id.conversation_name)));
        assertEquals("小树", text(view(order, R.id.level_name)));
        assertEquals("浙江 杭州", text(view(order, R.id.city_value)));

        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        tap(view(order, R.id.select_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year_pv)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.month_pv)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.day_pv)).setValue(20);
        ((NumberPicker) picker.findViewById(R.id.hour_pv)).setValue(19);
        ((NumberPicker) picker.findViewById(R.id.minute_pv)).setValue(30);
        tap(picker.findViewById(R.id.tv_select));
        assertEquals(year + "-05-20 19:30", text(view(order, R.id.time_value)));
        assertEquals(year + "-05-20 19:50", text(view(order, R.id.end_time_value)));

        tap(view(order, R.id.person_value));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView counts = popup.getContentView().findViewById(R.id.lvPopwindow_direct);
        assertEquals("3 人", text(row(counts, 1).findViewById(R.id.people_num)));
        counts.performItemClick(row(counts, 1), 1, 1);
        assertEquals("3 人", text(view(order, R.id.person_value)));

        tap(view(order, R.id.confirm_release));
        waitFor(order::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        backToCorner();
        assertEquals(Arrays.asList("Sports 3 / 4", "Food 1 / 3"), rows(page(2), R.id.room_name, R.id.have_person_num));
        assertEquals(year + "-05-20 19:30~" + year + "-05-20 19:50", rows(page(2), R.id.start_stop_time).get(1));
    }

    @Test
    public void dateAndTimeScreensHandBackTheChosenSlot() {
        signIn("13800000001", "123456");
        GetTopicTimeSend send = new GetTopicTimeSend(RuntimeEnvironment.getApplication());
        send.setData(new GetTopicTimeSend.GetTopicTimeSendData());
        final GetTopicTimeReceive[] got = new GetTopicTimeReceive[1];
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).doRequestGet(send, GetTopicTimeReceive.class,
                new HttpClient.OnRequestListener<GetTopicTimeReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        throw new AssertionError(msg);
                    }

                    @Override
                    public void onRequestSuccess(GetTopicTimeReceive entity) {
                        got[0] = entity;
                    }
                });
        waitFor(() -> got[0] != null);
        ArrayList<String> dates = got[0].getData().getTopic_date_list();
        ArrayList<TopicTimeInfo> times = got[0].getData().getTopic_time_list();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class)
                .putStringArrayListExtra("topic_dates", dates)
                .putParcelableArrayListExtra("topic_times", times);
        DateSelectActivity date = Robolectric.buildActivity(DateSelectActivity.class, intent).setup().get();
        tapRow(date.findViewById(R.id.online_students_list), R.id.province_name, dates.get(1));
        pick(date, TimeActivity.class,
                s -> tapRow(s.findViewById(R.id.online_students_list), R.id.province_name, "19:00-19:20"));

        assertTrue(date.isFinishing());
        Intent chosen = shadowOf(date).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(date).getResultCode());
        assertEquals(dates.get(1) + " 19:00-19:20",
                chosen.getStringExtra("date") + " " + chosen.getStringExtra("start_time") + "-" + chosen.getStringExtra("end_time"));
    }
}
