/*
 * Connects the activity's refreshRecyclerView field to the view with id refresh_recycler_view. The
 * view is looked up in the window's decor view unless another root is given, and it must be a
 * RefreshRecyclerView. unbind clears that field and the stored target.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class HomeworkStatisticsParentActivity_ViewBinding implements Unbinder {
  private HomeworkStatisticsParentActivity target;

  public HomeworkStatisticsParentActivity_ViewBinding(HomeworkStatisticsParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkStatisticsParentActivity_ViewBinding(HomeworkStatisticsParentActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeworkStatisticsParentActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
