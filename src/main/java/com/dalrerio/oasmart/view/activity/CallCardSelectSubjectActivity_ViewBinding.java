/*
 * Binds CallCardSelectSubjectActivity's rvTab and flContainer fields from the decor view or a
 * given root, and nulls them on unbind. A missing or mistyped view id fails at bind time, and
 * unbinding twice throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class CallCardSelectSubjectActivity_ViewBinding implements Unbinder {
  private CallCardSelectSubjectActivity target;

  public CallCardSelectSubjectActivity_ViewBinding(CallCardSelectSubjectActivity target) {
    // The decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CallCardSelectSubjectActivity_ViewBinding(CallCardSelectSubjectActivity target,
      View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CallCardSelectSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat unbind fails the check above.
    this.target = null;

    target.rvTab = null;
    target.flContainer = null;
  }
}
