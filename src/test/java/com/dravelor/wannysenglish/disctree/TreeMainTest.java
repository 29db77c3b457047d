/*
 * Logs in through the login screen's fields, then checks the tree screen that takes its place. The
 * level and the points are checked first as text and then against the horizontal bar. Its start
 * button is then expected to open the main screen and close the tree screen.
 */
package com.dravelor.wannysenglish.disctree;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.ui.activity.MainActivity;
import com.dravelor.wannysenglish.ui.activity.tree.TreeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The screen after login shows the user's tree level and points, and its button opens the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeMainTest extends AppTestCase {

    @Test
    public void showsLevelThenOpensMain() {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        tap(login.findViewById(R.id.btn_login));
        // Login finishes itself once it succeeds, so waiting for that marks the moment the tree
        // screen has been started.
        waitFor(login::isFinishing);
        Activity tree = next(login);
        assertTrue(tree instanceof TreeMainActivity);
        TextView level = tree.findViewById(R.id.level_text);
        // The level is filled in after the screen loads, so the following checks wait for it.
        waitFor(() -> level.getText().toString().equals("Lv2"));
        // Points read current/needed: 150 of 300, and the bar below must agree, with max 300 and
        // progress 150.
        assertEquals("150/300", ((TextView) tree.findViewById(R.id.progress_value)).getText().toString());
        ProgressBar progress = tree.findViewById(R.id.progressBarHorizontal);
        assertEquals(300, progress.getMax());
        assertEquals(150, progress.getProgress());

        tap(tree.findViewById(R.id.start_practice_btn));
        assertTrue(next(tree) instanceof MainActivity);
        // The tree screen closes itself as main opens, so Back from main does not return to it.
        assertTrue(tree.isFinishing());
    }
}
