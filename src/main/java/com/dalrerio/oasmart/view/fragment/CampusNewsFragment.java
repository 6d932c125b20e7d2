/*
 * Shows a paged list of campus news that can be searched and sorted. Every request goes through
 * persenter.getCampusNewsList(mode, page, keyword, order). First loads, refreshes, searches and
 * sort changes use mode 1 with page 0. Load-more uses mode 2 with the widget's current page
 * number. The key and orderBy fields hold the keyword and sort code, and each later request reuses
 * them. The public set/add, page and showLoad methods replace or append items, move the page
 * counter and switch the widget between its empty, content and error states, while thumb-up events
 * update single rows in place.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.CampusNewsPresenter;
import com.dalrerio.oasmart.view.adapter.CampusNewsAdapter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchViewNoIcon;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampusNewsFragment extends BaseFragment<CampusNewsPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.search_view)
    SearchViewNoIcon searchView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    private CampusNewsAdapter adapter;
    @BindView(R.id.spinner_orderby)
    MaterialSpinner typeSpinner;
    private ClassSpinnerAdapter classAdapter;
    /**
     * Sort code sent with each request; spinner positions 0, 1 and 2 map to "1", "2" and "3", and
     * the initial "1" matches the spinner's default index 0.
     */
    private String orderBy = "1";
    /**
     * Current search keyword. Refresh, load-more and sort changes all reuse it, so it stays in
     * effect until a new search replaces it or the search box is cleared.
     */
    private String key = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_campus_news;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public CampusNewsPresenter newPresenter() {
        return new CampusNewsPresenter();
    }

    /**
     * The order matters: the spinner is built first, and initRefreshRecyclerView must run before
     * autoRefresh and before any search listener fires, because it creates the adapter those
     * listeners clear.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        setClassTypeList();
        persenter.setCreated(true);
        String resultFlag = intent.getStringExtra("resultFlag");
        persenter.setResultFlag(resultFlag);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

        searchView.getSearchView().setHint("请输入搜索内容");
        rlSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the search area takes the box's current text as the new keyword and
                // empties the list before requesting page 0, so old results are not mixed with the
                // new ones.
                key = searchView.getSearchText();
                adapter.clearData();
                persenter.getCampusNewsList(1, 0, key, orderBy);
            }
        });

        searchView.setOnClickSearchListener(new SearchViewNoIcon.OnClickSearchListener() {
            @Override
            public void onSearch(String string) {
                // The new keyword is stored before the request so that later refreshes, load-more
                // and sort changes keep filtering by it.
                key = string;
                persenter.getCampusNewsList(1, 0, key, orderBy);
                adapter.clearData();
                refreshRecyclerView.autoRefresh();
            }

            @Override
            public void onClearEmpty() {
                // Clearing the box resets the keyword to empty, so this request and every later
                // one are unfiltered.
                key = "";
                persenter.getCampusNewsList(1, 0, key, orderBy);
            }
        });

    }

    /**
     * Can run before the view exists, so the presenter is set up and told the visibility before
     * the rootView check. Once the view exists, a fragment that becomes visible fetches page 0
     * only if the presenter has not already loaded data. That fetch uses an empty keyword, not
     * key.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        initPresenter();
        persenter.setVisibleToUser(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        persenter.setCreated(true);
        if (persenter.isLoadData()) {

            return;
        }
        if (isVisibleToUser) {
            persenter.getCampusNewsList(1, 0, "", orderBy);
        }
    }

    /**
     * Builds the three fixed sort entries in spinner order, with GIDs 0, 1 and 2 equal to their
     * positions; each pass of the loop adds exactly one entry.
     */
    public void setClassTypeList() {
        List<ClassEntity> classEntityList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                ClassEntity classEntity = new ClassEntity();
                classEntity.setGNAME("默认");
                classEntity.setGID(0L);
                classEntityList.add(classEntity);
            }
            if (i == 1) {
                ClassEntity classEntity = new ClassEntity();
                classEntity.setGNAME("浏览量升序");
                classEntity.setGID(1L);
                classEntityList.add(classEntity);
            }
            if (i == 2) {
                ClassEntity classEntity = new ClassEntity();
                classEntity.setGNAME("浏览量降序");
                classEntity.setGID(2L);
                classEntityList.add(classEntity);
            }
        }
        setClassSpinner(classEntityList);
    }

    /**
     * An empty list leaves the spinner styled but with no adapter or listener. A single entry also
     * removes the spinner's compound drawables, since there is nothing to choose.
     */
    public void setClassSpinner(List<ClassEntity> classEntityList) {

        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));

        if (!classEntityList.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(getActivity(), classEntityList);
            typeSpinner.setAdapter(classAdapter);
            typeSpinner.setSelectedIndex(0);

            if (classEntityList.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // Any position past 1 falls to "3"; for example, picking the third entry sets
                    // "3" and reloads page 0 with the current keyword.
                    if (position == 0) {
                        orderBy = "1";
                    } else if (position == 1) {
                        orderBy = "2";
                    } else {
                        orderBy = "3";
                    }
                    persenter.getCampusNewsList(1, 0, key, orderBy);
                }
            });
        }
    }

    private void initRefreshRecyclerView() {

        // Starts the widget's page counter at 0; resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most 5 recycled views of view type 0 in a pool of their own.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {
                persenter.getCampusNewsList(1, 0, key, orderBy);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the widget's current page number, which addPages advances and
                // resetPages sets back to 1.
                persenter.getCampusNewsList(2,
                        refreshRecyclerView.getPageNumber(), key, orderBy);
            }
        });

        // The adapter exists only after this point, so the set/add methods, showLoadError and the
        // thumb-up handler all need initRefreshRecyclerView to have run.
        adapter = new CampusNewsAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    public void setCampusNewsList(List<CampusNewsEntity> list) {
        adapter.setData(list);
    }

    public void addCampusNewsList(List<CampusNewsEntity> list) {
        adapter.addData(list);
    }

    /**
     * Ends both the refresh and the load-more indicators; isFullPage is passed to the widget
     * unchanged.
     */
    public void setLoadComplete(boolean isFullPage) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isFullPage);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * The event data must be a String of the form "id@value": for example "42@1" gives id 42 and
     * value 1. Input that does not split into exactly two parts is ignored, and parts that are not
     * numbers throw NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedThumbUpEvent(UserEvent event) {

        if ("event_user_thumb_up".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data:" + data);
            String dataStrs[] = data.split("@");
            if (dataStrs == null || dataStrs.length != 2) {
                return;
            }

            long id = Long.parseLong(dataStrs[0]);
            int value = Integer.parseInt(dataStrs[1]);

            KLog.i("id:" + id);
            KLog.i("value:" + value);
            adapter.updateThumbUp(id, value);
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * The error state replaces the list only when it holds no items, so a failed refresh or
     * load-more leaves the rows already shown on screen.
     */
    public void showLoadError(String error) {
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(error);
        }
    }


}
