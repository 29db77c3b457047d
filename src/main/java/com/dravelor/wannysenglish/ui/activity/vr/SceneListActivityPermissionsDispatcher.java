/*
 * Decides when SceneListActivity.initView runs. It runs at once if audio recording and external
 * storage are already granted, or later, after the system prompt answers request code 9 with
 * results that PermissionUtils.verifyPermissions accepts. Denials are not handled here.
 */
package com.dravelor.wannysenglish.ui.activity.vr;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SceneListActivityPermissionsDispatcher {
    private static final int REQUEST_INITVIEW = 9;

    private static final String[] PERMISSION_INITVIEW = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SceneListActivityPermissionsDispatcher() {
    }

    static void initViewWithCheck(SceneListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITVIEW)) {
            target.initView();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITVIEW, REQUEST_INITVIEW);
        }
    }

    static void onRequestPermissionsResult(SceneListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITVIEW:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initView();
                }
                break;
            // Answers to any other request code are ignored.
            default:
                break;
        }
    }
}
