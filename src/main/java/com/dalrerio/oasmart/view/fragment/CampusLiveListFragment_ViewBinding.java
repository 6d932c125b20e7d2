/*
 * Binds the fragment's refreshRecyclerView to the view with id refresh_recycler_view, failing at
 * once if that view is missing or has another type. unbind clears the field again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class CampusLiveListFragment_ViewBinding implements Unbinder {
    private CampusLiveListFragment target;

    public CampusLiveListFragment_ViewBinding(CampusLiveListFragment target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        CampusLiveListFragment target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
