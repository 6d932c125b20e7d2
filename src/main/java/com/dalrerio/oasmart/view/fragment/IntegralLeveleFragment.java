/*
 * Shows the clock-in medals for the activity named by the actionid argument in a four-column grid,
 * with a headline that counts the lit medals. Loading starts at once: initViewData builds the list
 * and triggers a refresh, and each refresh calls getClockMedalAction with fixed paging arguments,
 * while load-more does nothing. The presenter answers through setMedalList with real medals, or
 * through setMedalEmptyList with six unlit placeholders, and uses the load-state helpers to end
 * refreshes or show empty content.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.FansBean;
import com.dalrerio.oasmart.presenter.IntegralLeveleFragmentPresenter;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.view.adapter.MedalAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class IntegralLeveleFragment extends BaseFragment<IntegralLeveleFragmentPresenter> {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private MedalAdapter mAdapter;
    private String actionid;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setCreated(true);
        // Read before the list is built, because every medal request passes it.
        actionid = getArguments().getString("actionid");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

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
        // Stops repeat fetches once the presenter has data. Otherwise, becoming visible sends the
        // same request that a refresh sends.
        if (persenter.isLoadData()) {
            return;
        }
        if (isVisibleToUser) {
            persenter.getClockMedalAction(1, 0, actionid);

        }
    }

    private void initRefreshRecyclerView() {
        // Load-more starts switched off and the page starts at 0. With the empty onLoadMore below,
        // only refresh ever fetches.
        refreshRecyclerView.setLoadMoreFinish(false);
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new MedalAdapter(getActivity());
        refreshRecyclerView.setAdapter(mAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

                // Always sends the same arguments (1, 0, actionid), so each refresh repeats the
                // initial request.
                persenter.getClockMedalAction(1, 0, actionid);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }


    public void setMedalList(List<FansBean.LISTBean> goodGroupList) {
        List<String> totallist = new ArrayList<>();
        // Counts medals whose TOTAL is not the string "0", so each TOTAL must be non-null.
        // Example: TOTAL values "2", "0" and "1" give 2 lit medals, and the headline shows "2个".
        for (int i = 0; i < goodGroupList.size(); i++) {
            String total = goodGroupList.get(i).getTOTAL();
            if (!total.equals("0")) {
                totallist.add(total);
            }
        }
        // Builds the headline as one centred bold span with the count in its own colour, then
        // writes it into tvMessage.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("打卡勋章，已点亮").setForegroundColor(Color.parseColor("#333333"))
                .append(totallist.size() + "个").setForegroundColor(Color.parseColor("#4ebcd3"))
                .append("勋章").setForegroundColor(Color.parseColor("#333333"))
                .into(tvMessage);
        // Every medal goes to the grid, lit or not; only the headline count is filtered.
        mAdapter.setDataList(goodGroupList);

    }

    public void setMedalEmptyList() {
        // Plain fixed headline with a count of zero. Below it go six placeholders for 3, 5, 7, 10,
        // 15 and 20 days, each with TOTAL "0", so the four-column grid shows one full row and two
        // cells on the next.
        tvMessage.setText("打卡勋章，已点亮0盏勋章");
        List<FansBean.LISTBean> goodGroupList = new ArrayList<>();
        FansBean.LISTBean three = new FansBean.LISTBean();
        FansBean.LISTBean five = new FansBean.LISTBean();
        FansBean.LISTBean seven = new FansBean.LISTBean();
        FansBean.LISTBean ten = new FansBean.LISTBean();
        FansBean.LISTBean fifteen = new FansBean.LISTBean();
        FansBean.LISTBean twenty = new FansBean.LISTBean();
        three.setDAYS("3");
        three.setTOTAL("0");
        five.setDAYS("5");
        five.setTOTAL("0");
        seven.setDAYS("7");
        seven.setTOTAL("0");
        ten.setDAYS("10");
        ten.setTOTAL("0");
        fifteen.setDAYS("15");
        fifteen.setTOTAL("0");
        twenty.setDAYS("20");
        twenty.setTOTAL("0");
        goodGroupList.add(three);
        goodGroupList.add(five);
        goodGroupList.add(seven);
        goodGroupList.add(ten);
        goodGroupList.add(fifteen);
        goodGroupList.add(twenty);
        mAdapter.setDataList(goodGroupList);

    }


    public void setLoadFinish(boolean hasMore) {
        // Ends the pull-to-refresh state and forwards hasMore to setLoadMoreFinish.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public IntegralLeveleFragmentPresenter newPresenter() {
        return new IntegralLeveleFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_statistic_level;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
