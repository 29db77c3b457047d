/*
 * Compound view for recording spoken answers: it inflates its layout, binds its child views and
 * creates an IatManager whose recognizer callbacks set the wave height and pass recognized text or
 * errors to a RecordListener. Tapping the start layout starts the on-screen timer, switches to the
 * recording layout and asks the listener to start. The owner then calls startRecord to begin
 * recognition and finishRecord or finishOneRecord to stop it. The elapsed recording time is kept
 * in SharedPreferences under read_aloud_read_timer, so the chronometer resumes from the total that
 * setEndtime saved.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.record.IatManager;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;

/**
 * 朗读问题录音控件
 */

public class ReadAloudRecordView extends LinearLayout {

    @BindView(R.id.ll_readaloud_progress)
    LinearLayout ll_readaloud_progress;//录音进度条
    @BindView(R.id.waveVie)
    MyWaveView waveVie;//数字波动
    @BindView(R.id.ll_readaloud_recording)
    LinearLayout ll_readaloud_recording;//正在录音
    @BindView(R.id.ll_record_start)
    LinearLayout ll_record;//未录音和已完成
    @BindView(R.id.yuying)
    ImageView yuying;//录音
    @BindView(R.id.read_timer)
    Chronometer read_timer;//录音计时
    @BindView(R.id.progressBar_time)
    ProgressBar progressBar_time;//录音时间
    /**
     * Optional; every callback checks it for null before using it.
     */
    private RecordListener recordListener;
    //音频转文字
    private IatManager iatManager;
    /**
     * Milliseconds last read from preferences and used to set the chronometer base back.
     */
    private long old_time_difference;

    /**
     * Only written by saveQuestion_num and read by getQuestion_num.
     */
    private int question_num = 0;

    public ReadAloudRecordView(Context context) {
        super(context);
        init(context);
    }

    public ReadAloudRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadAloudRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setFileName(String name){
        if (iatManager != null){
            iatManager.setFileName(name);
        }
    }

    public String getFilePath(){
        return iatManager == null ? null : iatManager.getFilePath();
    }

    /**
     * Shared by all three constructors; ButterKnife.bind has to run after inflation because it
     * looks up the bound views inside this view.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_read_aloud_record, this, true);
        ButterKnife.bind(this);
        //监听事件
        iatManager = new IatManager(context);
        iatManager.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Log.d("yzl", "volume = " + i);
                // Maps volume to three wave heights: 0 gives 30, 1 to 6 give 60, and anything else
                // gives 100; e.g. volume 4 gives 60.
                if (i == 0){
                    waveVie.setWaveHeight(30);
                }else if (i > 0 & i < 7){
                    waveVie.setWaveHeight(60);
                }else {
                    waveVie.setWaveHeight(100);
                }

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                Log.d("yzl_result", recognizerResult.getResultString());
                String result = iatManager.getResultText(recognizerResult);
                // b marks the last result, so only the text from the final callback is passed on.
                if (recordListener != null && b){
                    recordListener.recognizeFinish(result);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                if (recordListener != null){
                    recordListener.recognizeError(speechError.getErrorDescription());
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Log.d("yzl", "i = " + i);
                Log.d("yzl", "i1 = " + i1);
                Log.d("yzl", "i2 = " + i2);

            }
        });
    }

    /**
     * Only the start layout has a branch; the listener's startRecord is called after the UI has
     * switched to the recording state.
     */
    @OnClick({R.id.ll_record_start, R.id.ll_readaloud_recording})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record_start:
                startTime();
                ll_readaloud_recording.setVisibility(VISIBLE);
                ll_record.setVisibility(GONE);
                if (recordListener != null) {
                    recordListener.startRecord();
                }
                break;
        }
    }

    /**
     * Sets the base back by the saved total so the display continues from it; e.g. a saved 20000
     * ms shows 00:20 and counts on from there.
     */
    public void startTime() {
        old_time_difference = SharedPreferencesUtil.getLong("read_aloud_read_timer", 0);
        read_timer.setBase(SystemClock.elapsedRealtime() - old_time_difference);
        read_timer.start();
    }

    public void stopTime() {
        read_timer.stop();
    }

    /**
     * Elapsed time is milliseconds since the base, which includes any earlier saved total; the bar
     * spans 180 seconds, so 45000 ms shows 45 of 180. Saving the value makes the next startTime
     * resume from this point.
     */
    public void setEndtime() {
        long time_difference = SystemClock.elapsedRealtime() - read_timer.getBase();
        progressBar_time.setMax(180);
        progressBar_time.setProgress((int) time_difference / 1000);
        SharedPreferencesUtil.saveLong("read_aloud_read_timer", time_difference);
    }

    public void startRecord(int question_num) {
        iatManager.startRecognize("10000");
    }

    /**
     * Cancels only while the recognizer is listening and does nothing when it is idle.
     */
    public void cancel(){
        if (iatManager.isListening()){
            iatManager.cancel();
        }
    }

    /**
     * Resets the UI before stopping recognition and then notifies finishRecord; finishOneRecord
     * below stops recognition without changing the UI.
     */
    public void finishRecord() {//结束录音
        toFinishedState();
        iatManager.stopRecognize();
        if (recordListener != null) {
            recordListener.finishRecord();
        }
    }

    public void finishOneRecord() {//结束录音和转换操作
        iatManager.stopRecognize();
        if (recordListener != null) {
            recordListener.finishOneRecord();
        }
    }

    public void saveQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    public int getQuestion_num() {
        return question_num;
    }

    /**
     * Restores the start layout, empties the progress bar and rewinds the chronometer display to
     * the saved total; it does not stop the chronometer, which is done by stopTime.
     */
    public void toFinishedState() {//已完成操作
        ll_readaloud_recording.setVisibility(GONE);
        ll_record.setVisibility(VISIBLE);
        progressBar_time.setProgress(0);
        old_time_difference = SharedPreferencesUtil.getLong("read_aloud_read_timer", 0);
        read_timer.setBase(SystemClock.elapsedRealtime() - old_time_difference);
    }

    public interface RecordListener {
        void startRecord();

        void finishRecord();

        void finishOneRecord();

        void recognizeFinish(String result);

        void recognizeError(String error);
    }
}
