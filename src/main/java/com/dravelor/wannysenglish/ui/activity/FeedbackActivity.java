/*
 * Edits one free-text field for two purposes chosen by the intent's type extra. With 0, the
 * default, the text is sent as feedback. With 1 it is the user's description, prefilled from the
 * intent and saved through the modify-user-info request. Submit stays disabled until the text
 * watcher sees a non-empty edit. Successful feedback goes back to the previous screen, while a
 * saved description is returned as the activity result.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CommonReceive;
import com.dravelor.wannysenglish.http.model.receive.FeedbackReceive;
import com.dravelor.wannysenglish.http.model.send.FeedbackSend;
import com.dravelor.wannysenglish.http.model.send.ModifyUserInfoSend;
import com.dravelor.wannysenglish.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private String description; //介绍
    /**
     * Read once in onCreate; any value other than 1 takes the feedback path.
     */
    private int type; //0:反馈，1：介绍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            description = getIntent().getStringExtra("description");
            etFeedback.setText(description);
        }
        btnSubmit.setEnabled(false);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit whenever the text length is above zero and disables it when the
                // field is emptied.
                btnSubmit.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and hint are set after super.onResume, the point where BaseActivity has bound the
        // title bar that setTitle forwards to.
        if (type == 1) {
            setTitle("个人介绍");
            etFeedback.setHint("介绍下自己吧，让同学们多了解你点");
        }

    }

    @OnClick(R.id.btn_submit)
    public void feedback() {
        String info = etFeedback.getText().toString();
        if (TextUtils.isEmpty(info)) {
            ToastUtil.show(this, "内容为空");
        } else {
            if (type == 1) {
                // Sends the field name "description" with the entered text as its value.
                updateNameRequest("description", info);
            } else {
                update_feedback(info);
            }
        }
    }

    private void update_feedback(String info) {
        showLoading();
        FeedbackSend.FeedbackSendData sendData = new FeedbackSend.FeedbackSendData();
        sendData.setInfo(info);
        FeedbackSend request = new FeedbackSend(this);
        request.setData(sendData);
        HttpClient.getInstance(this).doRequestGet(request, FeedbackReceive.class, new HttpClient.OnRequestListener<FeedbackReceive>() {
            @Override
            public void onRequestFail(String text) {
                dismissLoading();
                ToastUtil.show(FeedbackActivity.this, text);
            }

            @Override
            public void onRequestSuccess(FeedbackReceive entity) {
                dismissLoading();
                if (entity != null) {
                    // Success requires the reply data's type to be the string "1"; any other type
                    // or missing data shows the failure toast. A null reply only closes the
                    // dialog.
                    if (entity.getData() != null && "1".equals(entity.getData().getType())) {
                        ToastUtil.show(FeedbackActivity.this, "提交成功！");
                        // Leaves the screen through the normal back handling.
                        onBackPressed();
                    } else {
                        ToastUtil.show(FeedbackActivity.this, "提交失败！");
                    }
                }
            }
        });

    }

    //更新值
    private void updateNameRequest(String field, String value) {
        showLoading();
        ModifyUserInfoSend request = new ModifyUserInfoSend(this);
        ModifyUserInfoSend.UserSendData sendData = new ModifyUserInfoSend.UserSendData();
        sendData.setValue(value);
        sendData.setField(field);
        request.setData(sendData);
        HttpClient.getInstance(FeedbackActivity.this).doRequestGet(request, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {
            @Override
            public void onRequestFail(String text) {
                dismissLoading();
                ToastUtil.show(FeedbackActivity.this, text);
            }

            @Override
            public void onRequestSuccess(CommonReceive commonReceive) {
                dismissLoading();
                ToastUtil.show(FeedbackActivity.this, "提交成功！");
                // The caller receives RESULT_OK with the saved text under "description". The reply
                // body is not inspected, so any successful call counts.
                setResult(RESULT_OK, new Intent().putExtra("description", value));
                finish();
            }
        });
    }
}
