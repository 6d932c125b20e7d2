/*
 * Binds the layout_web_view view of TentXWebViewFragment into its layoutWebView field and clears
 * it again on unbind. findRequiredViewAsType fails if the view is missing or is not a
 * LinearLayout, and a second unbind throws.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class TentXWebViewFragment_ViewBinding implements Unbinder {
  private TentXWebViewFragment target;

  public TentXWebViewFragment_ViewBinding(TentXWebViewFragment target, View source) {
    this.target = target;

    target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layout_web_view, "field 'layoutWebView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TentXWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWebView = null;
  }
}
