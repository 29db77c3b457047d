/*
 * Runs a paged question practice screen. Once recording and storage permissions are granted,
 * initData reads grade and question id lists from the Intent and requests the question set. On
 * success the pager adapter is filled, the starting page is chosen and an index popup is built.
 * The popup shares the ids array and saveIds list with this activity. Public methods such as
 * checkAnswer, endQuestion, saveAnswer, saveId, nextQuestion and finishPre are for other code to
 * call. Voice settings go out as VoiceSpeedEvent over EventBus, and the activity also subscribes
 * to QuestionIndexEvent to update the counter label.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CheckQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetQuestionReceive;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.receive.ResetDataReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.dravelor.wannysenglish.http.model.send.CheckJTMFQuestionSend;
import com.dravelor.wannysenglish.http.model.send.EndJTMFItemQuestionSend;
import com.dravelor.wannysenglish.http.model.send.GetJTMFResultSend;
import com.dravelor.wannysenglish.http.model.send.GetQuestionSend;
import com.dravelor.wannysenglish.model.event.QuestionIndexEvent;
import com.dravelor.wannysenglish.model.event.VoiceSpeedEvent;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.ui.adapter.JTMFPagerAdapter;
import com.dravelor.wannysenglish.ui.widget.JTMFDialog;
import com.dravelor.wannysenglish.ui.widget.JTMFPopQuestionIndex;
import com.dravelor.wannysenglish.ui.widget.NonSwipeableViewPager;
import com.dravelor.wannysenglish.utils.JTMFSharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The generated JTMFActivityPermissionsDispatcher uses these annotations to run initData only
 * after both permissions are held.
 */
