/*
 * Binds HomeworkRankActivity's view fields to views found by id under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup goes through findRequiredViewAsType, so a missing or wrongly typed view fails at
 * bind time, and the error names the quoted field.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import info.hoang8f.android.segmented.SegmentedGroup;

public class HomeworkRankActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets a repeated unbind be detected.
   */
  private HomeworkRankActivity target;

  public HomeworkRankActivity_ViewBinding(HomeworkRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkRankActivity_ViewBinding(HomeworkRankActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
    target.iv_youxiu = Utils.findRequiredViewAsType(source, R.id.iv_youxiu, "field 'iv_youxiu'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.spinner_class = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinner_class'", MaterialSpinner.class);
    target.spinner_subject = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'spinner_subject'", MaterialSpinner.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", RadioButton.class);
    target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", RadioButton.class);
    target.btn_3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn_3'", RadioButton.class);
    target.btn_4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btn_4'", RadioButton.class);
  }

  @Override
  public void unbind() {
    HomeworkRankActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once binding ends.
    target.rl_back = null;
    target.rv_rank = null;
    target.iv_youxiu = null;
    target.tv_num = null;
    target.spinner_class = null;
    target.spinner_subject = null;
    target.segmentedGroup = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;
    target.btn_4 = null;
  }
}
