/*
 * Connects TemperatureExceptionFragment to its list, no-data text, comment field and submit
 * button: the constructor looks each one up by id in source, and unbind clears them again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class TemperatureExceptionFragment_ViewBinding implements Unbinder {
  private TemperatureExceptionFragment target;

  public TemperatureExceptionFragment_ViewBinding(TemperatureExceptionFragment target,
      View source) {
    this.target = target;

    // Each lookup is required and cast to the given type. The quoted field name identifies the
    // failing binding if an id is missing or of the wrong type.
    target.lvMeasuredTemp = Utils.findRequiredViewAsType(source, R.id.lv_measured_result, "field 'lvMeasuredTemp'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.etTeacherMark = Utils.findRequiredViewAsType(source, R.id.et_teacher_comment, "field 'etTeacherMark'", EditText.class);
    target.btnSubmitMark = Utils.findRequiredViewAsType(source, R.id.btn_submit_mark, "field 'btnSubmitMark'", Button.class);
  }

  @Override
  public void unbind() {
    TemperatureExceptionFragment target = this.target;
    // Calling unbind twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the views be reclaimed while the fragment itself stays
    // alive.
    target.lvMeasuredTemp = null;
    target.tvNoData = null;
    target.etTeacherMark = null;
    target.btnSubmitMark = null;
  }
}