@RuntimePermissions
public class JTMFActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_index)
    TextView                  tvIndex;
    @BindView(R.id.view_pager)
    NonSwipeableViewPager     viewPager;
    @BindView(R.id.menu_img)
    ImageView                 menu_img;

    /**
     * Item ids by page position, sized to the question count. The popup holds the same array, so
     * writes made through saveId show up there.
     */
    private String[]                        ids;
    private JTMFPagerAdapter                adapter;
    private JTMFPopQuestionIndex            popQuestionIndex;
    /**
     * Holds 1, 2 or 3. It is changed by the settings dialog and by showSpeedRadio, and both send
     * it out in a VoiceSpeedEvent.
     */
    private int                             defaultSpeed = SharedPreferencesUtil.getInt(
            "JTMF_speed", 2); //1 fast, 2 middle ,3 slow
    /**
     * Loaded once here and read again from preferences in showSpeedRadio. The dialog path sends
     * its own values and leaves these fields alone.
     */
    private int translate = SharedPreferencesUtil.getInt("JTMF_translate", 1);
    private int frequency = SharedPreferencesUtil.getInt("JTMF_frequency", 3);
    private ArrayList<String>               mGradeId;
    private ArrayList<String>               questionIds;
    /**
     * Last page reported by onPageSelected; nextQuestion uses it to decide between moving on and
     * fetching the result.
     */
    private int                             currentItem;
    /**
     * One slot per question, reallocated after each successful question load.
     */
    private CheckQuestionReceive.QuestionAnswerData[] answerDatas;

    /**
     * Counts ids that finishPre has added to saveIds. It is never reset, so the total grows across
     * calls.
     */
    private int finishNum=0;
    private List<String> saveIds=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jtmf);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Clears the store that finishPre later reads timer values from, both here and in
        // onDestroy.
        JTMFSharedPreferencesUtil.clear();
        // Either calls initData at once or requests permissions; in that case initData runs from
        // onRequestPermissionsResult once they are granted.
        JTMFActivityPermissionsDispatcher.initDataWithCheck(this);

        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({ R.id.menu_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_img:
                // The dialog returns its three settings. Only speed is stored. Translate and
                // frequency go straight into the event.
                new JTMFDialog(this, new JTMFDialog.JTMFDialogUser() {
                    @Override
                    public void onResult(int speed, int translate, int frequency) {
                        // Only 1 to 3 are accepted; any other value keeps the previous speed.
                        switch (speed) {
                            case 1:
                                defaultSpeed = 1;
                                break;
                            case 2:
                                defaultSpeed = 2;
                                break;
                            case 3:
                                defaultSpeed = 3;
                                break;
                        }
                        EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(),
                                defaultSpeed, translate, frequency));
                    }
                }, R.style.DialogTheme).show();
                break;
        }
    }

    /**
     * Lets other code lock or unlock swiping on the pager.
     */
    public void setSwipeable(boolean swipeable) {
        viewPager.setSwipeable(swipeable);
    }

    @NeedsPermission({ Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void initData() {
        Intent intent = getIntent();

        // These lists are sent as grade and item_ids by getQuestion.
        mGradeId = intent.getStringArrayListExtra("range_id");
        questionIds = intent.getStringArrayListExtra("question_id");
        getQuestionWithListener();
        adapter = new JTMFPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    public void getQuestionWithListener() {

        // Passing -1 leaves out the current parameter, so the starting question comes from the
        // response.
        getQuestion(-1, new HttpClient.OnRequestListener<GetQuestionReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(JTMFActivity.this, msg);
                finish();
            }

            @Override
            public void onRequestSuccess(GetQuestionReceive entity) {
                dismissLoading();
                // A null entity, null data or a count of zero each show the same toast and close
                // the screen.
                if (entity == null) {
                    ToastUtil.show(JTMFActivity.this, "未获取到题目");
                    finish();
                    return;
                }
                final GetQuestionReceive.GetQuestionReceiveData data = entity.getData();
                if (data == null) {
                    ToastUtil.show(JTMFActivity.this, "未获取到题目");
                    finish();
                    return;
                }

                if (data.getCount() == 0) {
                    ToastUtil.show(JTMFActivity.this, "未获取到题目");
                    finish();
                    return;
                }

                setAdapterData(data);

                // Replaces any earlier array, so answers from a previous load are dropped.
                answerDatas = new CheckQuestionReceive.QuestionAnswerData[adapter
                        .getQuestionCount()];

                // The server's current value is 1-based: 3 selects page index 2, and 0 or less
                // selects the first page.
                int i = data.getCurrent();
                viewPager.setCurrentItem(i > 0 ? i - 1 : 0);
                // The label is set directly so it is correct even when the selected page does not
                // change.
                showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
                int count = adapter.getQuestionCount();

                // Keeps an array that saveId may already have filled.
                if (ids == null || ids.length <= 0) {
                    ids = new String[count];
                }

                // The popup gets references to ids and saveIds, not copies made here, so later
                // changes are visible to it.
                popQuestionIndex = new JTMFPopQuestionIndex(JTMFActivity.this, adapter
                        .getQuestionCount(), viewPager.getCurrentItem(),ids,saveIds ,new AdapterView
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        // Tapping the current position does nothing and leaves the popup open.
                        if (viewPager.getCurrentItem() != position) {
                            popQuestionIndex.dismiss();
                            popQuestionIndex.setCurrent(position,ids ,saveIds );
                            viewPager.setCurrentItem(position, true);
                        }
                    }
                });
            }
        });
    }

    private void setAdapterData(GetQuestionReceive.GetQuestionReceiveData data) {
        adapter.setData(data);
        // Setting the adapter again makes the pager rebuild its pages from the new data.
        viewPager.setAdapter(adapter);
    }

    /**
     * Called by PermissionsDispatcher and also directly from onRequestPermissionsResult; either
     * way it shows a toast and finishes.
     */
    @OnNeverAskAgain({ Manifest.permission.RECORD_AUDIO })
    @OnPermissionDenied({ Manifest.permission.RECORD_AUDIO })
    void noRecordPermission() {
        ToastUtil.show(this, getString(R.string.open_record_permission));
        finish();
    }

    @OnNeverAskAgain({ Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @OnPermissionDenied({ Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void noExternalStoragePermission() {
        ToastUtil.show(this, getString(R.string.open_sd_permission));
        finish();
    }

    /**
     * 获取经典题目
     */
    public void getQuestion(int position, HttpClient.OnRequestListener<GetQuestionReceive>
            listener) {
        // The loading indicator shown here is dismissed by the listener passed in; the one in
        // getQuestionWithListener does this in both callbacks.
        showLoading();

        BaseSend<GetQuestionSend.GetQuestionSendData> send = new GetQuestionSend(this);
        GetQuestionSend.GetQuestionSendData data = new GetQuestionSend.GetQuestionSendData();
        data.setType("4");
        data.setWay("1");
        data.setSpeed("1");
        data.setGrade(mGradeId);
        data.setItem_ids(questionIds);
        // Converts the 0-based page to a 1-based current: position 4 is sent as "5".
        if (position >= 0) {
            data.setCurrent(String.valueOf(position + 1));
        }
        send.setData(data);

        HttpClient.getInstance(this).doRequestGet(send, GetQuestionReceive.class, listener);
    }

    /**
     * 回答题目后检查答案
     */
    public void checkAnswer(String answer, String rid, String id,
            HttpClient.OnRequestListener<CheckQuestionReceive> listener) {
        // No loading indicator is shown; the caller's listener gets the result.
        BaseSend<CheckJTMFQuestionSend.CheckJTMFQuestionSendData> send = new CheckJTMFQuestionSend
                (this);
        CheckJTMFQuestionSend.CheckJTMFQuestionSendData data = new CheckJTMFQuestionSend
                .CheckJTMFQuestionSendData();
        data.setType("1");
        data.setId(id);
        data.setRid(rid);
        data.setAnswer(answer);
        send.setData(data);

        HttpClient.getInstance(this).doRequestGet(send, CheckQuestionReceive.class, listener);
    }

    /**
     * 停止做此道题目
     */
    public void endQuestion(String rid, String id, HttpClient.OnRequestListener<ResetDataReceive>
            listener) {
        // Like checkAnswer, this sends rid and id, and the outcome goes only to the caller's
        // listener.
        BaseSend<EndJTMFItemQuestionSend.EndJTMFItemQuestionSendData> send = new
                EndJTMFItemQuestionSend(this);
        EndJTMFItemQuestionSend.EndJTMFItemQuestionSendData data = new
                EndJTMFItemQuestionSend.EndJTMFItemQuestionSendData();
        data.setType("1");
        data.setId(id);
        data.setRid(rid);
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, ResetDataReceive.class, listener);
    }

    public void saveAnswer(int position, CheckQuestionReceive.QuestionAnswerData data) {

        int count = adapter.getQuestionCount();
        // Positions at or beyond the question count are ignored, as is any call made before
        // questions exist.
        if (count <= 0 || position >= count) {
            return;
        }
        // Creates the array if no load has allocated it yet.
        if (answerDatas == null || answerDatas.length <= 0) {
            answerDatas = new CheckQuestionReceive.QuestionAnswerData[count];
        }
        answerDatas[position] = data;
    }

    public CheckQuestionReceive.QuestionAnswerData getAnswer(int position) {
        // Returns null when nothing is stored or the position is past the array.
        return answerDatas != null && position < answerDatas.length ? answerDatas[position] : null;
    }

    public void saveId(int position, String id) {

        int count = adapter.getQuestionCount();
        if (count <= 0 || position >= count) {
            return;
        }
        if (count <= 0 || position >= count) {
            return;
        }

        // Created lazily. The array made here is the one later handed to the popup.
        if (ids == null || ids.length <= 0) {
            ids = new String[count];
        }

        ids[position] = id;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Remembered for nextQuestion.
        currentItem = position;
        // the first page selection happens before the index popup is created
        if (popQuestionIndex != null) {
            popQuestionIndex.setCurrent(position,ids  ,saveIds );
        }
        // Shows a 1-based index, so page 0 reads as 1.
        showIndex(new QuestionIndexEvent(viewPager.getCurrentItem() + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs on the main thread when an event is posted, and is also called directly. A null event
     * is ignored, and the total comes from the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showIndex(QuestionIndexEvent questionIndexEvent) {
        if (questionIndexEvent != null) {
            tvIndex.setText(getString(R.string.question_index, questionIndexEvent.getIndex()
                    , adapter.getQuestionCount()));
        }
    }

    /**
     * If the current speed is not offered, it falls back: from 1 it tries 2 then 3, from 2 it
     * tries 3 then 1, from 3 it tries 2 then 1. When no speed is offered it stays as it is.
     * Example: speed 2 with middle false and slow true becomes 3.
     */
    public void showSpeedRadio(boolean fast, boolean middle, boolean slow) {
        switch (defaultSpeed) {
            case 1:
                if (!fast) {
                    if (middle) {
                        defaultSpeed = 2;
                    } else {
                        if (slow) {
                            defaultSpeed = 3;
                        }
                    }
                }
                break;
            case 2:
                if (!middle) {
                    if (slow) {
                        defaultSpeed = 3;
                    } else {
                        if (fast) {
                            defaultSpeed = 1;
                        }
                    }
                }
                break;
            case 3:
                if (!slow) {
                    if (middle) {
                        defaultSpeed = 2;
                    } else {
                        if (fast) {
                            defaultSpeed = 1;
                        }
                    }
                }
                break;
        }

        translate = SharedPreferencesUtil.getInt("JTMF_translate", 1);
        frequency = SharedPreferencesUtil.getInt("JTMF_frequency", 3);

        EventBus.getDefault().post(new VoiceSpeedEvent(viewPager.getCurrentItem(), defaultSpeed,
                translate, frequency));
    }

    /**
     * On the last page it fetches the result instead of advancing: with 10 questions, currentItem
     * 9 calls getResult.
     */
    public void nextQuestion(String rid) {
        if (currentItem == adapter.getQuestionCount() - 1) {
            getResult(rid);
        } else {
            viewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    /**
     * 对全部题目完成了该题目的答题操作，获取评测报告
     */
    public void getResult(String rid) {
        // On success the practice ends whatever the response holds. On failure only a toast is
        // shown and the screen stays.
        showLoading();

        GetJTMFResultSend send = new GetJTMFResultSend(this);
        GetJTMFResultSend.GetResultSendData data = new GetJTMFResultSend.GetResultSendData();
        data.setRid(rid);
        data.setType("1");
        send.setData(data);
        HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient
                .OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(JTMFActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive entity) {
                dismissLoading();
                endPractice();
            }
        });
    }


    @OnClick(R.id.tv_index)
    public void onViewClicked() {
        popQuestionIndex.show(viewPager);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters to balance the registration in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JTMFSharedPreferencesUtil.clear();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the confirm action ends the practice.
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice_tip), null, null,
                new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        endPractice();
                    }
                }, null);
    }

    private void endPractice() {
        // Calls WannyApplication.clearActivity and then closes this screen.
        WannyApplication.clearActivity();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher runs initData when every permission is granted. The loop then calls the
        // matching denial handler for each permission that was denied.
        JTMFActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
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

    /**
     * Each id whose stored value under "jtmf_read_timer" plus the id is at least 240000 is added
     * once to saveIds and counted. When the count reaches adapter.getCount(), the end dialog
     * opens. Example: three pages whose ids all pass the threshold make finishNum 3 and show the
     * dialog.
     */
    public void finishPre(){
        for (int i=0;i<ids.length;i++){
            if (JTMFSharedPreferencesUtil.getLong("jtmf_read_timer"+ids[i],0L)>=240000L){
                    if (!isAddID(ids[i])) {
                        saveIds.add(ids[i]);
                        finishNum++;
                        Log.e("finishNum","========================================================"+finishNum);
                }
            }
        }
        if (finishNum>=adapter.getCount()){
            finishPreDialog();

        }
    }

    private boolean isAddID(String id){

        // Linear scan using equals, which keeps saveIds free of duplicates.
        for (int i=0;i<saveIds.size();i++){
            if (saveIds.get(i).equals(id)){
                return true;
            }
        }

        return false;
    }

    public void finishPreDialog(){

        // Confirming fetches the result for the adapter's rid, and getResult then ends the
        // practice.
        Utils.showChoiceDialog(this, "提示", getString(R.string.end_practice), null, null,
                new Utils.DialogClickInterface() {
                    @Override
                    public void onClick() {
                        getResult(adapter.getRid());
                    }
                });

    }
}
