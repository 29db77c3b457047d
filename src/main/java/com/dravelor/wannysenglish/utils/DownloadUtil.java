/*
 * A single shared OkHttp client queues the request. On the response callback the body is streamed
 * into the target file in 8 KB chunks, and percent progress is posted to the main thread only when
 * it changes. Success is posted after the file is closed. Any failure deletes the file and posts
 * onDownloadFailed, so every listener callback runs on the main looper through one handler.
 */
package com.dravelor.wannysenglish.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file into a folder, reporting progress and the outcome on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress percent downloaded, 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * Synchronized, so concurrent first calls still build one instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves URL as SAVEDIR/NAME, making the folder if needed.
     */
    public void download(String url, final String saveDir, final String name, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network failure before any response; no file has been opened.
                failed(listener, e);
            }

            @Override
            public void onResponse(Response response) {
                File dir = new File(saveDir);
                final File file = new File(dir, name);
                try {
                    if (!response.isSuccessful()) {
                        // The body is closed here because its stream will never be read.
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        response.body().close();
                        throw new IOException("cannot make " + dir);
                    }
                    // contentLength is -1 when the server sends no length, and progress then stays
                    // at 0.
                    long total = response.body().contentLength();
                    long sum = 0;
                    // Starting at -1 makes the first chunk always post, even at 0 percent.
                    int shown = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream is = response.body().byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Example: with total 200000 and sum 8192, 819200 / 200000 gives 4
                            // percent; the check below posts only when the percent moves.
                            final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Posted after try-with-resources has closed both streams, so the listener
                    // gets a complete file.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Removes a partly written file so a failed download leaves nothing
                    // half-written behind.
                    file.delete();
                    failed(listener, e);
                }
            }
        });
    }

    private void failed(final OnDownloadListener listener, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }
}
