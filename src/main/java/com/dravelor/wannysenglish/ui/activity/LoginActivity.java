/*
 * Login screen: checks the phone and password, posts them to the app server, and on success also
 * signs in to the Tencent IM service before opening TreeMainActivity. The steps run in a fixed
 * order: toLogin validates and calls login; the HTTP success callback saves the credential, user
 * data and sound settings, sets the push alias, and calls navToHome. navToHome configures IM
 * listeners and starts the IM login with this activity as callback, so onSuccess or onError
 * decides the outcome. The register and forgot-password links open their own screens.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.WannyApplication;
import com.dravelor.wannysenglish.entity.MediaInfo;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.LoginReceive;
import com.dravelor.wannysenglish.http.model.send.LoginSend;
import com.dravelor.wannysenglish.ui.activity.chat.customview.DialogActivity;
import com.dravelor.wannysenglish.ui.activity.tree.TreeMainActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.imUtils.PushUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.ui.NotifyDialog;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TIMCallBack {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    private static final String TAG = LoginActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Adds this activity to the application's activity collection.
        WannyApplication.addActivity(this);
    }

    /**
     * One handler for three views, told apart by view id.
     */
    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                toLogin(); //登陆请求
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                Intent intent1 = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 输入校验
     *
     * @param phone
     * @param password
     * @return
     */
    private boolean checkInput(String phone, String password) {
        // Checks run in order and stop at the first empty field, so only one toast is shown; an
        // empty phone is reported before an empty password.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return false;
        }
        return true;
    }

    private void toLogin() {
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (!checkInput(phone, password)) {    // 验证数据
            return;
        }
        // A login started by the user passes false for isAuto, so failure and success toasts are
        // shown.
        login(phone, password, false);
    }

    /**
     * 网络获取登录信息，保存在本地；
     *
     * @param phone
     * @param password
     * @param isAuto
     */
    private void login(final String phone, final String password, final boolean isAuto) {

        // The loading dialog is dismissed at the start of both callbacks.
        showLoading();
        //发送请求需要的数据实体类
        LoginSend.LoginSendData sendData = new LoginSend.LoginSendData();
        sendData.setMobile(phone);
        sendData.setPassword(password);
        sendData.setType("0");
        //直接实例化总的发送实体类，并给它设置数据类
        LoginSend loginSend = new LoginSend();
        loginSend.setData(sendData);

        //获取网络数据
        HttpClient.getInstance(this).doRequestPost(loginSend, LoginReceive.class, new HttpClient.OnRequestListener<LoginReceive>() {

            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                // An automatic login fails silently; otherwise the known server codes
                // "password_error" and "mobile_error" become readable messages, and any other text
                // is shown unchanged.
                if (!isAuto && !TextUtils.isEmpty(msg)) {
                    String toastMessage = msg;
                    switch (msg) {
                        case "password_error":
                            toastMessage = "密码错误";
                            break;
                        case "mobile_error":
                            toastMessage = "账号不存在";
                            break;
                        default:
                            break;
                    }
                    ToastUtil.show(LoginActivity.this, toastMessage);
                }
            }

            @Override
            public void onRequestSuccess(LoginReceive entity) {
                dismissLoading();

                // A null entity does nothing more: no data is saved and the IM login is not
                // started.
                if (entity != null) {
                    if (!isAuto) {
                        ToastUtil.show(LoginActivity.this, "登录成功");
                    }

                    //保存数据信息
                    SpUtil.getInstance(LoginActivity.this).putString("user_id", entity.getData().getLogin_credentials());
                    // The login credential and the phone number go to SpUtil, while the avatar, IM
                    // id and sounds go to SharedPreferencesUtil, so readers must use the same
                    // store.
                    SpUtil.getInstance(LoginActivity.this).putString("username", phone);
                    SharedPreferencesUtil.saveString("userHead",entity.getData().getHead());
                    //云通讯ID
                    String ytxID = entity.getData().getIdentifier();
                    // The IM identifier and signature from this response are the ones passed to
                    // navToHome for the second login.
                    String sig = entity.getData().getUsersig();
                    SharedPreferencesUtil.saveString("ytx_id",ytxID);
                    //保存音效信息
                    MediaInfo mediaInfo = entity.getData().getVr_media();
                    // The error and idle sound values from the login response are stored under
                    // "error_voice" and "do_nothing_voice".
                    SharedPreferencesUtil.saveString("error_voice",mediaInfo.getError_voice());
                    SharedPreferencesUtil.saveString("do_nothing_voice",mediaInfo.getDo_nothing_voice());

                    //设置极光推送（别名设置）
                    JPushInterface.setAlias(getApplicationContext(), 2, phone);

                    //登录聊天环节
                    navToHome(ytxID, sig);
                }

            }
        });

    }

    /**
     * Prepares the IM user configuration and starts the IM login; the config must be set on
     * TIMManager before loginIm is called.
     */
    public void navToHome(String identify, String userSig) {
        //初始化程序后才可以登录
        TIMUserConfig userConfig = new TIMUserConfig();
        // Listeners for the whole IM session: being forced offline opens DialogActivity, and an
        // expired signature shows a notice whose button does nothing else.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Log.d(TAG, "receive force offline message");
                        Intent intent = new Intent(LoginActivity.this, DialogActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onUserSigExpired() {
                        //票据过期，需要重新登录
                        new NotifyDialog().show(getString(R.string.tls_expire), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i(TAG, "onConnected");
                    }

                    // A disconnect or Wi-Fi sign-in request only logs and shows a toast; no
                    // reconnect is tried here.
                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i(TAG, "onDisconnected");
                        Toast.makeText(LoginActivity.this, "未连接到第三方，请关闭后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i(TAG, "onWifiNeedAuth");
                        Toast.makeText(LoginActivity.this, name + "请关闭后重试", Toast.LENGTH_SHORT).show();
                    }

                });


        // Each event helper adds its own handling to the shared config; the FriendshipEvent,
        // GroupEvent and MessageEvent results are assigned back before the config goes to
        // TIMManager.
        RefreshEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);

        //保存本地
        SharedPreferencesUtil.saveString("identify", identify);
        // The IM identifier and signature are saved before the login call, so they are stored even
        // if the IM login then fails.
        SharedPreferencesUtil.saveString("userSig", userSig);

        // Passing this makes onSuccess or onError below the end of the login flow.
        LoginBusiness.loginIm(identify, userSig, this);
    }

    /**
     * IM login failure: codes 6200 and 6208 each show their own string resource, 6208 in a dialog,
     * and any other code shows the general login error.
     */
    @Override
    public void onError(int code, String message) {
        Log.e(TAG, "login error : code " + code + " " + message);
        switch (code) {
            case 6200:
                Toast.makeText(this, getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                break;
            case 6208:
                NotifyDialog dialog = new NotifyDialog();
                dialog.show(getString(R.string.kick_logout), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
            default:
                Toast.makeText(this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * IM login succeeded, the last step of the flow.
     */
    @Override
    public void onSuccess() {

        //初始化消息监听
        PushUtil.getInstance();
        // Obtaining these instances sets up message and push handling before the main screen
        // opens.
        MessageEvent.getInstance();

        //成功跳转主页面
        final Intent intent = new Intent(LoginActivity.this, TreeMainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so going back from the main screen does not return
        // here.
        finish();
    }
}
