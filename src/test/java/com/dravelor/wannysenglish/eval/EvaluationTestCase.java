package com.dravelor.wannysenglish.eval;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the evaluation tests: the signed-in user with the microphone and storage granted, the
 * screens the evaluation starts one after another, and the pages they show.
 */
abstract class EvaluationTestCase extends AppTestCase {

    static void signInAs(String mobile) {
        signIn(mobile, "123456");
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen FROM started last, which must be NAME (a class of ui.activity). */
    static Activity next(Activity from, String name) {
        idle();
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals("com.dravelor.wannysenglish.ui.activity." + name, intent.getComponent().getClassName());
        return next(from);
    }

    /** The view of the page shown in the screen's pager, once its view QUESTION_ID shows TEXT. */
    static View page(Activity activity, int questionId, String text) {
        View[] out = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null && text.equals(text(f.getView(), questionId))) {
                    out[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return out[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets the test's clock run on (the countdowns, the recogniser's silences, the screens' delays). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main thread until the condition holds, for as long as SECONDS of real time: the
     * read-aloud screens move on by java.util.Timer, which runs on the wall clock.
     */
    static void waitSeconds(int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }
}
