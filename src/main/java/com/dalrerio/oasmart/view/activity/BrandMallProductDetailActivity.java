/*
 * Shows a brand-mall product in three parts: a header that plays a video or shows a document,
 * three tabs (price, detail, comments) that share one product bundle, and a bottom bar for buy,
 * collect and share. The presenter receives the launch intent first, and the views and tabs are
 * then built from its product. Media and pricing arrive later as UserEvent messages on the main
 * thread, which set the shared path and sourcetype fields. loadBrandMallProductThumb and
 * goToMoreCatalog read sourcetype, so the paid or free status depends on which events came before.
 * The static JZVideoPlayer calls tie playback to the activity lifecycle and the back key.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.BrandMallProductCommentPresenter;
import com.dalrerio.oasmart.presenter.BrandMallProductDetailPresenter;
import com.dalrerio.oasmart.presenter.BrandMallProductInfoPresenter;
import com.dalrerio.oasmart.presenter.BrandMallProductPricePresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.view.adapter.AppBarLayoutOffsetChangedListener;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.fragment.BrandMallProductCommentFragment;
import com.dalrerio.oasmart.view.fragment.BrandMallProductInfoFragment;
import com.dalrerio.oasmart.view.fragment.BrandMallProductPriceFragment;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandMallProductDetailActivity extends BaseActivity<BrandMallProductDetailPresenter>
        implements View.OnClickListener{

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_head_img)
    ImageView ivThumb;
    @BindView(R.id.video_player)
    AppVideoPlayer videoPlayer;
    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_collect)
    View layoutCollect;
    @BindView(R.id.ll_share)
    View layoutShare;

    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.dv_doc)
    BDocView mDocView;
    @BindView(R.id.fl_doc)
    FrameLayout fl_doc;

    @BindView(R.id.v_docclik)
    View v_docclik;
    /**
     * path holds the media URL from the last media event and is also what the document overlay
     * opens; videoimg is the image loaded as the player's thumbnail.
     */
    String path,videoimg;
    /**
     * "1" marks paid content and "0" free; loadBrandMallProductThumb treats any other value as
     * free, including null before a price event has arrived.
     */
    String sourcetype;
    /**
     * Uses the "product_info" key, the same key that addFragments and goToMoreCatalog use when
     * they pass the product on.
     */
    public static void startBrandMallProductDetailActivity(Context context, BrandMallProductEntity productEntity) {
        Intent intent = new Intent(context, BrandMallProductDetailActivity.class);
        intent.putExtra("product_info", productEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The presenter must take the intent first, because addFragments puts
        // persenter.getProductEntity() into each tab's arguments.
        persenter.handleIntent(intent);
        initView();
        addFragments();
    }

    @Override
    public BrandMallProductDetailPresenter newPresenter() {
        return new BrandMallProductDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // All three bottom-bar views send their clicks to onClick, which switches on the view id.
        RxClickUtil.handleViewClick(btnBuy, this);
        RxClickUtil.handleViewClick(layoutCollect, this);
        RxClickUtil.handleViewClick(layoutShare, this);
    }

    private void initView() {
        titleBar.setTitleText("商品详情");
        titleBar.hideHorizontalPadding();
        titleBar.setTitleVisiblity(false);
        titleBar.hideOverflowMenu();
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // From KitKat on, the title bar is given the status bar height so it can offset its
        // content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = StatusBarUtil.getStatusBarHeight(this);
            titleBar.setStatusBarHeight(statusHeight);
        }

        // The title text starts hidden and then follows the visible flag reported as the app bar
        // scrolls.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisibility(boolean visible, int state) {
                titleBar.setTitleVisiblity(visible);
            }
        });
        // Tapping this overlay opens the full document screen for the current path, with the same
        // document settings as the in-page BDocView.
        v_docclik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BDocViewActivity .startDocViewActivity(BrandMallProductDetailActivity.this, "BCEDOC",path, "doc", "TOKEN",
                        AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, "文档", "附件", "", "");
            }
        });
    }

    /**
     * 加载商品视频
     * @param thumb 视频路径
     */
    public void loadBrandMallProductThumb(String thumb) {
        // An empty or null URL leaves the player untouched. Although the parameter is named thumb,
        // it is the video URL given to setUp; the videoimg field supplies the player thumbnail.
        if (!TextUtils.isEmpty(thumb)) {
            videoPlayer.setUp(thumb, 1);
            GlideImageLoader.loadImage(Glide.with(this), videoimg, R.color.colorLine, videoPlayer.thumbImageView);
            videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    // The share dialog invites others to the app and names the current user's unit
                    // in its description.
                    ShareDialog shareDialog = new ShareDialog(BrandMallProductDetailActivity.this);
                    String desc = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                            .setContent(desc)
                            .setIcon("")
                            .setLink("http://down.example/app/index.html");
                    shareDialog.show();
                }
            });
            // Paid content keeps the overlay image over the player and answers taps with a toast
            // instead of playing. Free content hides the overlay and starts playback at once.
            if ("1".equals(sourcetype)) {//需要付费
                Log.d("TAG", "需要购买能看: ");
                ivThumb.setVisibility(View.VISIBLE);
                ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(BrandMallProductDetailActivity.this, "该视频需要付费购买才能观看哦", Toast.LENGTH_SHORT).show();
                    }
                });
                GlideImageLoader.loadImage(Glide.with(this), thumb, R.mipmap.ic_default_load, ivThumb);
            } else {
                ivThumb.setVisibility(View.GONE);
                videoPlayer.startVideo();
            }
        }
    }

    /**
     * 设置购买按钮
     * @param buttonText 按钮上显示的文字
     */
    public void setBuyButtonText(String buttonText, boolean isFreeTc) {
        btnBuy.setText(buttonText);

        // isFreeTc picks the background: light green for free viewing, the primary colour for a
        // purchase. The event handler passes true with the watch-now text and false with the
        // buy-now text.
        if (isFreeTc) {
            btnBuy.setBackgroundResource(R.color.colorLightGreen);
        } else {
            btnBuy.setBackgroundResource(R.color.colorPrimary);
        }

    }

    public void addFragments() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // One bundle is shared by all three fragments, and each reads the product under
        // "product_info".
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_info", persenter.getProductEntity());

        BaseFragment<BrandMallProductPricePresenter> productPriceFragment = new BrandMallProductPriceFragment();
        productPriceFragment.setArguments(bundle);
        // Tabs are added in the order price, detail, comments, so pages 0, 1 and 2 in
        // setCurrentPager and share() refer to these.
        viewPagerAdapter.addFragment("价格", productPriceFragment);

        BaseFragment<BrandMallProductInfoPresenter> productInfoFragment = new BrandMallProductInfoFragment();
        productInfoFragment.setArguments(bundle);
        viewPagerAdapter.addFragment("详情", productInfoFragment);

        BaseFragment<BrandMallProductCommentPresenter> productCommentFragment = new BrandMallProductCommentFragment();
        productCommentFragment.setArguments(bundle);
        viewPagerAdapter.addFragment("评价", productCommentFragment);

        viewPager.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the page count (three here), so no tab is destroyed when the
        // user swipes away from it.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 设置当前 ViewPager 显示的页
     */
    public void setCurrentPager(int currentPager) {
        viewPager.setCurrentItem(currentPager);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back key, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Player resources are released before the base class tears the activity down.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    private void goToMoreCatalog() {
        BrandMallProductEntity entity = persenter.getProductEntity();
        // Without a product the buy button does nothing. Otherwise the catalog screen receives the
        // product and the current sourcetype, which is still null if no price event has arrived.
        if (entity != null) {
            Intent intent = new Intent(this, BrandMallProductCatalogActivity.class);
            intent.putExtra("product_info", entity);
            intent.putExtra("sourcetype", sourcetype);
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                goToMoreCatalog();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_collect:
                collectBrandMallProduct();
                break;
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        // The event data is a comma-separated string. A first part of "0" carries pricing: in
        // "0,12.5,0" the third part is not above zero, so the item becomes free with watch text,
        // while "0,12.5,9.9" makes it paid. Any other first part carries media: "1,mp4,url" shows
        // the video player for url, and any other type loads url into the document view. A string
        // without a comma is ignored.
        if("event_thub_img".equals(event.getAction())){
            String pathnew= (String) event.getData();
            if(pathnew.contains(",")){
                String sp[]=pathnew.split(",");
                if("0".equals(sp[0])){
                    float pic=Float.parseFloat(sp[1]);
                    float pay=Float.parseFloat(sp[2]);
                    if (pay <= 0) {
                        sourcetype="0";
                        setBuyButtonText("立即观看", true);
                    } else {
                        sourcetype="1";
                        setBuyButtonText("立即购买", false);
                    }
                    // Users with LOGINTYPE 2 always get free access, overriding the price just
                    // parsed.
                    if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2){
                        sourcetype="0";
                        setBuyButtonText("立即观看", true);
                    }
                }else {
                    String type=sp[1];
                    path=sp[2];
                    if("mp4".equals(type)){
                        fl_doc.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        loadBrandMallProductThumb(path);
                    }else {
                        fl_doc.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.GONE);
                        // The document view opens at page 1 and caches files under the app
                        // download directory.
                        BDocInfo mBdocInfo = new BDocInfo("BCEDOC",path, "doc", "TOKEN")
                                .setLocalFileDir(AppConfigInfo.APP_DOWNLOAD_DIR_PATH)
                                .setTotalPage(50).setDocTitle("文档").setStartPage(1);

                        mDocView.loadDoc(mBdocInfo);
                    }

                }
            }
        }

    }

    private void share() {
        if (viewPager.getAdapter() == null) {
            return;
        }
        // This relies on the price tab being added first.
        BrandMallProductPriceFragment fragment = (BrandMallProductPriceFragment) ((ViewPagerAdapter) viewPager.getAdapter()).getItem(0);
        fragment.startShare();
    }

    private void collectBrandMallProduct() {
        // The view stays disabled until setCollectEnabled(true) is called, so repeated taps cannot
        // send a second request while one is pending.
        layoutCollect.setEnabled(false);
        // The selected state stands for collected: an unselected view sends a collect request, a
        // selected one sends a cancel.
        if (!layoutCollect.isSelected()) {
            persenter.collectBrandMallProduct();
        } else {
            persenter.cancelCollectBrandMallProduct();
        }
    }

    /**
     * The collect state is separate from the enabled state; this one drives the selected look and
     * the choice between collect and cancel.
     */
    public void setCollectState(boolean collect) {
        layoutCollect.setSelected(collect);
    }

    public void setProduct(BrandMallProductEntity entity) {
        persenter.setProduct(entity);
    }

    public void setCollectEnabled(boolean enabled) {
        layoutCollect.setEnabled(enabled);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_detail;

    }
    public void setBrandMallProductCatalogInfo(List<BrandMallProductCatalogEntity.ChapterEntity> chapters) {
        // A null or empty list is ignored. Otherwise the first node of the first chapter becomes
        // the player's video, with the same thumbnail and share dialog as
        // loadBrandMallProductThumb, but playback is not started and sourcetype is not checked.
        if (chapters == null || chapters.isEmpty()) return;
        String path = chapters.get(0).getNodes().get(0).getNodeUrl();
        videoPlayer.setUp(path, 1);
        GlideImageLoader.loadImage(Glide.with(this), videoimg, R.color.colorLine, videoPlayer.thumbImageView);
        videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
            @Override
            public void onClickShare() {
                ShareDialog shareDialog = new ShareDialog(BrandMallProductDetailActivity.this);
                String desc = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                        .setContent(desc)
                        .setIcon("")
                        .setLink("http://down.example/app/index.html");
                shareDialog.show();
            }
        });
    }
}
