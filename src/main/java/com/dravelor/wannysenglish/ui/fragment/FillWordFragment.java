/*
 * Shows one fill-in-the-blank word question and lets the learner fill each underscore with the
 * custom keyboard. The question comes either from the fragment arguments or from the host activity
 * by index. Each key press fills the next blank and raises a counter; when the counter reaches the
 * underscore count, the text is sent to the host for checking with its spaces removed. The result
 * is then saved in the host under this question's index and shown as right or wrong. When the view
 * is built again, a saved result for the same index is replayed without sound and locks the
 * keyboard until the retry button clears it. The fragment also plays the answer audio, sends a
 * collect request and shows a memory-tip popup.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.dravelor.wannysenglish.ui.widget.UseMethodDialog;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SoundPlayUtils;
import com.dravelor.wannysenglish.utils.StringTest;
import com.dravelor.wannysenglish.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import javax.annotation.Nullable;

/**
 * des:填词
 */
public class FillWordFragment extends BaseFillWordFragment{
    @BindView(R.id.question_word)
    TextView question_word;//问题
    @BindView(R.id.question_meaning)
    TextView question_meaning;//问题意思
    @BindView(R.id.question_answer)
    TextView question_answer;//正确答案
    @BindView(R.id.question_result)
    TextView question_result;//对错结果
    @BindView(R.id.key_board)
    Mykeyboard key_board;//键盘
    @BindView(R.id.next_question)
    Button next_question;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_play_layout)
    LinearLayout iv_play_layout;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.again_btn)
    Button again_btn;

    @BindView(R.id.tishi)
    ImageView tishi;

    /**
     * 最多输入次数
     */
    private int max_input_num = 0;// 总的模糊数

    /**
     * Builds a fragment whose question is already known, so initData skips the fetch. The "Wrong"
     * value decides whether the collect icon is made visible.
     */
    public static FillWordFragment getInstance(String rid,
                                               GetWordQuestionReceive.QuestionInfo question,
                                               int index, boolean is_last_question,int wrong) {
        FillWordFragment fragmentAnswerSheet = new FillWordFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("rid", rid);
        mBundle.putParcelable("question_info", question);
        mBundle.putInt("index", index);
        mBundle.putBoolean("is_last_question", is_last_question);
        mBundle.putInt("Wrong", wrong);
        fragmentAnswerSheet.setArguments(mBundle);
        return fragmentAnswerSheet;
    }

    /**
     * Variant without question data: "question_info" is absent, so initData finds it null and
     * loads the question by index through the host.
     */
    public static FillWordFragment getInstance(String rid,
                                               int index, boolean is_last_question,int wrong) {
        FillWordFragment fragmentAnswerSheet = new FillWordFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("rid", rid);
        mBundle.putInt("index", index);
        mBundle.putBoolean("is_last_question", is_last_question);
        mBundle.putInt("Wrong", wrong);
        fragmentAnswerSheet.setArguments(mBundle);
        return fragmentAnswerSheet;
    }
    /**
     * Blanks filled so far, kept in 0..max_input_num. Reaching max_input_num sends the answer
     * check once per round of typing.
     */
    private int input_num = 0;// 输入次数
    /**
     * Set in initData from the activity; the play toast and openMenu use it, so they rely on
     * initData having run.
     */
    private Context context;
    private String questionAudio;//语音地址
    private GetWordQuestionReceive.QuestionInfo info;
    /**
     * Frame animation taken from ivPlay when audio starts, kept so onAudioFinish can stop it.
     */
    private AnimationDrawable anim;// 播放时喇叭动画
    private AudioPlayManager audioPlayManager;
    /**
     * Index of this question in the host, used to fetch it and to save and restore its checked
     * answer.
     */
    private int position;
    /**
     * Memory-tip popup, built on the first openMenu call and reused afterwards.
     */
    private UseMethodDialog dialog;
    private String rid;

    Unbinder unbinder;
   
    
    //为1时显示收藏按钮
    private int is_wrong_collect = 1;
    
    @Override
    protected int setContentView() {
        return R.layout.fill_word_layout;
    }

    @Override
    protected void lazyLoad() {
        // Data and views are filled here, not in onViewCreated, so nothing is shown until the base
        // class calls lazyLoad.
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The audio manager and sound player are prepared here, before any click or result handler
        // uses them; onViewClicked uses audioPlayManager without a null check.
        audioPlayManager = AudioPlayManager.getInstance(getContext());
        SoundPlayUtils.init(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)

    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {
    }

    private void initData() {
        this.context=getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            rid = bundle.getString("rid");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);
            boolean is_last_question = bundle.getBoolean("is_last_question", false);
            // Defaults to 0 when the key is missing, so the field's initial value 1 lasts only
            // when there are no arguments at all.
            is_wrong_collect = bundle.getInt("Wrong", 0);
            if (is_last_question){
                next_question.setText(R.string.finish_practice);
            }
            // Without a passed question the view is filled only after the fetch succeeds, because
            // getQuestion calls initView itself.
            if (info == null) {
                getQuestion(position);
            } else {
                questionAudio = info.getShow_answer_voice();//答对真人语音
                initView();
            }
        }
    }

    /**
     * 判断结果：需要恢复数据则不用播放音效
     */
    private void judgeResult(CheckWordQuestionReceive.QuestionAnswerData answerData,boolean isResume) {
        //当前页面未添加或者answer为空直接不处理
        if (!isAdded() || answerData == null) return;
        if (isResume) {
            showUserAnser(answerData.getAnswer());
            // A replayed answer counts as fully typed, so only again_btn clears it.
            input_num = max_input_num;
        }
        // Only r_type 1 counts as correct; any other value takes the wrong branch.
        if (answerData.getR_type() == 1) {
            recognizeRight(isResume);
            //恢复时展示用户之前给的答案
            if (isResume) {
                question_word.setText(answerData.getAnswer());
            }
        } else {
            //恢复时展示用户之前给的答案
            if (isResume) {
                question_word.setText(answerData.getAnswer());
            }
            //处理答案
            CheckWordQuestionReceive.RightAnswer right = answerData.getRight();
            // Placeholder shown when the result carries no right-answer object.
            String show_answer = "无答案";
            if (right != null) {
                show_answer = right.getShow_answer();
            }
            recognizeWrong(show_answer,isResume);
        }
    }

    /**
     * Asks the host for the question at this index and closes the loading dialog on both outcomes.
     * On failure the server text is toasted and the view stays empty; on success entity.getData()
     * is used without a null check.
     */
    private void getQuestion(final int index) {
        if (!isAdded()) return;
        fillWordActivity.getQuestion(index, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String result) {
                fillWordActivity.dismissLoading();
                ToastUtil.show(fillWordActivity, result);
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive entity) {
                fillWordActivity.dismissLoading();
                if (null != entity) {
                    info = entity.getData().getInfo();
                    questionAudio = info.getShow_answer_voice();//答对真人语音
                    initView();
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
       

        // 键盘按键
        key_board.setCallBack(new Mykeyboard.CallBack() {

            @Override
            public void keyValue(String value) {
                // Example: the problem "b_o_k" gives max_input_num 2; pressing o twice turns it
                // into "boo_k" and then "book", input_num reaches 2, and "book" is checked.
                if (!value.equals("DELETE")) {// 如果不是DELETE键，那么保存当前的value，替换掉占位的下划线
                    if (input_num < max_input_num) {
                        String word = question_word.getText().toString();
                        // replaceFirst fills blanks from left to right, so key presses land in the
                        // blanks in order.
                        word = word.replaceFirst("_", value);
                        question_word.setText(word);
                        input_num += 1;
                        if (input_num == max_input_num) {
                            // 检查输入的所有字符与正确的答案是否匹配
                            String userAnswer = question_word.getText().toString();
                            // Spaces are stripped before checking, so a filled "ice cream" is sent
                            // as "icecream".
                            checkAnswer(userAnswer.replaceAll(" ",""));
                        }
                    }
                } else {// 点击的是DELETE键，那么还原下划线的占位
                    // DELETE clears every typed letter at once, not just one. It does nothing once
                    // all blanks are filled, so a submitted answer stays unchanged.
                    if (input_num < max_input_num) {
                        input_num = 0;
                        question_word.setText(info.getProblem());
                    }
                }
            }
        });
        if (isAdded()) {
            // 根据空格数判断最大输入数
            max_input_num = new StringTest().countStr(info.getProblem(), "_");
            question_word.setText(info.getProblem());
            question_meaning.setText(info.getChinese());
            PreferenceManager.getDefaultSharedPreferences(getContext());
            // Replays the result saved for this position without sound; judgeResult ignores a null
            // result.
            judgeResult(fillWordActivity.getAnswer(position),true);
            // Only the value 1 makes the icon visible; other values leave the layout's own
            // visibility.
            if (is_wrong_collect == 1){
                ivCollect.setVisibility(View.VISIBLE);
            }

            // The icon reflects the current collect state whether or not it is visible.
            ivCollect.setImageResource(info.isCollect()
                    ? R.mipmap.icon_collected
                    : R.mipmap.icon_collecte);
            tishi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否有用户的答案
     *
     * @param correct
     */
    private boolean showUserAnser(String correct) {
        // True only for a non-null, non-empty answer text.
        return !TextUtils.isEmpty(correct);
    }

    /**
     * 答题正确
     *
     */
    private void recognizeRight(boolean isResume) {
        //不恢复时才播放声音
        if (!isResume) {
        //播声音
            SoundPlayUtils.play(2);
        }

        // 答案正确显示按钮
        question_result.setVisibility(View.VISIBLE);
        question_result.setText(R.string.answer_right);
        question_result.setTextColor(Color.parseColor("#3c3c3c"));
        question_result.setBackgroundResource(R.mipmap.answer);
    }

   /**
     * 答题错误
     *
     * @param correct 正确的答案
     */
    private void recognizeWrong(String correct,boolean isResume) {
        //不恢复时才播放声音
        if (!isResume) {
        //播声音
            SoundPlayUtils.play(1);}

        // A wrong result shows the correct answer and hides the play layout; again_btn brings the
        // layout back.
        question_answer.setVisibility(View.VISIBLE);
        question_result.setVisibility(View.VISIBLE);
        // 答案错误，需要显示正确答案
        String correctAnswer = correct;
        iv_play_layout.setVisibility(View.GONE);
        question_answer.setText("正确答案：" + correctAnswer); // 显示正确的答案
        question_result.setText(R.string.answer_wrong);// 答案错误
        question_result.setTextColor(Color.parseColor("#ffffff"));
        question_result.setBackgroundResource(R.mipmap.answer_wrong);
    }

    @OnClick({R.id.next_question, R.id.iv_play, R.id.iv_play_layout, R.id.again_btn,R.id.iv_collect,R.id.tishi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry resets the counter and restores the blanks so the keyboard accepts input
            // again, including after a replayed result set input_num to max. The answer saved in
            // the host is not changed here.
            case R.id.again_btn:
                input_num = 0;
                if (info != null){
                    question_word.setText(info.getProblem());
                }
                question_result.setVisibility(View.GONE);
                question_answer.setVisibility(View.GONE);
                iv_play_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_collect:
                // A request is sent only for an uncollected question; after a successful collect,
                // further taps do nothing.
                if (info != null && !info.isCollect()){
                    collectQuestion();
                }
                break;
            case R.id.iv_play:
            case R.id.iv_play_layout:
                // The same button stops audio that is already playing instead of starting it
                // again.
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                } else {
                    if (TextUtils.isEmpty(questionAudio)) {
                        Toast.makeText(context, "没有找到播放到文件哦", Toast.LENGTH_SHORT).show();
                    } else {
                        // Cancelling the loading dialog force-stops the pending playback.
                        fillWordActivity.showLoading(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                audioPlayManager.forceStop();
                            }
                        });
                        // If starting reports failure, the loading dialog is dismissed right away
                        // instead of waiting for onAudioStart.
                        if (!audioPlayManager.startPlayCommon(questionAudio)) {
                            fillWordActivity.dismissLoading();
                        }
                        audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                            @Override
                            public void onAudioStart() {
                                // Swiping to another question is blocked while audio plays and
                                // allowed again on finish or error.
                                fillWordActivity.setSwipeable(false);
                                fillWordActivity.dismissLoading();
                                ivPlay.setImageResource(R.drawable.anim_blue_horm);
                                anim = (AnimationDrawable) ivPlay
                                        .getDrawable();
                                anim.start();

                            }
                            @Override
                            public void onAudioFinish() {
                                fillWordActivity.setSwipeable(true);
                                if (anim != null) {
                                    anim.stop();
                                }
                                if(ivPlay != null){
                                    // Puts back the static horn image in place of the animation.
                                    ivPlay.setImageResource(R.mipmap.yellow_horn3);
                                }
                            }

                            @Override
                            public void onAudioError() {
                                fillWordActivity.setSwipeable(true);
                                fillWordActivity.dismissLoading();
                                ToastUtil.show(getContext(), "数据获取异常，请重试！");
                            }
                        });
                    }
                }
                break;
            case R.id.next_question:
                // Playback is stopped before moving on, so it does not carry over to the next
                // question.
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                }
                if (fillWordActivity != null) {
                    // The host moves to the next question, or finishes the practice when this is
                    // the last one.
                    fillWordActivity.nextQuestion(rid);
                }
                break;
            case R.id.tishi:
                openMenu(tishi);
                break;
        }
    }

    private void checkAnswer(String answer) {
        // Without a host or a loaded question there is no id to check against, so nothing is sent.
        if (fillWordActivity == null || info == null) return;
        fillWordActivity.checkAnswer(answer, rid, info.getId(), new HttpClient.OnRequestListener<CheckWordQuestionReceive>() {
            @Override
            public void onRequestFail(String result) {
                ToastUtil.show(fillWordActivity, result);
                fillWordActivity.dismissLoading();
            }

            @Override
            public void onRequestSuccess(CheckWordQuestionReceive entity) {
                fillWordActivity.dismissLoading();
                if (isAdded()) {
                    if (entity == null) return;
                    CheckWordQuestionReceive.QuestionAnswerData answerData = entity.getData();
                    if (answerData != null) {
                        // Saved before rendering so that a rebuilt view for this position can
                        // replay this result in initView.
                        fillWordActivity.saveAnswer(position, answerData);
                        // isResume is false here, so the feedback sound plays.
                        judgeResult(answerData,false);
                    }
                }
            }
        });
    }

    private void collectQuestion() {
        fillWordActivity.showLoading();
        CollectSend send = new CollectSend(getContext());
        CollectSend.CollectSendData sendData = new CollectSend.CollectSendData();
        // The request names the question by its id, with the fixed type "5".
        sendData.setTid(info.getId());
        sendData.setType("5");
        send.setData(sendData);

        HttpClient.getInstance(getContext())
                .doRequestGet(send, CollectReceive.class, new HttpClient.OnRequestListener<CollectReceive>() {
                    @Override
                    public void onRequestFail(String result) {
                        fillWordActivity.dismissLoading();
                        String error = "收藏失败";
                        // An empty failure text shows no toast; "repeat" shows an
                        // already-collected message, and any other text shows the generic failure
                        // message.
                        if (!TextUtils.isEmpty(result)){
                            switch (result){
                                case "repeat":
                                    error = "已经收藏过";
                                    break;
                            }
                            ToastUtil.show(fillWordActivity,error);
                        }
                    }

                    @Override
                    public void onRequestSuccess(CollectReceive entity) {
                        fillWordActivity.dismissLoading();
                        if (entity != null) {
                            // Collecting counts as done only when r_type is 1; any other value
                            // shows the failure toast.
                            if (entity.getData().getR_type() == 1) {
                                // The local flag is updated so the click guard in onViewClicked
                                // blocks further requests for this question.
                                info.setIs_collect(1);
                                ivCollect.setImageResource(R.mipmap.icon_collected);
                            } else {
                                ToastUtil.show(fillWordActivity, "收藏失败");
                            }
                        }
                    }
                });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Calls stopPlayRecord(false) on the shared manager whenever the fragment pauses.
        AudioPlayManager.getInstance(getContext()).stopPlayRecord(false);
    }


    public void openMenu(View view) {
        // Built once with the current question's memory method and a width of 220dp converted to
        // pixels; later calls reuse it unchanged.
        if (dialog == null) {
             dialog = new UseMethodDialog(context, info.getMemory_method(), DisplayUtil.dip2px(context, 220), -2);
        }

        // Listeners are set again on every call, replacing earlier ones; when the content loses
        // focus the popup is dismissed.
        dialog.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Making the popup focusable lets its content take focus, which the dismiss-on-focus-loss
        // listener above depends on.
        dialog.setFocusable(true);
        dialog.setAnimationStyle(R.style.AnimTools);
        // Shown as a drop-down under the tapped tip icon.
        dialog.showAsDropDown(view);
        dialog.update();
    }
}
