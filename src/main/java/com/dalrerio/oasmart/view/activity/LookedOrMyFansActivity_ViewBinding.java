/*
 * Binds LookedOrMyFansActivity's one list view and clears it again. The single-argument
 * constructor searches from the window's decor view. unbind may run only once, and a second call
 * throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class LookedOrMyFansActivity_ViewBinding implements Unbinder {
  private LookedOrMyFansActivity target;

  public LookedOrMyFansActivity_ViewBinding(LookedOrMyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookedOrMyFansActivity_ViewBinding(LookedOrMyFansActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    LookedOrMyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
