package com.dravelor.wannysenglish.speech;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.practice.JTMFActivity;
import com.dravelor.wannysenglish.ui.activity.practice.JTMFNotPractiseSentenceActivity;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Listen and imitate: sentences picked within the day's number, each listened to at the speed
 * picked and read three times; the mean score and the heard text show, the time cap ends the
 * sentence, and the sentence is practised.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenImitateTest extends SpeechTestCase {

    /** The sentence rows a list shows (without its header and footer rows). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Reads a sentence: the recogniser hears TEXT, the end of speech stops it, the server scores it. */
    static void read(View page, String text) {
        SpeechRecognizer.say(text);
        tap(page.findViewById(R.id.ll_record_start));
        pass(1100);
    }

    @Test
    public void pickListenReadThenPractised() {
        Activity lists = startRanges(enter("13800000001", R.id.jingtingmofang), 0);
        View notPractised = page(lists, 0);
        ListView list = notPractised.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 4);
        assertEquals("最多可选2个", text(notPractised, R.id.select_big_num));
        clickItem(list, 1);
        clickItem(list, 2);
        clickItem(list, 3);
        assertEquals("一天只能选2个哦", ShadowToast.getTextOfLatestToast());
        clickItem(list, 2);
        assertEquals("已选择1个", text(notPractised, R.id.selected_num));
        notPractised.findViewById(R.id.start_test).performClick();
        JTMFActivity jtmf = (JTMFActivity) next(lists);
        waitFor(() -> "1/1".equals(text(jtmf, R.id.tv_index)));
        View sentence = page(jtmf, 0);
        waitFor(() -> "How are you today?".equals(text(sentence, R.id.tv_question)));
        assertEquals("你今天好吗？", text(sentence, R.id.tv_translate));

        // slow, without the translation: the slow voice plays
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        tap(jtmf.findViewById(R.id.menu_img));
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.findViewById(R.id.slow_speed));
        tap(menu.findViewById(R.id.no));
        tap(menu.findViewById(R.id.close_dialog));
        assertEquals(View.GONE, sentence.findViewById(R.id.tv_translate).getVisibility());

        // listen (the voice loops until stopped), then read three times
        tap(sentence.findViewById(R.id.iv_play));
        assertEquals(DataSource.toDataSource(server.baseUrl() + "files/audio/q4_1_slow.wav"), played.get(0));
        pass(1200);
        tap(sentence.findViewById(R.id.iv_play));
        read(sentence, "how are you today");
        waitFor(() -> "请读第2遍".equals(ShadowToast.getTextOfLatestToast()));
        read(sentence, "how are you");
        waitFor(() -> "请读第3遍".equals(ShadowToast.getTextOfLatestToast()));
        read(sentence, "how you today");
        waitFor(() -> sentence.findViewById(R.id.ll_user_answer).getVisibility() == View.VISIBLE);
        assertEquals("how you today", text(sentence, R.id.tv_user_answer));
        assertEquals("90.0", text(sentence, R.id.my_score_value));
        // four minutes of listening (to a longer voice) end the sentence; the index marks it done;
        // the practice ends
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        tap(sentence.findViewById(R.id.iv_play));
        pass(241_000);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        jtmf.findViewById(R.id.tv_index).performClick();
        PopupWindow index = shadowOf(app()).getLatestPopupWindow();
        GridView cells = index.getContentView().findViewById(R.id.gd_g);
        View cell = cells.getAdapter().getView(0, null, cells).findViewById(R.id.tv_gd);
        assertEquals(R.drawable.selected_bg, shadowOf(cell.getBackground()).getCreatedFromResId());
        index.dismiss();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive).performClick();
        waitFor(jtmf::isFinishing);

        Activity again = open(JTMFNotPractiseSentenceActivity.class, ranges("1"));
        ListView practised = page(again, 1).findViewById(R.id.list_view);
        ListView rest = page(again, 0).findViewById(R.id.list_view);
        waitFor(() -> rows(practised) == 1 && rows(rest) == 3);
        assertEquals("How are you today?", text(practised.getAdapter().getView(1, null, practised), R.id.english_sentences));
    }
}
