/*
 * Binds the LinearLayout with id layout_web_view to AgentWebViewFragment.layoutWebView, and throws
 * if the view is missing. unbind clears that field and the target, so a second call throws
 * IllegalStateException.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class AgentWebViewFragment_ViewBinding implements Unbinder {
  private AgentWebViewFragment target;

  public AgentWebViewFragment_ViewBinding(AgentWebViewFragment target, View source) {
    this.target = target;

    target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layout_web_view, "field 'layoutWebView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgentWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWebView = null;
  }
}
