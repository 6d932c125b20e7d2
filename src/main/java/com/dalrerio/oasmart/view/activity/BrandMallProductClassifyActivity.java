/*
 * Shows the brand-mall category groups, each as a title row and then a three-column grid of items,
 * and collects the user's choice in each group. A refresh loads the groups for the presenter's
 * temporary search id. A tap in group "1" with a different id sets that temporary id and reloads.
 * Taps in groups "2" and "3" only store a class or subject id. The right title button "确定" opens
 * the search screen with the search, class and subject ids held by the presenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.BrandMallProductTypeEntity;
import com.dalrerio.oasmart.presenter.BrandMallProductClassifyPresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallProductTypeAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

/**
 * 品牌商城--分类
 */
public class BrandMallProductClassifyActivity extends BaseActivity<BrandMallProductClassifyPresenter> implements BrandMallProductTypeAdapter.OnClickItemListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_classify;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle saveInstanceState) {
        titleBar.setTitleText("全部分类");
        titleBar.setRightText("确定");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallProductClassifyPresenter newPresenter() {
        return new BrandMallProductClassifyPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        //确定
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandMallProductTypeSearchActivity.startBrandMallProductTypeSearch(
                        BrandMallProductClassifyActivity.this,
                        persenter.getSearchId(),persenter.getClassId(),
                        persenter.getSubjectId());
            }
        });
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        // Over-scroll dragging and load-more are off because the list is one fixed page.
        refreshRecyclerView.getRefreshLayout().setEnableOverScrollDrag(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Loads by the temporary search id, not the current one, so a tap in group "1" can
                // trigger a reload for the new id.
                persenter.getBrandMallProductType(persenter.getTempSearchId());
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 刷新完成
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * 品牌商城分类
     * @param typeList
     */
    public void setBrandMallProductTypeInfo(List<BrandMallProductTypeEntity> typeList) {
        if (typeList == null || typeList.isEmpty()) {
            return;
        }
        // The old groups are dropped so a reload replaces them instead of adding to them.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        // Class and subject choices are reset on every rebuild because their grids are rebuilt
        // with nothing selected.
        persenter.setClassId("");
        persenter.setSubjectId("");
        for (BrandMallProductTypeEntity t : typeList) {
            // Every group gets a title row, even a group whose content is empty and so has no
            // grid.
            BrandMallProductTypeAdapter titleAdapter = new BrandMallProductTypeAdapter(t.getId(), t.getName(), new LinearLayoutHelper());
            adapter.addAdapter(titleAdapter);
            List<BrandMallProductTypeEntity.SubjectTypeEntity> content = t.getContent();
            if (content == null || content.isEmpty()) {
                continue;
            }
            // Each grid has three columns, 15dp margins on both sides and 10dp gaps. Auto-expand
            // is off, so a short last row keeps its cell width.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
            int margin = SizeUtils.dp2px(15);
            int gap = SizeUtils.dp2px(10);
            gridLayoutHelper.setMargin(margin, 0, margin, 0);
            gridLayoutHelper.setGap(gap);
            gridLayoutHelper.setAutoExpand(false);
            String selectedId = "";
            // Only group "1" gets a preselected item. If no search id is stored yet, its first
            // item is chosen and saved as the search id. Otherwise the stored id stays selected.
            if ("1".equals(t.getId())) {
                if (TextUtils.isEmpty(persenter.getSearchId())) {
                    selectedId = content.get(0).getId();//默认选中第一个
                    persenter.setSearchId(selectedId);
                } else {
                    selectedId = persenter.getSearchId();//默认选中
                }
            }
            BrandMallProductTypeAdapter typeAdapter = new BrandMallProductTypeAdapter(t.getId(), content,this, selectedId, gridLayoutHelper);
            adapter.addAdapter(typeAdapter);
        }
        // Refreshes the whole list once, after every sub-adapter has been added.
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击某个分类
     * @param groupId(分类标题)
     * @param id(分类id)
     */
    @Override
    public void onClickItem(String groupId, String id) {
        KLog.i("groupId:" + groupId);
        KLog.i("id:" + id);
        if ("1".equals(groupId)) {
            // Tapping the id that is already the search id does nothing. Any other id becomes the
            // temporary id and triggers a reload, while the search id itself is not changed here.
            if (!id.equals(persenter.getSearchId())) {
                persenter.setTempSearchId(id);
                refreshRecyclerView.autoRefresh();
            }
            return;
        } else if ("2".equals(groupId)) {
            // Class and subject picks are only stored for the confirm button and cause no reload.
            persenter.setClassId(id);
            return;
        } else if ("3".equals(groupId)) {
            persenter.setSubjectId(id);
            return;
        }
    }

}
