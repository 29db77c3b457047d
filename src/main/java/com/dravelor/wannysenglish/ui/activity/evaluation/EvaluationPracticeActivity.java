/*
 * Runs an evaluation practice session as a pager of question fragments, one question per page.
 * Once audio and storage permissions are granted, initData reads the session parameters from the
 * intent and requests the question set. The reply fills EvaluationPracticePagerAdapter, sizes the
 * answer array, jumps to the server's current question and builds the question-number popup.
 * Fragments call back into the activity to store and read per-page answers, submit answers through
 * checkAnswer, advance with nextQuestion and restrict the speed radios. On the last page,
 * getResult leads to endPractice, which opens ModuleTimeActivity for the next part.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetResultSend;
import com.dravelor.wannysenglish.model.event.QuestionIndexEvent;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.activity.PracticeModeActivity;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.ui.widget.PopQuestionIndex;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EvaluationPracticeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_fast)
    RadioButton rbFast;
    @BindView(R.id.rb_middle)
    RadioButton rbMiddle;
    @BindView(R.id.rb_slow)
    RadioButton rbSlow;

    private EvaluationPracticePagerAdapter adapter;

    private String mType;
    private PracticeModeActivity.PageType mPageType;
    private String mWay;
    private String mSpeed;
    private ArrayList<String> questionIds;
    private ArrayList<String> mGradeId;

    /**
     * Speed code shared by the radio group, showSpeedRadio and VoiceSpeedEvent: 1 fast, 2 middle,
     * 3 slow. It starts at middle.
     */
    private int defaultSpeed = 2;

    private int is_lib;
    /**
     * Last page reported by onPageSelected; nextQuestion compares it with the question count to
     * choose between moving on and fetching the result.
     */
    private int currentItem;

    /**
     * Created only after questions load, so it is null before the first successful reply.
     */
    private PopQuestionIndex popQuestionIndex;

    /**
     * One slot per question, indexed by pager position; saveAnswer fills it and getAnswer reads
     * it, and slots without a stored answer are null.
     */
    private CheckQuestionReceive.QuestionAnswerData[] answerDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; it lets showIndex receive
        // QuestionIndexEvent on the main thread.
        EventBus.getDefault().register(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fast:
                        defaultSpeed = 1;
                        break;
                    case R.id.rb_middle:
                        defaultSpeed = 2;
                        break;
                    case R.id.rb_slow:
                        defaultSpeed = 3;
                        break;
                }
                // This also fires when showSpeedRadio changes the checked button with setChecked,
                // so both user and programmatic changes broadcast the speed for the current page.
                EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(), defaultSpeed, 0, 0));
            }
        });

        // initData runs only once RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are granted; otherwise
        // the dispatcher requests them, and on denial the no-permission handlers close the
        // activity.
        EvaluationPracticeActivityPermissionsDispatcher.initDataWithCheck(this);

        viewPager.addOnPageChangeListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops any record playback as soon as the activity leaves the foreground.
        AudioPlayManager.getInstance(this).stopPlayRecord(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置是否可以左右滑动
     */
    public void setSwipeable(boolean swipeable) {
        viewPager.setSwipeable(swipeable);
    }


    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("practice_type");
        mPageType = (PracticeModeActivity.PageType) intent.getSerializableExtra("page_type");
        mWay = intent.getStringExtra("way");
        mSpeed = intent.getStringExtra("speed");
        mGradeId = intent.getStringArrayListExtra("range_id");
        is_lib = intent.getIntExtra("library", 12);

        questionIds = intent.getStringArrayListExtra("question_id");

        //拉取题目
        getQuestionWithListener();
        // The question request is asynchronous, so the adapter is created here, before its success
        // callback runs and uses adapter.
        adapter = new EvaluationPracticePagerAdapter(getSupportFragmentManager(), mPageType);
        viewPager.setAdapter(adapter);
    }

    //获取题库
    public void getQuestionWithListener() {
        // -1 makes getQuestion omit the question number, leaving the starting position to the
        // server.
        getQuestion(-1, new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                dismissLoading();
                // A null reply, null data and a count of zero all end the session with the same
                // toast.
                if (entity == null) {
                    ToastUtil.show(EvaluationPracticeActivity.this, "未获取到题目");
                    finish();
                } else {
                    GetQuestionReceive.GetQuestionReceiveData data = entity.getData();
                    if (data == null) {
                        ToastUtil.show(EvaluationPracticeActivity.this, "未获取到题目");
                        finish();
                    } else if (data.getCount() == 0) {
                        ToastUtil.show(EvaluationPracticeActivity.this, "未获取到题目");
                        finish();
                    } else {
                        setAdapterData(data);
                        // The array is sized to the loaded question count, replacing any earlier
                        // answers.
                        answerDatas = new CheckQuestionReceive.QuestionAnswerData[adapter.getQuestionCount()];
                        // 定位到返回的当前题目
                        int current = data.getCurrent();
                        // The server's current value is 1-based: 3 selects page 2, while 0 or a
                        // negative value selects page 0.
                        viewPager.setCurrentItem(current > 0 ? current - 1 : 0);
                        // 每次获取到题目后都需要更新 index 标示
                        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
                        // 初始化题号
                        popQuestionIndex = new PopQuestionIndex(EvaluationPracticeActivity.this, adapter.getQuestionCount(),
                                viewPager.getCurrentItem(), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                                // Choosing the page already shown leaves the popup open; any other
                                // page closes it, marks it current and scrolls there with
                                // animation.
                                if (viewPager.getCurrentItem() != position) {
                                    popQuestionIndex.dismiss();
                                    popQuestionIndex.setCurrent(position);
                                    viewPager.setCurrentItem(position, true);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(EvaluationPracticeActivity.this, msg);
                finish();
            }
        });
    }

    // 设置给 viewPage 适配器设置题目
    private void setAdapterData(GetQuestionReceive.GetQuestionReceiveData data) {
        // Setting the adapter again makes the pager drop its existing pages and rebuild them from
        // the new data.
        adapter.setData(data);
        viewPager.setAdapter(adapter);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void noRecordPermission() {
        ToastUtil.show(this, getString(R.string.open_record_permission));
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void noExternalStoragePermission() {
        ToastUtil.show(this, getString(R.string.open_sd_permission));
        finish();
    }


    /**
     * Positions at or past the question count are ignored: with 5 questions, position 4 is stored
     * and position 5 is dropped. The array is recreated when missing or empty, so an answer saved
     * before the load callback sized it still has a place.
     */
    public void saveAnswer(int position, CheckQuestionReceive.QuestionAnswerData data) {
        int count = adapter.getQuestionCount();
        if (count > 0 && position < count) {
            if (null == answerDatas || answerDatas.length <= 0) {
                answerDatas = new CheckQuestionReceive.QuestionAnswerData[count];
            }
            answerDatas[position] = data;
        }
    }

    /**
     * Returns null for a slot never saved, for a position past the array, and before the array
     * exists.
     */
    public CheckQuestionReceive.QuestionAnswerData getAnswer(int position) {
        if (null != answerDatas && position < answerDatas.length) {
            return answerDatas[position];
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        // 首次定位题目时题号弹窗尚未创建
        if (popQuestionIndex != null) {
            popQuestionIndex.setCurrent(position);
        }
        // The label passes the 1-based page number, so page 0 of 10 questions is shown as index 1
        // with total 10.
        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showIndex(QuestionIndexEvent questionIndexEvent) {
        if (null != questionIndexEvent) {
            // The total is read from the adapter each time, so it follows the latest question set.
            tvIndex.setText(getString(R.string.question_index, questionIndexEvent.getIndex(), adapter.getQuestionCount()));
        }
    }

    /**
     * Enables only the allowed speeds and moves the selection off a disabled one. Fast falls back
     * to middle, then slow. Middle falls back to slow, then fast. Slow falls back to middle, then
     * fast. If all three are disabled the speed is kept. Example: defaultSpeed 2 with canMiddle
     * false and canSlow true becomes 3 and checks rbSlow. The final post tells the current page
     * which speed to use.
     */
    public void showSpeedRadio(boolean canFast, boolean canMiddle, boolean canSlow) {
        rbFast.setEnabled(canFast);
        rbMiddle.setEnabled(canMiddle);
        rbSlow.setEnabled(canSlow);
        switch (defaultSpeed) {
            case 1:
                if (!canFast) {
                    if (canMiddle) {
                        defaultSpeed = 2;
                    } else if (canSlow) {
                        defaultSpeed = 3;
                    }
                }
                break;
            case 2:
                if (!canMiddle) {
                    if (canSlow) {
                        defaultSpeed = 3;
                    } else if (canFast) {
                        defaultSpeed = 1;
                    }
                }
                break;
            case 3:
                if (!canSlow) {
                    if (canMiddle) {
                        defaultSpeed = 2;
                    } else if (canFast) {
                        defaultSpeed = 1;
                    }
                }
                break;
        }
        switch (defaultSpeed) {
            case 1:
                rbFast.setChecked(true);
                break;
            case 2:
                rbMiddle.setChecked(true);
                break;
            case 3:
                rbSlow.setChecked(true);
                break;
        }
        EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(), defaultSpeed, 0, 0));
    }

    /**
     * On the last page, for example currentItem 9 with 10 questions, it requests the result
     * instead of moving; otherwise it scrolls one page forward.
     */
    public void nextQuestion(String rid, boolean isRenji) {
        if (currentItem == this.adapter.getQuestionCount() - 1) {
            getResult(rid, isRenji);
        } else {
            viewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    /**
     * The reply body is not read: any success moves on to the next part, while a failure only
     * shows the message and leaves the user on the last question.
     */
    public void getResult(String rid, boolean isRenji) {
        showLoading();
        GetResultSend getResultSend = new GetResultSend(this, isRenji);
        GetResultSend.GetResultSendData data = new GetResultSend.GetResultSendData();
        data.setRid(rid);
        data.setType("1");//测评
        getResultSend.setData(data);
        HttpClient.getInstance(this).doRequestGet(getResultSend, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestSuccess(GetResultReceive result) {
                dismissLoading();
                endPractice();
            }

            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(EvaluationPracticeActivity.this, msg);
            }
        });
    }

    /**
     * mType "2" leads to practice_type 5 with the Part4 label; any other value leads to
     * practice_type 2 with the Part3 label. Range ids are carried over in both cases, and this
     * activity closes.
     */
    private void endPractice() {
        Intent intent = new Intent(EvaluationPracticeActivity.this, ModuleTimeActivity.class);
        if(mType.equals("2")){
            //测评复述
            intent.putStringArrayListExtra("range_id", mGradeId);
            intent.putExtra("part", "Part4 话题复述");
            intent.putExtra("practice_type", 5);
        }else {
            //测评人机对话
            intent.putStringArrayListExtra("range_id", mGradeId);
            intent.putExtra("part", "Part3 人机对话");
            intent.putExtra("practice_type", 2);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 获取题目
     *
     * @param index 当前题目的位置，小于0时不指定题号
     */
    public void getQuestion(int index, HttpClient.OnRequestListener<GetQuestionReceive> listener) {
        // index is 0-based but sent 1-based, so index 0 sends current "1". The loading indicator
        // shown here is dismissed by the caller's listener, as getQuestionWithListener does in
        // both branches.
        showLoading();
        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
        sendData.setType(mType);
        sendData.setWay(mWay);
        sendData.setSpeed(mSpeed);
        sendData.setGrade(mGradeId);
        if (index >= 0) {
            sendData.setCurrent(String.valueOf(index + 1));
        }
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class, listener);
    }

    public void checkAnswer(String answer, String rid, String id, boolean isRenji, HttpClient.OnRequestListener<CheckQuestionReceive> listener) {
        // Unlike getQuestion this shows no loading indicator; the caller's listener handles the
        // reply entirely.
        BaseSend<CheckQuestionSend.CheckQuestionSendData> send = new CheckQuestionSend(this, isRenji);
        CheckQuestionSend.CheckQuestionSendData sendData = new CheckQuestionSend.CheckQuestionSendData();
        sendData.setType("1");//测评
        sendData.setId(id);
        sendData.setRid(rid);
        sendData.setAnswer(answer);
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, CheckQuestionReceive.class, listener);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.tv_index)
    public void onViewClicked() {
        // The question-number popup opens only when the speed extra is "1"; for other values the
        // tap does nothing.
        if ("1".equals(mSpeed))
            popQuestionIndex.show(viewPager);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: confirming the dialog runs endPractice, which
        // moves on to the next part.
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip),
                null, null, new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        endPractice();
                    }
                }, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EvaluationPracticeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // After the dispatcher has handled the result, each denied entry also calls its handler
        // here, and both handlers finish the activity.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    noRecordPermission();
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    noExternalStoragePermission();
                }
            }
        }
    }
}
