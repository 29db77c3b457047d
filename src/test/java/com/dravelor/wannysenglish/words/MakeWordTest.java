/*
 * Plays a three-word make-word practice for one account, one page per word, reading the counter,
 * the hint popup and the server's wrong table along the way. Each step needs the one before,
 * because the next-question tap moves to the following meaning. Only the third page's button
 * finishes the activity.
 */
package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.practice.PracticeTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Make word: each word built on the keyboard from its stem is checked by the server, the memory
 * method helps, and the last one ends the practice.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeWordTest extends PracticeTestCase {

    @Test
    public void wordsAreMadeCheckedAndTheLastEndsThePractice() {
        Activity make = wordPractice(practiceTab("13800000002"), R.id.ll_make_word, 1);
        View page = page(make, R.id.question_meaning, "歌手");
        assertEquals("1/3", text(make, R.id.tv_index));
        assertEquals("sing__", text(page, R.id.question_word));
        // The memory-method text is read from the latest popup window, which this hint tap opens.
        tap(page.findViewById(R.id.tishi));
        PopupWindow hint = shadowOf(app()).getLatestPopupWindow();
        assertEquals("sing（唱歌）+ er（人）", ((TextView) hint.getContentView().findViewById(R.id.use_method)).getText().toString());
        hint.dismiss();
        type(page, "er");
        assertEquals("回答正确", await(page, R.id.question_result));
        assertEquals("singer", text(page, R.id.question_word));

        tap(page.findViewById(R.id.next_question));
        View second = page(make, R.id.question_meaning, "小心的");
        assertEquals("care___", text(second, R.id.question_word));
        // "les" fills the three blanks of "care___" as "careles", which is wrong. That is why a
        // wrong row for tid 706 with type "7" is expected.
        type(second, "les");
        assertEquals("回答错误", await(second, R.id.question_result));
        assertEquals("正确答案：careful", text(second, R.id.question_answer));
        assertEquals("7", Store.str(Store.find(server.store().table("practice", "wrong"), "tid", "706"), "type"));

        tap(second.findViewById(R.id.next_question));
        View last = page(make, R.id.question_meaning, "下雨的");
        assertEquals("完成练习", text(last, R.id.next_question));
        // Typing "y" is judged right on the last page, whose button already reads "完成练习".
        type(last, "y");
        assertEquals("回答正确", await(last, R.id.question_result));
        tap(last.findViewById(R.id.next_question));
        // The finish is waited for rather than checked once after the tap.
        waitFor(make::isFinishing);
    }
}
