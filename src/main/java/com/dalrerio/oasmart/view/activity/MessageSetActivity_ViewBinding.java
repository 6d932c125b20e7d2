/*
 * Binds the settings screen's switch and clear-messages text to their views and sends clicks on
 * the text to onViewClicked. unbind clears both fields and removes that click listener.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class MessageSetActivity_ViewBinding implements Unbinder {
  private MessageSetActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View tvCleanMessageView;

  public MessageSetActivity_ViewBinding(MessageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageSetActivity_ViewBinding(final MessageSetActivity target, View source) {
    this.target = target;

    View view;
    target.swSelect = Utils.findRequiredViewAsType(source, R.id.sw_select, "field 'swSelect'", Switch.class);
    // One required lookup serves both the field and the click method, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_clean_message, "field 'tvCleanMessage' and method 'onViewClicked'");
    target.tvCleanMessage = Utils.castView(view, R.id.tv_clean_message, "field 'tvCleanMessage'", TextView.class);
    tvCleanMessageView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so cleanDialog is not triggered
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swSelect = null;
    target.tvCleanMessage = null;

    // Removes the listener so the text view stops calling into the unbound activity.
    tvCleanMessageView.setOnClickListener(null);
    tvCleanMessageView = null;
  }
}
