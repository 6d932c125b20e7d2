/*
 * Sets the activity's refreshRecyclerView field to the view with id refresh_recycler_view, and
 * sets it back to null on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class QuestionnaireListActivity_ViewBinding implements Unbinder {
  private QuestionnaireListActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set.
   */
  public QuestionnaireListActivity_ViewBinding(QuestionnaireListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionnaireListActivity_ViewBinding(QuestionnaireListActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the view is absent or has another type, rather than leaving the field
    // null.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionnaireListActivity target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
