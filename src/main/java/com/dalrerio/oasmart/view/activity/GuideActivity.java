/*
 * Runs a five-page image pager with a page indicator. A button appears only on the last page and
 * leads to the main screen or to login, depending on the "type" extra. Above the checkbox sits a
 * line of agreement text whose two underlined titles open web pages in WebViewActivity. The
 * activity registers for EventBus and closes itself when a login event arrives.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.view.widget.PagerIndicatorView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导航页
 */
public class GuideActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pager_indicator)
    PagerIndicatorView pagerIndicatorView;
    @BindView(R.id.tv_mess)
    TextView tvMess;
    @BindView(R.id.ck_box)
    CheckBox ckBox;
    /**
     * Mirrors the checkbox state and is updated by onCheckedChanged.
     */
    private boolean selected = false;


    /**
     * Five ImageViews are built once in initViewPager. The pager adapter adds and removes these
     * same instances.
     */
    private List<ImageView> guideViewList;
    /**
     * Created lazily by addDisposable on first use.
     */
    protected CompositeDisposable compositeDisposable = null;

    @BindView(R.id.bt_guide_login)
    Button bt_guide_login;
    @BindView(R.id.ll_agree)
    LinearLayout ll_agree;
    /**
     * Read from the "type" extra. Only "main" sends the button to MainActivity, and any other
     * value, including null, goes to login.
     */
    String type;

    /**
     * NEW_TASK lets a non-Activity context, such as an application context, start this screen.
     */
    public static void startGuideActivity(Context context,String type){
        Intent intent = new Intent(context,GuideActivity.class);
        intent.putExtra("type",type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide_new;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        type = intent.getStringExtra("type");
        initViewPager();
        // LinkMovementMethod is required for the ClickableSpans below to react to taps.
        tvMess.setMovementMethod(LinkMovementMethod.getInstance());


        // Builds the agreement line from plain and clickable pieces, with both titles in white,
        // and writes the result into tvMess.
        RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("已同意").append("《智慧教育使用协议》").setForegroundColor(Color.parseColor("#ffffff"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // When the base URL contains a certain host, that host is swapped for
                        // another before the page is opened. Otherwise the base URL is used as is.
                        // In both cases "law.html" is appended without a separator, so the base
                        // must end with a slash.
                        String appBaseUrl = AppUserCacheInfo.getAppBaseUrl();
                        if(appBaseUrl.contains("203.0.113.10")){
                            String url = appBaseUrl.replace("203.0.113.10","203.0.113.20");
                            WebViewActivity.startWebViewTypeActivity(GuideActivity.this, "智慧教育使用协议",
                                    url+"law.html", "circleurl");
                        }else {
                            WebViewActivity.startWebViewTypeActivity(GuideActivity.this,"智慧教育使用协议",AppUserCacheInfo.getAppBaseUrl()+
                                    "law.html", "circleurl");
                        }

                    }
                }).append("和").append("《隐私政策》").setForegroundColor(Color.parseColor("#ffffff")).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy page uses a fixed absolute address instead of the app's base URL.
                WebViewActivity.startWebViewTypeActivity(GuideActivity.this, "隐私政策", "http://down.example/privacy.html", "circleurl");
            }
        })

                .into(tvMess);
        ckBox.setOnCheckedChangeListener(this);


    }


    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both branches call finish, so the guide is not left on the back stack.
        RxClickUtil.handleViewClick(findViewById(R.id.bt_guide_login), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("main".equals(type)){
                    MainActivity.startMainActivity(GuideActivity.this);
                    finish();
                }else {
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                }

            }
        });
    }

    @Override
    public Object newPresenter() {
        // No presenter, so none is created for this screen.
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        // Needed so handleLoginSuccessEvent receives UserEvent.
        return true;
    }

    @Override
    protected boolean isLightMode() {
        return true;
    }


    /**
     * Collects disposables in one CompositeDisposable, created on the first add.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    private void initViewPager() {
        // From KitKat on, the pager gets new MATCH_PARENT FrameLayout params with a top margin
        // equal to the status-bar height, so the images start below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = StatusBarUtil.getStatusBarHeight(this);
            viewPager.setLayoutParams(params);
        }
        // The loop below counts to a fixed 5, so this array must keep at least five entries.
        int[] imageId = {R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three, R.mipmap.guide_four,R.mipmap.guide_five};
        guideViewList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageId[i]);
            guideViewList.add(imageView);
        }

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pagerIndicatorView.setupViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 4 is the fifth and last page, and only there is the button shown. The
                // agreement row is hidden in both branches.
                if (position == 4) {
                    bt_guide_login.setVisibility(View.VISIBLE);
                    ll_agree.setVisibility(View.GONE);
                } else {
                    bt_guide_login.setVisibility(View.GONE);
                    ll_agree.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginSuccessEvent(UserEvent userEvent) {
        // Closes the guide once a login event arrives.
        if ("event_user_login".equals(userEvent.getAction())) {
            finish();
        }
    }

    /**
     * Serves the prebuilt ImageViews. Each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return guideViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView child = guideViewList.get(position);
            // A view that still has a parent cannot be added again. destroyItem must therefore
            // remove it before the same page is instantiated again.
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selected = isChecked;
    }
}
