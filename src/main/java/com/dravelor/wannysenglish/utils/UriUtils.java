package com.dravelor.wannysenglish.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class UriUtils {

    /** A content URI for the app's file, which other apps (camera, cropper, player) may open. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
