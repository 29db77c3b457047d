package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.DictationPraRecordInfo;
import com.dravelor.wannysenglish.ui.widget.EasyPickerView;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Continuous dictation: the interval picked in the dialog, each word counted down and the next
 * one brought on when it is given or its time is up; the score (right, longest run, time) and the
 * record of the answers given.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuousDictationTest extends WordsTestCase {

    @Test
    public void wordsFollowEachOtherAndTheScoreAndRecordShowTheAnswers() {
        signInAs("13800000002");
        boolean menus = find("practice.WordSelectActivity") != null;
        if (!menus) {
            // What the interval dialog of the mode screen keeps and hands on for 8.0 seconds.
            SharedPreferencesUtil.saveInt("interval_time", 8000);
        }
        Activity dictation = enter(R.id.ll_dictation, "2", 0, "practice.DictationMultipyModeActivity",
                new Intent().putExtra("interval_time", 8000).putExtra("practice_type", "8"));
        if (menus) {
            click(dictation, R.id.ll_multiply_question);
            Dialog interval = ShadowDialog.getLatestDialog();
            assertEquals("10", ((TextView) interval.findViewById(R.id.interval_time_text)).getText().toString());
            assertEquals(true, interval.findViewById(R.id.set_time_ll).performClick());
            EasyPickerView seconds = interval.findViewById(R.id.epv_h);
            drag(seconds, 200);
            assertEquals("8", ((TextView) interval.findViewById(R.id.interval_time_text)).getText().toString());
            assertEquals(true, interval.findViewById(R.id.prompt_switch).performClick());
            dictation = next(dictation);
        }

        View first = page(dictation);
        assertEquals("_ _ _", text(first, R.id.question_word));
        assertEquals("鸡蛋", text(first, R.id.question_meaning));
        int left = Integer.parseInt(text(first, R.id.multiply_time));
        assertEquals(true, left > 0 && left <= 8);
        type(first, "egg");
        assertEquals("回答正确", verdict(first));

        View second = page(dictation);
        assertEquals("鱼", text(second, R.id.question_meaning));
        for (int i = 0; i < 8 && !text(second, R.id.multiply_time).equals("1"); i++) {
            pass(1000);
        }
        assertEquals("1", text(second, R.id.multiply_time));
        // Nothing given: the screen brings the next word on once the interval is over.
        for (int i = 0; i < 1000 && !text(page(dictation), R.id.question_meaning).equals("女孩"); i++) {
            sleep(20);
        }
        View third = page(dictation);
        assertEquals("女孩", text(third, R.id.question_meaning));
        type(third, "gril");
        assertEquals("回答错误", verdict(third));

        Activity score = next(dictation);
        waitFor(() -> !text(score.getWindow().getDecorView(), R.id.sun_value).equals("0%"));
        View s = score.getWindow().getDecorView();
        assertEquals("33%", text(s, R.id.sun_value));
        assertEquals("1", text(s, R.id.score_value));
        assertEquals("24", text(s, R.id.time_value));

        click(score, R.id.ll_practice_record);
        Activity record = next(score);
        ListAdapter list = ((HeaderViewListAdapter) ((ListView) record.findViewById(R.id.list_view)).getAdapter()).getWrappedAdapter();
        waitFor(() -> list.getCount() == 3);
        assertEquals("共3题，答对1题，答错2题", text(record.getWindow().getDecorView(), R.id.practice_result));
        DictationPraRecordInfo egg = (DictationPraRecordInfo) list.getItem(0);
        DictationPraRecordInfo fish = (DictationPraRecordInfo) list.getItem(1);
        DictationPraRecordInfo girl = (DictationPraRecordInfo) list.getItem(2);
        assertEquals("egg 1", egg.getAnswer() + " " + egg.getType());
        assertEquals(" 2 fish", fish.getAnswer() + " " + fish.getType() + " " + fish.getShow_answer());
        assertEquals("gril 2 girl", girl.getAnswer() + " " + girl.getType() + " " + girl.getShow_answer());
    }

    /** Drags the picker down by dy pixels. */
    private static void drag(View picker, float dy) {
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
