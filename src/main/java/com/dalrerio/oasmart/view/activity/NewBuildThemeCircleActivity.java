/*
 * Shows a topic's name and rounded icon above a two-page tab pager whose pages receive the topic
 * id. Tapping the new-circle button opens the publish screen. Topic data arrives only as intent
 * extras, written by the static starter and read back in initViewData under the same keys. A
 * main-thread event with a matching action and payload closes the screen, and back presses are
 * first offered to the video player.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewBuildThemeCirclePresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.fragment.ReduceFragment;
import com.dalrerio.oasmart.view.fragment.ResourceFragment;
import com.htt.framelibrary.log.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBuildThemeCircleActivity extends BaseActivity<NewBuildThemeCirclePresenter> implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_new_circle)
    TextView tv_new_circle;

    ViewPagerAdapter pagerAdapter;

    /**
     * These are filled from the intent in initViewData, and initFragment and onClick read them
     * afterwards. Any extra that was not supplied leaves its field null.
     */
    String topicid, topic_name, topic_icon, topic_desc;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_build_theme_circle;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }



    /**
     * The keys here must match those read in initViewData; topic_name travels as "topicname",
     * without the underscore. The context argument is used only to build the intent.
     */
    public static void startNewBuildThemeCircleActivity(Context context, String topicid, String topic_name, String topic_icon, String topic_desc) {
        Intent intent = new Intent(context, NewBuildThemeCircleActivity.class);
        intent.putExtra("topicid", topicid);
        intent.putExtra("topicname", topic_name);
        intent.putExtra("topicicon", topic_icon);
        intent.putExtra("topicdesc", topic_desc);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        topicid = intent.getStringExtra("topicid");
        topic_name = intent.getStringExtra("topicname");
        topic_icon = intent.getStringExtra("topicicon");
        topic_desc = intent.getStringExtra("topicdesc");
        tvName.setText(topic_name);
        // Sets a sixty-second load timeout (60000 ms), caches both source and transformed images
        // on disk, and gives the load high priority.
        RequestOptions requestOptions = new RequestOptions()
                .timeout(60000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Center-crop runs before the corner rounding, so the 8 dp corners, converted to pixels
        // for this screen, are cut on the final cropped shape.
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dp2px(8f, this)));
        Glide.with(this).
                load(topic_icon)
                .fallback(R.mipmap.theme_default)
                .error(R.mipmap.theme_default)
                .apply(requestOptions)
                .into(ivHeadImg);

        // A null or empty icon loads the bundled default image directly; otherwise the topic icon
        // URL is loaded with the same options.
        if (!TextUtils.isEmpty(topic_icon)) {
            Glide.with(this).load(topic_icon).apply(requestOptions).into(ivHeadImg);
        } else {
            Glide.with(this).load(R.mipmap.theme_default).apply(requestOptions).into(ivHeadImg);
        }

        // This must run after topicid is read, because both pages copy it into their arguments.
        initFragment();

        // The activity itself is the listener, so onClick only ever handles this button.
        RxClickUtil.handleViewClick(tv_new_circle, this);
    }

    private void initFragment() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        ReduceFragment reduceFragment = new ReduceFragment();
        Bundle bundle = new Bundle();
        // Both pages get the topic id and a function_type value, 5 here and 6 for the second page,
        // which they read from their arguments.
        bundle.putInt("function_type", 5);
        bundle.putString("topicid", topicid);
        reduceFragment.setArguments(bundle);
        pagerAdapter.addFragment("简介", reduceFragment);

        ResourceFragment resourceFragment = new ResourceFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("function_type", 6);
        bundle2.putString("topicid", topicid);
        resourceFragment.setArguments(bundle2);
        pagerAdapter.addFragment("资源", resourceFragment);

        viewPager.setAdapter(pagerAdapter);
        // With two pages the limit is two, so neither page is torn down when the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // The tabs are built from the pager's adapter, so this call must follow setAdapter.
        layoutTab.setupWithViewPager(viewPager);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {

        // Only the "event_flish_theme" action with the String payload "flish" closes the screen.
        // The payload is cast to String, so a payload of any other type fails the cast.
        if ("event_flish_theme".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("flish".equals(data)) {
                finish();
            }
        }
    }

    @Override
    public NewBuildThemeCirclePresenter newPresenter() {
        return new NewBuildThemeCirclePresenter();
    }

    @Override
    public void onBackPressed() {
        // The video player gets the press first and may consume it, e.g. to leave fullscreen.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // If a player with the fullscreen id is still in the content view, its float screen is
        // cleared and the press ends here. Only otherwise does the activity go back.
        JZVideoPlayer player = (JZVideoPlayer) ((ViewGroup) JZUtils.scanForActivity(this)
                .findViewById(android.R.id.content)).findViewById(R.id.jz_fullscreen_id);
        if (player != null) {
            player.clearFloatScreen();
            return;
        }
        back();

    }

    @Override
    public void onClick(View v) {
        // Passes the topic fields to the publish screen in "themecircle" mode; the four trailing
        // values are empty strings.
        NewClassCirclePublishActivity.startNewClassCirclePublishActivity(NewBuildThemeCircleActivity.this, "themecircle", "发布打卡圈子", topic_name, topic_icon, topic_desc, topicid, "", "", "", "");
    }
}
