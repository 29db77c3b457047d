/*
 * Runs a timed, continuous dictation session: it fetches the question set once, shows one question
 * per page in a pager the user cannot swipe, and advances on its own. A repeating timer moves to
 * the next page every interval_time + 1000 ms. saveAnswer stores an answer and the time taken,
 * then jumps ahead at once and restarts the timer. currentItem, set in onPageSelected, decides in
 * nextQuestion whether the session is over; past the last page it hands ranges, per-answer times,
 * interval and rid to the score screen and closes. Speed changes go out as VoiceSpeedEvent posts,
 * and QuestionIndexEvent updates the page counter.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.dravelor.wannysenglish.entity.DictationPraRecordInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.receive.GetWordQuestionReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckWordQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetWordResultSend;
import com.dravelor.wannysenglish.model.event.QuestionIndexEvent;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.DictationMultipyModeAdapter;
import com.dravelor.wannysenglish.ui.widget.DictationContinuitySendDialog;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.ui.widget.PopQuestionIndex;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 连续默写
 */
public class DictationMultipyModeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;
    private DictationMultipyModeAdapter adapter;
    private int currentItem; //当前页面
    /**
     * One slot per question, indexed by page; sized when the question set arrives, filled by
     * saveAnswer and read back by getAnswer.
     */
    private CheckWordQuestionReceive.QuestionAnswerData[] answerDatas;
    /**
     * The single live timer: checkQuestion replaces it, and saveAnswer nulls it so that
     * nextQuestion knows to start a new one.
     */
    private Timer timer;

    /**
     * Speed level shared by the menu dialog and showSpeedRadio; every change is posted together
     * with the current page.
     */
    private int defaultSpeed = 1;
    private PopQuestionIndex popQuestionIndex;

    private int total_count = 0;  //题目总数量
    private int interval_time = 10000;//毫秒  10秒 ----默写间隔时间
    private ArrayList<DictationPraRecordInfo> dictationPraRecordInfos=new ArrayList<>(); //默写记录
    private ArrayList<String> mGradeId;
    /**
     * Times passed to saveAnswer, cast to int, in answer order; the score screen divides each by
     * 1000.
     */
    private ArrayList<Integer> user_times=new ArrayList<>();
    /**
     * Set in onPause so that onResume restarts the timer only after a real pause, not on the first
     * resume after onCreate.
     */
    private boolean is_pause=false;

    private int is_lib;
    private ArrayList<String> questionIds; //库的 questionIds


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_multipy_mode);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        viewPager.addOnPageChangeListener(this);
        // Pages then move only through code: the timer, saveAnswer and the index popup.
        setSwipeable(false);
        initData();
    }

    public void  initData(){
        Intent intent=getIntent();
        mGradeId=intent.getStringArrayListExtra("range_id");

        is_lib=getIntent().getIntExtra("library",12);
        questionIds=getIntent().getStringArrayListExtra("question_id");

        // The fallback of 10000 ms gives a timer period of 11000 ms in checkQuestion.
        interval_time=intent.getIntExtra("interval_time",10000);

        getQuestionWithListener();


        // The adapter is given the interval too; its questions are loaded later by setAdapterData.
        adapter = new DictationMultipyModeAdapter(getSupportFragmentManager(),interval_time);
        viewPager.setAdapter(adapter);
    }

    @OnClick({R.id.menu_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_img: //设置朗读速度
                new DictationContinuitySendDialog(this, new DictationContinuitySendDialog.ContinuitySendDialogUser() {
                    @Override
                    public void onResult(int china_english) {
                        // Values other than 1 and 2 leave defaultSpeed as it was, but the event is
                        // still posted.
                        switch (china_english) {
                            case 1:
                                defaultSpeed = 1;
                                break;
                            case 2:
                                defaultSpeed = 2;
                                break;
                        }
                        EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(), defaultSpeed,0,0));
                    }
                },R.style.DialogTheme).show();

                break;
        }
    }

    /**
     * 设置是否能滑动
     */
    public void setSwipeable(boolean swipeable) {
        viewPager.setSwipeable(swipeable);
    }


    /**
     * 获取题目并申明监听
     */
    public void getQuestionWithListener() {
        // -1 asks for the set without naming a current question.
        getQuestion(-1, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(DictationMultipyModeActivity.this, msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive entity) {
                dismissLoading();
                if (entity == null) {
                    ToastUtil.show(DictationMultipyModeActivity.this, "未获取到题目");
                    finish();
                    return;
                }

                GetWordQuestionReceive.GetWordQuestionReceiveData data = entity.getData();
                if (data == null) {
                    ToastUtil.show(DictationMultipyModeActivity.this, "未获取到题目");
                    finish();
                    return;
                }
                // A null response, null data and a zero count all end the screen the same way.
                if (data.getCount() == 0) {
                    ToastUtil.show(DictationMultipyModeActivity.this, "未获取到题目");
                    finish();
                    return;
                }

                setAdapterData(data);
                // Sized from the adapter after setAdapterData, so the array matches the pages
                // actually loaded.
                answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[adapter.getQuestionCount()]; //题目总数量
                total_count=adapter.getQuestionCount();

                int current = data.getCurrent();

                // The timer starts only when there is at least one question.
                if (total_count>0){
                    checkQuestion();
                }

                // The server's current is 1-based: 3 selects page 2 and the counter shows 3; 0 or
                // less falls back to the first page.
                viewPager.setCurrentItem(current > 0 ? current - 1 : 0);
                showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));

                // Created last, so onPageSelected skips it while the first page is being
                // positioned.
                popQuestionIndex = new PopQuestionIndex(DictationMultipyModeActivity.this, adapter.getQuestionCount(), viewPager.getCurrentItem(),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Tapping the page already shown leaves the popup open and does
                                // nothing.
                                if (viewPager.getCurrentItem()!=position){
                                    popQuestionIndex.dismiss();
                                    popQuestionIndex.setCurrent(position);
                                    viewPager.setCurrentItem(position,true);
                                }
                            }
                        }
                );
            }
        });
    }


    /**
     * 创建定时器
     */
    private void checkQuestion() {
        // Cancelling the old timer first keeps only one schedule running.
        if (timer!=null){
            timer.cancel();
        }
        final Timer current=new Timer();
        timer=current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick already queued for the UI thread when this timer was replaced or
                        // nulled finds the field changed and is dropped, so a stale tick cannot
                        // skip a page.
                        if (timer==current){
                            nextQuestion(adapter.getRid());
                        }
                    }
                });
            }
        },interval_time+1000, interval_time+1000);
    }

    private void setAdapterData(GetWordQuestionReceive.GetWordQuestionReceiveData data){
        // Setting the adapter again makes the pager rebuild its pages for the new data.
        adapter.setData(data);
        viewPager.setAdapter(adapter);
    }


    /**
     * 当前用户作答的数据信息
     * @param itemIndex //当前的item
     * @param data//作答的内容
     */

    @SuppressLint("LongLogTag")
    public void saveAnswer(int itemIndex, CheckWordQuestionReceive.QuestionAnswerData data, GetWordQuestionReceive.QuestionInfo item,long user_time,String rid) {
        // The time is recorded even when itemIndex is out of range and the answer itself is
        // dropped.
        user_times.add((int)user_time);

        int count = adapter.getQuestionCount();
        if (count>0){
            if (itemIndex<count){
                // Covers a call that arrives before the question response has created the array.
                if (answerDatas==null || answerDatas.length<=0){
                    answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[count];
                }

                answerDatas[itemIndex] = data;

                //定时去掉
                timer.cancel();  //停止计时器
                // Nulling the field makes nextQuestion start a fresh timer, so the next question
                // gets a full interval rather than what was left of this one.
                timer = null;
                nextQuestion(rid); //下一题
            }
        }
    }

    /**
     * Returns null when no answer was stored for index, when the array does not exist yet, or when
     * index is past its end.
     */
    public CheckWordQuestionReceive.QuestionAnswerData getAnswer(int index) {
        if (answerDatas!=null && index<answerDatas.length){
            return answerDatas[index];
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        // The index popup is created only after the first page has been positioned
        if (popQuestionIndex != null) {
            popQuestionIndex.setCurrent(position);
        }
        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showIndex(QuestionIndexEvent event) {
        if (event != null) {
            tvIndex.setText(getString(R.string.question_index, event.getIndex(), adapter.getQuestionCount()));
        }
    }


    public void nextQuestion(String rid) {
        // Uses currentItem from onPageSelected; on the last page the session ends instead of
        // advancing.
        if (currentItem == adapter.getQuestionCount() - 1) {
            Intent intent = new Intent(this, DictationMultipyScoreActivity.class); //进入分数界面
            intent.putStringArrayListExtra("range_id",mGradeId);
            // Only answered questions appear here; the score screen times the rest from the stored
            // interval.
            intent.putIntegerArrayListExtra("user_time",user_times);
            intent.putExtra("interval_time",interval_time);

            // Library runs also hand over the item ids and the flag, so that "again" on the score
            // screen can repeat the same items.
            if (is_lib==11){
                intent.putStringArrayListExtra("question_id",questionIds);
                intent.putExtra("library",11);
            }

            intent.putExtra("rid", rid);
            startActivity(intent);
            if (timer!=null){
                timer.cancel();
            }

            finish();
        } else {
            viewPager.setCurrentItem(currentItem + 1, true);
            // A timer tick reaches here with the timer still set and keeps its schedule; after
            // saveAnswer the timer is null and a new one starts.
            if (timer==null){
                checkQuestion();
            }
        }
    }


    /**
     * Requests the result for rid with type "2"; a success only hides the loading view and shows
     * nothing.
     */
    public void getResult(String rid) {
        showLoading();
        GetWordResultSend send = new GetWordResultSend(this);
        GetWordResultSend.GetWordResultSendData data = new GetWordResultSend.GetWordResultSendData();
        data.setRid(rid);
        data.setType("2");//连续默写
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(DictationMultipyModeActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive entity) {
                dismissLoading();
            }
        });
    }


    @OnClick(R.id.tv_index)
    public void onViewClicked() {
        // Works only after a successful question response has created popQuestionIndex.
        popQuestionIndex.show(viewPager);
    }

    /**
     * 获取默写题目
     *
     * @param questionId 小于0时不指定当前题目
     */
    public void getQuestion(int questionId, HttpClient.OnRequestListener<GetWordQuestionReceive> listener) {
        showLoading();
        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData data = new GetQuestionSend.GetQuestionSendData();
        data.setType("8"); //连续默写
        data.setWay("1");
        data.setSpeed("1");
        data.setGrade(mGradeId);

        // Library runs limit the set to the passed item ids, in addition to the grade ranges.
        if (is_lib==11){
            data.setItem_ids(questionIds);
        }
        // questionId is 0-based and the request carries it 1-based, so 0 sends "1".
        if (questionId >= 0) {
            data.setCurrent(String.valueOf(questionId+1));
        }
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, GetWordQuestionReceive.class, listener);
    }

    /**
     * 检查题目答案
     */
    public void checkAnswer(String answer, String rid, String id, HttpClient.OnRequestListener<CheckWordQuestionReceive> listener) {
        // Sends the answer with the record id rid and the question id; the result goes only to the
        // caller's listener.
        BaseSend<CheckWordQuestionSend.CheckQuestionSendData> send = new CheckWordQuestionSend(this);
        CheckWordQuestionSend.CheckQuestionSendData data = new CheckWordQuestionSend.CheckQuestionSendData();
        data.setType("1");
        data.setId(id);
        data.setRid(rid);
        data.setAnswer(answer);
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, CheckWordQuestionReceive.class, listener);
    }


    public void showSpeedRadio(boolean isLeftShow,boolean isCenterShow,boolean isRightShow) {
        // Moves the speed to the nearest shown option when the current one is hidden. From 1 it
        // goes to 2 if the centre shows, else to 3 if the right shows; from 2 it goes to 3 if the
        // right shows, else to 1 if the left shows; 3 stays unchanged. The event is posted even
        // when nothing changed.
        switch (defaultSpeed) {
            case 1:
                if (!isLeftShow) {
                   if (isCenterShow){
                       defaultSpeed = 2; //正常
                   }else if (isRightShow){
                       defaultSpeed=3; //慢速
                   }
                }
                break;
            case 2:
                if (!isCenterShow) {
                    if (isRightShow){
                        defaultSpeed = 3; //慢速
                    }else if (isLeftShow){
                        defaultSpeed=1; //快速
                    }
                }
                break;
            default:
                break;
        }

        EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(), defaultSpeed,0,0));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after creation finds is_pause false, so there the timer is started by
        // the question response, not here.
        if (is_pause){
            checkQuestion();
        }
        is_pause=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        is_pause=true;
        //当前播放的录音停止播放
        AudioPlayManager.getInstance(DictationMultipyModeActivity.this).stopPlayRecord(false);
        // The timer is cancelled but kept; checkQuestion on resume cancels it again and replaces
        // it, so the page gets a full interval after returning.
        if (timer!=null){
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops showIndex from receiving events once the activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; only confirming the dialog ends the practice.
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip), null, null, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                endPractice();
            }
        }, null);
    }

    private void endPractice() {
        finish();
        WannyApplication.clearActivity();
    }

}
