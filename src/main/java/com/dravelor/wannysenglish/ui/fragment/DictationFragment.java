/*
 * A single dictation question page shows a word pattern with underscore blanks and its Chinese
 * meaning, plays the word's audio and fills the blanks from a custom keyboard. Question data comes
 * from the arguments or, when absent, is fetched through the host DictationActivity during
 * lazyLoad. Either way, initView then wires the keyboard, restores any answer the host saved for
 * this position and auto-plays the audio. When every blank is filled, the host checks the answer,
 * stores the result and the page marks it right or wrong. Retry, collect, next and hint buttons
 * act on the same question state.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Must be built through a getInstance factory, because initData reads every setting from the
 * arguments bundle and leaves the page empty when there are none.
 */
public class DictationFragment extends BaseDictationFragment {
    /**
     * Starts as the problem pattern; each typed letter replaces its first remaining underscore,
     * and its text with spaces removed is the submitted answer.
     */
    @BindView(R.id.question_word)
    TextView question_word;//问题词
    @BindView(R.id.question_meaning)
    TextView question_meaning;//问题词中文意思
    @BindView(R.id.question_answer)
    TextView question_answer;  //正确答案
    @BindView(R.id.iv_play)
    ImageView ivPlay;//播放音频
    @BindView(R.id.iv_collect)
    ImageView ivCollect;//收藏问题
    @BindView(R.id.question_result)
    TextView question_result; //作答结果
    /**
     * Relabelled to finish-practice when the arguments mark this as the last question.
     */
    @BindView(R.id.next_question)
    Button next_question;
    /**
     * Shown by initData only outside evaluation mode; clicking it resets the blanks so the word
     * can be typed again.
     */
    @BindView(R.id.again_btn)
    Button again_btn;
    @BindView(R.id.tishi)
    ImageView tishi;
    @BindView(R.id.key_board)
    Mykeyboard key_board;
    /**
     * Hidden when a wrong result is shown, and made visible again by the retry button.
     */
    @BindView(R.id.iv_play_layout)
    LinearLayout iv_play_layout;

    /**
     * Frame animation taken from the play icon while audio runs; null until a playback has
     * started.
     */
    private AnimationDrawable anim;
    private String rid;
    /**
     * Null until it arrives from the arguments or from getQuestion; the keyboard's delete key, the
     * collect request and the hint popup all read it.
     */
    private GetWordQuestionReceive.QuestionInfo info;
    /**
     * Index under which the host fetches this question and stores its checked answer.
     */
    private int position;
    Unbinder unbinder;
    private Context context;
    /**
     * A null or empty value makes play_voice show a toast instead of playing.
     */
    private String questionAudio = "";//问题发音
    private AudioPlayManager audioPlayManager;//声音播放管理类
    /**
     * Created on the first hint tap and then reused, so its text is the memory method of the
     * question loaded at that time.
     */
    private UseMethodDialog dialog;
    //需要输入的字母个数
    private int max_input_num = 4;
    /**
     * Letters typed so far; the keyboard callback submits when this equals max_input_num, which
     * initView replaces with the blank count of the problem.
     */
    private int input_num = 0;
    /**
     * Overwritten by initData from the Wrong argument, which yields 0 if the key is missing; only
     * 1 shows the collect icon outside evaluation mode.
     */
    private int is_wrong_collect = 1;       //控制是否显示收藏按钮
    /**
     * True for a test paper; it hides collect and keeps retry hidden.
     */
    private boolean is_evaluation = false;

