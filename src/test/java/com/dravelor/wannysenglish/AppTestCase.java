package com.dravelor.wannysenglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.dravelor.server.BackendServer;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.LoginReceive;
import com.dravelor.wannysenglish.http.model.send.LoginSend;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.tencent.imsdk.TIMCallBack;
import com.iflytek.cloud.SpeechRecognizer;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this process on a free port, with its
 * seed data read afresh for each test, and the app's server setting points at it.
 */
public abstract class AppTestCase {

    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores clicks until a main-thread post turns them back on; a test that
        // ends right after a click leaves that post unrun, so turn them on here.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            server = new BackendServer(0);
            server.start();
        }
        server.reset();
        System.setProperty("wanny.server", server.baseUrl());
        // Robolectric's media player plays any source for half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * What a test's screens leave running must not reach the next test: the java.util.Timer
     * tasks they scheduled are dropped, and answers still on their way are let in and run.
     */
    @After
    public void settle() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                Object queue = field(thread, "queue").get(thread);
                synchronized (queue) {
                    Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    field(thread, "newTasksMayBeScheduled").setBoolean(thread, false);
                    queue.notifyAll();
                }
            }
        }
        // The recogniser holds the microphone across tests: a session left listening, or words
        // said to none, would reach the next test. A new session takes them, and is dropped.
        SpeechRecognizer mic = SpeechRecognizer.createRecognizer(RuntimeEnvironment.getApplication(), null);
        mic.startListening(null);
        mic.cancel();
        // This device signs out of IM; FileProvider forgets the folders it resolved (each test
        // has folders of its own).
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        answered();
        client().interceptors().clear();
        // The app's one player holds a screen of this test's app: the next test's app makes its own.
        AudioPlayManager.getInstance(RuntimeEnvironment.getApplication()).stopPlayRecord(false);
        field(AudioPlayManager.class, "instance").set(null, null);
    }

    /** Waits until no request is on its way and the answers have reached their screens. */
    protected static void answered() {
        OkHttpClient client = client();
        waitFor(() -> client.getDispatcher().getRunningCallCount() == 0);
        idle();
    }

    /** The addresses of the requests the app sends from now on, to the end of the test. */
    protected static List<String> sentAddresses() {
        List<String> addresses = new CopyOnWriteArrayList<>();
        client().interceptors().add(chain -> {
            addresses.add(chain.request().urlString());
            return chain.proceed(chain.request());
        });
        return addresses;
    }

    private static OkHttpClient client() {
        try {
            return (OkHttpClient) field(HttpClient.class, "client").get(HttpClient.getInstance(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Signs in as LoginActivity does (the token and IM sign-in), for tests that open a screen
     * before the launcher path compiles.
     */
    protected static void signIn(String mobile, String password) {
        LoginSend.LoginSendData data = new LoginSend.LoginSendData();
        data.setMobile(mobile);
        data.setPassword(password);
        data.setType("0");
        LoginSend send = new LoginSend();
        send.setData(data);
        final LoginReceive[] out = new LoginReceive[1];
        Context app = RuntimeEnvironment.getApplication();
        HttpClient.getInstance(app).doRequestPost(send, LoginReceive.class, new HttpClient.OnRequestListener<LoginReceive>() {
            @Override
            public void onRequestFail(String msg) {
                fail(msg);
            }

            @Override
            public void onRequestSuccess(LoginReceive entity) {
                out[0] = entity;
            }
        });
        waitFor(() -> out[0] != null);
        SpUtil.getInstance(app).putString("user_id", out[0].getData().getLogin_credentials());
        SpUtil.getInstance(app).putString("username", mobile);
        SharedPreferencesUtil.saveString("ytx_id", out[0].getData().getIdentifier());
        SharedPreferencesUtil.saveString("identify", out[0].getData().getIdentifier());
        SharedPreferencesUtil.saveString("userSig", out[0].getData().getUsersig());
        TIMManager.getInstance().login(out[0].getData().getIdentifier(), out[0].getData().getUsersig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** Starts the app as the launcher does: its MAIN/LAUNCHER activity. */
    protected static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity", launcher);
        main.setClassName(app, launcher.activityInfo.name);
        return open(main);
    }

    /**
     * From the app's start: logs in on the launcher screen, takes the tree screen's start button
     * and returns the main screen with its four tabs.
     */
    protected static Activity startApp(String mobile, String password) {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        Activity tree = next(login);
        tap(tree.findViewById(R.id.start_practice_btn));
        return next(tree);
    }

    /** Opens the screen started last (by any activity: Robolectric keeps one list), as Android would. */
    protected static Activity next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    /** Waits for the screen to start another (once its answer has come), and opens it. */
    protected static Activity awaitNext(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    protected static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap; ButterKnife takes the next one once the main thread has run. */
    protected static void tap(View view) {
        idle();
        view.performClick();
        idle();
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
