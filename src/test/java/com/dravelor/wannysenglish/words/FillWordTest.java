package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fill word: in exam mode the keyboard fills the blanks of the word, in train mode one of the
 * offered pieces does; the server checks the word, and a wrong one is kept by its mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FillWordTest extends WordsTestCase {

    @Test
    public void blanksAreFilledByKeyboardInExamAndByOptionsInTrain() {
        signInAs("13800000003");
        Activity exam = enter(R.id.ll_fill_word, "1", R.id.ll_exam_type, "practice.FillWordActivity", new Intent());

        View page = page(exam);
        assertEquals("a__le", text(page, R.id.question_word));
        assertEquals("苹果", text(page, R.id.question_meaning));
        type(page, "p");
        assertEquals("ap_le", text(page, R.id.question_word));
        type(page, "p");
        assertEquals("回答正确", verdict(page));
        assertEquals("apple", text(page, R.id.question_word));
        click(page, R.id.next_question);
        View second = page(exam);
        assertEquals("b__k", text(second, R.id.question_word));
        type(second, "eo");
        assertEquals("回答错误", verdict(second));
        assertEquals("正确答案：book", text(second, R.id.question_answer));

        click(exam, R.id.fill_word_question_index);
        GridView index = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.gd_g);
        assertEquals(4, index.getCount());
        index.performItemClick(index.getAdapter().getView(3, null, index), 3, 3);
        View fourth = page(exam);
        assertEquals("d__k", text(fourth, R.id.question_word));
        assertEquals("4/4", ((TextView) exam.findViewById(R.id.tv_index)).getText().toString());

        click(exam, R.id.fill_word_model);
        Activity train = next(exam);
        View option = page(train);
        assertEquals("a__le", text(option, R.id.question_word));
        GridView grid = option.findViewById(R.id.answer_select);
        assertEquals(4, grid.getCount());
        assertEquals("bb", ((com.dravelor.wannysenglish.entity.WordInfo) grid.getItemAtPosition(1)).getWord());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("abble", text(option, R.id.question_word));
        assertEquals("回答错误", verdict(option));
        assertEquals("正确答案：apple", text(option, R.id.question_answer));

        JsonArray wrong = server.store().table("practice", "wrong");
        assertEquals("5", Store.str(Store.find(wrong, "tid", "602"), "type"));
        assertEquals("6", Store.str(Store.find(wrong, "tid", "601"), "type"));
    }
}
