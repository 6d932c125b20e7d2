/*
 * Shows one campus news item or menu function page in an embedded web fragment, with like and
 * share actions. initViewData hands the launch intent to the presenter, and the public methods
 * here set the title, the like state and the page to load. loadWebViewFragment chooses one of
 * three web fragments from the URL text. Back navigation first steps through the page's own
 * history and closes the screen only when none is left. Sharing takes its title, text, link and
 * icon from whichever entity the presenter holds for the news type.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.presenter.CampusNewsDetailPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.fragment.AgentWebViewFragment;
import com.dalrerio.oasmart.view.fragment.AgentWebViewFragmentCopy;
import com.dalrerio.oasmart.view.fragment.TentXWebViewFragment;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.htt.framelibrary.log.KLog;

public class CampusNewsDetailActivity extends BaseActivity<CampusNewsDetailPresenter> implements
        View.OnClickListener {

    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    /**
     * Only the field for the kind of the last loaded URL is assigned. Back handling and result
     * forwarding test each field for null.
     */
    private AgentWebViewFragment webViewFragment;
    private AgentWebViewFragmentCopy webViewFragmentCopy;
    private TentXWebViewFragment tentWebViewFragment;
    /**
     * Built on the first share and reused, so its content is fixed at that first open.
     */
    private ShareDialog shareDialog = null;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;


    @BindView(R.id.layout_web_container)
    FrameLayout layoutWebContainer;
    ;

    /**
     * Puts the type, title and info entity into the extras that the presenter parses. startShare
     * treats type 0 as a CampusNewsEntity and any other type as a MenuFunctionEntity, so the type
     * must match the overload used.
     */
    public static void startCampusNewsDetailActivity(Context context, int type, String title, CampusNewsEntity info) {
        Intent intent = new Intent(context, CampusNewsDetailActivity.class);
        intent.putExtra("news_type", type);
        intent.putExtra("news_title", title);
        intent.putExtra("news_info", info);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Uses the same extra keys as the overload above, with a MenuFunctionEntity as the info.
     */
    public static void startCampusNewsDetailActivity(Context context, int type, String title, MenuFunctionEntity info) {
        Intent intent = new Intent(context, CampusNewsDetailActivity.class);
        intent.putExtra("news_type", type);
        intent.putExtra("news_title", title);
        intent.putExtra("news_info", info);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The presenter parses the extras before any click listener is attached.
        persenter.getIntentData(intent);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Same steps as back(). A history-aware fragment goes back one page and closes the screen
        // only when goBack reports nothing to return to. The x5 fragment closes the screen at
        // once.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webViewFragment != null) {
                    if (!webViewFragment.goBack()) {
                        finish();
                    }
                }
                if (webViewFragmentCopy != null) {
                    if (!webViewFragmentCopy.goBack()) {
                        finish();
                    }
                }
                if (tentWebViewFragment != null) {
                    finish();
                }

            }
        });
    }

    @Override
    public CampusNewsDetailPresenter newPresenter() {
        return new CampusNewsDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_information_detail;
    }


    @Override
    public void setEventListener() {
        super.setEventListener();
        // RxClickUtil routes both clicks to onClick below.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_read), this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share), this);
    }


    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }

    public void setLikeImage() {
        // The selector drawable switches on the view's selected state, which setIsLike sets.
        ivRead.setImageResource(R.drawable.selector_user_like_bg);
    }

    public void setIsLike(boolean isLike) {
        ivRead.setSelected(isLike);
    }

    public void loadWebViewFragment(String url, String isShowMenu) {

        KLog.i("url:" + url);
        // "1" hides the title bar and shows the floating back and close row. The web container is
        // then pushed down 75 pixels, since setMargins takes pixels, so the row sits above the
        // page.
        if("1".equals(isShowMenu)){
            toolbar.setVisibility(View.GONE);
            rl_back.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutWebContainer.getLayoutParams();
            layoutParams.setMargins(0, 75, 0,0);
            layoutWebContainer.setLayoutParams(layoutParams);
        }

        // The substrings are tested in order and the first match wins: a URL containing both
        // "meipai" and "x5webkit" gets the copy fragment, and any other URL gets
        // AgentWebViewFragment.
        if (url.contains("meipai")){
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webViewFragmentCopy = new AgentWebViewFragmentCopy();
            webViewFragmentCopy.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_web_container, webViewFragmentCopy)
                    .commitAllowingStateLoss();
        }else if(url.contains("x5webkit")){
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            tentWebViewFragment = new TentXWebViewFragment();
            tentWebViewFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_web_container, tentWebViewFragment)
                    .commitAllowingStateLoss();
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webViewFragment = new AgentWebViewFragment();
            webViewFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_web_container, webViewFragment)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_read:
                // 点赞
                persenter.handleUserUpVote();
                break;
            case R.id.ll_share:
                startShare();
                break;
        }
    }

    /**
     * 开启分享
     */
    private void startShare() {
        if (null == shareDialog) {
            shareDialog = new ShareDialog(this);
            // Type 0 reads the news entity. Other types read the menu function entity, whose name
            // fills both the title and the text.
            if (persenter.getNewsType() == 0) {
                CampusNewsEntity infomation = persenter.getCampusNewsInfo();
                // With no entity, the dialog opens without any content set.
                if (null != infomation) {
                    shareDialog.setContent(infomation.getDESCRIBE()).setTitle(infomation.getTITLE())
                            .setLink(infomation.getURL()).setIcon(infomation.getICON());
                }
            } else {
                MenuFunctionEntity infomation = persenter.getFunctionInfo();
                if (null != infomation) {
                    shareDialog.setContent(infomation.getName()).setTitle(infomation.getName())
                            .setLink(infomation.getTargetUrl()).setIcon(infomation.getImgUrl());
                }
            }
        }
        shareDialog.show();
    }

    @Override
    protected void back() {
        // Each non-null fragment is checked in turn. If no page has been loaded yet, the press
        // does nothing and the screen stays open.
        if (webViewFragment != null) {
            if (!webViewFragment.goBack()) {
                finish();
            }
        }
        if (webViewFragmentCopy != null) {
            if (!webViewFragmentCopy.goBack()) {
                finish();
            }
        }
        if (tentWebViewFragment != null) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the system back key always goes through back().
        back();
    }

    // the web page's export and save pickers are started on this screen: their results go on to the page's fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the AgentWebViewFragment variant receives forwarded results; the other two fragment
        // kinds do not.
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
