/*
 * Binds three views of SelectThemeActivity by id: ll_tab as a LinearLayout, rv_tab as a
 * RecyclerView and refresh_recycler_view as a RefreshRecyclerView. It searches under the window's
 * decor view unless another root is given. unbind sets those fields and the stored target to null,
 * and throws IllegalStateException if it is called again.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class SelectThemeActivity_ViewBinding implements Unbinder {
  private SelectThemeActivity target;

  @UiThread
  public SelectThemeActivity_ViewBinding(SelectThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectThemeActivity_ViewBinding(SelectThemeActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a view of another type fails the whole bind.
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tab = null;
    target.rvTab = null;
    target.refreshRecyclerView = null;
  }
}
