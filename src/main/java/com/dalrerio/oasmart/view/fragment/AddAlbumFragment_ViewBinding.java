/*
 * Connects AddAlbumFragment's refreshRecyclerView field to its view and clears that link again on
 * unbind.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class AddAlbumFragment_ViewBinding implements Unbinder {
  private AddAlbumFragment target;

  public AddAlbumFragment_ViewBinding(AddAlbumFragment target, View source) {
    this.target = target;

    // Fails at once if the layout has no refresh_recycler_view, or if that view is not a
    // RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddAlbumFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
