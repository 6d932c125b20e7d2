/*
 * Renders the sections of a vlayout home screen: each instance serves one section with a fixed
 * view type, item count and LayoutHelper, plus an untyped data object that its binder casts to the
 * shape that type expects. onCreateViewHolder inflates the layout for that type, the holder looks
 * up only that layout's views, and onBindViewHolder dispatches to one set method per type. Taps
 * leave through AppFuncMenuHandler, the caller's listeners, the WeChat SDK, ACTION_VIEW intents or
 * web view activities, often with user parameters appended to the address. Setter state such as
 * colType, isVip, isChatHot, isExtra, the listeners and the presenter is read at bind or tap time,
 * so it must be set first.
 */
package com.dalrerio.oasmart.view.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.model.ChildInfoEntity;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.HomeColumnEntity;
import com.dalrerio.oasmart.model.HomeMessagentity;
import com.dalrerio.oasmart.model.HomeVideoContentEntity;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.model.MenuBannerEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.ScanResultEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.classifyEntity;
import com.dalrerio.oasmart.network.HttpService;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.dalrerio.oasmart.view.activity.CampusLiveActivity;
import com.dalrerio.oasmart.view.activity.CampusNewsActivity;
import com.dalrerio.oasmart.view.activity.CampusNewsDetailActivity;
import com.dalrerio.oasmart.view.activity.HomeMessageListActivity;
import com.dalrerio.oasmart.view.activity.HomeMoreFunctionActivity;
import com.dalrerio.oasmart.view.activity.InteractiveClassDetailActivity;
import com.dalrerio.oasmart.view.activity.InteractiveClassHomeActivity;
import com.dalrerio.oasmart.view.activity.UserUpgradeVipActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.activity.X5OutsideWebviewActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.fragment.MainHomeFragment;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every position of one instance reports the same view type, so the DelegateAdapter section built
 * from it holds viewCount copies of one layout. Showing different layouts means creating more
 * instances, each with its own LayoutHelper and its own data.
 */
public class MainHomeAdapter extends DelegateAdapter.Adapter<MainHomeAdapter.MainHomeViewHolder> {
    /**
     * Banner条
     **/
    public static final int TYPE_BANNER = 1;
    /**
     * 功能菜单局部项
     **/
    public static final int TYPE_MENU_FUNCTION = 2;
    /**
     * 栏目组标题
     **/
    public static final int TYPE_GROUP_TITLE = 3;
    /**
     * 内容局部项
     **/
    public static final int TYPE_NEWS = 4;
    /**
     * 分隔线
     **/
    public static final int TYPE_DIVIDER_LINE = 5;
    /**
     * 新老公告
     **/
    public static final int TYPE_NOTICE = 6;
    /**
     * 栏目新闻组 banner
     **/
    public static final int TYPE_NEWS_BANNER = 7;
    /**
     * 界面最底部低线
     **/
    public static final int TYPE_DIVIDER_LINE_NOTICE = 8;
    /**
     * 栏目新闻组 banner
     **/
    public static final int TYPE_NEWS_BANNER_COPY = 9;

    /**
     * 栏目新闻组 title
     **/
    public static final int TYPE_NEWS_GROUP_TITLE = 17;

    /**
     * 栏目新闻组 content
     **/
    public static final int TYPE_NEWS_GROUP_CONTENTE = 18;

    /**
     * 新的功能规划快捷操作
     **/
    public static final int TYPE_MENU_FUNCTION_NEW = 19;

    /**
     * 新的功能规划快捷操作item
     **/
    public static final int TYPE_MENU_FUNCTION_NEW_ITEM = 20;


    /**
     * Fixed at construction. onCreateViewHolder, onBindViewHolder, getItemViewType and
     * onViewRecycled branch on it rather than on the position, so it decides the layout and the
     * binder for every item of this instance.
     */
    private int viewType;
    private LayoutHelper layoutHelper;
    /**
     * Returned unchanged by getItemCount. Binders that index data by position (setMenuFunction,
     * setMenuFunctionNewItem, setColumnContent) call get(position), so a count larger than the
     * list raises IndexOutOfBoundsException during binding.
     */
    private int viewCount;
    /**
     * Untyped payload cast by each binder to what its type expects. TYPE_BANNER expects a List of
     * MenuBannerEntity, the function types lists of MenuFunctionEntity, TYPE_NOTICE a list of
     * HomeMessagentity.DATABean and TYPE_GROUP_TITLE a HomeColumnEntity. The news types expect
     * CampusNewsEntity or HomeVideoContentEntity lists, chosen by colType. When it is null, the
     * binders skip their work.
     */
    private Object data;
    /**
     * Column kind, compared as text. "11" selects the CampusNewsEntity cast and the news layout,
     * and "13" routes video taps to interactive class details. Anything else, including the
     * default empty string, is treated as a HomeVideoContentEntity list. Set it before
     * onCreateViewHolder, because TYPE_NEWS reads it there as well as in the binders.
     */
    private String colType = "";

    /**
     * When true, setMenuFunction turns position 11 into the “全部” tile once the list holds more
     * than 12 functions. setMenuFunctionNewItem shows that tile at every position it binds.
     */
    private boolean isExtra = false;

    //内容栏目标题是否隐藏右侧更多
    private boolean hideMoreHint = false;

    //新老公告
    List<HomeMessagentity.DATABean> NoticeDatas;

    // 动态banner
    ArrayList<MenuBannerEntity> bannerList;

    //底部功能
    private List<classifyEntity> classifyEntityList;
    /**
     * 聊聊是否红点
     **/
    private String isChatHot;

    private String codetype;
    private ScanResultEntity scanResultEntity;
    private String ishidemenu = "0";

    boolean isInit = true;
    boolean isonly = true;

    /**
     * Called with the tapped index from the news category tab strip. The tab click calls it
     * directly, so setnewsTabOnListerner must run before any tab can be tapped.
     */
    newsTabListerner tabListerner;
    /**
     * Created on the first bind of a TYPE_NEWS_GROUP_CONTENTE item and reused after that. Later
     * binds swap its list through setData.
     */
    HomeNewsContentAdapter newsContentAdapter = null;

