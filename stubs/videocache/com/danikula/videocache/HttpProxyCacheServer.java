/*
 * Stand-in of AndroidVideoCache (not served): no local cache; it hands back the URL, which plays
 * as it is.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
