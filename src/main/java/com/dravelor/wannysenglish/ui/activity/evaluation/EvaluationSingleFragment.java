/*
 * Shows one speaking-practice question inside the host practice activity, records the spoken
 * answer, has it checked, and replays the question, the user's recording and the correct answer.
 * The base class calls lazyLoad, which runs initData; initData either builds the page from the
 * QuestionInfo in the arguments or fetches it through the host first, then initView fills the
 * views and restores any answer the host already saved for this position. Record callbacks from
 * the record view lead to checkAnswer, which stores the result with the host and then calls
 * judgeResult. The host activity owns loading dialogs, swipe locking, the speed radios and saved
 * answers; swiping is locked while recording or playing audio and unlocked when it ends.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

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
import com.dravelor.wannysenglish.ui.widget.EvaluationRecordView;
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
 * 练习模式单个问题item
 */

public class EvaluationSingleFragment extends BaseEvaluationQuestionFragment implements RecordView.RecordListener, AudioPlayManager.AudioListener {
    @BindView(R.id.tv_question)
    TextView   tvQuestion;
    @BindView(R.id.iv_emoji)
    ImageView  ivEmoji;
    @BindView(R.id.tv_hint)
    TextView   tvHint;
    @BindView(R.id.e_record_view)
    EvaluationRecordView recordView;
    @BindView(R.id.tv_result)
    TextView   tvResult;
    @BindView(R.id.tv_tip)
    TextView   tvTip;
    @BindView(R.id.iv_user_answer)
    ImageView  ivUserAnswer;
    @BindView(R.id.tv_user_answer)
    TextView   tvUserAnswer;
    @BindView(R.id.ll_right_answer)
    RelativeLayout llRightAnswer;
    @BindView(R.id.ll_user_answer)
    LinearLayout   llUserAnswer;
    @BindView(R.id.ll_emoji)
    LinearLayout   llEmoji;
    @BindView(R.id.iv_right_answer)
    ImageView      ivRightAnswer;
    @BindView(R.id.tv_right_answer)
    TextView       tvRightAnswer;
    @BindView(R.id.image_view)
    ImageView      imageView;
    @BindView(R.id.tv_recording)
    TextView       tvRecording;
    @BindView(R.id.iv_play)
    ImageView      ivPlay;
    @BindView(R.id.iv_collect)
    ImageView      ivCollect;
    Unbinder unbinder;

    /**
     * Decides which text goes in the question view, whether the Chinese-display preference
     * applies, the isRenji flag sent when checking, and the collect type string.
     */
    private PracticeModeActivity.PageType pageType;

    //用户答案
    private String userAnswerAudio;
    //问题语音
    private String questionAudio;
    //正确答案语音
    private String rightAnswerAudio;

    /**
     * Stays null until it comes from the arguments or from getQuestion; most view code reads it
     * without a further check.
     */
    private QuestionInfo info;
    /**
     * Rounded-corner copy of the question image, kept so onDestroy can recycle it.
     */
    private Bitmap        bitmap;
    /**
     * Animation started by onAudioStart, kept so onAudioFinish can stop it.
     */
    private AnimationDrawable anim;
    /**
     * Shared player from AudioPlayManager.getInstance; its listener is replaced on every play
     * click, so this fragment's own AudioListener methods only fire after setAudioListener(this).
     */
    private AudioPlayManager audioPlayManager;
    /**
     * Tells onAudioStart and onAudioFinish which speaker icon to animate and which static image to
     * restore.
     */
    private boolean isPlayUserAnswer;

    /**
     * Index used to fetch the question, to save and read answers in the host, and to filter voice
     * speed events.
     */
    private int     position;
    /**
     * Passed through unchanged to the host's checkAnswer and nextQuestion.
     */
    private String rid;

