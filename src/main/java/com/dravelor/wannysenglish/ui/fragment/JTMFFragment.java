/*
 * Runs one spoken-answer practice question: it gets the question from its arguments or through the
 * host activity, shows the text and translation, loops the question audio, records the user's
 * reading and sends the recognized text to be scored. Scores are averaged over a set number of
 * readings before the answer is saved and shown. Listening time and reading time per question are
 * kept in JTMFSharedPreferencesUtil under keys ending in question_id and are restored onto two
 * Chronometers, so they carry on across visits. A separate stored value under "jtmf_read_timer"
 * plus question_id blocks playing and recording once it reaches its limits and ends the question.
 * The flags isPlayAudio, isStartRecord and isPlayUSerAudio track which activity is running, and
 * onPause stops it and saves its time.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.ResetDataReceive;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.widget.JTMFRecordView;
import com.dravelor.wannysenglish.utils.JTMFSharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SoundPlayUtils;
import com.dravelor.wannysenglish.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording callbacks (startRecord, finishRecord, recognizeError, recognizeFinish) drive recording
 * and scoring. The class's own AudioListener methods serve playback of the user's recording, while
 * the field listener serves the question audio.
 */
public class JTMFFragment extends BaseJTMFQuestionFragment implements JTMFRecordView.RecordListener, AudioPlayManager.AudioListener {

    Unbinder unbinder;
    /**
     * rid is passed unchanged to checkAnswer and endQuestion.
     */
    private String rid;
    /**
     * Set in initData or on getQuestion success; it suffixes every preference key and the record
     * file name, so it must be set before any timer or record method runs.
     */
    private String question_id;

    private int position;
    private QuestionInfo info;

    @BindView(R.id.jt_timer) Chronometer jt_timer;
    @BindView(R.id.read_timer) Chronometer read_timer;

    @BindView(R.id.time_layout) LinearLayout time_layout;

