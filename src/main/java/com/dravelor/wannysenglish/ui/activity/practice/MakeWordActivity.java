/*
 * Runs a word-practice session with one question per pager page. initData chooses one of three
 * modes from the intent ("wrong_test", "collect_test" or neither), then getQuestionWithListener
 * loads the questions, fills MakeWordPagerAdapter, jumps to the page the server reports as current
 * and builds the PopQuestionIndex chooser. The public saveAnswer, getAnswer, checkAnswer,
 * nextQuestion and setSwipeable methods let other code store per-page answers, submit an answer,
 * advance and lock swiping. On the last page the default mode asks for the result before ending,
 * while the two test modes just go back; the "n of total" counter is refreshed on page selection
 * and by QuestionIndexEvent on the EventBus.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.controller.mediaplay.AudioPlayManager;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckCollectSend;
import com.dravelor.wannysenglish.http.model.send.CheckWordQuestionSend;
import com.dravelor.wannysenglish.http.model.send.CheckWrongSend;
import com.dravelor.wannysenglish.http.model.send.GetCollectTestSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetWordResultSend;
import com.dravelor.wannysenglish.http.model.send.GetWrongTestSend;
import com.dravelor.wannysenglish.model.event.QuestionIndexEvent;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.MakeWordPagerAdapter;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.ui.widget.PopQuestionIndex;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class MakeWordActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;


    /**
     * Both come from the intent; if both are true, isWrongTest wins in getQuestion and checkAnswer
     * because it is tested first.
     */
    private boolean isWrongTest, isCollectText;
    /**
     * Read from the "library" extra (default 12) only in the default mode; only the value 11 makes
     * getQuestion send questionIds.
     */
    private int is_lib;
    /**
     * 1 in the default mode and 2 when either test flag is set; passed to the pager adapter's
     * constructor.
     */
    private int is_wrong_collect = 1;
    private ArrayList<String> mGradeId;
    private MakeWordPagerAdapter adapter;
    private PopQuestionIndex popQuestionIndex;
    /**
     * Updated only in onPageSelected, so it stays 0 until a page change is reported; nextQuestion
     * relies on it.
     */
    private int currentItem;

    /**
     * One slot per question, indexed by page position; replaced with a fresh array sized to the
     * question count once questions load.
     */
    private CheckWordQuestionReceive.QuestionAnswerData[] answerDatas;
    private ArrayList<String> questionIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_word);
        ButterKnife.bind(this);
        // Registration lets showIndex receive QuestionIndexEvent posts; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        viewPager.addOnPageChangeListener(this);
        initData();
    }

    public void initData(){
        isWrongTest = getIntent().getBooleanExtra("wrong_test", false);
        isCollectText = getIntent().getBooleanExtra("collect_test", false);

        // Only the default mode reads the range, library and question-id extras; in the test modes
        // those fields stay at their defaults.
        if (!isWrongTest && !isCollectText) {
            is_wrong_collect = 1;
            mGradeId = getIntent().getStringArrayListExtra("range_id");
            is_lib = getIntent().getIntExtra("library", 12);
            questionIds = getIntent().getStringArrayListExtra("question_id");
        } else {
            is_wrong_collect = 2;
        }

        // The request is sent before the adapter exists; the success callback uses the adapter
        // created on the lines below.
        getQuestionWithListener();

        // The pager starts with an empty adapter; setAdapterData attaches it again once data
        // arrives.
        adapter = new MakeWordPagerAdapter(getSupportFragmentManager(), is_wrong_collect);
        viewPager.setAdapter(adapter);

    }

    public void setSwipeable(boolean isSwipeable){
        viewPager.setSwipeable(isSwipeable);
    }

    public void getQuestionWithListener(){
        // Passing -1 sends no "current" value, so the server picks the starting question.
        getQuestion(-1, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(MakeWordActivity.this, msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive entity) {
                dismissLoading();
                // A null response, null data or a count of zero all show the same toast and close
                // the screen.
                if (entity == null){
                    ToastUtil.show(MakeWordActivity.this, "未获取到题目");
                    finish();
                } else {
                    GetWordQuestionReceive.GetWordQuestionReceiveData data = entity.getData();
                    if (data == null) {
                        ToastUtil.show(MakeWordActivity.this, "未获取到题目");
                        finish();
                    } else if (data.getCount() == 0) {
                        ToastUtil.show(MakeWordActivity.this, "未获取到题目");
                        finish();
                    } else {
                        setAdapterData(data);
                        // Allocated after setAdapterData so its length equals the loaded question
                        // count.
                        answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[adapter.getQuestionCount()];
                        int current = data.getCurrent();
                        // The server's current value is 1-based: current 3 opens page 2, and 0 or
                        // a negative value opens the first page.
                        viewPager.setCurrentItem(current > 0 ? current - 1 : 0);
                        // Called directly because setCurrentItem fires onPageSelected only when
                        // the page actually changes, for example not when staying on page 0.
                        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
                        popQuestionIndex = new PopQuestionIndex(MakeWordActivity.this, adapter.getQuestionCount(), viewPager.getCurrentItem(), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Tapping the question already shown is ignored; otherwise the
                                // popup closes, marks the new position and the pager scrolls there
                                // with animation.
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
        });

    }

    private void setAdapterData(GetWordQuestionReceive.GetWordQuestionReceiveData data){
        adapter.setData(data);
        // Setting the adapter again makes the ViewPager rebuild its pages from the newly loaded
        // data.
        viewPager.setAdapter(adapter);
    }

    public void saveAnswer(int position, CheckWordQuestionReceive.QuestionAnswerData data){
        int count = adapter.getQuestionCount();
        // Positions at or beyond the question count, or any call before questions load, are
        // ignored.
        if (count > 0 && position < count) {
            // Allocates the array lazily if it has not been created yet.
            if (answerDatas == null || answerDatas.length <= 0) {
                answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[count];
            }
            answerDatas[position] = data;
        }
    }

    public CheckWordQuestionReceive.QuestionAnswerData getAnswer(int position){
        // Returns null for an unanswered page, a position past the end, or before any answers
        // exist.
        return answerDatas != null && position < answerDatas.length ? answerDatas[position] : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //滑动中
    }

    @Override
    public void onPageSelected(int position) {
        //滑动结束
        currentItem = position;
        // The chooser is null until questions have loaded.
        if (popQuestionIndex != null) {
            popQuestionIndex.setCurrent(position);
        }
        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //滑动状态改变
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showIndex(QuestionIndexEvent event){
        if (event != null){
            tvIndex.setText(getString(R.string.question_index, event.getIndex(), adapter.getQuestionCount()));
        }
    }

    //切换至下一题
    public void nextQuestion(String rid) {
        // Test modes call super.onBackPressed to leave without the confirmation dialog that this
        // class's onBackPressed shows; the default mode requests the result for rid first.
        if (currentItem == adapter.getQuestionCount() - 1) {//最后一题
            if (isCollectText || isWrongTest){
                super.onBackPressed();
            } else {
                getResult(rid);
            }
        } else {
            // currentItem itself is updated afterwards by onPageSelected.
            viewPager.setCurrentItem(currentItem + 1, true);
        }

    }

    /**
     * On failure a toast is shown and the screen stays open; on success the practice ends whatever
     * the response holds.
     */
    public void getResult(String rid){
        showLoading();
        GetWordResultSend send = new GetWordResultSend(this);
        GetWordResultSend.GetWordResultSendData sendData = new GetWordResultSend.GetWordResultSendData();
        sendData.setRid(rid);
        sendData.setType("1");
        send.setData(sendData);
        HttpClient.getInstance(this)
                .doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
                    @Override
                    public void onRequestFail(String msg) {
                        dismissLoading();
                        ToastUtil.show(MakeWordActivity.this, msg);
                    }

                    @Override
                    public void onRequestSuccess(GetResultReceive entity) {
                        dismissLoading();
                        endPractice();
                    }
                });
    }

    /**
     * Shared exit for a fetched result and a confirmed back press: this screen finishes, then
     * WannyApplication.clearActivity runs.
     */
    private void endPractice(){
        finish();
        WannyApplication.clearActivity();
    }

    @OnClick(R.id.tv_index)
    public void onViewClicked() {
        // Shows the question chooser anchored to the pager.
        popQuestionIndex.show(viewPager);
    }


    /**
     * Builds one of three request types by mode, each sending type "7"; when position is 0 or more
     * it is sent 1-based as "current", so position 4 sends "5". Only the default mode adds way,
     * speed and grade, plus the question ids when is_lib is 11.
     */
    public void getQuestion(int position, final HttpClient.OnRequestListener<GetWordQuestionReceive> listener){
        showLoading();
        BaseSend send;
        if (isWrongTest) {
            send = new GetWrongTestSend(this);
            GetWrongTestSend.GetWrongTestSendData sendData = new GetWrongTestSend.GetWrongTestSendData();
            sendData.setType("7");
            if (position >= 0) {
                sendData.setCurrent(String.valueOf(position + 1));
            }
            send.setData(sendData);
        } else if (isCollectText) {
            send = new GetCollectTestSend(this);
            GetCollectTestSend.GetCollectTestSendData sendData = new GetCollectTestSend.GetCollectTestSendData();
            sendData.setType("7");
            if (position >= 0) {
                sendData.setCurrent(String.valueOf(position + 1));
            }
            send.setData(sendData);
        } else {
            send = new GetQuestionSend(this);
            GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
            sendData.setType("7");
            sendData.setWay("1");
            sendData.setSpeed("1");
            if (is_lib == 11) {
                sendData.setItem_ids(questionIds);
            }
            sendData.setGrade(mGradeId);
            if (position >= 0) {
                sendData.setCurrent(String.valueOf(position + 1));
            }
            send.setData(sendData);
        }
        HttpClient.getInstance(this)
                .doRequestGet(send, GetWordQuestionReceive.class, listener);
    }

    /**
     * Test modes send type "7" with id and answer only; the default mode sends type "1" and also
     * rid. The caller's listener receives the response.
     */
    public void checkAnswer(String answer, final String rid, final String id, HttpClient.OnRequestListener<CheckWordQuestionReceive> listener){
        BaseSend send;
        if (isWrongTest){
            send = new CheckWrongSend(this);
            CheckWrongSend.CheckWrongSendData sendData = new CheckWrongSend.CheckWrongSendData();
            sendData.setType("7");
            sendData.setId(id);
            sendData.setAnswer(answer);
            send.setData(sendData);
        } else if (isCollectText){
            send = new CheckCollectSend(this);
            CheckCollectSend.CheckCollectSendData sendData = new CheckCollectSend.CheckCollectSendData();
            sendData.setType("7");
            sendData.setId(id);
            sendData.setAnswer(answer);
            send.setData(sendData);
        } else {
            send = new CheckWordQuestionSend(this);
            CheckWordQuestionSend.CheckQuestionSendData sendData = new CheckWordQuestionSend.CheckQuestionSendData();
            sendData.setType("1");
            sendData.setId(id);
            sendData.setRid(rid);
            sendData.setAnswer(answer);
            send.setData(sendData);
        }
        HttpClient.getInstance(this)
                .doRequestGet(send, CheckWordQuestionReceive.class, listener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio playback is stopped whenever this screen leaves the foreground.
        AudioPlayManager.getInstance(this).stopPlayRecord(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the confirm handler ends the practice, and with no
        // second handler the screen otherwise stays open.
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip), null, null, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                endPractice();
            }
        },null);
    }
}
