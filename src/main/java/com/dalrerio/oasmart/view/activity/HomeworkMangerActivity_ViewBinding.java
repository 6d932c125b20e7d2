/*
 * Binds the six annotated view fields of the activity by resource id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. Each lookup throws if
 * the id is missing or the view has the wrong type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class HomeworkMangerActivity_ViewBinding implements Unbinder {
  private HomeworkMangerActivity target;

  public HomeworkMangerActivity_ViewBinding(HomeworkMangerActivity target) {
    // Uses the whole window as the search root, so views anywhere in the layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkMangerActivity_ViewBinding(HomeworkMangerActivity target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab_class, "field 'rvTab'", RecyclerView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_tab_subject, "field 'rvSubject'", RecyclerView.class);
    target.rv_tab_childer = Utils.findRequiredViewAsType(source, R.id.rv_tab_childer, "field 'rv_tab_childer'", RecyclerView.class);
    target.iv_add_publish = Utils.findRequiredViewAsType(source, R.id.iv_add_publish, "field 'iv_add_publish'", ImageView.class);
    target.rl_guide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rl_guide'", RelativeLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeworkMangerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets later callbacks, such as onFinish, check for a cleared view.
    target.rvTab = null;
    target.rvSubject = null;
    target.rv_tab_childer = null;
    target.iv_add_publish = null;
    target.rl_guide = null;
    target.refreshRecyclerView = null;
  }
}
