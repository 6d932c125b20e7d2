/*
 * Binds the activity's refresh list and remind button to their layout views by id, and fails with
 * a message naming the field if either view is missing or of another type. The one-argument
 * constructor searches the window's decor view; unbind clears both fields, and a second call
 * throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class CircleCallStatisticsActivity_ViewBinding implements Unbinder {
    private CircleCallStatisticsActivity target;

    public CircleCallStatisticsActivity_ViewBinding(CircleCallStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CircleCallStatisticsActivity_ViewBinding(CircleCallStatisticsActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.tvCallCard = Utils.findRequiredViewAsType(source, R.id.tv_call_card, "field 'tvCallCard'", TextView.class);
    }

    @Override
    public void unbind() {
        CircleCallStatisticsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.refreshRecyclerView = null;
        target.tvCallCard = null;
    }
}
