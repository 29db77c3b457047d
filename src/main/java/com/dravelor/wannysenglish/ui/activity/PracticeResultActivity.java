/*
 * Shows the outcome of a rapid-fire practice round: a list of the user's answers built from the
 * passed messages, and the totals and points fetched from the server for the round's rid. onCreate
 * builds the answer list first and then starts the request, so the answers are on screen while the
 * totals load. One button hands RESULT_OK back to the screen that started this one for another
 * round; the other closes this screen and calls WannyApplication.clearActivity.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.GetResultReceive;
import com.dravelor.wannysenglish.http.model.send.GetResultSend;
import com.dravelor.wannysenglish.model.MultipleModel;
import com.dravelor.wannysenglish.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 连发练习结果：向服务器结束本组练习(rid)并显示答对数与获得的点数（种类随练习方式），列出每道题的回答。
 * 再练一次返回 RESULT_OK，完成则结束练习。
 */
public class PracticeResultActivity extends BaseActivity {

    @BindView(R.id.tv_result_count)
    TextView tvResultCount;
    @BindView(R.id.tv_result_right)
    TextView tvResultRight;
    @BindView(R.id.tv_result_exppoints)
    TextView tvResultExppoints;
    @BindView(R.id.list_view)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_result);
        ButterKnife.bind(this);

        // A missing extra gives null, which the check below turns into an empty answer list.
        ArrayList<MultipleModel> data = getIntent().getParcelableArrayListExtra("data");
        ArrayList<String> answers = new ArrayList<>();
        if (data != null) {
            for (MultipleModel model : data) {
                // 只列出用户的回答(题目没有 rightAnswer)
                if (model.getRightAnswer() != null) {
                    // Each row is the answer, two spaces, then either the right-answer label or
                    // right_answer with the correct answer filled in.
                    answers.add(model.getMessage() + "  " + (model.isRight() ? getString(R.string.answer_right)
                            : getString(R.string.right_answer, model.getRightAnswer())));
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, answers));

        // is_renji defaults to false when the extra is absent; it is handed to GetResultSend's
        // constructor together with this screen.
        getResult(getIntent().getStringExtra("rid"), getIntent().getBooleanExtra("is_renji", false));
    }

    private void getResult(String rid, boolean isRenji) {
        showLoading();
        // The rid is sent as given, so a missing "rid" extra goes out as null.
        GetResultSend send = new GetResultSend(this, isRenji);
        GetResultSend.GetResultSendData sendData = new GetResultSend.GetResultSendData();
        sendData.setRid(rid);
        sendData.setType("2");//连发
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(send, GetResultReceive.class, new HttpClient.OnRequestListener<GetResultReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(PracticeResultActivity.this, msg);
            }

            @Override
            public void onRequestSuccess(GetResultReceive entity) {
                dismissLoading();
                // Both the entity and its data are checked; when either is missing, the three
                // result views keep the text from the layout.
                if (entity != null && entity.getData() != null) {
                    GetResultReceive.GetResultReceiveData data = entity.getData();
                    tvResultCount.setText(getString(R.string.practice_result_count, data.getCount()));
                    tvResultRight.setText(getString(R.string.practice_result_right, data.getRight_number()));
                    // Points read as the character 获, then the number, then the type name, joined
                    // with no spaces; without exppoints_info that view is left as it is.
                    if (data.getExppoints_info() != null) {
                        tvResultExppoints.setText("获" + data.getExppoints_info().getNumber() + data.getExppoints_info().getType_name());
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_again, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again://再练一次
                // The result only reaches the caller if it started this screen for a result;
                // otherwise it is dropped and the screen just closes.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.btn_finish://完成
                // finish closes this screen directly, and WannyApplication.clearActivity is called
                // after it.
                finish();
                WannyApplication.clearActivity();
                break;
        }
    }
}
