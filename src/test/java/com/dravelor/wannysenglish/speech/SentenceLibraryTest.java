/*
 * Robolectric tests for the sentence library (practice type 9) and the word library (practice type
 * 10), both reached through PracticeRangeActivity2. The first test walks from the mode screen
 * through the way and speed screens to the library. There it picks two unpractised sentences and
 * starts a practice. It then scores one answer straight against the server with the app's own
 * check request. Reopening the library shows the raised count, and the test checks the popup
 * filter by practice count. The second test starts word making, is refused with no word picked,
 * then picks one.
 */
package com.dravelor.wannysenglish.speech;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dravelor.server.Store;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.CheckQuestionSend;
import com.dravelor.wannysenglish.ui.activity.PracticeActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeActivity2;
import com.dravelor.wannysenglish.ui.activity.practice.MakeWordActivity;
import com.dravelor.wannysenglish.ui.activity.practice.SentenceLibraryActivity;
import com.dravelor.wannysenglish.ui.activity.practice.SentenceLibraryModeSelectActivity;
import com.dravelor.wannysenglish.ui.activity.practice.WordLibraryActivity;
import com.dravelor.wannysenglish.ui.activity.practice.WordLibraryModeSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sentence and word libraries (reached from the range screen, practice types 9 and 10): a
 * practice way, the sentences or words of the ranges with how often each was practised, a filter
 * by that count, and the picked ones practised.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceLibraryTest extends SpeechTestCase {

    /**
     * Builds a fresh view for the adapter position, so a row can be checked even when it is not on
     * screen; the tests read position 1 as the first sentence.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void pickSentencesByPracticeCountAndPractiseThem() {
        signInAs("13800000002");
        Activity mode = startRanges(open(PracticeRangeActivity2.class, practiceType(9)), 0);
        assertTrue(mode instanceof SentenceLibraryModeSelectActivity);
        tap(mode.findViewById(R.id.kouyi_layout));
        Activity way = next(mode);
        tap(way.findViewById(R.id.ll_mode1));
        Activity single = next(way);
        tap(single.findViewById(R.id.ll_mode1));
        Activity library = next(single);
        assertTrue(library instanceof SentenceLibraryActivity);

        View notPractised = page(library, 0);
        ListView list = notPractised.findViewById(R.id.list_view);
        // The count leaves out the header and footer rows, so four sentences are expected.
        waitFor(() -> ListenImitateTest.rows(list) == 4);
        assertEquals("你好。", text(row(list, 1), R.id.chinese_sentences));
        // Each row shows how often its sentence was practised; a fresh sentence starts at zero.
        assertEquals("0/50", text(row(list, 1), R.id.prictice_num));

        // Rows 1 and 2 pick two sentences; the "1/2" index below shows both reached the practice.
        clickItem(list, 1);
        clickItem(list, 2);
        tap(notPractised.findViewById(R.id.start_sentences_layout));
        Activity practice = next(library);
        assertTrue(practice instanceof PracticeActivity);
        waitFor(() -> "1/2".equals(text(practice, R.id.tv_index)));

        // the first sentence answered in that practice counts once
        CheckQuestionSend check = new CheckQuestionSend(app(), false);
        CheckQuestionSend.CheckQuestionSendData answer = new CheckQuestionSend.CheckQuestionSendData();
        answer.setType("1");
        // The rid is read from the first session row the server stored, the one the practice just
        // opened, so the answer counts within that session.
        answer.setRid(Store.str(server.store().table("practice", "sessions").get(0).getAsJsonObject(), "rid"));
        check.setData(answer);
        answer.setId("1");
        answer.setAnswer("hello");
        request(check, CheckQuestionReceive.class);

        // Opening the library again with the same intent reloads the counts, and sentence 1 now
        // shows one practice.
        Activity again = open(SentenceLibraryActivity.class, library.getIntent());
        View page = page(again, 0);
        ListView counted = page.findViewById(R.id.list_view);
        waitFor(() -> ListenImitateTest.rows(counted) == 4 && "1/50".equals(text(row(counted, 1), R.id.prictice_num)));
        tap(page.findViewById(R.id.select_prictice_menu));
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        ListView counts = menu.getContentView().findViewById(R.id.lvPopwindow_direct);
        // Entry 2 of the popup is the 00-09 band.
        assertEquals("00-09遍", text(counts.getAdapter().getView(2, null, counts), android.R.id.text1));
        // Choosing entry 3 leaves no rows, as none of the four sentences matches it.
        clickItem(counts, 3);
        assertEquals(0, ListenImitateTest.rows(counted));
        tap(page.findViewById(R.id.select_prictice_menu));
        // Choosing the 00-09 band again brings back all four rows, since every count is below ten.
        clickItem(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopwindow_direct), 2);
        assertEquals(4, ListenImitateTest.rows(counted));
    }

    /** The word library (practice type 10): the words of the range to make, picked and practised. */
    @Test
    public void pickWordsToMake() {
        signInAs("13800000002");
        Activity mode = startRanges(open(PracticeRangeActivity2.class, practiceType(10)), 1);
        assertTrue(mode instanceof WordLibraryModeSelectActivity);
        tap(mode.findViewById(R.id.ll_make_word));
        Activity library = next(mode);
        assertTrue(library instanceof WordLibraryActivity);
        View words = page(library, 0);
        ListView list = words.findViewById(R.id.list_view);
        // The range holds three words between the header and footer rows.
        waitFor(() -> ListenImitateTest.rows(list) == 3);
        // A word shows with blanks for the letters to fill, beside its Chinese meaning.
        assertEquals("sing__", text(row(list, 1), R.id.english_sentences));
        assertEquals("歌手", text(row(list, 1), R.id.chinese_sentences));
        tap(words.findViewById(R.id.start_sentences_layout));
        // Starting with no word picked only shows this toast; no screen opens.
        assertEquals("你还没有选择单词哦", ShadowToast.getTextOfLatestToast());
        clickItem(list, 3);
        tap(words.findViewById(R.id.start_sentences_layout));
        Activity make = next(library);
        assertTrue(make instanceof MakeWordActivity);
        // The one picked word makes a practice of one question.
        waitFor(() -> "1/1".equals(text(make, R.id.tv_index)));
    }
}
