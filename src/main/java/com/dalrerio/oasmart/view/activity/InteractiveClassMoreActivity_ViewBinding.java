package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class InteractiveClassMoreActivity_ViewBinding implements Unbinder {
  private InteractiveClassMoreActivity target;

  public InteractiveClassMoreActivity_ViewBinding(InteractiveClassMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InteractiveClassMoreActivity_ViewBinding(InteractiveClassMoreActivity target, View source) {
    this.target = target;
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    InteractiveClassMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
