package com.dravelor.wannysenglish.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.maning.mncakendarlibrary.MNCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the chat room tests share: finding days, course rows and started screens. */
abstract class ChatTestSupport extends AppTestCase {

    /** The day (yyyy-MM-dd) of a moment MINUTES from now, as the seed's course times count. */
    static String dayIn(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Taps DAY on the calendar (turning months as needed) until the list shows the course NAME. */
    static View courseRow(MNCalendar calendar, RecyclerView list, String day, String name) {
        for (int attempt = 0; attempt < 3; attempt++) {
            View cell = calendar.findViewWithTag(day);
            String way = day.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getCurrentDate())) < 0
                    ? "prev" : "next";
            for (int turn = 0; cell == null && turn < 2; turn++) {
                calendar.findViewWithTag(way).performClick();
                cell = calendar.findViewWithTag(day);
            }
            cell.performClick();
            for (int i = 0; i < 100; i++) {
                idle();
                View row = find(list, name);
                if (row != null) {
                    return row;
                }
                sleep();
            }
        }
        fail("no course " + name + " on " + day);
        return null;
    }

    private static View find(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.coures_name);
            if (title != null && name.contentEquals(title.getText())) {
                return row;
            }
        }
        return null;
    }

    /** The next screen ACTIVITY starts, once the answer that starts it has come. */
    static Intent started(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
