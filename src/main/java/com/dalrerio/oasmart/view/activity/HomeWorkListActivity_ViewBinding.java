/*
 * Binds HomeWorkListActivity's refreshRecyclerView to the view with id refresh_recycler_view, and
 * clears it again when unbind is called.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class HomeWorkListActivity_ViewBinding implements Unbinder {
    private HomeWorkListActivity target;

    public HomeWorkListActivity_ViewBinding(HomeWorkListActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    public HomeWorkListActivity_ViewBinding(HomeWorkListActivity target, View source) {
        this.target = target;

        // Finds the view by id and casts it. The field description string is used in the error
        // raised if the view is missing.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeWorkListActivity target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
