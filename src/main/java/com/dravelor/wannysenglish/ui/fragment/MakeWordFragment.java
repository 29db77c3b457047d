/*
 * Shows one fill-in-the-blank spelling question and checks the learner's typed answer against the
 * server. getInstance packs the arguments into a Bundle. lazyLoad then calls initData, which
 * either uses the question passed in or fetches it by index through makeWordActivity. initView
 * counts the blanks and fills the word view. Each key from the custom keyboard replaces the next
 * underscore, and when every blank is filled the answer goes to checkAnswer. The server's verdict
 * is saved on makeWordActivity by position and rendered by judgeResult, so a recreated page can
 * restore it. Side actions play the question audio, collect the question and show a memory-method
 * popup.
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

public class MakeWordFragment extends BaseMakeWordFragment {

    @BindView(R.id.again_btn)
    Button again_btn;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_play_layout)
    LinearLayout iv_play_layout;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.next_question)
    Button next_question;
    @BindView(R.id.question_meaning)
    TextView question_meaning;
    @BindView(R.id.question_result)
    TextView question_result;
    @BindView(R.id.question_answer)
    TextView question_answer;
    @BindView(R.id.question_word)
    TextView question_word;
    @BindView(R.id.tishi)
    ImageView tishi;
    @BindView(R.id.key_board)
    Mykeyboard key_board;

    /**
     * Created on the first openMenu call and reused afterwards, so its memory-method text is the
     * one from the question loaded at that time.
     */
    private UseMethodDialog dialog;
    private AudioPlayManager audioPlayManager;
    private String questionAudio;
    /**
     * max_input_num is the number of underscores in the problem and input_num counts letters typed
     * so far. Once they are equal the answer has been submitted, and later keys and DELETE are
     * ignored until again_btn resets input_num to 0.
     */
    private int max_input_num = 0, input_num = 0;
    private GetWordQuestionReceive.QuestionInfo info;
    private String rid;
    private int position;
    private Context context;
    /**
     * A value of 1 makes the collect icon visible. The field starts at 1, but initData overwrites
     * it from the arguments with a default of 0, so the icon stays hidden when the argument is
     * missing.
     */
    private int is_wrong_collect=1;

    /**
     * This variant carries the full question, so initData shows it at once without a network
     * request.
     */
    public static MakeWordFragment getInstance(String rid, GetWordQuestionReceive.QuestionInfo info, int index, boolean isLastQuestion,int Wrong) {
        MakeWordFragment fragmentAnswerSheet = new MakeWordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putParcelable("question_info", info);
        bundle.putInt("index", index);
        bundle.putBoolean("is_last_question", isLastQuestion);
        bundle.putInt("Wrong",Wrong);

        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }
    /**
     * Without question info in the arguments, initData sees info as null and loads the question
     * for index through getQuestion.
     */
    public static MakeWordFragment getInstance(String rid,int index, boolean isLastQuestion,int Wrong) {
        MakeWordFragment fragmentAnswerSheet = new MakeWordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putInt("index", index);
        bundle.putBoolean("is_last_question", isLastQuestion);
        bundle.putInt("Wrong",Wrong);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context is cached here for later toasts and the popup. SoundPlayUtils is initialised
        // before recognizeRight or recognizeWrong can play their effects.
        context = getActivity();
        audioPlayManager = AudioPlayManager.getInstance(getContext());
        SoundPlayUtils.init(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {

    }

    private AnimationDrawable anim;


    @Override
    protected int setContentView() {
        return R.layout.make_word_layout;
    }
    Unbinder unbinder;


    @Override
    protected void lazyLoad() {
        initData();
    }


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rid = bundle.getString("rid");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);
            boolean isLastQuestion = bundle.getBoolean("is_last_question", false);
            is_wrong_collect = bundle.getInt("Wrong", 0);
            // On the last page the next button reads as finishing the practice;
            // makeWordActivity.nextQuestion still handles the click the same way.
            if (isLastQuestion) {
                next_question.setText(R.string.finish_practice);
            }
            if (info == null) {
                getQuestion(position);
            } else {
                questionAudio = info.getShow_answer_voice();
                initView();
            }
        }
    }
    /**
     * An r_type of 1 means correct, and any other value is treated as wrong. isShowUserAnswer is
     * true when restoring a saved answer: the stored answer replaces the word view and no sound
     * plays. A null data, meaning nothing saved yet, returns before any view changes.
     */
    private void judgeResult(CheckWordQuestionReceive.QuestionAnswerData data, boolean isShowUserAnswer) {
        if (!isAdded() || data == null) return;
        if (isShowUserAnswer) showUserAnser(data.getAnswer());
        switch (data.getR_type()) {
            case 1:
                recognizeRight(isShowUserAnswer);
                if (isShowUserAnswer)
                    question_word.setText(data.getAnswer());

                break;
            default:
                //error
                if (isShowUserAnswer)
                    question_word.setText(data.getAnswer());
                CheckWordQuestionReceive.RightAnswer right = data.getRight();
                // Fallback text shown when the response carries no right-answer object.
                String rightAnswer = "无答案";
                if (right != null) {
                    rightAnswer = right.getShow_answer();
                }
                recognizeWrong(rightAnswer, isShowUserAnswer);
                break;
        }
    }
    private void getQuestion(int position) {
        if (!isAdded()) return;
        // On success the question and its audio URL are stored before initView runs, because
        // initView and the keyboard callback both read info.
        makeWordActivity.getQuestion(position, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                makeWordActivity.dismissLoading();
                ToastUtil.show(makeWordActivity, msg);
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive entity) {
                makeWordActivity.dismissLoading();
                if (entity != null) {
                    info = entity.getData().getInfo();
                    questionAudio = info.getShow_answer_voice();
                    initView();
                }
            }
        });
    }
    private void initView() {
        // The callback is registered before the isAdded check below, so it is in place even if
        // setup returns early.
        key_board.setCallBack(new Mykeyboard.CallBack() {
            @Override
            public void keyValue(String keyValue) {
                // Example: the problem is "a _ p _ e", so max_input_num is 2. Key "p" turns it
                // into "a p p _ e" and input_num becomes 1. Key "l" gives "a p p l e" and
                // input_num 2, which equals the maximum, so checkAnswer receives "apple" with the
                // spaces stripped.
                if (!keyValue.equals("DELETE")) {
                    if (input_num < max_input_num) {
                        String question = question_word.getText().toString();
                        String new_word = question.replaceFirst("_", keyValue);
                        question_word.setText(new_word);
                        input_num++;
                        if (input_num == max_input_num) {
                            String answer = question_word.getText().toString();
                            checkAnswer(answer.replaceAll(" ", ""));
                        }
                    }
                } else {
                    // DELETE clears every typed letter by restoring the original problem; it does
                    // not remove just the last letter.
                    if (input_num < max_input_num) {
                        input_num = 0;
                        question_word.setText(info.getProblem());
                    }

                }
            }
        });
        if (!isAdded()) return;
        StringTest stringTest = new StringTest();
        max_input_num = stringTest.countStr(info.getProblem(), "_");
        question_word.setText(info.getProblem());
        question_meaning.setText(info.getChinese());

        // The answer saved on makeWordActivity for this position lets a recreated page show its
        // earlier result. Setting input_num to max_input_num locks the keyboard so the question
        // cannot be submitted again.
        CheckWordQuestionReceive.QuestionAnswerData savedAnswer = makeWordActivity.getAnswer(position);
        judgeResult(savedAnswer, true);
        if (savedAnswer != null) {
            input_num = max_input_num;
        }
        if (is_wrong_collect==1){
            ivCollect.setVisibility(View.VISIBLE);
        }
        // The icon reflects the collected state as loaded; collectQuestion updates both the flag
        // and the icon on success.
        ivCollect.setImageResource(info.isCollect() ? R.mipmap.icon_collected : R.mipmap.icon_collecte);
        tishi.setVisibility(View.VISIBLE);
    }
    private boolean showUserAnser(String userAnswer) {
        return !TextUtils.isEmpty(userAnswer);
    }
    private void recognizeRight(boolean isShowUserAnswer) {
        // Sound 2 marks correct and sound 1 marks wrong, and each plays only for a live check, not
        // when a saved answer is restored.
        if (!isShowUserAnswer) {
            SoundPlayUtils.play(2);
        }
        question_result.setVisibility(View.VISIBLE);
        question_result.setText(R.string.answer_right);
        question_result.setTextColor(Color.parseColor("#3c3c3c"));
        question_result.setBackgroundResource(R.mipmap.answer);
    }
    private void recognizeWrong(String rightAnswer, boolean isShowUserAnswer) {
        if (!isShowUserAnswer) {
            SoundPlayUtils.play(1);
        }

        // A wrong result also hides the play row; again_btn is what makes it visible again.
        question_answer.setVisibility(View.VISIBLE);//显示正确答案
        question_result.setVisibility(View.VISIBLE);
        iv_play_layout.setVisibility(View.GONE);
        question_answer.setText("正确答案：" + rightAnswer);

        question_result.setText(R.string.answer_wrong);
        question_result.setTextColor(Color.parseColor("#ffffff"));
        question_result.setBackgroundResource(R.mipmap.answer_wrong);


    }
    @OnClick({R.id.again_btn, R.id.iv_play_layout, R.id.iv_play, R.id.next_question, R.id.iv_collect, R.id.tishi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_layout:
            case R.id.iv_play:
                // The button toggles playback. If audio is playing it stops; otherwise a
                // cancellable loading dialog appears, and cancelling it force-stops the player.
                // When startPlayCommon returns false the loading dialog is dismissed at once.
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                } else {
                    if (TextUtils.isEmpty(questionAudio)) {
                        Toast.makeText(context, "没有找到播放到文件哦", Toast.LENGTH_SHORT).show();
                    } else {
                        makeWordActivity.showLoading(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                audioPlayManager.forceStop();
                            }
                        });
                        if (!audioPlayManager.startPlayCommon(questionAudio)) {
                            makeWordActivity.dismissLoading();
                        }
                        audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                            @Override
                            public void onAudioStart() {
                                // Swiping is turned off while audio plays so the pager cannot move
                                // away mid-playback. onAudioFinish and onAudioError turn it back
                                // on.
                                makeWordActivity.setSwipeable(false);
                                makeWordActivity.dismissLoading();
                                ivPlay.setImageResource(R.drawable.anim_blue_horm);
                                // The cast relies on anim_blue_horm being an animation drawable;
                                // anim is kept so onAudioFinish can stop it.
                                anim = (AnimationDrawable) ivPlay.getDrawable();
                                anim.start();
                            }
                            @Override
                            public void onAudioFinish() {
                                makeWordActivity.setSwipeable(true);
                                // Both values are null-checked because the finish callback can
                                // arrive after the view or animation is gone.
                                if (anim != null) {
                                    anim.stop();
                                }
                                if (ivPlay != null) {
                                    ivPlay.setImageResource(R.mipmap.yellow_horn3);
                                }
                            }
                            @Override
                            public void onAudioError() {
                                makeWordActivity.setSwipeable(true);
                                makeWordActivity.dismissLoading();
                                ToastUtil.show(getContext(), "数据获取异常，请重试！");
                            }
                        });
                    }
                }
                break;
            case R.id.next_question:
                // 将当前正在播放的暂停
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                }
                if (makeWordActivity != null) {
                    makeWordActivity.nextQuestion(rid);
                }
                break;
            case R.id.again_btn:
                // Resetting input_num and the word lets the learner type again. The answer saved
                // on makeWordActivity is left as it is.
                input_num = 0;
                if (info != null) {
                    question_word.setText(info.getProblem());
                }
                question_result.setVisibility(View.GONE);
                question_answer.setVisibility(View.GONE);
                iv_play_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_collect:
                // Only an uncollected question triggers a request. After a successful collect,
                // info is marked collected and later taps do nothing.
                if (info != null && !info.isCollect()) {
                    collectQuestion();
                }
                break;
            case R.id.tishi:
                openMenu(tishi);
                break;
        }
    }

    private void checkAnswer(String answer) {
        if (makeWordActivity != null && info != null) {
            // The request uses this page's rid and question id, and the spaceless answer built by
            // the keyboard callback.
            makeWordActivity.checkAnswer(answer, rid, info.getId(), new HttpClient.OnRequestListener<CheckWordQuestionReceive>() {
                @Override
                public void onRequestFail(String msg) {
                    ToastUtil.show(makeWordActivity, msg);
                    makeWordActivity.dismissLoading();
                }

                @Override
                public void onRequestSuccess(CheckWordQuestionReceive entity) {
                    // Loading is dismissed before the isAdded check, so the dialog closes even
                    // when the page has been detached.
                    makeWordActivity.dismissLoading();
                    if (!isAdded()) return;
                    if (entity != null) {
                        CheckWordQuestionReceive.QuestionAnswerData data = entity.getData();
                        if (data != null) {
                            // The result is saved by position before it is rendered, which is what
                            // initView later reads back to restore the page.
                            makeWordActivity.saveAnswer(position, data);
                            judgeResult(data, false);
                        }
                    }
                }
            });
        }
    }

    private void collectQuestion() {
        makeWordActivity.showLoading();
        CollectSend collectSend = new CollectSend(getContext());
        CollectSend.CollectSendData sendData = new CollectSend.CollectSendData();
        // The question id is sent as tid along with a fixed type code.
        sendData.setTid(info.getId());
        sendData.setType("7");
        collectSend.setData(sendData);
        HttpClient.getInstance(getContext()).doRequestGet(collectSend, CollectReceive.class, new HttpClient.OnRequestListener<CollectReceive>() {
            @Override
            public void onRequestFail(String msg) {
                makeWordActivity.dismissLoading();
                // A failure message of "repeat" shows an already-collected tip, any other
                // non-empty message shows a generic failure, and an empty message shows nothing.
                if (!TextUtils.isEmpty(msg)) {
                    String tip;
                    switch (msg) {
                        case "repeat":
                            tip = "已经收藏过";
                            break;
                        default:
                            tip = "收藏失败";
                            break;
                    }
                    ToastUtil.show(makeWordActivity, tip);
                }

            }

            @Override
            public void onRequestSuccess(CollectReceive entity) {
                makeWordActivity.dismissLoading();
                if (entity != null) {
                    // An r_type of 1 means the collect succeeded; the local flag is updated so the
                    // icon and the click guard agree with the server.
                    if (entity.getData().getR_type() == 1) {
                        info.setIs_collect(1);
                        ivCollect.setImageResource(R.mipmap.icon_collected);
                    } else {
                        ToastUtil.show(makeWordActivity, "收藏失败");
                    }
                }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Calls stopPlayRecord(false) on the AudioPlayManager whenever the page pauses.
        AudioPlayManager.getInstance(getContext()).stopPlayRecord(false);
    }
    /**
     * Opens the memory-method popup under the anchor view, which is tishi. The popup is focusable,
     * and its content view dismisses it when it loses focus. Nothing happens while the question is
     * not loaded yet.
     */
    public void openMenu(View v) {
        if (info != null) {
            if (dialog == null) {
                dialog = new UseMethodDialog(context, info.getMemory_method(), DisplayUtil.dip2px(context, 220), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            dialog.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //在这里写弹窗消失时的事件处理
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
            dialog.setFocusable(true);
            dialog.setAnimationStyle(R.style.AnimTools);
            dialog.showAsDropDown(v);
            dialog.update();
        }
    }
}
