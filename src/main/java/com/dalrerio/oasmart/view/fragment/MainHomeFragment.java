/*
 * Builds and drives a home screen: a pull-to-refresh list assembled from stacked vlayout
 * sub-adapters, a title bar whose back button opens a QR scanner and whose right icon can switch
 * user identity, and an optional draggable floating advertisement. initViewData sends the first
 * presenter requests, sets up the list and starts a refresh, and each refresh asks the presenter
 * for getHomeInfo. Public methods such as addHomeInfo, setHomeNoticeMessageList and
 * addFloatAdvertisementView take data in and rebuild or patch the list. EventBus events, handled
 * on the main thread, trigger refreshes, thumb-up updates and topic jumps. A topic jump stores
 * scanResultEntity and groupBean, and setCheckGroupJoin and setCheckTimeJoin read them later.
 */
package com.dalrerio.oasmart.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.HomeColumnEntity;
import com.dalrerio.oasmart.model.HomeMessagentity;
import com.dalrerio.oasmart.model.HomeVideoContentEntity;
import com.dalrerio.oasmart.model.MenuBannerEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.ScanResultEntity;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.classifyEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MainHomePresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.dalrerio.oasmart.view.activity.GroupMainDetailActivity;
import com.dalrerio.oasmart.view.activity.JoinCircleCallActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.activity.X5OutsideWebviewActivity;
import com.dalrerio.oasmart.view.adapter.MainHomeAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.FloatDragView;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.qrcode.QRCodeScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面
 */
