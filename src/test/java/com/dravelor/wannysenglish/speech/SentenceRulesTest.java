/*
 * Robolectric tests of the rules behind the speech practices, checked both on the screens and by
 * calling the server directly through the app's request classes. The private helpers build one
 * request each and return the parsed data. session returns the rid that imitate must carry, and
 * sentences returns a sentence list with the ids still choosable today and the allowed count.
 * refused expects a request to throw Failure with a given message. The first test covers the daily
 * cap, the practised list, reset and a reset with no ids, and the second covers which imitate
 * tiles a plain member may open.
 */
package com.dravelor.wannysenglish.speech;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetSentenceReceive;
import com.dravelor.wannysenglish.http.model.receive.ResetDataReceive;
import com.dravelor.wannysenglish.http.model.send.CheckJTMFQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.http.model.send.ResetDataSend;
import com.dravelor.wannysenglish.http.model.send.SentenceSend;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeActivity2;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.practice.JTMFNotPractiseSentenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the speech practices rest on: the day's number of new listen-and-imitate sentences,
 * practised sentences and their reset, and readings checked only within their own session.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceRulesTest extends SpeechTestCase {

    /**
     * Returns a mutable ArrayList because the request setters take ArrayList.
     */
    private static ArrayList<String> list(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /** A session as the practice screens start it (10014). */
    private static String session(String type, ArrayList<String> grade, ArrayList<String> itemIds) {
        // Way and speed are fixed at "1"; grade holds the ranges and itemIds the sentences picked
        // for the session.
        GetQuestionSend send = new GetQuestionSend(app());
        GetQuestionSend.GetQuestionSendData data = new GetQuestionSend.GetQuestionSendData();
        data.setType(type);
        data.setWay("1");
        data.setSpeed("1");
        data.setGrade(grade);
        data.setItem_ids(itemIds);
        send.setData(data);
        return request(send, GetQuestionReceive.class).getData().getRid();
    }

    /**
     * Scores one reading: ID is the sentence, RID the session it was picked in, and TEXT what the
     * recogniser heard.
     */
    private static CheckQuestionReceive.QuestionAnswerData imitate(String rid, String id, String text) {
        CheckJTMFQuestionSend send = new CheckJTMFQuestionSend(app());
        CheckJTMFQuestionSend.CheckJTMFQuestionSendData data = new CheckJTMFQuestionSend.CheckJTMFQuestionSendData();
        data.setType("1");
        data.setId(id);
        data.setRid(rid);
        data.setAnswer(text);
        send.setData(data);
        return request(send, CheckQuestionReceive.class).getData();
    }

    /**
     * Lists a type's sentences in the given state for RANGES, with the ids still choosable today
     * and the permitted count.
     */
    private static GetSentenceReceive.GetSentenceReceiveData sentences(String type, String state, String... ranges) {
        SentenceSend send = new SentenceSend(app());
        SentenceSend.GetQuestionSendData data = new SentenceSend.GetQuestionSendData();
        data.setType(type);
        data.setWay("1");
        data.setState(state);
        data.setGrade(list(ranges));
        send.setData(data);
        return request(send, GetSentenceReceive.class).getData();
    }

    /** The first sentence a list shows, or null when it shows none. */
    private static String first(ListView list) {
        // Returns null when the adapter is missing too, since rows then gives -1.
        return ListenImitateTest.rows(list) < 1 ? null : text(list.getAdapter().getView(1, null, list), R.id.english_sentences);
    }

    /**
     * The request must throw Failure carrying WORD; if it returns normally, fail() ends the test.
     */
    private static void refused(String word, Runnable request) {
        try {
            request.run();
            fail();
        } catch (Failure e) {
            assertEquals(word, e.getMessage());
        }
    }

    @Test
    public void sentencesPickedTodayStayPickableAndResetMakesThemNew() {
        signInAs("13800000001");
        // Sentences 1 and 2 are picked into one type-4 session, but only sentence 1 is read, so
        // sentence 2 stays picked but unread.
        String rid = session("4", list("1"), list("1", "2"));
        imitate(rid, "1", "how are you today");

        Activity lists = open(JTMFNotPractiseSentenceActivity.class, ranges("1"));
        View notPractised = page(lists, 0);
        ListView rest = notPractised.findViewById(R.id.list_view);
        // Sentence 1 has moved to the practised tab, leaving three here.
        waitFor(() -> ListenImitateTest.rows(rest) == 3);
        // the one picked today but not read yet is marked, and takes no more of the day's two
        View picked = rest.getChildAt(1);
        assertEquals("I am fine, thank you.", text(picked, R.id.english_sentences));
        assertEquals(View.VISIBLE, picked.findViewById(R.id.choose_ll).getVisibility());
        assertEquals(View.GONE, rest.getChildAt(2).findViewById(R.id.choose_ll).getVisibility());
        // The marked row selects freely; the next is refused because today's two picks are already
        // spent.
        clickItem(rest, 1);
        clickItem(rest, 2);
        assertEquals("一天只能选2个哦", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择1个", text(notPractised, R.id.selected_num));

        View practisedPage = page(lists, 1);
        ListView practised = practisedPage.findViewById(R.id.list_view);
        waitFor(() -> ListenImitateTest.rows(practised) == 1);
        tap(practisedPage.findViewById(R.id.reset_sentences_layout));
        // A reset with nothing selected is refused locally.
        assertEquals("你还没有选择要重置的句子哦", ShadowToast.getTextOfLatestToast());
        // the second is read meanwhile; the first is reset: both tabs show what the server holds
        imitate(rid, "2", "I am fine thank you");
        clickItem(practised, 1);
        tap(practisedPage.findViewById(R.id.reset_sentences_layout));
        // After the reset, sentence 1 is unpractised again and sentence 2 is the only practised
        // one, and the selection clears.
        waitFor(() -> "I am fine, thank you.".equals(first(practised)) && "How are you today?".equals(first(rest)));
        assertEquals(1, ListenImitateTest.rows(practised));
        assertEquals(3, ListenImitateTest.rows(rest));
        assertEquals("已选择0个", text(notPractised, R.id.selected_num));
        GetSentenceReceive.GetSentenceReceiveData fresh = sentences("4", "0", "1");
        // Both sentences are still choosable today, out of a permitted count of two.
        assertEquals(Arrays.asList("1", "2"), fresh.getEnable_choose_ids());
        assertEquals(2, fresh.getPermissions_count());

        // gold members pick without a cap; a reset names its sentences
        signInAs("13800000002");
        assertEquals(0, sentences("4", "0", "1", "2").getPermissions_count());
        // The two ranges together give eight sentences.
        assertEquals(8, sentences("4", "0", "1", "2").getList().size());
        // A reset with an empty id list is rejected by the server with item_ids_error.
        refused("item_ids_error", () -> {
            ResetDataSend reset = new ResetDataSend(app());
            ResetDataSend.ResetDataSendData data = new ResetDataSend.ResetDataSendData();
            data.setType("4");
            data.setItem_ids(list());
            reset.setData(data);
            request(reset, ResetDataReceive.class);
        });
    }

    /** The imitate tiles follow the member level: a plain member may listen and imitate only. */
    @Test
    public void lockedTilesOfferMembership() {
        // Signs in as the plain member used above.
        Activity imitate = imitateMenu("13800000001");
        for (int tile : new int[]{R.id.dashengdu, R.id.huatifushu}) {
            tap(imitate.findViewById(tile));
            // A locked tile starts no activity; it only shows the membership dialog with the root
            // hint message.
            assertNull(shadowOf(imitate).getNextStartedActivity());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals(imitate.getString(R.string.root_hint), text(offer.findViewById(android.R.id.content), R.id.tv_message));
            tap(offer.findViewById(R.id.tv_postive));
            assertEquals(BuyMemberActivity.class.getName(), shadowOf(imitate).getNextStartedActivity().getComponent().getClassName());
        }
        // Listen and imitate is open to this level and goes straight to the range screen.
        tap(imitate.findViewById(R.id.jingtingmofang));
        assertEquals(PracticeRangeActivity2.class.getName(), shadowOf(imitate).getNextStartedActivity().getComponent().getClassName());
    }
}
