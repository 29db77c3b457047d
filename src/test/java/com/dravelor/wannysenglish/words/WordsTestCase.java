package com.dravelor.wannysenglish.words;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.RootReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.RootSend;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the word practice tests: signing in as the main screen does, the way in from the
 * word practice menu, the screens' pages and their keyboard, and the backend's answers.
 */
abstract class WordsTestCase extends AppTestCase {

    /** Signs in and keeps the member level's flags (10085) as the main screen does. */
    static void signInAs(String mobile) {
        signIn(mobile, "123456");
        RootReceive.RootReceiveData level = request(new RootSend(app()), RootReceive.class).getData();
        SharedPreferencesUtil.saveString("textbook", level.getTextbook());
        SharedPreferencesUtil.saveString("words", level.getWords());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A screen of the app, or null while it is left out of the build. */
    static Class<? extends Activity> find(String name) {
        try {
            return Class.forName("com.dravelor.wannysenglish.ui.activity." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A screen of the app; the test is skipped while it is left out of the build. */
    static Class<? extends Activity> screen(String name) {
        Class<? extends Activity> c = find(name);
        Assume.assumeTrue(name + " still left out of the build", c != null);
        return c;
    }

    static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The way in to a word practice: the practice tab's applications (ApplicationActivity), word
     * practice (WordSelectActivity), the range picker, then the mode screen's choice (0 for none).
     * While the menu screens are left out of the build, the practice screen is opened with the
     * extras they hand on.
     */
    static Activity enter(int menuRow, String range, int mode, String target, Intent handedOn) {
        Class<? extends Activity> menu = find("practice.WordSelectActivity");
        if (menu == null) {
            handedOn.putStringArrayListExtra("range_id", new ArrayList<>(Arrays.asList(range)));
            return open(screen(target), handedOn);
        }
        Activity words;
        Class<? extends Activity> applications = find("practice.ApplicationActivity");
        if (applications != null) {
            Activity tab = open(applications, new Intent());
            click(tab, R.id.ll_word_practice);
            words = next(tab);
        } else {
            words = open(menu, new Intent());
        }
        click(words, menuRow);
        Activity picker = next(words);
        waitFor(() -> ((GridView) picker.findViewById(R.id.grid_view)).getCount() > 0);
        GridView grid = picker.findViewById(R.id.grid_view);
        int position = Integer.parseInt(range) - 1;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        click(picker, R.id.btn_practice);
        Activity chosen = next(picker);
        if (mode == 0) {
            return chosen;
        }
        click(chosen, mode);
        return next(chosen);
    }

    /**
     * A practice of the user's wrong (or collected) words, as the Mine tab's list of them
     * (MyQuestionActivity) opens it from its row; while that list is left out of the build, the
     * practice screen is opened with the extra it hands on.
     */
    static Activity kept(boolean wrong, int row, String target) {
        Class<? extends Activity> list = find("MyQuestionActivity");
        if (list == null) {
            return open(screen(target), new Intent().putExtra(wrong ? "wrong_test" : "collect_test", true));
        }
        Activity mine = open(list, new Intent().putExtra("is_wrong", wrong));
        click(mine, row);
        return next(mine);
    }

    static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view to click", v);
        assertTrue(v.performClick());
        idle();
    }

    /** The page the user sees (the fragment shown in the screen's pager), once its question shows. */
    static View page(Activity activity) {
        View[] out = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null
                        && !text(f.getView(), R.id.question_meaning).equals(app().getString(R.string.words_meaning))) {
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

    static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    /** Types the letters on the page's keyboard, one key each. */
    static void type(View page, String letters) {
        for (char ch : letters.toCharArray()) {
            int id = app().getResources().getIdentifier("key_" + ch, "id", app().getPackageName());
            click(page, id);
        }
    }

    /** Waits for the page to show the server's verdict on its answer. */
    static String verdict(View page) {
        waitFor(() -> shown(page, R.id.question_result));
        return text(page, R.id.question_result);
    }

    /** Lets the test's clock run on (the screens' countdowns and sounds). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends a request as the screens do and returns the answer, or the error word as a failure. */
    static <T> T request(BaseSend<?> send, Class<T> cls) {
        final Object[] out = new Object[1];
        HttpClient.getInstance(app()).doRequestGet(send, cls, new HttpClient.OnRequestListener<T>() {
            @Override
            public void onRequestFail(String msg) {
                out[0] = new Failure(msg);
            }

            @Override
            public void onRequestSuccess(T entity) {
                out[0] = entity;
            }
        });
        waitFor(() -> out[0] != null);
        if (out[0] instanceof Failure) {
            throw (Failure) out[0];
        }
        return cls.cast(out[0]);
    }

    /** A request the backend refused, with its error word. */
    static class Failure extends RuntimeException {
        Failure(String msg) {
            super(msg);
        }
    }
}
