/*
 * Runs a spoken practice set as a chat: each question appears as a received message, the learner's
 * recorded answer is recognized and checked by a server request, and the result appears as a sent
 * message, followed a second later by the next question. Control cycles through showReceive, the
 * RecordView callbacks, checkAnswer, showSend and back to showReceive, with currentQuestion as the
 * shared cursor into questionList. Once the cursor has passed the last question, the result
 * activity opens, and an OK result from it resets the set. The lifecycle hooks hold a screen wake
 * lock while the fragment is resumed, and they stop recording and playback when it pauses.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.SpaceItemDecoration;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.CheckQuestionSend;
import com.dravelor.wannysenglish.model.MultipleModel;
import com.dravelor.wannysenglish.model.event.QuestionIndexEvent;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeResultActivity;
import com.dravelor.wannysenglish.ui.adapter.MultipleAdapter;
import com.dravelor.wannysenglish.ui.widget.RecordView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

/**
 *  聊天消息列表
 */

public class MultipleFragment extends BaseQuestionFragment implements RecordView.RecordListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.record_view)
    RecordView recordView;

    private Context context;
    private MultipleAdapter adapter;
    private AudioPlayManager audioPlayManager;

    private ArrayList<QuestionInfo> questionList;
    private String rid;

    private String defaultHead;

    private PracticeModeActivity.PageType pageType;
    /**
     * Index of the question now on screen; -1 means none yet, and showReceive pre-increments it,
     * so the first question shown is index 0.
     */
    private int currentQuestion = -1;
    private static final int REQUEST_RESULT = 1;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Set in onPause and cleared in onResume; it keeps the audio-complete callback from starting a
     * recording in the background and marks a resume that must roll back the unanswered question.
     */
    private boolean isPaused;

    /**
     * True from the launch of the result activity until it returns RESULT_OK; while it is set,
     * onResume skips both the rollback and initData.
     */
    private boolean isResultShown;

    /**
     * Packs the arguments under the keys that initData reads back on every resume, so the two must
     * use the same key strings.
     */
    public static MultipleFragment getInstance(String rid, PracticeModeActivity.PageType pageType, ArrayList<QuestionInfo> questionList, String defaultHead) {
        MultipleFragment fragment = new MultipleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putSerializable("page_type", pageType);
        bundle.putParcelableArrayList("question_info", questionList);
        bundle.putString("head", defaultHead);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        audioPlayManager = AudioPlayManager.getInstance(getActivity());

        adapter = new MultipleAdapter(getContext(), audioPlayManager);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        int space = DisplayUtil.dip2px(getContext(), 40);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setAdapter(adapter);
        recordView.hide();
        recordView.setRecordListener(this);

        // Returning true consumes every touch on the list, so the RecyclerView's own touch
        // handling, including finger scrolling, never runs; the list moves only through the smooth
        // scroll in addModel.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        PowerManager mPowerManager = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);
        // The lock is created once here, then acquired in each onResume and released in each
        // onPause, so acquires and releases stay paired.
        mWakeLock= mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
    }

    @Override
    public void onResume() {

        if(mWakeLock != null) {
            mWakeLock.acquire();
        }

        // A pause in the middle of a set drops the question on screen so it is asked again. For
        // example, if the pause came during index 2, the cursor drops to 1 and the last list item
        // is removed, and then initData calls showReceive, which steps back to index 2.
        if(isPaused && !isResultShown) {
            if(currentQuestion >= 0) {
                currentQuestion --;
                adapter.removeLastModel();
            }
        }
        isPaused = false;

        super.onResume();

        // After the result page the set is over; Back leaves the finished chat as it is.
        if(!isResultShown) {
            // On the first resume currentQuestion is still -1, so the rollback is skipped and
            // showReceive starts at index 0.
            initData();
        }

    }

    @Override
    public void onPause() {

        if(mWakeLock != null) {
            mWakeLock.release();
        }

        isPaused = true;
        super.onPause();
        // Recording and playback are stopped here so that neither keeps running while the fragment
        // is not in front.
        recordView.cancel();
        if(audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(true);
        }
    }

    /**
     * Re-reads the arguments on each call and, for every type except look-say, installs the
     * listener that starts recording when question audio ends; look-say starts recording directly
     * in showReceive.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            rid = bundle.getString("rid");
            pageType = (PracticeModeActivity.PageType) bundle.getSerializable("page_type");
            questionList = bundle.getParcelableArrayList("question_info");
            defaultHead = bundle.getString("head");
            if(questionList != null) {
                if(pageType != PracticeModeActivity.PageType.PAGE_LOOK_SAY) {
                    adapter.setAudioCompleteListener(new MultipleAdapter.AudioCompleteListener() {
                        @Override
                        public void onComplete() {
                            // Audio can finish after the fragment has paused, and this check keeps
                            // it from opening the recorder then.
                            if(!isPaused)
                                recordView.startRecord();
                        }
                    });
                }
                showReceive();
            }
        }
    }

    //显示收到的消息
    private void showReceive() {

        // With five questions, after index 4 is answered currentQuestion is 4 >= 4, so the result
        // page opens instead of a sixth question. is_renji is true for the answer and ask types,
        // which is the same split checkAnswer uses.
        if(currentQuestion >= questionList.size() - 1) {    //如果显示完最后一道题的回答信息，则完成此组题
            Intent intent = new Intent(getContext(), PracticeResultActivity.class);
            intent.putExtra("rid", rid);
            intent.putExtra("is_renji", pageType == PracticeModeActivity.PageType.PAGE_ANSWER || pageType == PracticeModeActivity.PageType.PAGE_ASK);
            intent.putParcelableArrayListExtra("data", adapter.getData());
            isResultShown = true;
            startActivityForResult(intent, REQUEST_RESULT);
        } else {

            MultipleModel model;
            model = new MultipleModel();
            // The cursor advances before the question is read, so the QuestionIndexEvent below
            // carries a 1-based number.
            QuestionInfo questionInfo = questionList.get(++currentQuestion);

            //更新题号
            EventBus.getDefault().post(new QuestionIndexEvent(currentQuestion + 1));

            //显示音频速度
            showVoice(questionInfo);

            model.setImg(defaultHead);
            // Voice URLs that are null or empty are stored as "" so the adapter always gets a
            // non-null string.
            model.setVoiceFast(TextUtils.isEmpty(questionInfo.getFast_voice()) ? "" : questionInfo.getFast_voice());
            model.setVoiceMiddle(TextUtils.isEmpty(questionInfo.getMiddle_voice()) ? "" : questionInfo.getMiddle_voice());
            model.setVoiceSlow(TextUtils.isEmpty(questionInfo.getSlow_voice()) ? "" : questionInfo.getSlow_voice());
            model.setChinese_hint(questionInfo.getChinese_hint());
            // Each question id gets its own recording file, and showSend later reads its path from
            // recordView for the sent message.
            recordView.setFileName("record_" + questionInfo.getId() + ".wav");

            switch (pageType) {
                case PAGE_LOOK_SAY://如果是看中文说英语类型，自动开启录音
                    String chinese = questionInfo.getChinese();
                    // When the Chinese prompt is empty, the problem text is shown instead.
                    model.setMessage(TextUtils.isEmpty(chinese) ? questionInfo.getProblem() : questionInfo.getChinese());
                    recordView.startRecord();
                    break;
                case PAGE_LISTEN_SAY:
                    String chinese1 = questionInfo.getChinese();
                    model.setMessage(TextUtils.isEmpty(chinese1) ? questionInfo.getProblem() : questionInfo.getChinese());
                    break;
                case PAGE_ANSWER:
                    model.setMessage(questionInfo.getProblem());
                    break;
                case PAGE_ASK:
                    model.setMessage(questionInfo.getProblem());
                    break;
            }
            addModel(model);
        }
    }

    //显示发出的消息
    private void showSend(final String message, final boolean isRight, final String rightAnswer) {
        // Reached from a network callback, so the fragment may already be detached.
        if(!isAdded()) return;
        MultipleModel model = new MultipleModel();
        model.setMessage(message);
        model.setVoiceMiddle(recordView.getFilePath());
        model.setImg(SpUtil.getInstance(getContext()).getString("avatar", ""));
        model.setRight(isRight);
        model.setRightAnswer(rightAnswer);
        addModel(model);

        // Waits one second before the next question; the callback checks attachment again because
        // the fragment can be removed during the delay.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(context != null && isAdded())
                    showReceive();
            }
        }, 1000);
    }

    /**
     * 刷新列表
     * @param model
     */
    private void addModel(MultipleModel model) {
        adapter.addData(model);
        // The adapter keeps the model even when the fragment is detached; only the scroll needs an
        // attached view.
        if(!isAdded()) return;
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_multiple;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 音频速度改变事件
     * @param event 音频速度
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {
        if(event != null) {
            adapter.setVoiceSpeed(event.getSpeed());
        }
    }

    /**
     * 显示音频速度radio
     */
    private void showVoice(QuestionInfo questionInfo) {
        // showSpeedRadio takes its flags in the order fast, middle, slow, and each flag is true
        // only when that speed's URL is non-empty.
        if(questionInfo == null) {
            practiceActivity.showSpeedRadio(false, false, false);
        } else {
            boolean slow = true, middle = true, fast = true;

            if(TextUtils.isEmpty(questionInfo.getSlow_voice()))
                slow = false;
            if(TextUtils.isEmpty(questionInfo.getMiddle_voice()))
                middle = false;
            if(TextUtils.isEmpty(questionInfo.getFast_voice()))
                fast = false;
            practiceActivity.showSpeedRadio(fast, middle, slow);
        }
    }

    //播放语音开始录音
    @Override
    public void startRecord() {

    }

    //录音播放完毕开始识别
    @Override
    public void finishRecord() {
        // The loading indicator stays up through recognition and the check request, and it is
        // dismissed in recognizeError or in the request callbacks.
        if(!isAdded()) return;

        practiceActivity.showLoading();
        recordView.hide();
    }

    @Override
    public void nextQuestion() {
    }

    @Override
    public void redoRecord() {
    }

    @Override
    public void recognizeFinish(String text) {
        checkAnswer(text);
    }

    @Override
    public void recognizeError(String msg) {
        if(recordView != null) recordView.hide();
        if(practiceActivity != null) practiceActivity.dismissLoading();
        ToastUtil.show(practiceActivity.getBaseContext(), msg);

        // An empty answer is still submitted so the set keeps moving: the check records it as a
        // sent message and the next question follows.
        checkAnswer("");
    }

    //判题
    private void checkAnswer(String answer) {
        // The look-say and listen-say types are checked with isRenji false; the answer and ask
        // types with true.
        switch (pageType) {
            case PAGE_LOOK_SAY:
            case PAGE_LISTEN_SAY:
                checkAnswer(answer, false);
                break;
            case PAGE_ANSWER:
            case PAGE_ASK:
                checkAnswer(answer, true);
        }
    }

    //请求判题接口
    private void checkAnswer(final String answer, boolean isRenji) {

        // currentQuestion still points at the question just asked, so its id is sent together with
        // rid, type "2" and the recognized text.
        final CheckQuestionSend questionSend = new CheckQuestionSend(practiceActivity, isRenji);
        CheckQuestionSend.CheckQuestionSendData checkQuestionSendData = new CheckQuestionSend.CheckQuestionSendData();
        checkQuestionSendData.setType("2");
        checkQuestionSendData.setId(questionList.get(currentQuestion).getId());
        checkQuestionSendData.setRid(rid);
        checkQuestionSendData.setAnswer(answer);

        questionSend.setData(checkQuestionSendData);

        HttpClient.getInstance(practiceActivity).doRequestGet(questionSend, CheckQuestionReceive.class, new HttpClient.OnRequestListener<CheckQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(practiceActivity, msg);
                if(practiceActivity != null) practiceActivity.dismissLoading();

                // A failed request is shown as a wrong answer with an empty right answer, so the
                // set still advances.
                showSend(answer, false, "");
            }

            @Override
            public void onRequestSuccess(CheckQuestionReceive entity) {
                if(entity != null) {
                    CheckQuestionReceive.QuestionAnswerData questionAnswerData = entity.getData();
                    if(questionAnswerData != null) {
                        if(practiceActivity != null) practiceActivity.dismissLoading();
                        String rightAnswer = "";
                        // An r_type of 1 counts as correct. Otherwise the right answer is taken
                        // from show_answer, or is "无答案" when the server sends none.
                        if(questionAnswerData.getR_type() != 1) { //如果判错，返回正确答案
                            CheckQuestionReceive.RightAnswer right = questionAnswerData.getRight();
                            if(right == null)
                                rightAnswer = "无答案";
                            else
                                rightAnswer = right.getShow_answer();
                        }
                        showSend(answer, questionAnswerData.getR_type() == 1, rightAnswer);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_RESULT) {
            if(resultCode == Activity.RESULT_OK) {
                // onActivityResult runs before onResume, so with isResultShown cleared and the
                // cursor back at -1, the following onResume skips the rollback and initData starts
                // from index 0.
                currentQuestion = -1;
                isResultShown = false;
                adapter.clear();
                practiceActivity.getQuestionWithListener();
            }
        }
    }
}
