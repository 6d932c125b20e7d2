/*
 * Binds NewAlbumFragment's three annotated fields to views in its layout by id, throwing if a view
 * is missing or has the wrong type. unbind nulls those fields and clears the target, and calling
 * it a second time throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class NewAlbumFragment_ViewBinding implements Unbinder {
  private NewAlbumFragment target;

  public NewAlbumFragment_ViewBinding(NewAlbumFragment target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it to the field's declared type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.spinner_class = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinner_class'", MaterialSpinner.class);
    target.ll_add_album = Utils.findRequiredViewAsType(source, R.id.ll_add_album, "field 'll_add_album'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewAlbumFragment target = this.target;
    // Clearing the target first means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.spinner_class = null;
    target.ll_add_album = null;
  }
}
