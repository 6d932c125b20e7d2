/*
 * Assigns UserReadStatisticsActivity its segmented control, ViewPager and two buttons by id, and
 * unbind sets them back to null. The one-argument constructor searches the activity's window decor
 * view, and the two-argument one searches a given root view.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class UserReadStatisticsActivity_ViewBinding implements Unbinder {
  private UserReadStatisticsActivity target;

  public UserReadStatisticsActivity_ViewBinding(UserReadStatisticsActivity target) {
    // The decor view is the search root, so the layout must already be set on the window or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserReadStatisticsActivity_ViewBinding(UserReadStatisticsActivity target, View source) {
    this.target = target;

    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
  }

  @Override
  public void unbind() {
    UserReadStatisticsActivity target = this.target;
    // Nulling target first means unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedGroup = null;
    target.viewPager = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
