/*
 * Shows an untitled, dialog-styled screen that asks the user to log back into the IM service using
 * the identify and userSig saved in shared preferences. Confirming calls LoginBusiness.loginIm. On
 * success it registers offline push by device manufacturer and closes. On failure it takes the
 * same logout path as the cancel button. That path removes the saved account entries through
 * SpUtil and logs out of IM. Only after the logout callback succeeds does it clear the cached
 * user, message, friendship and group state and return to LoginActivity.
 */
package com.dravelor.wannysenglish.ui.activity.chat.customview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.huawei.android.pushagent.PushManager;
import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.model.imModel.FriendshipInfo;
import com.dravelor.wannysenglish.model.imModel.GroupInfo;
import com.dravelor.wannysenglish.model.imModel.UserInfo;
import com.dravelor.wannysenglish.ui.activity.LoginActivity;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.SpUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.tlslibrary.service.TlsBusiness;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class DialogActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);
        // Touching outside the window does not dismiss it, so the user has to press one of the two
        // buttons.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnOk:
                // Missing keys fall back to empty strings, which are still passed to loginIm; a
                // rejected login then goes down the logout path.
                String identify = SharedPreferencesUtil.getString("identify", "");
                String userSig = SharedPreferencesUtil.getString("userSig", "");
                LoginBusiness.loginIm(identify, userSig,new TIMCallBack() {
                        @Override
                        public void onError(int code, String error) {
                            Toast.makeText(DialogActivity.this, DialogActivity.this.getString(R.string.login_error),Toast.LENGTH_SHORT).show();
                            // A failed re-login is handled like pressing cancel: saved credentials
                            // are dropped and the user ends up on the login screen.
                            onLlLogoutClicked();
                        }

                        @Override
                        public void onSuccess() {
                            Toast.makeText(DialogActivity.this, DialogActivity.this.getString(R.string.login_succ),Toast.LENGTH_SHORT).show();
                            //离线推送注册，按设备厂商区分
                            String deviceMan = android.os.Build.MANUFACTURER;
                            // shouldMiInit limits Mi push registration to the app's main process;
                            // manufacturers other than the two checked get no push registration
                            // here.
                            if(deviceMan.equals("Xiaomi") && shouldMiInit()){
                            //小米离线推送注册接口
                            MiPushClient.registerPush(getApplicationContext(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
                            }else if(deviceMan.equals("HUAWEI")){
                            //华为离线推送注册接口
                            PushManager.requestToken(getApplicationContext());
                            }
                            // Finishing happens here only on a successful login; the error path
                            // finishes later, inside logout().
                            finish();
                        }
                    });
                break;
            case R.id.btnCancel:
                onLlLogoutClicked();
                break;
            default:
                break;
        }
    }
    /**
     * The four locally stored account entries are removed before the network logout, so they are
     * gone even if that logout fails.
     */
    private void onLlLogoutClicked() {
        SpUtil.getInstance(this).remove("user_id");
        SpUtil.getInstance(this).remove("password");
        SpUtil.getInstance(this).remove("username");
        SpUtil.getInstance(this).remove("avatar");
        loginOut();
    }
    private void loginOut() {
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String error) {
                // On failure the activity stays open and the IM caches are kept; only this toast
                // is shown.
                Toast.makeText(DialogActivity.this,getResources().getString(R.string.setting_logout_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                logout();
            }
        });
    }
    /**
     * Runs only from the successful logout callback. Clearing TLS, the user id and the singleton
     * caches before going to the login screen keeps the next login from seeing the previous user's
     * data. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the
     * task.
     */
    public void logout() {
        //注销成功，去除相关用户的数据缓存。
        TlsBusiness.logout(UserInfo.getInstance().getId());
        UserInfo.getInstance().setId(null);
        MessageEvent.getInstance().clear();
        FriendshipInfo.getInstance().clear();
        GroupInfo.getInstance().clear();

        //跳转到登录界面
        finish();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Returns true when a running process has this process's pid and a name equal to the package
     * name, meaning the code runs in the main process. Any other process of the app, or an empty
     * list, gives false.
     */
    private boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
