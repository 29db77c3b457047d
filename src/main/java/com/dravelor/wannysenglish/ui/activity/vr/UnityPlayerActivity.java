package com.dravelor.wannysenglish.ui.activity.vr;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dravelor.wannysenglish.eventbus.LoadingSucceed;
import com.dravelor.wannysenglish.eventbus.OnLoadingFailed;
import com.dravelor.wannysenglish.eventbus.OnSceneReady;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.EventBus;

/**
 * Hosts the Unity player. The Unity scene calls OnSceneReady, LoadingSucceed and OnLoadingFailed
 * on this activity; each is posted on the EventBus to the subscribers registered by Register().
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new MyUnityPlayer(this);
    }

    /**
     * Subscribes this activity to the scene's answers.
     */
    protected void Register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void OnSceneReady() {
        EventBus.getDefault().post(new OnSceneReady());
    }

    public void LoadingSucceed() {
        EventBus.getDefault().post(new LoadingSucceed());
    }

    public void OnLoadingFailed() {
        EventBus.getDefault().post(new OnLoadingFailed());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
