package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.view.View;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wrong and the collected questions from the Mine tab: their counts, practising them
 * (with their audio), clearing them, and going on to the practice tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongAndCollectedTest extends PracticeTestCase {

    /** Practises the list's look-and-say questions, saying ANSWERS[i] to QUESTIONS[i]. */
    private static void practise(Activity list, String[] questions, String... answers) {
        Activity practice = go(list, R.id.ll_look);
        for (int i = 0; i < answers.length; i++) {
            View page = page(practice, R.id.tv_question, questions[i]);
            assertTrue(shown(page, R.id.iv_play));
            speak(page, answers[i]);
            tap(page.findViewById(R.id.btn_next));
        }
        assertTrue(practice.isFinishing());
    }

    private static int kept(String table) {
        return Store.filter(server.store().table("practice", table), "user_id", "1").size();
    }

    @Test
    public void practiseAndClearWrongAndCollectedQuestions() {
        Activity main = practiceTab("13800000001");
        tap(main.findViewById(R.id.layout_mine));
        Activity wrong = go(main, R.id.ll_my_wrong);
        waitFor(() -> "3".equals(text(wrong, R.id.tv_question_count)));
        assertEquals("2", text(wrong, R.id.tv_look_count));
        assertEquals("1", text(wrong, R.id.tv_answer_count));
        assertFalse(wrong.findViewById(R.id.ll_listen).isEnabled());

        // Right now: off the list; still wrong: stays.
        practise(wrong, new String[]{"早上好。", "再见。"}, "Good morning", "see you");
        assertEquals(2, kept("wrong"));
        tap(wrong.findViewById(R.id.btn_clear));
        waitFor(() -> "0".equals(text(wrong, R.id.tv_question_count)));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, kept("wrong"));

        Activity collected = go(main, R.id.ll_my_note);
        waitFor(() -> "1".equals(text(collected, R.id.tv_look_count)));
        // A collected question answered wrong becomes a wrong one.
        practise(collected, new String[]{"谢谢你。"}, "thanks a lot");
        assertEquals(1, kept("wrong"));
        tap(collected.findViewById(R.id.btn_clear));
        waitFor(() -> kept("collect") == 0);
        // 去听读练习: the main screen shows the practice tab.
        tap(collected.findViewById(R.id.btn_to_practice));
        shadowOf(main).receiveResult(collected.getIntent(), Activity.RESULT_OK, null);
        assertTrue(main.findViewById(R.id.layout_practice).isSelected());
    }
}
