/*
 * Binds the activity's fl_container field to the FrameLayout in its layout, searching the window's
 * decor view by default, and clears it on unbind; a missing or mistyped view throws during
 * binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class OldCircleRemakeActivity_ViewBinding implements Unbinder {
  private OldCircleRemakeActivity target;

  public OldCircleRemakeActivity_ViewBinding(OldCircleRemakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldCircleRemakeActivity_ViewBinding(OldCircleRemakeActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OldCircleRemakeActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
