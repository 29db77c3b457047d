/*
 * A dictation question screen: it shows a word with underscore blanks and its meaning, plays the
 * question audio, and lets the learner fill the blanks from an on-screen keyboard while a
 * countdown runs. The question comes from the fragment arguments, or from
 * dictationActivity.getQuestion when the arguments carry none. initView then wires the keyboard,
 * fills the texts and replays any answer dictationActivity already holds for this position. When
 * every blank is filled, or the countdown reaches zero with an empty answer, checkAnswer submits
 * through dictationActivity, saves the result with the elapsed time, and judgeResult shows right
 * or wrong.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.CollectReceive;
import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.CollectSend;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.widget.Mykeyboard;
import com.dravelor.wannysenglish.utils.CountDownTimer;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SoundPlayUtils;
import com.dravelor.wannysenglish.utils.StringTest;
import com.dravelor.wannysenglish.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DictationMultipyModeFragment extends BaseDictationMultipyModeFragment {
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_play_layout)
    LinearLayout iv_play_layout;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tishi)
    ImageView tishi;
    @BindView(R.id.multiply_time)
    TextView multiply_time;
    @BindView(R.id.question_word)
    TextView question_word;
    @BindView(R.id.question_meaning)
    TextView question_meaning;
    @BindView(R.id.question_result)
    TextView question_result;
    @BindView(R.id.question_answer)
    TextView question_answer;
    @BindView(R.id.key_board)
    Mykeyboard key_board;

    Unbinder unbinder;
    /**
     * startTime is set in initData and endTime when a check succeeds; their difference is saved as
     * the time the learner took.
     */
    private long startTime, endTime;
    private String rid;

    /**
     * Stays null until the arguments or the getQuestion callback supply it; the keyboard callback
     * and checkAnswer both read it.
     */
    private GetWordQuestionReceive.QuestionInfo info;
    /**
     * Index of this question in dictationActivity's answer store, used as the key for getAnswer
     * and saveAnswer.
     */
    private int position;
    /**
     * max_input_num is the number of blanks and input_num the letters typed so far; once they are
     * equal, further keys are ignored.
     */
    private int max_input_num = 0;
    private int input_num = 0;
    /**
     * Set only by onVoiceSpeedEvent; while it is empty, play_voice shows a toast instead of
     * playing.
     */
    private String questionAudio;
    private CountDownTimer timer;
    private AnimationDrawable anim;
    private Context context;
    private AudioPlayManager audioPlayManager;
    /**
     * Set in onPause so that onResume restarts the countdown only after a real pause, not on the
     * first resume.
     */
    private boolean is_pause = false;

    /**
     * Packs the arguments under the keys initData reads; with info supplied, no question request
     * is needed.
     */
    public static DictationMultipyModeFragment getInstance(String rid, GetWordQuestionReceive.QuestionInfo info,
                                                           int position, boolean isLast, int interval_time) {
        DictationMultipyModeFragment fragmentAnswerSheet = new DictationMultipyModeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putParcelable("question_info", info);
        bundle.putInt("index",position);
        bundle.putBoolean("is_last_question", isLast);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }
    /**
     * Without question_info, initData finds info null and fetches the question through
     * getQuestion.
     */
    public static DictationMultipyModeFragment getInstance(String rid, int position, boolean isLast, int interval_time) {
        DictationMultipyModeFragment fragmentAnswerSheet = new DictationMultipyModeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putInt("index",position);
        bundle.putBoolean("is_last_question", isLast);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * SoundPlayUtils.init prepares the effects that recognizeRight and recognizeWrong play by
     * index.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        audioPlayManager = AudioPlayManager.getInstance(getContext());
        SoundPlayUtils.init(getContext());
    }


    /**
     * Runs on the main thread because it writes questionAudio, which play_voice reads; speeds 1
     * and 2 both pick show_answer_voice, and any other speed leaves questionAudio unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {
        switch (event.getSpeed()){
            case 1:
                questionAudio = info.getShow_answer_voice();
                break;
            case 2:
                questionAudio = info.getShow_answer_voice();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.dictation_multipy_mode_layout;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initData() {
        // Taken before any fetch, so the saved time includes the time spent loading the question.
        startTime = System.currentTimeMillis();
        Bundle bundle = getArguments();
        if (null != bundle){
            rid = bundle.getString("rid");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);

            // With no question in the arguments, the view is built later in the getQuestion
            // success callback.
            if (null ==info){
                getQuestion(position);
            }else {
                initView();
            }
            // The countdown only runs while no answer is stored for this position, so returning to
            // an answered question does not time it again.
            if (dictationActivity.getAnswer(position) == null) {
                startTimer();
            }
        }
    }

    private void startTimer() {
        // Duration comes from the interval_time preference, default 10000 ms, ticking every 1000
        // ms.
        timer = new CountDownTimer(SharedPreferencesUtil.getInt("interval_time",10000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, e.g. 9400 ms displays "9".
                multiply_time.setText(millisUntilFinished / 1000 + "");
                // The empty answer is submitted from onTick once fewer than 1000 ms remain, after
                // stopping any playing audio; onFinish does nothing.
                if (millisUntilFinished / 1000 == 0) {
                    if (audioPlayManager.isPlaying()){
                        audioPlayManager.stopPlayCurVoice();
                    }
                    checkAnswer("");
                }
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    /**
     * Guards on isAdded because it also runs from a network callback; data is null when no stored
     * answer exists.
     */
    private void judgeResult(CheckWordQuestionReceive.QuestionAnswerData data, boolean isLocalAnswer) {
        if (!isAdded()) {
            return;
        }
        if (data == null) {
            return;
        }
        // A stored answer is being replayed rather than a fresh result.
        if (isLocalAnswer) {
            showUserAnser(data.getAnswer());
            // A replayed answer counts as fully typed, so the keys cannot send it again.
            input_num = max_input_num;
        }
        // r_type 1 marks a right answer; any other value is shown as wrong, with the right
        // answer's show_answer or fixed fallback text when no right answer came back.
        if (data.getR_type() == 1) {
            recognizeRight();
        } else {
            CheckWordQuestionReceive.RightAnswer rightAnswer = data.getRight();
            String answer = "无答案";
            if (rightAnswer != null) {
                answer = rightAnswer.getShow_answer();
            }
            recognizeWrong(answer);
        }
    }

    private void getQuestion(int position) {
        if (!isAdded()) {
            return;
        }
        // On success the question is taken from entity.getData().getInfo() and the view built; on
        // failure only a toast is shown.
        dictationActivity.getQuestion(position, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dictationActivity.dismissLoading();
                ToastUtil.show(dictationActivity, msg);
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive entity) {
                dictationActivity.dismissLoading();
                if (entity != null) {
                    info = entity.getData().getInfo();
                    initView();
                }
            }
        });
    }

    private void initView() {
        key_board.setCallBack(new Mykeyboard.CallBack() {
            @Override
            public void keyValue(String keyValue) {


                // DELETE clears every typed letter by restoring the problem text, and only while
                // blanks remain, so a completed answer cannot be edited.
                if (keyValue.equals("DELETE")) {
                    //清空
                    if (input_num < max_input_num) {
                        input_num = 0;
                        question_word.setText(info.getProblem());
                    }
                } else {
                    if (input_num < max_input_num) {
                        // replaceFirst fills the leftmost remaining blank, e.g. "c_t" with key "a"
                        // becomes "cat".
                        String new_word = question_word.getText().toString().replaceFirst("_", keyValue);
                        question_word.setText(new_word);
                        input_num++;

                        // Filling the last blank submits at once, with spaces removed, e.g. "c a
                        // t" is sent as "cat".
                        if (input_num == max_input_num) {
                            String answer = question_word.getText().toString();
                            answer = answer.replaceAll(" ", "");
                            checkAnswer(answer);
                        }
                    }

                }

            }
        });

        if (isAdded()) {
            // The blank count comes from StringTest.countStr over the problem with "_", matching
            // the underscores the keyboard replaces one by one.
            max_input_num =new StringTest().countStr(info.getProblem(), "_");
            question_word.setText(info.getProblem());
            question_meaning.setText(info.getChinese());
            PreferenceManager.getDefaultSharedPreferences(getContext());
            // If an answer is already stored for this position, its verdict is shown again and
            // input_num is raised so the keyboard accepts nothing more.
            judgeResult(dictationActivity.getAnswer(position), true);
            ivCollect.setImageResource(info.isCollect() ? R.mipmap.icon_collected : R.mipmap.icon_collecte);
            // The play button is set up before the audio starts playing automatically.
            showVoice();
            play_voice();
        }
    }

    /**
     * The three flags are passed to showSpeedRadio in the order fast, middle, slow; the play icon
     * is made visible only when at least one is set.
     */
    private void showVoice() {
        boolean hasSlow = true;
        boolean hasMiddle = true;
        boolean hasFast = true;
        if (TextUtils.isEmpty(info.getShow_answer_voice())){
            hasSlow = false;
        }
        if (TextUtils.isEmpty(info.getShow_answer_voice())){
            hasMiddle = false;
        }
        if (TextUtils.isEmpty(info.getShow_answer_voice())){
            hasFast = false;
        }
        dictationActivity.showSpeedRadio(hasFast,hasMiddle,hasSlow);
        if (hasSlow || hasMiddle || hasFast){
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports only whether the stored answer text is non-empty; it changes no view.
     */
    private boolean showUserAnser(String userAnser) {
        if (TextUtils.isEmpty(userAnser)) {
            return false;
        }
        return true;
    }

    /**
     * Unlike recognizeWrong, this leaves the play layout and the answer line as they were.
     */
    private void recognizeRight() {
        SoundPlayUtils.play(2);
        question_result.setVisibility(View.VISIBLE);
        question_result.setText(R.string.answer_right);
        question_result.setTextColor(Color.parseColor("#3c3c3c"));
        question_result.setBackgroundResource(R.mipmap.answer);
    }

    /**
     * Reveals the correct answer and hides the play layout.
     */
    private void recognizeWrong(String rightAnser) {
        SoundPlayUtils.play(1);
        question_answer.setVisibility(View.VISIBLE);
        question_result.setVisibility(View.VISIBLE);
        iv_play_layout.setVisibility(View.GONE);
        question_answer.setText("正确答案："+rightAnser);
        question_result.setText(R.string.answer_wrong);
        question_result.setTextColor(Color.parseColor("#ffffff"));
        question_result.setBackgroundResource(R.mipmap.answer_wrong);
    }

    @OnClick({R.id.iv_collect, R.id.iv_play, R.id.iv_play_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Collecting is requested only for a question not yet collected, so a second tap does
            // nothing.
            case R.id.iv_collect:
                GetWordQuestionReceive.QuestionInfo info = this.info;
                if (info != null) {
                    if (!info.isCollect()) {
                        collectQuestion();
                    }
                }
                break;
            case R.id.iv_play:
            case R.id.iv_play_layout:
                play_voice();
                break;
        }
    }

    /**
     * Acts as a toggle: a tap while audio plays stops it, otherwise playback of questionAudio
     * starts.
     */
    private void play_voice() {
        if (audioPlayManager == null) {
            audioPlayManager = AudioPlayManager.getInstance(getActivity());
        }

        if (audioPlayManager.isPlaying()) {
            audioPlayManager.stopPlayCurVoice();
        } else {
            if (TextUtils.isEmpty(questionAudio)) {
                Toast.makeText(context, "没有找到播放到文件哦", Toast.LENGTH_SHORT).show();
                return;
            }

            // Cancelling the loading dialog force-stops the playback it is waiting on.
            dictationActivity.showLoading(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    audioPlayManager.forceStop();
                }
            });
            // If playback cannot start, the loading dialog is dismissed at once instead of waiting
            // for a listener callback.
            if (!audioPlayManager.startPlayCommon(questionAudio)) {
                dictationActivity.dismissLoading();
            }

            audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                @Override
                public void onAudioStart() {
                    dictationActivity.dismissLoading();
                    ivPlay.setImageResource(R.drawable.anim_blue_horm);
                    // The animation drawable is kept in anim so onAudioFinish can stop it.
                    anim = (AnimationDrawable) ivPlay.getDrawable();
                    anim.start();
                }

                @Override
                public void onAudioFinish() {
                    // anim stays null if audio finished without ever reaching onAudioStart.
                    if (anim != null) {
                        anim.stop();
                    }
                    if (ivPlay != null) {
                        ivPlay.setImageResource(R.mipmap.yellow_horn3);
                    }
                }

                @Override
                public void onAudioError() {
                    dictationActivity.dismissLoading();
                    ToastUtil.show(getContext(),"数据获取异常，请重试！");
                }
            });
        }
    }

    /**
     * Called on a filled answer or with "" when time runs out; any audio is stopped before
     * submitting.
     */
    private void checkAnswer(String answer) {
        if (audioPlayManager.isPlaying()) {
            audioPlayManager.stopPlayCurVoice();
        }
        if (dictationActivity != null && info != null) {
            dictationActivity.checkAnswer(answer, rid, info.getId(), new HttpClient.OnRequestListener<CheckWordQuestionReceive>() {
                @Override
                public void onRequestFail(String msg) {
                    ToastUtil.show(dictationActivity, msg);
                    dictationActivity.dismissLoading();
                }

                @Override
                public void onRequestSuccess(CheckWordQuestionReceive entity) {
                    dictationActivity.dismissLoading();
                    if (!isAdded()) {
                        return;
                    }
                    if (entity != null) {
                        CheckWordQuestionReceive.QuestionAnswerData data = entity.getData();
                        if (data != null) {
                            endTime = System.currentTimeMillis();
                            // e.g. startTime 1000 and endTime 8500 give 7500 ms.
                            long user_time = endTime - startTime ;
                            // Cancelling here stops a running countdown from sending a second,
                            // empty answer.
                            if (timer != null){
                                timer.cancel();
                                timer = null;
                            }
                            // Saved before judgeResult runs, so getAnswer(position) returns this
                            // result from now on.
                            dictationActivity.saveAnswer(position, data, info, user_time, rid);
                            judgeResult(data, false);
                        }
                    }
                }
            });
        }
    }

    private void collectQuestion() {
        dictationActivity.showLoading();
        // Sends the question id as tid together with a fixed type in a GET request.
        CollectSend send = new CollectSend(getContext());
        CollectSend.CollectSendData sendData = new CollectSend.CollectSendData();
        sendData.setTid(info.getId());
        sendData.setType("8");
        send.setData(sendData);
        HttpClient.getInstance(getContext()).doRequestGet(send, CollectReceive.class, new HttpClient.OnRequestListener<CollectReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dictationActivity.dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    String s;
                    // A "repeat" failure gets its own toast, other non-empty messages a general
                    // one, and an empty message none.
                    switch (msg) {
                        case "repeat":
                            s = "已经收藏过";
                            break;
                        default:
                            s = "收藏失败";
                            break;
                    }
                    ToastUtil.show(dictationActivity, s);
                }
            }

            @Override
            public void onRequestSuccess(CollectReceive entity) {
                dictationActivity.dismissLoading();
                if (entity != null) {
                    // On r_type 1 the question is marked collected locally, so later taps on the
                    // collect icon skip the request.
                    if (entity.getData().getR_type() == 1) {
                        info.setIs_collect(1);
                        ivCollect.setImageResource(R.mipmap.icon_collected);
                    } else {
                        ToastUtil.show(dictationActivity, "收藏失败");
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts only after a pause and while no answer is stored; the new countdown runs the
        // full interval again, not the time that was left.
        if (is_pause && (dictationActivity == null || dictationActivity.getAnswer(position) == null)) {
            startTimer();
        }
        is_pause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both pause and destroy drop the timer, so no answer can be auto-submitted while the
        // fragment is not showing.
        is_pause = true;
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        AudioPlayManager.getInstance(getContext()).stopPlayRecord(false);
    }
}
