/*
 * Looks up the ranking fragment's title text and refreshing list by id in the given root and
 * assigns both to the fragment, failing at once if either view is missing or has the wrong type.
 * unbind nulls both fields again and throws if it is called a second time.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class IntegralScoreSortFragment_ViewBinding implements Unbinder {
  private IntegralScoreSortFragment target;

  public IntegralScoreSortFragment_ViewBinding(IntegralScoreSortFragment target, View source) {
    this.target = target;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralScoreSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.refreshRecyclerView = null;
  }
}
