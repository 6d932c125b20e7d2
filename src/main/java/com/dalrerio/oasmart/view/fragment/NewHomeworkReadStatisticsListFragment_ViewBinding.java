/*
 * Butter Knife binding that finds the refresh list view in the inflated layout, assigns it to the
 * fragment's field, and sets the field back to null on unbind.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class NewHomeworkReadStatisticsListFragment_ViewBinding implements Unbinder {
  private NewHomeworkReadStatisticsListFragment target;

  public NewHomeworkReadStatisticsListFragment_ViewBinding(
      NewHomeworkReadStatisticsListFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewHomeworkReadStatisticsListFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
