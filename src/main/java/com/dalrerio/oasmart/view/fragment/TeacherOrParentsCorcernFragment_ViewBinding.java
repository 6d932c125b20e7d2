/*
 * Connects TeacherOrParentsCorcernFragment to its three views: the constructor looks each one up
 * by id in source, and unbind clears them again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class TeacherOrParentsCorcernFragment_ViewBinding implements Unbinder {
  private TeacherOrParentsCorcernFragment target;

  public TeacherOrParentsCorcernFragment_ViewBinding(TeacherOrParentsCorcernFragment target,
      View source) {
    this.target = target;

    // Each lookup is required and cast to the given type; the quoted field name identifies which
    // binding failed if the id is missing or of the wrong type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherOrParentsCorcernFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are torn down.
    target.refreshRecyclerView = null;
    target.rlNotice = null;
    target.tvNotice = null;
  }
}
