/*
 * Fills and clears the refreshRecyclerView field of UpgradeVipActivity. The constructor finds the
 * view by id inside the given root and fails if it is missing or of another type. unbind nulls the
 * field and may run only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class UpgradeVipActivity_ViewBinding implements Unbinder {
    private UpgradeVipActivity target;

    public UpgradeVipActivity_ViewBinding(UpgradeVipActivity target) {

        // Defaults the lookup root to the window's decor view, so the content layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpgradeVipActivity_ViewBinding(final UpgradeVipActivity target, View view) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(view, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        UpgradeVipActivity target = this.target;
        // The first unbind clears target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
