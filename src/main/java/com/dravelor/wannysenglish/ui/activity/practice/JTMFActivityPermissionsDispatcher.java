/*
 * Routes JTMFActivity.initData through a runtime permission check for audio recording and external
 * storage writes. initDataWithCheck calls initData at once when both permissions are held, and
 * otherwise requests them with code 3. onRequestPermissionsResult calls initData only for that
 * code, and only when every permission was granted.
 */
package com.dravelor.wannysenglish.ui.activity.practice;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class JTMFActivityPermissionsDispatcher {
  private static final int REQUEST_INITDATA = 3;

  private static final String[] PERMISSION_INITDATA = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private JTMFActivityPermissionsDispatcher() {
  }

  static void initDataWithCheck(JTMFActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDATA)) {
      target.initData();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITDATA, REQUEST_INITDATA);
    }
  }

  static void onRequestPermissionsResult(JTMFActivity target, int requestCode, int[] grantResults) {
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
