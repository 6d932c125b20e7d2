package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Copies the layout's views into the activity's bound fields, and clears them again on unbind.
 */
public class NewHomeworkDetailReadActivity_ViewBinding implements Unbinder {
    private NewHomeworkDetailReadActivity target;

    public NewHomeworkDetailReadActivity_ViewBinding(NewHomeworkDetailReadActivity target) {
        // Without an explicit root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NewHomeworkDetailReadActivity_ViewBinding(NewHomeworkDetailReadActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type.
        target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
        target.rv_tab_class = Utils.findRequiredViewAsType(source, R.id.rv_tab_class, "field 'rv_tab_class'", RecyclerView.class);
        target.tv_exported = Utils.findRequiredViewAsType(source, R.id.tv_exported, "field 'tv_exported'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHomeworkDetailReadActivity target = this.target;
        // A second unbind fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.segmentedGroup = null;
        target.viewPager = null;
        target.btn1 = null;
        target.btn2 = null;
        target.rv_tab_class = null;
        target.tv_exported = null;
    }
}
