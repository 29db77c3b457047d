/*
 * Runs the phone-number sign-up screen: the user requests a verification code, then submits phone,
 * code and password to create an account. getCode validates the number and sends a GET request. On
 * success it records the number in currentMobile and starts the TimeCount countdown, which
 * relabels and locks the get-code text for 60 seconds. register requires the agreement checkbox,
 * then checkInput, which insists the number matches currentMobile, so a code must have been
 * requested first. A successful POST calls WannyApplication.clearActivity and opens LoginActivity;
 * a failure resets the countdown.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CommonReceive;
import com.dravelor.wannysenglish.http.model.send.GetCodeSend;
import com.dravelor.wannysenglish.http.model.send.RegisterSend;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Validator;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;

    /**
     * Countdown shared by getCode, which starts it, the register callbacks, which cancel or reset
     * it, and onDestroy, which cancels it.
     */
    private TimeCount time;
    /**
     * Number for which a code was last sent successfully; it stays null until then, and checkInput
     * rejects any other number.
     */
    private String currentMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        SpannableStringBuilder builder = new SpannableStringBuilder(tvProtocol.getText().toString());

        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
        // Colours characters 7 through 17 of the protocol text, since the end index 18 is
        // exclusive, so that text must be at least 18 characters long.
        builder.setSpan(redSpan, 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(builder);
        // A total of 60000 ms with a 1000 ms step gives one tick per second, so the label counts
        // down through whole seconds such as 59s.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops pending ticks so they do not touch tvGetCode after the activity is gone.
            time.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.tv_protocol, R.id.btn_register, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                Intent helpCenterIntent = new Intent(this, WebviewActivity.class);
                startActivity(helpCenterIntent);
                break;
            case R.id.btn_register:
                // Registration is blocked until the agreement box is ticked, and this check runs
                // before any input validation.
                if (!cbProtocol.isChecked()) {
                    ToastUtil.show(this, "请勾选用户协议");
                } else {
                    register();
                }
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Final because the success callback stores it in currentMobile, tying the later register
        // check to the number the code was sent for.
        final String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!Validator.isMobile(mobile)) {
            ToastUtil.show(this, "请输入正确格式手机号");
        } else {
            showLoading();
            GetCodeSend.GetCodeSendData sendData = new GetCodeSend.GetCodeSendData();
            sendData.setMobile(mobile);
            GetCodeSend send = new GetCodeSend();
            send.setData(sendData);
            HttpClient.getInstance(this).doRequestGet(send, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {
                @Override
                public void onRequestFail(String code) {
                    dismissLoading();
                    // A null or empty failure code shows nothing; the code often gets a rate-limit
                    // message, and any other code is shown as received.
                    if (!TextUtils.isEmpty(code)) {
                        String msg = code;
                        switch (code) {
                            case "often":
                                msg = "发送请求超过限制";
                                break;
                            default:
                                break;
                        }
                        ToastUtil.show(RegisterActivity.this, msg);
                    }
                }

                @Override
                public void onRequestSuccess(CommonReceive entity) {
                    dismissLoading();
                    // The countdown starts only after the server accepts the request, so a failed
                    // request leaves the get-code text tappable.
                    time.start();
                    currentMobile = mobile;
                    ToastUtil.show(RegisterActivity.this, "验证码发送成功");
                }
            });
        }
    }

    /**
     * 检查输入
     */
    private boolean checkInput(String mobile, String code, String password) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        } else if (!mobile.equals(currentMobile)) {
            ToastUtil.show(this, "两次输入的手机号不一致");
            return false;
        }else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return false;
        }else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return false;
        }else if (!Validator.isPassword(password)) {
            ToastUtil.show(this, "密码为6-20位的数字，字母或者特殊符号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 注册
     */
    private void register() {
        final String mobile = etPhone.getText().toString().trim();
        final String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (checkInput(mobile, code, password)) {
            showLoading();
            RegisterSend.RegisterSendData sendData = new RegisterSend.RegisterSendData();
            sendData.setMobile(mobile);
            sendData.setCode(code);
            sendData.setType("0");
            sendData.setPassword(password);
            RegisterSend send = new RegisterSend();
            send.setData(sendData);
            HttpClient.getInstance(this).doRequestPost(send, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {
                @Override
                public void onRequestFail(String code) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(code)) {
                        String msg = code;
                        // mobile_no_error maps to an already-registered message and code_error to
                        // a wrong-code message; other codes are shown as received.
                        switch (code) {
                            case "mobile_no_error":
                                msg = "手机号码已注册";
                                break;
                            case "code_error":
                                msg = "验证码错误";
                                break;
                            default:
                                break;
                        }
                        ToastUtil.show(RegisterActivity.this, msg);
                        // Cancelling and then calling onFinish directly restores the get-code
                        // label and clickability at once, so a fresh code can be requested; this
                        // happens only when the failure code is non-empty.
                        time.cancel();
                        time.onFinish();
                    }
                }

                @Override
                public void onRequestSuccess(CommonReceive entity) {
                    // Stops the countdown before leaving; WannyApplication.clearActivity runs
                    // before LoginActivity is started and this screen finishes.
                    time.cancel();
                    ToastUtil.show(RegisterActivity.this, "注册成功");
                    WannyApplication.clearActivity();
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Inner, not static, so its callbacks can reach tvGetCode of the enclosing activity.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick disables the text again, so it stays unclickable for the whole countdown;
            // integer division drops the fraction, so 12500 ms left shows as 12s.
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
