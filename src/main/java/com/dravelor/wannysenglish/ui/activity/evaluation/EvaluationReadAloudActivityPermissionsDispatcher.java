/*
 * Checks the recording and external-storage permissions before the activity builds its view.
 * initViewWithCheck calls initView at once when both are held, and otherwise requests them under
 * code 1. onRequestPermissionsResult then calls initView only when that request returns with every
 * permission granted, and ignores other codes.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// 权限申请
final class EvaluationReadAloudActivityPermissionsDispatcher {
    private static final int REQUEST_INITVIEW = 1;

    private static final String[] PERMISSION_INITVIEW = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private EvaluationReadAloudActivityPermissionsDispatcher() {
    }

    static void initViewWithCheck(EvaluationReadAloudActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITVIEW)) {
            target.initView();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITVIEW, REQUEST_INITVIEW);
        }
    }

    static void onRequestPermissionsResult(EvaluationReadAloudActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITVIEW:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initView();
                }
                break;
            default:
                break;
        }
    }
}
