package com.dravelor.wannysenglish.speech;

import android.app.Activity;
import android.widget.ListView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Topic retelling: a topic of the range retold sentence by sentence as the list moves on, each
 * sentence heard scored by the server; the score over the topic, the reference answer, and the
 * next topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicRetellingTest extends SpeechTestCase {

    /** How many sentences of the topic the server has heard. */
    private static int retold() {
        JsonArray sessions = server.store().table("practice", "sessions");
        return sessions.get(sessions.size() - 1).getAsJsonObject().getAsJsonObject("answers").size();
    }

    @Test
    public void retellTopicThenScoreAnswerAndNextTopic() {
        SharedPreferencesUtil.saveInt("htfs_speed", 1);
        Activity topic = startRanges(enter("13800000003", R.id.huatifushu), 0);
        ListView rows = topic.findViewById(R.id.listView1);
        waitFor(() -> "My family".equals(text(topic, R.id.tv_title)));
        // the topic and its four sentences, between a blank header and footer
        assertEquals(7, rows.getAdapter().getCount());

        SpeechRecognizer.say("my family");
        tap(topic.findViewById(R.id.ll_record_start));
        pass(1100);
        waitFor(() -> retold() == 1);
        // the list moves on to the next sentence every five seconds
        SpeechRecognizer.say("there are three people in my family");
        waitFor(() -> {
            pass(50);
            return retold() == 2;
        });
        answered(); // the second score has reached the screen
        tap(topic.findViewById(R.id.ll_readaloud_recording));

        Activity score = next(topic);
        assertEquals("My family", text(score, R.id.tv_title));
        // two sentences of five retold right
        waitFor(() -> "40".equals(text(score, R.id.htfs_score)));
        tap(score.findViewById(R.id.answer_layou));
        Activity answer = next(score);
        assertEquals("My family", text(answer, R.id.answer_title));
        assertEquals("There are three people in my family.My father is a doctor.My mother is a teacher.I love my family.",
                text(answer, R.id.answer_text));

        tap(score.findViewById(R.id.next_HT));
        Activity nextTopic = next(score);
        waitFor(() -> "My school".equals(text(nextTopic, R.id.tv_title)));
    }
}
