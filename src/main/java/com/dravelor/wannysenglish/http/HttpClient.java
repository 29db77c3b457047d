/*
 * Wraps one shared OkHttp client. Each public method serializes a BaseSend with Gson, sends it by
 * GET with the JSON in the query, by form POST, or as a multipart upload, then hands the call to
 * enqueue. enqueue runs on OkHttp's worker thread: it reads the body, checks the HTTP code and the
 * status field of BaseReceive, parses into the caller's class and posts the result to the main
 * thread. The first Context given to getInstance fixes the base URL for the life of the process.
 */
package com.dravelor.wannysenglish.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.BaseReceive;
import com.dravelor.wannysenglish.http.model.send.BaseSend;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * Sends each request to the backend as JSON and hands the answer to the listener on the main
 * thread. The backend's address is the setting server_url, or the system property wanny.server.
 */
public class HttpClient {

    /**
     * Both callbacks are posted to the main thread, so they may touch views directly.
     */
    public interface OnRequestListener<T> {
        void onRequestFail(String msg);

        void onRequestSuccess(T entity);
    }

    private static final String NETWORK_ERROR = "网络连接失败";
    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String baseUrl;

    private HttpClient(Context context) {
        // The system property, when set, wins over the resource; paths are appended with no
        // separator, so the base must end with '/', e.g. "x/" gives "x/api".
        baseUrl = System.getProperty("wanny.server", context.getString(R.string.server_url));
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Synchronized so two threads cannot each build an instance; keeping the application context
     * stops the singleton from holding an Activity.
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context.getApplicationContext());
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * cls and listener may be null when the caller doesn't read the answer.
     */
    public <T> void doRequestGet(BaseSend send, Class<T> cls, OnRequestListener<T> listener) {
        String url;
        try {
            // The whole request is one query parameter, e.g. {"a":1} is sent as
            // api?json=%7B%22a%22%3A1%7D.
            url = baseUrl + "api?json=" + URLEncoder.encode(gson.toJson(send), "UTF-8");
        } catch (IOException e) {
            // UnsupportedEncodingException is an IOException, and UTF-8 is a charset every Java
            // platform must support.
            throw new IllegalStateException(e);
        }
        enqueue(new Request.Builder().url(url).get().build(), cls, listener);
    }

    /**
     * As doRequestGet, with the request in the body rather than the address, for requests that
     * carry a password.
     */
    public <T> void doRequestPost(BaseSend send, Class<T> cls, OnRequestListener<T> listener) {
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("json", gson.toJson(send))
                .build();
        enqueue(new Request.Builder().url(baseUrl + "api").post(body).build(), cls, listener);
    }

    public <T> void uploadFileRequest(BaseSend send, FileParam param, Class<T> cls, OnRequestListener<T> listener) {
        File file = new File(param.getPath());
        // A null fileName falls back to the name on disk, e.g. path /sdcard/a.mp3 sends a.mp3.
        String fileName = param.getFileName() != null ? param.getFileName() : file.getName();
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("json", gson.toJson(send))
                .addFormDataPart(param.getName(), fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(new Request.Builder().url(baseUrl + "api").post(body).build(), cls, listener);
    }

    private <T> void enqueue(Request request, final Class<T> cls, final OnRequestListener<T> listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(listener, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read before the status check; OkHttp lets a body be read only once.
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    fail(listener, NETWORK_ERROR);
                    return;
                }
                // Only the common envelope is parsed first: status 1 means success, and any other
                // status sends the server's msg to onRequestFail.
                BaseReceive<?> head = gson.fromJson(json, BaseReceive.class);
                if (head == null || head.getStatus() != 1) {
                    fail(listener, head == null ? NETWORK_ERROR : head.getMsg());
                    return;
                }
                // The same JSON is then parsed again into the caller's class; when cls is null,
                // the listener receives null.
                final T entity = cls == null ? null : gson.fromJson(json, cls);
                if (listener != null) {
                    // The result is posted to the main looper because OkHttp runs this callback on
                    // its own thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestSuccess(entity);
                        }
                    });
                }
            }
        });
    }

    /**
     * With a null listener, a failure is dropped without any report.
     */
    private void fail(final OnRequestListener<?> listener, final String msg) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFail(msg);
                }
            });
        }
    }
}
