package com.dravelor.wannysenglish.eval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationPracticeActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationReadAloudActivity;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the evaluation's parts keep: a part without questions in the range closes, Back ends a
 * part early (the speaking parts go on to the next one), and a page says what was wrong and
 * collects its question.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationRulesTest extends EvaluationTestCase {

    private static Intent part(Class<? extends Activity> screen, String range, String type, PracticeModeActivity.PageType page) {
        Intent intent = new Intent(app(), screen);
        intent.putStringArrayListExtra("range_id", new ArrayList<>(Arrays.asList(range)));
        intent.putExtra("practice_type", type);
        intent.putExtra("page_type", page);
        intent.putExtra("speed", "1");
        intent.putExtra("way", "1");
        return intent;
    }

    /** Confirms the dialog shown last. */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive));
    }

    @Test
    public void aRangeWithoutQuestionsClosesThePart() {
        signInAs("13800000001");
        ScoreInfo earlier = new ScoreInfo();
        earlier.setScore(80);
        earlier.setScore_id("1");
        DaoHelper.getInstance().save(earlier);
        Activity readAloud = open(part(EvaluationReadAloudActivity.class, "9", null, null));
        // the scores of an earlier evaluation are gone as Part 1 opens
        assertEquals(0, DaoHelper.getInstance().queryAll(ScoreInfo.class).size());
        waitFor(readAloud::isFinishing);
        assertEquals("未获取到题目", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Activity practice = open(part(EvaluationPracticeActivity.class, "9", "1", PracticeModeActivity.PageType.PAGE_LOOK_SAY));
        waitFor(practice::isFinishing);
        assertEquals("未获取到题目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backEndsAPartEarly() {
        signInAs("13800000001");
        Activity interpreting = open(part(EvaluationPracticeActivity.class, "1", "1", PracticeModeActivity.PageType.PAGE_LOOK_SAY));
        page(interpreting, R.id.tv_question, "你好。");
        interpreting.onBackPressed();
        confirm();
        Activity timer = next(interpreting, "evaluation.ModuleTimeActivity");
        assertEquals("Part3 人机对话", text(timer.getWindow().getDecorView(), R.id.part_name));

        Activity dialogue = open(part(EvaluationPracticeActivity.class, "1", "2", PracticeModeActivity.PageType.PAGE_ANSWER));
        page(dialogue, R.id.tv_question, "What is your name?");
        dialogue.onBackPressed();
        confirm();
        timer = next(dialogue, "evaluation.ModuleTimeActivity");
        assertEquals("Part4 话题复述", text(timer.getWindow().getDecorView(), R.id.part_name));

        Activity readAloud = open(part(EvaluationReadAloudActivity.class, "1", null, null));
        waitFor(() -> ((ListView) readAloud.findViewById(R.id.listView1)).getAdapter() != null);
        readAloud.onBackPressed();
        confirm();
        assertTrue(readAloud.isFinishing());
    }

    @Test
    public void aPageShowsTheRightAnswerAndCollectsItsQuestion() {
        signInAs("13800000001");
        Activity interpreting = open(part(EvaluationPracticeActivity.class, "1", "1", PracticeModeActivity.PageType.PAGE_LOOK_SAY));
        View page = page(interpreting, R.id.tv_question, "你好。");
        tap(page.findViewById(R.id.ll_record));
        SpeechRecognizer.say("good night");
        pass(1000);
        waitFor(() -> shown(page, R.id.tv_result));
        assertEquals("回答错误", text(page, R.id.tv_result));
        assertEquals("正确答案：Hello.", text(page, R.id.tv_right_answer));

        tap(page.findViewById(R.id.iv_collect));
        waitFor(() -> Store.filter(server.store().table("practice", "collect"), "tid", "1").size() == 1);
        JsonObject row = Store.filter(server.store().table("practice", "collect"), "tid", "1").get(0).getAsJsonObject();
        assertEquals("1", Store.str(row, "type"));
    }
}
