/*
 * Connects SchoolClassNameFragment's list and submit button fields to the views with ids
 * rv_class_name and btn_submit in the given root, requiring each to exist with the expected type.
 * unbind clears both fields and the target reference, so calling it twice throws
 * IllegalStateException.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class SchoolClassNameFragment_ViewBinding implements Unbinder {
  private SchoolClassNameFragment target;

  public SchoolClassNameFragment_ViewBinding(SchoolClassNameFragment target, View source) {
    this.target = target;

    target.rvClassName = Utils.findRequiredViewAsType(source, R.id.rv_class_name, "field 'rvClassName'", RecyclerView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    SchoolClassNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassName = null;
    target.btSubmit = null;
  }
}
