/*
 * Runs one fill-in-the-blank word question inside a pager hosted by fillWordTrainModeActivity. The
 * question comes either from the arguments or from the activity's getQuestion, and initView then
 * shows the problem text and a grid of option words. Tapping an option fills the first blank with
 * that word and, if the blank was still open, sends the joined answer through checkAnswer. The
 * activity stores the result by position, and judgeResult shows it. judgeResult also replays a
 * saved answer, without sound, when the page is rebuilt.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.dravelor.wannysenglish.entity.WordInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.CollectReceive;
import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.CollectSend;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.adapter.FillWordTrainModeAdapter;
import com.dravelor.wannysenglish.ui.widget.MyGridView;
import com.dravelor.wannysenglish.ui.widget.UseMethodDialog;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SoundPlayUtils;
import com.dravelor.wannysenglish.utils.StringTest;
import com.dravelor.wannysenglish.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词训练，填空模式
 */

public class FillWordTrainModeFragment extends BaseFillWordTrainModeFragment {
    @BindView(R.id.question_word)
    TextView question_word;
    @BindView(R.id.question_meaning)
    TextView question_meaning;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.answer_select)
    MyGridView answer_select;
    @BindView(R.id.question_answer)
    TextView question_answer;
    @BindView(R.id.question_result)
    TextView question_result;
    @BindView(R.id.next_question)
    Button next_question;
    @BindView(R.id.iv_play_layout)
    LinearLayout iv_play_layout;
    @BindView(R.id.tishi)
    ImageView tishi;
    @BindView(R.id.again_btn)
    Button again_btn;
    Unbinder unbinder;

    /**
     * Current question; null until read from the arguments or returned by getQuestion, and read by
     * most handlers after that.
     */
    private GetWordQuestionReceive.QuestionInfo info;
    private FillWordTrainModeAdapter adapter;
    private String questionAudio;
    /**
     * Page index of this question, used both to fetch it and as the key under which the activity
     * saves and returns the checked answer.
     */
    private int position;
    private Context context;
    private String rid;
    private AnimationDrawable anim;
    /**
     * Option words shown in the grid, rebuilt from info.getOptions() by addData; grid taps index
     * straight into this list.
     */
    private List<WordInfo> infos = new ArrayList<>();
    private AudioPlayManager audioPlayManager;
    private UseMethodDialog dialog;
    /**
     * The collect icon is made visible only when this equals 1; initData overwrites the default
     * with the "Wrong" argument, or with 0 when that key is absent.
     */
    private int is_wrong_collect = 1;
    /**
     * Length of the blank, set in initView from StringTest.countStr over the problem text and "_";
     * getLines rebuilds a blank of exactly this length.
     */
    private int max_input_num = 0;

    /**
     * Builds a page that already carries its question, so initData can show it without a request;
     * the other overload leaves out "question_info" and makes initData fetch the question by
     * index.
     */
    public static FillWordTrainModeFragment getInstance(String rid, GetWordQuestionReceive.QuestionInfo questionInfo, int index, boolean is_last_question, int is_wrong_collect) {
        FillWordTrainModeFragment fragmentAnswerSheet = new FillWordTrainModeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putParcelable("question_info", questionInfo);
        bundle.putInt("index", index);
        bundle.putBoolean("is_last_question", is_last_question);
        bundle.putInt("Wrong", is_wrong_collect);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * @param index            位置
     * @param is_last_question 是否最后一个问题
     */
    public static FillWordTrainModeFragment getInstance(String rid, int index, boolean is_last_question, int is_wrong_collect) {
        FillWordTrainModeFragment fragmentAnswerSheet = new FillWordTrainModeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putInt("index", index);
        bundle.putBoolean("is_last_question", is_last_question);
        bundle.putInt("Wrong", is_wrong_collect);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * The audio manager and sound player are prepared here, before lazyLoad can lead to
     * recognizeRight or recognizeWrong playing a sound.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audioPlayManager = AudioPlayManager.getInstance(getContext());

        SoundPlayUtils.init(getContext());
    }


    @Override
    protected int setContentView() {
        return R.layout.fill_word_train_mode_layout;
    }

    /**
     * Loading is deferred to this hook from the base fragment instead of running in onViewCreated.
     */
    @Override
    protected void lazyLoad() {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {
    }

    /**
     * Nothing is loaded when there are no arguments. On the last page the next button is
     * relabelled as finishing the practice before the question is shown.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rid = bundle.getString("rid");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);
            is_wrong_collect = bundle.getInt("Wrong", 0);
            boolean is_last_question = bundle.getBoolean("is_last_question", false);
            if (is_last_question) {
                next_question.setText(R.string.finish_practice);
            }
            // Without a parcelled question the page asks the activity for it, and initView then
            // runs from the success callback instead of here.
            if (info == null) {
                getQuestion(position);
            } else {
                questionAudio = info.getShow_answer_voice();
                initView();
            }
        }
    }


    /**
     * Shows the verdict for a checked answer: r_type 1 means correct, and any other value shows
     * the right answer. With recoveryData true it restores a saved answer, puts the stored answer
     * into the problem text and plays no sound; with false it follows a fresh check. It returns
     * early when the fragment is detached or no answer exists, which is the normal case for an
     * unanswered page.
     */
    private void judgeResult(CheckWordQuestionReceive.QuestionAnswerData answerData, boolean recoveryData) {
        if (!isAdded() || answerData == null) return;

        if (recoveryData) showUserAnser(answerData.getAnswer());

        if (answerData.getR_type() == 1) {
            recognizeRight(recoveryData);
            if (recoveryData) question_word.setText(answerData.getAnswer());
        } else {
            if (recoveryData) question_word.setText(answerData.getAnswer());
            CheckWordQuestionReceive.RightAnswer rightAnswer = answerData.getRight();
            // Fallback text shown when the reply carries no right-answer object.
            String rightAnswerText = "无答案";
            if (rightAnswer != null) {
                rightAnswerText = rightAnswer.getShow_answer();
            }
            recognizeWrong(rightAnswerText, recoveryData);
        }
    }


    /**
     * Delegates the request to the activity, which owns the loading dialog; both callbacks dismiss
     * it.
     */
    private void getQuestion(int index) {
        if (!isAdded()) return;

        fillWordTrainModeActivity.getQuestion(index, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                fillWordTrainModeActivity.dismissLoading();
                ToastUtil.show(fillWordTrainModeActivity, msg);
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onRequestSuccess(GetWordQuestionReceive data) {
                fillWordTrainModeActivity.dismissLoading();
                if (data != null) {
                    info = data.getData().getInfo();
                    questionAudio = info.getShow_answer_voice();
                    initView();
                }
            }
        });
    }

    /**
     * Builds the option grid, then fills in the question text and restores any saved verdict. The
     * view part is guarded by isAdded because this can run from a network callback after the
     * fragment has left.
     */
    private void initView() {
        addData();
        context = getActivity();
        adapter = new FillWordTrainModeAdapter(context);
        if (answer_select != null) {
            answer_select.setSelector(new ColorDrawable(Color.TRANSPARENT));
            adapter.setDataList(infos);
            answer_select.setAdapter(adapter);
            answer_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String word_text = question_word.getText().toString(); //题干
                    String lines = getLines();
                    // Worked case: with max_input_num 3 the blank is "___", so problem "ap___" and
                    // option "ple" give "apple". Only the first blank is replaced, and after that
                    // the text no longer contains it.
                    String new_word = word_text.replaceFirst(getLines(), infos.get(position).getWord()); //替换填入的词语
                    question_word.setText(new_word);

                    adapter.setSelection(position);
                    adapter.notifyDataSetChanged();
                    // A check is sent only if the blank was still open before this tap. Later taps
                    // only move the highlight until again_btn restores the problem.
                    if (word_text.indexOf(lines) != -1) {
                        // Spaces are dropped before sending, so "ap ple" is sent as "apple".
                        String answer = new_word.replace(" ", "");
                        checkAnswer(answer);
                    }
                }
            });
        }

        if (isAdded()) {
            StringTest stringTest = new StringTest();
            // Needed before any tap, since the click listener builds the blank from this count.
            max_input_num = stringTest.countStr(info.getProblem(), "_");

            question_word.setText(info.getProblem());
            question_meaning.setText(info.getChinese());
            PreferenceManager.getDefaultSharedPreferences(getContext());
            // Restores the verdict saved under this position if the page was answered earlier, for
            // example after swiping back.
            judgeResult(fillWordTrainModeActivity.getAnswer(position), true);
            if (is_wrong_collect == 1) {
                ivCollect.setVisibility(View.VISIBLE);
            }
            // The icon follows the server's collect flag whether or not the icon is visible.
            ivCollect.setImageResource(info.isCollect() ? R.mipmap.icon_collected : R.mipmap.icon_collecte);

            tishi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns max_input_num underscores; for example, 4 gives "____".
     */
    private String getLines() {
        String lines = "";
        for (int i = 0; i < max_input_num; i++) {
            lines += "_";
        }
        return lines;
    }

    /**
     * Clears first so that a repeated initView does not duplicate the options.
     */
    public void addData() {
        infos.clear();
        String[] options = info.getOptions();
        for (int i = 0; i < options.length; i++) {
            WordInfo wordInfo = new WordInfo();
            wordInfo.setWord(options[i]);
            infos.add(wordInfo);
        }
    }

    private boolean showUserAnser(String userAnswer) {
        return !TextUtils.isEmpty(userAnswer);
    }

    /**
     * Fresh checks play a sound, while restored verdicts stay silent.
     */
    private void recognizeRight(boolean recoveryData) {
        if (!recoveryData) {
            SoundPlayUtils.play(2);
        }
        question_result.setVisibility(View.VISIBLE);
        question_result.setText(R.string.answer_right);
        question_result.setTextColor(Color.parseColor("#3c3c3c"));
        question_result.setBackgroundResource(R.mipmap.answer);
    }

    /**
     * Hides the audio row while the correct answer is shown; again_btn brings it back.
     */
    private void recognizeWrong(String rightAnswer, boolean recoveryData) {
        if (!recoveryData) {
            SoundPlayUtils.play(1);
        }
        question_answer.setVisibility(View.VISIBLE);
        iv_play_layout.setVisibility(View.GONE);
        question_answer.setText("正确答案：" + rightAnswer);
        question_result.setVisibility(View.VISIBLE);
        question_result.setText(R.string.answer_wrong);
        question_result.setTextColor(Color.parseColor("#ffffff"));
        question_result.setBackgroundResource(R.mipmap.answer_wrong);
    }

    @OnClick({R.id.iv_play, R.id.iv_play_layout, R.id.iv_collect, R.id.next_question, R.id.tishi, R.id.again_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
            case R.id.iv_play_layout:
                // The same tap toggles: it stops current playback, and otherwise starts the
                // question audio.
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                } else {
                    // An empty audio path ends here with a toast, before any loading dialog is
                    // shown.
                    if ("".equals(questionAudio)) {
                        Toast.makeText(context, "没有找到播放到文件哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Cancelling the loading dialog force-stops the player, so a stalled load can
                    // be abandoned.
                    fillWordTrainModeActivity.showLoading(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            audioPlayManager.forceStop();
                        }
                    });
                    // If playback cannot start, the loading dialog closes at once; otherwise
                    // onAudioStart or onAudioError closes it.
                    if (!audioPlayManager.startPlayCommon(questionAudio)) {
                        fillWordTrainModeActivity.dismissLoading();
                    }
                    audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                        @Override
                        public void onAudioStart() {
                            // Page swiping is locked while audio plays and unlocked on finish or
                            // error, so one page's audio does not keep running under another page.
                            fillWordTrainModeActivity.setSwipeable(false);
                            fillWordTrainModeActivity.dismissLoading();
                            ivPlay.setImageResource(R.drawable.anim_blue_horm);
                            anim = (AnimationDrawable) ivPlay.getDrawable();
                            anim.start();
                        }

                        @Override
                        public void onAudioFinish() {
                            fillWordTrainModeActivity.setSwipeable(true);
                            if (anim != null) anim.stop();
                            if (ivPlay != null)
                                ivPlay.setImageResource(R.mipmap.yellow_horn3);
                        }

                        @Override
                        public void onAudioError() {
                            fillWordTrainModeActivity.setSwipeable(true);
                            fillWordTrainModeActivity.dismissLoading();
                            ToastUtil.show(getContext(), "数据获取异常，请重试！");
                        }
                    });
                }
                break;

            // Undoes an attempt: it restores the original problem with its blank, clears the
            // selection (-1 means none) and hides the verdict, so the next tap sends a new check.
            case R.id.again_btn:
                if (info != null) {
                    question_word.setText(info.getProblem());
                }
                question_result.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setSelection(-1);
                    adapter.notifyDataSetChanged();
                }
                question_answer.setVisibility(View.GONE);
                iv_play_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_collect:
                // A question that is already collected sends nothing.
                if (info != null && !info.isCollect()) {
                    collectQuestion();
                }

                break;


            // Stops playback before the activity moves the pager on.
            case R.id.next_question:
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                }
                if (fillWordTrainModeActivity != null) {
                    fillWordTrainModeActivity.nextQuestion(rid);
                }
                break;
            case R.id.tishi:
                openMenu(tishi);
                break;
        }
    }

    /**
     * Sends the answer with rid and the question id through the activity. Nothing is sent before
     * the question has loaded.
     */
    private void checkAnswer(String answer) {
        if (fillWordTrainModeActivity == null || info == null) return;
        fillWordTrainModeActivity.checkAnswer(answer, rid, info.getId(),
                new HttpClient.OnRequestListener<CheckWordQuestionReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        ToastUtil.show(fillWordTrainModeActivity, msg);
                        fillWordTrainModeActivity.dismissLoading();
                    }

                    @Override
                    public void onRequestSuccess(CheckWordQuestionReceive data) {
                        fillWordTrainModeActivity.dismissLoading();
                        if (isAdded() && data != null) {
                            CheckWordQuestionReceive.QuestionAnswerData answerData = data.getData();
                            if (answerData != null) {
                                // Saved before judging so that judgeResult(getAnswer(position),
                                // true) can replay it when the page is rebuilt.
                                fillWordTrainModeActivity.saveAnswer(position, answerData);
                                judgeResult(answerData, false);
                            }
                        }
                    }
                });
    }

    /**
     * Marks the current question as collected on the server. The local flag and icon change only
     * when the reply's r_type is 1.
     */
    private void collectQuestion() {
        fillWordTrainModeActivity.showLoading();
        CollectSend collectSend = new CollectSend(getContext());
        CollectSend.CollectSendData collectSendData = new CollectSend.CollectSendData();
        collectSendData.setTid(info.getId());
        collectSendData.setType("6");
        collectSend.setData(collectSendData);
        HttpClient.getInstance(getContext()).doRequestGet(collectSend, CollectReceive.class, new HttpClient.OnRequestListener<CollectReceive>() {
            @Override
            public void onRequestFail(String msg) {
                fillWordTrainModeActivity.dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    // "repeat" means the question was already collected, and any other non-empty
                    // message becomes a generic failure toast. An empty message shows nothing.
                    switch (msg) {
                        case "repeat":
                            msg = "已经收藏过";
                            break;
                        default:
                            msg = "收藏失败";
                            break;
                    }
                    ToastUtil.show(fillWordTrainModeActivity, msg);
                }
            }

            @Override
            public void onRequestSuccess(CollectReceive data) {
                fillWordTrainModeActivity.dismissLoading();
                if (data != null) {
                    if (data.getData().getR_type() == 1) {
                        info.setIs_collect(1);
                        ivCollect.setImageResource(R.mipmap.icon_collected);
                    } else {
                        ToastUtil.show(fillWordTrainModeActivity, "收藏失败");
                    }
                }
            }
        });
    }

    /**
     * Any recording in progress is stopped when the page goes into the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.getInstance(getContext()).stopPlayRecord(false);
    }

    /**
     * Pops up this question's memory-method hint below the given view, 220dp wide. The popup is
     * built on the first open, and later opens reuse it.
     */
    public void openMenu(View v) {
        if (dialog == null) {
            dialog = new UseMethodDialog( context, info.getMemory_method(), DisplayUtil.dip2px(context, 220), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Losing focus dismisses the popup; setFocusable(true) below lets it take focus so that
        // this can happen.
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
        dialog.setFocusable(true);
        dialog.setAnimationStyle(R.style.AnimTools);
        dialog.showAsDropDown(v);
        dialog.update();
    }
}
