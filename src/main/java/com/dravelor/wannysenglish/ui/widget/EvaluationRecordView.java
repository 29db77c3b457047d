/*
 * A recording control for one question with three panels: start, recording and recorded. Each
 * state method shows exactly one panel, except hide, which shows none. Tapping start shows the
 * recording panel, starts IatManager recognition and notifies the listener. Recognition ends on a
 * tap on the wave or on the recognizer's end-of-speech callback; both go to finishRecord, which
 * shows the recorded panel. A recognition error returns to the start panel through redo. The next
 * button asks the listener to move on, and setLastQuestion sets its text.
 */
package com.dravelor.wannysenglish.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.record.IatManager;

public class EvaluationRecordView extends LinearLayout {
    @BindView(R.id.voice_line)
    MyWaveView voiceLine;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_recording)
    RelativeLayout llRecording;
    @BindView(R.id.ll_recorded)
    RelativeLayout llRecorded;

    /**
     * Changed only through setLastQuestion, which also updates the button label.
     */
    private boolean isLastQuestion;

    private IatManager mIatManager;
    /**
     * Typed as RecordView.RecordListener, not the RecordListener nested at the end of this class,
     * so every callback used here must be declared on that type.
     */
    private RecordView.RecordListener recordListener;

    public void setRecordListener(RecordView.RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public EvaluationRecordView(Context context) {
        super(context);
        init(context);
    }

    public EvaluationRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EvaluationRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isLastQuestion() {
        return isLastQuestion;
    }

    public void setLastQuestion(boolean lastQuestion) {
        isLastQuestion = lastQuestion;
        // btnNext is bound in init during construction, so this can be called at any time after
        // the view is created.
        btnNext.setText(lastQuestion ? R.string.finish_practice : R.string.next_question);
    }

    public void setFileName(String fileName) {
        if (null != mIatManager) {
            mIatManager.setFileName(fileName);
        }
    }

    public String getFilePath() {
        return mIatManager == null ? null : mIatManager.getFilePath();
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.e_view_record, this, true);
        ButterKnife.bind(this);
        mIatManager = new IatManager(context);
        mIatManager.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                Log.d("yzl", "volume = " + volume);
                // Same three bands as the read-aloud view: volume 0 draws 30, 1 to 6 draw 60, and
                // any other value draws 100. For example, a volume of 9 draws 100.
                if (volume==0){
                    voiceLine.setWaveHeight(30);
                }else if (volume>0 & volume<7 ){
                    voiceLine.setWaveHeight(60);
                }else {
                    voiceLine.setWaveHeight(100);
                }
            }


            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
                // End of speech finishes the recording on its own, so the user need not tap the
                // wave.
                finishRecord();
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                Log.d("yzl", results.getResultString());
                String result = mIatManager.getResultText(results);
                if (null != recordListener && isLast) {
                    recordListener.recognizeFinish(result);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // The panels reset before the listener hears of the error, so redoRecord is called
                // before recognizeError.
                redo();
                if (null != recordListener) {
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
     * Each id maps to one action: the start row records, the wave stops, and the button moves to
     * the next question.
     */
    @OnClick({R.id.ll_record, R.id.voice_line, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record:
                startRecord();
                break;
            case R.id.voice_line:
                finishRecord();
                break;
            case R.id.btn_next:
                if (null != recordListener) {
                    recordListener.nextQuestion();
                }
                break;
        }
    }

    public void startRecord() {
        llRecord.setVisibility(GONE);
        llRecording.setVisibility(VISIBLE);
        llRecorded.setVisibility(GONE);
        // Recognition starts with the fixed argument "7000", after the panels switch and before
        // the listener is told.
        mIatManager.startRecognize("7000");
        if (null != recordListener) {
            recordListener.startRecord();
        }
    }

    public void cancel() {
        // When idle, neither the recognizer nor the panels change.
        if (mIatManager.isListening()) {
            mIatManager.cancel();
            llRecord.setVisibility(VISIBLE);
            llRecording.setVisibility(GONE);
            llRecorded.setVisibility(GONE);
        }
    }

    /**
     * After this, only startRecord, cancel, redo or toFinishedState makes a panel visible again.
     */
    public void hide() {
        llRecord.setVisibility(GONE);
        llRecording.setVisibility(GONE);
        llRecorded.setVisibility(GONE);
    }

    private void redo() {
        llRecord.setVisibility(VISIBLE);
        llRecording.setVisibility(GONE);
        llRecorded.setVisibility(GONE);
        if (null != recordListener) {
            recordListener.redoRecord();
        }
    }

    /**
     * Panels switch first, then recognition stops, then the listener is notified.
     */
    private void finishRecord() {
        toFinishedState();
        mIatManager.stopRecognize();
        if (null != recordListener) {
            recordListener.finishRecord();
        }
    }

    public void toFinishedState() {
        llRecord.setVisibility(GONE);
        llRecording.setVisibility(GONE);
        llRecorded.setVisibility(VISIBLE);
    }

    public interface RecordListener {
        void startRecord();

        void nextQuestion();

        void finishRecord();

        void recognizeFinish(String result);

        void redoRecord();

        void recognizeError(String error);
    }
}