    /**
     * Builds a page that already has its QuestionInfo; the bundle keys here must match those read
     * in initData.
     */
    public static EvaluationSingleFragment getInstance(String rid, PracticeModeActivity.PageType pageType, QuestionInfo info, int position, boolean isLast) {
        EvaluationSingleFragment fragmentAnswerSheet = new EvaluationSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putSerializable("page_type", pageType);
        bundle.putParcelable("question_info", info);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLast);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * Builds a page without QuestionInfo, so initData will fetch the question by position.
     */
    public static EvaluationSingleFragment getInstance(String rid, PracticeModeActivity.PageType pageType, int position, boolean isLast) {
        EvaluationSingleFragment fragmentAnswerSheet = new EvaluationSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putSerializable("page_type", pageType);
        bundle.putInt("index", position);
        bundle.putBoolean("is_last_question", isLast);
        fragmentAnswerSheet.setArguments(bundle);
        return fragmentAnswerSheet;
    }

    /**
     * Registers this fragment for record callbacks and prepares the short sound effects played by
     * recognizeRight and recognizeWrong.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordView.setRecordListener(this);
        audioPlayManager = AudioPlayManager.getInstance(getContext());

        SoundPlayUtils.init(getContext());
    }

    @Override
    protected int setContentView() {
        return R.layout.e_fragment_single;
    }

    /**
     * Runs only for user-answer and right-answer playback, since the play button installs its own
     * listener. It locks swiping, closes the loading dialog and swaps the chosen icon for an
     * animated drawable; the cast expects those drawables to be animation lists.
     */
    @Override
    public void onAudioStart() {
        practiceActivity.setSwipeable(false);
        practiceActivity.dismissLoading();
        ImageView iv = isPlayUserAnswer ? ivUserAnswer : ivRightAnswer;
        if (iv != null) {
            iv.setImageResource(isPlayUserAnswer ? R.drawable.anim_red_horm : R.drawable.anim_white_horm);
            anim = (AnimationDrawable) iv.getDrawable();
            anim.start();
        }
    }

    /**
     * Unlocks swiping, stops the running animation and puts back the static red or blue icon
     * picked by isPlayUserAnswer.
     */
    @Override
    public void onAudioFinish() {
        practiceActivity.setSwipeable(true);
        ImageView iv = isPlayUserAnswer ? ivUserAnswer : ivRightAnswer;
        if (anim != null) {
            anim.stop();
        }
        if (iv != null) {
            iv.setImageResource(isPlayUserAnswer ? R.mipmap.hongbo : R.mipmap.lanbo);
        }
    }

    /**
     * Unlocks swiping and closes the loading dialog so a failed playback does not leave the pager
     * blocked.
     */
    @Override
    public void onAudioError() {
        practiceActivity.setSwipeable(true);
        practiceActivity.dismissLoading();
        ToastUtil.show(getContext(), "数据获取异常，请重试！");
    }

    /**
     * Leaving the page cancels any recording in progress, hides the recording indicator and stops
     * record playback, and unlocks swiping so the pager is not left locked.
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
     * Stops both kinds of playback and recycles the rounded bitmap so its pixels are freed with
     * the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayManager != null) {
            audioPlayManager.stopPlayCurVoice();
            audioPlayManager.stopPlayRecord(false);
        }
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        System.gc();
    }

    /**
     * Reads the factory arguments. The last-question flag goes to the record view before the view
     * is built; a missing QuestionInfo sends it through the network fetch, otherwise initView runs
     * at once. With no arguments nothing is shown.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rid = bundle.getString("rid");
            pageType = (PracticeModeActivity.PageType) bundle.getSerializable("page_type");
            info = bundle.getParcelable("question_info");
            position = bundle.getInt("index", 0);
            boolean isLastQuestion = bundle.getBoolean("is_last_question", false);
            recordView.setLastQuestion(isLastQuestion);

            //未传入题目信息时需要重新获取
            if (info == null) {
                getQuestion(position);
            } else {
                initView();
            }
        }
    }

    /**
     * 判断结果
     * @param answer    答案信息
     */
    private void judgeResult(CheckQuestionReceive.QuestionAnswerData answer, boolean isResume) {
        // isResume is true when initView restores a saved answer: the stored recognized text is
        // shown again and no sound effect plays. r_type 1 gives the correct layout; any other
        // value gives the wrong layout, with "无答案" as the text when the answer has no right-answer
        // object. A null answer, meaning nothing saved yet, leaves the page in its unanswered
        // state.
        if (isAdded() && answer != null) {
            if (isResume) {
                showUserAnser(answer.getAnswer());
            }

            // Keeps the recording path stored with the answer so the user-answer button can replay
            // it later.
            userAnswerAudio = answer.getUserAnswerVoice();
            if (answer.getR_type() == 1) {  //正确
                recognizeRight(isResume);
            } else {
                CheckQuestionReceive.RightAnswer rightAnswer = answer.getRight();
                String rightAnswerText = "无答案";
                if (rightAnswer != null) {
                    rightAnswerText = rightAnswer.getShow_answer();
                    rightAnswerAudio = rightAnswer.getShow_answer_voice();
                }
                recognizeWrong(rightAnswerText, isResume);
            }
            recordView.toFinishedState();
        }
    }

