package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeSingleActivity;
import com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity;
import com.dravelor.wannysenglish.ui.activity.practice.HTXSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice modes open by the member level's flags, then ranges are picked, as many as
 * the level allows (one for read aloud and topic retelling).
 */
@RunWith(RobolectricTestRunner.class)
public class RangePickTest extends PracticeTestCase {

    @Test
    public void pickRangesForInterpretation() {
        Activity main = practiceTab("13800000001");
        // The tab's picture comes from the server (10020).
        ImageView picture = main.findViewById(R.id.iv_bg);
        waitFor(() -> picture.getDrawable() != null);
        Activity modes = go(main, R.id.ll_imitate);

        // Lily's level has no man-machine dialogue: the tile offers membership.
        tap(modes.findViewById(R.id.renjiduihua));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_postive));
        assertEquals(BuyMemberActivity.class.getName(), shadowOf(modes).getNextStartedActivity().getComponent().getClassName());

        Activity ranges = go(modes, R.id.kouyixunlian);
        GridView grid = ranges.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 9 && grid.getChildCount() > 3);
        assertFalse(ranges.findViewById(R.id.btn_practice).isEnabled());
        // Two textbooks for her level, both taken by the free ranges: a third one is refused.
        pick(grid, 3);
        assertEquals("根据你的会员等级只能选2个哦", ShadowToast.getTextOfLatestToast());
        pick(grid, 1);
        assertTrue(ranges.findViewById(R.id.btn_practice).isEnabled());
        Activity ways = go(ranges, R.id.btn_practice);
        assertEquals(PracticeModeActivity.class, ways.getClass());
        assertEquals(Arrays.asList("2"), ways.getIntent().getStringArrayListExtra("range_id"));
        assertEquals("看中文说英文", text(ways, R.id.tv_mode1));
    }

    @Test
    public void oneRangeForTopicRetelling() {
        Activity main = practiceTab("13800000001");
        Activity ranges = open(new Intent(main, PracticeRangeSingleActivity.class).putExtra("practice_type", 5));
        GridView grid = ranges.findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() > 6);

        // Her two textbooks are the free ranges: the others stay locked.
        pick(grid, 4);
        assertEquals("开通会员后可使用", ShadowToast.getTextOfLatestToast());
        assertFalse(ranges.findViewById(R.id.btn_practice).isEnabled());
        pick(grid, 0);
        pick(grid, 1);
        pick(grid, 6);
        assertEquals(1, grid.getCheckedItemCount());
        Activity topic = go(ranges, R.id.btn_practice);
        assertEquals(HTXSActivity.class, topic.getClass());
        assertEquals(Arrays.asList("2"), topic.getIntent().getStringArrayListExtra("range_id"));
    }
}
