/*
 * A compound view that runs a speech-recognition recording for one question and shows a
 * per-question elapsed time. init inflates the layout, binds the views, creates an IatManager and
 * routes its recognizer callbacks: volume sets the wave height, end of speech or a tap on the
 * recording area calls finishRecord, and the last result goes to the RecordListener. The
 * read_timer base is set from a time stored under "jtmf_read_timer" plus the question id, so the
 * display resumes where stopTime left off, and each tick moves a progress bar of 240 steps.
 * Visibility of the recording area, the start button and two timer rows switches between
 * recording, finished and error states.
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
import com.dravelor.wannysenglish.utils.JTMFSharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class JTMFRecordView extends LinearLayout {

    @BindView(R.id.ll_readaloud_progress) LinearLayout ll_readaloud_progress;
    @BindView(R.id.waveVie)               MyWaveView   waveVie;
    @BindView(R.id.ll_readaloud_recording) LinearLayout ll_readaloud_recording;
    @BindView(R.id.ll_record_start) LinearLayout ll_record;
    @BindView(R.id.ll_jt_timer) LinearLayout ll_jt_timer;
    @BindView(R.id.ll_recite_timer) LinearLayout ll_recite_timer;
    @BindView(R.id.yuying) ImageView yuying;
    @BindView(R.id.read_timer)     Chronometer read_timer;
    @BindView(R.id.jt_timer)     Chronometer jt_timer;
    @BindView(R.id.recite_timer)     Chronometer recite_timer;
    @BindView(R.id.progressBar_time) ProgressBar progressBar_time;

    /**
     * Created once in init, which every constructor calls, and used by all recording methods.
     */
    private IatManager iatManager;
    private RecordListener recordListener;
    /**
     * Milliseconds already spent on the current question, as last loaded from shared preferences.
     */
    private long old_time_difference;
    private Context mContext;


    /**
     * Milliseconds shown by read_timer when stopTime last ran; this is also the value stopTime
     * saves.
     */
    private long recordingTime = 0;
    private int question_num = 0;

    public JTMFRecordView(Context context) {
        super(context);
        init(context);
    }

    public JTMFRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JTMFRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setFileName(String fileName) {
        if (iatManager != null) {
            iatManager.setFileName(fileName);
        }
    }

    public String getFilePath() {
        return iatManager == null ? null : iatManager.getFilePath();
    }

    private void init(final Context context) {
        mContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attached to this LinearLayout, so the layout's views exist as children before
        // ButterKnife looks them up.
        layoutInflater.inflate(R.layout.view_jtmf_record, this, true);
        ButterKnife.bind(this);

        iatManager = new IatManager(context);
        iatManager.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Log.d("yzl","volume = " + i);
                // Volume 0 gives a wave height of 30, 1 to 6 give 60, and anything else gives 100;
                // for example, volume 4 maps to 60 and a negative volume maps to 100.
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
                // The recognizer's own end-of-speech detection ends the recording the same way a
                // tap on the recording area does.
                finishRecord();
            }

            @Override
            public void onResult(RecognizerResult results, boolean b) {
                Log.d("yzl_result",results.getResultString());
                String text = iatManager.getResultText(results);

                // Only the last result (b true) is forwarded and changes state; partial results
                // are logged and run through getResultText but go no further, and with no listener
                // set even the last result changes nothing.
                if (recordListener != null && b) {
                    recordListener.recognizeFinish(text);
                    // Null or empty text counts as silence: a toast tells the user nothing was
                    // heard and toRecognizeError hides the timer rows.
                    if (text != null && !text.equals("")) {
                        toFinishedState();
                    }else {
                        ToastUtil.show(context,"你好像没说话哦");
                        toRecognizeError();
                    }
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // Errors only reach the listener; the view's visibility state is left as it was.
                if (recordListener != null) {
                    recordListener.recognizeError(speechError.getErrorDescription());
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

                Log.d("yzl","i = "+i);
                Log.d("yzl","i1 = "+i1);
                Log.d("yzl","i2 = "+i2);

            }
        });

        read_timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Milliseconds since the base; the base is set back by the saved time, so this
                // includes earlier sessions on the same question.
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                progressBar_time.setMax(240);
                // Progress counts whole seconds against a maximum of 240; for example, 90500 ms
                // shows 90.
                progressBar_time.setProgress((int) time/1000);

            }
        });

    }

    /**
     * A tap on the start row only notifies the listener; recognition begins only when startRecord
     * is called.
     */
    @OnClick({R.id.ll_readaloud_recording, R.id.ll_record_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record_start:
                if (recordListener != null) {
                    recordListener.startRecord();
                }
                break;
            case R.id.ll_readaloud_recording:
                finishRecord();
                break;
        }
    }


    /** 初始化时间，如果没有保存时间，就为第0秒 */
    public void initTime(String question_id) {
        // Sets the base back by the saved milliseconds so the chronometer displays that time
        // without starting.
        old_time_difference = JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + question_id, 0);
        read_timer.setBase(SystemClock.elapsedRealtime()-old_time_difference);
    }

    /** 如果保存了时间，在新的一道题目中，就从保存的时间开始； */
    public void startTime(String question_id) {
        old_time_difference = JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + question_id, 0);
        read_timer.setBase(SystemClock.elapsedRealtime() - old_time_difference); //获取开机到当前的毫秒数，再传给计时器的开始时间点

        read_timer.start();
    }

    /** 如果停止计时器，就保存现在的时间到本地 */
    public void stopTime(String question_id) {
        // Elapsed time is measured from the base, so it includes the saved time loaded earlier: a
        // base set back by 60000 ms plus 30000 ms of running saves 90000.
        read_timer.stop();
        recordingTime = SystemClock.elapsedRealtime() - read_timer.getBase();
        JTMFSharedPreferencesUtil.saveLong("jtmf_read_timer" + question_id, recordingTime);
    }


    public void setJt_timerAndRead_timer(String question_id){
        // These two chronometers are only given bases here, each set back by the value under its
        // own key so it displays that value; this class never starts them.
        long jtMF_time = SystemClock.elapsedRealtime() - JTMFSharedPreferencesUtil.getLong("jt_timer" + question_id, 0);
        long reci_time = SystemClock.elapsedRealtime() - JTMFSharedPreferencesUtil.getLong("read_timer"+ question_id, 0);
        old_time_difference = JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + question_id, 0);
        read_timer.setBase(SystemClock.elapsedRealtime()-old_time_difference);
        jt_timer.setBase(jtMF_time);
        recite_timer.setBase(reci_time);
    }


    public void startRecord() {
        // Hides both timer rows and the start button and shows the recording area before
        // recognition begins.
        ll_recite_timer.setVisibility(View.GONE);
        ll_jt_timer.setVisibility(View.GONE);
        ll_readaloud_recording.setVisibility(View.VISIBLE);
        ll_record.setVisibility(View.GONE);
        iatManager.startRecognize("7000");
    }

    public void cancel() {
        // Acts only while listening, and returns to the start button without calling the listener
        // or showing the timer rows.
        if (iatManager.isListening()) {
            iatManager.cancel();
            ll_readaloud_recording.setVisibility(View.GONE);
            ll_record.setVisibility(View.VISIBLE);
        }
    }

    public void finishRecord() {
        // Runs after a tap on the recording area or after onEndOfSpeech; either way it shows the
        // finished layout, stops recognition and then tells the listener.
        toFinishedState();
        iatManager.stopRecognize();
        if (recordListener != null) {
            recordListener.finishRecord();
        }
    }

    public void setViewGone(){
        ll_recite_timer.setVisibility(View.GONE);
        ll_jt_timer.setVisibility(View.GONE);
    }

    public void saveQuestion_num(int question_num){
        this.question_num = question_num;

    }

    public int getQuestion_num(){
        return question_num;

    }


    /****************** UI & STATE *********************/

    public void toFinishedState() {
        // Shows both timer rows and the start button so that another recording can begin.
        ll_readaloud_recording.setVisibility(View.GONE);
        ll_recite_timer.setVisibility(View.VISIBLE);
        ll_jt_timer.setVisibility(View.VISIBLE);
        ll_record.setVisibility(View.VISIBLE);
    }

    public void toRecognizeError() {
        // Unlike the finished state, both timer rows stay hidden after an error.
        ll_readaloud_recording.setVisibility(View.GONE);
        ll_recite_timer.setVisibility(View.GONE);
        ll_jt_timer.setVisibility(View.GONE);
        ll_record.setVisibility(View.VISIBLE);
    }



    /**
     * Host callbacks: startRecord on a tap of the start row, finishRecord after each finish,
     * recognizeFinish with the last recognized text (which may be empty), and recognizeError with
     * the recognizer's error description.
     */
    public interface RecordListener {
        void startRecord();

        void finishRecord();

        void recognizeFinish(String result);

        void recognizeError(String errMsg);
    }

}
