package com.dravelor.wannysenglish.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.mine.MyCourseActivity;
import com.dravelor.wannysenglish.ui.activity.practice.chatroom.TeacherListActivity;
import com.maning.mncakendarlibrary.MNCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCourseTest extends ChatTestSupport {

    /** Job 3: Tom's booked courses by day (running ones open, a past one over); the picture opens the teachers. */
    @Test
    public void bookedCoursesByDay() {
        signIn("13800000002", "123456");
        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        MNCalendar calendar = mine.findViewById(R.id.mnCalendar);
        RecyclerView list = mine.findViewById(R.id.course_list);

        TextView running = courseRow(calendar, list, dayIn(-30), "Everyday Speaking 日常口语").findViewById(R.id.get_into_room);
        assertEquals("开始学习", running.getText().toString());
        TextView over = courseRow(calendar, list, dayIn(-2880), "Songs 英文儿歌").findViewById(R.id.get_into_room);
        assertEquals("课程结束", over.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());

        mine.findViewById(R.id.book_course_img).performClick();
        assertEquals(TeacherListActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
