/*
 * Binds and clears DiscoveryInfoActivity's webviewContent field. Binding searches the activity's
 * decor view for webview_content, which must exist and be a WebView.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravelor.wannysenglish.R;

public class DiscoveryInfoActivity_ViewBinding implements Unbinder {
  private DiscoveryInfoActivity target;

  @UiThread
  public DiscoveryInfoActivity_ViewBinding(DiscoveryInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryInfoActivity_ViewBinding(DiscoveryInfoActivity target, View source) {
    this.target = target;

    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webviewContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryInfoActivity target = this.target;
    // A second unbind throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewContent = null;
  }
}
