/*
 * Finds the RecyclerView with id recycler_view under a root view, by default the window decor
 * view, and stores it in HomeMoreFunctionActivity.recyclerView. A missing or wrongly typed view
 * makes the constructor throw. unbind clears the target reference before nulling the field, so a
 * second call throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class HomeMoreFunctionActivity_ViewBinding implements Unbinder {
  private HomeMoreFunctionActivity target;

  public HomeMoreFunctionActivity_ViewBinding(HomeMoreFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeMoreFunctionActivity_ViewBinding(HomeMoreFunctionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeMoreFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
