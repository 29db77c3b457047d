package com.dravelor.wannysenglish.http.model.receive;

/**
 * One answer: status 1 is success and data holds the payload; otherwise msg names the error.
 */
public class BaseReceive<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
