/*
 * Shows the outcome of a continuous dictation run. It reads the ranges, per-answer times, library
 * flag and rid from the intent, and sizes the header relative to the screen height. It then
 * fetches the result for rid and fills in score, practice time, accuracy and total time. Its
 * buttons open the answer record with the fetched totals, start another run with the same ranges
 * and interval, or end the practice.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.send.GetWordResultSend;
import com.dravelor.wannysenglish.ui.activity.BaseActivity;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 连续默写结果
 */
public class DictationMultipyScoreActivity extends BaseActivity {
    @BindView(R.id.score_up)
    RelativeLayout score_up;
    @BindView(R.id.score_value)
    TextView score_value;
    @BindView(R.id.time_value)
    TextView time_value;
    @BindView(R.id.practice_tiem_value)
    TextView practice_tiem_value;
    @BindView(R.id.sun_value)
    TextView sun_value;
    @BindView(R.id.ll_practice_record)
    RelativeLayout practice_record_layout;
    @BindView(R.id.again_btn_layout)
    LinearLayout again_btn;

    private int[] width_hight; //手机宽高
    private String rid;  //请求结果数据的id
    private int count; //题目总数量
    private int rightCount; //正确题目数量

    private ArrayList<String> mGradeId;
    private ArrayList<Integer> user_times;
    private int total_time; //默写秒数

    private int is_lib;
    private ArrayList<String> questionIds; //库的 questionIds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_multipy_score);

        ButterKnife.bind(this);

        mGradeId=getIntent().getStringArrayListExtra("range_id");

        is_lib=getIntent().getIntExtra("library",12);
        questionIds=getIntent().getStringArrayListExtra("question_id");


        user_times=getIntent().getIntegerArrayListExtra("user_time");
        // Index 1 of the size feeds the vertical measures below.
        width_hight = getScreenSize(this);
        //修改ui
        score_up.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,width_hight[1]*3/5));

        // The record panel is 80 dp tall, and its top margin is 3/5 of the height minus 40 dp, so
        // it overlaps the header's lower edge by 40 dp: with a 2000 px height and 40 dp converting
        // to 120 px, the header is 1200 px and the margin 1080 px.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 80));
        params.setMargins(DisplayUtil.dip2px(this, 10),width_hight[1]*3/5- DisplayUtil.dip2px(this, 40),DisplayUtil.dip2px(this, 10),0);
        practice_record_layout.setLayoutParams(params);

        rid=getIntent().getStringExtra("rid");
        getResult(rid);
    }

    @OnClick({R.id.ll_practice_record, R.id.again_btn_layout, R.id.btn_finish})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_practice_record://查看练习记录
                intent.setClass(this, DictationPraRecordActivity.class);
                // count and rightCount stay 0 until the result response has been handled.
                intent.putExtra("count", count);
                intent.putExtra("rightCount",rightCount);
                intent.putExtra("rid",rid);
                startActivity(intent);
                break;
            case R.id.again_btn_layout: //再做一个
                if (is_lib==11){
                    intent.putStringArrayListExtra("question_id",questionIds);
                    intent.putExtra("library",11);
                }

                intent.setClass(this,DictationMultipyModeActivity.class);
                intent.putStringArrayListExtra("range_id",mGradeId);
                // The interval comes from this screen's own intent, 10000 ms when absent.
                intent.putExtra("interval_time",getIntent().getIntExtra("interval_time",10000));
                startActivity(intent);
                finish();
                break;
            case R.id.btn_finish: //完成
                endPractice();
                break;
        }
    }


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
                ToastUtil.show(DictationMultipyScoreActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive entity) {
                dismissLoading();
                // A null data part is ignored by resetView, leaving the fields empty.
                resetView(entity.getData());
            }
        });
    }


    private void resetView(GetResultReceive.GetResultReceiveData data) {
        if (data != null) {
            // The stored preference holds whole seconds times 1000: 10000 → 10 s per question.
            int practice_time_one=SharedPreferencesUtil.getInt("interval_time",10000)/1000;
            // Practice time is count × seconds per question: 20 questions at 10 s show 200.
            time_value.setText((data.getCount()*practice_time_one)+"");//练习时间
            score_value.setText(String.valueOf(data.getLian_number()));

            count=data.getCount(); //训练总数量
            rightCount=data.getRight_number(); //正确总数量
            int sun_number;
            // An empty result shows 0% and avoids dividing by zero.
            if (count<=0){
                sun_number=0;
            }else {
                int mcount=count;
                int mrightCount=rightCount;
                int pecent=(mrightCount*100);
                // Rounds down: 7 right out of 9 gives 700 / 9 = 77.7…, shown as 77%.
                sun_number=(int)(pecent/(float)mcount);
            }
            sun_value.setText(sun_number+"%"); //正确率
            for (int i = 0; i < user_times.size(); i++) {
                // Integer division per entry drops parts of a second, so 1999 ms counts as 1.
                total_time=total_time+(user_times.get(i)/1000);
            }
            // Questions with no recorded time are charged a full interval: times of 3500 and 2000
            // ms with 5 questions at 10 s give 3 + 2 + 3 × 10 = 35.
            total_time=total_time+((data.getCount()-user_times.size())*practice_time_one);
            practice_tiem_value.setText(total_time+""); //总用时
        }
    }

    private void endPractice() {
        finish();
        WannyApplication.clearActivity();
    }

}
