package com.dravelor.wannysenglish;

import android.os.Looper;

import com.dravelor.server.BackendServer;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this process on a free port, with its
 * seed data read afresh for each test, and the app's server setting points at it.
 */
public abstract class AppTestCase {

    protected static BackendServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new BackendServer(0);
            server.start();
        }
        server.reset();
        System.setProperty("wanny.server", server.baseUrl());
        // Robolectric's media player plays any source for half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Runs what the main thread has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds, as answers arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        // Counted, not timed: the test's clock is Robolectric's and stands still.
        for (int i = 0; i < 500; i++) {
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
