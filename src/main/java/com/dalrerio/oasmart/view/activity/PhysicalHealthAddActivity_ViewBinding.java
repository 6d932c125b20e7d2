/*
 * Connects each annotated view field of the add-record screen to its view in the layout, and
 * empties all of those fields again on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class PhysicalHealthAddActivity_ViewBinding implements Unbinder {
  private PhysicalHealthAddActivity target;

  public PhysicalHealthAddActivity_ViewBinding(PhysicalHealthAddActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhysicalHealthAddActivity_ViewBinding(PhysicalHealthAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted field name appears in that error message.
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.etStudentHeight = Utils.findRequiredViewAsType(source, R.id.et_student_heigh, "field 'etStudentHeight'", EditText.class);
    target.etStudentWeight = Utils.findRequiredViewAsType(source, R.id.et_student_weight, "field 'etStudentWeight'", EditText.class);
    target.etStudentLeftEyeSight = Utils.findRequiredViewAsType(source, R.id.et_student_left_eyesight, "field 'etStudentLeftEyeSight'", EditText.class);
    target.etStudentRightEyeSight = Utils.findRequiredViewAsType(source, R.id.et_student_right_eyesight, "field 'etStudentRightEyeSight'", EditText.class);
    target.tvMeasureDate = Utils.findRequiredViewAsType(source, R.id.tv_measure_date, "field 'tvMeasureDate'", TextView.class);
    // layoutMeasureDate is declared as a plain View, so only its presence is checked, not its
    // type.
    target.layoutMeasureDate = Utils.findRequiredView(source, R.id.layout_measure_date, "field 'layoutMeasureDate'");
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    PhysicalHealthAddActivity target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call and later
    // calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected, and any use of them after unbind fails with
    // a NullPointerException.
    target.tvStudentName = null;
    target.etStudentHeight = null;
    target.etStudentWeight = null;
    target.etStudentLeftEyeSight = null;
    target.etStudentRightEyeSight = null;
    target.tvMeasureDate = null;
    target.layoutMeasureDate = null;
    target.btSubmit = null;
  }
}
