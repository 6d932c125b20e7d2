/*
 * Fills and clears the four view fields of TemperatureTeacherActivity. The two-argument
 * constructor looks up each id inside the given view and fails if a view is missing or has the
 * wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TemperatureTeacherActivity_ViewBinding implements Unbinder {
    private TemperatureTeacherActivity target;

    public TemperatureTeacherActivity_ViewBinding(TemperatureTeacherActivity target) {

        // Defaults the search root to the activity window's decor view, so the content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TemperatureTeacherActivity_ViewBinding(final TemperatureTeacherActivity target, View view) {
        this.target = target;

        target.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.segmentedGroup = Utils.findRequiredViewAsType(view, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);

    }

    @Override
    public void unbind() {
        TemperatureTeacherActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
        target.segmentedGroup = null;
        target.refreshLayout = null;
        target.viewPager = null;
    }
}
