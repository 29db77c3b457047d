package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.entity.WordInfo;
import com.dravelor.wannysenglish.practice.PracticeTestCase;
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
public class FillWordTest extends PracticeTestCase {

    @Test
    public void blanksAreFilledByKeyboardInExamAndByOptionsInTrain() {
        Activity exam = go(wordPractice(practiceTab("13800000003"), R.id.ll_fill_word, 0), R.id.ll_exam_type);
        View page = page(exam, R.id.question_meaning, "苹果");
        assertEquals("a__le", text(page, R.id.question_word));
        // Each typed letter fills one blank. One "p" turns "a__le" into "ap_le", and the second
        // "p" completes "apple" and brings the verdict.
        type(page, "p");
        assertEquals("ap_le", text(page, R.id.question_word));
        type(page, "p");
        assertEquals("回答正确", await(page, R.id.question_result));
        assertEquals("apple", text(page, R.id.question_word));
        tap(page.findViewById(R.id.next_question));
        View second = page(exam, R.id.question_meaning, "书");
        assertEquals("b__k", text(second, R.id.question_word));
        // Two letters fill both blanks of "b__k", giving "beok". The verdict is wrong, and the
        // answer line names "book".
        type(second, "eo");
        assertEquals("回答错误", await(second, R.id.question_result));
        assertEquals("正确答案：book", text(second, R.id.question_answer));

        tap(exam.findViewById(R.id.fill_word_question_index));
        // The index is read from the latest popup window, so the tap above must have opened it.
        // Its grid has one cell per question, four here.
        GridView index = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.gd_g);
        assertEquals(4, index.getCount());
        // Position 3 is the fourth question, which is why the counter then reads 4/4.
        pick(index, 3);
        assertEquals("d__k", text(page(exam, R.id.question_meaning, "书桌"), R.id.question_word));
        assertEquals("4/4", text(exam, R.id.tv_index));

        Activity train = go(exam, R.id.fill_word_model);
        View option = page(train, R.id.question_meaning, "苹果");
        assertEquals("a__le", text(option, R.id.question_word));
        GridView grid = option.findViewById(R.id.answer_select);
        assertEquals(4, grid.getCount());
        // Option 1 holds the piece "bb". Picking it fills both blanks of "a__le" at once, giving
        // the wrong word "abble".
        assertEquals("bb", ((WordInfo) grid.getItemAtPosition(1)).getWord());
        pick(grid, 1);
        assertEquals("abble", text(option, R.id.question_word));
        assertEquals("回答错误", await(option, R.id.question_result));
        assertEquals("正确答案：apple", text(option, R.id.question_answer));

        // One wrong answer was given in each mode, and the two rows are expected to carry
        // different type values.
        JsonArray wrong = server.store().table("practice", "wrong");
        assertEquals("5", Store.str(Store.find(wrong, "tid", "602"), "type"));
        assertEquals("6", Store.str(Store.find(wrong, "tid", "601"), "type"));
    }
}
