package com.dravelor.wannysenglish.chat;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.chat.ChatActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BalanceRechargeActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.OrderCourseResultActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.PhotoViewActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherCourseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.WhiteboardActivity;
import com.dravelor.wannysenglish.ui.widget.TryToSeeDialog;
import com.maning.mncakendarlibrary.MNCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherCourseTest extends ChatTestSupport {

    /**
     * Job 2: a teacher's courses on the calendar; booking one Lily can pay (50 - 40), one she
     * can't (80, which offers recharge), a trial of a running course that ends after five minutes,
     * and a course's whiteboard opening its pictures.
     */
    @Test
    public void bookTryAndWhiteboard() {
        signIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("id", "1").putExtra("teacher_name", "Emma Wilson");
        TeacherCourseActivity courses = Robolectric.buildActivity(TeacherCourseActivity.class,
                intent.setClassName("com.dravelor.wannysenglish", TeacherCourseActivity.class.getName())).setup().get();
        MNCalendar calendar = courses.findViewById(R.id.mnCalendar);
        RecyclerView list = courses.findViewById(R.id.course_list);

        book(courseRow(calendar, list, dayIn(180), "Phonics 自然拼读"));
        assertEquals(1, started(courses).getIntExtra("isSucess", -1));
        assertEquals("10.00", Store.str(Store.find(server.store().table("accounts", "users"), "id", "1"), "available_predeposit"));

        book(courseRow(calendar, list, dayIn(1560), "Story Time 英文故事"));
        OrderCourseResultActivity result = Robolectric.buildActivity(OrderCourseResultActivity.class, started(courses)).setup().get();
        assertEquals("预约失败", ((TextView) result.findViewById(R.id.result_text)).getText().toString());
        result.findViewById(R.id.see_order_course).performClick();
        assertEquals(BalanceRechargeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        View running = courseRow(calendar, list, dayIn(-30), "Everyday Speaking 日常口语");
        TextView enter = running.findViewById(R.id.get_into_room);
        assertEquals("开始学习", enter.getText().toString());
        enter.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.now_pay).performClick();
        Intent trial = started(courses);
        assertTrue(trial.getBooleanExtra("istryToSee", false));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, trial).setup().get();
        shadowOf(chat.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof TryToSeeDialog);
        end.findViewById(R.id.cancel_order).performClick();
        assertTrue(chat.isFinishing());

        running.findViewById(R.id.course_item).performClick();
        Intent board = shadowOf(courses).getNextStartedActivity();
        assertEquals(WhiteboardActivity.class.getName(), board.getComponent().getClassName());
        WhiteboardActivity whiteboard = Robolectric.buildActivity(WhiteboardActivity.class, board).setup().get();
        LinearLayout pages = whiteboard.findViewById(R.id.white_board_list);
        waitFor(() -> pages.getChildCount() == 3);
        pages.getChildAt(1).findViewById(R.id.white_board_img).performClick();
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class,
                shadowOf(whiteboard).getNextStartedActivity()).setup().get();
        assertEquals("2/3", ((TextView) photos.findViewById(R.id.photo_index)).getText().toString());
    }

    /** Taps the row's button and pays in the dialog. */
    private static void book(View row) {
        TextView button = row.findViewById(R.id.get_into_room);
        assertEquals("预约课程", button.getText().toString());
        button.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.now_pay).performClick();
    }
}
