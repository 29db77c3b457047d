/*
 * Shows the result of a read-aloud practice round. onCreate sizes the header to three fifths of
 * element 1 of the screen size and moves the record card up so it overlaps the header's bottom
 * edge. It then loads the cached scores and the stored timer and requests the result for the rid
 * given by the caller. On success, resetView fills in experience points, the count and the
 * practice time, and integrationData shows the mean cached score. Every button and back reset the
 * stored timer to zero. Ending the practice also deletes all ScoreInfo rows and clears the
 * registered activities, while "again" returns RESULT_OK.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.db.DaoHelper;
import com.dravelor.wannysenglish.entity.QuestionInfo;
import com.dravelor.wannysenglish.entity.ScoreCacheManager;
import com.dravelor.wannysenglish.entity.ScoreInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.send.GetReadAloudResultSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟读分数
 */
public class ReadAloudScoreActivity extends BaseActivity {

    //经验加成
    @BindView(R.id.sun_value)
    TextView sun_value;
    //经验加成text
    @BindView(R.id.exppoints_name)
    TextView exppoints_name;
    //单词量
    @BindView(R.id.time_value)
    TextView time_value;
    //练习时间值
    @BindView(R.id.practice_tiem_value)
    Chronometer practice_tiem_value;

    //分数
    @BindView(R.id.score_value)
    TextView score_value;

    @BindView(R.id.practice_record_layout)
    RelativeLayout prictice_record_layout;

    @BindView(R.id.into_jtmf_btn)
    Button into_jtmf_btn;

    @BindView(R.id.again_btn_layout)
    LinearLayout again_btn;

    @BindView(R.id.score_up)
    RelativeLayout score_up;

    /**
     * This holds the result of getScreenSize, and only element 1 is read; it sets the header
     * height and the card offset.
     */
    private int[] width_hight;
    //题目
    private ArrayList<QuestionInfo> infos = new ArrayList<>();
    //分数
    List<ScoreInfo> scoreInfos = new ArrayList<>();
    /**
     * Sum of all cached scores; integrationData rebuilds it from zero on each call.
     */
    private int total_score;
    /**
     * Whole-number mean shown in score_value, because integer division drops the fraction; for
     * example, 85 + 90 + 78 = 253 over 3 gives 84.
     */
    private int integration;

    /**
     * Stored practice time; resetView subtracts it from elapsedRealtime, so it is treated as
     * milliseconds.
     */
    private long time;

    private String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_aloud_score);
        ButterKnife.bind(this);
        infos = getIntent().getParcelableArrayListExtra("data");
        width_hight = getScreenSize(this);
        // The header is three fifths of that value; for example, 1920 gives 1152 px.
        score_up.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width_hight[1] * 3 / 5));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 80f));
        // The card is 80 dp tall and its top margin is the header height minus 40 dp, so half of
        // the card overlaps the header. If 40 dp is 120 px, a 1152 px header puts the card's top
        // at 1032.
        layoutParams.setMargins(DisplayUtil.dip2px(this, 10f),
                width_hight[1] * 3 / 5 - DisplayUtil.dip2px(this, 40f),
                DisplayUtil.dip2px(this, 10f), 0);
        prictice_record_layout.setLayoutParams(layoutParams);
        // Taken once here, so integrationData averages this snapshot and not any later changes to
        // the cache.
        scoreInfos = ScoreCacheManager.getAll();
        rid = getIntent().getStringExtra("rid");
        // Defaults to 0 when nothing was stored, which makes the chronometer show zero.
        time = SharedPreferencesUtil.getLong("read_aloud_read_timer",0);
        // time and scoreInfos are set before the request because the success path reads both.
        getResult(rid);
    }

    @OnClick({R.id.practice_record_layout, R.id.into_jtmf_btn, R.id.again_btn_layout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.practice_record_layout:/*跳转到 练习记录（朗读）页面*/
                // This is the only exit that keeps this screen open; the record page receives the
                // same question list this screen got.
                SharedPreferencesUtil.saveLong("read_aloud_read_timer",0);
                intent.setClass(this, ReadAloudPraRecordActivity.class);
                intent.putParcelableArrayListExtra("data", infos);
                startActivity(intent);
                break;
            case R.id.into_jtmf_btn:/*结束练习并关闭所有练习页面*/
                SharedPreferencesUtil.saveLong("read_aloud_read_timer",0);
                // Deletes every stored ScoreInfo row, then closes the registered activities and
                // this one.
                DaoHelper.getInstance().deleteAll(ScoreInfo.class);
                WannyApplication.clearActivity();
                finish();
                break;
            case R.id.again_btn_layout:/*再来一次*/
                SharedPreferencesUtil.saveLong("read_aloud_read_timer",0);
                // Returns RESULT_OK to the caller and finishes; unlike the other exits, it keeps
                // the ScoreInfo rows and the other open activities.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen; it ends the whole practice the same way the end
        // button does.
        endPractice();
    }

    /**
     * 结束练习过程
     */
    private void endPractice() {

        SharedPreferencesUtil.saveLong("read_aloud_read_timer",0);

        DaoHelper.getInstance().deleteAll(ScoreInfo.class);

        WannyApplication.clearActivity();
        finish();
    }

    public void getResult(String rid) {

        // The loading indicator stays up until either callback dismisses it.
        showLoading();
        GetReadAloudResultSend send = new GetReadAloudResultSend(this);
        GetReadAloudResultSend.GetReadAloudResultSendData sendData = new GetReadAloudResultSend.GetReadAloudResultSendData();
        sendData.setRid(rid);
        sendData.setType("2");
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                // On failure, the views keep their layout defaults and only the message is shown.
                ToastUtil.show(ReadAloudScoreActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive entity) {
                dismissLoading();
                // If getData returns null, resetView leaves every view unchanged.
                resetView(entity.getData());
            }
        });

    }

    private void resetView(GetResultReceive.GetResultReceiveData data) {
        // This block dereferences getExppoints_info twice, so a reply with data but without that
        // object would throw here.
        if (data != null) {
            // The chronometer is never started here, so moving its base back by the stored practice
            // time shows that time as a fixed value.
            practice_tiem_value.setBase(SystemClock.elapsedRealtime() - time);
            sun_value.setText(data.getExppoints_info().getNumber());
            exppoints_name.setText("获" + data.getExppoints_info().getType_name());
            data.getRight_number();
            int count = data.getCount();
            // The count is turned into text by concatenating it with an empty string.
            time_value.setText(count + "");
            integrationData();
        }
    }

    //设置评价的分数
    private void integrationData() {
        total_score = 0;
        for (int j = 0; j < scoreInfos.size(); j++) {
            total_score += (scoreInfos.get(j).getScore());
        }
        // An empty cache shows 0 instead of dividing by zero.
        if (scoreInfos.size() > 0) {
            integration = total_score / scoreInfos.size();
        } else {
            integration = 0;
        }
        score_value.setText(integration + "");
    }
}