    @BindView(R.id.iv_play) ImageView ivPlay;
    @BindView(R.id.tv_question) TextView tvQuestion;
    @BindView(R.id.tv_translate) TextView tv_translate;
    @BindView(R.id.tv_user_answer) TextView tvUserAnswer;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.jtmf_record_view) JTMFRecordView recordView;

    @BindView(R.id.iv_user_answer) ImageView ivUserAnswer;
    @BindView(R.id.ll_user_answer) LinearLayout llUserAnswer;
    @BindView(R.id.my_score_value) TextView my_score_value;

    private String questionAudio;

    private String userAnswerAudio;

    private Context context;

    private List<Integer> score = new ArrayList<>();
    /**
     * Number of readings to average, 3 until a VoiceSpeedEvent replaces it; now_frequency is the
     * reading in progress, starting at 1, and total_score sums integer scores until they are
     * averaged.
     */
    private int frequency = 3;
    private int total_score;
    private int now_frequency = 1;

    private AudioPlayManager audioPlayManager;
    /**
     * isPlayAudio is true while the question audio should keep looping; the listener and click
     * handler check it to decide whether to restart or stop.
     */
    private boolean isPlayAudio = false;
    private boolean isPlayUSerAudio = false;
    private boolean isStartRecord = false;

    /**
     * Receives callbacks for the question audio only after onViewClicked registers it; on finish
     * it starts the same audio again, so playback loops until the stored time limit is reached.
     */
    AudioPlayManager.AudioListener listener = new AudioPlayManager.AudioListener() {
        @Override
        public void onAudioStart() {
            // The user stopped playback while it was starting, so the voice is stopped instead of
            // starting the listening timer.
            if (!isPlayAudio) {//如果停止播放了
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                }
            } else {
                if (getActivity() != null) {
                    startJTTimeAndTotalTime();
                    jtmfActivity.setSwipeable(false);
                    jtmfActivity.dismissLoading();
                    if (ivPlay != null){
                        ivPlay.setImageResource(R.mipmap.again_read_end);
                    }
                }
            }
        }

        @Override
        public void onAudioFinish() {
            // Listening time is saved on every finish, including loop restarts, so the stored
            // jt_timer value stays current.
            saveJTTimeAndTotalTime();
            if (!isPlayAudio) {//如果停止播放了
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                }
            } else {
                if (getActivity() != null) {
                    // For example, a stored 245000 ms is at least 240000, so looping ends and the
                    // question is ended; at 200000 ms the audio starts again.
                    if (JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + question_id, 0L) >= 240000) {
                        isPlayAudio = false;
                        ivPlay.setImageResource(R.mipmap.again_read_start);
                        endQuestion();//4分钟，结束答题
                        jtmfActivity.finishPre();
                    } else {
                        // startPlayCommon returning false means nothing started, so the loading
                        // shown by the click is dismissed here.
                        if (!audioPlayManager.startPlayCommon(questionAudio)) {
                            jtmfActivity.dismissLoading();
                        }
                    }
                }
            }
        }

        @Override
        public void onAudioError() {
            jtmfActivity.setSwipeable(true);
            jtmfActivity.dismissLoading();
            ToastUtil.show(getContext(), "数据获取异常，请重试！");
        }
    };

    /**
     * Embeds the QuestionInfo, so initData can show it without a network request; the overload
     * below leaves it out, so initData fetches it by position.
     */
    public static JTMFFragment getInstance(String rid, PracticeModeActivity.PageType pageType, QuestionInfo info, int position, boolean isLast) {
        JTMFFragment fragmentAnswerSheet = new JTMFFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putSerializable("page_type", pageType);
        bundle.putParcelable("question_info", info);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLast);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    public static JTMFFragment getInstance(String rid, PracticeModeActivity.PageType pageType, int position, boolean isLast) {
        JTMFFragment fragmentAnswerSheet = new JTMFFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putSerializable("page_type", pageType);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLast);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * Connects the record view's callbacks to this fragment and gets the AudioPlayManager used for
     * all playback; context is kept for toasts.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        recordView.setRecordListener(this);
        audioPlayManager = AudioPlayManager.getInstance(jtmfActivity);
        SoundPlayUtils.init(getContext());
    }

    @Override
    protected int setContentView() {
        return R.layout.jtmf_layout;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    /**
     * Without arguments nothing loads. A missing index defaults to 0.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rid = bundle.getString("rid");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);
            if (info == null) {
                getQuestion(position);
            } else {
                question_id = info.getId();
                initView();
            }
        }
    }

    /**
     * Used for the user's recording after onViewClicked sets this fragment as the audio listener;
     * swiping is disabled while it plays.
     */
    @Override
    public void onAudioStart() {
        jtmfActivity.setSwipeable(false);
        jtmfActivity.dismissLoading();
        if (ivUserAnswer != null) {
            ivUserAnswer.setImageResource(R.mipmap.play_end_icon);
        }
    }

    @Override
    public void onAudioFinish() {
        // Swiping is allowed again and the play icon and flag are reset, so the next tap starts
        // playback instead of stopping it.
        jtmfActivity.setSwipeable(true);
        if (ivUserAnswer != null) {
            isPlayUSerAudio = false;
            ivUserAnswer.setImageResource(R.mipmap.play_icon);
        }
    }

    @Override
    public void onAudioError() {
        jtmfActivity.setSwipeable(true);
        jtmfActivity.dismissLoading();
        ToastUtil.show(getContext(), "数据获取异常，请重试！");
    }

    /**
     * 获取问题数据
     */
    private void getQuestion(int position) {
        if (!isAdded()) {
            return;
        }
        jtmfActivity.getQuestion(position, new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                jtmfActivity.dismissLoading();
                ToastUtil.show(jtmfActivity, msg);
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                jtmfActivity.dismissLoading();
                if (entity != null) {
                    info = entity.getData().getInfo();
                    question_id = info.getId();
                    initView();
                }
            }
        });
    }

    /**
     * saveId runs before the isAdded check. The record file name depends only on question_id, so
     * each new recording for a question reuses the same file.
     */
    private void initView() {
        jtmfActivity.saveId(position,question_id);
        if (isAdded()) {
            recordView.setFileName("record_" + question_id + ".wav");
            tvQuestion.setText(info.getProblem());
            tv_translate.setText(info.getChinese_hint());
            recordView.initTime(question_id);
            // A base of now minus stored time makes the Chronometer continue from the saved total;
            // a stored 30000 ms shows 00:30.
            jt_timer.setBase(SystemClock.elapsedRealtime() - JTMFSharedPreferencesUtil.getLong("jt_timer" + question_id, 0L));
            read_timer.setBase(SystemClock.elapsedRealtime() - JTMFSharedPreferencesUtil.getLong("read_timer" + question_id, 0L));
            // With isResume true, a saved answer is shown again without sounds or finishPre; a
            // null saved answer leaves the page unanswered.
            judgeResult(jtmfActivity.getAnswer(position),true);
            showVoice();
        }
    }

    @Override
    public void startRecord() {
        // At 241000 ms or more of stored time, no new recording is allowed. isStartRecord is
        // set only once the recording is allowed.
        if (JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + question_id, 0L) >= 241000) {
            ToastUtil.show(context, "这一题已经到时间了哦");
            return;
        }
        isStartRecord = true;
        recordView.startRecord();
        // Clearing isPlayAudio first makes the question listener stop rather than restart, and the
        // listening time is saved before the reading timer starts, so the two counters do not
        // overlap.
        if (isPlayAudio){
            isPlayAudio = false;
            saveJTTimeAndTotalTime();
        }
        if (ivPlay != null) {
            ivPlay.setImageResource(R.mipmap.again_read_start);
        }
        llUserAnswer.setVisibility(View.GONE);
        time_layout.setVisibility(View.VISIBLE);
        if (audioPlayManager.isPlaying()) {
            audioPlayManager.stopPlayCurVoice();
        }
        startReadTimeAndTotalTime();
        jtmfActivity.setSwipeable(false);
    }

    @Override
    public void finishRecord() {
        // Reading time is saved when recording ends. The loading shown here is dismissed by
        // recognizeError, by recognizeFinish on an empty result, or by the checkAnswer callbacks.
        isStartRecord = false;
        saveReadTimeAndTotalTime();
        if (isAdded()) {
            jtmfActivity.showLoading();
            jtmfActivity.setSwipeable(true);
        }
    }

    @Override
    public void recognizeError(String error) {
        jtmfActivity.dismissLoading();
        ToastUtil.show(getContext(), error);
        recordView.toRecognizeError();
    }

    /**
     * An empty recognition result dismisses loading without a server request; a non-empty one
     * updates the record view's timers and is sent to checkAnswer.
     */
    @Override
    public void recognizeFinish(String result) {
        if (!isAdded()) {
            jtmfActivity.dismissLoading();
            return;
        }
        Log.d("yzl", "recognize result = " + result);
        if (!showUserAnser(result)) {
            jtmfActivity.dismissLoading();
        } else {
            recordView.setJt_timerAndRead_timer(question_id);
            checkAnswer(result);
        }
    }

    /**
     * Only the page whose position matches the event reacts. Speed 1, 2 and 3 pick the fast,
     * middle and slow audio; other values leave questionAudio unchanged. Translate 1 shows and 2
     * hides the hint; the reading count is taken as given.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {
        if (event != null && position == event.getPosition()) {
            AudioPlayManager.getInstance(getContext()).stopPlayRecord(true);
            switch (event.getSpeed()) {
                case 1:
                    questionAudio = info.getFast_voice();
                    break;
                case 2:
                    questionAudio = info.getMiddle_voice();
                    break;
                case 3:
                    questionAudio = info.getSlow_voice();
                    break;
            }
            switch (event.getTranslate()) {
                case 1:
                    tv_translate.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_translate.setVisibility(View.GONE);
                    break;
            }
            frequency = event.getFrequency();
        }
    }

    /**
     * 判断识别结果是否有内容
     */
    private boolean showUserAnser(String userAnswer) {
        if (TextUtils.isEmpty(userAnswer)) {
            return false;
        }
        return true;
    }

    /**
     * The play button toggles question playback and hides the previous result. Stopping is checked
     * before the time limit, so a running playback can still be stopped after time is up.
     */
    @OnClick({R.id.iv_play, R.id.iv_user_answer, R.id.tv_user_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                llUserAnswer.setVisibility(View.GONE);
                time_layout.setVisibility(View.VISIBLE);
                recordView.setViewGone();
                recordView.cancel();
                if (isPlayAudio){
                    isPlayAudio = false;
                    audioPlayManager.stopPlayCurVoice();
                    jtmfActivity.setSwipeable(true);
                    if (ivPlay != null) {
                        ivPlay.setImageResource(R.mipmap.again_read_start);
                    }
                    break;
                }
                if (JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + question_id, 0L) >= 241000) {
                    ToastUtil.show(context, "这一题已经到时间了哦");
                    break;
                }
                // The flag is set before starting so that onAudioStart sees it as true and starts
                // the listening timer.
                isPlayAudio = true;
                // Tapping play during a recording cancels it and saves the reading time first.
                if (isStartRecord){
                    recordView.cancel();
                    saveReadTimeAndTotalTime();
                    isStartRecord = false;
                }
                // If the player is busy, this tap only stops the current audio and does not start
                // the question.
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                    break;
                } else {
                    if (!audioPlayManager.startPlayCommon(questionAudio)) {
                        jtmfActivity.dismissLoading();
                        isPlayAudio = false;
                        break;
                    }
                }
                audioPlayManager.setAudioListener(listener);
                // Cancelling the loading dialog clears the flag and force-stops playback.
                jtmfActivity.showLoading(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isPlayAudio = false;
                        audioPlayManager.forceStop();
                    }
                });
                break;
            // Plays or stops the user's recording. Setting this fragment as the listener moves
            // callbacks away from the question listener; userAnswerAudio comes from checkAnswer or
            // a restored answer.
            case R.id.iv_user_answer:
            case R.id.tv_user_answer:
                if (isPlayUSerAudio) {
                    isPlayUSerAudio = false;
                    audioPlayManager.stopPlayCurVoice();
                    jtmfActivity.setSwipeable(true);
                } else {
                    isPlayUSerAudio = true;
                    audioPlayManager.stopPlayCurVoice();
                    audioPlayManager.setAudioListener(this);
                    jtmfActivity.showLoading(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            audioPlayManager.forceStop();
                        }
                    });
                    if (!audioPlayManager.startPlayCommon(userAnswerAudio)) {
                        jtmfActivity.dismissLoading();
                        isPlayUSerAudio = false;
                    }
                }
                break;
        }
    }

    /**
     * Each scored reading adds to total_score. With frequency 3 and scores 80, 71, 90, the first
     * two show "read again" toasts, and the third saves 241 / 3 = 80 because integer division
     * truncates.
     */
    private void checkAnswer(String answer) {
        if (jtmfActivity == null || info == null) {
            return;
        }
        jtmfActivity.checkAnswer(answer, rid, question_id, new HttpClient.OnRequestListener<CheckQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(jtmfActivity, msg);
                jtmfActivity.dismissLoading();
            }

            @Override
            public void onRequestSuccess(CheckQuestionReceive entity) {
                jtmfActivity.dismissLoading();
                if (!isAdded()) {
                    return;
                }
                if (entity != null) {
                    CheckQuestionReceive.QuestionAnswerData data = entity.getData();
                    if (data != null) {
                        // The recording path is stored with the answer so it can be replayed when
                        // the page is restored.
                        userAnswerAudio = recordView.getFilePath();
                        data.setUserAnswerVoice(userAnswerAudio);

                        if (frequency == now_frequency) {//所有遍数读完
                            total_score = total_score + (int) data.getScore();
                            data.setScore(total_score / frequency);//得到平均分数
                            jtmfActivity.saveAnswer(position, data);
                            total_score = 0;
                            now_frequency = 1;
                            judgeResult(data,false);
                        } else if (frequency > now_frequency) {
                            total_score = total_score + (int) data.getScore();
                            ++now_frequency;
                            Toast.makeText(context, "请读第" + now_frequency + "遍", Toast.LENGTH_SHORT).show();
                        } else {
                            total_score = total_score + (int) data.getScore();
                            data.setScore(total_score / now_frequency);//得到平均分数
                            jtmfActivity.saveAnswer(position, data);
                            total_score = 0;
                            now_frequency = 1;
                            judgeResult(data,false);
                        }
                        // Checked after every scored reading; at 237000 ms or more the question is
                        // ended with the server.
                        if (JTMFSharedPreferencesUtil.getLong("jtmf_read_timer" + question_id, 0L) >= 237000) {//3分57秒 结束答题
                            endQuestion();
                        }
                    }
                }
            }
        });
    }

    /**
     * r_type 1 counts as correct. Fresh results play a sound and call finishPre; restored ones
     * only redraw the answer, score and finished record state.
     */
    private void judgeResult(CheckQuestionReceive.QuestionAnswerData data, boolean isResume) {
        if (isAdded() && data != null) {
            if (isResume){
                showUserAnser(data.getAnswer());
                recordView.setJt_timerAndRead_timer(question_id);
            }
            userAnswerAudio = data.getUserAnswerVoice();
            tvTip.setVisibility(View.GONE);
            llUserAnswer.setVisibility(View.VISIBLE);
            time_layout.setVisibility(View.GONE);
            tvUserAnswer.setText(data.getAnswer());
            my_score_value.setText("" + data.getScore());
            if (data.getR_type() == 1) {
                recognizeRight(isResume);
            } else {
                CheckQuestionReceive.RightAnswer rightAnswer = data.getRight();
                String answer = "无答案";
                if (rightAnswer != null) {
                    answer = rightAnswer.getShow_answer();
                }
                recognizeWrong(answer,isResume);
            }
            recordView.toFinishedState();
            if (!isResume){
                jtmfActivity.finishPre();
            }
        }
    }

    private void endQuestion() {
        // Swiping is turned off before the request. The response turns it back on.
        jtmfActivity.setSwipeable(false);
        if (jtmfActivity == null || info == null) {
            return;
        }
        jtmfActivity.endQuestion(rid, question_id, new HttpClient.OnRequestListener<ResetDataReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // Failure also turns swiping back on, so the page is not left locked.
                ToastUtil.show(jtmfActivity, msg);
                jtmfActivity.dismissLoading();
                jtmfActivity.setSwipeable(true);
            }

            @Override
            public void onRequestSuccess(ResetDataReceive entity) {
                jtmfActivity.dismissLoading();
                jtmfActivity.setSwipeable(true);
                if (!isAdded()) {
                    return;
                }
                if (entity != null) {
                    ResetDataReceive.ResetDataReceiveData data = entity.getData();
                }
            }
        });
    }

    /**
     * Restores the reading Chronometer from the saved total before starting it;
     * recordView.startTime keeps the record view's own time for this question.
     */
    private void startReadTimeAndTotalTime() {
        recordView.startTime(question_id);
        read_timer.setBase(SystemClock.elapsedRealtime());
        read_timer.setBase(SystemClock.elapsedRealtime() - JTMFSharedPreferencesUtil.getLong("read_timer" + question_id, 0L));
        read_timer.start();
    }

    /**
     * Same as the reading timer but for listening time; recordView may still be unbound when this
     * is called, hence the null check.
     */
    private void startJTTimeAndTotalTime() {
        if (recordView != null) {
            recordView.startTime(question_id);
        }
        jt_timer.setBase(SystemClock.elapsedRealtime() -JTMFSharedPreferencesUtil.getLong("jt_timer" + question_id, 0L));
        jt_timer.start();
    }

    /**
     * The saved value is the full total because the base was offset: with 30000 ms stored and
     * 10000 ms more reading, now minus base is 40000 ms.
     */
    private void saveReadTimeAndTotalTime() {
        recordView.stopTime(question_id);
        read_timer.stop();
        long time_difference = SystemClock.elapsedRealtime() - read_timer.getBase();
        JTMFSharedPreferencesUtil.saveLong("read_timer" + question_id, time_difference);
    }

    /**
     * Same calculation for the listening Chronometer, saved under the "jt_timer" key.
     */
    private void saveJTTimeAndTotalTime() {
        recordView.stopTime(question_id);
        jt_timer.stop();
        long time_difference = SystemClock.elapsedRealtime() - jt_timer.getBase();
        JTMFSharedPreferencesUtil.saveLong("jt_timer" + question_id, time_difference);
    }

    /**
     * 答对的提示音
     */
    private void recognizeRight(boolean isResume) {
        // Sounds play only for fresh results, never when restoring a saved answer.
        if (!isResume){
            SoundPlayUtils.play(2);
        }
    }

    /**
     * 答错的提示音
     */
    private void recognizeWrong(String rightAnswer, boolean isResume) {
        if (!isResume){
            SoundPlayUtils.play(1);
        }
    }

    /**
     * 根据可用音频显示语速选项和播放按钮
     */
    private void showVoice(){
        boolean hasSlow = true;
        boolean hasMiddle = true;
        boolean hasFast  = true;
        if (TextUtils.isEmpty(info.getSlow_voice())) hasSlow = false;
        if (TextUtils.isEmpty(info.getMiddle_voice())) hasMiddle = false;
        if (TextUtils.isEmpty(info.getFast_voice())) hasFast = false;
        jtmfActivity.showSpeedRadio(hasFast,hasMiddle,hasSlow);
        if (hasSlow||hasMiddle||hasFast){
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Whatever was running is stopped and its time saved, so leaving the page neither loses
        // counted time nor leaves audio or recording running.
        super.onPause();

        isPlayUSerAudio = false;

        if (isPlayAudio && info != null) {//播放题目录音
            saveJTTimeAndTotalTime();
            isPlayAudio = false;
            jtmfActivity.setSwipeable(true);
        }

        if (isStartRecord && info != null) {//开始录音
            saveReadTimeAndTotalTime();
            isStartRecord = false;
            jtmfActivity.setSwipeable(true);
            recordView.cancel();
        }

        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
        if (ivPlay != null) {
            ivPlay.setImageResource(R.mipmap.again_read_start);
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped again here; timers are not saved because onPause runs before
        // onDestroy in the lifecycle.
        super.onDestroy();
        isPlayUSerAudio = false;
        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
    }
}
