/*
 * Sets the activity's refreshRecyclerView field to the view with id refresh_recycler_view, and
 * clears it again on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class QuestionnaireAnswerListActivity_ViewBinding implements Unbinder {
  private QuestionnaireAnswerListActivity target;

  /**
   * Searches from the window's decor view, so the activity's content layout must already be set
   * when this runs.
   */
  public QuestionnaireAnswerListActivity_ViewBinding(QuestionnaireAnswerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionnaireAnswerListActivity_ViewBinding(QuestionnaireAnswerListActivity target,
      View source) {
    this.target = target;

    // If no view has this id, or it is not a RefreshRecyclerView, ButterKnife throws instead of
    // leaving the field null.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionnaireAnswerListActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
