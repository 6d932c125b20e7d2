/*
 * Hosts up to four tabs that switch fragments inside content_layout. Fragments are cached in
 * fields and looked up by their class-name tag, so an instance already held by the FragmentManager
 * is reused. switchFragment shows or adds the target and hides the current one in a single
 * transaction, sliding in the direction of the tab move. The index field must be set before
 * setTabView runs, because the icons are chosen from it. The activity also opts into EventBus
 * delivery for its subscriber method.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewPhotoActivityPresenter;
import com.dalrerio.oasmart.view.dialog.SelectPhotoDialog;
import com.dalrerio.oasmart.view.fragment.AddAlbumFragment;
import com.dalrerio.oasmart.view.fragment.AlbumOrderFragment;
import com.dalrerio.oasmart.view.fragment.NewAlbumFragment;
import com.dalrerio.oasmart.view.fragment.NewPhotoFragment;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPhotoActivity extends BaseActivity<NewPhotoActivityPresenter> {

    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.iv_add_album)
    ImageView iv_add_album;
    @BindView(R.id.tv_add_album)
    TextView tv_add_album;
    @BindView(R.id.ll_add_album)
    LinearLayout ll_add_album;
    @BindView(R.id.iv_album_order)
    ImageView iv_album_order;
    @BindView(R.id.tv_album_order)
    TextView tv_album_order;
    @BindView(R.id.ll_album_order)
    LinearLayout ll_album_order;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;

    private AlbumOrderFragment albumOrderFragment;
    private AddAlbumFragment addAlbumFragment;
    private NewAlbumFragment albumFragment;
    private NewPhotoFragment photoFragment;
    private Fragment currentFragment;
    /**
     * -1 means nothing has been shown yet, which makes obtainFragmentTransaction skip the slide
     * animation on the first switch.
     */
    private int currentIndex = -1;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragManager = getSupportFragmentManager();
    /**
     * Compared with index by setShowFragment to avoid replacing the fragment that is already
     * shown.
     */
    public int currentTabIndex = -1;
    /**
     * The selected tab position (0 photos, 1 album, 2 add album, 3 album order); setTabView reads
     * it to pick the highlighted icons.
     */
    private int index = 0;
    SelectPhotoDialog typeDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_photo;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedState) {
        initTitle();
        // Users with LOGINTYPE 3 keep all four tabs; everyone else has the add-album and
        // album-order tabs hidden, leaving only positions 0 and 1 reachable by tap.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            fragments.add(new NewPhotoFragment());
            fragments.add(new NewAlbumFragment());
            fragments.add(new AddAlbumFragment());
            fragments.add(new AlbumOrderFragment());
        } else {
            fragments.add(new NewPhotoFragment());
            fragments.add(new NewAlbumFragment());
            ll_add_album.setVisibility(View.GONE);
            ll_album_order.setVisibility(View.GONE);
        }
        setCurrentFragment(0);
    }

    @Override
    public NewPhotoActivityPresenter newPresenter() {
        return new NewPhotoActivityPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }


    private void initTitle() {
    }


    /**
     * Replaces the container's content with fragments.get(index) only when the tab changes, then
     * records index as the current tab.
     */
    private void setShowFragment() {
        if (currentTabIndex != index) {
            FragmentTransaction trx = fragManager.beginTransaction();
            trx.replace(R.id.content_layout, fragments.get(index));
            trx.commitAllowingStateLoss();
        }
        currentTabIndex = index;
    }


    /**
     * The first text view turns blue and the other three grey. The icons depend on the index field
     * rather than on the arguments, so index must already hold the new tab.
     */
    private void setTabView(TextView tvShow, TextView tvHide1, TextView tvHide2, TextView tvHide3) {
        tvShow.setTextColor(Color.parseColor("#2196F3"));
        tvHide1.setTextColor(Color.parseColor("#666666"));
        tvHide2.setTextColor(Color.parseColor("#666666"));
        tvHide3.setTextColor(Color.parseColor("#666666"));
        if (index == 0) {
            ivCircle.setImageResource(R.mipmap.bar_photo_s);
            ivRecommend.setImageResource(R.mipmap.wenjianjia_hui);
            iv_add_album.setImageResource(R.mipmap.xiangce_hui);
            iv_album_order.setImageResource(R.mipmap.order_hui);
        } else if (index == 1) {
            ivCircle.setImageResource(R.mipmap.bar_photo);
            ivRecommend.setImageResource(R.mipmap.wenjianjia_bule);

            iv_add_album.setImageResource(R.mipmap.xiangce_hui);
            iv_album_order.setImageResource(R.mipmap.order_hui);
        } else if (index == 2) {
            ivCircle.setImageResource(R.mipmap.bar_photo);
            ivRecommend.setImageResource(R.mipmap.wenjianjia_hui);
            iv_add_album.setImageResource(R.mipmap.xiangce_bule);
            iv_album_order.setImageResource(R.mipmap.order_hui);
        } else if (index == 3) {
            ivCircle.setImageResource(R.mipmap.bar_photo);
            ivRecommend.setImageResource(R.mipmap.wenjianjia_hui);
            iv_add_album.setImageResource(R.mipmap.xiangce_hui);
            iv_album_order.setImageResource(R.mipmap.order_bule);
        }
    }

    /**
     * For each tab, index is set first, then the fragment is switched, and then the styling is
     * applied, because setTabView depends on the updated index.
     */
    @OnClick({R.id.ll_add_album, R.id.ll_album_order, R.id.ll_circle, R.id.ll_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_album:
                index = 2;
                setCurrentFragment(2);
                setTabView(tv_add_album, tvRecommend, tvCircle, tv_album_order);
                break;
            case R.id.ll_album_order:
                index = 3;
                setCurrentFragment(3);
                setTabView(tv_album_order, tvRecommend, tvCircle, tv_add_album);
                break;
            case R.id.ll_circle:
                index = 0;
                setCurrentFragment(0);
                setTabView(tvCircle, tvRecommend, tv_add_album, tv_album_order);
                break;
            case R.id.ll_recommend:
                index = 1;
                setCurrentFragment(1);
                setTabView(tvRecommend, tvCircle, tv_add_album, tv_album_order);
                break;
        }
    }


    /**
     * Runs on the main thread for each posted UserEvent and acts only when the action is
     * "event_test".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent) {
        if ("event_test".equals(userEvent.getAction())) {
            userEvent.getData();
        }
    }

    /**
     * Routes the back key to back() instead of the default behavior.
     */
    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * Maps a position from 0 to 3 to its fragment, creating it only when neither the field nor the
     * FragmentManager already holds one. The position must lie in that range, since any other
     * value leaves the fragment null.
     */
    public void setCurrentFragment(int fragmentPosition) {
        BaseFragment fragment = null;
        switch (fragmentPosition) {
            case 0:
                if (photoFragment == null) {
                    // The tag lookup matches the simple class name that switchFragment uses when
                    // adding, so an instance the FragmentManager restores is reused instead of
                    // being added a second time.
                    photoFragment = (NewPhotoFragment) getSupportFragmentManager().findFragmentByTag(NewPhotoFragment.class.getSimpleName());
                    if (photoFragment == null) {
                        photoFragment = new NewPhotoFragment();

                    }
                }
                fragment = photoFragment;
                break;
            case 1:
                if (albumFragment == null) {
                    albumFragment = (NewAlbumFragment) getSupportFragmentManager().findFragmentByTag(NewAlbumFragment.class.getSimpleName());
                    if (albumFragment == null) {
                        albumFragment = new NewAlbumFragment();
                    }
                }
                fragment = albumFragment;
                break;

            case 2:
                if (addAlbumFragment == null) {
                    addAlbumFragment = (AddAlbumFragment) getSupportFragmentManager().findFragmentByTag(AddAlbumFragment.class.getSimpleName());
                    if (addAlbumFragment == null) {
                        addAlbumFragment = new AddAlbumFragment();
                    }
                }
                fragment = addAlbumFragment;
                break;
            case 3:
                if (albumOrderFragment == null) {
                    albumOrderFragment = (AlbumOrderFragment) getSupportFragmentManager().findFragmentByTag(AlbumOrderFragment.class.getSimpleName());
                    if (albumOrderFragment == null) {
                        albumOrderFragment = new AlbumOrderFragment();
                    }
                }
                fragment = albumOrderFragment;
                break;
        }
        switchFragment(fragmentPosition, fragment);
    }

    /**
     * Adds or shows the target fragment and hides the current one in a single transaction, so only
     * one fragment is visible in content_layout at a time.
     */
    private void switchFragment(int toIndex, Fragment toFragment) {
        // Tapping the tab that is already active does nothing and commits no transaction.
        if (toFragment == currentFragment) {
            return;
        }
        KLog.i("toIndex:" + toIndex);
        // The transaction is built before currentIndex changes, so the animation direction
        // compares the old position with the new one.
        FragmentTransaction trx = obtainFragmentTransaction(toIndex);

        if (currentFragment == null) {
            // On the first switch there is nothing to hide; an already-added fragment, for example
            // one restored by the FragmentManager, is only shown.
            if (toFragment.isAdded()) {
                trx.show(toFragment);
            } else {
                trx.add(R.id.content_layout, toFragment, toFragment.getClass().getSimpleName());
            }
        } else {
            if (toFragment.isAdded()) {
                trx.show(toFragment).hide(currentFragment);
            } else {
                trx.add(R.id.content_layout, toFragment, toFragment.getClass().getSimpleName()).hide(currentFragment);
            }
        }
        // commitAllowingStateLoss does not throw if called after the state has been saved, but
        // that transaction may then be lost on restore.
        trx.commitAllowingStateLoss();

        currentFragment = toFragment;
        currentIndex = toIndex;
    }

    /**
     * Moving to a higher position slides left and moving to a lower one slides right; for example,
     * going from 1 to 3 uses slide_left_in and slide_left_out.
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            if (index > currentIndex) {
                ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
        return ft;
    }

}
