/*
 * Runs a fill-in-the-word practice as a pager of question pages. initData picks one of three modes
 * from the intent flags: normal range practice, wrong-question test or collected-question test.
 * getQuestion fetches questions for that mode, and its success listener fills the adapter, sizes
 * the answer cache and jumps to the server-reported current question. Pages call back into
 * saveAnswer, getAnswer, checkAnswer and nextQuestion. At the last question, normal practice
 * fetches a result and ends, while the test modes just go back. EventBus registration, held from
 * onCreate to onDestroy, lets QuestionIndexEvent posts update the "n of total" label.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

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
import com.dravelor.wannysenglish.ui.adapter.FillWordPagerAdapter;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.ui.widget.PopQuestionIndex;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class FillWordActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private FillWordPagerAdapter adapter;
    private PopQuestionIndex popQuestionIndex;
    /**
     * Per-question answer cache indexed by zero-based page position, sized to the question count
     * once questions load.
     */
    private CheckWordQuestionReceive.QuestionAnswerData[] answerDatas;

    private boolean isWrongTest;
    private boolean isCollectText;
    private ArrayList<String> mGradeId;
    private ArrayList<String> questionIds;
    /**
     * Library type from the intent, defaulting to 12; only the value 11 makes the normal-mode
     * request include the question_id list.
     */
    private int is_lib;
    /**
     * 1 for normal practice, 2 for either the wrong or the collect test; passed to the pager
     * adapter.
     */
    private int is_wrong_collect = 1;
    /**
     * Last position reported by onPageSelected; nextQuestion compares it with the question count
     * to detect the last page.
     */
    private int currentItem;

    @BindView(R.id.tv_index)
    TextView tvIndex;

    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_word);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        viewPager.addOnPageChangeListener(this);

        initData();
    }

    public void initData() {
        isWrongTest = getIntent().getBooleanExtra("wrong_test", false);
        isCollectText = getIntent().getBooleanExtra("collect_test", false);
        // Range, library and question ids are read only for normal practice; the two test modes
        // rely on the server for their question set.
        if (!isWrongTest && !isCollectText) {
            is_wrong_collect = 1;
            mGradeId = getIntent().getStringArrayListExtra("range_id");
            is_lib = getIntent().getIntExtra("library", 12);
            questionIds = getIntent().getStringArrayListExtra("question_id");
        } else {
            is_wrong_collect = 2;
        }
        getQuestionWithListener();
        // The adapter is built with the mode value; setAdapterData later fills it and sets it on
        // the pager again.
        adapter = new FillWordPagerAdapter(getSupportFragmentManager(), is_wrong_collect);
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.fill_word_model)
    public void onViewClicked(View view) {
        // Switching to train mode forwards only range_id and closes this screen.
        Intent intent = new Intent(this, FillWordTrainModeActivity.class);
        intent.putStringArrayListExtra("range_id", mGradeId);
        startActivity(intent);
        finish();
    }

    public void setSwipeable(boolean swipeable) {
        viewPager.setSwipeable(swipeable);
    }

    public void getQuestionWithListener() {
        // Position -1 means no current index is sent, leaving the starting point to the server.
        getQuestion(-1, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(FillWordActivity.this, msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive entity) {
                dismissLoading();
                // A null entity, null data or a zero count all end the same way: a "no questions
                // received" toast and the screen closes.
                if (entity == null) {
                    ToastUtil.show(FillWordActivity.this, "未获取到题目");
                    finish();
                    return;
                }
                GetWordQuestionReceive.GetWordQuestionReceiveData data = entity.getData();
                if (data == null) {
                    ToastUtil.show(FillWordActivity.this, "未获取到题目");
                    finish();
                    return;
                }
                if (data.getCount() == 0) {
                    ToastUtil.show(FillWordActivity.this, "未获取到题目");
                    finish();
                    return;
                }

                setAdapterData(data);
                // The cache is recreated at the loaded question count, discarding any answers
                // saved before.
                answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[adapter.getQuestionCount()];
                int current = data.getCurrent();
                // The server's current value is 1-based: 3 opens page index 2, and 0 or a negative
                // value opens the first page.
                viewPager.setCurrentItem(current > 0 ? current - 1 : 0);
                showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
                // Tapping a different index in the popup dismisses it, updates its mark and
                // smooth-scrolls there; tapping the page already shown does nothing.
                popQuestionIndex = new PopQuestionIndex(FillWordActivity.this, adapter.getQuestionCount(), viewPager.getCurrentItem(), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (viewPager.getCurrentItem() != position) {
                            popQuestionIndex.dismiss();
                            popQuestionIndex.setCurrent(position);
                            viewPager.setCurrentItem(position, true);
                        }
                    }
                });
            }
        });
    }

    private void setAdapterData(GetWordQuestionReceive.GetWordQuestionReceiveData data) {
        // Setting the adapter again after new data makes the pager rebuild its pages from that
        // data.
        adapter.setData(data);
        viewPager.setAdapter(adapter);
    }

    public void saveAnswer(int position, CheckWordQuestionReceive.QuestionAnswerData data) {
        int count = adapter.getQuestionCount();
        // Positions at or beyond the question count are ignored; with 5 questions, position 5 is
        // dropped. The cache is allocated here if questions loaded without one.
        if (count > 0 && position < count) {
            if (answerDatas == null || answerDatas.length <= 0) {
                answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[count];
            }
            answerDatas[position] = data;
        }
    }

    public CheckWordQuestionReceive.QuestionAnswerData getAnswer(int position) {
        // Returns null when nothing has been cached or the position lies past the cache.
        if (answerDatas != null && position < answerDatas.length) {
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
        // The index popup is created only after the first page has been positioned
        if (popQuestionIndex != null) {
            popQuestionIndex.setCurrent(position);
        }
        // The label is 1-based, so page index 0 shows as 1.
        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //更新页面下标
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showIndex(QuestionIndexEvent event) {
        if (event != null) {
            tvIndex.setText(getString(R.string.question_index, event.getIndex(), adapter.getQuestionCount()));
        }
    }



    public void nextQuestion(String rid) {
        // With 10 questions the last page is currentItem 9. Only normal practice asks the server
        // for a result; the test modes leave through the base back handling, skipping the
        // confirmation dialog.
        if (currentItem == adapter.getQuestionCount() - 1) {
            if (isCollectText || isWrongTest) {
                super.onBackPressed();
            } else {
                getResult(rid);
            }
        } else {
            viewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    public void getResult(String rid) {
        showLoading();
        GetWordResultSend send = new GetWordResultSend(this);
        GetWordResultSend.GetWordResultSendData sendData = new GetWordResultSend.GetWordResultSendData();
        sendData.setRid(rid);
        // The result request sends the practice's rid with type "1".
        sendData.setType("1");
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(FillWordActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive entity) {
                dismissLoading();
                // The practice ends only on success; on failure the user stays on the last page
                // and can trigger it again.
                endPractice();
            }
        });
    }


    @OnClick(R.id.fill_word_question_index)
    public void onViewClicked() {
        // The popup is created in the question-load success listener, together with the cache and
        // the first index update.
        popQuestionIndex.show(viewPager);
    }

    /**
     * Builds a different request per mode. Wrong and collect tests send type "5"; normal practice
     * sends type "6", way and speed "1", and the grade ids, plus item ids only when is_lib is 11.
     * A non-negative zero-based position becomes a 1-based current, so 4 is sent as "5".
     */
    public void getQuestion(int position, final HttpClient.OnRequestListener<GetWordQuestionReceive> listener) {
        showLoading();
        BaseSend send;
        if (isWrongTest) {
            send = new GetWrongTestSend(this);
            GetWrongTestSend.GetWrongTestSendData sendData = new GetWrongTestSend.GetWrongTestSendData();
            sendData.setType("5");
            if (position >= 0) {
                sendData.setCurrent(String.valueOf(position + 1));
            }
            send.setData(sendData);
        } else if (isCollectText) {
            send = new GetCollectTestSend(this);
            GetCollectTestSend.GetCollectTestSendData sendData = new GetCollectTestSend.GetCollectTestSendData();
            sendData.setType("5");
            if (position >= 0) {
                sendData.setCurrent(String.valueOf(position + 1));
            }

            send.setData(sendData);
        } else {
            send = new GetQuestionSend(this);
            GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
            sendData.setType("6");
            sendData.setWay("1");
            sendData.setSpeed("1");
            sendData.setGrade(mGradeId);
            if (is_lib == 11) {
                sendData.setItem_ids(questionIds);
            }
            if (position >= 0) {
                sendData.setCurrent(String.valueOf(position + 1));
            }

            send.setData(sendData);
        }
        HttpClient.getInstance(this).doRequestGet(send, GetWordQuestionReceive.class, listener);
    }

    /**
     * Wrong and collect tests check by question id and answer with type "5"; normal practice sends
     * type "1" and also the rid. The response goes straight to the caller's listener.
     */
    public void checkAnswer(String answer, String rid, String id, final HttpClient.OnRequestListener<CheckWordQuestionReceive> listener) {
        BaseSend send;
        if (isWrongTest) {
            send = new CheckWrongSend(this);
            CheckWrongSend.CheckWrongSendData sendData = new CheckWrongSend.CheckWrongSendData();
            sendData.setType("5");
            sendData.setId(id);
            sendData.setAnswer(answer);

            send.setData(sendData);
        } else if (isCollectText) {
            send = new CheckCollectSend(this);
            CheckCollectSend.CheckCollectSendData sendData = new CheckCollectSend.CheckCollectSendData();
            sendData.setType("5");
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
        HttpClient.getInstance(this).doRequestGet(send, CheckWordQuestionReceive.class, listener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen leaves the foreground so audio does not continue
        // behind other screens.
        AudioPlayManager.getInstance(this).stopPlayRecord(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; only the confirm button ends the practice, and
        // dismissing leaves the user on the current question.
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip), null, null, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                endPractice();
            }
        }, null);
    }

    private void endPractice() {
        // Besides closing this screen, this calls the application's clearActivity, which
        // FillWordModeSelectActivity registers itself for through addActivity.
        finish();
        WannyApplication.clearActivity();
    }
}
