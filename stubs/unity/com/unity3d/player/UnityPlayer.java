/*
 * Stand-in of the Unity player (the Unity engine can't be had): a plain placeholder view that
 * takes the UnitySendMessage calls, remembers them and shows the dialog texts it is told. Like a
 * scene, it calls back the hosting activity by method name: OnSceneReady once it is shown, then
 * LoadingSucceed or OnLoadingFailed after "LoadingScene", as the asset bundles named there are
 * found on disk holding the models named there.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final List<String> messages = new ArrayList<>();
    private static UnityPlayer current;

    private final ContextWrapper host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView placeholder;
    private String scene = "";
    private String dialog = "";
    private String contents = "";
    private String animation = "";
    private boolean started;

    public UnityPlayer(ContextWrapper contextWrapper) {
        super(contextWrapper);
        host = contextWrapper;
        placeholder = new TextView(contextWrapper);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setTextSize(18);
        setBackgroundColor(Color.rgb(40, 60, 90));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        current = this;
        show();
    }

    public View getView() {
        return this;
    }

    /** Stops the player: the scene answers nothing more. */
    protected void kill() {
        handler.removeCallbacksAndMessages(null);
        if (current == this) {
            current = null;
        }
    }

    /** Sends METHOD(ARG) to the scene object OBJ of the running player. */
    public static void UnitySendMessage(final String obj, final String method, final String arg) {
        synchronized (messages) {
            messages.add(obj + "." + method + "(" + arg + ")");
        }
        final UnityPlayer player = current;
        if (player != null) {
            player.handler.post(new Runnable() {
                @Override
                public void run() {
                    player.receive(method, arg);
                }
            });
        }
    }

    /** The messages sent so far in this process, as "object.method(arg)". */
    public static List<String> sentMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started) {
            started = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    answer("OnSceneReady");
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        kill();
    }

    private void receive(String method, String arg) {
        if ("ShowDialog".equals(method)) {
            dialog = arg;
        } else if ("CloseDialog".equals(method)) {
            dialog = "";
        } else if ("ShowContens".equals(method)) {
            contents = arg;
        } else if ("CloseReplyDialog".equals(method)) {
            contents = "";
        } else if ("PlayAnimation".equals(method)) {
            animation = arg;
        } else if ("LoadingScene".equals(method)) {
            answer(load(arg) ? "LoadingSucceed" : "OnLoadingFailed");
        }
        show();
    }

    /** Loads the scene and the teacher from their asset bundles, as LoadingScene's JSON names them. */
    private boolean load(String json) {
        try {
            JSONObject info = new JSONObject(json);
            String sceneModel = info.getString("SceneModelName");
            String teacherModel = info.getString("TeacherModelName");
            if (!holds(info.getString("SceneAssetBundlePath"), info.getString("SceneAssetBundleName"), sceneModel)
                    || !holds(info.getString("TeacherAssetBundlePath"), info.getString("TeacherAssetBundleName"), teacherModel)) {
                return false;
            }
            scene = sceneModel + " / " + teacherModel;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Whether the bundle file DIR/NAME exists and holds the model MODEL. */
    private static boolean holds(String dir, String name, String model) {
        File bundle = new File(dir, name);
        if (!bundle.isFile()) {
            return false;
        }
        try {
            JSONObject content = new JSONObject(new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
            return model.equals(content.optString("model"));
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /** Calls the hosting activity's method NAME, as a scene script does. */
    private void answer(String name) {
        try {
            host.getClass().getMethod(name).invoke(host);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(name + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the host has no method " + name, e);
        }
    }

    private void show() {
        placeholder.setText("Unity " + scene + "\n\n" + dialog + "\n" + contents + "\n\n" + animation);
    }
}
