/*
 * Binds the RefreshRecyclerView with id refresh_recycler_view to
 * ClassAlbumActivity.refreshRecyclerView and releases it in unbind. Without a source view it
 * searches the activity's decor view, so the content layout must be set first. A missing or
 * differently typed view makes findRequiredViewAsType throw, and a second unbind throws
 * IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ClassAlbumActivity_ViewBinding implements Unbinder {
  private ClassAlbumActivity target;

  @UiThread
  public ClassAlbumActivity_ViewBinding(ClassAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAlbumActivity_ViewBinding(ClassAlbumActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
