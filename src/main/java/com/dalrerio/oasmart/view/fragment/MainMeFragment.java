package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UnreadMessageEvent;
import com.dalrerio.oasmart.presenter.MainMePresenter;
import com.dalrerio.oasmart.view.activity.AppSettingActivity;
import com.dalrerio.oasmart.view.activity.ChildListActivity;
import com.dalrerio.oasmart.view.activity.MessageCenterActivity;
import com.dalrerio.oasmart.view.adapter.CampusFunctionAdapter;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的"Fragment：个人信息、消息中心、我的孩子、个人功能菜单、设置
 */
public class MainMeFragment extends BaseFragment<MainMePresenter> {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_unit)
    TextView tvUserUnit;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.layout_child_list)
    RelativeLayout layoutChildList;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;

    private CampusFunctionAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public MainMePresenter newPresenter() {
        return new MainMePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.hideBack();
        titleBar.setTitleText("我的");

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        tvUserName.setText(userInfo.getNAME());
        String unitName = userInfo.getUNITNAME();
        if (!TextUtils.isEmpty(userInfo.getTYPENAME())) {
            unitName = unitName + "  " + userInfo.getTYPENAME();
        }
        tvUserUnit.setText(unitName);
        GlideImageLoader.loadImage(Glide.with(this), userInfo.getIMGPATH(), R.mipmap.ic_logo, ivUserAvatar);
        //家长才有"我的孩子"
        layoutChildList.setVisibility(userInfo.getLOGINTYPE() == 3 ? View.VISIBLE : View.GONE);

        rvFunction.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFunction.setNestedScrollingEnabled(false);
        adapter = new CampusFunctionAdapter(persenter);
        rvFunction.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                persenter.getMenuFunction();
            }
        });
        refreshLayout.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    public void setMenuFunctionList(List<MenuFunctionEntity> list) {
        adapter.setFunctionList(list);
    }

    public void showInfoDialog(String msg) {
        ErrShowDialog.Builder builder = new ErrShowDialog.Builder(requireActivity());
        builder.setButton("确定", view -> {
        }, view -> {
        });
        builder.setContent(requireActivity(), msg);
        builder.setTitle("提示");
        builder.create().show();
    }

    @OnClick({R.id.layout_message_center, R.id.layout_child_list, R.id.layout_app_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_message_center:
                ActivityUtils.startActivity(MessageCenterActivity.class);
                break;
            case R.id.layout_child_list:
                ActivityUtils.startActivity(ChildListActivity.class);
                break;
            case R.id.layout_app_setting:
                ActivityUtils.startActivity(AppSettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 未读消息数量更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUnreadCountEvent(UnreadMessageEvent event) {
        if (TextUtils.isEmpty(event.getAction()) && tvMessageCount != null) {
            String count = event.getCount();
            if (TextUtils.isEmpty(count) || "0".equals(count)) {
                tvMessageCount.setVisibility(View.GONE);
            } else {
                tvMessageCount.setVisibility(View.VISIBLE);
                tvMessageCount.setText(count);
            }
        }
    }
}
