/*
 * Binds the spinner, tab layout, view pager and refresh layout of AccessControlStatisticsActivity
 * by resource id, and clears them on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccessControlStatisticsActivity_ViewBinding implements Unbinder {
  private AccessControlStatisticsActivity target;

  public AccessControlStatisticsActivity_ViewBinding(AccessControlStatisticsActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccessControlStatisticsActivity_ViewBinding(AccessControlStatisticsActivity target,
      View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws an exception naming the field.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AccessControlStatisticsActivity target = this.target;
    // A repeated unbind throws, because the target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.refreshLayout = null;
  }
}
