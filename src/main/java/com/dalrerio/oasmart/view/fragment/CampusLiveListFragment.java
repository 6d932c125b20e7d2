/*
 * Shows a paged, pull-to-refresh list of live entries for the live type and VIP flag given in the
 * fragment arguments. A refresh asks the presenter for page 0, and a load-more passes the widget's
 * current page number. The public methods replace or append entries, move or reset the page
 * counter, end the spinners and switch between content, empty and error states. Loading starts
 * from initViewData, or from setUserVisibleHint when the page becomes visible with its view built
 * and nothing loaded yet.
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
import com.dalrerio.oasmart.model.CampusLiveEntity;
import com.dalrerio.oasmart.presenter.CampusLiveListPresenter;
import com.dalrerio.oasmart.view.adapter.CampusLiveAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class CampusLiveListFragment extends BaseFragment<CampusLiveListPresenter> {


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private CampusLiveAdapter adapter;
    String isvip;
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Read before initRefreshRecyclerView, because the adapter is built with this flag.
        isvip = getArguments().getString("isvip");
        getArguments().getInt("live_type");
        persenter.setCreated(true);
        // The live type is set before autoRefresh, so the first request is for this page's type.
        persenter.setLiveType(getArguments().getInt("live_type"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_campus_live_list;
    }

    @Override
    public CampusLiveListPresenter newPresenter() {
        return new CampusLiveListPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * 主要监控fragment是否可以显示到用户前面
     * 这里主要是实现懒加载，当这个fragment可以看到的时候，再从网络加载数据
     *
     * @param isVisibleToUser true 可以显示  false 不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // This hint can arrive before initViewData, so the presenter is prepared here first.
        initPresenter();
        persenter.setVisibleToUser(isVisibleToUser);
        //view还未初始化
        if (rootView == null) {
            return;
        }
        persenter.setCreated(true);
        //数据已经加载过了，无需加载了
        if (persenter.isLoadData()) {
            return;
        }
        //可见
        if (isVisibleToUser) {
            persenter.getCampusLiveList(persenter.REQUEST_REFRESH, 0);
        }
    }

    /**
     * 注册RefreshRecyclerView
     */
    private void initRefreshRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        //设置RecyclerView的复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 spare item views of view type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 10);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        //设置delegateAdapter，可以添加多个adapter和布局
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getCampusLiveList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the widget's current page counter, which addPages raises and
                // resetPages sets back to 1.
                persenter.getCampusLiveList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

        // The adapter is created here, before initViewData calls autoRefresh, so it exists when
        // refresh results arrive.
        adapter = new CampusLiveAdapter(getActivity(),isvip);
        delegateAdapter.addAdapter(adapter);
    }

    //刷新完成
    public void setLoadComplete(boolean isLoadMore) {
        refreshRecyclerView.setRefreshFinish();
        // Ends both the refresh and the load-more indicators, whichever of the two was running.
        refreshRecyclerView.setLoadMoreFinish(isLoadMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    //显示空数据
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    //列表为空时显示加载错误
    public void showLoadError(String errorText) {
        // Keeps items from earlier pages visible when a later request fails; the error shows only
        // on an empty list.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errorText);
        }
    }

    //设置直播列表
    public void setLiveList(List<CampusLiveEntity> liveList) {
        adapter.setLiveList(liveList);
    }

    //添加直播列表
    public void addLiveList(List<CampusLiveEntity> liveList) {
        adapter.addLiveList(liveList);
    }

}
