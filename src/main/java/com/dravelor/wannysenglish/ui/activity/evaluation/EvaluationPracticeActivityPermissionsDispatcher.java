/*
 * Runs the evaluation screen's initData only once both audio recording and external storage
 * writing are granted. initDataWithCheck either calls it at once or asks the system, and
 * onRequestPermissionsResult calls it when the answer to that request comes back.
 */
package com.dravelor.wannysenglish.ui.activity.evaluation;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EvaluationPracticeActivityPermissionsDispatcher {
  private static final int REQUEST_INITDATA = 0;

  private static final String[] PERMISSION_INITDATA = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private EvaluationPracticeActivityPermissionsDispatcher() {
  }

  static void initDataWithCheck(EvaluationPracticeActivity target) {
    // Both permissions must already be held; if either one is missing, the request asks for the
    // whole array again.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDATA)) {
      target.initData();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITDATA, REQUEST_INITDATA);
    }
  }

  static void onRequestPermissionsResult(EvaluationPracticeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITDATA:
        // On denial nothing runs and nothing is retried, and results for any other request code
        // fall through to the default case.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initData();
        }
        break;
      default:
        break;
    }
  }
}
