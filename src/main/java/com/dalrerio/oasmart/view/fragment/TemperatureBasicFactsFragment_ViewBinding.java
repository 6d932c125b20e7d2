/*
 * Connects TemperatureBasicFactsFragment to its six count text views and remark list: the
 * constructor looks each one up by id in source, and unbind clears them again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class TemperatureBasicFactsFragment_ViewBinding implements Unbinder {
  private TemperatureBasicFactsFragment target;

  public TemperatureBasicFactsFragment_ViewBinding(TemperatureBasicFactsFragment target,
      View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    // Each lookup is required and cast to the named type, so a missing or mistyped id fails here,
    // reported with the quoted field name, rather than failing later on first use.
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_people_count, "field 'tvPeopleCount'", TextView.class);
    target.tvMeasuredCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_measured_count, "field 'tvMeasuredCount'", TextView.class);
    target.tvNoMeasuredCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_no_measured_count, "field 'tvNoMeasuredCount'", TextView.class);
    target.tvHotCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_hot_count, "field 'tvHotCount'", TextView.class);
    target.tvLowerCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_lower_count, "field 'tvLowerCount'", TextView.class);
    target.tvGroupHotCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_group_hot_count, "field 'tvGroupHotCount'", TextView.class);
    target.lvRemark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lvRemark'", ListView.class);
  }

  @Override
  public void unbind() {
    TemperatureBasicFactsFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the fragment from holding views after the view hierarchy is
    // gone.
    target.tvPeopleCount = null;
    target.tvMeasuredCount = null;
    target.tvNoMeasuredCount = null;
    target.tvHotCount = null;
    target.tvLowerCount = null;
    target.tvGroupHotCount = null;
    target.lvRemark = null;
  }
}
