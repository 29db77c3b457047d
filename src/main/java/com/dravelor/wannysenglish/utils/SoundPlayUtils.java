/*
 * Plays short sounds from one static SoundPool of up to ten streams; every init call stores the
 * context and loads both tips again.
 */
package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dravelor.wannysenglish.R;

public class SoundPlayUtils {
    static Context mContext;
    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    public static SoundPlayUtils soundPlayUtils;
    public static SoundPlayUtils init(Context context){
        if(soundPlayUtils == null){
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        mSoundPlayer.load(mContext,R.raw.error_tip,1);
        mSoundPlayer.load(mContext,R.raw.right_tip,1);
        return soundPlayUtils;
    }
    /**
     * Plays at full volume on both channels, once and at normal rate; soundID must be one assigned
     * by a load call.
     */
    public static void play(int soundID){
        mSoundPlayer.play(soundID,1.0f,1.0f,0,0,1.0f);
    }
}
