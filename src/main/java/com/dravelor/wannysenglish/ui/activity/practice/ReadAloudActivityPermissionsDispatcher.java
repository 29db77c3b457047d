/*
 * Gates ReadAloudActivity.initView behind recording and external-storage permission.
 * initViewWithCheck calls it at once when both are held and otherwise requests them under code 5.
 * onRequestPermissionsResult calls initView only when that code returns with every result granted.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReadAloudActivityPermissionsDispatcher {
  private static final int REQUEST_INITVIEW = 5;

  private static final String[] PERMISSION_INITVIEW = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ReadAloudActivityPermissionsDispatcher() {
  }

  static void initViewWithCheck(ReadAloudActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITVIEW)) {
      target.initView();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITVIEW, REQUEST_INITVIEW);
    }
  }

  static void onRequestPermissionsResult(ReadAloudActivity target, int requestCode,
                                         int[] grantResults) {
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
