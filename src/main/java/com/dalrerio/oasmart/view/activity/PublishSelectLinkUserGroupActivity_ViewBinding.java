/*
 * Binds the group activity's single refresh list field by id and sets it back to null on unbind.
 * The lookup throws when refresh_recycler_view is missing or is not a RefreshRecyclerView, and
 * unbind throws if called a second time.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class PublishSelectLinkUserGroupActivity_ViewBinding implements Unbinder {
  private PublishSelectLinkUserGroupActivity target;

  public PublishSelectLinkUserGroupActivity_ViewBinding(
      PublishSelectLinkUserGroupActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PublishSelectLinkUserGroupActivity_ViewBinding(PublishSelectLinkUserGroupActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishSelectLinkUserGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
