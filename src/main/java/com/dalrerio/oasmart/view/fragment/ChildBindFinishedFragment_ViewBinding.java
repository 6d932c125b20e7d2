/*
 * Connects the layout's return button to the fragment's btReturn field and clears it on unbind.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class ChildBindFinishedFragment_ViewBinding implements Unbinder {
  private ChildBindFinishedFragment target;

  public ChildBindFinishedFragment_ViewBinding(ChildBindFinishedFragment target, View source) {
    this.target = target;

    // Fails during binding if btn_bind_child's sibling id btn_return is missing from source or is
    // not a Button.
    target.btReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btReturn'", Button.class);
  }

  /**
   * Throws when called twice, because target is nulled on the first call.
   */
  @Override
  public void unbind() {
    ChildBindFinishedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReturn = null;
  }
}
