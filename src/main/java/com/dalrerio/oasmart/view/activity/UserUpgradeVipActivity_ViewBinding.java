/*
 * Wires the views of UserUpgradeVipActivity. The constructor looks up the title bar, status bar
 * placeholder, back button and refresh list by id in the source view and assigns them to the
 * activity's fields, and unbind clears them again. The one-argument constructor uses the window's
 * decor view as the source.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class UserUpgradeVipActivity_ViewBinding implements Unbinder {
  private UserUpgradeVipActivity target;

  public UserUpgradeVipActivity_ViewBinding(UserUpgradeVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserUpgradeVipActivity_ViewBinding(UserUpgradeVipActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // without these views fails here rather than later.
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'layoutTitleBar'", LinearLayout.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", FrameLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserUpgradeVipActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBar = null;
    target.statusBar = null;
    target.layoutBack = null;
    target.refreshRecyclerView = null;
  }
}
