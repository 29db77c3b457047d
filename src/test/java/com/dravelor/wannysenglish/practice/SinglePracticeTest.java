package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: interpretation practice, one question at a time: the recogniser's text is checked, right
 * or wrong with the right answer shown; a question is collected; the last page ends the practice.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePracticeTest extends PracticeTestCase {

    /** Records on the page shown and says TEXT; returns the page once it shows the verdict. */
    private static View answer(Activity practice, String text) {
        View page = page(practice);
        tap(page.findViewById(R.id.ll_record));
        SpeechRecognizer.say(text);
        pass(1000);
        waitFor(() -> shown(page, R.id.tv_result));
        return page;
    }

    @Test
    public void lookAndSayOneByOne() {
        signInAs("13800000001");
        Intent start = new Intent();
        start.putExtra("practice_type", 1);
        start.putExtra("page_type", PracticeModeActivity.PageType.PAGE_KOUYI);
        start.putStringArrayListExtra("range_id", new ArrayList<>(Arrays.asList("1")));
        Activity ways = open(PracticeModeActivity.class, start);
        assertEquals("看中文说英文", text(ways.getWindow().getDecorView(), R.id.tv_mode1));
        tap(ways.findViewById(R.id.ll_mode1));
        Activity speeds = next(ways);
        assertEquals("单发", text(speeds.getWindow().getDecorView(), R.id.tv_mode1));
        tap(speeds.findViewById(R.id.ll_mode1));
        Activity practice = next(speeds);
        waitFor(() -> "1/4".equals(text(practice.getWindow().getDecorView(), R.id.tv_index)));

        View first = page(practice);
        waitFor(() -> "你好。".equals(text(first, R.id.tv_question)));
        // Nothing said: the recogniser ends with its no-speech error and the page records again.
        tap(first.findViewById(R.id.ll_record));
        pass(5000);
        assertEquals("你好像没说话哦", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(first, R.id.ll_record));

        answer(practice, "Hello");
        assertEquals("回答正确", text(first, R.id.tv_result));

        tap(first.findViewById(R.id.btn_next));
        View second = page(practice);
        waitFor(() -> "早上好。".equals(text(second, R.id.tv_question)));
        answer(practice, "good night");
        assertEquals("回答错误", text(second, R.id.tv_result));
        assertEquals("正确答案：Good morning.", text(second, R.id.tv_right_answer));

        tap(second.findViewById(R.id.iv_collect));
        waitFor(() -> Store.filter(server.store().table("practice", "collect"), "tid", "2").size() == 1);
        assertEquals("1", Store.str(Store.filter(server.store().table("practice", "collect"), "tid", "2").get(0).getAsJsonObject(), "type"));

        ViewPager pager = (ViewPager) practice.findViewById(R.id.view_pager);
        pager.setCurrentItem(3);
        idle();
        View last = page(practice);
        waitFor(() -> "再见。".equals(text(last, R.id.tv_question)));
        answer(practice, "goodbye");
        tap(last.findViewById(R.id.btn_next));
        waitFor(practice::isFinishing);
        JsonObject session = Store.filter(server.store().table("practice", "sessions"), "user_id", "1").get(0).getAsJsonObject();
        assertNotNull(session.get("finished"));
        assertEquals(3, session.getAsJsonObject("answers").size());
    }
}
