/*
 * Collects the old password, the new password and its confirmation, and checks them locally in a
 * fixed order, stopping at the first failure with a toast. If all pass, the three values are
 * POSTed to the server. Known server error codes become readable messages. On success the user is
 * sent to LoginActivity in a fresh task.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.CommonReceive;
import com.dravelor.wannysenglish.http.model.send.ModifyPasswordSend;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.Validator;

public class PasswordModifiedActivity extends BaseActivity {
    @BindView(R.id.edit_old_password)
    EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_sure_password)
    EditText editSurePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_modify_password);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // The values are used as typed, with no trimming, so spaces count toward the Validator
        // check and the equality test.
        String oldPasswordString = editOldPassword.getText().toString();
        String newPasswordString = editNewPassword.getText().toString();
        String surePasswordString = editSurePassword.getText().toString();


        // Checks run in order: the three empty checks, then the three format checks, then the
        // match check. For example, if the old password is "abc" and the confirm field is empty,
        // the empty-field message wins over the format one.
        if (TextUtils.isEmpty(oldPasswordString)) {
            ToastUtil.show(this, "请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPasswordString)) {
            ToastUtil.show(this, "请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(surePasswordString)) {
            ToastUtil.show(this, "请输入新密码");
            return;
        }

        // The old password is only format-checked here; whether it matches the stored one is
        // decided by the server, which answers "opwd_error".
        if (!Validator.isPassword(oldPasswordString)) {
            ToastUtil.show(this, "输入的旧密码不正确");
            return;
        }

        if (!Validator.isPassword(newPasswordString)) {
            ToastUtil.show(this, "输入的新密码格式不正确");
            return;
        }

        if (!Validator.isPassword(surePasswordString)) {
            ToastUtil.show(this, "输入的确认密码格式不正确");
            return;
        }

        // This is an exact, case-sensitive comparison; "Abc12345" and "abc12345" count as
        // different.
        if (!newPasswordString.equals(surePasswordString)) {
            ToastUtil.show(this, "新密码与确认密码不一致");
            return;
        }
        modifyPasswordRequest();
    }

    /**
     * Reads the fields again instead of taking the validated strings, which gives the same values
     * because it is called directly after validation in the same click.
     */
    private void modifyPasswordRequest() {
        showLoading();
        ModifyPasswordSend send = new ModifyPasswordSend(this);
        ModifyPasswordSend.ModifyPassword sendData = new ModifyPasswordSend.ModifyPassword();
        sendData.setOpwd(editOldPassword.getText().toString());
        sendData.setNpwd(editNewPassword.getText().toString());
        sendData.setConfirm_password(editSurePassword.getText().toString());
        send.setData(sendData);
        HttpClient.getInstance(this).doRequestPost(send, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {
            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                // A null or empty message shows nothing; the two known codes are translated, and
                // any other text is shown as received.
                if (!TextUtils.isEmpty(msg)) {
                    switch (msg) {
                        case "opwd_error":
                            msg = "输入的旧密码不正确";
                            break;
                        case "update_error":
                            msg = "修改失败";
                            break;
                    }
                    ToastUtil.show(PasswordModifiedActivity.this, msg);
                }
            }

            @Override
            public void onRequestSuccess(CommonReceive entity) {
                // There is no finish() here; NEW_TASK together with CLEAR_TASK clears the existing
                // task, this activity included, and leaves LoginActivity as its root.
                dismissLoading();
                ToastUtil.show(PasswordModifiedActivity.this, "密码修改成功，请重新登录！");
                Intent intent = new Intent(PasswordModifiedActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }


}
