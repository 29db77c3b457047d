/*
 * Runs a fill-word practice session: it loads a question set from the server, shows one question
 * per page in a pager and keeps a per-page answer cache. initData reads the intent to choose one
 * of three sources (wrong-question test, collected test or question bank), and
 * getQuestionWithListener then fetches the set. On success it fills the adapter, sizes the answer
 * cache, jumps to the server's current question and builds the index popup. Page changes and
 * QuestionIndexEvent posts both refresh the "index / total" label. saveAnswer, getAnswer,
 * checkAnswer and nextQuestion are public; on the last page nextQuestion either leaves or requests
 * the result and ends the session.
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
import com.dravelor.wannysenglish.ui.adapter.FillWordTrainWordPagerAdapter;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.ui.widget.PopQuestionIndex;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class FillWordTrainModeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    private PopQuestionIndex popQuestionIndex;
    private FillWordTrainWordPagerAdapter adapter;
    /**
     * Last page index reported by onPageSelected; nextQuestion compares it with the question count
     * to decide between advancing and finishing.
     */
    private int currentItem;
    // 选择的类型
    private ArrayList<String> mGradeId;
    //从哪里进入
    private int is_wrong_collect = 1,is_lib;
    /**
     * Answers cached by page position, sized to the adapter's question count once questions load.
     */
    private CheckWordQuestionReceive.QuestionAnswerData[] answerDatas;
    private boolean isWrongTest;
    private boolean isCollectText;
    private ArrayList<String> questionIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_word_train_mode);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        viewPager.addOnPageChangeListener(this);
        initData();
    }

    /**
     * The mode flags must be set before getQuestionWithListener, because getQuestion and
     * checkAnswer branch on them. The success callback reads adapter, so the adapter is created
     * here as well.
     */
    public void initData() {
        isWrongTest = getIntent().getBooleanExtra("wrong_test", false);
        isCollectText = getIntent().getBooleanExtra("collect_test", false);
        // Wrong/collect mode wins over the bank; in that branch mGradeId, is_lib and questionIds
        // keep their defaults (null, 0, null).
        if (isWrongTest || isCollectText) {
            is_wrong_collect = 2;
        } else {
            is_wrong_collect = 1;//题库来的
            mGradeId = getIntent().getStringArrayListExtra("range_id");
            is_lib = getIntent().getIntExtra("library",12);
            questionIds = getIntent().getStringArrayListExtra("question_id");
        }
        getQuestionWithListener();
        adapter = new FillWordTrainWordPagerAdapter(getSupportFragmentManager(), is_wrong_collect);
        viewPager.setAdapter(adapter);
    }

    @OnClick({R.id.layout_back})
    public void onViewClicked(View view) {
                // Returns to FillWordActivity with the same range ids (null in wrong/collect mode)
                // and closes this screen without the confirm dialog.
                Intent intent = new Intent(this, FillWordActivity.class);
                intent.putStringArrayListExtra("range_id", mGradeId);
                startActivity(intent);
                finish();
    }



    public void setSwipeable(boolean swipeable) {
        viewPager.setSwipeable(swipeable);
    }

    /**
     * Passes -1 so no current index is sent. A null result, null data or a zero count each show a
     * toast and close the screen, as does a request failure.
     */
    public void getQuestionWithListener() {
        getQuestion(-1, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
            @Override
            public void onRequestFail(String errorMsg) {
                dismissLoading();
                ToastUtil.show(FillWordTrainModeActivity.this, errorMsg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetWordQuestionReceive result) {
                dismissLoading();
                if (result == null) {
                    ToastUtil.show(FillWordTrainModeActivity.this, "未获取到题目");
                    finish();
                    return;
                }
                GetWordQuestionReceive.GetWordQuestionReceiveData data = result.getData();
                if (data == null) {
                    ToastUtil.show(FillWordTrainModeActivity.this, "未获取到题目");
                    finish();
                    return;
                }
                if (data.getCount() == 0) {
                    ToastUtil.show(FillWordTrainModeActivity.this, "未获取到题目");
                    finish();
                    return;
                }
                setAdapterData(data);
                // Sized from the adapter's count after setData, so saveAnswer and getAnswer bounds
                // match the pages.
                answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[adapter.getQuestionCount()];
                // The server's current is 1-based: current 3 opens page index 2, and 0 or a
                // negative value opens the first page.
                int current = data.getCurrent();
                viewPager.setCurrentItem(current > 0 ? current - 1 : 0);
                // The label is set directly here instead of waiting for onPageSelected.
                showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
                // The popup gets the total and the starting page. Tapping a different entry closes
                // it, moves its highlight and smooth-scrolls the pager; tapping the current entry
                // does nothing.
                popQuestionIndex = new PopQuestionIndex(FillWordTrainModeActivity.this, adapter.getQuestionCount(), viewPager.getCurrentItem(), new AdapterView.OnItemClickListener() {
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

    /**
     * The adapter is reattached after setData so the pager rebuilds its pages from the new data.
     */
    private void setAdapterData(GetWordQuestionReceive.GetWordQuestionReceiveData data) {
        adapter.setData(data);
        viewPager.setAdapter(adapter);
    }

    /**
     * Positions at or beyond the count are ignored. If the cache is missing or empty, it is
     * created on demand with the current count.
     */
    public void saveAnswer(int position, CheckWordQuestionReceive.QuestionAnswerData data) {
        int count = adapter.getQuestionCount();
        if (count <= 0 || position >= count) return;
        if (answerDatas == null || answerDatas.length <= 0) {
            answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[count];
        }
        answerDatas[position] = data;
    }

    /**
     * Returns null when there is no cache, when the position is out of range or when nothing was
     * saved for that page.
     */
    public CheckWordQuestionReceive.QuestionAnswerData getAnswer(int position) {
        return answerDatas != null && position < answerDatas.length ? answerDatas[position] : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        // the index popup is created only after the first page has been restored
        if (popQuestionIndex != null) {
            popQuestionIndex.setCurrent(position);
        }
        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs on the main thread for EventBus posts and is also called directly. It formats
     * question_index with the 1-based index and the total.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showIndex(QuestionIndexEvent event) {
        if (event != null) {
            tvIndex.setText(getString(R.string.question_index,
                    event.getIndex(),
                    adapter.getQuestionCount()));
        }
    }

    /**
     * Example: with 10 questions and currentItem 9, the session ends instead of scrolling.
     * Wrong/collect tests call super.onBackPressed, which skips the confirm dialog, while bank
     * sessions request the result with rid.
     */
    public void nextQuestion(String rid) {
        if (currentItem == adapter.getQuestionCount() - 1) {
            //跳转
            if (isCollectText || isWrongTest) {
                super.onBackPressed();
            } else {
                getResult(rid);
            }
            return;
        }
        viewPager.setCurrentItem(currentItem + 1, true);
    }

    /**
     * Asks for the result of round rid with type "1". Any success ends the practice whatever the
     * body holds, and a failure only toasts and keeps the screen open.
     */
    public void getResult(String rid) {
        showLoading();
        GetWordResultSend send = new GetWordResultSend(this);
        GetWordResultSend.GetWordResultSendData data = new GetWordResultSend.GetWordResultSendData();
        data.setRid(rid);
        data.setType("1");
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestFail(String errorMsg) {
                dismissLoading();
                ToastUtil.show(FillWordTrainModeActivity.this, errorMsg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive result) {
                dismissLoading();
                endPractice();
            }
        });
    }

    @OnClick(R.id.layout_question_index)
    public void onViewClicked() {
        popQuestionIndex.show(viewPager);
    }

    /**
     * Converts a non-negative position to a 1-based "current" string (position 4 sends "5"), and
     * -1 sends none. All three sources use type "6"; bank requests also send way "2", speed "1",
     * the grade ranges and, when is_lib is 11, the chosen item ids.
     */
    public void getQuestion(int position, HttpClient.OnRequestListener<GetWordQuestionReceive> listener) {
        showLoading();
        BaseSend send;
        if (isWrongTest) {
            send = new GetWrongTestSend(this);
            GetWrongTestSend.GetWrongTestSendData data = new GetWrongTestSend.GetWrongTestSendData();
            data.setType("6");
            if (position >= 0) {
                data.setCurrent(String.valueOf(position + 1));
            }
            send.setData(data);
        }else if (isCollectText) {
            send = new GetCollectTestSend(this);
            GetCollectTestSend.GetCollectTestSendData data = new GetCollectTestSend.GetCollectTestSendData();
            data.setType("6");
            if (position >= 0) {
                data.setCurrent(String.valueOf(position + 1));
            }
            send.setData(data);
        } else {
            send = new GetQuestionSend(this);
            GetQuestionSend.GetQuestionSendData data = new GetQuestionSend.GetQuestionSendData();
            data.setType("6");
            data.setWay("2");
            data.setSpeed("1");
            if(is_lib == 11){
                data.setItem_ids(questionIds);
            }

            data.setGrade(mGradeId);

            if (position >= 0) {
                data.setCurrent(String.valueOf(position + 1));
            }
            send.setData(data);
        }
        HttpClient.getInstance(this).doRequestGet(send, GetWordQuestionReceive.class, listener);
    }

    /**
     * Wrong/collect checks send type "6" with id and answer, while bank checks send type "1" plus
     * rid. No loading dialog is shown, and the caller's listener receives the reply unchanged.
     */
    public void checkAnswer(String answer, String rid, String id, HttpClient.OnRequestListener<CheckWordQuestionReceive> onRequestListener) {
        BaseSend send;
        if (isWrongTest) {
            send = new CheckWrongSend(this);
            CheckWrongSend.CheckWrongSendData data = new CheckWrongSend.CheckWrongSendData();
            data.setType("6");
            data.setId(id);
            data.setAnswer(answer);
            send.setData(data);
        }else if (isCollectText) {
            send = new CheckCollectSend(this);
            CheckCollectSend.CheckCollectSendData data = new CheckCollectSend.CheckCollectSendData();
            data.setType("6");
            data.setId(id);
            data.setAnswer(answer);
            send.setData(data);
        } else {
            send = new CheckWordQuestionSend(this);
            CheckWordQuestionSend.CheckQuestionSendData data = new CheckWordQuestionSend.CheckQuestionSendData();
            data.setType("1");
            data.setId(id);
            data.setRid(rid);
            data.setAnswer(answer);
            send.setData(data);
        }
        HttpClient.getInstance(this).doRequestGet(send, CheckWordQuestionReceive.class, onRequestListener);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio whenever the screen leaves the foreground.
        AudioPlayManager.getInstance(this).stopPlayRecord(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back goes through a confirm dialog, and only the confirm action ends the practice.
     */
    @Override
    public void onBackPressed() {
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip), null, null, new Utils.DialogClickInterface() {
            @Override
            public void onClick() {
                endPractice();
            }
        }, null);
    }

    /**
     * Shared by the dialog confirm and a successful getResult; it closes this screen and then
     * calls WannyApplication.clearActivity.
     */
    private void endPractice() {
        finish();
        WannyApplication.clearActivity();
    }
}
