/*
 * Compound panel that drives one speech-recognition recording through an IatManager and relays its
 * progress to a RecordListener. Tapping the start area swaps to the recording layout and asks the
 * listener to start; the host then calls startRecord, which picks an argument from the saved
 * "htfs_speed" value. Volume callbacks resize the wave view, and the final recognition result or
 * an error goes to the listener. finishRecord restores the idle layout and stops recognition. The
 * panel also keeps a text size within 16 to 22 and a question counter that HTFSTimeTaskScroll
 * reads and writes to name each recording file.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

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
 * 面板
 */

public class HTFSRecordView extends LinearLayout {

    @BindView(R.id.waveVie)
    MyWaveView waveVie;
    @BindView(R.id.yuying)
    ImageView yuying;
    @BindView(R.id.ll_record_start)
    LinearLayout ll_record;
    @BindView(R.id.ll_readaloud_recording)
    LinearLayout ll_readaloud_recording;
    @BindView(R.id.reduce_voice_ll)
    RelativeLayout reduce_voice_ll;
    @BindView(R.id.add_voice_ll)
    RelativeLayout add_voice_ll;

    private RecordListener recordListener;
    private IatManager iatManager;
    /**
     * Number of the current question; HTFSTimeTaskScroll advances it before each recording and
     * puts it in the file name.
     */
    private int question_num = 0;
    /**
     * Starts at 18 and is kept between 16 and 22 by the two size buttons.
     */
    int text_size = 18;

    public HTFSRecordView(Context context) {
        super(context);
        init(context);
    }

    public HTFSRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTFSRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        return (iatManager == null) ? null : iatManager.getFilePath();
    }

    /**
     * Every constructor runs this, so the bound views and the IatManager with its listener exist
     * before any public method is called.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.htfs_record_view, this, true);
        ButterKnife.bind(this);
        iatManager = new IatManager(context);
        iatManager.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Log.d("yzl", "volume = " + i);
                // Maps volume to three wave heights: 0 gives 30, 1 to 6 gives 60, and anything
                // else, for example 7 or more, gives 100.
                if (i == 0) {
                    waveVie.setWaveHeight(30);
                } else {
                    if (i > 0 & i < 7) {
                        waveVie.setWaveHeight(60);
                    } else {
                        waveVie.setWaveHeight(100);
                    }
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
                // Every result is converted to text, but only the one flagged as last (b true)
                // reaches the listener as recognizeFinish.
                if (recordListener != null && b) {
                    recordListener.recognizeFinish(result);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // Errors do not change the layout; the listener decides what to do, for example
                // calling finishRecord.
                if (recordListener != null) {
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

    @OnClick({R.id.ll_record_start, R.id.ll_readaloud_recording, R.id.reduce_voice_ll, R.id.add_voice_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only switches the layout and notifies the listener; recognition itself begins when
            // the host calls startRecord.
            case R.id.ll_record_start:
                reduce_voice_ll.setVisibility(GONE);
                add_voice_ll.setVisibility(GONE);
                ll_readaloud_recording.setVisibility(VISIBLE);
                ll_record.setVisibility(GONE);
                if (recordListener != null) {
                    recordListener.startRecord();
                }
                break;
            case R.id.ll_readaloud_recording:
                finishRecord();
                break;
            // Decrements text_size unless it is already 16, in which case a toast is shown
            // instead; addRecord is called either way, so at 16 the listener receives 16 again.
            case R.id.reduce_voice_ll:
                if (text_size > 16) {
                    text_size--;
                } else {
                    Toast.makeText(getContext(), "已经减到最小了哦", Toast.LENGTH_SHORT).show();
                }
                if (recordListener != null) {
                    recordListener.addRecord(text_size);
                }
                break;
            // Increments text_size up to 22; at 22 a toast is shown and reducevoice still receives
            // 22.
            case R.id.add_voice_ll:
                if (text_size < 22) {
                    text_size++;
                } else {
                    Toast.makeText(getContext(), "已经加到最大了哦", Toast.LENGTH_SHORT).show();
                }
                if (recordListener != null) {
                    recordListener.reducevoice(text_size);
                }
                break;
        }
    }

    /**
     * Reads the speed saved by HTFSAloudDialog (default 2) and passes "5000", "7000" or "9000" for
     * codes 1, 2 and 3. Any other saved code starts no recognition.
     */
    public void startRecord() {

        int speed = SharedPreferencesUtil.getInt("htfs_speed",2);
        if (speed == 1) {
            iatManager.startRecognize("5000");
        } else if (speed == 2) {
            iatManager.startRecognize("7000");
        }
        if (speed == 3) {
            iatManager.startRecognize("9000");
        }
    }

    /**
     * Cancels only while the IatManager reports it is listening, so calling this when idle does
     * nothing.
     */
    public void cancel() {
        if (iatManager.isListening()) {
            iatManager.cancel();
        }
    }

    /**
     * Resets the layout first, then stops recognition, then tells the listener.
     */
    public void finishRecord() {
        toFinishedState();
        iatManager.stopRecognize();
        if (recordListener != null) {
            recordListener.finishRecord();
        }
    }
    public void saveQuestion_num(int i){
        question_num =i;
    }

    public int getQuestion_num(){
        return question_num;
    }

    /**
     * Hides the size buttons and the recording area and shows the start area again.
     */
    public void toFinishedState() {
        reduce_voice_ll.setVisibility(GONE);
        add_voice_ll.setVisibility(GONE);
        ll_readaloud_recording.setVisibility(GONE);
        ll_record.setVisibility(VISIBLE);
    }

    public interface RecordListener {
        void startRecord();

        void finishRecord();

        void recognizeFinish(String result);

        void recognizeError(String error);

        void addRecord(int text_size);

        void reducevoice(int text_size);
    }

}
