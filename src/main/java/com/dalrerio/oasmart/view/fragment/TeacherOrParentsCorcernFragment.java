/*
 * Shows a list of followed teachers or parents, chosen by the "function_type" argument (1 for
 * teachers, 2 for parents), inside a pull-to-refresh list with an optional notice banner.
 * initViewData reads the arguments, installs the refresh and load-more listener, then starts a
 * refresh. The listener asks the presenter for data, and the presenter calls back setGroupList,
 * addGroupList and the paging and finish methods here. function_type and fragmentType are shared
 * by the listener and setGroupList, so they must be set before any load runs.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.presenter.TeacherCorcernFragmentPresenter;
import com.dalrerio.oasmart.view.adapter.NewCircleCorcerndTeacherAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class TeacherOrParentsCorcernFragment extends BaseFragment<TeacherCorcernFragmentPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    private NewCircleCorcerndTeacherAdapter corcernAdapter;
    /**
     * Raw "fragmentType" argument; the value "myconcern" hides the notice banner, and the value is
     * passed through on every load request.
     */
    String fragmentType;
    /**
     * Selects teachers (1) or parents (2); any other value makes refresh, load-more and the notice
     * text do nothing.
     */
    int function_type;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        fragmentType = getArguments().getString("fragmentType");
        // In "myconcern" mode the banner is hidden and the list padding is cleared so the list
        // fills the space; other modes show the banner straight away.
        if ("myconcern".equals(fragmentType)) {
            rlNotice.setVisibility(View.GONE);
            refreshRecyclerView.setPadding(0, 0, 0, 0);
        } else {
            rlNotice.setVisibility(View.VISIBLE);
        }
        // The same argument goes to the presenter and is kept locally, because the listener and
        // setGroupList branch on the local copy.
        persenter.setFunctionType(getArguments().getInt("function_type"));
        function_type = getArguments().getInt("function_type");
        // The layout manager and listener are installed before autoRefresh is requested, so the
        // first load has a listener to go to.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public TeacherCorcernFragmentPresenter newPresenter() {
        return new TeacherCorcernFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_corcern_group;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Builds a new adapter on every call, which replaces the old rows; this is the first-page
     * path. The notice counts come from the first element of data. The banner is shown again
     * unless in "myconcern" mode, because showLoadEmpty may have hidden it.
     */
    public void setGroupList(List<GroupBean.LISTBean> data) {
        if (function_type == 1) {
            if (!"myconcern".equals(fragmentType)) {
                rlNotice.setVisibility(View.VISIBLE);
            }
            tvNotice.setText("已有" + data.get(0).getTEACHERTOTAL() + "位教师开通了打卡哦，快来看看他们发布的动态吧");
        } else if (function_type == 2) {
            if (!"myconcern".equals(fragmentType)) {
                rlNotice.setVisibility(View.VISIBLE);
            }
            tvNotice.setText("你的孩子所在的班级已有" + data.get(0).getPARENTTOTAL() + "位家长开通了打卡哦，快来看看他们分享的动态吧");
        }
        corcernAdapter = new NewCircleCorcerndTeacherAdapter(1, data, function_type);
        refreshRecyclerView.setAdapter(corcernAdapter);
    }

    /**
     * Appends to the adapter made by setGroupList, so setGroupList must have run at least once
     * before this is called.
     */
    public void addGroupList(List<GroupBean.LISTBean> data) {
        corcernAdapter.addDataList(data);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Always ends the refresh indicator, then passes b on to the load-more state.
     */
    public void setLoadFinish(boolean b) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(b);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * An empty result also hides the banner, so no stale count stays on screen.
     */
    public void showLoadEmpty() {
        rlNotice.setVisibility(View.GONE);
        refreshRecyclerView.setLoadResultEmpty("");
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (function_type == 1) {
                    // A refresh always asks for page 0 with a first argument of 1. Load-more
                    // passes 2 and the widget's current page number.
                    persenter.getloadFollowTeacherList(1, 0, fragmentType);
                } else if (function_type == 2) {
                    persenter.getloadFollowPartentList(1, 0, fragmentType);
                }
            }

            @Override
            public void onLoadMore() {
                if (function_type == 1) {
                    persenter.getloadFollowTeacherList(2, refreshRecyclerView.getPageNumber(), fragmentType);
                } else if (function_type == 2) {
                    persenter.getloadFollowPartentList(2, refreshRecyclerView.getPageNumber(), fragmentType);
                }
            }
        });
    }

}
