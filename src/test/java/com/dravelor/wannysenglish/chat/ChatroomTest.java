/*
 * Walks the chat room's features from the app's start against the test server: the teacher list
 * and search, booking and trying courses on a calendar, a user's booked courses, chatting in a
 * course's group with a second IM client, reviewing a teacher, and being forced offline. Helpers
 * reach each screen through taps and next, find calendar rows by polling until the right day's
 * answer shows, and read popup and dialog views through Robolectric's shadows. Results are checked
 * on the screens and in the server's stored tables, such as balances and reviews.
 */
package com.dravelor.wannysenglish.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.SearchInfo;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.ui.activity.chat.customview.DialogActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BalanceRechargeActivity;
import com.dravelor.wannysenglish.ui.activity.mine.MyCourseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.EvaluateActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.OnLineStudentsActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.PhotoViewActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.SearchTeacherActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.StudentPageActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherCourseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherListActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherPageActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.WhiteboardActivity;
import com.dravelor.wannysenglish.ui.widget.RatingBar;
import com.dravelor.wannysenglish.ui.widget.TryToSeeDialog;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.google.gson.JsonObject;
import com.maning.mncakendarlibrary.MNCalendar;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.tls.UserSig;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The chat room's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomTest extends AppTestCase {

    /** From the app's start: Practice tab -> applications -> chat room's teacher list. */
    private static Activity teacherList(String mobile) {
        // Both helpers sign in with the password 123456 and reach their screen through the main
        // screen's tabs.
        Activity main = startApp(mobile, "123456");
        // Selects the Practice tab before tapping its applications entry, which leads on to the
        // chat room entry.
        tap(main.findViewById(R.id.layout_practice));
        tap(main.findViewById(R.id.ll_applications));
        Activity applications = next(main);
        tap(applications.findViewById(R.id.ll_chatroom));
        Activity list = next(applications);
        assertTrue(list instanceof TeacherListActivity);
        return list;
    }

    /** From the app's start: Mine tab -> my courses. */
    private static Activity myCourses(String mobile) {
        Activity main = startApp(mobile, "123456");
        tap(main.findViewById(R.id.layout_mine));
        tap(main.findViewById(R.id.ll_my_course));
        Activity courses = next(main);
        assertTrue(courses instanceof MyCourseActivity);
        return courses;
    }
    /** The day (yyyy-MM-dd) of a moment MINUTES from now, as the seed's course times count. */
    private static String dayIn(int minutes) {
        // The multiplication is done in long, so large offsets cannot overflow an int. For
        // example, 1560 minutes is 26 hours, which gives tomorrow's date or the day after's,
        // depending on the time of day in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Taps the day of a moment MINUTES from now on the screen's calendar (turning months) till its list shows the course NAME. */
    private static View courseRow(Activity screen, int minutes, String name) {
        MNCalendar calendar = screen.findViewById(R.id.mnCalendar);
        RecyclerView list = screen.findViewById(R.id.course_list);
        String day = dayIn(minutes);
        // yyyy-MM-dd strings sort in day order, so comparing them as text tells whether to turn
        // the calendar back with prev or forward with next.
        String way = day.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getCurrentDate())) < 0 ? "prev" : "next";
        // Turns at most two months and stops as soon as a cell tagged with the day exists; for
        // example, -2880 minutes (two days back) early in a month needs one prev turn.
        for (int turn = 0; calendar.findViewWithTag(day) == null && turn < 2; turn++) {
            tap(calendar.findViewWithTag(way));
        }
        View[] row = new View[1];
        int[] polls = {0};
        // an earlier answer (the first load's) may land last and show its day: then tap again
        waitFor(() -> {
            // Taps the day on the first poll and on every hundredth after it (0, 100, 200), so at
            // least two seconds pass between taps given waitFor's 20 ms sleeps.
            if (polls[0]++ % 100 == 0) {
                calendar.findViewWithTag(day).performClick();
            }
            // The found row is stored in the array because the lambda cannot assign a local
            // variable.
            return (row[0] = course(list, name)) != null;
        });
        return row[0];
    }

    private static View course(RecyclerView list, String name) {
        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // on a tall 1080 by 8000 area before its children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.coures_name);
            // contentEquals compares against the CharSequence itself, so no toString is needed for
            // styled text.
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String nameAt(RecyclerView list, int position) {
        list.measure(0, 0);
        // Lays the list out first, because findViewHolderForAdapterPosition returns null for a row
        // that was never laid out, and the itemView call would then throw.
        list.layout(0, 0, 1080, 5000);
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.teacher_name);
    }

    private static View popupView(int id) {
        // Reads the latest popup window shown anywhere in the app, so it must follow the tap that
        // opened the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Opens the first teacher's page from the list. */
    private static Activity firstTeacher(Activity list) {
        RecyclerView teachers = list.findViewById(R.id.teacher_list);
        // Six rows is the unfiltered list, and Emma Wilson is expected first.
        waitFor(() -> teachers.getAdapter().getItemCount() == 6);
        assertEquals("Emma Wilson", nameAt(teachers, 0));
        tap(teachers.findViewHolderForAdapterPosition(0).itemView);
        Activity page = next(list);
        assertTrue(page instanceof TeacherPageActivity);
        // The reviews load after the page opens; the header text 学生评价(2) (student reviews, two)
        // shows that they have arrived.
        waitFor(() -> text(page, R.id.evaluate_num).equals("学生评价(2)"));
        return page;
    }

    /** The teacher list, its type filter and sort, a search kept in the history, and a teacher's page with the reviews. */
    @Test
    public void teachersFilterSortSearchAndPage() {
        Activity list = teacherList("13800000001");
        RecyclerView teachers = list.findViewById(R.id.teacher_list);
        waitFor(() -> teachers.getAdapter().getItemCount() == 6);
        tap(list.findViewById(R.id.ll_type));
        tap(popupView(R.id.ll_foreign_teachers));
        // Choosing foreign teachers (外教) in the type popup leaves two of the six, with James Brown
        // expected second.
        waitFor(() -> teachers.getAdapter().getItemCount() == 2);
        assertEquals("外教", text(list, R.id.type_text));
        assertEquals("James Brown", nameAt(teachers, 1));

        tap(list.findViewById(R.id.zonghe_ll));
        // Sorting by students taught brings back all six teachers.
        tap(popupView(R.id.ll_teach_Student));
        waitFor(() -> teachers.getAdapter().getItemCount() == 6);
        // Emma and 张强 both taught two students; ties keep the id order.
        assertEquals("张强", nameAt(teachers, 1));

        tap(list.findViewById(R.id.seach_teacher_img));
        Activity search = next(list);
        assertTrue(search instanceof SearchTeacherActivity);
        // Typing starts the search; the list wraps its adapter for header rows, so the result
        // count is read from the wrapped adapter.
        search.<EditText>findViewById(R.id.search_teacher).setText("lucy");
        ListView found = search.findViewById(R.id.seach_list);
        waitFor(() -> ((HeaderViewListAdapter) found.getAdapter()).getWrappedAdapter().getCount() == 1);
        // Clicks position 1; the same position is clicked again below. The opened teacher page
        // must carry the id 5.
        found.performItemClick(null, 1, 1);
        assertEquals("5", next(search).getIntent().getStringExtra("id"));
        found.performItemClick(null, 1, 1);   // the same text again: kept once
        tap(list.findViewById(R.id.seach_teacher_img));
        ListView history = next(list).findViewById(R.id.history_seach_list);
        // Repeating the same search must not add a history row: the count stays 2, with lucy at
        // position 1.
        assertEquals("lucy", ((SearchInfo) history.getAdapter().getItem(1)).getSearchText());
        assertEquals(2, history.getAdapter().getCount());

        Activity page = firstTeacher(list);
        assertEquals("Emma Wilson", text(page, R.id.tv_name));
        ListView reviews = page.findViewById(R.id.evaluate_list);
        // The reviews list also wraps its adapter, and both reviews behind the header count must
        // be shown.
        assertEquals(2, ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount());
    }

    /** Taps the row's button and pays in the dialog. */
    private static void book(View row) {
        // Only a row whose button reads 预约课程 (book course) is booked; the tap opens a dialog whose
        // now_pay button pays.
        assertEquals("预约课程", text(row, R.id.get_into_room));
        tap(row.findViewById(R.id.get_into_room));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.now_pay));
    }

    /**
     * A teacher's courses on the calendar; booking one Lily can pay (50 - 40), one she
     * can't (80, which offers recharge), a trial of a running course that ends after five minutes,
     * and a course's whiteboard opening its pictures.
     */
    @Test
    public void bookTryAndWhiteboard() {
        Activity page = firstTeacher(teacherList("13800000001"));
        tap(page.findViewById(R.id.order_course));
        Activity courses = next(page);
        assertTrue(courses instanceof TeacherCourseActivity);

        // The course 180 minutes ahead, priced at 40 and paid from Lily's balance of 50.
        book(courseRow(courses, 180, "Phonics 自然拼读"));
        // isSucess 1 on the result screen marks a booking that went through; user 1's
        // available_predeposit in the accounts table is then 10.00 (50 - 40).
        assertEquals(1, awaitNext(courses).getIntent().getIntExtra("isSucess", -1));
        assertEquals("10.00", Store.str(Store.find(server.store().table("accounts", "users"), "id", "1"), "available_predeposit"));

        // This course costs 80, more than the 10 left, so the result screen reads 预约失败 (booking
        // failed) and its button leads to recharge.
        book(courseRow(courses, 1560, "Story Time 英文故事"));
        Activity result = awaitNext(courses);
        assertEquals("预约失败", text(result, R.id.result_text));
        tap(result.findViewById(R.id.see_order_course));
        assertTrue(next(result) instanceof BalanceRechargeActivity);

        // A course that started thirty minutes ago is running, so its button reads 开始学习 (start
        // learning) and the dialog starts a trial.
        View running = courseRow(courses, -30, "Everyday Speaking 日常口语");
        assertEquals("开始学习", text(running, R.id.get_into_room));
        tap(running.findViewById(R.id.get_into_room));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.now_pay));
        Activity chat = awaitNext(courses);
        assertTrue(chat.getIntent().getBooleanExtra("istryToSee", false));
        // Advances the chat screen's looper by five minutes of Robolectric time, which is when the
        // trial's end dialog is expected to show.
        shadowOf(chat.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof TryToSeeDialog);
        // Cancelling in the end dialog finishes the chat screen.
        tap(end.findViewById(R.id.cancel_order));
        assertTrue(chat.isFinishing());

        // Tapping the row's body, not its button, opens the course's whiteboard, which is expected
        // to list three pages.
        tap(running.findViewById(R.id.course_item));
        Activity whiteboard = next(courses);
        assertTrue(whiteboard instanceof WhiteboardActivity);
        LinearLayout pages = whiteboard.findViewById(R.id.white_board_list);
        waitFor(() -> pages.getChildCount() == 3);
        // Tapping the second page opens the photo viewer, which shows 2/3.
        tap(pages.getChildAt(1).findViewById(R.id.white_board_img));
        Activity photos = next(whiteboard);
        assertTrue(photos instanceof PhotoViewActivity);
        assertEquals("2/3", text(photos, R.id.photo_index));
    }

    /** Tom's booked courses by day (running ones open, a past one over); the picture opens the teachers. */
    @Test
    public void bookedCoursesByDay() {
        Activity mine = myCourses("13800000002");
        // Tom's running course reads 开始学习, and the course two days back reads 课程结束 (course over).
        assertEquals("开始学习", text(courseRow(mine, -30, "Everyday Speaking 日常口语"), R.id.get_into_room));
        assertEquals("课程结束", text(courseRow(mine, -2880, "Songs 英文儿歌"), R.id.get_into_room));
        // The list shows the day tapped last, two days back, where that past course is the only
        // one.
        assertEquals(1, mine.<RecyclerView>findViewById(R.id.course_list).getAdapter().getItemCount());
        // The picture above the list opens the teacher list.
        tap(mine.findViewById(R.id.book_course_img));
        assertTrue(next(mine) instanceof TeacherListActivity);
    }

    /** Opens the chat's menu and taps an entry; returns the screen it starts. */
    private static Activity menu(Activity chat, int entry) {
        // right_view opens the chat menu as a popup; each entry must pass group id 1 to the screen
        // it starts.
        tap(chat.findViewById(R.id.right_view));
        tap(popupView(entry));
        Activity next = next(chat);
        assertEquals("1", next.getIntent().getStringExtra("group_id"));
        return next;
    }

    /**
     * Fails the test on any IM error; success needs nothing.
     */
    private static final TIMCallBack OK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    /**
     * Tom enters his running course, sends text that 小明 (on another phone, in the same
     * room) receives and gets 小明's answer; the menu lists the course's students and reviews the
     * teacher with four stars and two tags.
     */
    @Test
    public void chatInCourseRoom() {
        Activity mine = myCourses("13800000002");
        // A second TIMManager, separate from the app's getInstance one, acts as 小明's phone, signed
        // in as wanny_3 with a signature from UserSig.sign.
        TIMManager phone = new TIMManager();
        phone.login("wanny_3", UserSig.sign("wanny_3"), OK);
        // The course's group, which the app's chat screen is expected to join for this course.
        TIMConversation room = phone.getConversation(TIMConversationType.Group, "@TGS#course1");
        List<String> heard = new ArrayList<>();
        // Keeps the text of the first element of the first message in each batch; because of ||
        // true, the lambda returns true whatever add returns.
        phone.addMessageListener(msgs -> heard.add(((TIMTextElem) msgs.get(0).getElement(0)).getText()) || true);

        tap(courseRow(mine, -30, "Everyday Speaking 日常口语").findViewById(R.id.get_into_room));
        Activity chat = next(mine);
        assertTrue(chat instanceof ChatActivity);
        ListView messages = chat.findViewById(R.id.message_list);
        // Counts the rows before sending, so the two new ones, Tom's text and the answer, can be
        // found by position.
        int before = messages.getAdapter().getCount();
        chat.<EditText>findViewById(R.id.input_message).setText("Hello everyone");
        tap(chat.findViewById(R.id.btn_send));
        // Waits until the other phone has received Tom's text through the group.
        waitFor(() -> heard.contains("Hello everyone"));
        TIMMessage answer = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("Hi Tom");
        answer.addElement(text);
        room.sendMessage(answer, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
        // Two more rows: Tom's at before and the answer at before + 1, whose content must read Hi
        // Tom.
        waitFor(() -> messages.getAdapter().getCount() == before + 2);
        assertEquals("Hi Tom", text(messages.getAdapter().getView(before + 1, null, messages), R.id.message_content));
        // The input box must be empty after sending.
        assertEquals("", text(chat, R.id.input_message));

        Activity students = menu(chat, R.id.online_student);
        assertTrue(students instanceof OnLineStudentsActivity);
        ListView people = students.findViewById(R.id.online_students_list);
        // Only Tom is listed; his own row reads 自己 (self) in the add-friend spot, and his picture
        // opens a student page.
        waitFor(() -> people.getAdapter().getCount() == 1);
        View tom = people.getAdapter().getView(0, null, people);
        assertEquals("自己", text(tom, R.id.add_friend));
        tap(tom.findViewById(R.id.student_head));
        assertTrue(next(students) instanceof StudentPageActivity);

        Activity evaluate = menu(chat, R.id.teacher_detail);
        assertTrue(evaluate instanceof EvaluateActivity);
        TagFlowLayout tags = evaluate.findViewById(R.id.id_flowlayout);
        // Six tags load from the server; tapping the first and the fifth selects the two tags the
        // stored review must hold.
        waitFor(() -> tags.getChildCount() == 6);
        tap(tags.getChildAt(0));
        tap(tags.getChildAt(4));
        RatingBar star = evaluate.findViewById(R.id.star);
        // The bar is laid out 500 pixels wide so a touch has a position on it; the up event at x =
        // 350 must come out as four stars, which the stored score checks.
        star.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        star.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 50, 0));
        evaluate.<EditText>findViewById(R.id.et_evaluate).setText("Great lesson");
        tap(evaluate.findViewById(R.id.btn_submit));
        waitFor(evaluate::isFinishing);
        // Reads the review back from the server's chat reviews table: user 2 (the number
        // 13800000002), score 4, and the two tags as a JSON array.
        JsonObject review = Store.find(server.store().table("chat", "reviews"), "content", "Great lesson");
        assertEquals("2", Store.str(review, "user_id"));
        assertEquals("4", Store.str(review, "scores"));
        assertEquals("[\"发音标准\",\"讲解清晰\"]", review.get("tags").toString());
    }

    /**
     * Lily signs in on another phone, so this one is forced offline: DialogActivity opens;
     * signing in again takes the session back, and leaving instead logs out to the login screen.
     */
    @Test
    public void secondSignInForcesOffline() {
        // Lily's number, which signs the app into IM as wanny_1.
        Activity main = startApp("13800000001", "123456");
        assertEquals("wanny_1", TIMManager.getInstance().getLoginUser());
        TIMManager phone = new TIMManager();
        // A second sign-in as wanny_1 on another manager takes the session: once the main looper
        // runs, the app's manager has no user and DialogActivity has been started.
        phone.login("wanny_1", UserSig.sign("wanny_1"), OK);
        idle();
        assertNull(TIMManager.getInstance().getLoginUser());
        Activity dialog = next(main);
        assertTrue(dialog instanceof DialogActivity);
        // btnOk signs in again, taking the session back, so the other phone ends up signed out.
        tap(dialog.findViewById(R.id.btnOk));
        assertEquals("wanny_1", TIMManager.getInstance().getLoginUser());
        assertTrue(dialog.isFinishing());
        assertNull(phone.getLoginUser());

        // Forced offline a second time; this time btnCancel leaves, which opens the login screen
        // and clears the stored user_id.
        phone.login("wanny_1", UserSig.sign("wanny_1"), OK);
        idle();
        Activity leave = next(main);
        tap(leave.findViewById(R.id.btnCancel));
        assertTrue(next(leave) instanceof LoginActivity);
        assertEquals("", SpUtil.getInstance(RuntimeEnvironment.getApplication()).getString("user_id", ""));
    }
}
