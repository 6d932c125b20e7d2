/*
 * Shows one brand shop's page. The shop entity arrives as a Parcelable extra, is handed to the
 * presenter, and its shop id feeds four paged fragments under a tab strip. The public setters fill
 * the header, the favorite button and the tab icons from loaded data. Favorite clicks are ignored
 * until setShopInfo with the summary has tagged the button. While a favorite request runs, the
 * button stays disabled until setSelectEnable re-enables it.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.presenter.BrandMallShopActivityPresenter;
import com.dalrerio.oasmart.presenter.BrandMallShopAllProductPresenter;
import com.dalrerio.oasmart.presenter.BrandMallShopHomePresenter;
import com.dalrerio.oasmart.presenter.BrandMallShopNewProductPresenter;
import com.dalrerio.oasmart.presenter.BrandMallShopPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.view.adapter.AppBarLayoutOffsetChangedListener;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.fragment.BrandMallShopActivityFragment;
import com.dalrerio.oasmart.view.fragment.BrandMallShopAllProductFragment;
import com.dalrerio.oasmart.view.fragment.BrandMallShopHomeFragment;
import com.dalrerio.oasmart.view.fragment.BrandMallShopNewProductFragment;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

/**
 * 描述：品牌商页
 */
public class BrandMallShopActivity extends BaseActivity<BrandMallShopPresenter> {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.iv_headview)
    protected ImageView ivHeadView;
    @BindView(R.id.layout_appbar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.iv_portrait)
    protected ImageView ivUserHeader;
    @BindView(R.id.tv_shopname)
    protected TextView tvShopName;
    @BindView(R.id.iv_level)
    protected ImageView ivLevel;
    @BindView(R.id.tv_follow_count)
    protected TextView tvFollowCount;
    @BindView(R.id.tv_isfollow)
    protected TextView tvIsFollow;
    @BindView(R.id.btn_follow)
    protected Button btFollow;
    @BindView(R.id.layout_tab)
    protected TabLayout tabLayout;
    @BindView(R.id.view_pager)
    protected ViewPager viewPager;
    @BindView(R.id.rl_search)
    protected RelativeLayout rl_search;
    @BindView(R.id.rl_my_class)
    protected RelativeLayout rl_my_class;
    /**
     * Shop name stored by setShopInfo. initView uses it as the title when it is non-empty and
     * falls back to a fixed title otherwise.
     */
    private String titlename;

    /**
     * Packs the shop under the "shop_info" key that initViewData reads back. The context is only
     * used to build the intent.
     */
    public static void startBrandMallShopActivity(Context context, BrandMallShopEntity shop) {
        Intent intent = new Intent(context, BrandMallShopActivity.class);
        intent.putExtra("shop_info", shop);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Null if the extra is missing; addFragments then builds no pages.
        BrandMallShopEntity shop = intent.getParcelableExtra("shop_info");
        // The shop must reach the presenter before addFragments, which reads the shop id through
        // persenter.getShop().
        persenter.setShop(shop);
        initView();
        addFragments();
        rl_my_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的课程
                Intent intent = new Intent(BrandMallShopActivity.this, MyOrderRecordActivity.class);
                intent.putExtra("is_product", true);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public BrandMallShopPresenter newPresenter() {
        return new BrandMallShopPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_shop_detail;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        //收藏店铺
        RxClickUtil.handleViewClick(btFollow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectBrandMallShop();
            }
        });
        //搜索
        RxClickUtil.handleViewClick(rl_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到搜索页面
                String shop_type = "schoolsource";
                String shop_id = persenter.getShop().getShopId();
                BrandMallProductSearchActivity.startBrandMallProductSearchActivity(BrandMallShopActivity.this, shop_type, shop_id);

            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // titlename is only assigned in setShopInfo, so here it is non-empty only if that ran
        // before initView.
        if (!TextUtils.isEmpty(titlename)) {
            titleBar.setTitleText(titlename);
        } else {
            titleBar.setTitleText("店铺详情");
        }
        titleBar.hideHorizontalPadding();
        titleBar.hideBackIconPadding();
        // The title starts hidden and is toggled later by the app-bar offset listener registered
        // below.
        titleBar.setTitleVisiblity(false);
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar is given the status bar height only on KitKat (API 19) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(this));
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisibility(boolean isVisiblity, int dy) {
                titleBar.setTitleVisiblity(isVisiblity);
            }
        });
    }

    //设置页面数据
    public void setShopInfo(BrandMallShopEntity shop) {
        if (shop != null) {
            if (!TextUtils.isEmpty(shop.getShopIco())) {
                GlideImageLoader.loadImage(Glide.with(this), shop.getShopIco(), R.mipmap.ic_user_head, ivUserHeader);
            }
            tvShopName.setText(shop.getShopName());
            titlename = shop.getShopName();
            if (!TextUtils.isEmpty(shop.getCreditLevel())) {
                GlideImageLoader.loadImage(Glide.with(this), shop.getCreditLevel(), 0, 0, false, ivLevel);
            }
        }
    }

    //设置是否收藏
    public void setShopInfo(BrandMallShopEntity.ShopSummaryEntity shopSummaryEntity, boolean hasFavorite) {
        // Fills the header from the summary and pushes the summary into the presenter's shop. Only
        // this branch needs a non-null summary.
        if (shopSummaryEntity != null) {
            GlideImageLoader.loadImage(Glide.with(this), shopSummaryEntity.getLogoUrl(), R.mipmap.ic_default_load, ivHeadView);
            GlideImageLoader.loadImage(Glide.with(this), shopSummaryEntity.getShopUrl(), R.mipmap.ic_user_head, ivUserHeader);
            GlideImageLoader.loadImage(Glide.with(this), shopSummaryEntity.getCreditLevel(), 0, 0, false, ivLevel);
            tvShopName.setText(shopSummaryEntity.getShopName());
            persenter.updateShopEntity(shopSummaryEntity);
        }
        // The data_mark tag is set even when the summary is null. collectBrandMallShop checks this
        // tag, so favorite clicks do nothing until this method has run once.
        btFollow.setTag(R.id.data_mark, "true");
        if (hasFavorite) {
            btFollow.setText("已收藏");
            btFollow.setSelected(true);
        } else {
            btFollow.setText("未收藏");
            btFollow.setSelected(false);
        }
    }

    /**
     * Builds four pages, each given the same args Bundle holding only shop_id. Nothing is added
     * when the presenter has no shop.
     */
    private void addFragments() {
        if (persenter.getShop() != null) {
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            Bundle args = new Bundle();
            args.putString("shop_id", persenter.getShop().getShopId());
            //资源首页
            BaseFragment<BrandMallShopHomePresenter> fragment = new BrandMallShopHomeFragment();
            fragment.setArguments(args);
            pagerAdapter.addFragment("资源首页", fragment);

            //全部课程
            BaseFragment<BrandMallShopAllProductPresenter> fragment2 = new BrandMallShopAllProductFragment();
            fragment2.setArguments(args);
            pagerAdapter.addFragment("全部课程", fragment2);

            //最新上架
            BaseFragment<BrandMallShopNewProductPresenter> fragment3 = new BrandMallShopNewProductFragment();
            fragment3.setArguments(args);
            pagerAdapter.addFragment("最新上架", fragment3);

            //资源动态
            BaseFragment<BrandMallShopActivityPresenter> fragment4 = new BrandMallShopActivityFragment();
            fragment4.setArguments(args);
            pagerAdapter.addFragment("资源动态", fragment4);

            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count (4), so every page stays attached once
            // created instead of being released when the user swipes away.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            // Tabs are created from the adapter's page titles. setShopMenuInfo may later replace
            // their views with icon views.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    //设置菜单
    public void setShopMenuInfo(List<BrandMallShopEntity.ShopMenuEntity> menuList) {
        // Puts an icon-and-name view on each tab, matched to the menu list by index. It does
        // nothing unless the list has at least as many entries as there are tabs. With 4 tabs, a
        // 3-entry list is skipped and a 5-entry list uses entries 0 to 3. Tab 0 starts with its
        // active icon and the others with their normal icon. A tab that already has a custom view
        // keeps it.
        int tabCount = tabLayout.getTabCount();
        if (menuList != null && menuList.size() >= tabCount) {
            for (int i = 0; i < tabCount; ++i) {
                final BrandMallShopEntity.ShopMenuEntity menuEntity = menuList.get(i);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab.getCustomView() == null) {
                    View view = createMenuView(menuEntity.getName(), i == 0 ? menuEntity.getActiveico() : menuEntity.getIcourl());
                    tab.setCustomView(view);
                }
            }
            // On select and unselect, the tab's icon is swapped between the active and normal URL,
            // using the tab position as the index into menuList.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    final int position = tab.getPosition();
                    View customView = tab.getCustomView();
                    final BrandMallShopEntity.ShopMenuEntity menuEntity = menuList.get(position);
                    ImageView ivIcon = customView.findViewById(R.id.iv_menu_icon);
                    GlideImageLoader.loadImage(Glide.with(customView), menuEntity.getActiveico(), R.color.colorLine, R.color.colorLine, false, ivIcon);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    final int position = tab.getPosition();
                    View customView = tab.getCustomView();
                    final BrandMallShopEntity.ShopMenuEntity menuEntity = menuList.get(position);
                    ImageView ivIcon = customView.findViewById(R.id.iv_menu_icon);
                    GlideImageLoader.loadImage(Glide.with(customView), menuEntity.getIcourl(), R.color.colorLine, R.color.colorLine, false, ivIcon);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Inflates one tab view. colorLine serves as both the placeholder and the error image while
     * the icon loads.
     */
    private View createMenuView(String name, String icon) {
        View view = View.inflate(this, R.layout.layout_shop_menu_item, null);
        ImageView ivIcon = view.findViewById(R.id.iv_menu_icon);
        TextView tvIcon = view.findViewById(R.id.tv_menu_name);

        GlideImageLoader.loadImage(Glide.with(this), icon, R.color.colorLine, R.color.colorLine, false, ivIcon);
        tvIcon.setText(name);
        return view;
    }

    /**
     * collectBrandMallShop disables the button before each request; this is the shown way to turn
     * it back on.
     */
    public void setSelectEnable(boolean enable) {
        btFollow.setEnabled(enable);
    }

    /**
     * Sets the selected state and the matching label. collectBrandMallShop reads the selected
     * state to choose between cancel and collect.
     */
    public void setCollectSelected(boolean selected) {
        btFollow.setSelected(selected);
        if (selected) {
            btFollow.setText("已收藏");
        } else {
            btFollow.setText("未收藏");
        }
    }

    public void collectBrandMallShop() {
        KLog.i("点击收藏");
        // Clicks are ignored until setShopInfo(summary, hasFavorite) has set the data_mark tag.
        if (btFollow.getTag(R.id.data_mark) != null) {
            KLog.i("调用收藏接口...");
            // Disabled before the request so repeated taps cannot send a second call. It stays
            // disabled until setSelectEnable(true) runs.
            btFollow.setEnabled(false);
            // A selected button means the shop is already a favorite, so the click cancels;
            // otherwise it collects.
            if (btFollow.isSelected()) {
                persenter.cancelCollectBrandMallShop();
            } else {
                persenter.collectBrandMallShop();
            }
        }
    }
}
