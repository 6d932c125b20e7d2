/*
 * Butter Knife binding for AccessControlStatisticsFragment. The constructor looks up the segmented
 * group, the pager and both radio buttons by id in the inflated view and stores them in the
 * fragment's fields. unbind clears those fields and the stored target.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AccessControlStatisticsFragment_ViewBinding implements Unbinder {
  private AccessControlStatisticsFragment target;

  public AccessControlStatisticsFragment_ViewBinding(
      AccessControlStatisticsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the view is absent or of the
    // wrong type, so the layout must contain all four ids.
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    AccessControlStatisticsFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedGroup = null;
    target.viewPager = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
