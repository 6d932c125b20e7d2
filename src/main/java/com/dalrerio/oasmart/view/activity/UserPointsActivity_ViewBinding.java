/*
 * Binds UserPointsActivity's header views, refresh layout, segment control, ViewPager and rules
 * row to its fields, and clears them on unbind. Each lookup uses the view's resource id under a
 * source view, by default the window decor view, and casts to the field's type. unbind nulls the
 * same seven fields and is allowed only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public class UserPointsActivity_ViewBinding implements Unbinder {
    private UserPointsActivity target;

    public UserPointsActivity_ViewBinding(UserPointsActivity target) {
        // Defaults the lookup root to the decor view, so every listed id must already exist in the
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public UserPointsActivity_ViewBinding(UserPointsActivity target, View source) {
        this.target = target;

        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPoints = Utils.findRequiredViewAsType(source, R.id.tv_user_points, "field 'tvUserPoints'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.layoutPointsRule = Utils.findRequiredViewAsType(source, R.id.layout_points_rule, "field 'layoutPointsRule'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserPointsActivity target = this.target;
        // Because target is cleared first, a repeated unbind throws instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserAvatar = null;
        target.tvUserName = null;
        target.tvUserPoints = null;
        target.refreshLayout = null;
        target.segmentedGroup = null;
        target.viewPager = null;
        target.layoutPointsRule = null;
    }
}
