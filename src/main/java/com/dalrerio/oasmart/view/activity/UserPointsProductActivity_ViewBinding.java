/*
 * Binds the single refresh recycler view of UserPointsProductActivity and clears it on unbind. The
 * lookup runs under the given source view, by default the window decor view, and fails if the id
 * is missing. unbind may be called once; a second call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class UserPointsProductActivity_ViewBinding implements Unbinder {
    private UserPointsProductActivity target;

    public UserPointsProductActivity_ViewBinding(UserPointsProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserPointsProductActivity_ViewBinding(UserPointsProductActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        UserPointsProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
