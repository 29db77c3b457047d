package com.dravelor.wannysenglish.practice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the practice, word and evaluation tests: the app started and the practice screens
 * walked by taps, the page a practice screen shows, what the user says or types on it.
 */
public abstract class PracticeTestCase extends AppTestCase {

    /** The recogniser keeps its session across tests: what an earlier test left listening is dropped. */
    @Before
    public void freeMicrophone() {
        SpeechRecognizer microphone = SpeechRecognizer.createRecognizer(app(), null);
        microphone.startListening(null);
        microphone.cancel();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * From the app's start: MOBILE logs in, the main screen keeps the member level's flags (10085)
     * and shows the Practice tab; the microphone and storage are granted as the screens ask.
     */
    protected static Activity practiceTab(String mobile) {
        Activity main = startApp(mobile, "123456");
        waitFor(() -> SharedPreferencesUtil.getString("textbook", null) != null);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.layout_practice));
        return main;
    }

    /** The Practice tab's applications, word practice, its entry ROW, the range at POSITION. */
    protected static Activity wordPractice(Activity main, int row, int position) {
        Activity words = go(go(main, R.id.ll_applications), R.id.ll_word_practice);
        return pickRanges(go(words, row), position);
    }

    /** Taps the view ID of the screen and returns the screen it opens. */
    protected static Activity go(Activity from, int id) {
        tap(from.findViewById(id));
        return next(from);
    }

    /** Opens the screen FROM started, which must be a SCREEN. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Activity opened = next(from);
        assertEquals(screen, opened.getClass());
        return screen.cast(opened);
    }

    /** On a range screen: taps the ranges at POSITIONS and the practice button. */
    protected static Activity pickRanges(Activity ranges, int... positions) {
        AdapterView<?> grid = ranges.findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() > 3);
        for (int position : positions) {
            pick(grid, position);
        }
        return go(ranges, R.id.btn_practice);
    }

    /** Taps the row (or cell) at POSITION as the user does. */
    protected static void pick(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row == null ? list.getAdapter().getView(position, null, list) : row, position, position);
        idle();
    }

    /** The page shown in the screen's pager, once its view ID shows TEXT. */
    protected static View page(Activity screen, int id, String text) {
        View[] shown = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                View v = f == null ? null : f.getView();
                if (v != null && f.getUserVisibleHint() && v.findViewById(id) != null && text.equals(text(v, id))) {
                    shown[0] = v;
                    return true;
                }
            }
            return false;
        });
        return shown[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the view ID to show, and returns its text (the verdict on an answer). */
    protected static String await(View root, int id) {
        waitFor(() -> shown(root, id));
        return text(root, id);
    }

    /** Records on a question page and says TEXT; returns the verdict shown. */
    protected static String speak(View page, String text) {
        tap(page.findViewById(R.id.ll_record));
        SpeechRecognizer.say(text);
        pass(1000);
        return await(page, R.id.tv_result);
    }

    /** Types the letters on the page's word keyboard, one key each. */
    protected static void type(View page, String letters) {
        for (char letter : letters.toCharArray()) {
            tap(page.findViewById(app().getResources().getIdentifier("key_" + letter, "id", app().getPackageName())));
        }
    }

    /** Lets the test's clock run on (the recogniser's silences, the screens' delays, sounds). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles until the condition holds, for up to SECONDS of wall-clock time (java.util.Timer's). */
    protected static void waitSeconds(int seconds, BooleanSupplier condition) {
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
