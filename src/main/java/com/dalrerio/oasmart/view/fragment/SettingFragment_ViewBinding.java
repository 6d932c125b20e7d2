/*
 * Wires the settings layout into SettingFragment's view fields and sends taps on its three rows to
 * onViewClicked. The constructor looks up each view in source and fails if one is missing. unbind
 * clears those fields and detaches the listeners.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks this binding as already cleared.
   */
  private SettingFragment target;

  /**
   * Kept so that unbind can remove the click listeners it added.
   */
  private View rlStartClickView;
  private View rlOffClickView;
  private View rlHintClickView;

  /**
   * Each row is looked up once, cast to RelativeLayout, stored on the fragment, and given a
   * listener. A missing or wrongly typed view throws here.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
    target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    rlStartClickView = view;
    // Debouncing stops a quick double tap from calling onViewClicked twice, for example opening
    // two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvOffTime = Utils.findRequiredViewAsType(source, R.id.tv_off_time, "field 'tvOffTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_off, "field 'rlOff' and method 'onViewClicked'");
    target.rlOff = Utils.castView(view, R.id.rl_off, "field 'rlOff'", RelativeLayout.class);
    rlOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hint, "field 'rlHint' and method 'onViewClicked'");
    target.rlHint = Utils.castView(view, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    rlHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.rlStart = null;
    target.tvOffTime = null;
    target.rlOff = null;
    target.rlHint = null;

    // Removing the listeners drops their hold on the fragment, so the views no longer keep it
    // reachable.
    rlStartClickView.setOnClickListener(null);
    rlStartClickView = null;
    rlOffClickView.setOnClickListener(null);
    rlOffClickView = null;
    rlHintClickView.setOnClickListener(null);
    rlHintClickView = null;
  }
}
