/*
 * Checks the recording and storage permissions for HTXSActivity, either calling its initData at
 * once or requesting them and calling initData when the result shows both granted.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HTXSActivityPermissionsDispatcher {
    /**
     * The request code tags the permission request so onRequestPermissionsResult can route its
     * answer back here.
     */
    private static final int REQUEST_INITDATA = 2;

    private static final String[] PERMISSION_INITDATA = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private HTXSActivityPermissionsDispatcher() {
    }

    static void initDataWithCheck(@NonNull HTXSActivity target) {
        // If both are held, setup runs immediately. Otherwise the request is asynchronous and the
        // answer arrives through the activity's onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDATA)) {
            target.initData();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITDATA, REQUEST_INITDATA);
        }
    }


    static void onRequestPermissionsResult(@NonNull HTXSActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITDATA:
                // initData runs only when every requested permission was granted; denial is left
                // to the activity's own handlers.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initData();
                }
                break;
            default:
                break;
        }
    }
}
