/*
 * Binds GroupCorcernFragment's refreshing list, notice text and notice container by id with
 * ButterKnife, and unbind nulls those three fields on the fragment. Each lookup throws
 * IllegalStateException naming the field if the view is missing or of another type.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class GroupCorcernFragment_ViewBinding implements Unbinder {
  private GroupCorcernFragment target;

  public GroupCorcernFragment_ViewBinding(GroupCorcernFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupCorcernFragment target = this.target;
    // Only the first unbind succeeds; after it the stored fragment reference is null and later
    // calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.tvNotice = null;
    target.rlNotice = null;
  }
}
