/*
 * Binds the ViewPager and the SegmentedGroup of CampusLiveFragment by their layout ids, failing at
 * once if either view is missing or has another type. unbind nulls both fields and drops the
 * target.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CampusLiveFragment_ViewBinding implements Unbinder {
    private CampusLiveFragment target;

    public CampusLiveFragment_ViewBinding(CampusLiveFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.live_view_pager, "field 'viewPager'", ViewPager.class);
        target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    }

    @Override
    public void unbind() {
        CampusLiveFragment target = this.target;
        // Unbinding twice throws, because the target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.segmentedGroup = null;
    }
}
