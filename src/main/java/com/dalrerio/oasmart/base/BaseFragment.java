/*
 * Gives every fragment one setup pass the first time its view is built: inflate the layout, bind
 * views, find the title bar, create and attach the presenter, register with EventBus if asked,
 * then run initViewData and setEventListener in that order. The inflated rootView is kept, and
 * later onCreateView calls hand it back, so this setup runs once per fragment instance rather than
 * once per view. onDestroy undoes it all together: EventBus, presenter, bindings and rootView.
 */
package com.dalrerio.oasmart.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrerio.oasmart.view.widget.TitleBar;
import com.htt.framelibrary.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有Fragment的基类：第一次创建视图时设置布局、绑定控件、创建并关联Presenter，
 * 按需注册EventBus；视图在Fragment存活期间保留，Fragment销毁时全部释放。
 *
 * @param <P> 页面的Presenter，没有Presenter的页面newPresenter返回null
 */
public abstract class BaseFragment<P> extends Fragment {

    /**
     * 页面的Presenter，由initPresenter创建
     */
    protected P persenter;

    /**
     * 页面的根视图，视图创建之前为null
     */
    protected View rootView;

    /**
     * 布局中的标题栏，布局里没有时为null
     */
    protected TitleBar titleBar;

    /**
     * Handle returned by ButterKnife.bind, kept so onDestroy can unbind once and then null it,
     * which makes a second onDestroy skip unbinding.
     */
    private Unbinder unbinder;

    /**
     * 页面布局
     */
    public abstract int getContentLayoutId();

    /**
     * 创建页面的Presenter
     */
    public abstract P newPresenter();

    /**
     * 是否注册EventBus
     */
    public abstract boolean isBindEventBus();

    /**
     * 初始化页面数据，intent为所在Activity的Intent
     */
    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    /**
     * 设置控件的事件监听，initViewData之后调用
     */
    public void setEventListener() {
    }

    /**
     * 创建并关联Presenter，已经创建过时不再创建；视图创建之前也可调用。
     * 同一个Fragment被移除（onDestroy解除关联）后再次加入时重新关联
     */
    public void initPresenter() {
        if (persenter == null) {
            persenter = newPresenter();
        }
        // A presenter that is not a BasePresenter is kept but never attached, and onDestroy
        // likewise skips detaching it.
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).attachV(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view is reused, so it is first taken out of its old parent, because a view can
        // have only one parent and the framework adds the returned view to the new container.
        // Returning here also skips binding, presenter setup and initViewData, so they never run
        // twice.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getContentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        titleBar = BaseActivity.findTitleBar(rootView);
        if (titleBar != null) {
            titleBar.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
        initPresenter();
        // The isRegistered check keeps EventBus from being asked to register a subscriber that is
        // already registered, which it rejects.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewData(getActivity().getIntent(), savedInstanceState);
        setEventListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters whenever registered, whether or not isBindEventBus is true, so a subclass
        // that registered itself is cleared too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        super.onDestroy();
    }

    /**
     * Runs r on the UI thread, or drops it when the fragment no longer has an activity.
     */
    protected void runOnUiThreadSafe(Runnable r) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(r);
    }
}
