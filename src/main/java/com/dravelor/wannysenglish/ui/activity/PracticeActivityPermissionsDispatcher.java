/*
 * Guards initData behind the recording and external-storage permissions: it runs at once when both
 * are held, and otherwise the system is asked for them under request code 6. The result handler
 * acts only on that code and calls initData only when every result is a grant.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PracticeActivityPermissionsDispatcher {
    private static final String[] PERMISSION_INITDATA = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_INITDATA = 6;

    private PracticeActivityPermissionsDispatcher() {
    }

    static void initDataWithCheck(PracticeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDATA)) {
            target.initData();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITDATA, REQUEST_INITDATA);
        }
    }

    static void onRequestPermissionsResult(PracticeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITDATA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initData();
                }
                break;
            default:
                break;
        }
    }
}
