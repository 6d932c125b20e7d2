/*
 * Binds OneCardPassInfoActivity's RefreshRecyclerView field by view id, searching the window's
 * decor view unless another root is given. unbind clears the field and the target reference, and a
 * second call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class OneCardPassInfoActivity_ViewBinding implements Unbinder {
  private OneCardPassInfoActivity target;

  public OneCardPassInfoActivity_ViewBinding(OneCardPassInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneCardPassInfoActivity_ViewBinding(OneCardPassInfoActivity target, View source) {
    this.target = target;

    // Butter Knife throws if no view with this id exists under source.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    OneCardPassInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
