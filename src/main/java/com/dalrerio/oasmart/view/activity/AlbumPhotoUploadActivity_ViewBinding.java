/*
 * Binds four views of AlbumPhotoUploadActivity (a refresh list, two text views and a bottom bar)
 * into its fields, and clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view. Each lookup fails with an exception if the view is missing or has
 * a different type, so the layout must contain all four ids.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class AlbumPhotoUploadActivity_ViewBinding implements Unbinder {
  private AlbumPhotoUploadActivity target;

  /**
   * Uses the window's decor view as the search root, so it only finds the views after the
   * activity's content view has been set.
   */
  public AlbumPhotoUploadActivity_ViewBinding(AlbumPhotoUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumPhotoUploadActivity_ViewBinding(AlbumPhotoUploadActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumPhotoUploadActivity target = this.target;
    // Only one unbind is allowed: the target is cleared before the fields are nulled, so a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.tv_look = null;
    target.tv_submit = null;
    target.ll_bottom = null;
  }
}
