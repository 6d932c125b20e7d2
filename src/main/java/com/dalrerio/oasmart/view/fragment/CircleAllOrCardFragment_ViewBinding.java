/*
 * Assigns the comment input, cover, message text and refresh list fields of
 * CircleAllOrCardFragment from the inflated layout with ButterKnife's Utils; a missing or wrongly
 * typed view fails with the field name, and unbind nulls all four.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

public class CircleAllOrCardFragment_ViewBinding implements Unbinder {
    private CircleAllOrCardFragment target;

    public CircleAllOrCardFragment_ViewBinding(CircleAllOrCardFragment target, View source) {
        this.target = target;

        target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
        // The cover is looked up without a type check, so any view type with this id is accepted.
        target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        CircleAllOrCardFragment target = this.target;
        // The target is cleared before the fields are nulled, so a repeated unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputView = null;
        target.layoutCover = null;
        target.tvMessage = null;
        target.refreshRecyclerView = null;
    }
}
