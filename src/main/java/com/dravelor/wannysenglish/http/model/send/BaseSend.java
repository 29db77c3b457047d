package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

import com.dravelor.wannysenglish.utils.SpUtil;

/**
 * One request: its pack number names it, the token is the signed-in user's login_credentials,
 * and data carries its fields. HttpClient sends the whole object as JSON.
 */
public abstract class BaseSend<T> {

    private String pack_no;
    private String token;
    private T data;

    /** For requests sent before signing in (login, codes, register, password reset). */
    public BaseSend() {
        setPack_no();
    }

    public BaseSend(Context context) {
        this();
        token = SpUtil.getInstance(context).getString("user_id", "");
    }

    protected abstract String getPackNo();

    public void setPack_no() {
        pack_no = getPackNo();
    }

    public String getPack_no() {
        return pack_no;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
