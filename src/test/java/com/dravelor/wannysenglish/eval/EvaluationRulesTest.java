/*
 * Opens single evaluation parts directly with the intent their countdown would send, then checks
 * two rules. A range with no questions makes the read-aloud and practice parts finish with a
 * toast. Back, once confirmed, moves the interpreting and dialogue parts on to the next part's
 * countdown, while read-aloud simply finishes. part builds the intent and back presses and
 * confirms; practiceTab, page, next and text are inherited.
 */
package com.dravelor.wannysenglish.eval;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.practice.PracticeTestCase;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationPracticeActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationReadAloudActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.ModuleTimeActivity;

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
 * The rules the evaluation's parts keep: a part without questions in the range closes, and Back
 * ends a part early (the speaking parts go on to the next one).
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationRulesTest extends PracticeTestCase {

    /** A part of the evaluation, as the countdown before it opens it. */
    private static Activity part(Activity from, Class<? extends Activity> screen, String range, String type, PracticeModeActivity.PageType page) {
        // The range goes in as a one-item list under range_id. practice_type and page_type may be
        // null, as read-aloud passes, and speed and way are fixed at "1".
        Intent intent = new Intent(from, screen);
        intent.putStringArrayListExtra("range_id", new ArrayList<>(Arrays.asList(range)));
        intent.putExtra("practice_type", type);
        intent.putExtra("page_type", page);
        intent.putExtra("speed", "1");
        intent.putExtra("way", "1");
        return open(intent);
    }

    /** Presses Back and confirms. */
    private static void back(Activity part) {
        part.onBackPressed();
        // Back opens a confirmation dialog; the part only ends once its positive button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive));
    }

    @Test
    public void aRangeWithoutQuestionsClosesThePart() {
        Activity main = practiceTab("13800000001");
        ScoreInfo earlier = new ScoreInfo();
        earlier.setScore(80);
        earlier.setScore_id("1");
        // An earlier score is stored first so the check below can show that opening Part 1 clears
        // the scores.
        DaoHelper.getInstance().save(earlier);
        // Range "9" has no questions, so the part is expected to close itself.
        Activity readAloud = part(main, EvaluationReadAloudActivity.class, "9", null, null);
        // the scores of an earlier evaluation are gone as Part 1 opens
        assertEquals(0, DaoHelper.getInstance().queryAll(ScoreInfo.class).size());
        waitFor(readAloud::isFinishing);
        assertEquals("未获取到题目", ShadowToast.getTextOfLatestToast());

        // Clearing the toast keeps the second check from passing on the first part's toast.
        ShadowToast.reset();
        Activity practice = part(main, EvaluationPracticeActivity.class, "9", "1", PracticeModeActivity.PageType.PAGE_LOOK_SAY);
        waitFor(practice::isFinishing);
        assertEquals("未获取到题目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backEndsAPartEarly() {
        Activity main = practiceTab("13800000001");
        // Type "1" on the look-and-say page is the interpreting part, Part 2, so ending it early
        // leads to the Part 3 countdown.
        Activity interpreting = part(main, EvaluationPracticeActivity.class, "1", "1", PracticeModeActivity.PageType.PAGE_LOOK_SAY);
        page(interpreting, R.id.tv_question, "你好。");
        back(interpreting);
        assertEquals("Part3 人机对话", text(next(interpreting, ModuleTimeActivity.class), R.id.part_name));

        // Type "2" on the answer page is the dialogue part, Part 3, whose Back leads on to the
        // Part 4 countdown.
        Activity dialogue = part(main, EvaluationPracticeActivity.class, "1", "2", PracticeModeActivity.PageType.PAGE_ANSWER);
        page(dialogue, R.id.tv_question, "What is your name?");
        back(dialogue);
        assertEquals("Part4 话题复述", text(next(dialogue, ModuleTimeActivity.class), R.id.part_name));

        Activity readAloud = part(main, EvaluationReadAloudActivity.class, "1", null, null);
        // Back is pressed only after the sentence list is set, so the part has loaded before it is
        // ended.
        waitFor(() -> ((ListView) readAloud.findViewById(R.id.listView1)).getAdapter() != null);
        back(readAloud);
        // Read-aloud has no next countdown checked; finishing is all Back is expected to do.
        assertTrue(readAloud.isFinishing());
    }
}
