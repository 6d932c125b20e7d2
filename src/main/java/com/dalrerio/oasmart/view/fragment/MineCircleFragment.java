/*
 * Shows the user's circle profile: a header with counts, name and avatar, and below it two tabs of
 * CircleAllOrCardFragment pages. Each page is set up through its "function_type" argument. The
 * user's login type decides which tabs appear. setTopData fills the header and is meant to be
 * called by the presenter after initViewData starts its request. Taps on the QR code, concern,
 * fans, looked, message and rank areas open their activities.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.antiless.support.widget.TabLayout;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.CircleUserInfoBean;
import com.dalrerio.oasmart.presenter.MineCircleFragmentPresenter;
import com.dalrerio.oasmart.view.activity.CircleMessageListActivity;
import com.dalrerio.oasmart.view.activity.IntegralScoreActivity;
import com.dalrerio.oasmart.view.activity.JoinCircleCallActivity;
import com.dalrerio.oasmart.view.activity.LookedOrMyFansActivity;
import com.dalrerio.oasmart.view.activity.MyConcernActivity;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCircleFragment extends BaseFragment<MineCircleFragmentPresenter> {
    @BindView(R.id.tv_nice)
    TextView tvNice;
    @BindView(R.id.iv_head_img)
    CircleImageView ivHeadImg;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_circle_num)
    TextView tvCircleNum;
    @BindView(R.id.ll_my_concern)
    LinearLayout llConcern;
    @BindView(R.id.tv_circle_fans)
    TextView tvCircleFans;
    @BindView(R.id.ll_my_fans)
    LinearLayout llMyFans;
    @BindView(R.id.tv_cooking)
    TextView tvCooking;
    @BindView(R.id.ll_looked)
    LinearLayout llLooked;
    @BindView(R.id.tv_circle_corcern)
    TextView tvCircleCorcern;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.rl_rank)
    RelativeLayout rl_rank;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.layout_toolbar)
    CollapsingToolbarLayout layoutToolbar;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.ll_table)
    LinearLayout ll_table;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_record)
    TextView tv_record;

    @Override
    public boolean isBindEventBus() {
        // This fragment does not register with EventBus.
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine_circle;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initFragment();
        // The tabs are built before header data is requested.
        persenter.getData();
    }

    public void setTopData(CircleUserInfoBean.DATABean bean) {
        // Appending "" turns each count into a string; passing an int to setText would be read as
        // a string resource id.
        tvCircleNum.setText(bean.getCIRCLETOTAL() + "");
        tvCircleCorcern.setText(bean.getFOLLOWTOTAL() + "");
        tvCircleFans.setText(bean.getFANSTOTAL() + "");
        tvCooking.setText(bean.getVIEWTOTAL() + "");
        tvMessage.setText(bean.getMESSAGETOTAL() + "");
        tvNice.setText(bean.getUSERNAME());
        // Loads the avatar URL into the round image and uses head_default_solid as the default
        // image.
        GlideImageLoader.loadImage(Glide.with(getActivity()), bean.getIMGPATH(), R.mipmap.head_default_solid, ivHeadImg);
    }

    private void initFragment() {
        // AppUserCacheInfo.getUserInfo() must return a user at this point. Login type 2 gets the
        // tabs with function_type 3 and 18, and every other login type gets 18 and 20.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            CircleAllOrCardFragment communitySquareFragment = new CircleAllOrCardFragment();
            Bundle bundle = new Bundle();
            tv_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            CircleAllOrCardFragment leefullFragment = new CircleAllOrCardFragment();
            bundle = new Bundle();
            bundle.putInt("function_type", 3);
            leefullFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("打卡", leefullFragment);
            CircleAllOrCardFragment attentionFragment = new CircleAllOrCardFragment();
            bundle = new Bundle();
            bundle.putInt("function_type", 18);
            attentionFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("打卡记录", attentionFragment);
            viewPager.setAdapter(viewPagerAdapter);
            // The page limit equals the page count, 2 here, so both tab fragments stay alive when
            // the user switches tabs.
            viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
            layoutTab.setupWithViewPager(viewPager);
            fl_container.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tv_record.setVisibility(View.GONE);
            ll_table.setVisibility(View.VISIBLE);
        } else {
            fl_container.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tv_one.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.GONE);
            tv_record.setVisibility(View.VISIBLE);
            ll_table.setVisibility(View.GONE);
            // fl_container, viewPager, tv_record and ll_table were just set above, but the calls
            // at the end of this branch set them again. These four views end the same as in the
            // login-type-2 branch, so only tv_one and tv_two differ between the branches.
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            CircleAllOrCardFragment communitySquareFragment = new CircleAllOrCardFragment();
            Bundle bundle = new Bundle();

            CircleAllOrCardFragment attentionFragment = new CircleAllOrCardFragment();
            bundle = new Bundle();
            bundle.putInt("function_type", 18);
            attentionFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("打卡记录", attentionFragment);

            CircleAllOrCardFragment collectFragment = new CircleAllOrCardFragment();
            bundle = new Bundle();
            bundle.putInt("function_type", 20);
            collectFragment.setArguments(bundle);
            viewPagerAdapter.addFragment("收藏", collectFragment);

            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
            layoutTab.setupWithViewPager(viewPager);
            fl_container.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tv_record.setVisibility(View.GONE);
            ll_table.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MineCircleFragmentPresenter newPresenter() {
        return new MineCircleFragmentPresenter();
    }

    @OnClick({R.id.iv_qcode, R.id.ll_my_concern, R.id.ll_my_fans, R.id.ll_looked, R.id.ll_message, R.id.rl_rank, R.id.tv_one, R.id.tv_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                break;
            case R.id.iv_qcode:
                JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "myqcode", "", "", "", "", "", "");
                break;
            case R.id.ll_my_concern:
                MyConcernActivity.startMyConcernActivity(getActivity(), "mineconcern");
                break;
            case R.id.ll_my_fans:
                // The fans list and the looked list open the same activity; "1" selects fans and
                // "2" selects looked.
                LookedOrMyFansActivity.startLookedOrMyFansActivity(getActivity(), "1");
                break;
            case R.id.ll_looked:
                LookedOrMyFansActivity.startLookedOrMyFansActivity(getActivity(), "2");
                break;
            case R.id.ll_message:
                CircleMessageListActivity.startCircleMessageListActivity(getActivity());
                break;
            case R.id.rl_rank:
                IntegralScoreActivity.startIntegralScoreActivity(getActivity(), "");
                break;
            case R.id.tv_one:
                break;
        }

    }
}
