package com.dalrerio.oasmart.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrerio.oasmart.view.widget.TitleBar;
import com.htt.framelibrary.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类：设置布局，创建并关联Presenter，绑定控件，按需注册EventBus，
 * 页面销毁时全部释放。
 *
 * @param <P> 页面的Presenter，没有Presenter的页面newPresenter返回null
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    /**
     * 页面的Presenter，在initViewData之前创建
     */
    protected P persenter;

    /**
     * 布局中的标题栏，布局里没有时为null
     */
    protected TitleBar titleBar;

    /**
     * onDestroy之后为true
     */
    protected boolean isDestory;

    private Unbinder unbinder;

    private float swipeDownX;
    private float swipeDownY;
    private boolean swipeTracking;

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
     * 初始化页面数据，控件绑定和Presenter创建之后调用
     */
    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    /**
     * 是否可以从屏幕左边缘右滑返回
     */
    protected boolean isSwipeBack() {
        return true;
    }

    /**
     * 是否让布局延伸到透明的状态栏下，并使用深色状态栏图标
     */
    protected boolean isLightMode() {
        return false;
    }

    /**
     * 页面是否已经销毁
     */
    public boolean isDestory() {
        return isDestory;
    }

    /**
     * 设置控件的事件监听，initViewData之后调用
     */
    public void setEventListener() {
    }

    /**
     * 标题栏返回键的处理，默认关闭页面
     */
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getContentLayoutId());
        unbinder = ButterKnife.bind(this);
        titleBar = findTitleBar(findViewById(android.R.id.content));
        if (titleBar != null) {
            titleBar.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        persenter = newPresenter();
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).attachV(this);
        }
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewData(getIntent(), savedInstanceState);
        setEventListener();
    }

    @Override
    protected void onDestroy() {
        isDestory = true;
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
        super.onDestroy();
    }

    /**
     * 从左边缘开始、向右滑过屏幕三分之一宽度的手势当作返回键
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBack()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeDownX = ev.getRawX();
                    swipeDownY = ev.getRawY();
                    swipeTracking = swipeDownX < 24 * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getRawX() - swipeDownX;
                    float dy = Math.abs(ev.getRawY() - swipeDownY);
                    boolean swiped = swipeTracking && dx > getResources().getDisplayMetrics().widthPixels / 3f && dy < dx / 2;
                    swipeTracking = false;
                    if (swiped) {
                        onBackPressed();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 布局中的第一个标题栏
     */
    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
