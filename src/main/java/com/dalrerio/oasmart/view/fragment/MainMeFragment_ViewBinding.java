package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainMeFragment_ViewBinding implements Unbinder {
  private MainMeFragment target;
  private View viewLayoutMessageCenter;
  private View viewLayoutChildList;
  private View viewLayoutAppSetting;

  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserUnit = Utils.findRequiredViewAsType(source, R.id.tv_user_unit, "field 'tvUserUnit'", TextView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.layoutChildList = Utils.findRequiredViewAsType(source, R.id.layout_child_list, "field 'layoutChildList'", RelativeLayout.class);
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_message_center, "method 'onClick'");
    viewLayoutMessageCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_child_list, "method 'onClick'");
    viewLayoutChildList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app_setting, "method 'onClick'");
    viewLayoutAppSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserUnit = null;
    target.tvMessageCount = null;
    target.layoutChildList = null;
    target.rvFunction = null;
    viewLayoutMessageCenter.setOnClickListener(null);
    viewLayoutMessageCenter = null;
    viewLayoutChildList.setOnClickListener(null);
    viewLayoutChildList = null;
    viewLayoutAppSetting.setOnClickListener(null);
    viewLayoutAppSetting = null;
  }
}
