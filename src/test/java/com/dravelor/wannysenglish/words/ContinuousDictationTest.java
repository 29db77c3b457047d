/*
 * Runs continuous dictation from the practice tab: the interval dialog's seconds picker is dragged
 * from 10 down to 8 seconds, and three words are answered right, not at all, and wrong. Time moves
 * with pass() and waitSeconds(), so each word's countdown and the automatic move to the next word
 * happen in simulated time. The score screen, the practice record's rows and the interval handed
 * to another round are then checked.
 */
package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.DictationPraRecordInfo;
import com.dravelor.wannysenglish.practice.PracticeTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Continuous dictation: the interval picked in the dialog, each word counted down and the next
 * one brought on when it is given or its time is up; the score (right, longest run, time) and the
 * record of the answers given; another round at the same interval.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuousDictationTest extends PracticeTestCase {

    @Test
    public void wordsFollowEachOtherAndTheScoreAndRecordShowTheAnswers() {
        Activity modes = wordPractice(practiceTab("13800000002"), R.id.ll_dictation, 1);
        tap(modes.findViewById(R.id.ll_multiply_question));
        // The dialog opened by the tap above; before any change it offers 10 seconds.
        Dialog interval = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) interval.findViewById(R.id.interval_time_text)).getText().toString());
        tap(interval.findViewById(R.id.set_time_ll));
        // The seconds picker dragged down by two steps: 8 seconds.
        View seconds = interval.findViewById(R.id.epv_h);
        long t = SystemClock.uptimeMillis();
        // A drag of 200 pixels downward, from y 10 to y 210, with down, move and up events 10 ms
        // apart.
        seconds.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        seconds.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 210, 0));
        seconds.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 210, 0));
        assertEquals("8", ((TextView) interval.findViewById(R.id.interval_time_text)).getText().toString());
        tap(interval.findViewById(R.id.prompt_switch));
        Activity dictation = next(modes);

        View first = page(dictation, R.id.question_meaning, "鸡蛋");
        assertEquals("_ _ _", text(first, R.id.question_word));
        // The countdown starts at the picked 8 and may already have ticked, so only its range is
        // checked.
        int left = Integer.parseInt(text(first, R.id.multiply_time));
        assertTrue(left > 0 && left <= 8);
        type(first, "egg");
        assertEquals("回答正确", await(first, R.id.question_result));

        View second = page(dictation, R.id.question_meaning, "鱼");
        // At most eight one-second passes, stopping as soon as the countdown shows 1.
        for (int i = 0; i < 8 && !text(second, R.id.multiply_time).equals("1"); i++) {
            pass(1000);
        }
        assertEquals("1", text(second, R.id.multiply_time));
        // Nothing given: the screen brings the next word on once the interval is over.
        waitSeconds(20, () -> "3/3".equals(text(dictation, R.id.tv_index)));
        View third = page(dictation, R.id.question_meaning, "女孩");
        type(third, "gril");
        assertEquals("回答错误", await(third, R.id.question_result));

        Activity score = next(dictation);
        // The rate starts at 0%, so waiting for it to change means the result has arrived; one
        // right out of three gives 33%.
        waitFor(() -> !text(score, R.id.sun_value).equals("0%"));
        assertEquals("33%", text(score, R.id.sun_value));
        assertEquals("1", text(score, R.id.score_value));
        assertEquals("24", text(score, R.id.time_value));

        Activity record = go(score, R.id.ll_practice_record);
        ListView list = record.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("共3题，答对1题，答错2题", text(record, R.id.practice_result));
        String[] answers = new String[3];
        for (int i = 0; i < 3; i++) {
            // Items are read after the header rows, whose count shifts every position.
            DictationPraRecordInfo row = (DictationPraRecordInfo) list.getItemAtPosition(i + list.getHeaderViewsCount());
            answers[i] = row.getAnswer() + " " + row.getType() + " " + row.getShow_answer();
        }
        // Each row is answer, type and shown answer; the blank answer leaves a leading space, type
        // 1 marks the right answer and 2 the others.
        assertEquals("egg 1 egg| 2 fish|gril 2 girl", String.join("|", answers));
        // Another round keeps the interval picked.
        tap(score.findViewById(R.id.again_btn_layout));
        // The picked 8 seconds are handed on in milliseconds, as 8000.
        assertEquals(8000, shadowOf(score).getNextStartedActivity().getIntExtra("interval_time", 0));
    }
}
