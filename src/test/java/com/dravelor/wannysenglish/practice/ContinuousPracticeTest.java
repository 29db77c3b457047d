package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeResultActivity;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: man-machine dialogue, the questions one after another: each is played, the answer heard
 * and checked, then the result page; practising again starts a new set.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuousPracticeTest extends PracticeTestCase {

    @Test
    public void answerModeInARow() {
        signInAs("13800000003");
        Intent start = new Intent();
        start.putExtra("practice_type", 2);
        start.putExtra("page_type", PracticeModeActivity.PageType.PAGE_RENJI);
        start.putStringArrayListExtra("range_id", new ArrayList<>(Arrays.asList("1")));
        Activity ways = open(PracticeModeActivity.class, start);
        tap(ways.findViewById(R.id.ll_mode1));
        Activity speeds = next(ways);
        tap(speeds.findViewById(R.id.ll_mode2));
        Activity practice = next(speeds);
        RecyclerView chat = (RecyclerView) practice.findViewById(R.id.recycler_view);
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 1);

        for (String said : new String[]{"My name is Tom", "I am sad"}) {
            pass(600); // the question is played, then the recording starts
            int answered = chat.getAdapter().getItemCount() + 1;
            SpeechRecognizer.say(said);
            pass(1000);
            waitFor(() -> chat.getAdapter().getItemCount() == answered);
            pass(1000); // the next question follows a second later
        }
        assertEquals(4, chat.getAdapter().getItemCount());

        Intent shown = shadowOf(practice).getNextStartedActivityForResult().intent;
        assertEquals(PracticeResultActivity.class.getName(), shown.getComponent().getClassName());
        Activity result = open(PracticeResultActivity.class, shown);
        TextView right = (TextView) result.findViewById(R.id.tv_result_right);
        waitFor(() -> "答对 1 题".equals(right.getText().toString()));
        assertEquals("共 2 题", ((TextView) result.findViewById(R.id.tv_result_count)).getText().toString());

        tap(result.findViewById(R.id.btn_again));
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        shadowOf(practice).receiveResult(shown, Activity.RESULT_OK, null);
        waitFor(() -> Store.filter(server.store().table("practice", "sessions"), "user_id", "3").size() == 2);
    }
}
