/*
 * Shows a profile page for one of three targets picked by the "jumpType" extra: "oneself" and
 * "teacher" show a user header loaded by the "userid" extra, and "group" shows a group header
 * loaded by the "groupid" extra. initViewData reads the extras, switches the header layouts, sets
 * logintype and asks the presenter for data. The presenter's results come back through setData,
 * setGroupDetailData, setTopThreeAction and setCorcenData, which fill the header and keep imgpath
 * and title for the QR-code click. initFragment builds three tabs of CircleAllOrCardFragment that
 * differ only by dlstatus 0, 1 and 2. EventBus refresh events repeat the header request that
 * logintype selects.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.CircleUserInfoBean;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.GroupDetailEntity;
import com.dalrerio.oasmart.model.RankThreeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.CircleAllFragmentPresenter;
import com.dalrerio.oasmart.presenter.GroupMainDetailPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen driven by GroupMainDetailPresenter, reached through the inherited persenter field. It
 * also acts as the send listener of the embedded comment input view.
 */
public class GroupMainDetailActivity extends BaseActivity<GroupMainDetailPresenter> implements UserCommentVoiceView.OnSendTextListener {


    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Built in initFragment, with three pages for each of the three handled jumpType values.
     */
    ViewPagerAdapter pagerAdapter;
    @BindView(R.id.layout_toolbar)
    CollapsingToolbarLayout layoutToolbar;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.iv_group)
    CustomRoundImageView iv_group;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name_number)
    TextView tv_name_number;
    @BindView(R.id.tv_call_card_num)
    TextView tvCallCardNum;
    @BindView(R.id.tv_trends_nums)
    TextView tvTrendsNums;
    @BindView(R.id.tv_corcen)
    TextView tv_corcen;
    @BindView(R.id.iv_head_img)
    CustomRoundImageView ivHeadImg;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.rl_qun_main)
    RelativeLayout rlQunMain;
    @BindView(R.id.rl_oneself_main)
    RelativeLayout rlOneselfMain;

    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.ll_top_one)
    LinearLayout llTopOne;
    @BindView(R.id.ll_top_two)
    LinearLayout llTopTwo;
    @BindView(R.id.ll_top_three)
    LinearLayout llTopThree;

    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Tested against "oneself", "teacher" and "group" in initViewData, setData, initFragment and
     * onViewClicked, so every branch of the screen depends on it.
     */
    String jumpType;//跳转过来的类型，是用户还是群
    String followname;
    private String followusertype;
    String followicon;
    /**
     * Holds the "userid" extra. User pages pass it to Long.parseLong, so it must be a decimal long
     * there, and the follow buttons compare it as a string with AppUserCacheInfo.getUserId().
     */
    String foolwid;
    String groupid;//群id
    String jointotal;
    String clocktotal;
    String dltotal;
    /**
     * Starts as the "title" extra. setData replaces it with the user name, and it is later passed
     * to JoinCircleCallActivity from the QR-code click.
     */
    String title;
    /**
     * Avatar or group image path kept for the QR-code click. setData or setGroupDetailData
     * overwrite it with server values.
     */
    String imgpath;
    /**
     * Only the second starter fills this extra; the first leaves it null. It is read with
     * getSerializableExtra, and the group QR branch dereferences it.
     */
    GroupBean.LISTBean groupBean;
    /**
     * Request selector: 0 for group, 2 for teacher, 3 for "oneself". onReceivedRefreshEvent uses
     * it to pick which request to repeat.
     */
    private int logintype = 2; //默认老师
    /**
     * Exactly four image URLs after showReceImg runs, fed to CombineBitmap.
     */
    String[] strings;

    /**
     * Launcher for user pages. It carries the follow name, icon and user type but no counts and no
     * groupBean, so QR visibility on these pages is settled only later by setData. context is used
     * only to build the Intent; ActivityUtils does the launch.
     */
    public static void startGroupMainDetailActivity(Context context, String jumpType, String userid, String groupid, String followname, String followicon, String followusertype) {
        Intent intent = new Intent(context, GroupMainDetailActivity.class);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("userid", userid);
        intent.putExtra("groupid", groupid);
        intent.putExtra("followname", followname);
        intent.putExtra("followicon", followicon);
        intent.putExtra("followusertype", followusertype);
        ActivityUtils.startActivity(intent);
    }


    /**
     * Launcher that also carries the three counts, a title and a GroupBean.LISTBean. The group QR
     * click needs that bean, because onViewClicked calls methods on it without a null check.
     */
    public static void startGroupMainDetailActivity(Context context, String jumpType, String userid, String groupid, String jointotal, String clocktotal, String dltotal, String title, GroupBean.LISTBean groupBean) {
        Intent intent = new Intent(context, GroupMainDetailActivity.class);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("userid", userid);
        intent.putExtra("groupid", groupid);
        intent.putExtra("jointotal", jointotal);
        intent.putExtra("clocktotal", clocktotal);
        intent.putExtra("dltotal", dltotal);
        intent.putExtra("title", title);
        intent.putExtra("groupBean", groupBean);
        ActivityUtils.startActivity(intent);
    }

    /**
     * All extras are read before any request goes out, and jumpType must be set before
     * initFragment runs, since the tabs branch on it. The top-three ranking request is sent for
     * every jumpType.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Sets the header artwork as the background of the root layout for all three page types.
        root.setBackgroundResource(R.mipmap.call_card_top_title_bg);
        jumpType = intent.getStringExtra("jumpType");//跳转过来的类型
        foolwid = intent.getStringExtra("userid");//关注者的id
        groupid = intent.getStringExtra("groupid");//群id
        followname = intent.getStringExtra("followname");
        followicon = intent.getStringExtra("followicon");
        jointotal = intent.getStringExtra("jointotal");
        clocktotal = intent.getStringExtra("clocktotal");
        dltotal = intent.getStringExtra("dltotal");
        title = intent.getStringExtra("title");
        followusertype = intent.getStringExtra("followusertype");
        groupBean = (GroupBean.LISTBean) intent.getSerializableExtra("groupBean");
        //点击头像下面的排行榜
        persenter.getTopThreeAction();
        //区分自己主页和群主页
        if ("oneself".equals(jumpType)) {
            rlOneselfMain.setVisibility(View.VISIBLE);
            rlQunMain.setVisibility(View.GONE);
            tv_name_number.setText("关注");
            tv_card_num.setText("粉丝");
            logintype = 3; //家长
            // NumberFormatException is thrown here if the userid extra is missing or not numeric.
            // The presenter reply arrives in setData.
            persenter.getData(Long.parseLong(foolwid), logintype);
            iv_group.setVisibility(View.GONE);
            ivHeadImg.setVisibility(View.VISIBLE);
            iv_sex.setVisibility(View.VISIBLE);

            // When the page was opened through the first starter, groupBean is null and the QR
            // icon keeps its layout visibility until setData decides it.
            if (groupBean != null) {
                //如有二维码 则显示
                if (groupBean.getTYPE() == 3) {
                    ivQcode.setVisibility(View.VISIBLE);
                } else {
                    ivQcode.setVisibility(View.GONE);
                }
            }

        } else if ("teacher".equals(jumpType)) {
            // Teacher pages get a fixed title now; setData replaces it with the user name once
            // data arrives.
            titleBar.setTitleText("老师主页");
            rlOneselfMain.setVisibility(View.VISIBLE);
            rlQunMain.setVisibility(View.GONE);
            tv_name_number.setText("关注");
            tv_card_num.setText("粉丝");
            logintype = 2; //老师
            persenter.getData(Long.parseLong(foolwid), logintype);
            iv_group.setVisibility(View.GONE);
            ivHeadImg.setVisibility(View.VISIBLE);
            iv_sex.setVisibility(View.VISIBLE);

            if (groupBean != null) {
                //如有二维码 则显示
                if (groupBean.getTYPE() == 3) {
                    ivQcode.setVisibility(View.VISIBLE);
                } else {
                    ivQcode.setVisibility(View.GONE);
                }
            }

        } else if ("group".equals(jumpType)) {
            // The group branch sets no title here; setGroupDetailData sets it from the group name.
            rlQunMain.setVisibility(View.VISIBLE);
            tv_name_number.setText("成员");
            tv_card_num.setText("次数");
            iv_group.setVisibility(View.VISIBLE);
            ivHeadImg.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
            rlOneselfMain.setVisibility(View.GONE);
            logintype = 0; //群式打卡
            // The group detail reply arrives in setGroupDetailData, which also draws the combined
            // group avatar.
            persenter.getGroupDetail(groupid); //请求打卡组详情
        }
        initFragment();
        initCommentInputView();

    }

    /**
     * Connects the input view's send callback to onSendText and makes the cover view close the
     * input.
     */
    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is consumed, closing the input on the first touch. Other
                // actions return false, so the cover does not take the rest of the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    //点击头像下面可点击的排行榜
    public void setTopThreeAction(List<RankThreeEntity.LISTBean> list) {
        // Returns early when UIUtils.isListEmpty reports no entries, so the three avatar views
        // keep what the layout gave them.
        if (UIUtils.isListEmpty(list)) {
            return;
        }
        // Fills one slot per entry, up to three. For example, a two-entry list loads iv_one and
        // iv_two, and iv_three stays untouched. R.mipmap.default_head is the fallback image for
        // each load.
        if (list.size() == 1) {
            GlideImageLoader.loadImage(Glide.with(this), list.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
        } else if (list.size() == 2) {
            GlideImageLoader.loadImage(Glide.with(this), list.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
            GlideImageLoader.loadImage(Glide.with(this), list.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);
        } else if (list.size() == 3) {
            GlideImageLoader.loadImage(Glide.with(this), list.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
            GlideImageLoader.loadImage(Glide.with(this), list.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);
            GlideImageLoader.loadImage(Glide.with(this), list.get(2).getIMGPATH(), R.mipmap.default_head, iv_three);
        } else {
            GlideImageLoader.loadImage(Glide.with(this), list.get(0).getIMGPATH(), R.mipmap.default_head, iv_one);
            GlideImageLoader.loadImage(Glide.with(this), list.get(1).getIMGPATH(), R.mipmap.default_head, iv_two);
            GlideImageLoader.loadImage(Glide.with(this), list.get(2).getIMGPATH(), R.mipmap.default_head, iv_three);
        }


    }

    //关注后设置按钮状态
    public void setCorcenData() {
        // Puts the follow button into its "followed" state and disables further clicks.
        tv_corcen.setText("已关注");
        tv_corcen.setClickable(false);
    }

    //打卡组是回调
    public void setGroupDetailData(GroupDetailEntity groupDetailEntity) {
        // A null entity is ignored. Otherwise getLIST() must hold at least one element, since only
        // index 0 is read and an empty list would throw.
        if (groupDetailEntity != null) {
            GroupDetailEntity.LISTBean listBean = groupDetailEntity.getLIST().get(0);
            // Appending "" turns each count into a String. Otherwise setText would take the int
            // overload and treat the number as a string resource id.
            tvNumber.setText(listBean.getJOINTOTAL() + "");
            tvCallCardNum.setText(listBean.getCLOCKTOTAL() + "");
            tvTrendsNums.setText(listBean.getDLTOTAL() + "");
            // Kept so the QR click can pass the group image to JoinCircleCallActivity.
            imgpath = listBean.getGIMG();
            // GIMG may hold one path or several comma-separated paths; showReceImg merges up to
            // four into one bitmap.
            showReceImg(listBean.getGIMG());
            titleBar.setTitleText(listBean.getGNAME());

            // Here the QR icon follows the server's TYPE for the group. User pages decide it
            // instead in setData, from NOTICE.
            if (listBean.getTYPE() == 3) {
                ivQcode.setVisibility(View.VISIBLE);
            } else {
                ivQcode.setVisibility(View.GONE);
            }


        }
    }

    public void setData(CircleUserInfoBean.DATABean data) {
        // NOTICE controls the follow button and the QR icon together: both show when it is true
        // and both hide when it is false.
        if (data.getNOTICE()) {
            tv_corcen.setVisibility(View.VISIBLE);
            ivQcode.setVisibility(View.VISIBLE);
        } else {
            tv_corcen.setVisibility(View.GONE);
            ivQcode.setVisibility(View.GONE);
        }
        // Refreshed from the server so that a later addFollowAction sends the current name and
        // avatar, not the launch extras.
        followname = data.getUSERNAME();
        followicon = data.getIMGPATH();
        if ("oneself".equals(jumpType)) {
            titleBar.setTitleText(data.getUSERNAME());
            tvNumber.setText(data.getFOLLOWTOTAL() + "");
            tvCallCardNum.setText(data.getFANSTOTAL() + "");
            tvTrendsNums.setText(data.getCIRCLETOTAL() + "");
            // ISFOLLOWED "0" means not yet followed, so the button reads "Follow TA" and gets a
            // listener. In the else case no listener is set in this branch, so the disabled state
            // set below holds.
            if ("0".equals(data.getISFOLLOWED())) {
                tv_corcen.setText("关注 TA");
                tv_corcen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // String comparison against the logged-in user id blocks following one's
                        // own page with a toast, before any request is sent.
                        if (foolwid.equals(AppUserCacheInfo.getUserId() + "")) {
                            Toast.makeText(GroupMainDetailActivity.this, "自己不能关注自己哦", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        persenter.addFollowAction(foolwid, followname, followicon, followusertype);
                    }
                });
            } else {
                tv_corcen.setText("已关注");
                tv_corcen.setClickable(false);
            }
            imgpath = data.getIMGPATH();
            title = data.getUSERNAME();
        } else if ("teacher".equals(jumpType)) { //老师
            titleBar.setTitleText(data.getUSERNAME());
            tvNumber.setText(data.getFOLLOWTOTAL() + "");
            tvCallCardNum.setText(data.getFANSTOTAL() + "");
            tvTrendsNums.setText(data.getCIRCLETOTAL() + "");
            if ("0".equals(data.getISFOLLOWED())) {
                tv_corcen.setText("关注 TA");
            } else {
                tv_corcen.setText("已关注");
                tv_corcen.setClickable(false);

            }
            imgpath = data.getIMGPATH();
            title = data.getUSERNAME();
            tv_corcen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (foolwid.equals(AppUserCacheInfo.getUserId() + "")) {
                        Toast.makeText(GroupMainDetailActivity.this, "自己不能关注自己哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    persenter.addFollowAction(foolwid, followname, followicon, followusertype);
                }
            });
            // Must come after setOnClickListener, because attaching a listener makes a View
            // clickable again. Without this line an already-followed teacher could be followed
            // again.
            tv_corcen.setClickable("0".equals(data.getISFOLLOWED()));

        } else if ("group".equals(jumpType)) {
            // Group pages get the user name as title and hide the sex icon.
            titleBar.setTitleText(data.getUSERNAME());
            iv_sex.setVisibility(View.GONE);
        }

        // Any SEX value other than "m" shows the woman icon. A null SEX throws at this call.
        if (data.getSEX().equals("m")) { //男
            Glide.with(this).load(R.mipmap.man).into(iv_sex);
        } else { //女
            Glide.with(this).load(R.mipmap.woman).into(iv_sex);
        }


        // imgpath was just set from IMGPATH in the user branches; ivHeadImg is hidden on group
        // pages.
        GlideImageLoader.loadImage(Glide.with(this), imgpath, R.mipmap.default_head, ivHeadImg);
        // Sent on every setData call, so each refresh through onReceivedRefreshEvent records
        // another access for foolwid.
        persenter.addAccessAction(foolwid + "");
    }

    /**
     * Each handled jumpType gets three pages with the same function_type and id argument and
     * dlstatus 0, 1, 2, matching the tab titles "All", "In progress", "Completed". User pages pass
     * the id under "foolwid", and group pages under "groupid".
     */
    private void initFragment() {
        if ("oneself".equals(jumpType)) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            CircleAllOrCardFragment circleAllOrCardFragment = new CircleAllOrCardFragment();
            Bundle bundle = new Bundle();
            BaseFragment<CircleAllFragmentPresenter> followFragment = new CircleAllOrCardFragment();
            Bundle followBundle = new Bundle();
            // 8 is the function_type for "oneself" pages; teacher pages use 10 and group pages 12.
            followBundle.putInt("function_type", 8);
            followBundle.putString("foolwid", foolwid);//个人id
            followBundle.putInt("dlstatus", 0);//全部
            followFragment.setArguments(followBundle);
            pagerAdapter.addFragment("全部", followFragment);


            BaseFragment<CircleAllFragmentPresenter> followFragment1 = new CircleAllOrCardFragment();
            Bundle followBundle1 = new Bundle();
            followBundle1.putInt("function_type", 8);
            followBundle1.putString("foolwid", foolwid);//个人id
            followBundle1.putInt("dlstatus", 1);//进行中
            followFragment1.setArguments(followBundle1);
            pagerAdapter.addFragment("进行中", followFragment1);

            BaseFragment<CircleAllFragmentPresenter> followFragment2 = new CircleAllOrCardFragment();
            Bundle followBundle2 = new Bundle();
            followBundle2.putInt("function_type", 8);
            followBundle2.putString("foolwid", foolwid);//个人id
            followBundle2.putInt("dlstatus", 2);//已完成
            followFragment2.setArguments(followBundle2);
            pagerAdapter.addFragment("已完成", followFragment2);


        } else if ("teacher".equals(jumpType)) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            CircleAllOrCardFragment circleAllOrCardFragment = new CircleAllOrCardFragment();
            Bundle bundle = new Bundle();
            BaseFragment<CircleAllFragmentPresenter> followFragment = new CircleAllOrCardFragment();
            Bundle followBundle = new Bundle();
            followBundle.putInt("function_type", 10);
            followBundle.putString("foolwid", foolwid);//个人id
            followBundle.putInt("dlstatus", 0);//全部
            followFragment.setArguments(followBundle);
            pagerAdapter.addFragment("全部", followFragment);


            BaseFragment<CircleAllFragmentPresenter> followFragment1 = new CircleAllOrCardFragment();
            Bundle followBundle1 = new Bundle();
            followBundle1.putInt("function_type", 10);
            followBundle1.putString("foolwid", foolwid);//个人id
            followBundle1.putInt("dlstatus", 1);//进行中
            followFragment1.setArguments(followBundle1);
            pagerAdapter.addFragment("进行中", followFragment1);

            BaseFragment<CircleAllFragmentPresenter> followFragment2 = new CircleAllOrCardFragment();
            Bundle followBundle2 = new Bundle();
            followBundle2.putInt("function_type", 10);
            followBundle2.putString("foolwid", foolwid);//个人id
            followBundle2.putInt("dlstatus", 2);//已完成
            followFragment2.setArguments(followBundle2);
            pagerAdapter.addFragment("已完成", followFragment2);


        } else if ("group".equals(jumpType)) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            CircleAllOrCardFragment circleAllOrCardFragment = new CircleAllOrCardFragment();
            Bundle bundle = new Bundle();
            BaseFragment<CircleAllFragmentPresenter> qunFragment = new CircleAllOrCardFragment();
            Bundle cardThreeBundle = new Bundle();
            cardThreeBundle.putInt("function_type", 12);
            cardThreeBundle.putString("groupid", groupid);//群id
            cardThreeBundle.putInt("dlstatus", 0);//全部
            qunFragment.setArguments(cardThreeBundle);
            pagerAdapter.addFragment("全部", qunFragment);


            BaseFragment<CircleAllFragmentPresenter> qunFragment1 = new CircleAllOrCardFragment();
            Bundle qunFragment1Bundle = new Bundle();
            qunFragment1Bundle.putInt("function_type", 12);
            qunFragment1Bundle.putString("groupid", groupid);//群id
            qunFragment1Bundle.putInt("dlstatus", 1);//进行中
            qunFragment1.setArguments(qunFragment1Bundle);
            pagerAdapter.addFragment("进行中", qunFragment1);

            BaseFragment<CircleAllFragmentPresenter> qunFragment2 = new CircleAllOrCardFragment();
            Bundle qunFragment2Bundle = new Bundle();
            qunFragment2Bundle.putInt("function_type", 12);
            qunFragment2Bundle.putString("groupid", groupid);//群id
            qunFragment2Bundle.putInt("dlstatus", 2);//已完成
            qunFragment2.setArguments(qunFragment2Bundle);
            pagerAdapter.addFragment("已完成", qunFragment2);

        }
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so all three fragments stay alive and switching
        // tabs does not reload their lists.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Tab labels come from the titles given to pagerAdapter.addFragment.
        layoutTab.setupWithViewPager(viewPager);
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Events are delivered on the main thread, so the handler updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if ("event_refresh_circle".equals(event.getAction()) || "event_refresh_call_card_circle".equals(event.getAction())) {
            // Refresh events must carry a String payload; any other type fails this cast.
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("refresh".equals(data)) {
                // Only a payload of "refresh" triggers a reload. Logintype 2 and 3 repeat the same
                // getData call with their own value, and 0 repeats the group detail request.
                if (logintype == 0) {
                    persenter.getGroupDetail(groupid);
                } else if (logintype == 2) {

                    persenter.getData(Long.parseLong(foolwid), logintype);
                } else if (logintype == 3) {
                    persenter.getData(Long.parseLong(foolwid), logintype);
                }
            }
        } else if ("event_input".equals(event.getAction())) {
            // Opens the comment input with this activity as its context and clears any earlier
            // text.
            inputView.setActivityContext(this);
            inputView.showCommentInputView();
            inputView.setEmptEdit();
        } else if ("event_stop_record_voice".equals(event.getAction())) {
            // Lets another screen stop an ongoing voice recording in the input view.
            inputView.autoStopRecord();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_circle_group_main;
    }

    @Override
    public GroupMainDetailPresenter newPresenter() {
        return new GroupMainDetailPresenter();
    }

    @Override
    public void onSendText(String text, String type, String voiceTime) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment"));
    }

    @OnClick({R.id.iv_qcode, R.id.rl_qun_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qcode:
                // User pages pass a new, empty bean with an empty jump type. foolwid is used as
                // both id arguments, with "1" as the kind.
                if ("oneself".equals(jumpType) || "teacher".equals(jumpType)) { //自己主页  老师主页
                    GroupBean.LISTBean bean = new GroupBean.LISTBean();
                    bean.setGroupjumptype("");
                    JoinCircleCallActivity.startJoinCircleCallActivity(GroupMainDetailActivity.this, "detailqcode", foolwid, "1", imgpath, title, foolwid, bean, followusertype);
                } else {  //群
                    // Group pages pass the launch groupBean with GROUPID overwritten by groupid
                    // and "2" as the kind. This needs the page to have been opened with the second
                    // starter.
                    groupBean.setGROUPID(groupid);
                    groupBean.setGroupjumptype("");
                    JoinCircleCallActivity.startJoinCircleCallActivity(GroupMainDetailActivity.this, "detailqcode", groupid, "2", imgpath, title, groupBean);
                }
                break;
            case R.id.rl_qun_main:
                // The group header area opens the integral score screen with an empty argument.
                IntegralScoreActivity.startIntegralScoreActivity(this, "");
                break;
        }
    }

    /**
     * Merges up to four group image paths into one DingLayoutManager bitmap (size 180, gap 2) and
     * sets it on iv_group when CombineBitmap completes. The URL array always has exactly four
     * entries, padded with empty strings.
     */
    private void showReceImg(String img) {
        // No image at all: four empty URLs, so the bitmap is built from the placeholder.
        if (TextUtils.isEmpty(img)) {
            List<String> iconList = new ArrayList<>();
            iconList.add(0, "");
            iconList.add(1, "");
            iconList.add(2, "");
            iconList.add(3, "");
            String[] iconArr = iconList.toArray(new String[iconList.size()]);
            CombineBitmap.init(this).setLayoutManager(new DingLayoutManager()).setSize(180).setPlaceholder(R.mipmap.default_head).setGap(2).setUrls(iconArr).setOnProgressListener(new OnProgressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(Bitmap bitmap) {
                    iv_group.setImageBitmap(bitmap);
                }
            }).build();
        } else {
            if (!TextUtils.isEmpty(img)) {
                // Worked example: "a,b" splits to [a, b] and is padded to [a, b, "", ""]. "a,"
                // splits to [a] because String.split drops trailing empty strings, giving [a, "",
                // "", ""].
                if (img.contains(",")) {
                    String[] resultArray = img.split(",");
                    List<String> iconList = new ArrayList<>();
                    for (int i = 0; i < resultArray.length; i++) {
                        iconList.add(resultArray[i]);
                        strings = iconList.toArray(new String[iconList.size()]);
                    }
                    if (iconList.size() == 1) {
                        iconList.add(1, "");
                        iconList.add(2, "");
                        iconList.add(3, "");
                        strings = iconList.toArray(new String[iconList.size()]);
                    } else if (iconList.size() == 2) {
                        iconList.add(2, "");
                        iconList.add(3, "");
                        strings = iconList.toArray(new String[iconList.size()]);
                    } else if (iconList.size() == 3) {
                        iconList.add(3, "");
                        strings = iconList.toArray(new String[iconList.size()]);
                    } else if (iconList.size() == 4) {
                        strings = iconList.toArray(new String[iconList.size()]);
                    } else {
                        // Five or more paths: only the first four are kept, for example
                        // "a,b,c,d,e" becomes [a, b, c, d].
                        strings = iconList.subList(0, 4).toArray(new String[4]);
                    }

                } else {
                    // A single path with no comma goes in the first slot and the other three are
                    // padded.
                    List<String> iconList = new ArrayList<>();
                    iconList.add(0, img);
                    iconList.add(1, "");
                    iconList.add(2, "");
                    iconList.add(3, "");
                    strings = iconList.toArray(new String[iconList.size()]);
                }
                CombineBitmap.init(this).setLayoutManager(new DingLayoutManager()).setSize(180).setPlaceholder(R.mipmap.default_head).setGap(2).setUrls(strings).setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        iv_group.setImageBitmap(bitmap);
                    }
                }).build();
            } else {
                List<String> iconList = new ArrayList<>();
                iconList.add(0, "");
                iconList.add(1, "");
                iconList.add(2, "");
                iconList.add(3, "");
                strings = iconList.toArray(new String[iconList.size()]);
                CombineBitmap.init(this).setLayoutManager(new DingLayoutManager()).setSize(180).setPlaceholder(R.mipmap.default_head).setGap(2).setUrls(strings).setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        iv_group.setImageBitmap(bitmap);
                    }
                }).build();
            }
        }
    }
}
