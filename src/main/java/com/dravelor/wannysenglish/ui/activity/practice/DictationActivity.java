/*
 * Runs a dictation practice session. It fetches a question set once and shows one question per
 * page in a non-swipeable pager. It keeps one answer per page, sends answers for checking and,
 * after the last page, either requests a result or leaves. The wrong_test and collect_test extras
 * pick one of three modes, which decides the request classes getQuestion and checkAnswer build and
 * what nextQuestion does at the end. The index label updates on page changes and on
 * QuestionIndexEvent posts, which reach showIndex on the main thread while the activity is
 * registered between onCreate and onDestroy.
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
import com.dravelor.wannysenglish.ui.activity.evaluation.EvaluationResultActivity;
import com.dravelor.wannysenglish.ui.adapter.DictationAdapter;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.ui.widget.PopQuestionIndex;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class DictationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  @BindView(R.id.view_pager) NonSwipeableViewPager viewPager;
  @BindView(R.id.tv_index) TextView tvIndex;
  /**
   * Grade range ids from the range_id extra, read only in normal mode. They are sent with normal
   * question requests and passed on to EvaluationResultActivity.
   */
  private ArrayList<String> mGradeId;
  /**
   * Library value from the library extra, 12 when absent; only 11 makes getQuestion also send
   * questionIds.
   */
  private int is_lib;
  private DictationAdapter adapter;
  /**
   * Page last reported by onPageSelected; nextQuestion compares it with the final index.
   */
  private int currentItem;
  /**
   * 1 for normal practice and 2 for a wrong or collected test; handed to DictationAdapter.
   */
  private int is_wrong_collect =1;
  /**
   * Answers indexed by page position, one slot per question, sized once the question set has
   * loaded.
   */
  private CheckWordQuestionReceive.QuestionAnswerData[] answerDatas;
  private PopQuestionIndex popQuestionIndex;
  private boolean isWrongTest;
  private boolean isCollectText;
  /**
   * When true, ending the session opens EvaluationResultActivity instead of calling
   * WannyApplication.clearActivity.
   */
  private boolean is_evaluation = false;
  /**
   * Question ids from the question_id extra, sent only when is_lib is 11.
   */
  private ArrayList<String> questionIds;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dictation);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    viewPager.addOnPageChangeListener(this);
    initData();
  }


  public void initData() {
    isWrongTest = getIntent().getBooleanExtra("wrong_test", false);
    isCollectText = getIntent().getBooleanExtra("collect_test", false);
    is_evaluation = getIntent().getBooleanExtra("is_evaluation", false);
    // Both test modes share is_wrong_collect 2 and read no range, library or question-id extras,
    // so those fields stay unset.
    if(isWrongTest||isCollectText){
      is_wrong_collect = 2;
    }else {
      is_wrong_collect = 1;
      mGradeId = getIntent().getStringArrayListExtra("range_id");
      is_lib = getIntent().getIntExtra("library", 12);
      questionIds = getIntent().getStringArrayListExtra("question_id");
    }

    getQuestionWithListener();
    // The adapter starts empty here; setAdapterData fills it when the question response succeeds.
    adapter = new DictationAdapter(getSupportFragmentManager(), is_wrong_collect,is_evaluation);
    viewPager.setAdapter(adapter);
  }

  public void setSwipeable(boolean swipeable) {
    viewPager.setSwipeable(swipeable);
  }

  public void getQuestionWithListener() {
    // Position -1 leaves the current field out of the request.
    getQuestion(-1, new HttpClient.OnRequestListener<GetWordQuestionReceive>() {
      // A failed load closes the screen, since there are no questions to show.
      @Override public void onRequestFail(String msg) {
        dismissLoading();
        ToastUtil.show(DictationActivity.this, msg);
        finish();
      }

      @Override public void onRequestSuccess(GetWordQuestionReceive entity) {
        dismissLoading();
        // A null response, null data and a count of zero all end the same way: a message, then
        // finish.
        if (entity == null) {
          ToastUtil.show(DictationActivity.this, "未获取到题目");
          finish();
          return;
        }
        GetWordQuestionReceive.GetWordQuestionReceiveData data = entity.getData();
        if (data == null) {
          ToastUtil.show(DictationActivity.this, "未获取到题目");
          finish();
          return;
        }
        if (data.getCount() == 0) {
          ToastUtil.show(DictationActivity.this, "未获取到题目");
          finish();
          return;
        }
        setAdapterData(data);
        // Allocated after setAdapterData, so the adapter's question count is already known.
        answerDatas =
            new CheckWordQuestionReceive.QuestionAnswerData[adapter.getQuestionCount()];
        int current = data.getCurrent();
        // The server's current is 1-based: current 3 opens page index 2, while 0 or a negative
        // value opens the first page.
        viewPager.setCurrentItem(current > 0 ? current - 1 : 0);
        // The label shows a 1-based number, so page index 2 reads as question 3.
        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));

        // The jump-to-question popup is built only here, because it needs the question count and
        // the starting page.
        popQuestionIndex =
            new PopQuestionIndex(DictationActivity.this, adapter.getQuestionCount(),
                viewPager.getCurrentItem(), new AdapterView.OnItemClickListener() {
              @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                  long id) {
                // Choosing the page already shown does nothing. Any other choice closes the popup,
                // marks the new page in it and scrolls there with animation.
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
    adapter.setData(data);
    // Setting the adapter again makes the pager rebuild its pages from the new data.
    viewPager.setAdapter(adapter);
  }

  public void saveAnswer(int position, CheckWordQuestionReceive.QuestionAnswerData data) {
    int count = adapter.getQuestionCount();
    // A count of zero or a position at or past the count is ignored. The array is created here if
    // the load callback has not sized it yet.
    if (count > 0 && position < count) {
      if (answerDatas == null || answerDatas.length <= 0) {
        answerDatas = new CheckWordQuestionReceive.QuestionAnswerData[count];
      }
      answerDatas[position] = data;
    }
  }

  public CheckWordQuestionReceive.QuestionAnswerData getAnswer(int position) {
    // Returns null when no array exists, when the position is past its end, or when no answer was
    // saved for that page.
    if (answerDatas != null && position < answerDatas.length) {
      return answerDatas[position];
    }
    return null;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    currentItem = position;
    // The index popup is created only after the first page has been positioned
    if (popQuestionIndex != null) {
      popQuestionIndex.setCurrent(position);
    }
    showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  /**
   * Also called directly within this class. The event's index is already 1-based and is shown
   * against the adapter's total, for example 3 of 10.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void showIndex(QuestionIndexEvent event) {
    if (event != null) {
      tvIndex.setText(getString(R.string.question_index, event.getIndex(),
          adapter.getQuestionCount()));
    }
  }

  public void nextQuestion(String rid) {
    // With 10 questions the last page has index 9, so only currentItem 9 ends the session; any
    // lower index advances one page.
    if (currentItem == adapter.getQuestionCount() - 1) {
      if(isCollectText||isWrongTest){
        // Test modes leave through the superclass's back handling, which skips this class's
        // confirmation dialog and endPractice.
        super.onBackPressed();
      }else {
        // Normal mode asks for the result for rid before ending.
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
    sendData.setType("1");
    send.setData(sendData);
    HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class,
        new HttpClient.OnRequestListener<GetResultReceive>() {
          @Override public void onRequestFail(String msg) {
            dismissLoading();
            ToastUtil.show(DictationActivity.this, msg);
          }

          // The response body is not read: any success ends the practice, while a failure leaves
          // the user on the last page with the message.
          @Override public void onRequestSuccess(GetResultReceive entity) {
            dismissLoading();
            endPractice();
          }
        });
  }

  @OnClick(R.id.tv_index) public void onViewClicked() {
    // Opens the jump-to-question list anchored to the pager.
    popQuestionIndex.show(viewPager);
  }

  public void getQuestion(int position,
      HttpClient.OnRequestListener<GetWordQuestionReceive> listener) {
    showLoading();
    // Each mode builds its own request type, all with type "8". A position of 0 or more is sent as
    // a 1-based current, so position 4 becomes "5".
    BaseSend send;
    if (isWrongTest) {
      send = new GetWrongTestSend(this);
      GetWrongTestSend.GetWrongTestSendData sendData = new GetWrongTestSend.GetWrongTestSendData();
      sendData.setType("8");
      if (position >= 0) {
        sendData.setCurrent(String.valueOf(position + 1));
      }
      send.setData(sendData);
    } else if (isCollectText) {
      send = new GetCollectTestSend(this);
      GetCollectTestSend.GetCollectTestSendData sendData = new GetCollectTestSend.GetCollectTestSendData();
      sendData.setType("8");
      if (position >= 0) {
        sendData.setCurrent(String.valueOf(position + 1));
      }
      send.setData(sendData);
    } else {
      send = new GetQuestionSend(this);
      GetQuestionSend.GetQuestionSendData sendData = new GetQuestionSend.GetQuestionSendData();
      sendData.setType("8");
      sendData.setWay("1");
      sendData.setSpeed("1");
      // Explicit question ids are sent only for library 11; the grade range is sent with every
      // normal request.
      if(is_lib == 11){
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

  public void checkAnswer(String answer, String rid, String id,
      HttpClient.OnRequestListener<CheckWordQuestionReceive> listener) {
    // Test modes identify the question by id alone under type "8". Normal practice uses type "1"
    // and also sends rid. The caller's listener receives the checked answer.
    BaseSend send;
    if (isWrongTest) {
      send = new CheckWrongSend(this);
      CheckWrongSend.CheckWrongSendData sendData = new CheckWrongSend.CheckWrongSendData();
      sendData.setType("8");
      sendData.setId(id);
      sendData.setAnswer(answer);
      send.setData(sendData);
    } else if (isCollectText) {
      send = new CheckCollectSend(this);
      CheckCollectSend.CheckCollectSendData sendData = new CheckCollectSend.CheckCollectSendData();
      sendData.setType("8");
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

  @Override protected void onPause() {
    super.onPause();
    // Audio playback stops whenever the activity leaves the foreground.
    AudioPlayManager.getInstance(this).stopPlayRecord(false);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Matches the register call in onCreate, so events stop reaching a destroyed activity.
    EventBus.getDefault().unregister(this);
  }

  @Override public void onBackPressed() {
    // Back asks for confirmation first. Only the first callback ends the practice; no action is
    // passed for the other choice.
    Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip), null, null,
        new Utils.DialogClickInterface() {
          @Override public void onClick() {
            endPractice();
          }
        }, null);
  }

  private void endPractice() {
    // Evaluation sessions go on to the result screen with the same range ids, while other sessions
    // call WannyApplication.clearActivity. The activity finishes in both cases.
    if(is_evaluation){
      Intent intent = new Intent(this, EvaluationResultActivity.class);
      intent.putStringArrayListExtra("range_id",mGradeId);
      startActivity(intent);
    }else {
      WannyApplication.clearActivity();
    }
    finish();
  }

}
