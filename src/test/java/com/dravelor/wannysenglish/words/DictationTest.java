/*
 * Runs dictation one word at a time: typed letters fill blanks as long as the word, a wrong word
 * can be typed again, and the last word's button ends the practice. The server's store is then
 * checked for the finished session and the word recorded as wrong. An account below the silver
 * level gets a dialog whose positive button opens the membership purchase screen.
 */
package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.view.View;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.practice.PracticeTestCase;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictation, one word at a time: the word heard is typed on the keyboard, the server says right or
 * wrong (with the right word), it can be typed again, and the last word ends the practice with its
 * result. Word practice is for members of the silver level and above.
 */
@RunWith(RobolectricTestRunner.class)
public class DictationTest extends PracticeTestCase {

    @Test
    public void wordsHeardAreTypedCheckedAndTheLastEndsThePractice() {
        Activity dictation = go(wordPractice(practiceTab("13800000002"), R.id.ll_dictation, 1), R.id.ll_single_question);
        View page = page(dictation, R.id.question_meaning, "鸡蛋");
        // One blank for each letter of the word, spaced apart.
        assertEquals("_ _ _", text(page, R.id.question_word));
        type(page, "egg");
        assertEquals("回答正确", await(page, R.id.question_result));
        assertEquals("e g g", text(page, R.id.question_word));

        tap(page.findViewById(R.id.next_question));
        View second = page(dictation, R.id.question_meaning, "鱼");
        type(second, "fis");
        // The blanks follow the word's length, not the input: three letters typed into a
        // four-letter word leave one blank.
        assertEquals("f i s _", text(second, R.id.question_word));
        type(second, "g");
        assertEquals("回答错误", await(second, R.id.question_result));
        assertEquals("正确答案：fish", text(second, R.id.question_answer));
        // Typing again clears the letters back to four blanks.
        tap(second.findViewById(R.id.again_btn));
        assertEquals("_ _ _ _", text(second, R.id.question_word));
        type(second, "fish");
        assertEquals("回答正确", await(second, R.id.question_result));

        tap(second.findViewById(R.id.next_question));
        View last = page(dictation, R.id.question_meaning, "女孩");
        // On the last word the next button reads as the finishing button.
        assertEquals("完成练习", text(last, R.id.next_question));
        type(last, "girl");
        assertEquals("回答正确", await(last, R.id.question_result));
        tap(last.findViewById(R.id.next_question));
        waitFor(dictation::isFinishing);
        // The session of practice type 8 is marked finished once the screen closes.
        assertEquals(true, Store.find(server.store().table("practice", "sessions"), "type", "8").get("finished").getAsBoolean());
        // A wrong-word row with tid 806 stays stored under type 8, although the word missed was
        // later typed right.
        assertEquals("8", Store.str(Store.find(server.store().table("practice", "wrong"), "tid", "806"), "type"));
    }

    @Test
    public void wordPracticeIsOfferedWithMembershipBelowSilver() {
        Activity applications = go(practiceTab("13800000001"), R.id.ll_applications);
        tap(applications.findViewById(R.id.ll_word_practice));
        // The dialog shown for the account's level; its positive button is what leads on to the
        // purchase screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive));
        assertEquals(BuyMemberActivity.class.getName(), shadowOf(applications).getNextStartedActivity().getComponent().getClassName());
    }
}