    /**
     * Leaves data null, so every binder that guards on data skips its work. A TYPE_NOTICE section
     * built this way is collapsed to zero height.
     */
    public MainHomeAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Data must match the shape that the binder for viewType casts to. The cast happens at bind
     * time, so a mismatch surfaces then as a ClassCastException, not here.
     */
    public MainHomeAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
    }


    /**
     * A list set here takes priority over the constructor data, because setNotice copies data into
     * NoticeDatas only while NoticeDatas is empty.
     */
    public void setNoticeDatas(List<HomeMessagentity.DATABean> list) {
        this.NoticeDatas = list;
    }

    /**
     * Never returns null: a null or empty list is replaced by a fresh ArrayList kept in the field.
     * Entries a caller adds to the returned list are therefore what setNotice renders on the next
     * bind.
     */
    public List<HomeMessagentity.DATABean> getNoticeDatas() {
        if (UIUtils.isListEmpty(NoticeDatas)) {
            NoticeDatas = new ArrayList<>();
        }
        return NoticeDatas;
    }


    /**
     * Compared with "0" when a video carousel page is tapped. Only that value blocks playback
     * behind the upgrade dialog, so null or any other value lets the video play.
     */
    private String isVip;

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * 获取动态banner数据源
     *
     * @return
     */
    public List<MenuBannerEntity> getBannerList() {
        // Returns the field set by setBannerList, not the constructor data. setHomeBanner reads
        // its pages from data, while this field is only forwarded by clickFunc to
        // HomeMoreFunctionActivity.
        return bannerList;
    }

    /**
     * 设置功能banner数据源
     *
     * @param bannerList
     */
    public void setBannerList(ArrayList<MenuBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public String getIsChatHot() {
        return isChatHot;
    }

    /**
     * Read by setMenuFunction for the “聊聊” tile, where "0" hides the dot and any other non-empty
     * value shows it. It is also passed on to HomeMoreFunctionActivity.
     */
    public void setIsChatHot(String isChatHot) {
        this.isChatHot = isChatHot;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }


    /**
     * Copied into a new list and passed to HomeMoreFunctionActivity when the “全部” tile is tapped.
     * A null or empty value passes an empty list.
     */
    public void setclassifyEntities(List<classifyEntity> classifyEntitys) {
        this.classifyEntityList = classifyEntitys;
    }

    private BasePresenter presenter;

    /**
     * Passed to AppFuncMenuHandler and to HttpResultHandler for the child-list request in
     * setMenuFunction. Set it before the function tiles can be tapped.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Inflates the layout for this instance's type, and the holder constructor then looks up only
     * the views that layout needs. A type with no matching branch returns a null holder.
     */
    @Override
    public MainHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainHomeViewHolder holder = null;
        View inflate = null;
        if (this.viewType == TYPE_BANNER) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_item, parent, false);
            // Sizes the banner to the full screen width at a 750:272 width-to-height ratio. On a
            // 1080-pixel screen, 272*1080/750 = 391.68, which integer division truncates to 391.
            // Multiplying before dividing keeps the precision that dividing first would lose.
            int screenWidth = ScreenUtils.getScreenWidth();
            int h = 272 * screenWidth / 750;
            inflate.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, h));
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == TYPE_MENU_FUNCTION) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meun_function_item, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == MainHomeAdapter.TYPE_MENU_FUNCTION_NEW) {//新的功能规划快捷操作
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meun_function_new, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == TYPE_MENU_FUNCTION_NEW_ITEM) {//新的功能规划快捷操作item
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meun_function_new_item, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == MainHomeAdapter.TYPE_NOTICE) {//公告栏
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notice_flper_item, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == MainHomeAdapter.TYPE_GROUP_TITLE) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_title_item, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == MainHomeAdapter.TYPE_NEWS_GROUP_TITLE) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_news_title, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == MainHomeAdapter.TYPE_NEWS_GROUP_CONTENTE) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_news_content, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == MainHomeAdapter.TYPE_NEWS) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_news_item, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
            // TYPE_NEWS reads colType when the holder is created, so setColType must come before
            // the first layout pass. Only "11" shows the news row with the read count and the
            // time.
            if ("11".equals(colType)) {
                holder.layoutNews.setVisibility(View.VISIBLE);
            } else {
                holder.layoutNews.setVisibility(View.GONE);
            }
        } else if (this.viewType == MainHomeAdapter.TYPE_NEWS_BANNER) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_news, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (this.viewType == MainHomeAdapter.TYPE_NEWS_BANNER_COPY) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_news_copy, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (viewType == MainHomeAdapter.TYPE_DIVIDER_LINE) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        } else if (viewType == MainHomeAdapter.TYPE_DIVIDER_LINE_NOTICE) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false);
            holder = new MainHomeViewHolder(inflate, viewType);
        }


        return holder;
    }


    @Override
    public void onBindViewHolder(MainHomeViewHolder holder, int position) {

        if (viewType == MainHomeAdapter.TYPE_BANNER) {
            setHomeBanner(holder);
        } else if (viewType == MainHomeAdapter.TYPE_MENU_FUNCTION) {
            setMenuFunction(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_MENU_FUNCTION_NEW_ITEM) {
            setMenuFunctionNewItem(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_MENU_FUNCTION_NEW) {
            setMenuFunctionNew(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_NOTICE) {
            setNotice(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_GROUP_TITLE) {
            setColumnGroupTitle(holder);
        } else if (viewType == MainHomeAdapter.TYPE_NEWS) {
            setColumnContent(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_NEWS_BANNER) {
            setBannerColumnContent(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_NEWS_BANNER_COPY) {
            setBannerColumnContentCopy(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_NEWS_GROUP_TITLE) {
            setColumnNewsTitleGroup(holder, position);
        } else if (viewType == MainHomeAdapter.TYPE_NEWS_GROUP_CONTENTE) {
            setColumnNewsContentGroup(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Depends only on the constructor value, not on the size of data.
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, which is what lets the other callbacks branch on
        // the field alone.
        return viewType;
    }

    @Override
    public void onViewRecycled(MainHomeViewHolder holder) {
        // Clears pending Glide loads on news covers so a recycled view does not receive an earlier
        // image. It also calls releaseBanner on the home carousel before the holder is reused.
        if (holder.itemView != null) {
            if (this.viewType == MainHomeAdapter.TYPE_NEWS) {
                if (holder.ivContentCover != null) {
                    Glide.with(holder.itemView).clear(holder.ivContentCover);
                }
            } else if (this.viewType == MainHomeAdapter.TYPE_BANNER) {
                if (holder.banner != null) {
                    holder.banner.releaseBanner();
                }
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * 栏目类型
     *
     * @param colType
     */
    public void setColType(String colType) {
        this.colType = colType;
    }

    /**
     * 设置是否隐藏内容栏目右侧更多
     *
     * @param hideMoreHint
     */
    public void setHideMoreHint(boolean hideMoreHint) {
        // Only ever hides the 更多 text in setColumnGroupTitle. Nothing in this adapter makes it
        // visible again.
        this.hideMoreHint = hideMoreHint;
    }

    /**
     * 初始化banner数据
     *
     * @param holder
     */

    private void setHomeBanner(final MainHomeViewHolder holder) {
        // Releases any earlier carousel state on this Banner before it is reconfigured and started
        // again below. A rebind with null data leaves the banner released and not restarted.
        holder.banner.releaseBanner();
        if (data != null) {
            // Shadows the bannerList field, so taps below index into the list from data, not into
            // the list supplied by the setter.
            final List<MenuBannerEntity> bannerList = (List<MenuBannerEntity>) data;
            //设置图片集合
            holder.banner.setImages(bannerList);
            //设置是否自动轮播（不设置则默认自动）
            holder.banner.isAutoPlay(true);
            //设置轮播时间
            holder.banner.setDelayTime(3000);
            // 通过反射设置轮播页间距
            try {
                // Banner keeps its ViewPager in a private field named viewPager. Reflection reads
                // that field to set a 16-pixel gap between pages. If the field cannot be found,
                // the exception is printed and the carousel runs without the gap.
                Field field = Banner.class.getDeclaredField("viewPager");
                field.setAccessible(true);
                ViewPager viewPager = (ViewPager) field.get(holder.banner);
                viewPager.setPageMargin(16);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Pages are MenuBannerEntity objects. Any other model passed to the loader leaves the
            // ImageView untouched. ic_default_load is passed as the placeholder resource.
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, ImageView imageView) {
                    if (o instanceof MenuBannerEntity) {
                        MenuBannerEntity entity = (MenuBannerEntity) o;
                        GlideImageLoader.loadImage(Glide.with(context), entity.getImgUrl(), R.mipmap.ic_default_load, imageView);
                    }
                }
            });
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position the banner reports indexes the same list given to setImages, so
                    // it maps straight to the tapped entity.
                    MenuBannerEntity entity = bannerList.get(position);

                    // States "3" launches a mini program through the WeChat SDK, and "2" opens a
                    // native shop page using linkUrl as the shop id. Any other value, including
                    // null, treats linkUrl as a web address.
                    if ("3".equals(entity.getStates())) {//小程序

                        String eaval = entity.getEaval();
                        if (!TextUtils.isEmpty(eaval)) {
                            if (eaval.contains("#YG#")) {
                                // When the separator is present, limit -1 keeps trailing empty
                                // strings, so contents[1] always exists. "abc#YG#pages/x" gives id
                                // "abc" and path "pages/x", while "abc#YG#" gives an empty path.
                                String[] contents = eaval.split("#YG#", -1);
                                String appid = contents[0];//原始ID
                                String path = contents[1];//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                IWXAPI msgApi = WeiXinUtil.getWxapi();
                                //跳小程序
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = appid;
                                req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                                msgApi.sendReq(req);
                            } else {
                                // Without the separator, the whole value is the mini program id
                                // and no path is set.
                                IWXAPI msgApi = WeiXinUtil.getWxapi();
                                //跳小程序
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = eaval; // 填小程序原始id
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                                msgApi.sendReq(req);
                            }
                        }
                    } else if ("2".equals(entity.getStates())) {//原生商品页

                        String linkUrl = entity.getLinkUrl();
                        if (!TextUtils.isEmpty(linkUrl)) {
                            BrandMallShopEntity shopEntity = new BrandMallShopEntity();
                            // The link field carries the shop id here, not an address.
                            shopEntity.setShopId(linkUrl);
                            BrandMallShopActivity.startBrandMallShopActivity(UIUtils.getContext(), shopEntity);
                        }
                    } else {//普通链接
                        // Appends org, user id and login type from AppUserCacheInfo. The
                        // assignment below writes the class field linkUrl, because the local of
                        // that name belongs to the previous branch's block.
                        if (!TextUtils.isEmpty(entity.getLinkUrl())) {
                            int unitid = AppUserCacheInfo.getUserInfo().getUNITID();
                            long id = AppUserCacheInfo.getUserInfo().getID();
                            long loginType = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
                            linkUrl = entity.getLinkUrl();
                            // Only checks that the text orgId appears somewhere in the link. When
                            // it does, orgId is not appended again.
                            boolean hasOrgId = linkUrl.contains("orgId");
                            // When a query string already exists, the last character picks the
                            // joiner: an address ending in ? or & gets the parameters appended
                            // directly, and anything else gets a leading &. For "page?a=1" without
                            // orgId, user 5, unit 7 and login type 3, the result is
                            // "page?a=1&orgId=7&userId=5&loginType=3".
                            if (linkUrl.contains("?")) {
                                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                                int length = linkUrl.length();
                                String q = linkUrl.substring(length - 1, length);
                                if ("?".equals(q)) {
                                    if (hasOrgId) {
                                        linkUrl = linkUrl + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE();
                                    } else {
                                        linkUrl = linkUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE();
                                    }
                                } else if ("&".equals(q)) {
                                    if (hasOrgId) {
                                        linkUrl = linkUrl + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE();
                                    } else {
                                        linkUrl = linkUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE();

                                    }
                                } else {
                                    if (hasOrgId) {
                                        linkUrl = linkUrl + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE();
                                    } else {
                                        linkUrl = linkUrl + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE();

                                    }
                                }
                            } else {
                                // With no query string yet, the parameters start with ? and put
                                // userId before orgId. For "page", user 5, unit 7 and login type
                                // 3, the result is "page?userId=5&orgId=7&loginType=3".
                                if (hasOrgId) {
                                    linkUrl = linkUrl + "?userId=" + id + "&loginType=" + loginType;
                                } else {
                                    linkUrl = linkUrl + "?userId=" + id + "&orgId=" + unitid + "&loginType=" + loginType;
                                }
                            }
                            String title = "";
                            // source=app goes only onto the copy used for the marker checks and
                            // the external browser. Both in-app web views receive linkUrl without
                            // it.
                            String sourceUrl = linkUrl + "&source=app";
                            // A link containing openInAppBrowser goes out through an ACTION_VIEW
                            // intent to whatever app handles it. A link containing x5webkit opens
                            // in X5OutsideWebviewActivity, and anything else opens in
                            // WebViewActivity with an empty title.
                            if (sourceUrl.contains("openInAppBrowser")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(sourceUrl);
                                intent.setData(content_url);
                                ActivityUtils.startActivity(intent);
                            } else if (sourceUrl.contains("x5webkit")) {
                                X5OutsideWebviewActivity.startX5WebViewActivity(UIUtils.getContext(), "", linkUrl);
                            } else {
                                WebViewActivity.startWebViewActivity(
                                        holder.itemView.getContext(),
                                        title, linkUrl);
                            }
                        }
                    }
                }
            });
            //开始调用的方法，启动轮播图。
            holder.banner.start();
        }
    }


    /**
     * Fills the ViewFlipper with one row per notice and flips automatically when there is more
     * than one row. The rows come from NoticeDatas if it is already filled, otherwise from data.
     * With no data, the root is collapsed to zero height.
     */
    private void setNotice(final MainHomeViewHolder holder, int position) {
        View view;
        if (data != null) {
            // NoticeDatas is taken from data only while it is empty, so later binds keep the first
            // list unless setNoticeDatas replaces it.
            if (UIUtils.isListEmpty(NoticeDatas)) {
                NoticeDatas = (List<HomeMessagentity.DATABean>) data;
            }
            //当集合为空的时候做一下处理
            if (UIUtils.isListEmpty(NoticeDatas)) {
                HomeMessagentity.DATABean data = new HomeMessagentity.DATABean();
                data.setMSG_VAL("暂无消息");
                NoticeDatas.add(data);
            }
            if (UIUtils.isListEmpty(NoticeDatas)) {
                //布局高度设为0;
                ViewGroup.LayoutParams params = holder.rl_root_notice.getLayoutParams();
                params.height = 0;
                holder.rl_root_notice.setLayoutParams(params);
            } else {
                //布局高度设为120;
                ViewGroup.LayoutParams params = holder.rl_root_notice.getLayoutParams();
                // The value 120 goes straight into the layout params, so it is a height in pixels.
                params.height = 120;
                holder.rl_root_notice.setLayoutParams(params);
                // Removes the old rows first, so a rebind replaces the flipper's children instead
                // of appending to them.
                holder.lFlip.removeAllViews();
                for (int j = 0; j < NoticeDatas.size(); j++) {

                    // Each row is inflated without a parent and then added to the flipper.
                    view = View.inflate(UIUtils.getContext(), R.layout.layout_notice_item, null);
                    RelativeLayout ll_flip = view.findViewById(R.id.ll_flip);
                    TextView tv_notice_name = view.findViewById(R.id.tv_notice_name);
                    TextView tv_notice_time = view.findViewById(R.id.tv_time);
                    // 红点
                    TextView tv_notice_dot = view.findViewById(R.id.tv_tab_dot);
                    tv_notice_name.setText(NoticeDatas.get(j).getMSG_VAL());

                    String creatTime = NoticeDatas.get(j).getCREATE_TIME();
                    String isRead = NoticeDatas.get(j).getRead();
                    // Matching is on the displayed text, so any notice whose text equals the
                    // placeholder gets the same treatment.
                    if ("暂无消息".equals(tv_notice_name.getText().toString())) {
                        tv_notice_dot.setVisibility(View.GONE);
                        tv_notice_time.setVisibility(View.GONE);
                    }
                    // The read flag controls the dot only when it is present. "1" hides the dot,
                    // any other non-empty value shows it, and a missing flag leaves the dot as set
                    // above or by the layout.
                    if (!TextUtils.isEmpty(isRead)) {
                        if ("1".equals(isRead)) {//已读
                            tv_notice_dot.setVisibility(View.GONE);
                        } else {
                            tv_notice_dot.setVisibility(View.VISIBLE);
                        }
                    }
                    // Shown as a span relative to now by TimeUtils.getFriendlyTimeSpanByNow, which
                    // parses the string with that library's default date format. Rows without a
                    // time keep the layout's text.
                    if (!TextUtils.isEmpty(creatTime)) {
                        tv_notice_time.setText(TimeUtils.getFriendlyTimeSpanByNow(creatTime));
                    }
                    holder.lFlip.addView(view);
                    // Tapping any real notice opens HomeMessageListActivity, while the placeholder
                    // row does nothing. The name is read from the TextView at tap time.
                    ll_flip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = tv_notice_name.getText().toString();
                            MenuFunctionEntity functionEntity = new MenuFunctionEntity();
                            if (!"暂无消息".equals(name)) {
                                ActivityUtils.startActivity(HomeMessageListActivity.class);
                            }
                        }
                    });
                }
                // 多于一条时自动翻页
                if (NoticeDatas.size() <= 1) {
                    holder.lFlip.stopFlipping();
                    holder.lFlip.setAutoStart(false);
                } else {
                    holder.lFlip.startFlipping();
                    holder.lFlip.setAutoStart(true);
                }
            }
        } else {
            ViewGroup.LayoutParams params = holder.rl_root_notice.getLayoutParams();
            params.height = 0;
            holder.rl_root_notice.setLayoutParams(params);
        }
    }

//---------------TYPE_MENU_FUNCTION_NEW------start----------------------------------------------------------------------------------

    GroupBean.LISTBean groupBean;

    /**
     * 功能块新
     *
     * @param holder
     */
    private void setMenuFunctionNew(final MainHomeViewHolder holder, int position) {
    }

    /**
     * Binds a tile of the newer function layout. Its tap path follows clickFunc's single-function
     * branch, but it is written out here. It reports the message id without touching a dot,
     * because this layout's holder has no dot view, and it builds the web address itself instead
     * of calling startFunc.
     */
    private void setMenuFunctionNewItem(MainHomeViewHolder holder, int position) {
        if (data != null) {
            List<MenuFunctionEntity> functions = (List<MenuFunctionEntity>) data;
            // The position indexes data directly. Even the “全部” tile reads an entity here, and a
            // tap on that tile acts on that entity.
            MenuFunctionEntity func = functions.get(position);
            // isExtra applies to the whole instance, so every tile of an instance with it set
            // shows 全部, while the tap still acts on that position's entity.
            if (isExtra) {
                //type_extra只是为了显示“全部”这按钮
                holder.ivFunctionIcon.setImageResource(R.mipmap.home_more);
                holder.tvFunctionName.setText("全部");
            } else {

                // ic_user_head_normal is the placeholder resource for function icons.
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), func.getImgUrl(), R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);
                holder.tvFunctionName.setText(func.getName());
            }
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 有小红点数字,隐藏小红点，走点击内容
                    if (!TextUtils.isEmpty(func.getMenuMsgNum()) && !"0".equals(func.getMenuMsgNum())) {
                        messListerner.setMessListerner(func.getMsgId());
                    }

                    // AppFuncMenuHandler gets the first chance at every tap. When it returns true,
                    // the rest of the routing is skipped.
                    if (AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, func, func.getPageUrl())) {
                        //点击的是功能菜单
                        return;
                    }
                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                    String id = func.getId();
                    String url = func.getPageUrl();
                    // These four ids are not opened here. They are forwarded with their page URL
                    // to the TopicJumpListerner that setTopicJumpListerner supplied.
                    if ("100910030".equals(id)) {
                        jumpListerner.setJumpListerner(id, url);
                        return;
                    } else if ("100910031".equals(id)) {
                        jumpListerner.setJumpListerner(id, url);
                        return;
                    } else if ("100910033".equals(id)) {
                        jumpListerner.setJumpListerner(id, url);
                        return;
                    } else if ("100910034".equals(id)) {
                        jumpListerner.setJumpListerner(id, url);
                        return;
                    }
                    // Appending an empty string turns the type into text, so the comparison works
                    // whether the getter returns a number or a string.
                    if ("5".equals(func.getType() + "")) {
                        // Type 5 expects eaval to be a URI whose androidApp parameter is an app
                        // link and whose androidUrl parameter is a fallback address. The resolve
                        // check below decides which of the two is opened.
                        Uri uri_scan = Uri.parse(func.getEaval());
                        String doloadapp = uri_scan.getQueryParameter("androidApp");
                        String doloadurl = uri_scan.getQueryParameter("androidUrl");

                        Log.d("bbbb", "onClick: " + doloadapp);
                        Log.d("bbbb", "doloadurl: " + doloadurl);

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(doloadapp);
                        intent.setData(content_url);
                        // queryIntentActivities with flags 0 lists the activities that can take a
                        // VIEW intent for the androidApp URI. An empty list means no installed app
                        // can open it, so the androidUrl address opens instead.
                        List<ResolveInfo> resolves = UIUtils.getContext().getPackageManager().queryIntentActivities(intent, 0);
                        if (resolves.isEmpty() == true) {
                            Intent intent1 = new Intent();
                            intent1.setAction("android.intent.action.VIEW");
                            Uri content_url1 = Uri.parse(doloadurl);
                            intent1.setData(content_url1);
                            ActivityUtils.startActivity(intent1);

                        } else {
                            ActivityUtils.startActivity(intent);

                        }
                    } else if (("3").equals(func.getType() + "")) {
                        // For type 3, an empty or null eaval makes the tap do nothing.
                        String eavl = func.getEaval();
                        if (!TextUtils.isEmpty(eavl)) {
                            //跳小程序
                            if (eavl.contains("#YG#")) {
                                String[] contents = eavl.split("#YG#", -1);
                                String appid = contents[0];//原始ID
                                String path = contents[1];//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                IWXAPI msgApi = WeiXinUtil.getWxapi();
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = appid;
                                req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                                msgApi.sendReq(req);
                            } else {
                                IWXAPI msgApi = WeiXinUtil.getWxapi();
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = eavl; // 填小程序原始id
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                                msgApi.sendReq(req);
                            }

                        }
                    } else {//Web页面
                        // The web branch appends orgId, userId, loginName, loginType and
                        // isShowMenu using the same joiner rule as startFunc. Both arms of the tag
                        // check build identical addresses.
                        String tag = func.getIsShowMenu();
                        if (!TextUtils.isEmpty(tag)) {//头部判断
                            if (url.contains("?")) {
                                //URl参数判断--重点
                                int length = url.length();
                                String q = url.substring(length - 1, length);
                                if ("?".equals(q)) {
                                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                            + "&isShowMenu=" + tag;
                                } else if ("&".equals(q)) {
                                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                            + "&isShowMenu=" + tag;
                                } else {
                                    url = url + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                            + "&isShowMenu=" + tag;
                                }
                            } else {
                                url = url + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                        + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                        + "&isShowMenu=" + tag;
                            }
                        } else {
                            if (url.contains("?")) {
                                //URl参数判断--重点
                                int length = url.length();
                                String q = url.substring(length - 1, length);
                                if ("?".equals(q)) {
                                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                            + "&isShowMenu=" + tag;
                                } else if ("&".equals(q)) {
                                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                            + "&isShowMenu=" + tag;
                                } else {
                                    url = url + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                            + "&isShowMenu=" + tag;
                                }
                            } else {
                                url = url + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                                        + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                                        + "&isShowMenu=" + tag;
                            }
                        }
                        // Once the parameters are added, the same three-way choice as in startFunc
                        // sends the address to an external handler, the X5 activity or
                        // WebViewActivity.
                        if (url.contains("openInAppBrowser")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            ActivityUtils.startActivity(intent);
                        } else if (url.contains("x5webkit")) {
                            X5OutsideWebviewActivity.startX5WebViewActivity(UIUtils.getContext(), func.getName(), url);
                        } else {
                            String s = "";
                            if (url.contains("screenSwitch")) {
                                Uri parse = Uri.parse(url);
                                s = parse.getQueryParameter("screenSwitch");
                            }
                            WebViewActivity.startWebViewActivity(v.getContext(),
                                    func.getName(), url, func.getIsShowMenu(), s);
                        }
                    }
                }
            });
        }
    }
