/*
 * Builds one shared OkHttp client whose interceptor points requests for the listed VR hosts at the
 * backend's scheme, host and port; getClient hands that client to callers.
 */
package com.dravelor.wannysenglish.http;

import android.content.Context;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The client of the VR content service. Its hosts are served by the app's backend, so requests
 * to them go to the backend's address (HttpClient's server setting), keeping path and query.
 */
public class VRHttpClient {

    private static final List<String> VR_HOSTS = Arrays.asList("scenes.example", "vr.example");
    private static VRHttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    private VRHttpClient(Context context) {
        // Read once and captured by the interceptor, so later changes to HttpClient's base URL go
        // unseen by this client.
        final HttpUrl server = HttpUrl.parse(HttpClient.getInstance(context).getBaseUrl());
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.httpUrl();
                if (VR_HOSTS.contains(url.host())) {
                    url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
    }

    public static synchronized VRHttpClient getInstance(Context context) {
        if (instance == null) {
            // The application context keeps no Activity alive; the first caller's context decides
            // the server, and later ones are ignored.
            instance = new VRHttpClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Shared by every caller, so settings changed on it affect all requests.
     */
    public OkHttpClient getClient() {
        return client;
    }
}
