package com.dravelor.wannysenglish.speech;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dravelor.wannysenglish.AppTestCase;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.RootReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.RootSend;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the speech tests: signing in as the main screen does (the member level's flags of
 * 10085), entering a practice from the imitate menu, walking the screens the app starts, and
 * requests as the screens send them.
 */
abstract class SpeechTestCase extends AppTestCase {

    static void signInAs(String mobile) {
        signIn(mobile, "123456");
        RootReceive.RootReceiveData level = request(new RootSend(app()), RootReceive.class).getData();
        SharedPreferencesUtil.saveString("textbook", level.getTextbook());
        SharedPreferencesUtil.saveString("read_aloud", level.getRead_aloud());
        SharedPreferencesUtil.saveString("listens_to_imitate", level.getListens_to_imitate());
        SharedPreferencesUtil.saveString("machine", level.getMachine());
        SharedPreferencesUtil.saveString("question", level.getQuestion());
        SharedPreferencesUtil.saveString("subject_repeating", level.getSubject_repeating());
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * From the app's start: signs in on the launcher screen as MOBILE, takes the practice tab's
     * imitate entry and returns that menu (its tiles follow the member level's flags of 10085).
     */
    static Activity imitateMenu(String mobile) {
        Activity main = startApp(mobile, "123456");
        waitFor(() -> SharedPreferencesUtil.getString("textbook", null) != null);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.layout_practice));
        tap(main.findViewById(R.id.ll_imitate));
        return next(main);
    }

    /** The range screen of a practice, as the imitate menu opens it by its tile. */
    static Activity enter(String mobile, int tile) {
        Activity imitate = imitateMenu(mobile);
        tap(imitate.findViewById(tile));
        return next(imitate);
    }

    /** Picks ranges (by position) on a range screen and starts the practice. */
    static Activity startRanges(Activity range, int... positions) {
        GridView grid = range.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        for (int position : positions) {
            clickItem(grid, position);
        }
        tap(range.findViewById(R.id.btn_practice));
        return next(range);
    }

    /** What opens a range screen for a practice type. */
    static Intent practiceType(int type) {
        return new Intent().putExtra("practice_type", type);
    }

    /** What a range screen hands on: the ids of the ranges picked. */
    static Intent ranges(String... ids) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("range_id", new ArrayList<>(Arrays.asList(ids)));
        return intent;
    }

    static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
    /** Taps a row (a list's position counts its header rows) as the user does. */
    static void clickItem(AdapterView<?> list, int position) {
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The view of a page of the screen's pager (its fragments, in page order). */
    static View page(Activity screen, int index) {
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(index).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets the test's clock run on (the recogniser's silences, the screens' delays, sounds). */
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