//----------------TYPE_MENU_FUNCTION_NEW-----end---------------------------------------------------------------------------------


    /**
     * 设置home 功能
     *
     * @param holder
     */

    private void setMenuFunction(final MainHomeViewHolder holder, int position) {
        // Binds one tile of the classic function grid. With 12 functions or fewer, every tile
        // shows normally. With more, position 11 of an extra instance becomes the 全部 tile, whose
        // badge sums all counts and whose tap opens the full list through clickFunc.
        if (data != null) {
            List<MenuFunctionEntity> functions = (List<MenuFunctionEntity>) data;
            MenuFunctionEntity func = functions.get(position);
            // Counts are strings. "0" hides the dot, and other values must parse as int, with 99
            // or more shown as "99+": 7 shows "7" and 150 shows "99+". An empty count leaves the
            // dot as it already was.
            if (!TextUtils.isEmpty(func.getMenuMsgNum())) {
                if (func.getMenuMsgNum().equals("0")) {
                    holder.tv_tab_dot.setVisibility(View.GONE);
                } else {
                    int msgCunnt = Integer.parseInt(func.getMenuMsgNum());
                    if (msgCunnt >= 99) {
                        holder.tv_tab_dot.setText("99+");
                    } else {
                        holder.tv_tab_dot.setText("" + msgCunnt);
                    }
                    holder.tv_tab_dot.setVisibility(View.VISIBLE);
                }
            }
            boolean isOpenMore = false;
            // The threshold of 12 is compared with functions.size(), not with viewCount.
            if (functions.size() <= 12) {
                isOpenMore = false;
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), func.getImgUrl(), R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);
                holder.tvFunctionName.setText(func.getName());

            } else {
                // Only position 11, the twelfth tile, becomes 全部, and only when isExtra is set.
                // Without isExtra, a list longer than 12 still shows normal tiles.
                if (position == 11 && isExtra) {
                    isOpenMore = true;
                    //type_extra只是为了显示“全部”这按钮
                    holder.ivFunctionIcon.setImageResource(R.mipmap.home_more);
                    holder.tvFunctionName.setText("全部");
                    // The "全部" badge totals the counts of every function, including those still
                    // shown in the grid, so each non-empty count must parse as an int; empty counts
                    // add nothing. Counts of 40, 35 and 30 sum to 105 and show "99+".
                    int num = 0;
                    for (int n = 0; n < functions.size(); n++) {
                        String s = functions.get(n).getMenuMsgNum();
                        int i = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
                        num += i;
                    }
                    if (num == 0) {
                        holder.tv_tab_dot.setVisibility(View.GONE);
                    } else {
                        if (num >= 99) {
                            holder.tv_tab_dot.setText("99+");
                        } else {
                            holder.tv_tab_dot.setText("" + num);
                        }
                        holder.tv_tab_dot.setVisibility(View.VISIBLE);
                    }
                } else {
                    isOpenMore = false;
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), func.getImgUrl(), R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);
                    holder.tvFunctionName.setText(func.getName());
                }
            }
            // The chat tile's dot follows isChatHot rather than its count, and this check runs
            // after the count logic, so it wins. Matching is on the function name, so getName must
            // not be null here.
            if (func.getName().equals("聊聊") && !TextUtils.isEmpty(isChatHot)) {
                if ("0".equals(isChatHot)) {
                    holder.tv_tab_dot.setVisibility(View.GONE);
                } else {
                    holder.tv_tab_dot.setVisibility(View.VISIBLE);
                }
            }

            // Copied into an effectively final local so the tap listener can capture it.
            boolean finalIsOpenMore = isOpenMore;
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // For the login type and unit compared here, a tap first fetches the user's
                    // child list. For every other user, the tap goes straight to clickFunc.
                    if (3 == AppUserCacheInfo.getUserInfo().getLOGINTYPE() && AppUserCacheInfo.getUserInfo().getUNITID() == 194492) {
                        // 该单位先校验是否已绑定孩子
                        Observable<ChildInfoEntity> childListInfo = RetrofitManager.getService(HttpService.class).getChildList(AppUserCacheInfo.getUserInfo().getUNITID(), AppUserCacheInfo.getUserInfo().getID());
                        // The request runs through HttpResultHandler with request code 1 and the
                        // presenter. The callbacks arrive later, so the tile action happens only
                        // after the response.
                        HttpResultHandler.handleHttpResult(presenter, 1, childListInfo, new ResponseCallback() {
                            @Override
                            public <T> void onSuccess(int requestCode, T data) {
                                ChildInfoEntity childInfoEntity = (ChildInfoEntity) data;
                                // A null response, null data or an empty list shows the bind-child
                                // dialog instead of the tile action. Only a non-empty list
                                // continues to clickFunc.
                                if (null == data || null == childInfoEntity.getData() || childInfoEntity.getData().size() <= 0) {
                                    // The dialog layout is inflated without a parent and shown
                                    // with CustomAlertDialogStyle. btn_skip and iv_close are its
                                    // two controls.
                                    View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.alert_dialog_child, null);
                                    View Btn = view1.findViewById(R.id.btn_skip);
                                    View close = view1.findViewById(R.id.iv_close);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.CustomAlertDialogStyle);
                                    builder.setView(view1);
                                    // builder.show() returns the dialog, which is kept so that
                                    // both controls can dismiss it.
                                    final Dialog dialog = builder.show();
                                    Btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens a fixed web page with the user's org, id,
                                            // login name and login type in the query, then closes
                                            // the dialog.
                                            String url = "https://aitest.example/lumen_h5/pages/my/mdxh?source=app&orgId=" + AppUserCacheInfo.getUserInfo().getUNITID() + "&userId=" + AppUserCacheInfo.getUserInfo().getID() + "&loginName=" + AppUserCacheInfo.getUserInfo().getLOGINNAME() + "&loginType=" + AppUserCacheInfo.getUserInfo().getLOGINTYPE();
                                            WebViewActivity.startWebViewActivity(view.getContext(), "", url);
                                            dialog.dismiss();
                                        }
                                    });
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    clickFunc(holder, finalIsOpenMore, view, functions, func);
                                }
                            }

                            // A failed request is ignored, so the tap has no visible effect.
                            @Override
                            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                            }
                        });
                    } else {
                        clickFunc(holder, finalIsOpenMore, view, functions, func);
                    }
                }
            });
        }
    }

    /**
     * 是否展开全部
     *
     * @param holder
     * @param isOpenMore true是全部展开
     * @param view
     * @param functions
     * @param func
     */
    public void clickFunc(final MainHomeViewHolder holder, boolean isOpenMore, View view, List<MenuFunctionEntity> functions, MenuFunctionEntity func) {
        // The 全部 tile opens HomeMoreFunctionActivity with copies of the function and category
        // lists, plus isChatHot and the bannerList supplied by the setter. A normal tile runs the
        // single-function routing below.
        if (isOpenMore) {
            ArrayList<MenuFunctionEntity> moreFunctions = new ArrayList<>();
            // The lists are copied element by element into new ArrayLists, the type the activity
            // starter takes, so the activity gets its own list objects.
            for (int y = 0; y < functions.size(); y++) {
                moreFunctions.add(functions.get(y));
            }
            ArrayList<classifyEntity> classifyEntities = new ArrayList<>();
            if (!UIUtils.isListEmpty(classifyEntityList)) {
                for (int y = 0; y < classifyEntityList.size(); y++) {
                    classifyEntities.add(classifyEntityList.get(y));
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(moreFunctions);
            // 传递给外部确定是否红点
            HomeMoreFunctionActivity.startHomeMoreFunctionActivity(
                    view.getContext(),
                    moreFunctions,
                    classifyEntities,
                    isChatHot, bannerList);

        } else {
            // 有小红点数字,隐藏小红点，走点击内容
            if (!TextUtils.isEmpty(func.getMenuMsgNum()) && !"0".equals(func.getMenuMsgNum())) {
                // The dot is hidden at once, before the listener reports the message id, so the
                // badge clears without waiting for a data refresh.
                holder.tv_tab_dot.setVisibility(View.GONE);
                messListerner.setMessListerner(func.getMsgId());
            }
            if (AppFuncMenuHandler.handleAppFuncMenu(view.getContext(), presenter, func, func.getPageUrl())) {
                //点击的是功能菜单
                return;
            }
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            String id = func.getId();
            // The raw page URL, passed unmodified to the jump listener for the four forwarded ids.
            String url = func.getPageUrl();
            if ("100910030".equals(id)) {
                jumpListerner.setJumpListerner(id, url);
                return;
            } else if ("100910031".equals(id)) {
                jumpListerner.setJumpListerner(id, url);
                return;
            } else if ("100910033".equals(id)) {
                jumpListerner.setJumpListerner(id, url);
                return;
            } else if ("100910034".equals(id)) {
                jumpListerner.setJumpListerner(id, url);
                return;
            }
            // Type "5" is an app link with a fallback, "3" is a mini program, and any other value
            // is a web page built by startFunc.
            if ("5".equals(func.getType() + "")) {
                Uri uri_scan = Uri.parse(func.getEaval());
                String doloadapp = uri_scan.getQueryParameter("androidApp");
                String doloadurl = uri_scan.getQueryParameter("androidUrl");

                Log.d("bbbb", "onClick: " + doloadapp);
                Log.d("bbbb", "doloadurl: " + doloadurl);

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Uri.parse needs androidApp to be present in eaval's query. The resolve check
                // then chooses between it and androidUrl.
                Uri content_url = Uri.parse(doloadapp);
                intent.setData(content_url);
                List<ResolveInfo> resolves = UIUtils.getContext().getPackageManager().queryIntentActivities(intent, 0);
                if (resolves.isEmpty() == true) {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url1 = Uri.parse(doloadurl);
                    intent1.setData(content_url1);
                    ActivityUtils.startActivity(intent1);

                } else {
                    ActivityUtils.startActivity(intent);

                }
            } else if (("3").equals(func.getType() + "")) {
                String eavl = func.getEaval();
                if (!TextUtils.isEmpty(eavl)) {
                    //跳小程序
                    if (eavl.contains("#YG#")) {
                        // Same split as in the banner handler: the part before #YG# is the id and
                        // the part after it is the path.
                        String[] contents = eavl.split("#YG#", -1);
                        String appid = contents[0];//原始ID
                        String path = contents[1];//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        IWXAPI msgApi = WeiXinUtil.getWxapi();
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = appid;
                        req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                        msgApi.sendReq(req);
                    } else {
                        IWXAPI msgApi = WeiXinUtil.getWxapi();
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = eavl; // 填小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                        msgApi.sendReq(req);
                    }

                }
            } else {//Web页面
                // The cached user info read above is handed to startFunc, which adds it to the
                // page URL.
                startFunc(userInfo, func, view.getContext());
            }
        }
    }

    /**
     * 拼接参数，开始资对应url h5
     *
     * @param userInfo
     * @param func
     * @param context
     */
    public void startFunc(UserInfoEntity userInfo, MenuFunctionEntity func, Context context) {
        // Builds the page address from func.getPageUrl plus user parameters and then opens it. For
        // "page?a=1", unit 7, user 5, login name u, type 3 and tag 1, the result is
        // "page?a=1&orgId=7&userId=5&loginName=u&loginType=3&isShowMenu=1".
        String url = "";
        String tag = func.getIsShowMenu();
        url = func.getPageUrl();
        // Both arms of this check produce the same string. The tag is appended as-is, so an empty
        // tag leaves isShowMenu= with nothing after it.
        if (!TextUtils.isEmpty(tag)) {//头部判断
            // Joiner rule: an address without ? starts the parameters with ?. One ending in ? or &
            // gets them appended directly, and any other address gets a leading &.
            if (url.contains("?")) {
                //URl参数判断--重点
                int length = url.length();
                // A URL that contains ? is never empty, so substring(length - 1, length) always
                // finds a last character here.
                String q = url.substring(length - 1, length);
                if ("?".equals(q)) {
                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                            + "&isShowMenu=" + tag;
                } else if ("&".equals(q)) {
                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                            + "&isShowMenu=" + tag;
                } else {
                    url = url + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                            + "&isShowMenu=" + tag;
                }
            } else {
                url = url + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                        + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                        + "&isShowMenu=" + tag;
            }
        } else {
            if (url.contains("?")) {
                //URl参数判断--重点
                int length = url.length();
                String q = url.substring(length - 1, length);
                if ("?".equals(q)) {
                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                            + "&isShowMenu=" + tag;
                } else if ("&".equals(q)) {
                    url = url + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                            + "&isShowMenu=" + tag;
                } else {
                    url = url + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                            + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                            + "&isShowMenu=" + tag;
                }
            } else {
                url = url + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID()
                        + "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE()
                        + "&isShowMenu=" + tag;
            }
        }
        // openInAppBrowser anywhere in the final address sends it to an external ACTION_VIEW
        // handler. x5webkit sends it to X5OutsideWebviewActivity with the function name as title,
        // and everything else goes to WebViewActivity.
        if (url.contains("openInAppBrowser")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            ActivityUtils.startActivity(intent);
        } else if (url.contains("x5webkit")) {
            X5OutsideWebviewActivity.startX5WebViewActivity(UIUtils.getContext(), func.getName(), url);
        } else {
            String s = "";
            // When screenSwitch is present, its query value is passed to WebViewActivity along
            // with isShowMenu. Otherwise an empty string is passed.
            if (url.contains("screenSwitch")) {
                Uri parse = Uri.parse(url);
                s = parse.getQueryParameter("screenSwitch");
            }
            WebViewActivity.startWebViewActivity(context,
                    func.getName(), url, func.getIsShowMenu(), s);
        }
    }

    /**
     * 设置home栏目组title
     *
     * @param holder
     */
    private void setColumnGroupTitle(MainHomeViewHolder holder) {
        // Shows the column name and wires 更多 to a list screen chosen by the colType from the
        // HomeColumnEntity, not by the adapter's own field. Data of any other class leaves the
        // title unbound.
        if (data != null) {
            if (data instanceof HomeColumnEntity) {
                if (hideMoreHint) {
                    holder.tvMore.setVisibility(View.GONE);
                }
                final HomeColumnEntity info = (HomeColumnEntity) data;
                holder.tvColumnTitle.setText(info.getName());
                RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String colType = info.getColType();
                        // Only "10", "13" and "11" have a destination. For any other column type,
                        // 更多 does nothing.
                        if ("10".equals(colType)) {
                            //直播
                            ActivityUtils.startActivity(CampusLiveActivity.class);
                        } else if ("13".equals(colType)) {

                            ActivityUtils.startActivity(InteractiveClassHomeActivity.class);
                        } else if ("11".equals(colType)) {
                            //新闻
                            ActivityUtils.startActivity(CampusNewsActivity.class);
                        }

                    }
                });
            }
        }
    }

    /**
     * 设置新闻banner
     *
     * @param holder
     * @param position
     */
    private void setBannerColumnContent(MainHomeViewHolder holder, int position) {
        if (data != null) {
            // colType is read at bind time, so the cast of data follows whatever column type was
            // set before binding.
            if ("11".equals(colType)) {
                //新闻
                final List<CampusNewsEntity> campusNewsList = (List<CampusNewsEntity>) data;
                holder.xbanner.setPointsIsVisible(false);

                // setBannerData takes the page layout and the whole list. The XBannerAdapter below
                // is then called for each page with that page's list element as the model.
                holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, campusNewsList);
                holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        CampusNewsEntity info = (CampusNewsEntity) model;
                        View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                        View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                        View tvRead = view.findViewById(R.id.tv_read);
                        View tvTime = view.findViewById(R.id.tv_time);
                        View tv_live_time = view.findViewById(R.id.tv_live_time);
                        LinearLayout layout = view.findViewById(R.id.layout_news);
                        layout.setVisibility(View.VISIBLE);
                        tv_live_time.setVisibility(View.GONE);
                        ((TextView) tvVideoTitle).setText(info.getTITLE());
                        ((TextView) tvRead).setText(info.getREADCOUNT() + "");

                        ((TextView) tvTime).setText(info.getPUBLISHDATE());
                        // Covers load through Glide bound to the holder's context, with
                        // ic_default_load as the placeholder.
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
                                R.mipmap.ic_default_load,
                                (ImageView) ivVideoCover);
                    }
                });

                holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        CampusNewsEntity news = (CampusNewsEntity) model;
                        // Taps open the detail screen for the tapped news entity. The 0 and the
                        // title 新闻详情 are the same for every page.
                        CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", news);

                    }
                });


            } else {
                final List<HomeVideoContentEntity> contentEntityList = (List<HomeVideoContentEntity>) data;
                holder.xbanner.setPointsIsVisible(false);
                holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, contentEntityList);
                holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        //加载广告图片
                        View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                        View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                        View tvRead = view.findViewById(R.id.tv_read);
                        View tvTime = view.findViewById(R.id.tv_time);
                        View tv_live_time = view.findViewById(R.id.tv_live_time);
                        LinearLayout layout = view.findViewById(R.id.layout_news);
                        // Video pages hide the news row with its read count and date, and set the
                        // live-time label to two spaces.
                        layout.setVisibility(View.GONE);
                        tv_live_time.setVisibility(View.VISIBLE);
                        HomeVideoContentEntity content = (HomeVideoContentEntity) model;
                        ((TextView) tvVideoTitle).setText(content.getName());
                        ((TextView) tv_live_time).setText("  ");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), content.getImgUrl(),
                                R.mipmap.ic_default_load,
                                (ImageView) ivVideoCover);
                    }
                });

                holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        HomeVideoContentEntity bean = (HomeVideoContentEntity) model;
                        // colType is read when the page is tapped, so the route follows the
                        // adapter's current column type.
                        if ("13".equals(colType)) {
                            InteractiveClassEntity entity = new InteractiveClassEntity();
                            entity.setId(bean.getId());
                            entity.setImgUrl(bean.getImgUrl());
                            InteractiveClassDetailActivity.startInteractiveClassDetail(holder.itemView.getContext(), entity, bean.getVodType());

                        } else {
                            // Only isVip equal to "0" blocks playback. The dialog offers the
                            // upgrade screen and is not dismissed by touching outside it, and the
                            // return keeps the player from starting.
                            if ("0".equals(isVip)) {
                                SweetAlertDialog sweetAlert = new SweetAlertDialog(UIUtils.getContext(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("温馨提示")
                                        .setContentText("您还不会员用户，暂不能使用该功能？")
                                        .setConfirmText("去升级会员")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // 用户升级会员界面
                                                ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .setCancelText("取消")
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();

                                            }
                                        });

                                sweetAlert.setCanceledOnTouchOutside(false);
                                sweetAlert.show();
                                return;
                            }
                            //横竖屏
                            AppVideoPlayer.startFullScreenPlayVideo(
                                    view.getContext()
                                    , bean.getLinkUrl(), true,
                                    //分享
                                    new AppVideoPlayer.OnClickShareListener() {
                                        // Sharing builds a message from the user's unit name and
                                        // the video name, then opens ShareDialog with the video
                                        // image and a download page link.
                                        @Override
                                        public void onClickShare() {
                                            // 分享分享
                                            ShareDialog shareDialog = new ShareDialog(
                                                    view.getContext()
                                            );
                                            String unitName = AppUserCacheInfo.getUserInfo().getUNITNAME();
                                            String name = bean.getName();
                                            // For unit name A and video name B, the text reads
                                            // 我正在A里面看B视频，赶紧下载注册进来观看.
                                            String description = "我正在" + unitName + "里面看" + name + "视频，赶紧下载注册进来观看";
                                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(description)
                                                    .setIcon(bean.getImgUrl()).setLink("http://down.example/app/index.html");

                                            shareDialog.show();
                                        }
                                    }, bean.getName());
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置新闻banner
     *
     * @param holder
     * @param position
     */
    private void setBannerColumnContentCopy(MainHomeViewHolder holder, int position) {
        // Splits news across two carousels. More than two items put the first two on top and the
        // third below, plus the fourth when exactly four exist. One item fills only the top
        // carousel, and exactly two put one on each. Non-news data goes to the top carousel as in
        // setBannerColumnContent.
        if (data != null) {
            if ("11".equals(colType)) {
                //新闻
                List<CampusNewsEntity> campusNewsList = (List<CampusNewsEntity>) data;
                // A null or empty news list returns without configuring either carousel.
                if (UIUtils.isListEmpty(campusNewsList)) {
                    return;
                }
                int size = campusNewsList.size();
                // Worked sizes: 3 gives top [0,1] and bottom [2]; 4 gives top [0,1] and bottom
                // [2,3]; 6 gives top [0,1] and bottom [2], so items beyond index 2 are not shown.
                if (size > 2) {
                    List<CampusNewsEntity> topBannerNewsList = new ArrayList<>();
                    List<CampusNewsEntity> bottomBannerNewsList = new ArrayList<>();
                    topBannerNewsList.add(campusNewsList.get(0));
                    topBannerNewsList.add(campusNewsList.get(1));
                    bottomBannerNewsList.add(campusNewsList.get(2));
                    // 长度为四的情况
                    if (size == 4) {
                        bottomBannerNewsList.add(campusNewsList.get(3));
                    }

                    holder.xbanner.setPointsIsVisible(false);
                    holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, topBannerNewsList);
                    holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity info = (CampusNewsEntity) model;
                            View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                            View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                            View tvRead = view.findViewById(R.id.tv_read);
                            View tvTime = view.findViewById(R.id.tv_time);
                            View tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout = view.findViewById(R.id.layout_news);
                            layout.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            ((TextView) tvVideoTitle).setText(info.getTITLE());
                            ((TextView) tvRead).setText(info.getREADCOUNT() + "");
                            ((TextView) tvTime).setText(info.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
                                    R.mipmap.ic_default_load,
                                    (ImageView) ivVideoCover);
                        }
                    });

                    // Both carousels open the same news detail screen for the tapped entity.
                    holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity news = (CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", news);
                        }
                    });

                    holder.xbannerCopy.setPointsIsVisible(false);
                    if (bottomBannerNewsList.size() < 2) {
                        holder.xbanner.setAutoPlayAble(false);
                    }
                    holder.xbannerCopy.setBannerData(R.layout.layout_home_banner_news_item, bottomBannerNewsList);
                    holder.xbannerCopy.loadImage(new XBanner.XBannerAdapter() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity info = (CampusNewsEntity) model;
                            View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                            View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                            View tvRead = view.findViewById(R.id.tv_read);
                            View tvTime = view.findViewById(R.id.tv_time);
                            View tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout = view.findViewById(R.id.layout_news);
                            layout.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            ((TextView) tvVideoTitle).setText(info.getTITLE());
                            ((TextView) tvRead).setText(info.getREADCOUNT() + "");
                            ((TextView) tvTime).setText(info.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
                                    R.mipmap.ic_default_load,
                                    (ImageView) ivVideoCover);
                        }
                    });

                    holder.xbannerCopy.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity news = (CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", news);
                        }
                    });
                } else if (size == 1) {
                    holder.xbanner.setPointsIsVisible(false);
                    holder.xbanner.setAutoPlayAble(false);
                    holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, campusNewsList);
                    holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity info = (CampusNewsEntity) model;
                            View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                            View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                            View tvRead = view.findViewById(R.id.tv_read);
                            View tvTime = view.findViewById(R.id.tv_time);
                            View tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout = view.findViewById(R.id.layout_news);
                            layout.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            ((TextView) tvVideoTitle).setText(info.getTITLE());
                            ((TextView) tvRead).setText(info.getREADCOUNT() + "");
                            ((TextView) tvTime).setText(info.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
                                    R.mipmap.ic_default_load,
                                    (ImageView) ivVideoCover);
                        }
                    });

                    holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity news = (CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", news);
                        }
                    });
                } else {
                    List<CampusNewsEntity> topBannerNewsList = new ArrayList<>();
                    List<CampusNewsEntity> bottomBannerNewsList = new ArrayList<>();
                    topBannerNewsList.add(campusNewsList.get(0));
                    bottomBannerNewsList.add(campusNewsList.get(1));

                    holder.xbanner.setPointsIsVisible(false);
                    holder.xbanner.setAutoPlayAble(false);
                    holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, topBannerNewsList);
                    holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity info = (CampusNewsEntity) model;
                            View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                            View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                            View tvRead = view.findViewById(R.id.tv_read);
                            View tvTime = view.findViewById(R.id.tv_time);
                            View tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout = view.findViewById(R.id.layout_news);
                            layout.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            ((TextView) tvVideoTitle).setText(info.getTITLE());
                            ((TextView) tvRead).setText(info.getREADCOUNT() + "");
                            ((TextView) tvTime).setText(info.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
                                    R.mipmap.ic_default_load,
                                    (ImageView) ivVideoCover);
                        }
                    });

                    holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity news = (CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", news);
                        }
                    });

                    holder.xbannerCopy.setPointsIsVisible(false);
                    holder.xbannerCopy.setAutoPlayAble(false);
                    holder.xbannerCopy.setBannerData(R.layout.layout_home_banner_news_item, bottomBannerNewsList);
                    holder.xbannerCopy.loadImage(new XBanner.XBannerAdapter() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity info = (CampusNewsEntity) model;
                            View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                            View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                            View tvRead = view.findViewById(R.id.tv_read);
                            View tvTime = view.findViewById(R.id.tv_time);
                            View tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout = view.findViewById(R.id.layout_news);
                            layout.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            ((TextView) tvVideoTitle).setText(info.getTITLE());
                            ((TextView) tvRead).setText(info.getREADCOUNT() + "");
                            ((TextView) tvTime).setText(info.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
                                    R.mipmap.ic_default_load,
                                    (ImageView) ivVideoCover);
                        }
                    });

                    holder.xbannerCopy.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            CampusNewsEntity news = (CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", news);
                        }
                    });
                }
            } else {


                // Same video binding as setBannerColumnContent. xbannerCopy is not touched on this
                // path.
                final List<HomeVideoContentEntity> contentEntityList = (List<HomeVideoContentEntity>) data;
                holder.xbanner.setPointsIsVisible(false);
                holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, contentEntityList);
                holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        //加载广告图片
                        View ivVideoCover = view.findViewById(R.id.iv_video_cover);
                        View tvVideoTitle = view.findViewById(R.id.tv_video_title);
                        View tvRead = view.findViewById(R.id.tv_read);
                        View tvTime = view.findViewById(R.id.tv_time);
                        View tv_live_time = view.findViewById(R.id.tv_live_time);
                        LinearLayout layout = view.findViewById(R.id.layout_news);
                        layout.setVisibility(View.GONE);
                        tv_live_time.setVisibility(View.VISIBLE);
                        HomeVideoContentEntity content = (HomeVideoContentEntity) model;
                        ((TextView) tvVideoTitle).setText(content.getName());
                        ((TextView) tv_live_time).setText("  ");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), content.getImgUrl(),
                                R.mipmap.ic_default_load,
                                (ImageView) ivVideoCover);
                    }
                });

                holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        HomeVideoContentEntity bean = (HomeVideoContentEntity) model;
                        if ("13".equals(colType)) {
                            InteractiveClassEntity entity = new InteractiveClassEntity();
                            entity.setId(bean.getId());
                            entity.setImgUrl(bean.getImgUrl());
                            InteractiveClassDetailActivity.startInteractiveClassDetail(holder.itemView.getContext(), entity, bean.getVodType());

                        } else {
                            if ("0".equals(isVip)) {
                                SweetAlertDialog sweetAlert = new SweetAlertDialog(UIUtils.getContext(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("温馨提示")
                                        .setContentText("您还不会员用户，暂不能使用该功能？")
                                        .setConfirmText("去升级会员")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // 用户升级会员界面
                                                ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .setCancelText("取消")
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();

                                            }
                                        });
                                sweetAlert.setCanceledOnTouchOutside(false);
                                sweetAlert.show();
                                return;
                            }
                            //横竖屏
                            AppVideoPlayer.startFullScreenPlayVideo(
                                    view.getContext()
                                    , bean.getLinkUrl(), true,
                                    //分享
                                    new AppVideoPlayer.OnClickShareListener() {
                                        @Override
                                        public void onClickShare() {
                                            // 分享分享
                                            ShareDialog shareDialog = new ShareDialog(
                                                    view.getContext()
                                            );
                                            String unitName = AppUserCacheInfo.getUserInfo().getUNITNAME();
                                            String name = bean.getName();
                                            String description = "我正在" + unitName + "里面看" + name + "视频，赶紧下载注册进来观看";
                                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(description)
                                                    .setIcon(bean.getImgUrl()).setLink("http://down.example/app/index.html");

                                            shareDialog.show();
                                        }
                                    }, bean.getName());
                        }
                    }
                });
            }
        }
    }


    /**
     * 设置home 栏目组 内容
     *
     * @param holder
     * @param position
     */
    private void setColumnContent(MainHomeViewHolder holder, int position) {
        // Binds one row of a column list using the element at position in data. News rows use
        // two-line titles with read count and date, and other columns use one-line titles with
        // just the cover. Unlike the carousel pages, the video tap here starts playback without
        // consulting isVip.
        if (data != null) {
            if ("11".equals(colType)) {
                // The line count is set on every bind, so a reused holder does not keep the other
                // column kind's value.
                holder.tvContentTitle.setLines(2);
                //新闻
                final CampusNewsEntity info = ((List<CampusNewsEntity>) data).get(position);
                holder.tvContentTitle.setText(info.getTITLE());
                holder.tvRead.setText(String.valueOf(info.getREADCOUNT()));
                holder.tvCreateTime.setText(info.getPUBLISHDATE());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
                        R.mipmap.ic_default_load, holder.ivContentCover);

                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CampusNewsDetailActivity.startCampusNewsDetailActivity(v.getContext(), 0, "新闻详情", info);
                    }
                });
            } else {
                holder.tvContentTitle.setLines(1);
                //直播
                final HomeVideoContentEntity info = ((List<HomeVideoContentEntity>) data).get(position);
                holder.tvContentTitle.setText(info.getName());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                        R.mipmap.ic_default_load, holder.ivContentCover);

                // Column "13" opens the interactive class detail with the id, image and vod type.
                // All other non-news columns play the link full screen.
                if ("13".equals(colType)) {
                    RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InteractiveClassEntity entity = new InteractiveClassEntity();
                            entity.setId(info.getId());
                            entity.setImgUrl(info.getImgUrl());
                            InteractiveClassDetailActivity.startInteractiveClassDetail(v.getContext(), entity, info.getVodType());
                        }
                    });

                } else {

                    RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //横竖屏
                            AppVideoPlayer.startFullScreenPlayVideo(
                                    v.getContext()
                                    , info.getLinkUrl(), true,
                                    //分享
                                    new AppVideoPlayer.OnClickShareListener() {
                                        @Override
                                        public void onClickShare() {
                                            // 分享分享
                                            ShareDialog shareDialog = new ShareDialog(
                                                    v.getContext()
                                            );
                                            String unitName = AppUserCacheInfo.getUserInfo().getUNITNAME();
                                            String name = info.getName();
                                            String description = "我正在" + unitName + "里面看" + name + "视频，赶紧下载注册进来观看";
                                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(description)
                                                    .setIcon(info.getImgUrl()).setLink("http://down.example/app/index.html");

                                            shareDialog.show();
                                        }
                                    }, info.getName());
                        }
                    });
                }
            }

        }
    }

