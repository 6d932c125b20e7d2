/*
 * Binds six views of SchoolClassNameActivity's layout into its fields, and clears them again on
 * unbind. The one-argument constructor searches under the activity's window decor view, and the
 * two-argument one searches under a given root. Each lookup throws, naming the field, when its id
 * is absent or the view has another type, so the layout must contain all six ids.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SchoolClassNameActivity_ViewBinding implements Unbinder {
  private SchoolClassNameActivity target;

  public SchoolClassNameActivity_ViewBinding(SchoolClassNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolClassNameActivity_ViewBinding(SchoolClassNameActivity target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SchoolClassNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind call fail at the check above,
    // instead of clearing an already cleared activity.
    this.target = null;

    target.spinner = null;
    target.segmentedGroup = null;
    target.refreshLayout = null;
    target.viewPager = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
