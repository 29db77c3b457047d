package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A word collected in practice and a word got wrong are practised again from the Mine tab's lists:
 * the collected one stays collected, the wrong one leaves its list once given right.
 */
@RunWith(RobolectricTestRunner.class)
public class KeptWordsTest extends WordsTestCase {

    @Test
    public void collectedAndWrongWordsArePractisedAgain() {
        signInAs("13800000003");
        Activity make = enter(R.id.ll_make_word, "2", 0, "practice.MakeWordActivity", new Intent());
        View page = page(make);
        click(page, R.id.iv_collect);
        waitFor(() -> Store.find(server.store().table("practice", "collect"), "tid", "705") != null);
        type(page, "ed");
        assertEquals("回答错误", verdict(page));
        assertEquals("7", Store.str(Store.find(server.store().table("practice", "wrong"), "tid", "705"), "type"));
        make.finish();

        Activity collected = kept(false, R.id.make_word_layout, "practice.MakeWordActivity");
        View again = page(collected);
        assertEquals("sing__", text(again, R.id.question_word));
        assertFalse(shown(again, R.id.iv_collect));
        assertEquals("完成练习", text(again, R.id.next_question));
        type(again, "er");
        assertEquals("回答正确", verdict(again));
        click(again, R.id.next_question);
        assertEquals(true, collected.isFinishing());

        Activity wrong = kept(true, R.id.make_word_layout, "practice.MakeWordActivity");
        View retry = page(wrong);
        assertEquals("sing__", text(retry, R.id.question_word));
        type(retry, "er");
        assertEquals("回答正确", verdict(retry));
        assertNull(Store.find(server.store().table("practice", "wrong"), "tid", "705"));
        assertEquals("7", Store.str(Store.find(server.store().table("practice", "collect"), "tid", "705"), "type"));
    }
}
