/*
 * Subclasses UnityPlayer only to override kill() with an empty body, so that call does nothing
 * here.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class MyUnityPlayer extends UnityPlayer {
    public MyUnityPlayer(ContextWrapper contextWrapper)
    {
        super(contextWrapper);
    }

    @Override
    protected void kill()
    {
    }
}