    /**
     * 获取题目
     * @param position     题目位置
     */
    private void getQuestion(int position) {
        // Asks the host for the question at this position; the loading dialog is closed on both
        // outcomes, and on success the fetched info replaces the field before the view is built.
        if (isAdded()) {
            practiceActivity.getQuestion(position, new HttpClient.OnRequestListener<GetQuestionReceive>() {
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
    }


    /**
     * Gives the recorder a file name from the question id, so each question records to its own wav
     * file. It then loads the image, sets the question text and hint, shows the collect state,
     * restores any saved answer and reports the available speeds to the host.
     */
    private void initView() {
        if (isAdded()) {
            recordView.setFileName("record_" + info.getId() + ".wav");
            if (imageView != null && info != null) {
                // Posted so the load runs after layout, when the image view has a measured size to
                // use as the target size.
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
                                // If rounding runs out of memory the error is swallowed; bitmap
                                // keeps its earlier value, so the image may not be set.
                                try{
                                    if (imageView != null) {
                                        bitmap = ImageUtil.toRoundCorner(loadedImage, imageView.getMeasuredWidth(),imageView.getMeasuredHeight());
                                    }
                                }catch (OutOfMemoryError ignore){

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

            // Look-and-say and listen-and-say show the Chinese text and fall back to the problem
            // text when it is empty; answer and ask pages always show the problem text.
            switch (pageType) {
                case PAGE_LOOK_SAY:     //看图说话
                    String chinese = info.getChinese();
                    tvQuestion.setText(TextUtils.isEmpty(chinese) ? info.getProblem() : info.getChinese());
                    break;
                case PAGE_LISTEN_SAY:
                    chinese = info.getChinese();
                    tvQuestion.setText(TextUtils.isEmpty(chinese) ? info.getProblem() : info.getChinese());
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
            // On every page except look-and-say the question text is visible only when the
            // "switch_preference" setting is on, and it defaults to off.
            if(pageType!=PracticeModeActivity.PageType.PAGE_LOOK_SAY){
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                boolean checkPracticeChinese = sp.getBoolean("switch_preference", false);
                tvQuestion.setVisibility(checkPracticeChinese ? View.VISIBLE : View.GONE);
            }
            judgeHintShow();

            ivCollect.setImageResource(info.isCollect() ? R.mipmap.yiqi_icon_collected : R.mipmap.yiqi_icon_collecte);

            // Reads the answer the host saved for this position, so a page rebuilt after swiping
            // shows its earlier result.
            CheckQuestionReceive.QuestionAnswerData answer = practiceActivity.getAnswer(position);
            judgeResult(answer,true);
            showVoice();
        }
    }

    /**
     * Shows the hint only when it is non-empty. redoRecord calls this again because both result
     * layouts hide the hint.
     */
    private void judgeHintShow() {
        if(info!=null){
            String hint = info.getChinese_hint();
            if(TextUtils.isEmpty(hint)){
                tvHint.setVisibility(View.GONE);
            }else{
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(getString(R.string.answer_hint, hint));
            }
        }
    }

    /**
     * Passes the host one flag per speed, true when that audio URL is non-empty. The play button
     * is only ever made visible here, never hidden, so with no audio it keeps its layout
     * visibility.
     */
    private void showVoice() {
        boolean hasSlow = true;
        boolean hasMiddle = true;
        boolean hasFast = true;
        if (TextUtils.isEmpty(info.getSlow_voice())) {
            hasSlow = false;
        }
        if (TextUtils.isEmpty(info.getMiddle_voice())) {
            hasMiddle = false;
        }
        if (TextUtils.isEmpty(info.getFast_voice())) {
            hasFast = false;
        }
        practiceActivity.showSpeedRadio(hasFast, hasMiddle, hasSlow);
        if (hasSlow || hasMiddle || hasFast) {
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point the base class calls to load this page.
     */
    @Override
    protected void lazyLoad() {
        initData();
    }

    /**
     * Stops any question audio so playback and recording do not overlap, shows the recording
     * indicator and locks swiping until finishRecord.
     */
    @Override
    public void startRecord() {
        if (audioPlayManager.isPlaying()) {
            audioPlayManager.stopPlayCurVoice();
        }
        tvRecording.setVisibility(View.VISIBLE);
        practiceActivity.setSwipeable(false);
    }

    /**
     * Guarded by isAdded because the callback can arrive after the fragment has left its activity.
     */
    @Override
    public void finishRecord() {
        if (isAdded()) {
            tvRecording.setVisibility(View.GONE);
            practiceActivity.setSwipeable(true);
        }
    }

    /**
     * The second argument is true for answer and ask pages, the same split that checkAnswer's
     * isRenji flag uses.
     */
    @Override
    public void nextQuestion() {
        if (practiceActivity != null) {
            practiceActivity.nextQuestion(rid,pageType==PracticeModeActivity.PageType.PAGE_ANSWER||pageType==PracticeModeActivity.PageType.PAGE_ASK);
        }
    }

    /**
     * Returns the layout to its unanswered state. The result view becomes INVISIBLE rather than
     * GONE, so it keeps its space.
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

    /**
     * Hides the recording indicator, closes the loading dialog and shows the error as a toast.
     */
    @Override
    public void recognizeError(String error) {
        tvRecording.setVisibility(View.GONE);
        practiceActivity.dismissLoading();
        ToastUtil.show(getContext(), error);
    }

    /**
     * An empty result shows nothing and only closes the loading dialog. Otherwise the text is
     * shown and checked; look and listen pages send isRenji false, answer and ask pages send true.
     * The loading dialog is then closed by checkAnswer's callbacks.
     */
    @Override
    public void recognizeFinish(String result) {
        if (!isAdded()) {
            practiceActivity.dismissLoading();
            return;
        }
        Log.d("qmx", "recognize result = " + result);
        boolean isShow = showUserAnser(result);
        if (!isShow) {
            practiceActivity.dismissLoading();
            return;
        }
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
     * Delivered on the main thread. Only the page whose position matches the event reacts; it
     * stops record playback and picks the question audio the play button will use: 1 fast, 2
     * middle, 3 slow, and any other value keeps the previous choice.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceSpeedEvent(VoiceSpeedEvent result) {
        if (result != null && position == result.getPosition()) {
            AudioPlayManager.getInstance(getContext()).stopPlayRecord(true);
            switch (result.getSpeed()) {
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
     * Returns false and leaves the views untouched for null or empty text; otherwise it swaps the
     * tip for the user-answer row and returns true.
     */
    private boolean showUserAnser(String result) {
        boolean isShow = false;
        if (!TextUtils.isEmpty(result)) {
            //显示用户回答
            tvTip.setVisibility(View.GONE);
            llUserAnswer.setVisibility(View.VISIBLE);
            tvUserAnswer.setText(result);
            isShow = true;
        }
        return isShow;
    }

    /**
     * 回答正确
     */
    private void recognizeRight(boolean isResume) {
        if (!isResume) {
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


    /**
     * 回答错误
     */
    private void recognizeWrong(String rightAnswer, boolean isResume) {
        if (!isResume) {
            SoundPlayUtils.play(1);
        }
        tvTip.setVisibility(View.GONE);
        llRightAnswer.setVisibility(View.VISIBLE);
        tvRightAnswer.setText(getString(R.string.right_answer, rightAnswer));
        llEmoji.setVisibility(View.GONE);

        tvResult.setVisibility(View.VISIBLE);
        tvResult.setBackgroundResource(R.mipmap.answer_wrong);
        tvHint.setVisibility(View.GONE);
        tvResult.setText(R.string.answer_wrong);
    }

    /**
     * 校验答案
     *
     * @param answer 识别结果
     */
    private void checkAnswer(String answer, boolean isRenji) {
        if (practiceActivity == null) {
            return;
        }

        if (info == null) {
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
                practiceActivity.dismissLoading();
                if (isAdded() && entity != null) {
                    CheckQuestionReceive.QuestionAnswerData data = entity.getData();
                    if (data != null) {
                        userAnswerAudio = recordView.getFilePath();
                        data.setUserAnswerVoice(userAnswerAudio);
                        practiceActivity.saveAnswer(position, data);
                        judgeResult(data, false);
                    }
                }
            }
        });
    }

    /**
     * Every playback click closes its loading dialog itself when startPlayCommon returns false.
     * Cancelling the dialog force-stops the player.
     */
    @OnClick({R.id.iv_play, R.id.iv_user_answer, R.id.tv_user_answer, R.id.iv_right_answer,R.id.iv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancels any recording first. If audio is playing, the click stops it; otherwise it
            // installs a listener that switches the play and pause icons and plays the question
            // audio chosen by the last speed event.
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
                    practiceActivity.showLoading(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            audioPlayManager.forceStop();
                        }
                    });
                    boolean isPlaySuccess = audioPlayManager.startPlayCommon(questionAudio);
                    if (!isPlaySuccess) {
                        practiceActivity.dismissLoading();
                    }
                }
                break;
            // Stops current audio and routes callbacks to this fragment with the red icon
            // selected, then replays the recording saved for this answer.
            case R.id.iv_user_answer:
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
            // Same as the user-answer case but with the blue icon and the correct-answer audio
            // taken from the check result.
            case R.id.iv_right_answer:
                audioPlayManager.stopPlayCurVoice();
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
            // Only a question not yet collected sends a request, so further taps after success do
            // nothing.
            case R.id.iv_collect:
                if (info != null && !info.isCollect()) {
                    collectQuestion();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the question id and a type string chosen by page type in a GET request. A failure
     * message of "repeat" shows an already-collected toast, any other non-empty message shows a
     * generic failure, and an empty message shows nothing. On success r_type 1 marks the question
     * collected locally and swaps the icon; any other value shows the failure toast.
     */
    private void collectQuestion() {
        practiceActivity.showLoading();

        CollectSend send = new CollectSend(getContext());
        CollectSend.CollectSendData sData = new CollectSend.CollectSendData();
        sData.setTid(info.getId());
        switch (pageType) {
            case PAGE_LOOK_SAY:
                sData.setType("1");
                break;
            case PAGE_ASK:
                sData.setType("4");
                break;
            case PAGE_LISTEN_SAY:
                sData.setType("2");
                break;
            case PAGE_ANSWER:
                sData.setType("3");
                break;
            default:
                break;
        }
        send.setData(sData);
        HttpClient.getInstance(getContext()).doRequestGet(send, CollectReceive.class, new HttpClient.OnRequestListener<CollectReceive>() {
            @Override
            public void onRequestFail(String msg) {
                practiceActivity.dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    String text;
                    switch (msg) {
                        case "repeat":
                            text = "已经收藏过";
                            break;
                        default:
                            text = "收藏失败";
                    }
                    ToastUtil.show(practiceActivity, text);
                }
            }

            @Override
            public void onRequestSuccess(CollectReceive entity) {
                practiceActivity.dismissLoading();
                if (entity != null) {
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
