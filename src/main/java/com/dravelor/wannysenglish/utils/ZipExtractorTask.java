/*
 * onPreExecute shows a non-cancellable dialog on the UI thread. doInBackground walks every entry,
 * making directories and copying files. It skips entries that resolve outside the target folder
 * and, unless replaceAll is set, files already there. After each entry it publishes a percent,
 * which onProgressUpdate sets on the dialog, and onPostExecute dismisses the dialog.
 */
package com.dravelor.wannysenglish.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file into a folder in the background, showing its progress in a dialog.
 * Returns the number of bytes written, or -1 when the zip can't be read.
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

    private static final String TAG = "ZipExtractorTask";
    private final File mInput;
    private final File mOutput;
    private final Context mContext;
    private final boolean mReplaceAll;
    /**
     * Created in onPreExecute; the progress and finish callbacks depend on it existing.
     */
    private ProgressDialog mDialog;

    /**
     * @param replaceAll whether files already in the folder are overwritten
     */
    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
        mInput = new File(in);
        mOutput = new File(out);
        mContext = context;
        mReplaceAll = replaceAll;
    }

    @Override
    protected void onPreExecute() {
        mDialog = new ProgressDialog(mContext);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setTitle("正在解压");
        mDialog.setCancelable(false);
        mDialog.setMax(100);
        mDialog.show();
    }

    @Override
    protected Long doInBackground(Void... params) {
        long written = 0;
        // Any IOException aborts the whole task with -1, and files already written stay; the zip
        // is closed either way.
        try (ZipFile zip = new ZipFile(mInput)) {
            int count = zip.size();
            int done = 0;
            // The trailing separator keeps a sibling folder such as "out2" from passing the prefix
            // check for "out".
            String root = mOutput.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(mOutput, entry.getName());
                // The canonical path resolves ".." in entry names, so an entry that would land
                // outside the folder is logged and skipped.
                if (!file.getCanonicalPath().startsWith(root)) {
                    Log.w(TAG, "skip entry outside folder: " + entry.getName());
                } else if (entry.isDirectory()) {
                    file.mkdirs();
                } else if (mReplaceAll || !file.exists()) {
                    // Parents are made here because a zip may hold file entries with no entries
                    // for their directories.
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            written += len;
                        }
                    }
                }
                // Progress counts entries, not bytes: 4 entries give 25, 50, 75 and 100. An empty
                // zip never enters the loop, so count is never divided by as 0.
                publishProgress(++done * 100 / count);
            }
        } catch (IOException e) {
            Log.e(TAG, "unzip " + mInput, e);
            return -1L;
        }
        // Counts only bytes actually copied; skipped entries and directories add nothing.
        return written;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Long result) {
        // Guarded so the dialog is dismissed only while it is still showing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
