/*
 * Drives the English corner end to end under Robolectric, starting each test from sign-in through
 * openCorner. page turns the corner's three ViewPager pages (rooms to join, rooms waited in, own
 * rooms) and waits for the list header to stop showing its loading text. rows reads list rows
 * through rowsOf, which unwraps header adapters so that index 0 is the first data row. Screens
 * started for a result are walked with choose and then handBack, which replays the finished
 * screen's result into its starter, so the chooser must have finished before handBack runs.
 * confirm taps the latest dialog, so it must come after the tap that showed that dialog.
 */
package com.dravelor.wannysenglish.corner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.TopicTimeInfo;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.DateSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.EnglishCornerActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.ReleaseOrderActivity;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.WaitMatchStudentActivity;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The English corner's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class EnglishCornerTest extends AppTestCase {

    /** From the app's start as Lily: Practice tab -> applications -> English corner. */
    private static Activity openCorner() {
        // Signs in with this phone and password and returns the main screen; each later next(x)
        // call takes the activity that the tap on x started.
        Activity main = startApp("13800000001", "123456");
        tap(main.findViewById(R.id.layout_practice));
        tap(main.findViewById(R.id.ll_applications));
        // The applications entry opens a screen of its own, so the corner tile is looked up on
        // that screen, not on main.
        Activity applications = next(main);
        tap(applications.findViewById(R.id.ll_english_corner));
        Activity corner = next(applications);
        // Fails at once if the tile leads anywhere else, so every test really starts on the corner
        // activity.
        assertTrue(corner instanceof EnglishCornerActivity);
        return corner;
    }

    /** Turns to a page of the corner; PULL pulls its list down to refresh it first. */
    private static XListView page(Activity corner, int position, boolean pull) {
        ((ViewPager) corner.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Lets the pager's pending fragment transaction run, so the page's fragment and its view
        // exist before the lookup below.
        idle();
        // Finds the page by the android:switcher:<pager id>:<position> tag that
        // FragmentPagerAdapter gives its fragments; page 2, for example, is tagged
        // android:switcher:<view_pager id>:2.
        XListView list = ((FragmentActivity) corner).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView().findViewById(R.id.list_view);
        // Without a pull the page keeps what it loaded first; a pull is needed to see changes made
        // since then, such as a join or a founded room.
        if (pull) {
            list.startRefresh();
        }
        // the header row reads "正在刷新..." until the answer is in
        waitFor(() -> !text(list.getAdapter().getView(0, null, list)).startsWith("正在"));
        return list;
    }

    /**
     * Every view passed in must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter once a header or footer is added;
     * unwrapping it makes getCount and the indexes count data rows only.
     */
    private static Adapter rowsOf(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /**
     * Builds a fresh row view from the adapter instead of reading an on-screen child, so rows off
     * screen can be reached, and clicks on its children fire the listeners the adapter attached.
     */
    private static View row(ListView list, int i) {
        return rowsOf(list).getView(i, null, list);
    }

    /** Each row as the texts of the given views, joined by spaces. */
    private static List<String> rows(ListView list, int... ids) {
        // With ids room_name and have_person_num, a row reads like "My Hobbies 1 / 4".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rowsOf(list).getCount(); i++) {
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                // No space is added while the builder is still empty, so an empty first text puts
                // no leading space in the row.
                s.append(s.length() == 0 ? "" : " ").append(text(row(list, i).findViewById(id)));
            }
            // trim drops the space left by an empty last text, so a member whose owner_name view
            // is empty reads "Lily", not "Lily ".
            out.add(s.toString().trim());
        }
        return out;
    }

    /** Taps the row of the screen's list whose TEXT_ID view reads TEXT. */
    private static void tapRow(Activity screen, int textId, String text) {
        // Every chooser screen this helper is used on shows its choices in a list with this same
        // id.
        ListView list = screen.findViewById(R.id.online_students_list);
        // The list fills asynchronously, so the code waits until the text is present; indexOf on
        // the next line then finds it.
        waitFor(() -> rows(list, textId).contains(text));
        tap(row(list, rows(list, textId).indexOf(text)));
    }

    /** Opens the list screen that FROM started for a result and taps the row reading TEXT. */
    private static Activity choose(Activity from, int textId, String text) {
        // FROM must already have started the screen, usually by the tap just before this call.
        Activity screen = next(from);
        tapRow(screen, textId, text);
        return screen;
    }

    /** Hands the choice of the finished SCREEN back to FROM. */
    private static void handBack(Activity from, Activity screen) {
        // The tap must have made the screen finish with a result, or there is nothing to hand
        // back.
        assertTrue(screen.isFinishing());
        // ShadowActivity.receiveResult matches the screen's starting intent to FROM's
        // startActivityForResult call and then delivers onActivityResult; without it FROM never
        // sees the choice.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void confirm() {
        // Acts only on the dialog shown most recently, so the tap that opens the dialog has to
        // come first.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive));
    }

    /** Rooms to join, the ones I wait in, and my own. */
    @Test
    public void listsRoomsToJoinWaitingRoomsAndMyRooms() {
        Activity corner = openCorner();
        // have_person_num reads current members over the room's limit.
        assertEquals(Arrays.asList("My Hobbies 1 / 4", "Travel 2 / 2"),
                rows(page(corner, 0, false), R.id.room_name, R.id.have_person_num));
        // The button in each waiting row reads differently by room state: 等待进入, 进英语角 or 已结束.
        assertEquals(Arrays.asList("School Life 小明 等待进入", "Food Tom 进英语角", "Movies Tom 已结束"),
                rows(page(corner, 1, false), R.id.room_name, R.id.owner_name, R.id.get_into_room));
        assertEquals(Arrays.asList("Sports 3 / 4"), rows(page(corner, 2, false), R.id.room_name, R.id.have_person_num));
    }

    /** Joining Tom's room makes Lily one of its members; the running room opens its chat. */
    @Test
    public void joinsARoomAndEntersTheOneInProgress() {
        Activity corner = openCorner();
        XListView toJoin = page(corner, 0, false);
        // performItemClick counts the refresh header as position 1's predecessor, so position 1 is
        // data row 0, My Hobbies.
        toJoin.performItemClick(row(toJoin, 0), 1, 0);
        Activity room = next(corner);
        ListView members = room.findViewById(R.id.online_students_list);
        // Member rows load asynchronously; before the join only the owner is listed.
        waitFor(() -> rowsOf(members).getCount() == 1);
        assertEquals(Arrays.asList("Tom 群主"), rows(members, R.id.student_name, R.id.owner_name));
        assertEquals("我要加入", text(room.findViewById(R.id.found_room)));
        // For a room not yet joined, found_room reads 我要加入, and the join still waits for the
        // dialog's confirmation.
        tap(room.findViewById(R.id.found_room));
        confirm();
        // The room screen closes itself once the join succeeds, and only then is the toast
        // checked.
        waitFor(room::isFinishing);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());

        // Pulls to refresh because page 0 still shows the list from before the join; the count
        // moves from 1 / 4 to 2 / 4.
        toJoin = page(corner, 0, true);
        assertEquals("My Hobbies 2 / 4", rows(toJoin, R.id.room_name, R.id.have_person_num).get(0));
        toJoin.performItemClick(row(toJoin, 0), 1, 0);
        Activity again = next(corner);
        ListView now = again.findViewById(R.id.online_students_list);
        waitFor(() -> rowsOf(now).getCount() == 2);
        assertEquals(Arrays.asList("Tom 群主", "Lily"), rows(now, R.id.student_name, R.id.owner_name));
        // Once the user is a member, the join button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.found_room).getVisibility());

        XListView waiting = page(corner, 1, false);
        // Taps the enter button inside the Food row rather than the row itself; the row is found
        // by name, so the row order doesn't matter.
        tap(row(waiting, rows(waiting, R.id.room_name).indexOf("Food")).findViewById(R.id.get_into_room));
        Activity chat = next(corner);
        assertTrue(chat instanceof ChatActivity);
        // The chat is flagged as an English corner chat and receives the room's name and its
        // identifier, corner_3.
        assertTrue(chat.getIntent().getBooleanExtra("englishCorner", false));
        assertEquals("Food corner_3", chat.getIntent().getStringExtra("group_name") + " " + chat.getIntent().getStringExtra("identify"));
    }

    /** In my own room I kick a member, then found the room; it moves to the waiting list. */
    @Test
    public void kicksAMemberAndFoundsMyRoom() {
        Activity corner = openCorner();
        // Page 2 holds the user's own rooms, so the member screen offers 创建房间 instead of joining.
        XListView mine = page(corner, 2, false);
        mine.performItemClick(row(mine, 0), 1, 0);
        Activity room = next(corner);
        assertTrue(room instanceof WaitMatchStudentActivity);
        assertEquals("创建房间", text(room.findViewById(R.id.found_room)));
        ListView members = room.findViewById(R.id.online_students_list);
        waitFor(() -> rowsOf(members).getCount() == 3);
        // The owner's own row shows 自己 in delete_student, and each other member gets a 踢出群 button.
        assertEquals(Arrays.asList("Lily 自己", "Tom 踢出群", "小明 踢出群"),
                rows(members, R.id.student_name, R.id.delete_student));

        // Row 2 is 小明; the kick needs confirmation, and the list drops that row without the screen
        // being reopened.
        tap(row(members, 2).findViewById(R.id.delete_student));
        confirm();
        // The removal answer arrives asynchronously, so the test waits for its toast before
        // reading the list.
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Lily", "Tom"), rows(members, R.id.student_name));

        // Founding the room also needs confirmation and closes the screen when it succeeds.
        tap(room.findViewById(R.id.found_room));
        confirm();
        waitFor(room::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // After a refresh, the founded room has left page 2, which is now empty, and heads page 1
        // in the waiting state.
        assertEquals(Arrays.asList(), rows(page(corner, 2, true), R.id.room_name));
        assertEquals("Sports 等待进入", rows(page(corner, 1, true), R.id.room_name, R.id.get_into_room).get(0));
    }

    /** An order with topic, level, city, time and head count; the new room is then mine. */
    @Test
    public void releasesAnOrderThatShowsInMyRooms() {
        Activity corner = openCorner();
        tap(corner.findViewById(R.id.release_order));
        Activity order = next(corner);
        assertTrue(order instanceof ReleaseOrderActivity);
        // The order screen fills in the topic My Hobbies once its topics have loaded.
        waitFor(() -> text(order.findViewById(R.id.conversation_name)).equals("My Hobbies"));

        // Each field opens a chooser for a result, and handBack delivers the choice before the
        // next field is set.
        tap(order.findViewById(R.id.top_img));
        handBack(order, choose(order, R.id.conversation_name, "Food"));
        tap(order.findViewById(R.id.select_level));
        handBack(order, choose(order, R.id.conversation_name, "小树"));
        tap(order.findViewById(R.id.select_city));
        // The city takes two steps: the province screen starts the city screen, whose result must
        // reach the province screen before the province screen's own result reaches the order.
        Activity province = choose(order, R.id.province_name, "浙江");
        handBack(province, choose(province, R.id.province_name, "杭州"));
        handBack(order, province);
        assertEquals("Food", text(order.findViewById(R.id.conversation_name)));
        assertEquals("小树", text(order.findViewById(R.id.level_name)));
        assertEquals("浙江 杭州", text(order.findViewById(R.id.city_value)));

        // Using next year keeps the chosen date in the future on whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        tap(order.findViewById(R.id.select_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year_pv)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.month_pv)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.day_pv)).setValue(20);
        ((NumberPicker) picker.findViewById(R.id.hour_pv)).setValue(19);
        ((NumberPicker) picker.findViewById(R.id.minute_pv)).setValue(30);
        tap(picker.findViewById(R.id.tv_select));
        assertEquals(year + "-05-20 19:30", text(order.findViewById(R.id.time_value)));
        // The end time is set 20 minutes after the chosen start, so 19:30 gives 19:50.
        assertEquals(year + "-05-20 19:50", text(order.findViewById(R.id.end_time_value)));

        tap(order.findViewById(R.id.person_value));
        // The head count is picked from a popup window, not a dialog, so its list is taken from
        // the latest popup.
        ListView counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvPopwindow_direct);
        assertEquals("3 人", text(row(counts, 1).findViewById(R.id.people_num)));
        // Clicking row 1 copies its text, 3 人, into person_value.
        counts.performItemClick(row(counts, 1), 1, 1);
        assertEquals("3 人", text(order.findViewById(R.id.person_value)));

        // Releasing asks for no confirmation; the screen closes when the release succeeds.
        tap(order.findViewById(R.id.confirm_release));
        waitFor(order::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        XListView mine = page(corner, 2, true);
        // The new room follows Sports and shows 1 / 3: one member, with the chosen head count as
        // its limit.
        assertEquals(Arrays.asList("Sports 3 / 4", "Food 1 / 3"), rows(mine, R.id.room_name, R.id.have_person_num));
        // start_stop_time joins the start and end with ~.
        assertEquals(year + "-05-20 19:30~" + year + "-05-20 19:50", rows(mine, R.id.start_stop_time).get(1));
    }

    /** DateSelectActivity and TimeActivity, which nothing starts, hand back the slot chosen. */
    @Test
    public void dateAndTimeScreensHandBackTheChosenSlot() {
        // The slot parcel holds the start time and then the end time, in the order
        // TopicTimeInfo.CREATOR reads them.
        Parcel slot = Parcel.obtain();
        slot.writeString("19:00");
        slot.writeString("19:20");
        // Rewinds the parcel so that createFromParcel reads from the first string.
        slot.setDataPosition(0);
        // The date screen is opened directly, with the dates and time slots it is to offer passed
        // as extras.
        Activity date = open(new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class)
                .putStringArrayListExtra("topic_dates", new ArrayList<>(Arrays.asList("2099-01-01", "2099-01-02")))
                .putParcelableArrayListExtra("topic_times", new ArrayList<>(Arrays.asList(TopicTimeInfo.CREATOR.createFromParcel(slot)))));
        // Tapping a date opens the time screen, which lists each slot as start-end.
        tapRow(date, R.id.province_name, "2099-01-02");
        // The time screen's choice goes back to the date screen, which then finishes with the
        // date, start and end together.
        handBack(date, choose(date, R.id.province_name, "19:00-19:20"));
        assertTrue(date.isFinishing());
        Intent chosen = shadowOf(date).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(date).getResultCode());
        assertEquals("2099-01-02 19:00-19:20",
                chosen.getStringExtra("date") + " " + chosen.getStringExtra("start_time") + "-" + chosen.getStringExtra("end_time"));
    }
}
