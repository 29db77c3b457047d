/*
 * Shows one spoken-answer practice question inside a practice activity and handles recording,
 * checking and playback for it. On lazy load, the question comes from the arguments or is fetched
 * by position through the activity. It is then rendered, and any answer the activity has saved for
 * that position is restored. A recognized recording is sent through the activity's checkAnswer,
 * and the result is saved back to the activity and shown as right or wrong. Question, user-answer
 * and right-answer audio share one AudioPlayManager whose listener is swapped per click, and page
 * swiping is locked while audio plays or a recording runs.
 */
package com.dravelor.wannysenglish.ui.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.CollectReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.CollectSend;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.widget.RecordView;
import com.dravelor.wannysenglish.utils.ImageUtil;
import com.dravelor.wannysenglish.utils.SoundPlayUtils;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Receives recording lifecycle and recognition callbacks from RecordView, and playback callbacks
 * for the user's and the right answer's audio when it is set as the AudioPlayManager listener.
 */
public class SingleFragment extends BaseQuestionFragment implements RecordView.RecordListener, AudioPlayManager.AudioListener {
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_user_answer)
    ImageView ivUserAnswer;
    @BindView(R.id.tv_user_answer)
    TextView tvUserAnswer;
    @BindView(R.id.ll_user_answer)
    LinearLayout llUserAnswer;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.ll_emoji)
    LinearLayout llEmoji;
    @BindView(R.id.iv_right_answer)
    ImageView ivRightAnswer;
    @BindView(R.id.tv_right_answer)
    TextView tvRightAnswer;
    @BindView(R.id.ll_right_answer)
    RelativeLayout llRightAnswer;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.record_view)
    RecordView recordView;
    @BindView(R.id.tv_recording)
    TextView tvRecording;
    @BindView(R.id.image_view)
    ImageView imageView;
    Unbinder unbinder;

    /**
     * Passed back to the activity by both nextQuestion and checkAnswer.
     */
    private String rid;
    /**
     * Null until read from the arguments or returned by getQuestion; most rendering methods
     * dereference it.
     */
    private QuestionInfo info;
    /**
     * Question index used to fetch the question, to read and save the answer in the activity, and
     * to filter speed events.
     */
    private int position;
    /**
     * Set only by onVoiceSpeedEvent, so it stays null until a speed is chosen for this position.
     */
    private String questionAudio;//题目语音
    /**
     * Holds the local recording path after a fresh check, or the path stored in the saved answer
     * data when restoring.
     */
    private String userAnswerAudio;//用户回答语音
    private String rightAnswerAudio;//正确答案语音

    /**
     * When 1, initView makes the collect icon visible; initData overwrites it from the "Wrong"
     * argument, defaulting to 0.
     */
    private int is_wrong_collect = 1;

    private AudioPlayManager audioPlayManager;


    /**
     * Selects the question text, its visibility rule, the isRenji flag for checking and the
     * collect type code.
     */
    private PracticeModeActivity.PageType pageType;
    /**
     * Read by onAudioStart and onAudioFinish to choose which ImageView to animate, so it must be
     * set before playback starts.
     */
    private boolean isPlayUserAnswer;//播放语音的类型，用户回答or正确答案

    /**
     * Last started frame animation; onAudioFinish stops it even if the view is gone.
     */
    private AnimationDrawable anim;
    /**
     * Rounded copy of the question image; recycled in onDestroy.
     */
    private Bitmap bitmap;

    /**
     * Builds the fragment with the question preloaded, so initData renders directly without a
     * request.
     */
    public static SingleFragment getInstance(String rid, PracticeModeActivity.PageType pageType, QuestionInfo info, int position, boolean isLastQuestion, int is_wrong_collect) {
        SingleFragment fragmentAnswerSheet = new SingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putSerializable("page_type", pageType);
        bundle.putParcelable("question_info", info);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLastQuestion);
        bundle.putInt("Wrong", is_wrong_collect);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * Builds the fragment without question data, so initData fetches it by position when the page
     * loads.
     */
    public static SingleFragment getInstance(String rid, PracticeModeActivity.PageType pageType, int position, boolean isLastQuestion, int is_wrong_collect) {
        SingleFragment fragmentAnswerSheet = new SingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putSerializable("page_type", pageType);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLastQuestion);
        bundle.putInt("Wrong", is_wrong_collect);

        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes recording and recognition callbacks to this fragment before the user can press
        // record.
        recordView.setRecordListener(this);
        // Kept in a field and reused by the click handlers, startRecord and onDestroy.
        audioPlayManager = AudioPlayManager.getInstance(getContext());
        SoundPlayUtils.init(getContext());
    }

    /**
     * Runs only for answer playback, where this fragment is the listener; it locks swiping and
     * starts the red or white horn animation on the matching icon.
     */
    @Override
    public void onAudioStart() {
        practiceActivity.setSwipeable(false);
        practiceActivity.dismissLoading();
        ImageView iv = (isPlayUserAnswer ? ivUserAnswer : ivRightAnswer);
        if (iv != null) {
            iv.setImageResource(isPlayUserAnswer ? R.drawable.anim_red_horm : R.drawable.anim_white_horm);
            // The cast relies on the drawable resources set on the line above being animation
            // drawables.
            anim = (AnimationDrawable) iv.getDrawable();
            anim.start();
        }
    }

    /**
     * Unlocks swiping and swaps the animation back to the static red or blue icon that matches
     * isPlayUserAnswer.
     */
    @Override
    public void onAudioFinish() {
        practiceActivity.setSwipeable(true);
        ImageView iv = (isPlayUserAnswer ? ivUserAnswer : ivRightAnswer);
        if (anim != null) {
            anim.stop();
        }
        if (iv != null) {
            iv.setImageResource(isPlayUserAnswer ? R.mipmap.hongbo : R.mipmap.lanbo);
        }
    }

    @Override
    public void onAudioError() {
        practiceActivity.setSwipeable(true);
        practiceActivity.dismissLoading();
        ToastUtil.show(getContext(), "数据获取异常，请重试！");
    }

    /**
     * Leaving the page cancels any recording, hides the recording label and stops record playback,
     * and it unlocks swiping so it cannot stay locked.
     */
    @Override
    public void onPause() {
        super.onPause();
        practiceActivity.setSwipeable(true);
        recordView.cancel();
        tvRecording.setVisibility(View.GONE);
        AudioPlayManager.getInstance(getContext()).stopPlayRecord(false);
    }

    /**
     * Stops both kinds of playback and frees the rounded bitmap; onDestroy skips the audio calls
     * if onViewCreated never set the manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    /**
     * Called from lazyLoad; with no arguments bundle, nothing is rendered.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rid = bundle.getString("rid");
            pageType = (PracticeModeActivity.PageType) bundle.getSerializable("page_type");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);
            boolean isLastQuestion = bundle.getBoolean("is_last_question", false);
            is_wrong_collect = bundle.getInt("Wrong", 0);

            // Lets RecordView know whether this is the final question before any answer is
            // recorded.
            recordView.setLastQuestion(isLastQuestion);

            if (info == null) {//否则去请求
                getQuestion(position);
            } else {//有数据就直接初始化
                initView();
            }
        }
    }

    /**
     * Applies a check result to the UI. isResume is true when restoring a saved answer: it then
     * shows the stored recognized text and suppresses the feedback sound. A null answerData, such
     * as no saved answer for this position, changes nothing.
     */
    private void judgeResult(CheckQuestionReceive.QuestionAnswerData answerData, boolean isResume) {
        if (!isAdded() || answerData == null) {
            return;
        }
        if (isResume) {
            showUserAnser(answerData.getAnswer());
        }
        userAnswerAudio = answerData.getUserAnswerVoice();
        // An r_type of 1 means correct; any other value takes the wrong branch, which shows "无答案"
        // when no right answer object is present.
        if (answerData.getR_type() == 1) {//回答正确
            recognizeRight(isResume);
        } else {//回答错误
            CheckQuestionReceive.RightAnswer right = answerData.getRight();
            String rightAnswer = "无答案";
            if (right != null) {
                rightAnswer = right.getShow_answer();
                rightAnswerAudio = right.getShow_answer_voice();
            }
            recognizeWrong(rightAnswer, isResume);
        }
        // Puts the recorder into its finished state after both right and wrong results.
        recordView.toFinishedState();
    }

    /**
     * Fetches the question through the activity; on success, initView runs with the returned info.
     */
    private void getQuestion(int index) {
        if (!isAdded()) {
            return;
        }
        practiceActivity.getQuestion(index, new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                practiceActivity.dismissLoading();
                ToastUtil.show(practiceActivity, msg);
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                practiceActivity.dismissLoading();
                if (entity != null) {
                    info = entity.getData().getInfo();
                    initView();
                }
            }
        });
    }

    /**
     * Renders the question: the image loads asynchronously, the text is set per page type, then
     * the hint, collect icon, saved result and speed choices are shown.
     */
    private void initView() {
        if (!isAdded()) {
            return;
        }

        // The recording file name is keyed by question id, giving each question its own recording
        // file.
        recordView.setFileName("record_" + info.getId() + ".wav");
        if (imageView != null && info != null) {
            // Posting defers the load until after layout, so the measured width and height give
            // the target size instead of 0.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().loadImage(info.getImg(), new ImageSize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // If rounding runs out of memory, the error is swallowed and the image
                            // view is simply not updated.
                            try {
                                if (imageView != null) {
                                    bitmap = ImageUtil.toRoundCorner(loadedImage, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                                }
                            } catch (OutOfMemoryError e) {

                            }
                            if (imageView != null && bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            });
        }

        // The two "say" page types show the Chinese text and fall back to the problem text when it
        // is empty; the answer and ask types always show the problem.
        switch (pageType) {
            case PAGE_LOOK_SAY:
                String chinese = info.getChinese();
                tvQuestion.setText(TextUtils.isEmpty(chinese) ? info.getProblem() : info.getChinese());
                break;
            case PAGE_LISTEN_SAY:
                String chinese2 = info.getChinese();
                tvQuestion.setText(TextUtils.isEmpty(chinese2) ? info.getProblem() : info.getChinese());
                break;
            case PAGE_ANSWER:
                tvQuestion.setText(info.getProblem());
                break;
            case PAGE_ASK:
                tvQuestion.setText(info.getProblem());
                break;
            default:
                break;
        }

        // For every page type except look-and-say, the question text is visible only when the
        // "switch_preference" preference is on, and it is hidden by default.
        if (pageType != PracticeModeActivity.PageType.PAGE_LOOK_SAY) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            boolean isOpen = preferences.getBoolean("switch_preference", false);
            tvQuestion.setVisibility(isOpen ? View.VISIBLE : View.GONE);//题目是否可见
        }

        judgeHintShow();
        if (is_wrong_collect == 1) {
            ivCollect.setVisibility(View.VISIBLE);
        }

        // Picks the collected or uncollected icon from the question's collect flag.
        ivCollect.setImageResource(info.isCollect() ? R.mipmap.yiqi_icon_collected : R.mipmap.yiqi_icon_collecte);

        // Restores any answer the activity saved for this position, so a recreated page shows its
        // earlier result.
        judgeResult(practiceActivity.getAnswer(position), true);
        showVoice();
    }

    private void judgeHintShow() {//提示控制
        if (info != null) {
            String hint = info.getChinese_hint();
            if (TextUtils.isEmpty(hint)) {
                tvHint.setVisibility(View.GONE);
            } else {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(getString(R.string.answer_hint, hint));
            }
        }
    }

    /**
     * Each speed option is offered only when its audio URL is non-empty; note that the activity
     * call takes them in fast, middle, slow order.
     */
    private void showVoice() {//显示倍数选择
        boolean showSlow = true, showMiddle = true, showFast = true;
        if (TextUtils.isEmpty(info.getSlow_voice())) showSlow = false;
        if (TextUtils.isEmpty(info.getMiddle_voice())) showMiddle = false;
        if (TextUtils.isEmpty(info.getFast_voice())) showFast = false;

        practiceActivity.showSpeedRadio(showFast, showMiddle, showSlow);
        // If no speed has audio, ivPlay keeps whatever visibility the layout gives it.
        if (showSlow || showMiddle || showFast) {
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_single;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    /**
     * Stops any playing voice before recording and locks swiping until finishRecord unlocks it.
     */
    @Override
    public void startRecord() {
        if (audioPlayManager.isPlaying()) {
            audioPlayManager.stopPlayCurVoice();
        }
        tvRecording.setVisibility(View.VISIBLE);
        practiceActivity.setSwipeable(false);
    }

    @Override
    public void finishRecord() {
        // A callback arriving after detach is ignored, leaving the views untouched.
        if (!isAdded()) {
            return;
        }
        tvRecording.setVisibility(View.GONE);
        practiceActivity.setSwipeable(true);
    }

    /**
     * The boolean is true only for the answer and ask page types.
     */
    @Override
    public void nextQuestion() {
        if (practiceActivity != null) {
            practiceActivity.nextQuestion(rid, pageType == PracticeModeActivity.PageType.PAGE_ANSWER || pageType == PracticeModeActivity.PageType.PAGE_ASK);
        }
    }

    /**
     * Returns the page to its pre-answer state; judgeHintShow re-shows the hint because both
     * result views hide it.
     */
    @Override
    public void redoRecord() {
        tvTip.setVisibility(View.VISIBLE);
        llUserAnswer.setVisibility(View.GONE);
        llEmoji.setVisibility(View.GONE);
        tvResult.setVisibility(View.INVISIBLE);
        llRightAnswer.setVisibility(View.GONE);
        judgeHintShow();
    }

    @Override
    public void recognizeError(String error) {
        tvRecording.setVisibility(View.GONE);
        practiceActivity.dismissLoading();
        ToastUtil.show(getContext(), error);
    }

    /**
     * An empty recognition result stops here after closing the loading dialog, with no request
     * sent.
     */
    @Override
    public void recognizeFinish(String result) {
        if (!isAdded()) {
            practiceActivity.dismissLoading();
            return;
        }
        Log.d("yzl", "recognize result = " + result);

        if (!showUserAnser(result)) {
            practiceActivity.dismissLoading();
            return;
        }

        // Answer and ask pages check with isRenji set to true, and the two "say" pages with false.
        switch (pageType) {
            case PAGE_LOOK_SAY:
            case PAGE_LISTEN_SAY:
                checkAnswer(result, false);
                break;
            case PAGE_ANSWER:
            case PAGE_ASK:
                checkAnswer(result, true);
                break;
            default:
                break;
        }
    }

    /**
     * Every question fragment receives this event, so only the one whose position matches reacts.
     * Speed 1 selects fast audio, 2 middle and 3 slow; any other value keeps the previous
     * questionAudio.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent event) {
        if (event != null && position == event.getPosition()) {
            // Stops record playback before the question audio source is changed.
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
                default:
                    break;
            }
        }
    }

    /**
     * Returns false for null or empty text, so callers can abort without showing an empty answer
     * row.
     */
    private boolean showUserAnser(String answer) {//显示为空的语音判断
        if (!TextUtils.isEmpty(answer)) {
            tvTip.setVisibility(View.GONE);
            llUserAnswer.setVisibility(View.VISIBLE);
            tvUserAnswer.setText(answer);
            return true;
        }
        return false;
    }

    private void recognizeRight(boolean isOnResume) {//语音识别正确
        if (!isOnResume) {
            // Plays the right-answer feedback sound only for a fresh answer, not when restoring.
            SoundPlayUtils.play(2);
        }
        tvTip.setVisibility(View.GONE);
        llEmoji.setVisibility(View.VISIBLE);
        llRightAnswer.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setBackgroundResource(R.mipmap.answer);
        tvHint.setVisibility(View.GONE);
        tvResult.setText(R.string.answer_right);
    }

    private void recognizeWrong(String rightAnswer, boolean isOnResume) {//语音识别不正确
        if (!isOnResume) {
            SoundPlayUtils.play(1);
        }
        tvTip.setVisibility(View.GONE);
        llRightAnswer.setVisibility(View.VISIBLE);
        // Formats the right-answer text into the R.string.right_answer template.
        tvRightAnswer.setText(getString(R.string.right_answer, rightAnswer));
        llEmoji.setVisibility(View.GONE);
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setBackgroundResource(R.mipmap.answer_wrong);
        tvHint.setVisibility(View.GONE);
        tvResult.setText(R.string.answer_wrong);
    }

    /**
     * Sends the recognized text for checking and does nothing if the activity or question is
     * missing. On success, the local recording path is attached to the result, which the activity
     * saves by position before it is shown. That saved copy is what initView later restores.
     */
    private void checkAnswer(String answer, boolean isRenji) {
        if (practiceActivity == null || info == null) {
            return;
        }
        practiceActivity.checkAnswer(answer, rid, info.getId(), isRenji, new HttpClient.OnRequestListener<CheckQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                ToastUtil.show(practiceActivity, msg);
                practiceActivity.dismissLoading();
            }

            @Override
            public void onRequestSuccess(CheckQuestionReceive entity) {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // page is gone.
                practiceActivity.dismissLoading();
                if (isAdded() && entity != null) {
                    CheckQuestionReceive.QuestionAnswerData answerData = entity.getData();
                    if (answerData != null) {
                        userAnswerAudio = recordView.getFilePath();
                        answerData.setUserAnswerVoice(userAnswerAudio);
                        practiceActivity.saveAnswer(position, answerData);
                        judgeResult(answerData, false);
                    }
                }
            }
        });
    }

    /**
     * Only the collect, play, right-answer and user-answer views reach this handler.
     */
    @OnClick({R.id.iv_collect, R.id.iv_play, R.id.iv_user_answer, R.id.iv_right_answer, R.id.tv_user_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                // Already collected questions send no request; collectQuestion sets the flag on
                // success.
                if (info != null && !info.isCollect()) {
                    collectQuestion();
                }
                break;
            // Play toggles: a tap during playback stops it; otherwise a listener that swaps the
            // play and pause icons replaces any previous one, so answer icons do not animate for
            // this playback.
            case R.id.iv_play:
                recordView.cancel();
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlayCurVoice();
                } else {
                    audioPlayManager.setAudioListener(new AudioPlayManager.AudioListener() {
                        @Override
                        public void onAudioStart() {
                            practiceActivity.setSwipeable(false);
                            practiceActivity.dismissLoading();
                            ivPlay.setImageResource(R.mipmap.icon_pause);
                        }

                        @Override
                        public void onAudioFinish() {
                            practiceActivity.setSwipeable(true);
                            if (ivPlay != null) {
                                ivPlay.setImageResource(R.mipmap.icon_play);
                            }
                        }

                        @Override
                        public void onAudioError() {
                            practiceActivity.setSwipeable(true);
                            practiceActivity.dismissLoading();
                            ToastUtil.show(getContext(), "数据获取异常，请重试！");
                        }
                    });
                    // Cancelling the loading dialog force-stops the pending playback.
                    practiceActivity.showLoading(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            audioPlayManager.forceStop();
                        }
                    });
                    // When the manager refuses to start, for example with nothing to play, no
                    // callback will close the dialog, so it is closed here.
                    if (!audioPlayManager.startPlayCommon(questionAudio)) {
                        practiceActivity.dismissLoading();
                    }
                }
                break;
            case R.id.iv_right_answer: //正确答案
                audioPlayManager.stopPlayCurVoice();
                // The flag is set before the listener and the start call, so onAudioStart animates
                // the right-answer icon.
                isPlayUserAnswer = false;
                audioPlayManager.setAudioListener(this);
                practiceActivity.showLoading(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        audioPlayManager.forceStop();
                    }
                });
                if (!audioPlayManager.startPlayCommon(rightAnswerAudio)) {
                    practiceActivity.dismissLoading();
                }
                break;
            // Tapping either the icon or the recognized text replays the user's own recording.
            case R.id.iv_user_answer://用户回答
            case R.id.tv_user_answer:
                audioPlayManager.stopPlayCurVoice();
                isPlayUserAnswer = true;
                audioPlayManager.setAudioListener(this);
                practiceActivity.showLoading(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        audioPlayManager.forceStop();
                    }
                });
                if (!audioPlayManager.startPlayCommon(userAnswerAudio)) {
                    practiceActivity.dismissLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET request to collect the question, with the type "1" to "4" matching the page
     * type; the default case leaves the type unset.
     */
    private void collectQuestion() {
        practiceActivity.showLoading();

        CollectSend request = new CollectSend(getContext());

        CollectSend.CollectSendData data = new CollectSend.CollectSendData();
        data.setTid(info.getId());
        switch (pageType) {
            case PAGE_LOOK_SAY:
                data.setType("1");
                break;
            case PAGE_LISTEN_SAY:
                data.setType("2");
                break;
            case PAGE_ANSWER:
                data.setType("3");
                break;
            case PAGE_ASK:
                data.setType("4");
                break;
            default:
                break;
        }
        request.setData(data);

        HttpClient.getInstance(getContext()).doRequestGet(request, CollectReceive.class, new HttpClient.OnRequestListener<CollectReceive>() {
            @Override
            public void onRequestFail(String msg) {
                practiceActivity.dismissLoading();
                if (!TextUtils.isEmpty(msg)) {

                    String tip;
                    // A "repeat" message shows the already-collected toast and any other non-empty
                    // message shows the failure toast, while an empty message shows no toast at
                    // all.
                    switch (msg) {
                        case "repeat":
                            tip = "已经收藏过";
                            break;
                        default:
                            tip = "收藏失败";
                            break;
                    }
                    ToastUtil.show(practiceActivity, tip);
                }
            }

            @Override
            public void onRequestSuccess(CollectReceive entity) {
                practiceActivity.dismissLoading();
                if (entity != null) {
                    // Only r_type 1 counts as success; it marks the question collected locally so
                    // later taps skip the request.
                    if (entity.getData().getR_type() == 1) {
                        info.setIs_collect(1);
                        ivCollect.setImageResource(R.mipmap.yiqi_icon_collected);
                    } else {
                        ToastUtil.show(practiceActivity, "收藏失败");
                    }
                }
            }
        });
    }
}
