/*
 * Shows a circle's introduction text and, in one layout, a grid of hot check-in entries inside a
 * pull-to-refresh list built on vlayout. initViewData reads the request keys from the fragment
 * arguments, builds the list and starts a refresh; onRefresh picks one of three presenter requests
 * from those keys. Results come back through the public setters: setCircleData stores the detail
 * bean and renders the intro alone, setAllData renders according to the page flag it is given, and
 * setRefreshFinish and showLoadEmpty end the refresh. Each render clears all sub-adapters and
 * re-adds them, so a later result replaces the earlier one rather than appending.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.NewCicleRecomendDetailBean;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.presenter.ReduceFragmentPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.CallCardReduceAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReduceFragment extends BaseFragment<ReduceFragmentPresenter> implements View.OnClickListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Parent adapter that stacks the section sub-adapters. It is created in
     * initRefreshRecyclerView, so no setter may run before initViewData.
     */
    private DelegateAdapter adapter;
    CallCardReduceAdapter reduceAdapter;
    /**
     * Detail bean whose getINTRO text setAdapterList reads in both branches. It is only assigned
     * in setCircleData, which therefore has to run before setAllData.
     */
    NewCicleRecomendDetailBean.DATABean reducedata;
    /**
     * These argument values are read once in initViewData and only consulted in onRefresh to
     * choose which request to send.
     */
    private int functionType;
    String topidId;
    String actionid;
    String cid;
    String topicType;
    String school_type;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing key yields 0, which takes the else path in onRefresh unless schooltype is set.
        functionType = bundle.getInt("function_type", 0);
        topidId = bundle.getString("topicid");
        actionid = bundle.getString("action_id");
        cid = bundle.getString("c_id");
        topicType = bundle.getString("topic_jump_type");
        school_type=bundle.getString("schooltype");
        initRefreshRecyclerView();
        // Must follow initRefreshRecyclerView, which creates the adapter and installs the refresh
        // listener that decides what to load.
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    @Override
    public ReduceFragmentPresenter newPresenter() {
        return new ReduceFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recommed_circle;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /*
    设置圈子详情返回的内容的数据.
     */
    public void setCircleData(NewCicleRecomendDetailBean.DATABean reducedata, String isThemePage) {
        // The bean is stored before rendering because setAdapterList reads its intro; passing null
        // entries with the flag "0" yields the intro-only layout.
        this.reducedata = reducedata;
        setAdapterList(null, "0");

    }

    /*
    设置圈子里面,打卡,订阅 等全部数据
     */
    public void setAllData(List<RecommendEntity.LISTBean> listBeans, String iSThemePage) {
        setAdapterList(listBeans, iSThemePage);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * Rebuilds the whole list from scratch. With isThemePage "0" it shows just the intro as a
     * single one-item linear section, or the empty state if the intro is blank. Any other flag
     * adds the intro section when present and, when needListbean has items, a titled header
     * followed by a two-column grid of entries.
     */
    public void setAdapterList(List<RecommendEntity.LISTBean> needListbean, String isThemePage) {
        // Dropping the old sub-adapters first keeps repeated refreshes from stacking duplicate
        // sections.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        if ("0".equals(isThemePage)) {  //简介
            if (!TextUtils.isEmpty(reducedata.getINTRO())) {
                List<String> list = new ArrayList<>();
                if (reducedata.getINTRO() != null) {
                    list.add(reducedata.getINTRO());
                }

                reduceAdapter = new CallCardReduceAdapter(1, 1, new LinearLayoutHelper(), list);
                adapter.addAdapter(reduceAdapter);
            } else {
                showLoadEmpty();
            }
        } else {
            // The empty state appears only when both parts are missing. For example, an empty list
            // with intro text still renders the intro alone, while a null list with a blank intro
            // falls to showLoadEmpty.
            if (!UIUtils.isListEmpty(needListbean) || !TextUtils.isEmpty(reducedata.getINTRO())) {
                if (!TextUtils.isEmpty(reducedata.getINTRO())) {
                    List<String> list = new ArrayList<>();
                    list.add(reducedata.getINTRO());
                    reduceAdapter = new CallCardReduceAdapter(1, 1, new LinearLayoutHelper(), list);
                    adapter.addAdapter(reduceAdapter);
                }
                if (!UIUtils.isListEmpty(needListbean)) {
                    LinearLayoutHelper helper0 = new LinearLayoutHelper();
                    reduceAdapter = new CallCardReduceAdapter(3, 1, helper0, "热门打卡");
                    adapter.addAdapter(reduceAdapter);

                    GridLayoutHelper helper = new GridLayoutHelper(2);
                    helper.setGap(SizeUtils.dp2px(10));
                    helper.setMarginLeft(SizeUtils.dp2px(15));
                    helper.setMarginRight(SizeUtils.dp2px(15));
                    helper.setAutoExpand(false);
                    // The second argument is capped at 2: five entries pass 2 and one entry passes
                    // 1, so the value never exceeds 2 however long the list is.
                    reduceAdapter = new CallCardReduceAdapter(2, needListbean.size() > 1 ? 2 : needListbean.size(), helper, needListbean);
                    // Only the grid section gets the presenter, giving its items access to the
                    // fragment's presenter.
                    reduceAdapter.setPresenter(persenter);
                    adapter.addAdapter(reduceAdapter);
                }
            } else {
                showLoadEmpty();
            }

        }

    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool attached to the RecyclerView keeps up to five recycled views of view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Precedence: function type 5 or any non-empty schooltype sends getDataTheme with
                // the topic id. Otherwise an action id wins over the topic id, and the two getData
                // calls differ in their second argument, "1" versus "2". Example: functionType 0,
                // no schooltype and an action id set give getData(actionid, "1").
                if (functionType==5||!TextUtils.isEmpty(school_type)) {
                    persenter.getDataTheme(topidId, "1");
                } else {
                    //判断是否有动作id,如果有动作id,就访问动作的接口
                    if (!TextUtils.isEmpty(actionid)) {
                        persenter.getData(actionid, "1");
                    } else {
                        persenter.getData(topidId, "2");
                    }
                }

            }

            @Override
            public void onLoadMore() {
                Toast.makeText(getActivity(), "更多", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
