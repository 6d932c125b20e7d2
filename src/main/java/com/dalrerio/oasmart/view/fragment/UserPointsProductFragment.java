/*
 * Shows points products grouped by type in a vlayout list, with each group as a title row followed
 * by its product rows. getData asks the presenter for the whole list at once, with no paging.
 * setUserPointsProductList then rebuilds every section from the groups it receives.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.presenter.UserPointsProductPresenter;
import com.dalrerio.oasmart.view.adapter.UserPointsProductAdapter;

import java.util.List;

/**
 * 描述：积分商品
 */
public class UserPointsProductFragment extends BaseFragment<UserPointsProductPresenter>  {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_product;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserPointsProductPresenter newPresenter() {
        return new UserPointsProductPresenter();
    }

    public void getData() {
        persenter.getUserPointsProductList();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // View type 2 gets a recycled pool limit of 5; other types keep the default.
        viewPool.setMaxRecycledViews(2, 5);
        recyclerView.setRecycledViewPool(viewPool);

//创建适配器
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);
    }

    public void setUserPointsProductList(List<UserPointsProductEntity.GroupEntity> groupEntityList) {
        // A null or empty result leaves the current sections untouched, so old groups stay on
        // screen.
        if (groupEntityList != null && !groupEntityList.isEmpty()) {
            // Existing sub-adapters are cleared first, so repeated calls do not stack duplicate
            // groups.
            if(adapter.getItemCount() > 0) {
                adapter.clear();
            }
            for (UserPointsProductEntity.GroupEntity entity : groupEntityList) {
//创建分组标题及商品列表适配器
                UserPointsProductAdapter titleAdapter = new UserPointsProductAdapter(entity.getTYPECODE(), entity.getTYPENAME());
                adapter.addAdapter(titleAdapter);
                UserPointsProductAdapter itemAdapter = new UserPointsProductAdapter(entity.getGifts(), false);
                adapter.addAdapter(itemAdapter);
            }
            // A single full notify is sent after all sections are rebuilt.
            adapter.notifyDataSetChanged();
        }
    }
}
