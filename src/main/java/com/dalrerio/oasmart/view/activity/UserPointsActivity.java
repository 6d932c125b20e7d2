/*
 * Shows the current user's points header and three tabbed pages (products to exchange, points
 * details, exchange records) in a ViewPager under one pull-to-refresh layout. A pull-down or
 * autoRefresh asks the presenter for the points summary. Once a pull has happened, it also reloads
 * the fragment on the visible page. Pulling up forwards load-more to the detail or record
 * fragment. The public methods setUserPointsInfo, setRefreshFinish and setLoadMoreFinish fill the
 * header and end the indicators. Two listeners keep the segment buttons and pages in step, and an
 * exchange-success event jumps to the record tab and refreshes it.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.UserPointsEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.UserPointsPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.fragment.UserPointsDetailFragment;
import com.dalrerio.oasmart.view.fragment.UserPointsExchangeRecordFragment;
import com.dalrerio.oasmart.view.fragment.UserPointsProductFragment;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户积分界面
 *
 */
public class UserPointsActivity extends BaseActivity<UserPointsPresenter> {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_user_head)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_points)
    TextView tvUserPoints;

    @BindView(R.id.layout_points_rule)
    LinearLayout layoutPointsRule;

    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * 是否是下拉刷新
     */
    private boolean isRefresh = false;

    /**
     * These references let refreshData and loadMore reach the fragment behind each page index.
     * They stay null until addFragments creates them, which is why every use checks for null.
     */
    private UserPointsProductFragment productFragment;
    private UserPointsDetailFragment detailFragment;
    private UserPointsExchangeRecordFragment recordFragment;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("积分");

        // initRefreshLayout attaches the refresh listeners before autoRefresh starts a refresh.
        // Fragments are added last, and refreshData tolerates them not existing yet.
        initRefreshLayout();
        autoRefresh();
        addFragments();
    }

    @Override
    public UserPointsPresenter newPresenter() {
        return new UserPointsPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutPointsRule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.pointsapp.example/oaweb/frontstage/jifen/jfgz.html";
                WebViewActivity.startWebViewActivity(UserPointsActivity.this, "积分规则", url);
            }
        });
    }

    /**
     * 初始化刷新等相关控件
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true); //设置使能上拉加载
        refreshLayout.setEnableAutoLoadMore(true); //设置使能自动加载(列表滑到最后一个Item时自动触发)

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set on the first pull-down, including one started by autoRefresh. From then on,
                // refreshData also reloads the current page's fragment and not just the header.
                isRefresh = true;
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * 设置用户积分信息
     */
    public void setUserPointsInfo(UserPointsEntity data) {
        // With data, shows its user name and score. With null data, falls back to the cached
        // user's name and a 0.0 score. For example, SCORE 35.0 gives the text "35.0积分", and "35.0"
        // is the part passed to TextViewUtil with white color and factor 1.5f.
        KLog.i("设置用户积分信息...");
        // Read in both branches because the avatar below always comes from the cached user info,
        // never from data.
        UserInfoEntity info = AppUserCacheInfo.getUserInfo();
        if (data != null) {
            tvUserName.setText(data.getUSERNAME());
            String scoreStr = data.getSCORE() + "积分";
            int colorRes = getResources().getColor(R.color.white);
            TextViewUtil.setTextViewFormatString(tvUserPoints, scoreStr, String.valueOf(data.getSCORE()), colorRes, 1.5f, null);
        } else {
            tvUserName.setText(info.getNAME());
            String scoreStr = "0.0积分";
            int colorRes = getResources().getColor(R.color.white);
            TextViewUtil.setTextViewFormatString(tvUserPoints, scoreStr, "0.0", colorRes, 1.5f, null);
        }

        //加载用户头像图片
        GlideImageLoader.loadImage(Glide.with(this), info.getIMGPATH(), R.mipmap.ic_user_head, ivUserAvatar);
    }

    public void addFragments() {
        // Page order 0 product, 1 detail, 2 record must match the btn_1 to btn_3 handling in both
        // listeners below and the index checks in refreshData and loadMore.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("积分兑换", productFragment = new UserPointsProductFragment());
        adapter.addFragment("积分明细", detailFragment = new UserPointsDetailFragment());
        adapter.addFragment("兑换明细", recordFragment = new UserPointsExchangeRecordFragment());
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page within range, so the stored
        // fragment references stay attached while switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the segment buttons in sync when the user swipes. A checked change then
                // fires the segment listener below, which only selects the same page again.
                if (position == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else if (position == 1) {
                    segmentedGroup.check(R.id.btn_2);
                } else if (position == 2) {
                    segmentedGroup.check(R.id.btn_3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Page 0 turns load-more off. Pages 1 and 2 turn it on and clear any earlier
                // no-more-data state, so a tab that ran out of data does not block the other.
                if (checkedId == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                    refreshLayout.setEnableLoadMore(false);
                } else if (checkedId == R.id.btn_2) {
                    viewPager.setCurrentItem(1);
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                } else if (checkedId == R.id.btn_3) {
                    viewPager.setCurrentItem(2);
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                }
            }
        });
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * 设置加载完成
     */
    public void setLoadMoreFinish(boolean hasMore) {
        // Whichever of refresh or load-more is running is finished, since this is called for both.
        if (hasMore) {
            // With more pages, load-more is re-enabled and the no-more-data state cleared.
            // Otherwise the layout is switched to its no-more-data state so further pulls up stop
            // loading.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setNoMoreData(true);
        }
    }

    public void refreshData() {
        // The points header is reloaded on every call. The visible page's fragment is reloaded
        // only after isRefresh has been set by the pull-down listener.
        persenter.getUserPoints();

        if (isRefresh) {
            if (viewPager.getCurrentItem() == 0) {
                if (productFragment != null) {
                    productFragment.getData();
                }
            } else if (viewPager.getCurrentItem() == 1) {
                if (detailFragment != null) {
                    detailFragment.getData();
                }
            } else if (viewPager.getCurrentItem() == 2) {
                if (recordFragment != null) {
                    recordFragment.getData();
                }
            }
        }
    }

    public void loadMore() {
        // Page 0 gets no load-more here, matching the segment listener that disables load-more for
        // it.
        if (viewPager.getCurrentItem() == 1) {
            if (detailFragment != null) {
                detailFragment.startLoadMore();
            }
        } else if (viewPager.getCurrentItem() == 2) {
            if (recordFragment != null) {
                recordFragment.startLoadMore();
            }
        }
    }

    /**
     * 开始刷新
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * Delivered on the main thread by EventBus, which isBindEventBus enables for this activity. On
     * the exchange-ok action it selects page 2 and starts a refresh. That refresh reaches
     * refreshData with isRefresh set and current item 2, so recordFragment.getData runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPointsExchangeEvent(UserEvent event) {
        if ("event_points_exchange_ok".equals(event.getAction())) {
            viewPager.setCurrentItem(2);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
