/*
 * Looks up refreshRecyclerView in the inflated view for the fragment and sets it to null again on
 * unbind. Unbinding a second time throws IllegalStateException, because the target is cleared
 * during the first call.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class MessageNotifyFragment_ViewBinding implements Unbinder {
  private MessageNotifyFragment target;

  public MessageNotifyFragment_ViewBinding(MessageNotifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageNotifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
