/*
 * Pull-to-refresh feed that shows a header section above a list of recommended items. A refresh,
 * or an event whose data is "refresh", calls getTopData on the presenter. setTopData stores the
 * header items and asks the presenter for the main list, and setRecommendList then rebuilds the
 * DelegateAdapter with two sub-adapters. setTopData must therefore run before setRecommendList, or
 * the header adapter is built with a null topData.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.CircleRecommendFragmentPresenter;
import com.dalrerio.oasmart.view.adapter.NewCircleRecommendAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment<CircleRecommendFragmentPresenter> implements View.OnClickListener{

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;
    private List<DelegateAdapter.Adapter> adapterList;
    boolean isFirst = true;

    /**
     * Holds the header items between setTopData and the next setRecommendList call, which passes
     * them to the first sub-adapter.
     */
    List<MineCallCardEntity.LISTBean> topData;
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();


    }

    public void setTopData(List<MineCallCardEntity.LISTBean> topData) {
        this.topData = topData;
        persenter.getData();
    }

    public void setRecommendList(List<RecommendEntity.LISTBean> dataList) {

        // Removes the sub-adapters from the previous load, so repeated refreshes do not stack
        // extra header and list sections.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }

        adapterList = new ArrayList<>(2);
        // The header sub-adapter is created with type 1 and a count of 1, so all of topData is
        // handed to a single header entry.
        recommendAdapter = new NewCircleRecommendAdapter(getActivity(),1,1,new LinearLayoutHelper(),topData);
        adapter.addAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();

        // The list sub-adapter is created with type 2 and one entry per item; for example, 10
        // recommend items give a count of 10. Only this adapter receives the presenter.
        recommendAdapter = new NewCircleRecommendAdapter(getActivity(),2,dataList.size(),new LinearLayoutHelper(),dataList);
        recommendAdapter.setPresenter(persenter);
        adapter.addAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();




    }


    private void initRefreshRecyclerView() {
        // Load-more is disabled, so the list grows only through a refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //设置缓存池大小，2类型，缓存5个viewHolder
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getTopData();
            }

            @Override
            public void onLoadMore() {
                Toast.makeText(getActivity(),"更多",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ends the refresh state on the list.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        // Either action triggers a reload, but only when its data is the string "refresh"; the
        // data is cast to String, so a payload of another type throws ClassCastException.
        if ("event_refresh_circle".equals(event.getAction()) || "event_refresh_call_card_circle".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("refresh".equals(data)) {
                persenter.getTopData();
            }
        }
    }


    /**
     * After setRecommendList this holds the list sub-adapter, because the header adapter assigned
     * to it first is replaced.
     */
    NewCircleRecommendAdapter recommendAdapter;
    @Override
    public CircleRecommendFragmentPresenter newPresenter() {
        return new CircleRecommendFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recommed_corcern;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
