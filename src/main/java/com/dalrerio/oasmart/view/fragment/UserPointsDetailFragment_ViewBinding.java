package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

/**
 * Binds the list view by id; the layout must contain it.
 */
public class UserPointsDetailFragment_ViewBinding implements Unbinder {
  private UserPointsDetailFragment target;

  public UserPointsDetailFragment_ViewBinding(UserPointsDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserPointsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
