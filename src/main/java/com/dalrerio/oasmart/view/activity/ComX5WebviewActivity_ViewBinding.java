/*
 * Looks up the title bar, web container, WebView and progress bar of ComX5WebviewActivity by id,
 * searching either the window's decor view or a given root, and clears them again in unbind. Each
 * lookup throws if the view is missing or is of another type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

public class ComX5WebviewActivity_ViewBinding implements Unbinder {
  private ComX5WebviewActivity target;

  public ComX5WebviewActivity_ViewBinding(ComX5WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComX5WebviewActivity_ViewBinding(ComX5WebviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.layoutWebContainer = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'layoutWebContainer'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ComX5WebviewActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layoutWebContainer = null;
    target.webView = null;
    target.progressbar = null;
  }
}
