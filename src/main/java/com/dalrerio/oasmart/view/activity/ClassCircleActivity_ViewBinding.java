/*
 * Fills the activity's three view fields with views found by id, either under the window's decor
 * view or under a given root, and fails at once if any is missing. unbind nulls the fields and can
 * run only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;

public class ClassCircleActivity_ViewBinding implements Unbinder {
    private ClassCircleActivity target;

    /**
     * Without an explicit root, views are looked up in the whole window.
     */
    public ClassCircleActivity_ViewBinding(ClassCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassCircleActivity_ViewBinding(ClassCircleActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
        target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    }

    @Override
    public void unbind() {
        ClassCircleActivity target = this.target;
        // A second unbind throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.inputView = null;
        target.layoutCover = null;
    }
}