public class MainHomeFragment extends BaseFragment<MainHomePresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Parent adapter for the whole list; every section is a MainHomeAdapter added to it in screen
     * order. It is created in initRefreshRecyclerView and is null before that.
     */
    private DelegateAdapter adapter;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    /**
     * Banner list kept from the last addHomeBanner call so that addHomeFunction can hand the same
     * list to the function-grid adapter.
     */
    ArrayList<MenuBannerEntity> mBannerList;
    /**
     * Notice list shared by reference with the view type 6 adapter that addHomeNotice creates.
     */
    List<HomeMessagentity.DATABean> noticeList;
    private MainHomeAdapter homeAdapter;
    private LoadingDialog loadingDialog;
    private int spancount=4;
    String isHideBar="";
    /**
     * Causes the first "event_hot_refresh" event to be ignored; every later one requests message
     * list "2".
     */
    private boolean isFirstCommin=true;
    /**
     * Last URL built by the floating-ad click handler, with userId and orgId query parameters
     * appended.
     */
    String linkUrls;
    private String isvip="1";
    /**
     * Either "1" or "0". It is read when addHomeFunction builds the function grid, so a change
     * only shows after the list is rebuilt.
     */
    String isShowChatHot="0";
    /**
     * Set by SetTopticIump from the JSON payload and read by setCheckGroupJoin and
     * setCheckTimeJoin, so those two depend on a jump having run first.
     */
    private ScanResultEntity scanResultEntity;
    GroupBean.LISTBean groupBean;
    String punchtype;
    /**
     * Static and public, so other classes can see them. This fragment only writes them: the
     * identity switch resets both, and a news-tab click stores its position in testposition.
     */
    public static boolean isonly=true;
    public static int testposition;
    private String codetype;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_home;
    }
    /**
     * Runs the startup sequence: it requests functions and messages, turns the back button into a
     * QR-scan button, builds the list, then requests cached data and the ad before forcing a
     * refresh.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        persenter.getCampusFunctionList();
        persenter.getMessageList("1");
        // The unit name from the cached user info becomes the title.
        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());
        ImageView backButton = titleBar.getBackButton();
        backButton.setImageResource(R.mipmap.ic_qrcode_scan);
        // The scan icon is forced to 20dp square and centred inside its FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        params.gravity = Gravity.CENTER;
        backButton.setLayoutParams(params);

        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQRCodeScan();
            }
        });

        // Creates adapter. addHomeInfo and the other list methods dereference it, so this call has
        // to come before anything that can fill the list.
        initRefreshRecyclerView();
        setChangeUserIdentityIcon();
        persenter.getCachedHomeData();
        persenter.getHomeAdvertisement();
        // Shows the refresh header and fires onRefresh, which calls persenter.getHomeInfo().
        refreshRecyclerView.autoRefresh();
    }


    @Override
    public void setEventListener() {
        super.setEventListener();


    }

    /**
     * 添加浮标广告位信息到首页
     */
    public void addFloatAdvertisementView(JsonObject menuAdvertisementEntity) {
        String imgUrl = menuAdvertisementEntity.get("imgUrl").getAsString();
        String title = menuAdvertisementEntity.get("title").getAsString();
        String linkUrl = menuAdvertisementEntity.get("linkUrl").getAsString();
        View view = View.inflate(getActivity(), R.layout.layout_float_drag_menu, null);
        FloatDragView.addFloatDragView(getActivity(), layoutRoot, view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User and unit IDs are read at click time, not when the ad is added, so they
                // follow an identity switch.
                int unitid = AppUserCacheInfo.getUserInfo().getUNITID();
                long userId = AppUserCacheInfo.getUserInfo().getID();
                boolean hasOrgId = linkUrl.contains("orgId");
                // Appends userId and orgId with the right separator. For example, with userId 7
                // and unit 3, "page" becomes "page?userId=7&orgId=3", "page?" becomes
                // "page?userId=7&orgId=3", and "page?x=1" becomes "page?x=1&userId=7&orgId=3".
                if (linkUrl.contains("?")){
                    int linkUrllength = linkUrl.length();
                    // Takes the last character, so a URL already ending in "?" or "&" gets no
                    // extra separator.
                    String linksslice = linkUrl.substring(linkUrllength-1,linkUrllength);
                    if ("?".equals(linksslice)){
                        // When "orgId" already appears in the URL, only userId is appended.
                        if (hasOrgId){
                            linkUrls=linkUrl+"userId="+userId;
                        }else {
                            linkUrls=linkUrl+"userId="+userId+"&orgId="+unitid;
                        }
                    }else {
                        if ("&".equals(linksslice)){
                            if (hasOrgId){
                                linkUrls=linkUrl+"userId="+userId;
                            }else {
                                linkUrls=linkUrl+"userId="+userId+"&orgId="+unitid;
                            }
                        }else {
                            linkUrls=linkUrl+"&userId="+userId+"&orgId="+unitid;
                        }
                    }
                }else {
                    if (hasOrgId){
                        linkUrls=linkUrl+"?userId="+userId;
                    }else {
                        linkUrls=linkUrl+"?userId="+userId+"&orgId="+unitid;
                    }
                }


                // The opener is chosen by substring. "openInAppBrowser" hands the URL to the
                // system with ACTION_VIEW, "x5webkit" opens the X5 activity with an empty title,
                // and anything else opens WebViewActivity with the ad title.
                if (linkUrls.contains("openInAppBrowser")){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(linkUrls);
                    intent.setData(content_url);
                    startActivity(intent);
                }else if (linkUrls.contains("x5webkit")){
                    X5OutsideWebviewActivity.startX5WebViewActivity(UIUtils.getContext(),"",linkUrls);
                }
                else {
                    WebViewActivity.startWebViewActivity(getActivity(),title,linkUrls);
                }
            }
        });
        //关闭浮标入口广告
        ImageView ivAdvertisementImg = view.findViewById(R.id.iv_advertisement_img);
        TextView tvAdvertisementTitle = view.findViewById(R.id.tv_advertisement_title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        GlideImageLoader.loadImage(Glide.with(view), imgUrl, R.mipmap.ic_logo, ivAdvertisementImg);
        tvAdvertisementTitle.setText(title);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only removes the inflated view from layoutRoot; the ad is not requested
                // again until initViewData runs again.
                layoutRoot.removeView(view);
            }
        });
    }

    /**
     * isvip becomes "0" only when the login type is not 2 and the entity has isFee 1 and enable 0;
     * otherwise it is "1". A null entity leaves the previous value.
     */
    public void setisVip(MenuFunctionEntity menuFunctionEntity) {
        if (menuFunctionEntity!=null){
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()!=2&&menuFunctionEntity.getIsFee()==1&&menuFunctionEntity.getEnable()==0){
                isvip="0";
            }else {
                isvip="1";
            }
            Log.d("bbbb", "setisVip: "+isvip);
        }
    }

    /**
     * Shows a modal titled "提示" with the given message. Both button callbacks are empty, so the
     * dialog only closes.
     */
    public void showInfoDialog(String msg) {
        ErrShowDialog.Builder builder = new ErrShowDialog.Builder(requireActivity());
        builder.setButton("确定", view ->{

        },view ->{

        });
        builder.setContent(requireActivity(),msg);
        builder.setTitle("提示");
        builder.create().show();
    }
    /**
     * Any value other than "1", including null, clears the flag.
     */
    public void setisChatHot(String msg) {
        Log.d("hhhhh", "设置聊聊红点");
        if ("1".equals(msg)){
            isShowChatHot="1";
        }else {
            isShowChatHot="0";
        }
        // After 500ms a refresh is started, so the grid is rebuilt with the new flag. The
        // no-argument Handler posts on the calling thread's Looper, so this has to be called from
        // a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshMessHot();
            }
        },500);


    }

    /**
     * Identity types 1, 2 and 3 get a 20dp switch icon on the right of the title bar; any other
     * type hides the right image.
     */
    private void setChangeUserIdentityIcon() {
        int userIdentityType = AppUserCacheInfo.getUserIdentityType();
        if (userIdentityType == 1 || userIdentityType == 2 || userIdentityType == 3) {
            titleBar.setRightImageResource(R.mipmap.ic_user_change);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
            titleBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Besides asking the presenter to switch identity, this resets the shared
                    // static tab position to 0 and isonly to true.
                    persenter.switchUserIdentity();
                    testposition=0;
                    isonly = true;
                }
            });
        } else {
            titleBar.getRightImageView().setVisibility(View.GONE);
        }
    }

    /**
     * 初始化刷新列表控件
     */
    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used; onLoadMore is empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of item type 4 instead of the RecycledViewPool default.
        viewPool.setMaxRecycledViews(4, 5); //设置布局类型为4的RecycleView池子大小为 5
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // The true flag makes the sub-adapters' own item types the list's item types, which is
        // what gives the pool limit above its meaning for type 4.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getHomeInfo();

            }

            @Override
            public void onLoadMore() {

            }
        });
    }
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void addHomeInfo(MenuResponseEntity.DATAEntity data,boolean isCache) {
        if (adapter.getItemCount()>0){
                adapter.clear();
        }
        //添加轮播
        addHomeBanner((ArrayList<MenuBannerEntity>) data.getBanner());
        //添加数据
        addHomeFunction(data.getFunction(),data.getClassify());
        addHomeNotice();
        addHomeColumnCopy(data.getNews());
        KLog.i("添加数据...");
        // One full notify after all sections are added, rather than one per section.
        adapter.notifyDataSetChanged();
    }

    /**
     * Always adds a view type 6 section, even with no notices, so that setHomeNoticeMessageList
     * always has an adapter to update. A null noticeList is replaced with a new empty list first.
     */
    private void addHomeNotice() {
        //添加公告栏
        if (noticeList != null && !noticeList.isEmpty()) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            MainHomeAdapter adapter = new MainHomeAdapter(6, 1, helper, noticeList);
            this.adapter.addAdapter(adapter);
            adapter.setPresenter(persenter);
        } else {
            noticeList = new ArrayList<>();
            LinearLayoutHelper helper = new LinearLayoutHelper();
            MainHomeAdapter adapter = new MainHomeAdapter(6, 1, helper, noticeList);
            this.adapter.addAdapter(adapter);
            adapter.setPresenter(persenter);

        }

    }



    /**
     * 添加轮播图
     *
     * @param mBannerList
     */
    private void addHomeBanner(ArrayList<MenuBannerEntity> mBannerList) {
        this.mBannerList = mBannerList;
        if (mBannerList != null && !mBannerList.isEmpty()) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            MainHomeAdapter adapter = new MainHomeAdapter(1, 1, helper, mBannerList);
            this.adapter.addAdapter(adapter);
        }
    }

    private void setWidth(){
        DisplayMetrics dm=getActivity().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        if (widthPixels<=1080){
            spancount=4;
        }else {
            spancount=5;
        }
        CustomViewUtil.getScreenWidth(getActivity());

    }
    private void addHomeFunctionNew() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        homeAdapter = new MainHomeAdapter(19, 1, helper,null);
        homeAdapter.setPresenter(persenter);
        this.adapter.addAdapter(homeAdapter);
    }
    /**
     * 添加首页功能菜单
     *
     * @param menuFunctionEntities
     */
    private void addHomeFunction(List<MenuFunctionEntity> menuFunctionEntities, List<classifyEntity> classifyEntities) {
        if (menuFunctionEntities != null && !menuFunctionEntities.isEmpty()) {
            //GridLayoutHelper实现布局
            GridLayoutHelper helper = new GridLayoutHelper(4);
            helper.setGap(SizeUtils.dp2px(10));
            int bottompadding = SizeUtils.dp2px(12);
            helper.setMargin(0, bottompadding, 0, bottompadding);
            // Auto-expand off keeps a short last row at column width instead of stretching its
            // items across the row.
            helper.setAutoExpand(false);
            // Caps the grid at 12 cells. For example, 15 functions show 12, and 5 functions show
            // 5.
            homeAdapter = new MainHomeAdapter(2, menuFunctionEntities.size()<=12?menuFunctionEntities.size():12, helper, menuFunctionEntities);
            Log.d("hhhhh", "setisChatHot: 执行红点addHomeFunction");
            homeAdapter.setIsChatHot(isShowChatHot);
            homeAdapter.setPresenter(persenter);
            homeAdapter.setLookMessListerner(new MainHomeAdapter.MessListerner() {
                @Override
                public void setMessListerner(String msg) {
                    // Forwards the adapter's message-query request to the presenter.
                    persenter.getMessQueryList(msg);
                }

            });
            homeAdapter.setTopicJumpListerner(new MainHomeAdapter.TopicJumpListerner() {
                @Override
                public void setJumpListerner(String funcId, String topicid) {
                    // A topic tap from the grid goes through the same JSON jump as the
                    // "event_home_ttopic_jump" event.
                    SetTopticIump(topicid);
                }
            });
            homeAdapter.setExtra(true);
            homeAdapter.setclassifyEntities(classifyEntities);
            homeAdapter.setBannerList(mBannerList);

            this.adapter.addAdapter(homeAdapter);
        }
    }


    /**
     * Forces a full refresh; no separate lighter path exists to update the hot markers.
     */
    public void reFreshMessHot() {
        refreshRecyclerView.autoRefresh();
    }

    /**
     * 添加出入口
     *
     * @param homeColumnEntities
     */
    private void addHomeColumn(List<HomeColumnEntity> homeColumnEntities) {
        if (homeColumnEntities != null && !homeColumnEntities.isEmpty()) {
            int itemCount = homeColumnEntities.size();
            for (int i = 0; i < itemCount; i++) {
                if (i == 0)//第一栏前先添加头部
                {
                    LinearLayoutHelper helper = new LinearLayoutHelper();
                    MainHomeAdapter adapter = new MainHomeAdapter(5, 1, helper);
                    this.adapter.addAdapter(adapter);
                }
                HomeColumnEntity homeColumnEntity = homeColumnEntities.get(i);
                LinearLayoutHelper helper = new LinearLayoutHelper();
                MainHomeAdapter adapter = new MainHomeAdapter(3, 1, helper, homeColumnEntities.get(i));
                this.adapter.addAdapter(adapter);
                List<HomeVideoContentEntity> content = homeColumnEntity.getContent();
                if ("11".equals(homeColumnEntity.getColType())) {
                    List<CampusNewsEntity> newsList = homeColumnEntity.getNewsList();
                    if (newsList != null && !newsList.isEmpty()) {
                        LinearLayoutHelper helper1 = new LinearLayoutHelper();
                        if (itemCount < 2) {
                            MainHomeAdapter cardContentAdapter = new MainHomeAdapter(9, 1, helper1, newsList);
                            cardContentAdapter.setColType(homeColumnEntity.getColType());
                            adapter = cardContentAdapter;
                        } else {
                            MainHomeAdapter videoContentAdapter = new MainHomeAdapter(7, 1, helper1, newsList);
                            videoContentAdapter.setColType(homeColumnEntity.getColType());
                            adapter = videoContentAdapter;
                        }
                        adapter.setIsVip(isvip);
                        this.adapter.addAdapter(adapter);
                    }
                } else {
                    if (content != null && !content.isEmpty()) {
                        LinearLayoutHelper helper1 = new LinearLayoutHelper();
                        MainHomeAdapter videoContentAdapter = new MainHomeAdapter(7, 1, helper1, content);
                        videoContentAdapter.setIsVip(isvip);
                        videoContentAdapter.setColType(homeColumnEntity.getColType());
                        this.adapter.addAdapter(videoContentAdapter);
                    }

                }
            }
        }
    }
    /**
     * 添加出入口copy
     *  @param homeColumnEntities
     */
    private void addHomeColumnCopy(List<CampusNewsEntity> homeColumnEntities) {
        if (homeColumnEntities != null && !homeColumnEntities.isEmpty()) {
            homeColumnEntities.size();
                LinearLayoutHelper helper = new LinearLayoutHelper();
                MainHomeAdapter homeAdapter = new MainHomeAdapter(17, 1, helper, homeColumnEntities);
                adapter.addAdapter(homeAdapter);
                homeAdapter.setnewsTabOnListerner(new MainHomeAdapter.newsTabListerner() {
                    @Override
                    public void setNesTabListerner(int position) {
                        CampusNewsEntity campusNewsEntity = homeColumnEntities.get(position);
                        campusNewsEntity.getName();
                        campusNewsEntity.getNewsList();

                        homeAdapter.notifyDataSetChanged();
                        testposition=position;
                    }
                });

            LinearLayoutHelper helper1 = new LinearLayoutHelper();
            MainHomeAdapter adapter1 = new MainHomeAdapter(18, 1, helper1, homeColumnEntities);
            adapter.addAdapter(adapter1);
        }
    }



    /**
     * Creates the dialog on first use and reuses it on later calls.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Safe to call before any showLoadingDialog; it does nothing while the dialog is null.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * The error view appears only when the list has no items, so a failed refresh keeps whatever
     * is already shown, such as cached data.
     */
    public void showLoadError(String msg) {
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }

    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Only stores the list. It appears on screen when the next addHomeInfo builds the notice
     * section from it.
     */
    public void setHomeMessageList(HomeMessagentity datalist) {
        noticeList=datalist.getDATA();
    }

    /**
     * Replaces the notices in place without rebuilding the list. It looks through the sections for
     * view type 6 adapters, clears each one's old list and gives it the new one.
     */
    public void setHomeNoticeMessageList(HomeMessagentity datalist) {
        noticeList=datalist.getDATA();
        int itemCount = adapter.getAdaptersCount();
        for (int i = 0; i < itemCount; i++) {
            DelegateAdapter.Adapter adapter1 = adapter.findAdapterByIndex(i);
                if (adapter1 != null && adapter1 instanceof MainHomeAdapter) {
                    MainHomeAdapter adapter2 = (MainHomeAdapter) adapter1;
                    if (adapter2.getViewType()==6){
                        List<HomeMessagentity.DATABean> noticeDatas = adapter2.getNoticeDatas();
                        if (!UIUtils.isListEmpty(noticeDatas)){
                            noticeDatas.clear();
                        }
                        // With a non-empty list, the first view type 6 section is updated and the
                        // loop stops. With an empty or null list, every such section gets that
                        // value.
                        if (noticeList != null && !noticeList.isEmpty()) {
                            adapter2.setNoticeDatas(noticeList);
                            adapter.notifyDataSetChanged();
                            return;
                        }else {
                            adapter2.setNoticeDatas(this.noticeList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

    }
    /**
     * Starts the scanner only when read storage, write storage and camera are all granted.
     * Otherwise it shows a rationale dialog, and tapping "同意" requests the permissions.
     */
    public void openQRCodeScan() {
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            QRCodeScanActivity.startQRCodeScanActivity(getActivity());
        } else {
            DialogHelper.getConfirmDialog(getContext(), "权限声明", "扫描二维码功能，我们需要使用相机和存储权限", "同意", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            // On a grant this method runs again, which now takes the granted
                            // branch and opens the scanner.
                            openQRCodeScan();
                        }

                        @Override
                        public void onDenied() {
                            // On a denial it shows a toast, then a second dialog whose "去设置"
                            // button opens the app's settings page.
                            Toast.makeText(getContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
                            DialogHelper.getConfirmDialog(getContext(), "权限设置", "没有使用相机和存储权限, 你需要去设置中开启使用相机和存储的权限.", "去设置", "取消", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    }).request();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public MainHomePresenter newPresenter() {
        return new MainHomePresenter();
    }

    /**
     * Dispatches on the event's action string. Unrecognised actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewsThumbUpEvent(UserEvent event) {
        if ("event_user_thumb_up".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data:" + data);
            // The payload is "id@value". For example, "42@1" gives id 42 and value 1. A payload
            // without exactly one "@" is ignored, and non-numeric parts make the parse throw.
            String[] split = data.split("@");
            if (split != null && split.length == 2) {
                long id = Long.parseLong(split[0]);
                int value = Integer.parseInt(split[1]);
                KLog.i("id:" + id);
                KLog.i("value:" + value);
                int itemCount = adapter.getAdaptersCount();
                for (int i = 0; i < itemCount; i++) {
                    DelegateAdapter.Adapter adapter1 = adapter.findAdapterByIndex(i);
                    if (adapter1 != null && adapter1 instanceof MainHomeAdapter) {
                        MainHomeAdapter adapter2 = (MainHomeAdapter) adapter1;
                        // Only the first section with view type 4 and column type "11" receives
                        // the update.
                        if (adapter2.getViewType() == 4 && "11".equals(adapter2.getColType())) {
                            adapter2.updateNewsThumbUp(id, value);
                            break;
                        }
                    }
                }
            }

        } else if ("event_hot_refresh".equals(event.getAction())) {
            if (isFirstCommin){
                isFirstCommin=false;
                return;
            }
            persenter.getMessageList("2");
        }else if ("event_change_hot".equals(event.getAction())) {
            reFreshMessHot();
        }else if ("event_home_ttopic_jump".equals(event.getAction())){
            String topicid=(String) event.getData();
            SetTopticIump(topicid);
        }
    }

    /**
     * 支付VIP支付成功接收事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOrderPayEvent(OrderPayEvent event) {
        if ("event_pay_vip_success".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    /**
     * Parses the JSON string into scanResultEntity and branches on its PUNCHTYPE. Types "1", "3"
     * and "4" open CircleCallCardActivity with different arguments, type "2" builds groupBean and
     * asks the presenter to check group membership, and any other value does nothing.
     */
    private void SetTopticIump(String topicid){
        Log.d("dddd", "onActivityResult: "+topicid);
        Gson gson = new Gson();
        scanResultEntity = gson.fromJson(topicid, ScanResultEntity.class);
        codetype = scanResultEntity.getCODETYPE();
        punchtype = scanResultEntity.getPUNCHTYPE();
        if ("1".equals(punchtype)) {
            CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), "", "",
                    "", scanResultEntity.getPUBLISHERDATE(), "" + scanResultEntity.getACTIONID(), "1", false, "", "0");

        } else if ("2".equals(punchtype)) {
            groupBean = new GroupBean.LISTBean();
            groupBean.setDEPID(scanResultEntity.getDEPID());
            groupBean.setDEPLEVEL(scanResultEntity.getDEPLEVEL());
            groupBean.setADMINID(scanResultEntity.getADMINID());
            groupBean.setGNAME(scanResultEntity.getGROUPNAME());
            // ISJOIN is parsed as an int, so a non-numeric value throws here before the presenter
            // is asked anything.
            groupBean.setISJOIN(Integer.parseInt(scanResultEntity.getISJOIN()));
            groupBean.setGROUPID(scanResultEntity.getGROUPID());
            groupBean.setFORGID(scanResultEntity.getFORGID());
            groupBean.setGroupjumptype("ScanGroup");

            persenter.checkInGroupAction(scanResultEntity.getGROUPID());
        }else if ("3".equals(punchtype)){
            CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), scanResultEntity.getTOPICID()+"", "",
                    "", "", "", "1", false, "4", "", "");

        } else if ("4".equals(punchtype)) {

            CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), scanResultEntity.getTOPICID()+ "", "",
                    "hot", "", "", "2", false, "0", "0");

        }

    }

    /**
     * Uses the groupBean and scanResultEntity from the last jump. "4" opens the group detail page,
     * and "0" or any other value opens the join page.
     */
    public void setCheckGroupJoin(String bCheck) {
        if ("0".equals(bCheck)) {
            JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "detailqcode", "", "2", scanResultEntity.getImg(), scanResultEntity.getName(),groupBean);
        } else if ("4".equals(bCheck)) {
            GroupMainDetailActivity.startGroupMainDetailActivity(getActivity(), "group", groupBean.getUSERID(), groupBean.getGROUPID(), groupBean.getJOINTOTAL(), groupBean.getCLOCKTOTAL(), groupBean.getDLTOTAL(), groupBean.getGNAME(),groupBean);

        }else{
            JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "detailqcode", "", "2", scanResultEntity.getImg(), scanResultEntity.getName(),groupBean);

        }
    }

    /**
     * If the date check passes, the card page opens with the stored topic, date and action;
     * otherwise an expired-code hint is shown.
     */
    public void setCheckTimeJoin(StatusBean bCheck) {
        if (bCheck.getDATA().isDATECHECK()){
            CircleCallCardActivity.startCircleCallCardActivity(getActivity(), scanResultEntity.getTOPICID(), "",
                    "", scanResultEntity.getPUBLISHERDATE(), scanResultEntity.getACTIONID(), "0", false, scanResultEntity.getDLSTATUS(), "");
        }else {
            UIUtils.HintAuthorInfoDialog("该二维码已失效，请重新获取", getActivity());
        }
    }
}
