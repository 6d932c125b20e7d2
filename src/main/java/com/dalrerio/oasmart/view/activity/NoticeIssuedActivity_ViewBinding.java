/*
 * Binds the view with id refresh_recycler_view into NoticeIssuedActivity's refreshRecyclerView
 * field and nulls it again on unbind. By default the view is searched for under the window's decor
 * view; the lookup throws if the id is absent or the view is not a RefreshRecyclerView, and a
 * second unbind throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class NoticeIssuedActivity_ViewBinding implements Unbinder {
    private NoticeIssuedActivity target;

    public NoticeIssuedActivity_ViewBinding(NoticeIssuedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeIssuedActivity_ViewBinding(NoticeIssuedActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the error thrown when the lookup fails.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        NoticeIssuedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
