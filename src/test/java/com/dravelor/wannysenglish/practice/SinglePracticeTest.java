package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Interpretation practice, one question at a time: the recogniser's text is checked, right
 * or wrong with the right answer shown; a question is collected; the last page ends the practice,
 * and the points earned reach the tree as the kind the way feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePracticeTest extends PracticeTestCase {

    @Test
    public void lookAndSayOneByOne() {
        Activity main = practiceTab("13800000001");
        Activity ways = pickRanges(go(go(main, R.id.ll_imitate), R.id.kouyixunlian), 0);
        Activity speeds = go(ways, R.id.ll_mode1);
        assertEquals("单发", text(speeds, R.id.tv_mode1));
        Activity practice = go(speeds, R.id.ll_mode1);
        View first = page(practice, R.id.tv_question, "你好。");
        assertEquals("1/4", text(practice, R.id.tv_index));
        // Nothing said: the recogniser ends with its no-speech error and the page records again.
        tap(first.findViewById(R.id.ll_record));
        pass(5000);
        assertEquals("你好像没说话哦", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(first, R.id.ll_record));
        assertEquals("回答正确", speak(first, "Hello"));

        tap(first.findViewById(R.id.btn_next));
        View second = page(practice, R.id.tv_question, "早上好。");
        assertEquals("回答错误", speak(second, "good night"));
        assertEquals("正确答案：Good morning.", text(second, R.id.tv_right_answer));
        tap(second.findViewById(R.id.iv_collect));
        waitFor(() -> Store.find(server.store().table("practice", "collect"), "tid", "2") != null);
        assertEquals("1", Store.str(Store.find(server.store().table("practice", "collect"), "tid", "2"), "type"));

        // The question index goes to the last page.
        tap(practice.findViewById(R.id.tv_index));
        pick(shadowOf(app()).getLatestPopupWindow().getContentView().<GridView>findViewById(R.id.gd_g), 3);
        View last = page(practice, R.id.tv_question, "再见。");
        speak(last, "goodbye");
        tap(last.findViewById(R.id.btn_next));
        waitFor(practice::isFinishing);
        JsonObject session = Store.find(server.store().table("practice", "sessions"), "user_id", "1");
        assertNotNull(session.get("finished"));
        assertEquals(3, session.getAsJsonObject("answers").size());

        // The two right answers' points reach the tree as rain, the kind interpretation feeds:
        // its total, the rain beside an unchanged sunshine, and a row of today.
        tap(main.findViewById(R.id.layout_tree));
        waitFor(() -> "37/100".equals(text(main, R.id.progress_value)));
        assertEquals("14", text(main, R.id.rain_value));
        assertEquals("15", text(main, R.id.sunshine_value));
        ListView days = main.findViewById(R.id.tree_list);
        View today = days.getAdapter().getView(2, null, days);
        assertEquals(LocalDate.now().toString(), text(today, R.id.time_text));
        assertEquals("口译训练获取2雨露", text(today, R.id.sun_value));
    }
}
