package com.dravelor.wannysenglish;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: starts the image loader, the speech utility, the IM SDK and push, keeps the
 * open screens on one stack and hands out the audio cache proxy.
 */
public class WannyApplication extends Application {

    private static WannyApplication instance;
    private static final List<Activity> activities = new ArrayList<>();
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.iflytek_app_id));
        TIMManager.getInstance().init(this);
        JPushInterface.init(this);
    }

    public static WannyApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every screen on the stack, leaving the one the caller starts next.
     */
    public static void clearActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        WannyApplication app = (WannyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
