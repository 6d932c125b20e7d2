package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.presenter.TemperatureParentPresenter;
import com.dalrerio.oasmart.view.adapter.ChildSpinnerAdapter;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 家长端测温：选择孩子，查看最近一次体温，进入历史体温
 */
public class TemperatureParentActivity extends BaseActivity<TemperatureParentPresenter> {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_measure_time)
    TextView tvMeasureTime;

    private ChildSpinnerAdapter childAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_temperature_parent;
    }

    @Override
    public TemperatureParentPresenter newPresenter() {
        return new TemperatureParentPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体温测量");
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                ChildEntity entity = childAdapter.getItemEntity(position);
                if (entity != null) {
                    persenter.setSelectedChild(entity);
                    refreshLayout.autoRefresh();
                }
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                persenter.getChildTemperature();
            }
        });
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.btn_temperature_record)
    public void onClickTemperatureRecord() {
        persenter.startChildTemperatureRecord();
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    public void setChildSpinnerAdapter(List<ChildEntity> childList) {
        if (childList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        childAdapter = new ChildSpinnerAdapter(this, childList);
        spinner.setAdapter(childAdapter);
    }

    public void setChildTemperatureInfo(TemperatureMeasuredEntity info) {
        tvName.setText(info.getUserName());
        tvTemperature.setText(info.getTemperature());
        tvMeasureTime.setText(info.getMeasureTime());
        GlideImageLoader.loadBitmap(Glide.with(this), info.getImgPath(), R.mipmap.ic_user_head, ivHead);
    }
}
