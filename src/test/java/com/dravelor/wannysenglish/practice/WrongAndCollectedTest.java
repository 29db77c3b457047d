package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: the wrong and the collected questions: their counts, practising them (with their audio),
 * and clearing them.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongAndCollectedTest extends PracticeTestCase {

    private static Activity list(boolean wrong) {
        Intent intent = new Intent();
        intent.putExtra("is_wrong", wrong);
        Activity list = open(screen("MyQuestionActivity"), intent);
        waitFor(() -> !"0".equals(text(list.getWindow().getDecorView(), R.id.tv_question_count)));
        return list;
    }

    /** Practises the look-and-say questions of the list, saying the given answers in turn. */
    private static void practise(Activity list, String... answers) {
        tap(list.findViewById(R.id.ll_look));
        Activity practice = next(list);
        for (String said : answers) {
            waitFor(() -> shown(page(practice), R.id.iv_play));
            View page = page(practice);
            tap(page.findViewById(R.id.ll_record));
            SpeechRecognizer.say(said);
            pass(1000);
            waitFor(() -> shown(page, R.id.tv_result));
            tap(page.findViewById(R.id.btn_next));
        }
        assertTrue(practice.isFinishing());
    }

    private static int kept(String table) {
        return Store.filter(server.store().table("practice", table), "user_id", "1").size();
    }

    @Test
    public void practiseAndClearWrongAndCollectedQuestions() {
        signInAs("13800000001");
        Activity wrong = list(true);
        View counts = wrong.getWindow().getDecorView();
        assertEquals("3", text(counts, R.id.tv_question_count));
        assertEquals("2", text(counts, R.id.tv_look_count));
        assertEquals("1", text(counts, R.id.tv_answer_count));
        assertFalse(wrong.findViewById(R.id.ll_listen).isEnabled());

        // Right now: off the list; still wrong: stays.
        practise(wrong, "Good morning", "see you");
        assertEquals(2, kept("wrong"));
        tap(wrong.findViewById(R.id.btn_clear));
        waitFor(() -> "0".equals(text(counts, R.id.tv_question_count)));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, kept("wrong"));

        Activity collected = list(false);
        assertEquals("1", text(collected.getWindow().getDecorView(), R.id.tv_look_count));
        // A collected question answered wrong becomes a wrong one.
        practise(collected, "thanks a lot");
        assertEquals(1, kept("wrong"));
        tap(collected.findViewById(R.id.btn_clear));
        waitFor(() -> kept("collect") == 0);
    }
}
