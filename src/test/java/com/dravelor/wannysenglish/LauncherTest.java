/*
 * Launches the app through its MAIN/LAUNCHER intent and checks that the login screen opens with
 * its phone field, password field and login button all visible.
 */
package com.dravelor.wannysenglish;

import android.app.Activity;
import android.view.View;

import com.dravelor.wannysenglish.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTestCase {

    @Test
    public void launcherOpensTheLoginScreen() {
        Activity start = launch();
        assertTrue(start instanceof LoginActivity);
        // isShown also needs every ancestor to be visible, which getVisibility alone does not
        // check.
        for (int id : new int[]{R.id.et_phone, R.id.et_password, R.id.btn_login}) {
            View view = start.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertTrue(view.isShown());
        }
    }
}
