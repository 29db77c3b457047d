package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.PracticeResultActivity;
import com.dravelor.wannysenglish.ui.adapter.MultipleAdapter;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Man-machine dialogue, the questions one after another: each is played, the answer heard
 * and checked, then the result page; practising again starts a new set, finishing closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuousPracticeTest extends PracticeTestCase {

    @Test
    public void answerModeInARow() {
        Activity ways = pickRanges(go(go(practiceTab("13800000003"), R.id.ll_imitate), R.id.renjiduihua), 0);
        Activity practice = go(go(ways, R.id.ll_mode1), R.id.ll_mode2);
        // The chat's page is added once the questions' answer has come.
        waitFor(() -> practice.findViewById(R.id.recycler_view) != null);
        RecyclerView chat = practice.findViewById(R.id.recycler_view);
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

        PracticeResultActivity result = next(practice, PracticeResultActivity.class);
        waitFor(() -> "答对 1 题".equals(text(result, R.id.tv_result_right)));
        assertEquals("共 2 题", text(result, R.id.tv_result_count));
        // Back from the result (which cancels, and so changes nothing) leaves the finished chat as
        // it is: no question again, no result again.
        getInstrumentation().callActivityOnPause(practice);
        getInstrumentation().callActivityOnResume(practice);
        pass(600);
        assertEquals(4, chat.getAdapter().getItemCount());
        assertEquals("I am sad", ((MultipleAdapter) chat.getAdapter()).getData().get(3).getMessage());
        assertNull(shadowOf(practice).getNextStartedActivity());
        tap(result.findViewById(R.id.btn_again));
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        shadowOf(practice).receiveResult(result.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> Store.filter(server.store().table("practice", "sessions"), "user_id", "3").size() == 2);
        // 完成 closes the practice with the screens that led to it.
        tap(open(result.getIntent()).findViewById(R.id.btn_finish));
        assertTrue(practice.isFinishing() && ways.isFinishing());
    }
}
