/*
 * Looks up the refresh list view by id in the root view for a BrandMallProductCommentFragment,
 * assigns it to the fragment's field, and on unbind drops the reference.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallProductCommentFragment_ViewBinding implements Unbinder {

  private BrandMallProductCommentFragment target;

  public BrandMallProductCommentFragment_ViewBinding(BrandMallProductCommentFragment target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandMallProductCommentFragment target = this.target;
    // A binding can be cleared once; a repeated unbind fails here because target was already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
