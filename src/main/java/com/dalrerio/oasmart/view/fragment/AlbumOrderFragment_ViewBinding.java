/*
 * Connects an AlbumOrderFragment to its layout: the constructor finds the tab strip and view pager
 * by id in the root view and stores them in the fragment, and unbind nulls them again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.google.android.material.tabs.TabLayout;

public class AlbumOrderFragment_ViewBinding implements Unbinder {

  private AlbumOrderFragment target;

  public AlbumOrderFragment_ViewBinding(AlbumOrderFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AlbumOrderFragment target = this.target;
    // Clearing target first makes a second unbind throw here rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
