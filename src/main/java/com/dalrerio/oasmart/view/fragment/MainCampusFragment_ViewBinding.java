/*
 * Looks up the campus fragment's tab strip and ViewPager by id in the given root and assigns them
 * to the fragment, failing at once if either is missing or has the wrong type. unbind nulls both
 * fields and refuses a second call.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.google.android.material.tabs.TabLayout;

public class MainCampusFragment_ViewBinding implements Unbinder {
  private MainCampusFragment target;

  public MainCampusFragment_ViewBinding(MainCampusFragment target, View source) {
    this.target = target;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainCampusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
