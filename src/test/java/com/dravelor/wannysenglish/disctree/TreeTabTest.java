/*
 * Opens the Tree tab on the main screen for two seeded users and checks the level, each kind of
 * point, the day-by-day history, and the growth strategy screen with its practice shortcuts. Both
 * tests start through openTree and then read views with text. The first test checks what Lv1 still
 * lacks and where the shortcuts lead; the second pages the history with load-more and shows that a
 * kind already met drops out of the strategy sentence.
 */
package com.dravelor.wannysenglish.disctree;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeActivity2;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeSingleActivity;
import com.dravelor.wannysenglish.ui.activity.tree.GrowthStrategyActivity;
import com.dravelor.wannysenglish.ui.activity.tree.NutrientGetActivity;
import com.dravelor.wannysenglish.ui.widget.pullrefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Tree tab shows the level, the points and the history by day; the growth strategy
 * shows what is still needed, with the point pictures, and its shortcuts open the practice ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeTabTest extends AppTestCase {

    /**
     * Logs in with the shared password and taps the Tree tab; the tab lives inside main, so main
     * is returned and its views are read.
     */
    private static Activity openTree(String mobile) {
        Activity main = startApp(mobile, "123456");
        tap(main.findViewById(R.id.layout_tree));
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void treeShowsLevelPointsAndStrategy() {
        Activity main = openTree("13800000001");
        // Waiting for the level text means the tab's data has arrived; the point values are then
        // checked without further waits.
        waitFor(() -> text(main, R.id.level_text).equals("Lv1"));
        assertEquals("35/100", text(main, R.id.progress_value));
        assertEquals("15", text(main, R.id.sunshine_value));
        assertEquals("12", text(main, R.id.rain_value));
        assertEquals("0", text(main, R.id.fertilizer_value));
        assertEquals("8", text(main, R.id.gardener_value));
        // Below the list's refresh row and the tree header, newest day first: its one gain reads
        // way + "获取" + number + kind.
        ListView list = main.findViewById(R.id.tree_list);
        // The adapter holds three rows besides the days, so subtracting 3 leaves the day count,
        // here 3.
        assertEquals(3, list.getAdapter().getCount() - 3);
        // Position 2 is the first day row, the newest, after the two rows named above.
        assertEquals("2024-05-03", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.time_text)).getText().toString());
        assertEquals("人机对话获取8雨露", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.sun_value)).getText().toString());

        tap(main.findViewById(R.id.nutrient_get_layout));
        assertTrue(next(main) instanceof NutrientGetActivity);
        tap(main.findViewById(R.id.growth_strategy));
        Activity strategy = next(main);
        assertTrue(strategy instanceof GrowthStrategyActivity);
        TextView html = strategy.findViewById(R.id.growth_strategy);
        // Lv1 asks 20+20 sunshine, 10+10+10 rain, 10 fertilizer and 20 gardener.
        assertEquals("你当前阶段是Lv1,再获得25个\uFFFC18个\uFFFC10个\uFFFC12个\uFFFC就更上一层楼了", html.getText().toString());
        ImageSpan[] images = ((Spanned) html.getText()).getSpans(0, html.getText().length(), ImageSpan.class);
        // One picture per kind still needed, four here, and each must have loaded a drawable with
        // a width.
        assertEquals(4, images.length);
        for (ImageSpan image : images) {
            assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
        }
        tap(strategy.findViewById(R.id.ll_dictation));
        Activity range = next(strategy);
        assertTrue(range instanceof PracticeRangeActivity2);
        // The dictation shortcut opens the multi-range screen with practice_type 8.
        assertEquals(8, range.getIntent().getIntExtra("practice_type", 0));
        tap(strategy.findViewById(R.id.ll_dashengdu));
        range = next(strategy);
        assertTrue(range instanceof PracticeRangeSingleActivity);
        // The read-aloud shortcut opens the single-range screen with practice_type 3 instead.
        assertEquals(3, range.getIntent().getIntExtra("practice_type", 0));
    }

    @Test
    public void historyLoadsByPagesOfDays() {
        Activity main = openTree("13800000002");
        waitFor(() -> text(main, R.id.level_text).equals("Lv3"));
        XListView list = main.findViewById(R.id.tree_list);
        // The first page brings 10 days; load-more adds 2, giving 12.
        assertEquals(10, list.getAdapter().getCount() - 3);
        list.startLoadMore();
        waitFor(() -> list.getAdapter().getCount() - 3 == 12);
        // With day 1 at position 2, day 12 is at 12+1 = 13, the oldest, 2024-05-01.
        assertEquals("2024-05-01", ((TextView) list.getAdapter().getView(13, null, list).findViewById(R.id.time_text)).getText().toString());
        // Lv3 asks 60 fertilizer and Tom has 90: it is not listed.
        tap(main.findViewById(R.id.growth_strategy));
        // Only three pictures remain because fertilizer, already met, is left out.
        assertEquals("你当前阶段是Lv3,再获得150个\uFFFC90个\uFFFC30个\uFFFC就更上一层楼了", text(next(main), R.id.growth_strategy));
    }
}
