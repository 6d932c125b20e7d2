/*
 * Connects BDocViewActivity's two bound fields and two click methods to views in its layout, and
 * undoes this on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup is required, so a missing id or a wrong view type fails during binding rather than later.
 * The two button listeners are debounced and call the activity's font-size handlers.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.bdocreader.BDocView;
import com.dalrerio.oasmart.R;

import net.qiujuer.genius.ui.widget.Loading;

public class BDocViewActivity_ViewBinding implements Unbinder {
  private BDocViewActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View view2131298628;

  private View view2131298239;

  public BDocViewActivity_ViewBinding(BDocViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BDocViewActivity_ViewBinding(final BDocViewActivity target, View source) {
    this.target = target;

    View view;
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.dv_doc, "field 'mDocView'", BDocView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading_progressview, "field 'loading'", Loading.class);
    view = Utils.findRequiredView(source, R.id.tv_smaller, "method 'onClickSmaller'");
    view2131298628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmaller(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bigger, "method 'onClickBigger'");
    view2131298239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBigger(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BDocViewActivity target = this.target;
    // Clearing target right after the check makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocView = null;
    target.loading = null;

    view2131298628.setOnClickListener(null);
    view2131298628 = null;
    view2131298239.setOnClickListener(null);
    view2131298239 = null;
  }
}
