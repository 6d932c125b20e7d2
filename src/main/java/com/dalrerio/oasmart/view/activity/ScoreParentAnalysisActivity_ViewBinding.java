/*
 * Binds the single refresh list of ScoreParentAnalysisActivity, found under the window decor view
 * or a given root, and throws, naming the field, if that view is missing or has another type.
 * unbind clears the field and refuses a second call, because target is nulled the first time.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ScoreParentAnalysisActivity_ViewBinding implements Unbinder {
  private ScoreParentAnalysisActivity target;

  public ScoreParentAnalysisActivity_ViewBinding(ScoreParentAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScoreParentAnalysisActivity_ViewBinding(ScoreParentAnalysisActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScoreParentAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
