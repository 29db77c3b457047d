package com.dravelor.wannysenglish.speech;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.ui.activity.practice.NotRepeatReadAloudActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudChaptersActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudPraRecordActivity;
import com.dravelor.wannysenglish.ui.activity.practice.ReadAloudScoreActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read aloud: a range, read along with the voice; each sentence heard is scored by the server and
 * kept as a ScoreInfo row; after three minutes of reading, the score and the record list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest extends SpeechTestCase {

    private static List<ScoreInfo> scores() {
        return DaoHelper.getInstance().queryAll(ScoreInfo.class);
    }

    @Test
    public void readAlongThenScoreAndRecords() {
        SharedPreferencesUtil.saveInt("read_aloud_speed", 1);
        Activity mode = startRanges(enter("13800000002", R.id.dashengdu), 0);
        assertTrue(mode instanceof ReadAloudModeSelectActivity);
        mode.findViewById(R.id.ll_repeat).performClick();
        ReadAloudActivity read = (ReadAloudActivity) next(mode);
        ListView list = read.findViewById(R.id.listView1);
        // the sentences of the range between a blank header and footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);

        SpeechRecognizer.say("Good morning everyone");
        read.findViewById(R.id.ll_record_start).performClick();
        // the voice plays, then the recording hears the sentence and the server scores it
        pass(600);
        assertEquals("录音中...", text(read, R.id.tv_status));
        pass(1100);
        waitFor(() -> scores().size() == 1);
        assertEquals(100, scores().get(0).getScore());
        assertEquals("1", scores().get(0).getScore_id());

        // three minutes of reading end the practice when the sentence's time is up
        pass(180_000);
        Activity score = awaitNext(read);
        assertTrue(score instanceof ReadAloudScoreActivity);
        waitFor(() -> !"0".equals(text(score, R.id.sun_value)));
        assertEquals("1", text(score, R.id.sun_value));
        assertEquals("3", text(score, R.id.time_value));
        assertEquals("100", text(score, R.id.score_value));

        score.findViewById(R.id.practice_record_layout).performClick();
        Activity records = next(score);
        assertTrue(records instanceof ReadAloudPraRecordActivity);
        ListView rows = records.findViewById(R.id.list_view);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("100", text(rows.getAdapter().getView(0, null, rows), R.id.read_aloud_score));
        assertEquals("0", text(rows.getAdapter().getView(1, null, rows), R.id.read_aloud_score));

        // A record's voice takes the shared player; reading again still records after the voice.
        tap(rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_yuanyin));
        pass(1000);
        tap(score.findViewById(R.id.again_btn_layout));
        shadowOf(read).receiveResult(score.getIntent(), Activity.RESULT_OK, null);
        read.findViewById(R.id.ll_record_start).performClick();
        pass(600);
        assertEquals("录音中...", text(read, R.id.tv_status));
    }

    /** The chapter screen hands its range and the chapter on; reading alone scores each sentence. */
    @Test
    public void chapterThenReadAlone() {
        signInAs("13800000003");
        Intent intent = ranges("2");
        intent.putExtra("chapters", "3");
        Activity chapters = open(ReadAloudChaptersActivity.class, intent);
        GridView grid = chapters.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        clickItem(grid, 1);
        Activity mode = next(chapters);
        assertEquals("2", mode.getIntent().getStringExtra("chapters"));
        mode.findViewById(R.id.ll_not_Repeat).performClick();
        Activity read = next(mode);
        assertTrue(read instanceof NotRepeatReadAloudActivity);
        assertEquals("2", read.getIntent().getStringExtra("chapters"));
        ListView list = read.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("This is my school bag.", text(list.getAdapter().getView(1, null, list), R.id.textView2));

        SpeechRecognizer.say("this is my bag");
        read.findViewById(R.id.ll_record_start).performClick();
        // recording starts half a second after the sentence comes up, with no voice played
        pass(600);
        assertEquals("录音中...", text(read, R.id.tv_status));
        pass(1100);
        waitFor(() -> scores().size() == 1);
        assertEquals(89, scores().get(0).getScore());
        assertEquals("5", scores().get(0).getScore_id());
    }
}
