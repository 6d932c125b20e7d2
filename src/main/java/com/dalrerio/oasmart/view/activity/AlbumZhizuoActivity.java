/*
 * Shows the details of an album style and starts making an album from it. initViewData reads the
 * style id, name and photo limits from the intent and hides the make button when the extra
 * "btngone" is "gone". It then requests the style detail and the price. setData fills a banner
 * with the cover first and then the thumbnails decoded from JSON, and loads the HTML description
 * into a WebView. setMoney shows the price and keeps it. Clicking banner page 0 plays storePath
 * full screen with a share option. The make button forwards the current fields to
 * OrderUploadActivity, so values not yet filled by setData or setMoney go on as null.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.AlbumStyleDetailEntity;
import com.dalrerio.oasmart.model.GetAlbumMoneyEntity;
import com.dalrerio.oasmart.model.GetFileUrlEntity;
import com.dalrerio.oasmart.presenter.AddAlbumZhiZuoPresenter;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumZhizuoActivity extends BaseActivity<AddAlbumZhiZuoPresenter> {

    @BindView(R.id.btn_listimg_zhizuo)
    Button btn_listimg_zhizuo;
    @BindView(R.id.web_fwb)
    WebView web_fwb;
    @BindView(R.id.tv_title_style)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_title_conect)
    TextView tv_title_conect;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.img_bofang)
    ImageView img_bofang;
    private String styleId;
    private String styleName;
    /**
     * Banner image URLs; when thumbnails exist, index 0 is the cover (list thumbnail) and the rest
     * follow.
     */
    private List<String> imgList;
    private String minLimits;
    private String maxLimits;
    /**
     * Price text kept by setMoney and forwarded as the "setMoney" extra; it stays null until
     * setMoney runs.
     */
    private String setMoney;
    private String imgHead;
    /**
     * Video path from the detail result, played when the first banner page is clicked.
     */
    private String storePath;
    private String btngone;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("相册制作");
        this.styleId = intent.getStringExtra("styleId");
        this.styleName = intent.getStringExtra("styleName");
        this.minLimits = intent.getStringExtra("minLimits");
        this.maxLimits = intent.getStringExtra("maxLimits");
        if(intent.getStringExtra("btngone") != null){
            this.btngone = intent.getStringExtra("btngone");
        }
        // The null check comes first, so a missing extra shows the button. Any value other than
        // "gone" also shows it.
        if(btngone != null && btngone.equals("gone")){
            btn_listimg_zhizuo.setVisibility(View.GONE);
        }else{
            btn_listimg_zhizuo.setVisibility(View.VISIBLE);
        }
        //查看相册详情
        persenter.getStyleListDetail(persenter.REQUEST_REFRESH, styleId);
        //查看价格
        persenter.getStyleNewCost(styleId);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only page 0, the cover, reacts to a click; it opens the video player on
                // storePath.
                if (position == 0) {
                    AppVideoPlayer.startFullScreenPlayVideo(AlbumZhizuoActivity.this, storePath, false, new AppVideoPlayer.OnClickShareListener() {
                        @Override
                        public void onClickShare() {
                            ShareDialog shareDialog = new ShareDialog((AlbumZhizuoActivity.this));
                            // getUserInfo() is used without a null check, so the share text needs
                            // a cached user.
                            String msg = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看视频，赶紧下载注册进来观看";
                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(msg).setIcon("").setLink("http://down.example/app/index.html");
                            shareDialog.show();

                        }
                    },"");
                }
            }
        });

        btn_listimg_zhizuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fields as they are at click time: imgHead and setMoney are null if
                // setData or setMoney has not run yet.
                Intent intent=new Intent(AlbumZhizuoActivity.this,OrderUploadActivity.class);
                intent.putExtra("styleId",styleId);
                intent.putExtra("styleName",styleName);
                intent.putExtra("minLimits",minLimits);
                intent.putExtra("maxLimits",maxLimits);
                intent.putExtra("imgHead",imgHead);
                intent.putExtra("setMoney",setMoney);
                ActivityUtils.startActivity(intent);
            }
        });


    }

    public void setData(AlbumStyleDetailEntity entity) {
        if (entity == null) {
            return;
        }
        // The list is rebuilt and the old banner released, so a repeated call replaces the images
        // instead of adding to them.
        imgList = new ArrayList<>();
        banner.releaseBanner();
        imgHead = entity.getData().getListThumbPath();
        storePath = entity.getData().getStorePath();
        String thumbPath = entity.getData().getThumbPath();
        // With a null thumbPath the banner gets an empty list.
        if(thumbPath!= null) {
            List<GetFileUrlEntity> urlEntityList = new Gson().fromJson(thumbPath, new TypeToken<List<GetFileUrlEntity>>() {
            }.getType());
            // The cover is added only on the first pass, so the order is cover, then thumbnails.
            // For example, entries A and B give [cover, A, B], but an empty JSON array gives an
            // empty list without the cover.
            for (int i = 0; i < urlEntityList.size(); i++) {
                if (i == 0) {
                    imgList.add(entity.getData().getListThumbPath());
                }
                imgList.add(urlEntityList.get(i).getFileUrl());
            }
        }
        banner.setImages(imgList);
        banner.isAutoPlay(true);
        // Each page stays for 3000 ms before auto-play moves on.
        banner.setDelayTime(3000);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path + "" turns the Object into a String; a null path becomes the text "null".
                GlideImageLoader.loadImage(Glide.with(context), path + "", R.mipmap.ic_default_load, imageView);
            }
        });
        // start is called after the images and loader are set, so it displays the new list.
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The play icon is shown only on page 0, matching the click handler that plays the
                // video from that page.
                if (position == 0) {
                    if (img_bofang != null) {
                        img_bofang.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (img_bofang != null) {
                        img_bofang.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Replaces the intent's name with the detail's name; setMoney and the make button then use
        // this value.
        styleName = entity.getData().getStyleName();
        WebSettings settings = web_fwb.getSettings();
        String content = entity.getData().getContent();//放置在WebView中的HTML代码。如果指定了特殊实体,可能会影响到文本的编码。
        web_fwb.getSettings().setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        web_fwb.setVerticalScrollBarEnabled(false);
        web_fwb.setHorizontalScrollBarEnabled(false);
        settings.setTextSize(WebSettings.TextSize.LARGEST);// 设置此WebView的字体大小。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//多窗口
        // Setting a WebViewClient makes links open inside this WebView instead of in an external
        // browser.
        web_fwb.setWebViewClient(new WebViewClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//使用此选项，WebView会将所有内容重新布局为宽度为1列，以适应屏幕
        // The HTML string is loaded with no base URL and decoded as UTF-8.
        web_fwb.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);//此功能将一个包含数据的字符串加载到当前的WebView中。
        tv_title_conect.setText(entity.getData().getDescription());
    }

    /**
     * getData() is not null-checked. The price is both shown with the yuan sign and kept in the
     * setMoney field for the make button.
     */
    public void setMoney(GetAlbumMoneyEntity entity) {
        tv_title.setText(styleName);
        setMoney=entity.getData().getViewFee();
        tv_money.setText("￥" + entity.getData().getViewFee());
    }

    @Override
    public AddAlbumZhiZuoPresenter newPresenter() {
        return new AddAlbumZhiZuoPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_abumzhizuo;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
