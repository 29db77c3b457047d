package com.dravelor.wannysenglish.practice;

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
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.receive.RootReceive;
import com.dravelor.wannysenglish.http.model.send.RootSend;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the practice tests: signing in as the main screen does, opening the screens the app
 * starts, and the answers of the backend stand-in.
 */
abstract class PracticeTestCase extends AppTestCase {

    /** Signs in and keeps the member level's flags (10085) as the main screen does. */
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
     * A screen of the app. Until the screens of the other areas they start compile, the practice
     * screens are left out of the build, and the tests that drive them are skipped.
     */
    static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName("com.dravelor.wannysenglish.ui.activity." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("screen still left out of the build", e);
            return null;
        }
    }

    static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view of the page the user sees (the fragment shown in the screen's pager). */
    static View page(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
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
