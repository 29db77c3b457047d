package com.dravelor.wannysenglish.practice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.PracticeRangeSingleActivity;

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
 * Job 1: the practice modes open by the member level's flags, then ranges are picked, as many as
 * the level allows (one for read aloud and topic retelling).
 */
@RunWith(RobolectricTestRunner.class)
public class RangePickTest extends PracticeTestCase {

    private static void pick(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void pickRangesForInterpretation() {
        signInAs("13800000001");
        Activity modes = open(screen("practice.ImitateSelectActivity"), new Intent());

        // Lily's level has no man-machine dialogue: the tile offers membership.
        tap(modes.findViewById(R.id.renjiduihua));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.tv_postive).performClick();
        assertEquals("com.dravelor.wannysenglish.ui.activity.mine.BuyMemberActivity",
                shadowOf(modes).getNextStartedActivity().getComponent().getClassName());

        tap(modes.findViewById(R.id.kouyixunlian));
        Activity ranges = next(modes);
        GridView grid = (GridView) ranges.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 9 && grid.getChildCount() > 3);
        assertFalse(ranges.findViewById(R.id.btn_practice).isEnabled());

        // Two textbooks for her level, both taken by the free ranges: a third one is refused.
        pick(grid, 3);
        assertEquals("根据你的会员等级只能选2个哦", ShadowToast.getTextOfLatestToast());
        pick(grid, 1);
        assertTrue(ranges.findViewById(R.id.btn_practice).isEnabled());
        tap(ranges.findViewById(R.id.btn_practice));

        Intent mode = shadowOf(ranges).getNextStartedActivity();
        assertEquals("com.dravelor.wannysenglish.ui.activity.PracticeModeActivity", mode.getComponent().getClassName());
        assertEquals(Arrays.asList("2"), mode.getStringArrayListExtra("range_id"));
        assertEquals(1, mode.getIntExtra("practice_type", 0));
    }

    @Test
    public void oneRangeForTopicRetelling() {
        signInAs("13800000001");
        Intent intent = new Intent();
        intent.putExtra("practice_type", 5);
        Activity ranges = open(PracticeRangeSingleActivity.class, intent);
        GridView grid = (GridView) ranges.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 9 && grid.getChildCount() > 3);

        // Her two textbooks are the free ranges: the others stay locked.
        pick(grid, 4);
        assertEquals("开通会员后可使用", ShadowToast.getTextOfLatestToast());
        assertFalse(ranges.findViewById(R.id.btn_practice).isEnabled());
        pick(grid, 0);
        pick(grid, 1);
        pick(grid, 6);
        assertEquals(1, grid.getCheckedItemCount());
        tap(ranges.findViewById(R.id.btn_practice));
        Intent topic = shadowOf(ranges).getNextStartedActivity();
        assertEquals("com.dravelor.wannysenglish.ui.activity.practice.HTXSActivity", topic.getComponent().getClassName());
        assertEquals(Arrays.asList("2"), topic.getStringArrayListExtra("range_id"));
    }
}
