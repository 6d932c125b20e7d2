/*
 * Connects ResourceFragment's refreshRecyclerView field to the refresh_recycler_view view found in
 * the given root, requiring it to exist as a RefreshRecyclerView. unbind nulls the field and the
 * target, so a second call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ResourceFragment_ViewBinding implements Unbinder {
  private ResourceFragment target;

  public ResourceFragment_ViewBinding(ResourceFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
