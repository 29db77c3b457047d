/*
 * Runs one account through make-word practice, then reopens the same question from the Mine tab's
 * collected list and from its wrong list. The server's practice tables are checked at each point.
 * Order matters: the collect tap and the wrong answer must reach the store before either list is
 * opened. The collected list is also practised before the wrong list, whose right retry then
 * removes the question from it.
 */
package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.view.View;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.practice.PracticeTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A word collected in practice and a word got wrong are practised again from the Mine tab's lists:
 * the collected one stays collected, the wrong one leaves its list once given right.
 */
@RunWith(RobolectricTestRunner.class)
public class KeptWordsTest extends PracticeTestCase {

    /** The make-word practice of the Mine tab's list of wrong (or collected) questions. */
    private static Activity kept(Activity main, int list) {
        tap(main.findViewById(R.id.layout_mine));
        Activity questions = go(main, list);
        // The list must show a count of 1 before its make-word practice is entered, so the
        // practice opens on the one kept question.
        waitFor(() -> "1".equals(text(questions, R.id.make_word_count)));
        return go(questions, R.id.make_word_layout);
    }

    @Test
    public void collectedAndWrongWordsArePractisedAgain() {
        Activity main = practiceTab("13800000003");
        Activity make = wordPractice(main, R.id.ll_make_word, 1);
        View page = page(make, R.id.question_meaning, "歌手");
        tap(page.findViewById(R.id.iv_collect));
        waitFor(() -> Store.find(server.store().table("practice", "collect"), "tid", "705") != null);
        type(page, "ed");
        assertEquals("回答错误", await(page, R.id.question_result));
        assertEquals("7", Store.str(Store.find(server.store().table("practice", "wrong"), "tid", "705"), "type"));
        // Backing out of the practice shows a dialog, and its positive button must be tapped to
        // leave.
        make.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive));

        Activity collected = kept(main, R.id.ll_my_note);
        View again = page(collected, R.id.question_meaning, "歌手");
        // In the collected list the collect icon is hidden. With a single question, the button
        // already reads "完成练习" (finish practice).
        assertFalse(shown(again, R.id.iv_collect));
        assertEquals("完成练习", text(again, R.id.next_question));
        type(again, "er");
        assertEquals("回答正确", await(again, R.id.question_result));
        // Tapping the finish button on the only question ends the collected-list activity.
        tap(again.findViewById(R.id.next_question));
        assertTrue(collected.isFinishing());

        View retry = page(kept(main, R.id.ll_my_wrong), R.id.question_meaning, "歌手");
        type(retry, "er");
        assertEquals("回答正确", await(retry, R.id.question_result));
        // A right answer given from the wrong list removes the wrong row for tid 705. Its collect
        // row, checked next, stays.
        assertNull(Store.find(server.store().table("practice", "wrong"), "tid", "705"));
        assertEquals("7", Store.str(Store.find(server.store().table("practice", "collect"), "tid", "705"), "type"));
    }
}
