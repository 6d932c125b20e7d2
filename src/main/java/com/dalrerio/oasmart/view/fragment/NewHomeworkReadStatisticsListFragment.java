/*
 * Shows, in a pull-to-refresh list, the names of people who have or have not viewed a homework
 * item. initViewData requests parameters from the presenter, builds the list and starts a refresh.
 * Each refresh asks the presenter for data using the current groupid. setReadStatisticsList turns
 * a fetched bean into rows and, when the host screen is NewHomeworkDetailReadActivity, passes it
 * the row count. A "event_homework_read_refresh" event replaces groupid and refreshes again, so
 * the list follows the group chosen elsewhere.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.NewHomeworkLookBean;
import com.dalrerio.oasmart.model.UserReadStatisticsEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewHomeworkReadStatisticsListPresenter;
import com.dalrerio.oasmart.view.activity.NewHomeworkDetailReadActivity;
import com.dalrerio.oasmart.view.adapter.UserReadStatisticsAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeworkReadStatisticsListFragment extends BaseFragment<NewHomeworkReadStatisticsListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserReadStatisticsAdapter adapter;

    /**
     * Starts empty, so any refresh before the first refresh event passes "" to the presenter;
     * handleEvent is the only place that changes it.
     */
    String groupid = "";
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Parameters are requested before the list is built and before the first refresh fires.
        persenter.getParamsData();
        initRefreshRecyclerView();
        // Starts the first load through the onRefresh listener set up in initRefreshRecyclerView.
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Runs on the main thread because it touches the list view; the event data is cast to String,
     * so a payload of another type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserEvent event) {
        if ("event_homework_read_refresh".equals(event.getAction())) {
            groupid = (String) event.getData();
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public NewHomeworkReadStatisticsListPresenter newPresenter() {
        return new NewHomeworkReadStatisticsListPresenter();
    }

    /**
     * 初始化 刷新布局
     */
    private void initRefreshRecyclerView() {
        // Automatic load-more is switched off, and onLoadMore below does nothing; each load
        // replaces the whole list.
        refreshRecyclerView.getRefreshLayout().setEnableAutoLoadMore(false);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //设置缓存池大小，0类型，缓存5个viewHolder
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Passing true to DelegateAdapter lets sub-adapters share item view types; only one
        // sub-adapter is added here.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUerReadStatisticsList(groupid);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // This single adapter is reused for every load; setReadStatisticsList replaces its rows
        // and addUserReadStatisticsList appends to them.
        adapter = new UserReadStatisticsAdapter();
        delegateAdapter.addAdapter(adapter);
    }


    /**
     * 设置 数据加载完成
     */
    public void setLoadFinish(boolean hasMore) {
        //下拉刷新、上拉加载完成
        refreshRecyclerView.setRefreshFinish();
        // hasMore is passed on to the list widget's load-more state.
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    /**
     * 页卡数 +1
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 重置 刷新页卡数
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setUserReadStatisticsList(List<UserReadStatisticsEntity> list) {
    }


    /**
     * flag 0 builds unread rows from UNVIEWLIST with names only; any other flag builds read rows
     * from VIEWLIST with name, view date and view time. For example, flag 0 with 3 unread entries
     * shows 3 name rows and calls setUserReadCount(0, 3). getDATA() and the chosen list must be
     * non-null, or this throws NullPointerException.
     */
    public void setReadStatisticsList(NewHomeworkLookBean bean,int flag) {

        List<UserReadStatisticsEntity> list1 = new ArrayList<>();
        List<UserReadStatisticsEntity> list2 = new ArrayList<>();

        NewHomeworkLookBean.DATABean banbja = bean.getDATA();
        List<NewHomeworkLookBean.DATABean.UNVIEWLISTBean> unviewlist = banbja.getUNVIEWLIST();
        List<NewHomeworkLookBean.DATABean.VIEWLISTBean> viewlist = banbja.getVIEWLIST();
        if(flag==0){//未读
            for (int i=0;i<unviewlist.size();i++){
                String name = unviewlist.get(i).getCHILDNAME();
                UserReadStatisticsEntity userReadStatisticsEntity = new UserReadStatisticsEntity();
                userReadStatisticsEntity.setPERSONNAME(name);
                list1.add(userReadStatisticsEntity);
            }
            adapter.setDataList(list1,"newlook");
            // If the fragment is detached, getActivity() is null, the instanceof test fails and no
            // count is reported.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if(baseActivity instanceof NewHomeworkDetailReadActivity){
                ((NewHomeworkDetailReadActivity) baseActivity).setUserReadCount(0,unviewlist.size());
            }

        }else{
            for (int i=0;i<viewlist.size();i++){
                String name = viewlist.get(i).getCHILDNAME();
                String data = viewlist.get(i).getVIEWDATE();
                String data2 = viewlist.get(i).getVIEWTIME();


                UserReadStatisticsEntity userReadStatisticsEntity = new UserReadStatisticsEntity();
                userReadStatisticsEntity.setLOOKTIME(data2);
                userReadStatisticsEntity.setLOOKDATE(data);
                userReadStatisticsEntity.setPERSONNAME(name);
                list2.add(userReadStatisticsEntity);
            }
            adapter.setDataList(list2,"newlook");
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if(baseActivity instanceof NewHomeworkDetailReadActivity){
                ((NewHomeworkDetailReadActivity) baseActivity).setUserReadCount(1,viewlist.size());
            }
        }

    }

    /**
     * Appends to the rows already shown instead of replacing them.
     */
    public void addUserReadStatisticsList(List<UserReadStatisticsEntity> list) {
        adapter.addDataList(list);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_read_statistics_list;
    }

    /**
     * handleEvent only receives events if the fragment is registered on the event bus, and this
     * flag asks for that registration.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

}