    /**
     * Keys written here must match the ones initData reads; the parcelled info lets the page skip
     * the network fetch.
     */
    public static DictationFragment getInstance(String rid, GetWordQuestionReceive.QuestionInfo info, int position, boolean isLast, int is_wrong_collect, boolean is_evaluation) {
        DictationFragment fragmentAnswerSheet = new DictationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putParcelable("question_info", info);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLast);
        bundle.putInt("Wrong", is_wrong_collect);
        bundle.putBoolean("is_evaluation", is_evaluation);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * 不带题目信息，题目在加载时请求
     */
    public static DictationFragment getInstance(String rid, int position, boolean isLast, int is_wrong_collect, boolean is_evaluation) {
        // Without question_info, initData sees a null info and requests the question through the
        // host.
        DictationFragment fragmentAnswerSheet = new DictationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLast);
        bundle.putInt("Wrong", is_wrong_collect);
        bundle.putBoolean("is_evaluation", is_evaluation);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        //声音服务的创建
        audioPlayManager = AudioPlayManager.getInstance(context);
        // Prepares the sound effects that recognizeRight and recognizeWrong play.
        SoundPlayUtils.init(getContext());
    }

    //语音速度调整方法
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {
    }

    @Override
    protected int setContentView() {
        return R.layout.dictation_layout;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initData() {   //初始化数据方法
        Bundle bundle = getArguments();
        if (bundle != null) {
            rid = bundle.getString("rid");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);
            //判断是否是最后一题
            boolean isLastQuestion = bundle.getBoolean("is_last_question", false);
            // Missing keys default to 0 and false, so a bare bundle gives a non-evaluation page
            // with the collect icon left as laid out.
            is_wrong_collect = bundle.getInt("Wrong", 0);
            is_evaluation = bundle.getBoolean("is_evaluation", false);
            if (!is_evaluation) {
                again_btn.setVisibility(View.VISIBLE);
            }
            if (isLastQuestion) {
                next_question.setText(R.string.finish_practice);
            }
            // The two factories differ only here: no parcel means a network fetch, otherwise the
            // view is built at once.
            if (info == null) {
                getQuestion(position);
            } else {
                questionAudio = info.getShow_answer_voice();
                initView();
            }
        }
    }

    /**
     * 处理答案回显数据
     */

    private void judgeResult(CheckWordQuestionReceive.QuestionAnswerData data, boolean isResume) {
        //首先判断Frangment是否已经依附与Activity
        if (!isAdded() || data == null) {
            // With null data nothing is marked and input_num stays 0, so typing remains allowed.
            return;
        }
        if (isResume) {
            showUserAnser(data.getAnswer());
            // A replayed answer counts as fully typed, so only retry clears it.
            input_num = max_input_num;
        }
        //r_type=1正确，否则错误
        if (data.getR_type() == 1) {
            recognizeRight(isResume);
            //回显用户所选单词
            if (isResume) {
                question_word.setText(data.getAnswer());
            }
        } else {
            //回显用户所选单词
            if (isResume) {
                question_word.setText(data.getAnswer());
            }
            // Fallback text shown when the result carries no right-answer object.
            String answer = "无答案";
            CheckWordQuestionReceive.RightAnswer rightAnswer = data.getRight();
            if (rightAnswer != null) {
                answer = rightAnswer.getShow_answer();
            }
            // isResume only decides whether a sound effect plays; the marking is the same for live
            // and restored answers.
            recognizeWrong(answer, isResume);
        }
    }

    /**
     * 题目面板加载数据
     */
    private void getQuestion(int position) {
        // Skips the fetch if the fragment has been detached.
        if (!isAdded()) {
            return;
        }
        // The host performs the request for this position, and both callbacks dismiss the host's
        // loading dialog.
        dictationActivity.getQuestion(position, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {         //请求失败
                dictationActivity.dismissLoading();
                ToastUtil.show(dictationActivity, msg);
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive entity) {   //请求成功
                dictationActivity.dismissLoading();
                if (entity != null) {
                    // Stores the fetched question and its audio, then builds the page the same way
                    // as when the info came from the arguments.
                    info = entity.getData().getInfo();
                    questionAudio = info.getShow_answer_voice();
                    initView();
                }
            }

        });
    }

    /**
     * 视图初始化加载
     */
    private void initView() {
        // Installed before the isAdded check; it reads max_input_num on each key and info on
        // delete. Example: problem a_p_e gives a max of 2; typing p makes app_e, typing l makes
        // apple, input_num reaches 2 and apple is submitted.
        key_board.setCallBack(new Mykeyboard.CallBack() {//自定义键盘选词回调,监听手动输入
            @Override
            public void keyValue(String keyValue) {
                if (!keyValue.equals("DELETE")) { //去除删除部分
                    // Once all blanks are filled, further letters are ignored until retry resets
                    // input_num.
                    if (input_num < max_input_num) {
                        String new_word = question_word.getText().toString().replaceFirst("_", keyValue);//输入的内容
                        question_word.setText(new_word);
                        input_num++;
                        //输入完成后提交答案
                        if (input_num == max_input_num) {
                            String user_answer = question_word.getText().toString();
                            // Spaces in the pattern are stripped before checking, so a p p l e is
                            // sent as apple.
                            checkAnswer(user_answer.replaceAll(" ", ""));
                        }
                    }
                } else {//删除部分
                    // Delete clears every typed letter back to the problem rather than just one,
                    // and does nothing once the answer has been submitted.
                    if (input_num < max_input_num) {
                        input_num = 0;
                        question_word.setText(info.getProblem());
                    }
                }
                System.out.println("keyValue================================" + keyValue);
            }
        });
        if (isAdded()) {
            //这里要获取问题词所需空格数
            max_input_num = new StringTest().countStr(info.getProblem(), "_");
            question_word.setText(info.getProblem());
            question_meaning.setText(info.getChinese());
            // Evaluation hides collect; otherwise the icon is shown only when is_wrong_collect is
            // 1, and is left as laid out for other values.
            if (is_evaluation) {//如果是试卷则隐藏收藏图标
                ivCollect.setVisibility(View.GONE);
            } else if (is_wrong_collect == 1) {
                ivCollect.setVisibility(View.VISIBLE);
            }
            // Runs after the problem text is set, so a saved answer can overwrite it, mark the
            // page and block further typing.
            judgeResult(dictationActivity.getAnswer(position), true);
            // The icon reflects the current collect flag and is updated again after a successful
            // collect.
            ivCollect.setImageResource(info.isCollect() ? R.mipmap.icon_collected : R.mipmap.icon_collecte);
            tishi.setVisibility(View.VISIBLE);
            // Starts playback automatically; calling play_voice while audio is already playing
            // stops it instead.
            play_voice();                 //实现自动播放
        }
    }

    //答案设置
    private boolean showUserAnser(String userAnswer) {
        return !TextUtils.isEmpty(userAnswer);
    }

    private void recognizeRight(boolean isResume) {
        // The sound effect plays only for a live check, so restoring a saved answer is silent.
        if (!isResume) {
            SoundPlayUtils.play(2);
        }
        question_result.setVisibility(View.VISIBLE);
        question_result.setText(R.string.answer_right);
        question_result.setTextColor(Color.parseColor("#3c3c3c"));
        question_result.setBackgroundResource(R.mipmap.answer);
    }

    private void recognizeWrong(String rightAnswer, boolean isResume) {
        if (!isResume) {
            SoundPlayUtils.play(1);
        }
        // A wrong answer reveals the correct one and hides the play controls until retry.
        question_answer.setVisibility(View.VISIBLE);
        question_result.setVisibility(View.VISIBLE);
        iv_play_layout.setVisibility(View.GONE);   //隐藏播放按钮
        question_answer.setText("正确答案：" + rightAnswer);
        question_result.setText(R.string.answer_wrong);
        question_result.setTextColor(Color.parseColor("#ffffff"));
        question_result.setBackgroundResource(R.mipmap.answer_wrong);
    }

    @OnClick({R.id.iv_play, R.id.iv_collect, R.id.next_question, R.id.tishi, R.id.again_btn, R.id.iv_play_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.again_btn:         //重新输入按钮
                // Retry resets only this page; the answer saved in the host stays until the next
                // check overwrites it.
                input_num = 0;
                if (info != null) {
                    question_word.setText(info.getProblem());
                }
                question_result.setVisibility(View.GONE);
                question_answer.setVisibility(View.GONE);
                iv_play_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_collect:        //收藏按钮视图
                if (info != null && !info.isCollect()) {           //未收藏时才发起收藏
                    collectQuestion();
                }
                break;
            case R.id.iv_play://播放
            case R.id.iv_play_layout://播放
                play_voice();
                break;
            case R.id.next_question:     //下一题
                // Stops any playing audio before the host moves to the next question.
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                }
                if (dictationActivity != null) {
                    dictationActivity.nextQuestion(rid);
                }
                break;
            case R.id.tishi:            //提示按钮
                openMenu(tishi);
                break;
        }
    }

    /**
     * 播放音频
     */
    private void play_voice() {
        //声音服务的创建
        if (audioPlayManager == null) {
            audioPlayManager = AudioPlayManager.getInstance(getActivity());
        }
        // Acts as a toggle: a tap during playback stops it and does not restart it.
        if (audioPlayManager.isPlaying()) {
            audioPlayManager.stopPlayCurVoice();
        } else {
            if (questionAudio != null && !"".equals(questionAudio)) {
                dictationActivity.showLoading(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        audioPlayManager.forceStop();
                    }
                });
                boolean isSuccess = audioPlayManager.startPlayCommon(questionAudio);
                // If the start call reports failure, the loading dialog is closed right away.
                if (!isSuccess) {
                    dictationActivity.dismissLoading();
                }
                audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                    @Override
                    public void onAudioStart() {
                        // Swiping is locked while audio plays and unlocked again on finish or
                        // error.
                        dictationActivity.setSwipeable(false);
                        dictationActivity.dismissLoading();
                        //开始播放的时候切换图片，这里用animation实现，首先是给imageview设置动画的背景
                        ivPlay.setImageResource(R.drawable.anim_blue_horm);
                        //实例化AnimationDrawable对象，获取当前的imageview的背景
                        anim = (AnimationDrawable) ivPlay.getDrawable();
                        anim.start();
                    }

                    @Override
                    public void onAudioFinish() {
                        dictationActivity.setSwipeable(true);
                        //释放
                        if (anim != null) {
                            anim.stop();
                        }
                        if (ivPlay != null) {
                            ivPlay.setImageResource(R.mipmap.yellow_horn3);
                        }
                    }

                    @Override
                    public void onAudioError() {
                        dictationActivity.setSwipeable(true);
                        dictationActivity.dismissLoading();
                        ToastUtil.show(getContext(), "数据获取异常，请重试！");
                    }
                });
            } else {
                Toast.makeText(getActivity(), "没有找到播放到文件哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void checkAnswer(String answer) {
        // Needs both the host and the question; without either, the typed answer is dropped.
        if (dictationActivity == null) {
            return;
        }
        if (info == null) {
            return;
        }
        dictationActivity.checkAnswer(answer, rid, info.getId(), new HttpClient.OnRequestListener<CheckWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {         //请求失败
                ToastUtil.show(dictationActivity, msg);
                dictationActivity.dismissLoading();
            }

            @Override
            public void onRequestSuccess(CheckWordQuestionReceive entity) {   //请求成功
                dictationActivity.dismissLoading();
                // Loading is dismissed before the attach check, so the dialog closes even if the
                // page is gone.
                if (!isAdded()) {
                    return;
                }
                if (entity != null) {
                    CheckWordQuestionReceive.QuestionAnswerData data = entity.getData();
                    if (data != null) {
                        // Saved before marking, so returning to this position restores the result
                        // through initView.
                        dictationActivity.saveAnswer(position, data);
                        judgeResult(data, false);
                    }
                }
            }
        });
    }

    /**
     * 收藏向服务器发起请求
     */
    private void collectQuestion() {
        dictationActivity.showLoading();
        CollectSend send = new CollectSend(getContext());
        CollectSend.CollectSendData sendData = new CollectSend.CollectSendData();
        sendData.setTid(info.getId());
        sendData.setType("8");
        send.setData(sendData);
        HttpClient.getInstance(getContext()).doRequestGet(send, CollectReceive.class, new HttpClient.OnRequestListener<CollectReceive>() {
            @Override
            public void onRequestFail(String errorMessage) {         //请求失败
                dictationActivity.dismissLoading();
                if (!TextUtils.isEmpty(errorMessage)) {
                    String msg;
                    // The repeat message maps to already-collected; any other non-empty message
                    // shows a generic failure, and an empty one shows nothing.
                    switch (errorMessage) {
                        case "repeat":
                            msg = "已经收藏过";
                            break;
                        default:
                            msg = "收藏失败";
                            break;
                    }
                    ToastUtil.show(dictationActivity, msg);
                }
            }

            @Override
            public void onRequestSuccess(CollectReceive entity) {
                dictationActivity.dismissLoading();
                if (entity != null) {
                    // Marks the local info as collected, so later taps on the icon skip the
                    // request.
                    if (entity.getData().getR_type() == 1) {
                        info.setIs_collect(1);
                        //改变收藏图片
                        ivCollect.setImageResource(R.mipmap.icon_collected);
                    } else {
                        ToastUtil.show(dictationActivity, "收藏失败");
                    }
                }
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.getInstance(getContext()).stopPlayRecord(false);
    }

    /**
     * 用法框
     */
    public void openMenu(View v) {
        // The width is 220dp converted to pixels, and the height wraps the content.
        if (dialog == null) {
            dialog = new UseMethodDialog(context, info.getMemory_method(), DisplayUtil.dip2px(context, 220), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //内容失去焦点时关闭dialog
        dialog.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    dialog.dismiss();
                }
            }
        });

        //设置dialog销毁监听
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Being focusable lets the popup take focus, which the focus listener needs in order to
        // dismiss it when focus leaves.
        dialog.setFocusable(true);
        dialog.setAnimationStyle(R.style.AnimTools);
        dialog.showAsDropDown(v);
        //强制刷新
        dialog.update();
    }

}
