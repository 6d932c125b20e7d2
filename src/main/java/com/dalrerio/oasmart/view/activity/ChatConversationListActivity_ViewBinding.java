/*
 * Assigns ChatConversationListActivity's view_pager field to its ViewPager2 and clears it on
 * unbind. The lookup throws if the ID is missing or the view is not a ViewPager2.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class ChatConversationListActivity_ViewBinding implements Unbinder {
  private ChatConversationListActivity target;

  @UiThread
  public ChatConversationListActivity_ViewBinding(ChatConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatConversationListActivity_ViewBinding(ChatConversationListActivity target,
      View source) {
    this.target = target;

    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mainViewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationListActivity target = this.target;
    // The target was already cleared by the first unbind, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
  }
}
