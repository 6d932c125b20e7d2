/*
 * Binds the activity's recyclerView field to the view with id recyclerView, and clears that field
 * again when unbind is called.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class AttachFileListActivity_ViewBinding implements Unbinder {
    private AttachFileListActivity target;

    public AttachFileListActivity_ViewBinding(AttachFileListActivity target) {
        // Searches the whole window's decor view, so the activity's content must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public AttachFileListActivity_ViewBinding(AttachFileListActivity target, View source) {
        this.target = target;

        // Throws if no view has this id or if the view is not a RecyclerView; the quoted text
        // names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AttachFileListActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
