package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictation, one word at a time: the word heard is typed on the keyboard, the server says right or
 * wrong (with the right word), it can be typed again, and the last word ends the practice with its
 * result. Word practice is for members of the silver level and above.
 */
@RunWith(RobolectricTestRunner.class)
public class DictationTest extends WordsTestCase {

    @Test
    public void wordsHeardAreTypedCheckedAndTheLastEndsThePractice() {
        signInAs("13800000002");
        Activity dictation = enter(R.id.ll_dictation, "2", R.id.ll_single_question, "practice.DictationActivity",
                new Intent().putExtra("practice_type", "8"));

        View page = page(dictation);
        assertEquals("_ _ _", text(page, R.id.question_word));
        assertEquals("鸡蛋", text(page, R.id.question_meaning));
        type(page, "egg");
        assertEquals("回答正确", verdict(page));
        assertEquals("e g g", text(page, R.id.question_word));

        click(page, R.id.next_question);
        View second = page(dictation);
        assertEquals("鱼", text(second, R.id.question_meaning));
        type(second, "fis");
        assertEquals("f i s _", text(second, R.id.question_word));
        type(second, "g");
        assertEquals("回答错误", verdict(second));
        assertEquals("正确答案：fish", text(second, R.id.question_answer));
        click(second, R.id.again_btn);
        assertEquals("_ _ _ _", text(second, R.id.question_word));
        type(second, "fish");
        assertEquals("回答正确", verdict(second));

        click(second, R.id.next_question);
        View last = page(dictation);
        assertEquals("完成练习", text(last, R.id.next_question));
        type(last, "girl");
        assertEquals("回答正确", verdict(last));
        click(last, R.id.next_question);
        waitFor(dictation::isFinishing);
        JsonObject session = Store.find(server.store().table("practice", "sessions"), "type", "8");
        assertEquals(true, session.get("finished").getAsBoolean());
        assertEquals("8", Store.str(Store.find(server.store().table("practice", "wrong"), "tid", "806"), "type"));
    }

    @Test
    public void wordPracticeIsOfferedWithMembershipBelowSilver() {
        Class<? extends Activity> applications = screen("practice.ApplicationActivity");
        signInAs("13800000001");
        Activity tab = open(applications, new Intent());
        click(tab, R.id.ll_word_practice);
        assertNull(shadowOf(tab).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());

        signInAs("13800000003");
        click(tab, R.id.ll_word_practice);
        assertEquals("com.dravelor.wannysenglish.ui.activity.practice.WordSelectActivity",
                shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
