/*
 * Looks up the four views of AchievementsActivity by id, assigns them to its fields, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's whole window
 * from its decor view, and findRequiredViewAsType fails when a view is missing or of another type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class AchievementsActivity_ViewBinding implements Unbinder {
    private AchievementsActivity target;

    public AchievementsActivity_ViewBinding(AchievementsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AchievementsActivity_ViewBinding(AchievementsActivity target, View source) {
        this.target = target;

        target.recycler_view =    Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RefreshRecyclerView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AchievementsActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.rl_time = null;
        target.tv_time = null;
        target.rl_all = null;
    }
}
