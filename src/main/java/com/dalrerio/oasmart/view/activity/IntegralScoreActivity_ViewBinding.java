/*
 * Butter Knife view binding for the leaderboard activity. It assigns the tab layout and the pager
 * to the activity's fields by id, and unbind sets both back to null exactly once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.dalrerio.oasmart.R;

public class IntegralScoreActivity_ViewBinding implements Unbinder {
  private IntegralScoreActivity target;

  @UiThread
  public IntegralScoreActivity_ViewBinding(IntegralScoreActivity target) {
    // With no source view given, both lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralScoreActivity_ViewBinding(IntegralScoreActivity target, View source) {
    this.target = target;

    // The lookup throws if R.id.layout_tab is missing or is not the TabLayout type; the quoted
    // name appears in that error.
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralScoreActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTab = null;
    target.viewPager = null;
  }
}
