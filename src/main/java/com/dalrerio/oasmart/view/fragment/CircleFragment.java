/*
 * Hosts three CircleAllOrCardFragment tabs in a ViewPager linked to a TabLayout, plus shortcut
 * buttons for creating posts. The tabs share function_type 0 and differ only in dlstatus 0, 1 and
 * 2. EventBus UserEvents open the check dialog, reload the top data and show or hide the tv_bg
 * overlay. Presenter results come back through setTopData and setCheckDialogData. Users with login
 * type 3 see a call-card shortcut instead of the new-card one.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.GroupCheckBean;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.CircleFragmentPresenter;
import com.dalrerio.oasmart.view.activity.CallCardSelectSubjectActivity;
import com.dalrerio.oasmart.view.activity.NewClassCirclePublishActivity;
import com.dalrerio.oasmart.view.activity.SelectThemeActivity;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment<CircleFragmentPresenter> {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_new_circle)
    LinearLayout llNewCircle;
    @BindView(R.id.ll_new_card)
    LinearLayout llNewCard;
    @BindView(R.id.ll_new_recommend)
    LinearLayout llNewRecommend;
    @BindView(R.id.ll_new_circle_callcard)
    LinearLayout ll_new_circle_callcard;
    @BindView(R.id.ll_call_card)
    LinearLayout llCallCard;
    boolean isFirst = true;
    /**
     * An overlay shown on event_show_top; it hides on a tap or on event_close_bg.
     */
    @BindView(R.id.tv_bg)
    TextView  tv_bg;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Only login type 3 swaps the shortcuts; every other type keeps the layout's own
        // visibility.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            llNewCard.setVisibility(View.GONE);
            ll_new_circle_callcard.setVisibility(View.VISIBLE);
        }
        initFragment();
        initOnclick();
    }

    private void initOnclick() {
        tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the close-keyboard event for other subscribers, then hides the overlay.
                EventBus.getDefault().post(new UserEvent("event_close_keyborad", "closekeyborad"));
                tv_bg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the llCallCard container with the list, so the presenter decides how the items appear
     * in it.
     */
    public void setTopData(List<MineCallCardEntity.LISTBean> dataList) {
        persenter.getTopData(llCallCard, dataList);
    }

    /**
     * The dialog opens only when CLOCKED is 0 and DAYS is positive. Example: DAYS 3 calls
     * CheckDialog("3"), while DAYS 0 or a non-zero CLOCKED does nothing.
     */
    public void setCheckDialogData(GroupCheckBean.DATABean data) {
        int days = data.getDAYS();
        if (data.getCLOCKED() == 0) {
            if (days > 0) {
                persenter.CheckDialog(days + "");
            }
        }
    }

    /**
     * Runs on the main thread. The data of check-dialog and top-refresh events is cast to String,
     * so posting any other type there throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if ("event_check_dialog".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("check".equals(data)) {
               persenter.getCheckDialogData();
            }
        }else if ("event_top_refresh".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("fresh".equals(data)) {
                persenter.getTopDataList();
            }
        }else if ("event_show_top".equals(event.getAction())) {
            tv_bg.setVisibility(View.VISIBLE);
         }else if ("event_close_bg".equals(event.getAction())) {
            tv_bg.setVisibility(View.GONE);
         }
    }

    @Override
    public CircleFragmentPresenter newPresenter() {
        return new CircleFragmentPresenter();
    }

    private void initFragment() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        CircleAllOrCardFragment allFragment = new CircleAllOrCardFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("function_type", 0);
        allBundle.putInt("dlstatus", 0);
        allFragment.setArguments(allBundle);
        adapter.addFragment("全部", allFragment);

        CircleAllOrCardFragment allFragment1 = new CircleAllOrCardFragment();
        Bundle allBundle1 = new Bundle();
        allBundle1.putInt("function_type", 0);
        allBundle1.putInt("dlstatus", 1);
        allFragment1.setArguments(allBundle1);
        adapter.addFragment("进行中", allFragment1);

        CircleAllOrCardFragment allFragment2 = new CircleAllOrCardFragment();
        Bundle allBundle2 = new Bundle();
        allBundle2.putInt("function_type", 0);
        allBundle2.putInt("dlstatus", 2);
        allFragment2.setArguments(allBundle2);
        adapter.addFragment("已完成", allFragment2);

        viewPager.setAdapter(adapter);
        // Setting the limit to the page count (3) keeps every tab alive, so swiping does not
        // recreate them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true makes this fragment take part in EventBus, which onReceivedRefreshEvent
        // depends on.
        return true;
    }

    /**
     * ll_new_recommend opens nothing here; it only posts event_change_viewpage for another
     * subscriber, while the other three start their activities.
     */
    @OnClick({R.id.ll_new_circle, R.id.ll_new_recommend, R.id.ll_new_card, R.id.ll_new_circle_callcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_circle:
                // Opens the publishing screen with only the circle-type label set and every other
                // argument empty.
                NewClassCirclePublishActivity.startNewClassCirclePublishActivity(getActivity(), "", "普通圈子", "", "", "", "", "", "", "", "");
                break;
            case R.id.ll_new_recommend:
                EventBus.getDefault().post(new UserEvent("event_change_viewpage", "ok"));
                break;
            case R.id.ll_new_card:
                ActivityUtils.startActivity(SelectThemeActivity.class);
                break;
            case R.id.ll_new_circle_callcard:
                CallCardSelectSubjectActivity.startCallCardSelectSubjectActivity(getActivity());
                break;
        }
    }
}
