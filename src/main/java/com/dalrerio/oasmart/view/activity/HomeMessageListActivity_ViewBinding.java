/*
 * Finds the RefreshRecyclerView with id rv_mess under a root view, by default the window decor
 * view, and stores it in HomeMessageListActivity.rvMessage. Construction throws if the view is
 * missing or has a different type. unbind nulls the field and throws on a second call because the
 * target is cleared the first time.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class HomeMessageListActivity_ViewBinding implements Unbinder {
  private HomeMessageListActivity target;

  public HomeMessageListActivity_ViewBinding(HomeMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeMessageListActivity_ViewBinding(HomeMessageListActivity target, View source) {
    this.target = target;

    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_mess, "field 'rvMessage'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
  }
}
