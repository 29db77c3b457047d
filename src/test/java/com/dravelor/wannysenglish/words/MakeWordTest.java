package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

/**
 * Make word: each word built on the keyboard from its stem is checked by the server, the memory
 * method helps, a word can be collected, and the last one ends the practice with its result.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeWordTest extends WordsTestCase {

    @Test
    public void wordsAreMadeCheckedAndTheLastEndsThePractice() {
        signInAs("13800000002");
        Activity make = enter(R.id.ll_make_word, "2", 0, "practice.MakeWordActivity", new Intent());

        View page = page(make);
        assertEquals("1/3", ((TextView) make.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("sing__", text(page, R.id.question_word));
        assertEquals("歌手", text(page, R.id.question_meaning));
        click(page, R.id.tishi);
        PopupWindow hint = shadowOf(app()).getLatestPopupWindow();
        assertEquals("sing（唱歌）+ er（人）", ((TextView) hint.getContentView().findViewById(R.id.use_method)).getText().toString());
        hint.dismiss();
        type(page, "er");
        assertEquals("回答正确", verdict(page));
        assertEquals("singer", text(page, R.id.question_word));
        click(page, R.id.iv_collect);
        waitFor(() -> Store.filter(server.store().table("practice", "collect"), "tid", "705").size() == 1);

        click(page, R.id.next_question);
        View second = page(make);
        assertEquals("care___", text(second, R.id.question_word));
        type(second, "les");
        assertEquals("回答错误", verdict(second));
        assertEquals("正确答案：careful", text(second, R.id.question_answer));
        assertEquals("7", Store.str(Store.find(server.store().table("practice", "wrong"), "tid", "706"), "type"));

        click(second, R.id.next_question);
        View last = page(make);
        assertEquals("完成练习", text(last, R.id.next_question));
        type(last, "y");
        assertEquals("回答正确", verdict(last));
        click(last, R.id.next_question);
        waitFor(make::isFinishing);
    }

}
