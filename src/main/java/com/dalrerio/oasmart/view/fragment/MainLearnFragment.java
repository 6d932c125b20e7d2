/*
 * Shows the learning home screen: a title with the user's unit name, an auto-playing image banner,
 * three fixed shortcut tiles, and a two-column grid of menu functions that can have a single item
 * below it. initViewData sizes the banner, wires up the tile clicks and starts an automatic
 * pull-to-refresh, whose handler asks the presenter for data. Loaded data comes back through
 * setBannerData and setBottomMenu, and setRefreshFinish stops the refresh animation. The live URL
 * saved by setBannerData is read again in onClick. The grid list and its adapter are kept between
 * refreshes, so later loads reuse them.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MenuBannerEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.presenter.MainLearnPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.BrandMallActivity;
import com.dalrerio.oasmart.view.activity.InteractiveClassHomeActivity;
import com.dalrerio.oasmart.view.activity.UserLearnAbilityAnalysisActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.adapter.LearnMenuIiemAdapter;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;
import com.dalrerio.oasmart.view.widget.ClickGroupView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * "学习"Fragment
 */
public class MainLearnFragment extends BaseFragment<MainLearnPresenter> implements ClickGroupView.ClickListener {

    /**
     * Pull-to-refresh container. Its refresh callback starts the data load, and
     * interceptParentTouchEvent turns its dragging off and on.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_brand_mall)
    ClickGroupView layoutBrandMall;
    @BindView(R.id.layout_hdkt)
    ClickGroupView layoutHdkt;
    @BindView(R.id.layout_xxfx)
    ClickGroupView layoutXxfx;

    /**
     * Two-column grid of menu functions. It is hidden when there are no functions or only one.
     */
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    /**
     * Row under the grid that holds a single function, drawn through iv_bottom. It is shown when
     * the function count is one or odd.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    /**
     * Functions currently in the grid: the whole list for an even count, or all but the last for
     * an odd count. It keeps its previous value when the count is 0 or 1.
     */
    List<MenuFunctionEntity> menuFunctionEntities;

