/*
 * A read-aloud recording control that switches between a start row and a recording panel with a
 * live wave, and drives speech recognition through an IatManager. init inflates the layout into
 * this view, binds it and creates the manager. The manager's callbacks size the wave by volume and
 * pass final results and errors to a RecordListener. Tapping start only switches panels and tells
 * the listener; recognition begins when startRecord(int) is called. finishRecord stops and returns
 * to the start row, while finishOneRecord stops without changing panels.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.record.IatManager;

public class EvaluationReadAloudRecordView extends LinearLayout {

    private IatManager iatManager;

    private RecordListener recordListener;

    @BindView(R.id.ll_readaloud_recording)
    LinearLayout ll_readaloud_recording;
    @BindView(R.id.waveVie)
    MyWaveView waveVie;
    @BindView(R.id.ll_record_start)
    LinearLayout ll_record;
    @BindView(R.id.yuying)
    ImageView yuying;

    /**
     * Question index kept for callers through saveQuestion_num and getQuestion_num; the view
     * itself does not act on it.
     */
    private int question_num = 0;//第几题

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public EvaluationReadAloudRecordView(Context context) {
        super(context);
        init(context);
    }

    public EvaluationReadAloudRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EvaluationReadAloudRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFileName(String fileName) {
        if (null != iatManager) {
            iatManager.setFileName(fileName);
        }
    }

    public String getFilePath() {
        return iatManager == null ? null : iatManager.getFilePath();
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // ButterKnife can find them from this view.
        LayoutInflater.from(context).inflate(R.layout.view_read_aloud_record_e, this, true);
        ButterKnife.bind(this);
        iatManager = new IatManager(context);
        iatManager.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                Log.d("yzl", "volume = " + volume);
                // Three wave heights by volume. Volume 0 gives 30, 1 to 6 give 60, and any other
                // value, including 7 and above, gives 100. For example, a volume of 4 draws a
                // height of 60.
                if (volume==0){
                    waveVie.setWaveHeight(30);
                }else if (volume>0 & volume<7 ){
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
            public void onResult(RecognizerResult results, boolean isLast) {
                Log.d("yzl_result", results.getResultString());
                // Every partial result is converted, but only the one flagged last reaches the
                // listener, so the listener sees one text per recognition.
                String result = iatManager.getResultText(results);
                if (null != recordListener && isLast) {
                    recordListener.recognizeFinish(result);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                if (null != recordListener) {
                    // Only the error's description text is passed on; the panels stay as they are.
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

    @OnClick({R.id.ll_readaloud_recording, R.id.ll_record_start})
    public void onViewClicked(View view) {
        // Only the start row's id has a case here; a click on the recording panel matches nothing.
        switch (view.getId()) {
            case R.id.ll_record_start:
                ll_readaloud_recording.setVisibility(VISIBLE);
                ll_record.setVisibility(GONE);
                if (null != recordListener){
                    recordListener.startRecord();
                }
                break;
        }
    }
    public void startRecord(int time) {
        // Starts recognition with the fixed argument "10000", whatever time is passed.
        iatManager.startRecognize("10000");
    }

    public void cancel() {
        // Cancels only while listening, so calling it when idle does nothing.
        if (iatManager.isListening()) {
            iatManager.cancel();
        }
    }

    /**
     * 停止录音
     */
    public void finishRecord() {
        toFinishedState();
        iatManager.stopRecognize();
        if (null != recordListener) {
            recordListener.finishRecord();
        }
    }

    /***
     * 完成一次录音
     */
    public void finishOneRecord(){
        // Stops recognition but leaves the recording panel shown, so a run of recordings keeps the
        // same screen. EvaluationTimeTaskScroll calls this on each timer tick.
        iatManager.stopRecognize();
        if (null != recordListener) {
            recordListener.finishOneRecord();
        }
    }

    /**
     * 记录第几题
     */
    public void saveQuestion_num(int question_num){
        this.question_num = question_num;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void toFinishedState() {
        ll_readaloud_recording.setVisibility(View.GONE);
        ll_record.setVisibility(View.VISIBLE);
    }

    public interface RecordListener {
        void startRecord();

        void finishRecord();

        void recognizeError(String error);

        void recognizeFinish(String result);

        void finishOneRecord();
    }
}
