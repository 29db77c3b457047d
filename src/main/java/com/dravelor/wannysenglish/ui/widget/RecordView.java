/*
 * Wraps a speech-recognition session in a widget with three panels: an idle panel (ll_record), an
 * in-progress panel (ll_recording, holding the wave line) and a done panel (ll_recorded, with redo
 * and next buttons). Each state method shows at most one of them. Taps and recognizer callbacks
 * move between the panels: startRecord goes to in-progress; finishRecord (a tap on the wave line,
 * or end of speech) goes to done; redo (the redo button, or a recognizer error) goes back to idle.
 * The IatManager built in init runs the recognition and holds the recording file name and path.
 * Each move also notifies the optional RecordListener, so the host screen can react.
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

public class RecordView extends LinearLayout {

    @BindView(R.id.voice_line)
    MyWaveView voiceLine;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_recording)
    RelativeLayout llRecording;
    @BindView(R.id.ll_recorded)
    RelativeLayout llRecorded;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Created once in init and never reassigned, so it is non-null once any constructor has
     * returned; setFileName and getFilePath pass straight through to it.
     */
    private IatManager iatManager;
    private RecordListener recordListener;
    /**
     * Only chooses the label on btnNext; nothing else in the view branches on it.
     */
    private boolean isLastQuestion;

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public RecordView(Context context) {
        super(context);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public boolean isLastQuestion() {
        return isLastQuestion;
    }

    /**
     * Needs btnNext to be bound already, which init does in every constructor.
     */
    public void setLastQuestion(boolean lastQuestion) {
        isLastQuestion = lastQuestion;
        btnNext.setText(isLastQuestion ? R.string.finish_practice : R.string.next_question);
    }

    public void setFileName(String fileName) {
        if (iatManager != null) {
            iatManager.setFileName(fileName);
        }
    }

    public String getFilePath() {
        return iatManager == null ? null : iatManager.getFilePath();
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating into this view with attachToRoot true has to come before ButterKnife.bind,
        // which finds the @BindView ids among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_record, this, true);
        ButterKnife.bind(this);

        iatManager = new IatManager(context);

        iatManager.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Log.d("yzl", "volume = " + i);
                // Sorts the volume level into three wave heights: 0 gives 30, 1 to 6 gives 60, and
                // anything else (7 and up, or negative) gives 100; for example, a level of 4 draws
                // at 60.
                if (i == 0) {
                    voiceLine.setWaveHeight(30);
                } else {
                    if (i > 0 & i < 7) {
                        voiceLine.setWaveHeight(60);
                    } else {
                        voiceLine.setWaveHeight(100);
                    }
                }
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {
                // When the recognizer detects the end of speech, the view finishes the same way as
                // when the user taps the wave line.
                finishRecord();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Log.d("yzl", recognizerResult.getResultString());
                // getResultText runs on every result chunk, but only the chunk marked isLast
                // reaches the listener.
                String result = iatManager.getResultText(recognizerResult);
                if (recordListener != null && isLast) {
                    recordListener.recognizeFinish(result);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // The view returns to idle first, so the listener hears redoRecord before
                // recognizeError.
                redo();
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


    /**
     * One handler serves all four clickable views and dispatches on the clicked id; ll_record is
     * the idle panel itself, so a tap anywhere on it starts recording.
     */
    @OnClick({R.id.btn_next, R.id.btn_redo, R.id.voice_line, R.id.ll_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record:
                startRecord();
                break;
            case R.id.btn_redo:
                redo();
                break;
            case R.id.btn_next:
                if (recordListener != null) {
                    recordListener.nextQuestion();
                }
                break;
            case R.id.voice_line:
                finishRecord();
                break;
        }

    }

    public void startRecord() {
        llRecord.setVisibility(GONE);
        llRecording.setVisibility(VISIBLE);
        llRecorded.setVisibility(GONE);

        // The panels switch before recognition starts, and the listener is told last.
        iatManager.startRecognize("7000");
        if (recordListener != null) {
            recordListener.startRecord();
        }
    }

    public void cancel() {
        // Does nothing unless a session is listening, so calling it in the idle or done state
        // leaves the panels as they are.
        if (iatManager.isListening()) {
            iatManager.cancel();
            llRecord.setVisibility(VISIBLE);
            llRecording.setVisibility(GONE);
            llRecorded.setVisibility(GONE);
        }
    }

    /**
     * Hides all three panels, a state no click path produces; startRecord, redo, toFinishedState,
     * or cancel while listening shows a panel again.
     */
    public void hide() {
        llRecord.setVisibility(GONE);
        llRecording.setVisibility(GONE);
        llRecorded.setVisibility(GONE);
    }

    /**
     * Shared by the redo button and recognizer errors; it only resets the panels and tells the
     * listener, and makes no IatManager call.
     */
    private void redo() {
        llRecord.setVisibility(VISIBLE);
        llRecording.setVisibility(GONE);
        llRecorded.setVisibility(GONE);
        if (recordListener != null) {
            recordListener.redoRecord();
        }
    }

    private void finishRecord() {
        // Reached both from the wave-line tap and from onEndOfSpeech; the recognized text arrives
        // separately, through onResult and recognizeFinish.
        toFinishedState();
        iatManager.stopRecognize();
        if (recordListener != null) {
            recordListener.finishRecord();
        }
    }

    /**
     * Public, so a host can show the done panel without stopping recognition or notifying the
     * listener.
     */
    public void toFinishedState() {
        llRecord.setVisibility(GONE);
        llRecording.setVisibility(GONE);
        llRecorded.setVisibility(VISIBLE);
    }


    /**
     * Callbacks to the hosting screen; each call site checks recordListener for null, so setting a
     * listener is optional.
     */
    public interface RecordListener {
        void startRecord();

        void redoRecord();

        void finishRecord();

        void nextQuestion();

        void recognizeFinish(String s);

        void recognizeError(String errorDescription);
    }
}
