/*
 * A three-tab attendance screen that swaps punch, statistics and settings fragments into
 * content_layout. A tab click or a matching event bus event sets index, then setShowFragment
 * replaces the fragment only when the tab actually changes, and setTabView recolours the labels
 * and switches the icons. currentTabIndex records the tab on screen and index records the tab
 * requested. Activity results are passed on to all three fragments.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewClassCirclePresenter;
import com.dalrerio.oasmart.view.fragment.PunchFragment;
import com.dalrerio.oasmart.view.fragment.SettingFragment;
import com.dalrerio.oasmart.view.fragment.StaticsFragment;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendancePunchCardActivity extends BaseActivity<NewClassCirclePresenter> {
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.ll_punch)
    LinearLayout llPunch;
    @BindView(R.id.ll_statics)
    LinearLayout llStatics;
    @BindView(R.id.ll_seting)
    LinearLayout llSeting;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.comment_input)
    UserCommentVoiceView commentInput;
    @BindView(R.id.iv_punch)
    ImageView ivPunch;
    @BindView(R.id.tv_punch)
    TextView tvPunch;
    @BindView(R.id.iv_statics)
    ImageView ivStatics;
    @BindView(R.id.tv_statics)
    TextView tvStatics;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    /**
     * The order in this list defines the tab indices: 0 is punch, 1 is statistics and 2 is
     * settings. These are the same numbers that onViewClicked and setTabView use.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragManager = getSupportFragmentManager();
    /**
     * Starts at -1 so that the first setShowFragment call, with index 0, always commits a
     * transaction.
     */
    public int currentTabIndex = -1;
    /**
     * The tab requested; callers set it before calling setShowFragment and setTabView, because
     * both of them read it.
     */
    private int index = 0;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        fragments.add(new PunchFragment());
        fragments.add(new StaticsFragment());
        fragments.add(new SettingFragment());
        titleBar.setTitleText("考勤");
        // Shows the punch fragment at first. setTabView is not called here, so the tab styling
        // starts as the layout defines it.
        setShowFragment();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_attendance_punch_card;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public NewClassCirclePresenter newPresenter() {
        return new NewClassCirclePresenter();
    }

    private void setShowFragment() {
        // For example, tapping statistics twice: on the first tap index 1 differs from
        // currentTabIndex 0, so the fragment is replaced; on the second tap both are 1, so no
        // transaction is made.
        if (currentTabIndex != index) {
            FragmentTransaction transaction = fragManager.beginTransaction();
            transaction.replace(R.id.content_layout, fragments.get(index));
            // Allows the commit after the activity state has been saved, for example when an event
            // arrives late, instead of throwing; in that case the change may not survive a state
            // restore.
            transaction.commitAllowingStateLoss();
        }
        currentTabIndex = index;
    }

    /**
     * The first label is the selected one and turns blue, and the other two turn grey; the icons
     * are chosen from index, not from the arguments, so index must already be updated.
     */
    private void setTabView(TextView view1, TextView view2, TextView view3) {
        view1.setTextColor(Color.parseColor("#2196F3"));
        view2.setTextColor(Color.parseColor("#666666"));
        view3.setTextColor(Color.parseColor("#666666"));

        if (index == 0) {
            ivPunch.setImageResource(R.mipmap.punch_icon);
            ivStatics.setImageResource(R.mipmap.unnewstatics_icon);
            ivSetting.setImageResource(R.mipmap.unset_icon);
        } else if (index == 1) {
            ivPunch.setImageResource(R.mipmap.unpunch_iocn);
            ivStatics.setImageResource(R.mipmap.newstatics_icon);
            ivSetting.setImageResource(R.mipmap.unset_icon);
        } else if (index == 2) {
            ivPunch.setImageResource(R.mipmap.unpunch_iocn);
            ivStatics.setImageResource(R.mipmap.unnewstatics_icon);
            ivSetting.setImageResource(R.mipmap.set_icon);
        }
    }


    /**
     * Each branch sets index first, then the title, then swaps the fragment and restyles the tabs.
     */
    @OnClick({R.id.ll_punch, R.id.ll_statics, R.id.ll_seting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_punch:
                index = 0;
                titleBar.setTitleText("考勤打卡");
                setShowFragment();
                setTabView(tvPunch, tvStatics, tvSetting);
                break;
            case R.id.ll_statics:
                index = 1;
                titleBar.setTitleText("统计");
                setShowFragment();
                setTabView(tvStatics, tvPunch, tvSetting);
                break;
            case R.id.ll_seting:
                index = 2;
                titleBar.setTitleText("设置");
                setShowFragment();
                setTabView(tvSetting, tvPunch, tvStatics);
                break;
        }
    }

    /**
     * Delivered on the main thread because it changes the title and swaps fragments. It reacts
     * only when the action is "event_change_statics" and the data is not null, and then switches
     * to the statistics tab in the same way a click on it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_change_statics".equals(event.getAction()) && event.getData() != null) {
            index = 1;
            titleBar.setTitleText("统计");
            setShowFragment();
            setTabView(tvStatics, tvPunch, tvSetting);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment receives every result, whichever of them started the request, so each
        // fragment must check the request code itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