//----------------TYPE_NEWS_GROUP_TITLE-------start-------------------------------------------------------------------------------

    private void setColumnNewsTitleGroup(final MainHomeViewHolder holder, int position) {
        // Binds the horizontal tab strip of news categories and the 更多 button. The selected
        // category is the static MainHomeFragment.testposition, which must be a valid index into
        // data.
        if (data != null) {
            List<CampusNewsEntity> columnNewsTitle = (List<CampusNewsEntity>) data;
            // A new horizontal LinearLayoutManager replaces the previous one on every bind.
            LinearLayoutManager manager = new LinearLayoutManager(UIUtils.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rl_tab.setLayoutManager(manager);
            // The tab adapter is created once with the first list. Later binds only call
            // notifyDataSetChanged, which refreshes the existing adapter's own list rather than
            // switching it to a new data list.
            if (null == homeTabAdapter) {
                homeTabAdapter = new HomeTabAdapter(UIUtils.getContext(), columnNewsTitle, R.layout.home_title_tab_item);
            } else {
                homeTabAdapter.notifyDataSetChanged();
            }
            // A tab tap first reports the index to tabListerner and then marks that tab selected
            // in the tab adapter.
            homeTabAdapter.setItemOnclisk(new HomeTabAdapter.itemOnclickListerner() {
                @Override
                public void setItemOnclickListerner(int poision) {
                    tabListerner.setNesTabListerner(poision);
                    homeTabAdapter.setSelectPosition(poision, "onclisk");
                }
            });
            holder.rl_tab.setAdapter(homeTabAdapter);

            // id and name are captured at bind time, so 更多 opens the category that was selected
            // when this item was last bound. CampusNewsActivity receives them as resultFlag and
            // title.
            int testposition = MainHomeFragment.testposition;
            final String id = columnNewsTitle.get(testposition).getId();
            final String name = columnNewsTitle.get(testposition).getName();
            Log.d("", "setColumnNewsTitleGroup: " + id);
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UIUtils.getContext(), CampusNewsActivity.class);
                    intent.putExtra("resultFlag", id);
                    intent.putExtra("title", name);
                    ActivityUtils.startActivity(intent);
                }
            });

        }

    }
