/*
 * Assigns the content container that the reader view is added into, and clears it on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class PreviewsFileActivity_ViewBinding implements Unbinder {
  private PreviewsFileActivity target;

  public PreviewsFileActivity_ViewBinding(PreviewsFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewsFileActivity_ViewBinding(PreviewsFileActivity target, View source) {
    this.target = target;

    // Throws if rl_content is missing or is not a RelativeLayout.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PreviewsFileActivity target = this.target;
    // A second unbind throws because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
  }
}
