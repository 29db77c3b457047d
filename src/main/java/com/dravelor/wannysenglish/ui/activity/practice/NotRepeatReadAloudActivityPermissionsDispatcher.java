/*
 * Gates NotRepeatReadAloudActivity.initView behind the record and storage permissions:
 * initViewWithCheck calls it at once when both are held, otherwise requests them with code 4.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// This is generated code, do not modify!

final class NotRepeatReadAloudActivityPermissionsDispatcher {
  private static final int REQUEST_INITVIEW = 4;

  private static final String[] PERMISSION_INITVIEW = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private NotRepeatReadAloudActivityPermissionsDispatcher() {
  }

  static void initViewWithCheck(NotRepeatReadAloudActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITVIEW)) {
      target.initView();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITVIEW, REQUEST_INITVIEW);
    }
  }

  static void onRequestPermissionsResult(NotRepeatReadAloudActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITVIEW:
      // Runs initView only when every requested permission was granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initView();
      }
      break;
      default:
      break;
    }
  }
}
