/*
 * Gates the two avatar sources behind the camera and external-storage permissions. Each
 * ...WithCheck call runs the activity method at once when both permissions are held, or requests
 * them with its own request code. onRequestPermissionsResult maps that code back and reruns the
 * action only if every result is a grant.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
  /**
   * Both actions need the same two permissions; codes 7 and 8 only tell the two pending requests
   * apart when the reply arrives.
   */
  private static final String[] PERMISSION_TOTAKEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_TOTAKEPHOTO = 7;

  private static final String[] PERMISSION_TOCHOOSEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_TOCHOOSEPHOTO = 8;

  private UserInfoActivityPermissionsDispatcher() {
  }

  static void toTakePhotoWithCheck(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOTAKEPHOTO)) {
      target.toTakePhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOTAKEPHOTO, REQUEST_TOTAKEPHOTO);
    }
  }

  static void toChoosePhotoWithCheck(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOCHOOSEPHOTO)) {
      target.toChoosePhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOCHOOSEPHOTO, REQUEST_TOCHOOSEPHOTO);
    }
  }

  /**
   * Denials fall through with no call. UserInfoActivity shows the denial toasts in its own loop
   * after this method returns.
   */
  static void onRequestPermissionsResult(UserInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOTAKEPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.toTakePhoto();
      }
      break;
      case REQUEST_TOCHOOSEPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.toChoosePhoto();
      }
      break;
      default:
      break;
    }
  }
}