    /**
     * Created on the first grid load and reused after that, so the spacing decoration is added
     * only once.
     */
    LearnMenuIiemAdapter MenuAdapter;
    /**
     * Live-class address from the latest setBannerData call. When it is non-empty, the interactive
     * class tile opens it in a web view instead of the native screen.
     */
    private String liveurl;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_learn;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The title comes from the cached user's unit name, so user info must already be cached
        // when this runs.
        titleBar.hideBack();
        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());

        //banner的宽高做特殊处理，高度：宽度*272/750
        int bannerWidth = ScreenUtils.getScreenWidth();
        // Integer math truncates here: a 1080-pixel-wide screen gives 1080*272/750 = 391 pixels.
        int bannerHeight = bannerWidth * 272 / 750;
        // Replaces the banner's size with the computed full-width size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        banner.setLayoutParams(layoutParams);

        // The fragment is the click listener for all three tiles, and onClick tells them apart by
        // view id.
        layoutBrandMall.setClickListener(this);
        layoutHdkt.setClickListener(this);
        layoutXxfx.setClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every pull, including the automatic one below, asks the presenter to load data.
                // setRefreshFinish must be called afterwards to stop the spinner.
                persenter.getData();
            }
        });
        // Starts a refresh as soon as the view is set up, which fires onRefresh and so makes the
        // first data load.
        refreshLayout.autoRefresh();
    }


    @Override
    public MainLearnPresenter newPresenter() {
        return new MainLearnPresenter();
    }

    /**
     * Shows a notice with a title and a single confirm button. Both callbacks passed to setButton
     * do nothing.
     */
    public void showInfoDialog(String msg) {
        ErrShowDialog.Builder builder = new ErrShowDialog.Builder(requireActivity());
        builder.setButton("确定", view -> {
        }, view -> {
        });
        builder.setContent(requireActivity(), msg);
        builder.setTitle("提示");
        builder.create().show();
    }

    //------------------------------banner--------------------------------

    public void setBannerData(List<MenuBannerEntity> bannerList, String liveurl) {

        // Stored before the empty check, so the live-class tile follows this response even when
        // there are no banner images.
        this.liveurl = liveurl;
        if (bannerList == null || bannerList.isEmpty())
            return;

        KLog.i("设置Banner...");

        // Resets the banner before the new images are set, because this method runs again on every
        // refresh.
        banner.releaseBanner();
        // The entities themselves are the banner items, so displayImage receives each
        // MenuBannerEntity as its path.
        banner.setImages(bannerList);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3 * 1000);
        //设置加载图片的Loader
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Items of any other type are skipped, and the image view keeps whatever it showed
                // before.
                if (path instanceof MenuBannerEntity) {
                    //利用已经引入的第三方框架加载图片
                    GlideImageLoader.loadImage(Glide.with(context), ((MenuBannerEntity) path).getImgUrl(), R.mipmap.ic_default_load, imageView);
                }
            }
        });
        //设置图片点击的点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the list passed to this call, which this listener captures.
                String pageUrl = bannerList.get(position).getLinkUrl();
                // A banner with no link does nothing when clicked.
                if (!TextUtils.isEmpty(pageUrl)) {
                    // When the link already names orgId, only userId is added; otherwise both
                    // orgId and userId are added.
                    boolean containOrgId = pageUrl.contains("orgId");
                    String url = pageUrl;
                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                    //需要判断pageUrl中有没有？ 有的话就拼凑参数，没有就用？ 拼凑
                    if (pageUrl.contains("?")) {
                        //判断pageUrl最后一个字符是不是？或&
                        int strlenth = pageUrl.length();
                        String start = pageUrl.substring(strlenth - 1, strlenth);
                        if ("?".equals(start)) {
                            if (containOrgId) {
                                url = url + "&userId=" + userInfo.getID();
                            } else {
                                url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID();
                            }
                        } else if ("&".equals(start)) {
                            if (containOrgId) {
                                url = url + "&userId=" + userInfo.getID();
                            } else {
                                url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID();
                            }
                        } else {
                            if (containOrgId) {
                                url = url + "&userId=" + userInfo.getID();
                            } else {
                                url = url + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID();
                            }
                        }

                    } else {
                        if (containOrgId) {
                            url = url + "?" + "userId=" + userInfo.getID();
                        } else {
                            url = url + "?" + "userId=" + userInfo.getID() + "&" + "orgId=" + userInfo.getUNITID();
                        }
                    }
                    // Opens the finished URL in the web view with an empty title.
                    WebViewActivity.startWebViewActivity(getActivity(), "", url);

                }
            }
        });
        //开始调用的方法，启动轮播图。
        banner.start();
    }

    /**
     * 设置底部菜单数据
     *
     * @param menuFunctionEntities
     */
    public void setBottomMenu(List<MenuFunctionEntity> menuFunctionEntities) {
        // A null or empty list hides both the grid and the bottom row and leaves the adapter
        // unchanged.
        if (UIUtils.isListEmpty(menuFunctionEntities)) {
            rv_menu.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            return;
        }
        int size = menuFunctionEntities.size();

        //只有一个功能
        if (size <= 1) {
            // Past the empty check, size is exactly 1 here, so the only function goes in the
            // bottom row and the grid is hidden.
            rl_bottom.setVisibility(View.VISIBLE);
            rv_menu.setVisibility(View.GONE);
            // size-1 is index 0 here.
            MenuFunctionEntity entity = menuFunctionEntities.get(menuFunctionEntities.size() - 1);

            String imgUrl = entity.getImgUrl();
            // handleAppFuncMenu gets the first chance to handle the click. Only when it returns
            // false does the fragment build and open the page URL itself.
            rl_bottom.setOnClickListener(v -> {
                //在这里处理点击事件
                if (!AppFuncMenuHandler.handleAppFuncMenu(getActivity(), persenter, entity, entity.getPageUrl())) {
                    // 功能的链接地址
                    String url;
                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                    String isShowMenu = entity.getIsShowMenu();
                    // The URL gets orgId, userId, loginName, loginType and isShowMenu whether or
                    // not isShowMenu is empty. Only the joining character changes, depending on
                    // the shape of pageUrl.
                    String pageUrl = entity.getPageUrl();
                    //用户信息拼接
                    if (!TextUtils.isEmpty(isShowMenu)) {//展示顶部菜单
                        //需要判断pageUrl中有没有？ 有的话就拼凑参数，没有就用？ 拼凑
                        if (pageUrl.contains("?")) {
                            //判断pageUrl最后一个字符是不是？或&
                            int strlenth = pageUrl.length();
                            String start = pageUrl.substring(strlenth - 1, strlenth);
                            if ("?".equals(start)) {
                                url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            } else if ("&".equals(start)) {
                                url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            } else {
                                url = pageUrl + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            }
                        } else {
                            url = pageUrl + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                        }
                    } else {
                        //需要判断pageUrl中有没有？ 有的话就拼凑参数，没有就用？ 拼凑
                        if (pageUrl.contains("?")) {
                            //判断pageUrl最后一个字符是不是？或&
                            int strlenth = pageUrl.length();
                            String start = pageUrl.substring(strlenth - 1, strlenth);
                            if ("?".equals(start)) {
                                url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            } else if ("&".equals(start)) {
                                url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            } else {
                                url = pageUrl + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            }
                        } else {
                            url = pageUrl + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                        }
                    }

                    // Links containing openInAppBrowser go to the system VIEW intent with the
                    // unchanged pageUrl, so the appended user parameters are not sent and the web
                    // view is skipped.
                    if (pageUrl.contains("openInAppBrowser")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(pageUrl);
                        intent.setData(content_url);
                        ActivityUtils.startActivity(intent);
                        return;
                    }

                    // Stays empty unless the built URL contains screenSwitch. In that case it
                    // holds that query parameter's value, which is null if the text appears only
                    // outside the query.
                    String btnswitch = "";
                    if (url.contains("screenSwitch")) {
                        btnswitch = Uri.parse(url).getQueryParameter("screenSwitch");
                    }

                    // Passes the function name as the title, along with isShowMenu and the
                    // screen-switch value.
                    WebViewActivity.startWebViewActivity(getActivity(), entity.getName(), url, entity.getIsShowMenu(), btnswitch);

                }
            });
            // Loads the function's image into the bottom row, passing the default load image.
            GlideImageLoader.loadImage(Glide.with(getActivity()), imgUrl, R.mipmap.ic_default_load, iv_bottom);
            // Returns before the grid setup, so the hidden grid's adapter keeps its old list.
            return;
        } else {
            // isEven is true for even counts, so then every function goes into the 2-column grid
            // with no bottom item, e.g. 4 gives 2 full rows.
            if (isEven(size)) {
                this.menuFunctionEntities = menuFunctionEntities;
                rl_bottom.setVisibility(View.GONE);
                rv_menu.setVisibility(View.VISIBLE);

            } else {
                // Odd count of at least 3: the grid gets an even number of items and the last
                // function takes the bottom row. For example, 5 functions give 4 in two grid rows
                // plus 1 below.
                rl_bottom.setVisibility(View.VISIBLE);
                rv_menu.setVisibility(View.VISIBLE);

                //最后一个功能单独显示在底部，其余显示在列表中
                this.menuFunctionEntities = menuFunctionEntities.subList(0,size-1);

                // This name refers to the parameter, which shadows the field, so the full list's
                // last item is taken, which is the one left out of the grid.
                MenuFunctionEntity entity = menuFunctionEntities.get(menuFunctionEntities.size() - 1);

                String imgUrl = entity.getImgUrl();
                // Same click handling as the single-function case above, applied to the function
                // left out of the grid.
                rl_bottom.setOnClickListener(v -> {
                    //在这里处理点击事件
                    if (!AppFuncMenuHandler.handleAppFuncMenu(getActivity(), persenter, entity, entity.getPageUrl())) {
                        // 功能的链接地址
                        String url;
                        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                        String isShowMenu = entity.getIsShowMenu();
                        String pageUrl = entity.getPageUrl();
                        //用户信息拼接
                        if (!TextUtils.isEmpty(isShowMenu)) {//展示顶部菜单
                            //需要判断pageUrl中有没有？ 有的话就拼凑参数，没有就用？ 拼凑
                            if (pageUrl.contains("?")) {
                                //判断pageUrl最后一个字符是不是？或&
                                int strlenth = pageUrl.length();
                                String start = pageUrl.substring(strlenth - 1, strlenth);
                                if ("?".equals(start)) {
                                    url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                                } else if ("&".equals(start)) {
                                    url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                                } else {
                                    url = pageUrl + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                                }
                            } else {
                                url = pageUrl + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            }
                        } else {
                            //需要判断pageUrl中有没有？ 有的话就拼凑参数，没有就用？ 拼凑
                            if (pageUrl.contains("?")) {
                                //判断pageUrl最后一个字符是不是？或&
                                int strlenth = pageUrl.length();
                                String start = pageUrl.substring(strlenth - 1, strlenth);
                                if ("?".equals(start)) {
                                    url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                                } else if ("&".equals(start)) {
                                    url = pageUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                                } else {
                                    url = pageUrl + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                                }
                            } else {
                                url = pageUrl + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                            }
                        }

                        if (pageUrl.contains("openInAppBrowser")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(pageUrl);
                            intent.setData(content_url);
                            ActivityUtils.startActivity(intent);
                            return;
                        }

                        String btnswitch = "";
                        if (url.contains("screenSwitch")) {
                            btnswitch = Uri.parse(url).getQueryParameter("screenSwitch");
                        }

                        WebViewActivity.startWebViewActivity(getActivity(), entity.getName(), url, entity.getIsShowMenu(), btnswitch);

                    }
                });
                // Shows the left-out function's image in the bottom row.
                GlideImageLoader.loadImage(Glide.with(getActivity()), imgUrl, R.mipmap.ic_default_load, iv_bottom);

            }
        }
        // A new two-column layout manager is set on every load that reaches this point.
        rv_menu.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The spacing decoration is added only when the adapter is first created, because adding
        // it on every refresh would stack the gaps.
        if (MenuAdapter == null) {
            rv_menu.addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(5)));
            MenuAdapter = new LearnMenuIiemAdapter(getActivity(), this.menuFunctionEntities, R.layout.fragment_learn_menu_item);
        } else {
            // Later loads give the new list to the existing adapter.
            MenuAdapter.setMenuFunctionEntities(this.menuFunctionEntities);
        }

        // The presenter is passed to the adapter again on each load, before the adapter is
        // attached.
        MenuAdapter.setPresenter(this.persenter);
        rv_menu.setAdapter(MenuAdapter);

    }

    /**
     * 是否是偶数
     *
     * @param num
     * @return 偶数时为true
     */
    public boolean isEven(int num) {
        // The lowest bit is 0 for even numbers, so this returns true for even values, e.g. 4
        // returns true and 5 returns false.
        return (num & 1) != 1;//取二进制下最右一数字
    }


    //------------------------------界面刷新及事件处理相关方法--------------------------------

    /**
     * 设置下拉刷新结束
     */
    public void setRefreshFinish() {
        // Stops the pull-to-refresh animation started by autoRefresh or by a user pull.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, since one listener serves all three tiles.
        switch (v.getId()) {

            case R.id.layout_brand_mall:
                ActivityUtils.startActivity(BrandMallActivity.class);
                break;

            case R.id.layout_hdkt:
                // liveurl comes from the latest banner response. While it is empty, including
                // before the first response, the native interactive class screen opens.
                if (!TextUtils.isEmpty(liveurl)) {
                    WebViewActivity.startWebViewActivity(getActivity(), "直播课堂", liveurl);
                } else {
                    ActivityUtils.startActivity(InteractiveClassHomeActivity.class);
                }
                break;

            case R.id.layout_xxfx:
                ActivityUtils.startActivity(UserLearnAbilityAnalysisActivity.class);
                break;
        }
    }

    @Override
    public void interceptParentTouchEvent(boolean interceptTouchEvent) {
        // While a child asks to intercept touches, both pull-to-refresh and overscroll dragging
        // are turned off. Both are turned back on when the child passes false.
        refreshLayout.setEnableRefresh(!interceptTouchEvent);
        refreshLayout.setEnableOverScrollDrag(!interceptTouchEvent);
    }
}
