/*
 * Binds the RefreshRecyclerView field of HomeworkStatisticsActivity by id and clears it in unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class HomeworkStatisticsActivity_ViewBinding implements Unbinder {
  private HomeworkStatisticsActivity target;

  @UiThread
  public HomeworkStatisticsActivity_ViewBinding(HomeworkStatisticsActivity target) {
    // Defaults the root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatisticsActivity_ViewBinding(HomeworkStatisticsActivity target, View source) {
    this.target = target;

    // Throws if refresh_recycler_view is missing from the layout or is not a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStatisticsActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
