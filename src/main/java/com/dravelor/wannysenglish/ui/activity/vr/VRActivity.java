/*
 * Runs a spoken question-and-answer session inside an embedded Unity view. Launch extras describe
 * a scene and a teacher model; they are turned into JSON and sent to Unity once the scene reports
 * ready. After loading succeeds, a 10-second countdown runs while questions are fetched over HTTP,
 * and the first question plays once both are done, whichever finishes last. Each question clip is
 * followed by speech recognition, and the server checks the recognized text: a right answer
 * advances to the next question, while a wrong or missing one plays a feedback clip and then
 * repeats the question. The audio start and finish callbacks drive Unity's dialogs and animations,
 * and isStop holds back playback across pause, resume and close.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.controller.record.IatManager;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.entity.UnityPlayerInfo;
import com.dravelor.wannysenglish.eventbus.LoadingSucceed;
import com.dravelor.wannysenglish.eventbus.OnLoadingFailed;
import com.dravelor.wannysenglish.eventbus.OnSceneReady;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckVRQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.utils.CountDownTimer;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * VR模型加载
 */

public class VRActivity extends UnityPlayerActivity implements AudioPlayManager.AudioListener {


    private Intent intent;

    private LinearLayout unity;
    private IatManager iatManager;//语音识别类
    private ImageView close_vr;
    /**
     * Replaced as a whole by the server's question list; position indexes into it, so position
     * must stay below its size whenever a question is read.
     */
    private ArrayList<QuestionInfo> infos = new ArrayList<>();
    /**
     * Identifier returned with the question list and sent back with every answer check.
     */
    private String rid;//请求标识 问题
    /**
     * Grade filter sent in the question request; addUnity adds "1" on each call, which is why
     * onNewIntent clears the list first.
     */
    private ArrayList<String> mGradeId = new ArrayList<>();
    private AudioPlayManager audioPlayManager;
    /**
     * Index of the current question; it only moves forward after the server accepts an answer.
     */
    private int position = 0;
    /**
     * When true, no new clip or recording is started; set by close, pause and destroy and cleared
     * in onResume.
     */
    private boolean isStop = false;
    private String SceneModelName;//场景名称
    private String SceneAssetBundlePath;//场景路径
    private String SceneAssetBundleName;//场景包名
    private String TeacherModelName;//人物名称
    private String TeacherAssetBundlePath;//人物包路径
    private String TeacherAssetBundleName;//人物模型包名
    private String[] TeacherAnimatioms;//人物动画
    private String json;
    private CountDownTimer timer;
    /**
     * Feedback clips read from shared preferences: the first follows a recognized but wrong
     * answer, the second follows a recognizer error.
     */
    private String wrong_voice = "";
    private String do_nothing_voice = "";
    /**
     * Tells onAudioStart and onAudioFinish whether the playing clip is feedback or a question.
     */
    private boolean isWrongVoice = false;
    private String my_answer = "";//我的回答
    private String idleanimation;//站立动作
    private String erroranimation;//错误回答时 动作
    private String right_answer = "";//错误回答时返回的正确答案
    /**
     * Teacher animations other than the idle and error ones, from which a question's animation is
     * picked at random.
     */
    private List<String> problemAnimation = new ArrayList<>();
    private int startNum = 0;
    private int endNum = 1;  //随机范围上界（不含）
    /**
     * Set when the countdown ends; the question callback and onResume check it so that playback
     * never starts before the countdown.
     */
    private boolean isCountDownFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr);
        addUnity();
    }

    @Override
    protected void onNewIntent(Intent inten) {
        super.onNewIntent(inten);
        // The new launch's settings replace the running one's, and its view and lists start again.
        setIntent(inten);
        unity.removeView(mUnityPlayer.getView());
        mGradeId.clear();
        problemAnimation.clear();
        addUnity();
    }

    /**
     * Called from onCreate and again from onNewIntent, so every view lookup, extra, recognizer and
     * listener is rebuilt from the current intent.
     */
    private void addUnity() {
        ButterKnife.bind(this);
        Register();
        wrong_voice = SharedPreferencesUtil.getString("error_voice", "");
        do_nothing_voice = SharedPreferencesUtil.getString("do_nothing_voice", "");
        mGradeId.add("1");
        unity = (LinearLayout) findViewById(R.id.unity);
        close_vr = (ImageView) findViewById(R.id.close_vr);
        intent = getIntent();
        SceneModelName = intent.getStringExtra("SceneModelName");
        SceneAssetBundlePath = intent.getStringExtra("SceneAssetBundlePath");
        SceneAssetBundleName = intent.getStringExtra("SceneAssetBundleName");
        TeacherModelName = intent.getStringExtra("TeacherModelName");
        TeacherAssetBundlePath = intent.getStringExtra("TeacherAssetBundlePath");
        TeacherAssetBundleName = intent.getStringExtra("TeacherAssetBundleName");
        TeacherAnimatioms = intent.getStringArrayExtra("TeacherAnimatioms");
        idleanimation = intent.getStringExtra("idleanimation");
        erroranimation = intent.getStringExtra("erroranimation");
        // The launch intent must carry this array. For example, with animations {idle, wave,
        // error, nod} and idle and error named, problemAnimation becomes {wave, nod}.
        for (int i = 0; i < TeacherAnimatioms.length; i++) {
            String str = TeacherAnimatioms[i];
            if (str.equals(idleanimation) || str.equals(erroranimation)) {

            } else {
                problemAnimation.add(str);
            }
        }
        // Upper bound for getRandom, so with two problem animations it returns 0 or 1.
        endNum = problemAnimation.size();


        UnityPlayerInfo info = new UnityPlayerInfo();
        info.setSceneModelName(SceneModelName);
        info.setSceneAssetBundleName(SceneAssetBundleName);
        info.setSceneAssetBundlePath(SceneAssetBundlePath);
        info.setTeacherModelName(TeacherModelName);
        info.setTeacherAssetBundleName(TeacherAssetBundleName);
        info.setTeacherAssetBundlePath(TeacherAssetBundlePath);
        info.setTeacherAnimatioms(TeacherAnimatioms);
        // Kept until OnSceneReady, when Unity is told to load these models.
        json = new Gson().toJson(info);
        unity.addView(mUnityPlayer.getView());
        iatManager = new IatManager(this);
        iatManager.setRecognizerListener(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Log.d("dev", "volume = " + i);
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {
                // Stops capture once speech ends, so the recognizer delivers its final result.
                iatManager.stopRecognize();

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Log.d("VRActivity", "dev_result==========" + recognizerResult.getResultString());
                String result = iatManager.getResultText(recognizerResult);
                // Holds the latest text even from partial results, so the wrong-answer dialog can
                // show what was heard.
                my_answer = result;
                // Only the final result is sent for checking; partial results just update
                // my_answer.
                if (isLast) {
                    if (iatManager.isListening()) {
                        iatManager.cancel();
                    }
                    checkAnswer(result, wrong_voice);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                if (iatManager.isListening()) {
                    iatManager.cancel();
                }
                // A recognizer error counts as no answer: an empty answer is checked and the
                // do-nothing clip is used as feedback.
                my_answer = "你没回答";
                checkAnswer("", do_nothing_voice);
                Log.d("VRActivity", speechError.getErrorDescription());

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Log.d("dev", "i = " + i);
                Log.d("dev", "i1 = " + i1);
                Log.d("dev", "i2 = " + i2);
            }
        });
        audioPlayManager = AudioPlayManager.getInstance(this);
        audioPlayManager.setAudioListener(this);
        getQuestionWithListener();
    }

    @OnClick(R.id.close_vr)
    public void onClick() {
        isStop = true;
        closeActivity();
    }

    /**
     * 控制每个对话的问题倒计时
     */
    public void setTime() {
        // Ten seconds in one-second ticks; each tick shows the whole seconds left, for example
        // 9500 ms / 1000 = 9.
        timer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                UnityPlayer.UnitySendMessage("GameManagers", "ShowDialog", "对话倒计时：" + millisUntilFinished / 1000);
                UnityPlayer.UnitySendMessage("GameManagers", "CloseReplyDialog", "");

            }

            @Override
            public void onFinish() {
                isCountDownFinished = true;
                if (infos.size() > 0) {
                    // Starts the first question only if the list has already arrived; otherwise
                    // the question callback starts it.
                    playVoice();
                }
            }
        };
        timer.start();
    }

    /**
     * 场景加载完毕  开始加载人物
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(OnSceneReady event) {
        Log.e("VRActivity", "json=====" + json);
        // Sends the scene and teacher JSON built in addUnity.
        UnityPlayer.UnitySendMessage("GameManagers", "LoadingScene", json);
    }

    /**
     * 加载完毕
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LoadingSucceed event) {
        ToastUtil.show(this, "加载成功了");
        // The countdown starts only after Unity finishes loading, so questions never play over a
        // loading scene.
        setTime();

    }

    /**
     * 场景加载失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(OnLoadingFailed event) {
        ToastUtil.show(this, "加载失败了,重新选择进入吧");
        closeActivity();
    }


    /**
     * 加载语音
     */
    private void playVoice() {
        isWrongVoice = false;
        if (!isStop) {
            // Any clip still playing is stopped first, so two clips never overlap.
            if (audioPlayManager.isPlaying()) {
                audioPlayManager.stopPlayCurVoice();
            }
            // Plays the clip of the question at position, whether it is new or being repeated.
            String voice_str = infos.get(position).getMiddle_voice();
            audioPlayManager.startPlayCommon(voice_str);
        }
    }

    private void playWrongVoice(String playVoice) {
        isWrongVoice = true;
        if (!isStop) {
            if (audioPlayManager.isPlaying()) {
                audioPlayManager.stopPlayCurVoice();
            }

            audioPlayManager.startPlayCommon(playVoice);
        }
    }

    @Override
    public void onAudioStart() {

        // The feedback branch shows the right answer from checkAnswer and what was heard, then
        // plays the error animation.
        if (isWrongVoice) {
            UnityPlayer.UnitySendMessage("GameManagers", "ShowDialog", "正确答案：" + right_answer);
            UnityPlayer.UnitySendMessage("GameManagers", "ShowContens", "你的回答：" + my_answer);
            UnityPlayer.UnitySendMessage("GameManagers", "PlayAnimation", erroranimation);
        } else {
            // getRandom returns 0 when the list is empty, so the index is used only behind the
            // isEmpty checks.
            int random = getRandom();
            Log.e("VRActivity", "随机数：=======" + random);
            if (!problemAnimation.isEmpty()) {
                Log.e("VRActivity", "随机动画：=======" + problemAnimation.get(random));
            }
            UnityPlayer.UnitySendMessage("GameManagers", "ShowDialog", "题目：" + infos.get(position).getProblem());
            UnityPlayer.UnitySendMessage("GameManagers", "ShowContens", "回答提示：" + infos.get(position).getChinese_hint());
            if (!problemAnimation.isEmpty()) {
                UnityPlayer.UnitySendMessage("GameManagers", "PlayAnimation", problemAnimation.get(random));
            }
        }
    }

    @Override
    public void onAudioFinish() {
        // Every clip ends by closing the dialog and returning the teacher to the idle animation.
        UnityPlayer.UnitySendMessage("GameManagers", "CloseDialog", "");
        UnityPlayer.UnitySendMessage("GameManagers", "PlayAnimation", idleanimation);
        // After the wrong-answer clip the same question plays again, because position has not
        // moved. After a question clip, recording starts, unless the screen has stopped.
        if (isWrongVoice) {
            playVoice();
        } else if (!isStop) {
            startAloud();
        }
    }

    @Override
    public void onAudioError() {

    }

    private void startAloud() {
        if (iatManager != null) {
            // One recording file name per question index, for example record_vr_2.wav for the
            // third question; repeating a question reuses the name.
            iatManager.setFileName("record_vr_" + position + ".wav");
            iatManager.startRecognize("7000");
        }
        UnityPlayer.UnitySendMessage("GameManagers", "ShowDialog", "开始录音");
        UnityPlayer.UnitySendMessage("GameManagers", "CloseReplyDialog", "");
    }

    /**
     * 获取问题
     *
     */
    public void getQuestionWithListener() {
        getQuestion(new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(VRActivity.this, msg);
                closeActivity();
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                // A null response, missing data or a zero count each end the session with the same
                // message.
                if (entity == null) {
                    ToastUtil.show(VRActivity.this, "未获取到题目");
                    closeActivity();
                    return;
                }
                GetQuestionReceive.GetQuestionReceiveData data = entity.getData();
                if (data == null) {
                    ToastUtil.show(VRActivity.this, "未获取到题目");
                    closeActivity();
                    return;
                }
                if (data.getCount() == 0) {
                    ToastUtil.show(VRActivity.this, "未获取到题目");
                    closeActivity();
                    return;
                }
                infos = data.getList();
                rid = data.getRid();
                // Plays at once only if the countdown has already ended; otherwise the countdown's
                // onFinish starts it.
                if (isCountDownFinished && infos.size() > 0) {
                    playVoice();
                }
            }
        });
    }

    /**
     * 获取问题
     * @param listener
     */
    public void getQuestion(HttpClient.OnRequestListener<GetQuestionReceive> listener) {
        // Builds a GET request with fixed type, way and speed codes and the current grade list.
        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
        sendData.setType("9");
        sendData.setWay("1");
        sendData.setSpeed("2");
        sendData.setGrade(mGradeId);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class, listener);
    }

    /**
     * 检测答案
     */
    private void checkAnswer(String answer, final String voice) {
        CheckVRQuestionSend send = new CheckVRQuestionSend(this);
        CheckVRQuestionSend.CheckVRQuestionSendData sendData = new CheckVRQuestionSend.CheckVRQuestionSendData();
        sendData.setType("2");
        sendData.setId(infos.get(position).getId());
        sendData.setRid(rid);
        sendData.setAnswer(answer);
        send.setData(sendData);

        HttpClient.getInstance(this).doRequestGet(send, CheckQuestionReceive.class, new HttpClient.OnRequestListener<CheckQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                // Failures are logged and the current question plays again. position is left as it is.
                Log.e("VRActivity", "错误信息：=======" + msg);
                if (!isStop) {
                    playVoice();
                }
            }

            @Override
            public void onRequestSuccess(CheckQuestionReceive entity) {
                // With no response body or data no clip is started, so the session waits at this
                // question.
                if (entity == null) {
                    return;
                }
                CheckQuestionReceive.QuestionAnswerData data = entity.getData();
                if (data == null) {
                    return;
                }

                // Any r_type other than 1 counts as wrong: the right answer is stored for the
                // feedback dialog, and after the feedback clip the same question plays again.
                if (data.getR_type() != 1) {
                    CheckQuestionReceive.RightAnswer rightAnswer = data.getRight();
                    if (rightAnswer == null) {
                        right_answer = "无答案";
                    } else {
                        right_answer = rightAnswer.getShow_answer();
                    }
                    if (!isStop) {
                        playWrongVoice(voice);
                    }
                } else {
                    // With three questions, position goes 0, 1, 2 and then 3, which is not below
                    // 3, so the activity closes.
                    position++;
                    if (position < infos.size()) {
                        if (!isStop) {
                            playVoice();
                        }
                    } else {
                        closeActivity();
                    }

                }
            }
        });

    }


    private void closeActivity() {
        // finish is posted to the calling thread's looper, so it runs after the current callback
        // returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    /**
     * Returns a value in [startNum, endNum), or startNum's default of 0 when the range is empty;
     * for example, endNum 3 gives 0, 1 or 2.
     */
    private int getRandom() {
        int num = 0;//最终返回的随机数
        if (endNum > startNum) {
            Random random = new Random();
            num = random.nextInt(endNum - startNum) + startNum;
        }
        return num;
    }

    @Override
    protected void onDestroy() {
        // Set first so that callbacks arriving during teardown start no playback.
        isStop = true;
        if (timer != null) {
            // Cancelling the timer keeps onFinish from playing a question after destruction.
            timer.cancel();
        }
        if (iatManager != null && iatManager.isListening()) {
            iatManager.cancel();
        }
        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback and listening stop whenever the activity leaves the foreground, not only when
        // it is destroyed, and the session waits until onResume.
        isStop = true;
        if (iatManager != null && iatManager.isListening()) {
            iatManager.cancel();
        }
        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground, the current question plays again.
        if (isStop) {
            isStop = false;
            // Replays the current question only if it had already been reachable; before the
            // countdown ends or the questions arrive, nothing plays here.
            if (isCountDownFinished && infos.size() > 0) {
                playVoice();
            }
        }
    }
}