//----------------TYPE_NEWS_GROUP_TITLE---------end-----------------------------------------------------------------------------------

//----------------TYPE_NEWS_GROUP_CONTENTE ---start-------------------------------------------------------------------------------

    private void setColumnNewsContentGroup(MainHomeViewHolder holder) {
        // Shows the news of the category at MainHomeFragment.testposition in a vertical list.
        // After the first bind, the new list reaches the content adapter through setData, so
        // rebinding after a tab change updates what is shown.
        if (data != null) {
            List<CampusNewsEntity> newsContent = (List<CampusNewsEntity>) data;
            int testposition = MainHomeFragment.testposition;
            List<CampusNewsEntity> newsList = newsContent.get(testposition).getNewsList();
            // A new vertical LinearLayoutManager replaces the old one on each bind.
            holder.rl_content.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
            if (null == newsContentAdapter) {
                newsContentAdapter = new HomeNewsContentAdapter(UIUtils.getContext(), newsList, R.layout.layout_home_newscontent_item);
            } else {
                newsContentAdapter.setData(newsList);
                newsContentAdapter.notifyDataSetChanged();
            }
            holder.rl_content.setAdapter(newsContentAdapter);
        }
    }
//----------------TYPE_NEWS_GROUP_CONTENTE --------end----------------------------------------------------------------------------


    public void updateNewsThumbUp(long id, int incrementCount) {
        // Applies a like change locally, only for a TYPE_NEWS instance with colType "11", which
        // holds CampusNewsEntity rows. The first row whose ID matches gets incrementCount added to
        // both ISUP and UPCOUNT, and no match changes nothing. For ID 42 at index 3 with UPCOUNT
        // 10 and increment 1, UPCOUNT becomes 11 and item 3 is redrawn.
        if (data != null && viewType == TYPE_NEWS && "11".equals(colType)) {

            List<CampusNewsEntity> campusNewsList = (List<CampusNewsEntity>) data;
            if (!campusNewsList.isEmpty()) {
                int i = 0;
                for (CampusNewsEntity campusNews : campusNewsList) {
                    if (campusNews.getID() == id) {
                        campusNews.setISUP(campusNews.getISUP() + incrementCount);
                        campusNews.setUPCOUNT(campusNews.getUPCOUNT() + incrementCount);
                        // Index i equals the adapter position because rows bind
                        // data.get(position). The loop stops after the first match.
                        notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            }
        }
    }


    public int getViewType() {
        return viewType;
    }

    public String getColType() {
        return colType;
    }

    private void setHomeFuncNew(MainHomeViewHolder holder) {

    }

    /**
     * Declares view references for every section type, but the constructor fills only those for
     * the type it is given. Fields for other types stay null, so each binder may touch only its
     * own type's fields.
     */
    public static final class MainHomeViewHolder extends RecyclerView.ViewHolder {
        // 功能块新
        RelativeLayout relativeLayout;
        RecyclerView rv_item;
        ImageView iv_sao;
        ImageView iv_change;
        View funv1;
        View funv2;
        View funv3;

        // 公告
        RelativeLayout rl_root_notice;
        ViewFlipper lFlip;
        TextView tvNoticeName;
        /**
         * Looked up only for TYPE_MENU_FUNCTION. Notice rows use their own dot, found inside each
         * inflated row.
         */
        TextView tv_tab_dot;

        ImageView ivFunctionIcon;
        TextView tvFunctionName;

        Banner banner;

        TextView tvColumnTitle;
        TextView tvMore;


        ImageView ivContentCover;
        TextView tvContentTitle;
        TextView tvRead;
        TextView tvCreateTime;
        LinearLayout layoutNews;
        TextView tv_live_time;
        // 新闻底部轮播
        XBanner xbanner;
        // 新闻底部轮播 复制
        XBanner xbannerCopy;

        // 栏目组新闻标题+新闻内容（group）
        LinearLayout ll_title;// 标题区域
        RecyclerView rl_tab;
        TextView tv_more;

        RecyclerView rl_content;


        /**
         * Lookups are keyed by the viewType argument. TYPE_NEWS_BANNER and TYPE_NEWS_BANNER_COPY
         * share the rv_item and xbanner ids, and only the copy type also finds xbanner_copy. The
         * divider types look up nothing.
         */
        public MainHomeViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == TYPE_MENU_FUNCTION) {
                ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
                tvFunctionName = itemView.findViewById(R.id.tv_function_name);
                tv_tab_dot = itemView.findViewById(R.id.tv_tab_dot);
            } else if (viewType == TYPE_MENU_FUNCTION_NEW_ITEM) {
                ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
                tvFunctionName = itemView.findViewById(R.id.tv_function_name);
            } else if (viewType == TYPE_MENU_FUNCTION_NEW) {
                funv1 = itemView.findViewById(R.id.ly_func1);
                funv2 = itemView.findViewById(R.id.ly_func2);
                funv3 = itemView.findViewById(R.id.ly_func3);
            } else if (viewType == TYPE_BANNER) {
                banner = itemView.findViewById(R.id.banner);
            } else if (viewType == TYPE_GROUP_TITLE) {
                tvColumnTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (viewType == TYPE_NEWS) {
                ivContentCover = itemView.findViewById(R.id.iv_video_cover);
                tvContentTitle = itemView.findViewById(R.id.tv_video_title);
                tvRead = itemView.findViewById(R.id.tv_read);
                tvCreateTime = itemView.findViewById(R.id.tv_time);
                layoutNews = itemView.findViewById(R.id.layout_news);
                tv_live_time = itemView.findViewById(R.id.tv_live_time);
            } else if (viewType == TYPE_NOTICE) {
                lFlip = itemView.findViewById(R.id.v_fliper);
                rl_root_notice = itemView.findViewById(R.id.rl_root_notice);
            } else if (viewType == TYPE_NEWS_BANNER) {
                rv_item = itemView.findViewById(R.id.rv_item);
                xbanner = itemView.findViewById(R.id.xbanner);
            } else if (viewType == TYPE_NEWS_BANNER_COPY) {
                rv_item = itemView.findViewById(R.id.rv_item);
                xbanner = itemView.findViewById(R.id.xbanner);
                xbannerCopy = itemView.findViewById(R.id.xbanner_copy);
            } else if (viewType == TYPE_NEWS_GROUP_TITLE) {
                ll_title = itemView.findViewById(R.id.ll_title);//标题区域
                rl_tab = itemView.findViewById(R.id.rl_tab);//顶部标题分类items
                tv_more = itemView.findViewById(R.id.tv_more);
            } else if (viewType == TYPE_NEWS_GROUP_CONTENTE) {
                rl_content = itemView.findViewById(R.id.rl_content);//内容区域
            }

        }
    }

    /**
     * Must be set before a tile with a non-zero message count is tapped, because both tap paths
     * call the listener directly.
     */
    public void setLookMessListerner(MessListerner listerner) {
        messListerner = listerner;
    }

    /**
     * Receives the message id of a tapped function tile whose count is non-empty and not "0".
     */
    public interface MessListerner {
        public void setMessListerner(String msgID);
    }

    MessListerner messListerner;
    HomeTabAdapter homeTabAdapter;

    public void setnewsTabOnListerner(newsTabListerner listerner) {
        this.tabListerner = listerner;
    }

    /**
     * Receives the index of a tapped news category tab, before the tab adapter marks it selected.
     */
    public interface newsTabListerner {
        public void setNesTabListerner(int poision);
    }

    //---------------------------------------------------------------------
    TopicJumpListerner jumpListerner;
    String punchtype;
    /**
     * Written by the plain-link branch of the home banner tap handler, which builds the final
     * address into this field before opening it.
     */
    String linkUrl; //跳转地址

    public void setTopicJumpListerner(TopicJumpListerner listerner) {
        this.jumpListerner = listerner;
    }

    /**
     * Receives the function id and page URL for the four function ids that this adapter does not
     * open itself.
     */
    public interface TopicJumpListerner {
        public void setJumpListerner(String funcId, String pageUrl);
    }


}
