/*
 * Resets a password by phone. The user requests an SMS code for a validated number, which records
 * that number and starts a 60-second lockout on the get-code view. The user then submits phone,
 * code and new password, and submission is accepted only for the number the code was sent to. A
 * successful reset opens the login screen; a failure shows a mapped error and re-enables code
 * requests. The countdown is an inner CountDownTimer that rewrites the get-code view every second
 * and is cancelled when the activity is destroyed.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CommonReceive;
import com.dravelor.wannysenglish.http.model.send.FindPwdSend;
import com.dravelor.wannysenglish.http.model.send.GetCodeSend;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Validator;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * One timer per activity: 60,000 ms total, ticking every 1,000 ms.
     */
    private TimeCount time;
    /**
     * Number the last code was successfully sent to. It is null until then, so submitting fails
     * the match check before any code has been requested.
     */
    private String currentMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops further ticks, which would otherwise keep writing to tvGetCode after the
            // activity is gone.
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_register, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    private void getCode() {
        // Trimmed before validation and before being saved as currentMobile, so checkInput
        // compares trimmed values.
        final String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!Validator.isMobile(mobile)) {
            ToastUtil.show(this, "请输入正确格式手机号");
        } else {
            showLoading();
            GetCodeSend.GetCodeSendData sendData = new GetCodeSend.GetCodeSendData();
            sendData.setMobile(mobile);

            GetCodeSend commonRequest = new GetCodeSend();
            commonRequest.setData(sendData);
            HttpClient.getInstance(this).doRequestGet(commonRequest, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {
                @Override
                public void onRequestFail(String text) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(text)) {
                        // Only the "often" code is translated; any other non-empty text is shown
                        // as received, and empty text shows nothing.
                        switch (text) {
                            case "often":
                                text = "发送请求超过限制";
                                break;
                        }
                        ToastUtil.show(ForgetPwdActivity.this, text);
                    }
                }

                @Override
                public void onRequestSuccess(CommonReceive commonReceive) {
                    dismissLoading();
                    // Each tick marks the view unclickable, so another code cannot be requested
                    // until the countdown ends.
                    time.start();
                    currentMobile = mobile;
                    ToastUtil.show(ForgetPwdActivity.this, "验证码发送成功");
                }
            });
        }
    }

    /**
     * Checks in this order and stops at the first failure with its own toast: phone present, phone
     * format, same phone the code was sent to, code present, password present, password format.
     */
    private boolean checkInput(String phone, String code, String password) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        }
        if (!Validator.isMobile(phone)) {
            ToastUtil.show(this, "请输入正确格式手机号");
            return false;
        }
        if (!phone.equals(currentMobile)) {
            ToastUtil.show(this, "两次输入的手机号不一致");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return false;
        }
        if (!Validator.isPassword(password)) {
            ToastUtil.show(this, "密码为6-20位的数字，字母或者特殊符号");
            return false;
        }

        return true;
    }

    private void register() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (checkInput(phone, code, password)) {
            showLoading();
            FindPwdSend.FindPwdSendSendData sendData = new FindPwdSend.FindPwdSendSendData();
            sendData.setMobile(phone);
            sendData.setCode(code);
            sendData.setPassword(password);
            // The same password is sent as the confirmation, since the screen has only one
            // password field.
            sendData.setConfirm_password(password);

            FindPwdSend commonRequest = new FindPwdSend();
            commonRequest.setData(sendData);
            HttpClient.getInstance(this).doRequestPost(commonRequest, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {
                @Override
                public void onRequestFail(String text) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(text)) {
                        switch (text) {
                            case "user_error":
                                text = "用户不存在";
                                break;
                            case "code_error":
                                text = "验证码错误";
                                break;
                            case "update_error":
                                text = "重置密码失败";
                                break;
                        }
                        ToastUtil.show(ForgetPwdActivity.this, text);
                        // cancel does not invoke onFinish, so it is called directly. This restores
                        // the view's text and clickability so a new code can be requested.
                        time.cancel();
                        time.onFinish();
                    }
                }

                @Override
                public void onRequestSuccess(CommonReceive commonReceive) {
                    dismissLoading();
                    // Only stops the countdown. The login screen is opened on top, and this
                    // activity is not finished.
                    time.cancel();
                    ToastUtil.show(ForgetPwdActivity.this, "重置密码成功");
                    Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Shows whole seconds left, truncated: 59,400 ms shows "59s".
            tvGetCode.setText(millisUntilFinished / 1000 + "s");

        }

        /**
         * Runs when the countdown ends and is also called directly from the reset failure path.
         */
        @Override
        public void onFinish() {
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }
    }
}
