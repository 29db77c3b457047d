package com.dravelor.wannysenglish.eval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.practice.PracticeTestCase;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationContentActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationPracticeActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationRangeActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationReadAloudActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationResultActivity;
import com.dravelor.wannysenglish.ui.activity.evaluation.ModuleTimeActivity;
import com.dravelor.wannysenglish.ui.activity.practice.DictationActivity;
import com.dravelor.wannysenglish.ui.activity.practice.HTXSActivity;
import com.dravelor.wannysenglish.ui.widget.EvaluationReadAloudRecordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The evaluation, started by its intent after logging in: a range is picked, then after each
 * part's countdown the sentences are read aloud (scores kept on the device), the Chinese is said
 * in English, questions are answered, a topic is retold and words are written from dictation; the
 * result screen ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends PracticeTestCase {

    /**
     * Part 2 or 3: says the texts to the questions in turn and goes on; returns the verdicts, once
     * the part has ended and started the next countdown.
     */
    private static List<String> speakAll(Activity practice, String[] questions, String... texts) {
        String[] verdicts = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            View page = page(practice, R.id.tv_question, questions[i]);
            verdicts[i] = speak(page, texts[i]);
            tap(page.findViewById(R.id.btn_next));
        }
        waitFor(practice::isFinishing);
        return Arrays.asList(verdicts);
    }

    /** The countdown of PART, which opens the part's SCREEN once its three seconds are over. */
    private static <T extends Activity> T countDown(Activity from, String part, Class<T> screen) {
        Activity timer = next(from, ModuleTimeActivity.class);
        assertEquals(part, text(timer, R.id.part_name));
        pass(3000);
        assertTrue(timer.isFinishing());
        return next(timer, screen);
    }

    /** The answers given in the user's latest session of question type TYPE. */
    private static JsonObject answers(String type) {
        JsonArray mine = Store.filter(Store.filter(server.store().table("practice", "sessions"), "user_id", "1"), "type", type);
        return mine.get(mine.size() - 1).getAsJsonObject().getAsJsonObject("answers");
    }

    @Test
    public void rangeThenFivePartsThenResult() {
        Activity ranges = open(new Intent(practiceTab("13800000001"), EvaluationRangeActivity.class));
        GridView grid = ranges.findViewById(R.id.grid_view);
        // Nine ranges, with a blank cell at the start of each row of three.
        waitFor(() -> grid.getAdapter().getCount() == 13);
        pick(grid, 3);
        assertNull(shadowOf(ranges).getNextStartedActivity());
        pick(grid, 1);
        Activity content = next(ranges, EvaluationContentActivity.class);
        assertEquals(Arrays.asList("1"), content.getIntent().getStringArrayListExtra("range_id"));

        tap(content.findViewById(R.id.start_evaluation_one));
        Activity readAloud = countDown(content, "Part1 大声读", EvaluationReadAloudActivity.class);
        // Part 1: the sentences scroll past; each is read while it is the current one, and its
        // score is kept on the device.
        ListView list = readAloud.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null);
        int sentences = list.getAdapter().getCount() - 2;
        assertTrue(sentences > 1);
        EvaluationReadAloudRecordView recorder = readAloud.findViewById(R.id.e_read_aloud_record_view);
        tap(readAloud.findViewById(R.id.ll_record_start));
        pass(500);
        for (int i = 0; i < sentences; i++) {
            assertEquals("录音中...", text(readAloud, R.id.tv_status));
            QuestionInfo sentence = (QuestionInfo) list.getAdapter().getItem(i + 1);
            SpeechRecognizer.say(i == 0 ? "nothing like it" : sentence.getProblem());
            pass(1000);
            int kept = i + 1;
            waitFor(() -> DaoHelper.getInstance().queryAll(ScoreInfo.class).size() == kept);
            if (i + 1 < sentences) {
                // the next sentence comes once this one's reading time is over
                waitSeconds(30, () -> recorder.getQuestion_num() == kept);
            }
        }
        List<ScoreInfo> scores = DaoHelper.getInstance().queryAll(ScoreInfo.class);
        assertEquals(((QuestionInfo) list.getAdapter().getItem(1)).getId(), scores.get(0).getScore_id());
        assertTrue(scores.get(0).getScore() < 50);
        assertEquals(100, scores.get(sentences - 1).getScore());
        waitSeconds(30, readAloud::isFinishing);

        // Part 2: the Chinese is said in English; a page shows the right answer and collects.
        Activity interpreting = countDown(readAloud, "Part2 口译训练", EvaluationPracticeActivity.class);
        View first = page(interpreting, R.id.tv_question, "你好。");
        assertEquals("1/4", text(interpreting, R.id.tv_index));
        assertEquals("回答错误", speak(first, "good night"));
        assertEquals("正确答案：Hello.", text(first, R.id.tv_right_answer));
        tap(first.findViewById(R.id.iv_collect));
        waitFor(() -> Store.find(server.store().table("practice", "collect"), "tid", "1") != null);
        assertEquals("1", Store.str(Store.find(server.store().table("practice", "collect"), "tid", "1"), "type"));
        tap(first.findViewById(R.id.btn_next));
        assertEquals(Arrays.asList("回答正确", "回答正确", "回答正确"), speakAll(interpreting,
                new String[]{"早上好。", "谢谢你。", "再见。"}, "Good morning", "thanks", "goodbye"));
        assertEquals(4, answers("1").size());

        // Part 3: questions heard are answered.
        Activity dialogue = countDown(interpreting, "Part3 人机对话", EvaluationPracticeActivity.class);
        assertEquals(Arrays.asList("回答正确", "回答正确"), speakAll(dialogue,
                new String[]{"What is your name?", "How are you?"}, "My name is Tom", "I am fine thank you"));
        assertEquals(2, answers("2").size());

        // Part 4: a topic is retold.
        Activity retelling = countDown(dialogue, "Part4 话题复述", HTXSActivity.class);
        ListView topic = retelling.findViewById(R.id.listView1);
        waitFor(() -> topic.getAdapter() != null);
        assertEquals("My family", text(retelling, R.id.tv_title));
        tap(retelling.findViewById(R.id.ll_record_start));
        SpeechRecognizer.say("My family");
        pass(1000);
        waitFor(() -> answers("5").size() == 1);
        tap(retelling.findViewById(R.id.ll_readaloud_recording));
        assertTrue(retelling.isFinishing());

        // Part 5: the words heard are written.
        Activity dictation = countDown(retelling, "Part5 听写", DictationActivity.class);
        for (String[] word : new String[][]{{"苹果", "apple"}, {"书", "book"}, {"猫", "cat"}, {"书桌", "desk"}}) {
            View page = page(dictation, R.id.question_meaning, word[0]);
            type(page, word[1]);
            assertEquals("回答正确", await(page, R.id.question_result));
            tap(page.findViewById(R.id.next_question));
        }
        waitFor(dictation::isFinishing);
        Activity result = next(dictation, EvaluationResultActivity.class);
        assertEquals(Arrays.asList("1"), result.getIntent().getStringArrayListExtra("range_id"));
    }
}
