/*
 * Binds MsgFragment's web view field to the view with id base_tbc_webview and clears it again on
 * unbind; findRequiredViewAsType throws if that view is missing or of another type.
 */
package com.privavan.tm.index.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privavan.tm.R;
import com.privavan.tm.app.x5.X5WebView;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.base_tbc_webview, "field 'mWebView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
