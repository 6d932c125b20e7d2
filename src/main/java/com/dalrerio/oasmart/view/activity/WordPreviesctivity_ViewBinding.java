/*
 * ButterKnife binding for WordPreviesctivity. The constructor looks up toolbar and ll_content by
 * id in the given root, or in the window's decor view when no root is given, and stores them in
 * the activity. unbind clears both fields and throws if called after the bindings were already
 * cleared.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.TitleBar;

public class WordPreviesctivity_ViewBinding implements Unbinder {
  private WordPreviesctivity target;

  public WordPreviesctivity_ViewBinding(WordPreviesctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WordPreviesctivity_ViewBinding(WordPreviesctivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WordPreviesctivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_content = null;
  }
}
