/*
 * Plays one voice clip at a time, from a local file or from a URL streamed through the app's HTTP
 * cache proxy. A start call releases any previous player, requests transient audio focus, routes
 * output to the speaker or the earpiece, and begins playback only once preparation completes.
 * stopPlayRecord is the common teardown: it clears state, releases the player, restores normal
 * audio mode and abandons focus, optionally reporting onAudioFinish. Progress and errors reach the
 * caller through the single AudioListener.
 */
package com.dravelor.wannysenglish.controller.mediaplay;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.utils.UriUtils;
import com.dravelor.wannysenglish.utils.Validator;

import java.io.File;

public class AudioPlayManager implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "AudioPlayManager";

    /**
     * Created lazily by getInstance; the context from the first call is kept for the singleton's
     * whole lifetime, and later contexts are ignored.
     */
    private static AudioPlayManager instance = null;
    /**
     * Set true only in onPrepared, so it stays false while a streamed clip is still preparing.
     */
    private static boolean isPlaying = false;
    public static final int SPEAK_PLAY = 0;
    public static final int HEAD_PHONE_PLAY = 1;
    /* 播放对象 */
    MediaPlayer mediaPlayer = null;
    private AudioListener audioListener;
    private Context context;

    private AnimationDrawable anim = null;
    /**
     * Path of the clip currently loaded, empty when none; startPlayCommon compares against it to
     * toggle playback.
     */
    private String filePath = "";

    private AudioManager audioManager;

    private AudioPlayManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Double-checked creation under the class lock; every caller gets the same instance regardless
     * of the context passed.
     */
    public static AudioPlayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayManager.class) {
                if (instance == null) {
                    instance = new AudioPlayManager(context);
                }
            }
        }
        return instance;
    }

    public void setAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     *
     * 普通语音播放
     *
     * @param paramString
     */
    public boolean startPlayCommon(String paramString) {
        // Rejects empty input and strings that are neither valid URLs nor existing files,
        // returning false without touching current playback.
        if (TextUtils.isEmpty(paramString) ||
                (!Validator.isValidURL(paramString) && !new File(paramString).exists())) {
            return false;
        }
        boolean isRetrun = false;
        // Clicking the clip that is already loaded acts as a toggle: playback stops and false is
        // returned.
        if (filePath.equals(paramString)) {
            // 同一文件再次点击则停止播放
            paramString = "";
            isRetrun = true;
        }
        // Releases any previous player first, which fires onAudioFinish, so only one clip plays at
        // a time.
        if (isPlaying || mediaPlayer != null) {
            stopPlayRecord(true);
        }
        if (!isRetrun) {
            // isUseSpeaker returns true, so this path always plays through the speaker.
            startPlay(paramString, isUseSpeaker());
        }

        // True means a new clip was started, not that it prepared; preparation failures arrive
        // later through onAudioError.
        return !isRetrun;
    }

    /**
     *
     * 指定播放模式：是否耳机模式
     *
     * @param paramString
     * @param useSpeaker
     */
    public void startPlayWithType(String paramString, boolean useSpeaker) {
        // Unlike startPlayCommon there is no toggle, so passing the current path restarts it from
        // the beginning.
        if (!Validator.isValidURL(paramString) && !new File(paramString).exists()) {
            return;
        }
        if (isPlaying || mediaPlayer != null) {
            stopPlayRecord(true);
        }
        startPlay(paramString, useSpeaker);
    }

    /**
     *
     * 播放
     *
     * @param paramString
     * @param useSpeaker 是否使用speaker播放
     */
    private void startPlay(String paramString, boolean useSpeaker) {
        // Stored before preparation, so a second click on the same clip while it prepares is seen
        // as a toggle.
        filePath = paramString;

        final File mFile = new File(filePath);
        mediaPlayer = new MediaPlayer();
        // Transient focus is released by stopPlayRecord.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Speaker mode uses MODE_NORMAL; earpiece mode turns the speakerphone off and switches to
        // MODE_IN_COMMUNICATION.
        if (useSpeaker) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Anything that is not an existing file is treated as a URL: it is streamed through
            // the cache proxy and prepared asynchronously, while local files are prepared
            // synchronously.
            if (!mFile.exists()) {
                HttpProxyCacheServer proxy = WannyApplication.getProxy(context);
                String proxyUrl = proxy.getProxyUrl(paramString);
                mediaPlayer.setDataSource(proxyUrl);
                mediaPlayer.prepareAsync();
            } else {
                mediaPlayer.setDataSource(context, UriUtils.getUriForFile(context, mFile));
                mediaPlayer.prepare();
            }
            // Playback starts here rather than in startPlay, so isPlaying and onAudioStart only
            // follow completed preparation.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPlaying = true;
                    mp.start();
                    onStart();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    audioManager.abandonAudioFocus(instance);
                    stopPlayRecord(true);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayRecord(true);
                    if (audioListener != null) {
                        audioListener.onAudioError();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            Log.i("AudioPlayManager", "播放错误:" + e.getMessage());
            // Passing false skips onAudioFinish, so on this path the listener only receives
            // onAudioError.
            stopPlayRecord(false);
            if (audioListener != null) {
                audioListener.onAudioError();
            }
        }
    }

    /**
     *
     * 播放开始
     *
     */
    private void onStart() {
        if (audioListener != null) {
            audioListener.onAudioStart();
        }
    }

    /**
     *
     * 播放结束
     *
     */
    private void onStop() {
        if (audioListener != null) {
            audioListener.onAudioFinish();
        }
    }

    /**
     *
     * 停止播放
     *
     */
    public void stopPlayRecord(boolean isChangePic) {
        // State is cleared before release; stop throws IllegalStateException on a player that
        // never prepared, which is logged and ignored.
        isPlaying = false;
        filePath = "";
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.i(TAG, "stop: " + e.getMessage());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // isChangePic decides whether the listener receives onAudioFinish.
        if (isChangePic) {
            onStop();
        }
        // 恢复正常的声音播放模式
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Normal mode is restored and focus abandoned even when no player existed.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.abandonAudioFocus(this);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     *
     * 删除当前正在播放的文件
     *
     * @param pathStr
     */
    public void delCurVoice(String pathStr) {
        // Stops only when the given path is the current clip and it has started playing; a clip
        // still preparing is left running.
        if (filePath.equals(pathStr)) {
            // 正在播放
            if (isPlaying) {
                filePath = "";
                stopPlayRecord(true);
            }
        }
    }

    /**
     *
     * 停止播放当前的音频
     *
     */
    public void stopPlayCurVoice() {
        // While a streamed clip is still preparing isPlaying is false, so this does nothing;
        // forceStop stops regardless.
        if (isPlaying()) {
            stopPlayRecord(true);
        }
    }

    /**
     * 强制停止播放
     */
    public void forceStop() {
        stopPlayRecord(true);
    }

    /**
     * 默认使用扬声器播放
     */
    public boolean isUseSpeaker() {
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * Callbacks fire on start after preparation, on finish after teardown with isChangePic true,
     * and on any setup or playback error.
     */
    public interface AudioListener {
        /**
         * 播放开始
         */
        void onAudioStart();

        /**
         * 播放结束
         */
        void onAudioFinish();

        void onAudioError();
    }

    public interface ProgressListener {
        void onProgressUpdate(int percent);
    }

}
