package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TemperatureParentActivity_ViewBinding implements Unbinder {
  private TemperatureParentActivity target;
  private View viewBtnTemperatureRecord;

  public TemperatureParentActivity_ViewBinding(TemperatureParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemperatureParentActivity_ViewBinding(final TemperatureParentActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvMeasureTime = Utils.findRequiredViewAsType(source, R.id.tv_measure_time, "field 'tvMeasureTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_temperature_record, "method 'onClickTemperatureRecord'");
    viewBtnTemperatureRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTemperatureRecord();
      }
    });
  }

  @Override
  public void unbind() {
    TemperatureParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.spinner = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTemperature = null;
    target.tvMeasureTime = null;
    viewBtnTemperatureRecord.setOnClickListener(null);
    viewBtnTemperatureRecord = null;
  }
}
