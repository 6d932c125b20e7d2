/*
 * FrameLayout that holds one content child plus built-in loading, empty and error views, and shows
 * one of them at a time. The three built-in views are inflated and added as GONE during
 * construction. The first other child added through any addView or addViewInLayout path becomes
 * the content view and also the current view. Each show method passes currentShowingView and its
 * target to AnimationHelper, then records the target as current so the next switch hides it. The
 * empty and error overloads can also set a message, an icon and a retry click listener on their
 * view after switching.
 */
package com.dalrerio.oasmart.view.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.loadview.anim.ViewAnimProvider;

/**
 * 加载视图布局
 */
public class LoadViewLayout extends FrameLayout {
    /**
     * 内容视图
     */
    private View contentView;
    /**
     * 加载中视图
     */
    private View loadingView;
    /**
     * 空数据视图
     */
    private View emptyView;
    /**
     * 错误视图
     */
    private View errorView;
    /**
     * 当前显示的视图
     */
    private View currentShowingView;

    /**
     * Passed to AnimationHelper on every switch; while true, switches are animated.
     */
    private boolean useAnimation = true;

    /**
     * Passed to AnimationHelper as-is; while null, AnimationHelper falls back to its fade
     * provider.
     */
    private ViewAnimProvider viewAnimProvider;

    /**
     * Every constructor ends in initView, so the built-in views exist before any child is added to
     * this layout.
     */
    public LoadViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr,defStyleRes);
        initView(context);
    }

    /**
     * 初始化
     * @param context
     */
    private void initView(Context context) {
        // Inflating with a null parent drops the root layout params of each layout, so each view
        // is added with FrameLayout's default params.
        LayoutInflater inflater = LayoutInflater.from(context);
        //错误视图
        errorView = inflater.inflate(R.layout.layout_loadview_error, null);
        // errorView is assigned before addView so that checkIsContentView recognises it as a
        // built-in view rather than taking it as content. The empty and loading views below follow
        // the same order.
        addView(errorView);
        errorView.setVisibility(View.GONE);
        //空数据视图
        emptyView = inflater.inflate(R.layout.layout_loadview_empty, null);
        addView(emptyView);
        emptyView.setVisibility(View.GONE);
        //加载视图
        loadingView = inflater.inflate(R.layout.layout_loadview_loading, null);
        addView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示加载中视图
     */
    public void showLoadingView(){
        // currentShowingView is null until a content child is added; in that case AnimationHelper
        // has nothing to hide and only shows the target.
        AnimationHelper.switchViewByAnim(useAnimation, viewAnimProvider, currentShowingView, loadingView);
        // Recorded after the switch so the next show call hides the loading view.
        currentShowingView = loadingView;
    }

    /**
     *
     *
     * 显示常规视图
     */
    public void showContentView(){
        // If no content child has been added, contentView is null, so this only hides the current
        // view and then records null as current.
        AnimationHelper.switchViewByAnim(useAnimation, viewAnimProvider, currentShowingView, contentView);
        currentShowingView = contentView;
    }

    /**
     * 显示空数据视图
     */
    public void showEmptyView(){
        AnimationHelper.switchViewByAnim(useAnimation, viewAnimProvider, currentShowingView, emptyView);
        currentShowingView = emptyView;
    }

    /**
     * 显示空数据视图,指定获取数据的点击处理
     * @param listener
     */
    public void showEmptyView(OnClickListener listener){
        // Switches first and then attaches the listener; the empty layout must contain
        // btn_empty_retry.
        showEmptyView();
        emptyView.findViewById(R.id.btn_empty_retry).setOnClickListener(listener);
    }

    /**
     * 显示空数据视图,指定显示消息及获取数据的点击处理
     * @param emptyInfo
     * @param listener
     */
    public void showEmptyView(String emptyInfo, OnClickListener listener){
        // -1 means the icon already set in the empty layout is kept.
        showEmptyView(-1, emptyInfo, listener);
    }

    /**
     * 显示空数据视图,指定显示图片、消息及获取数据的点击处理
     * @param resourceId
     * @param emptyInfo
     * @param listener
     */
    public void showEmptyView(int resourceId, String emptyInfo, OnClickListener listener){
        showEmptyView();
        TextView emptyInfoTextView = (TextView)emptyView.findViewById(R.id.empty_text);
        ImageView emptyIcon = (ImageView)emptyView.findViewById(R.id.empty_image);
        // Only a resource id other than -1 replaces the icon, but the text is always overwritten
        // with emptyInfo.
        if (resourceId != -1) {
            emptyIcon.setImageResource(resourceId);
        }
        emptyInfoTextView.setText(emptyInfo);
        emptyView.findViewById(R.id.btn_empty_retry).setOnClickListener(listener);
    }

    /**
     * 显示错误视图
     */
    private void showErrorView(){
        // The error switch with no arguments is private, so callers reach it only through
        // overloads that also set a reload listener.
        AnimationHelper.switchViewByAnim(useAnimation, viewAnimProvider, currentShowingView, errorView);
        currentShowingView = errorView;
    }

    /**
     * 显示错误视图,指定重新尝试获取数据的处理
     * @param reloadClickListener
     */
    public void showErrorView(OnClickListener reloadClickListener){
        showErrorView();
        errorView.findViewById(R.id.btn_error_retry).setOnClickListener(reloadClickListener);
    }

    /**
     * 显示错误视图,指定重新尝试获取数据的处理,包含错误信息
     * @param errorInfo
     * @param reloadListener
     */
    public void showErrorView(String errorInfo,OnClickListener reloadListener){
        showErrorView(-1, errorInfo, reloadListener);
    }

    /**
     * 显示错误视图,指定重新尝试获取数据的处理,包含图标、错误信息
     * @param resourceId
     * @param errorInfo
     * @param reloadListener
     */
    public void showErrorView(int resourceId, String errorInfo,OnClickListener reloadListener){
        showErrorView();
        TextView errorInfoTextView = (TextView)errorView.findViewById(R.id.error_text);
        ImageView errorIcon = (ImageView)errorView.findViewById(R.id.error_image);
        // As in the empty view, -1 keeps the layout's own icon while the message text is always
        // replaced.
        if (resourceId != -1) {
            errorIcon.setImageResource(resourceId);
        }
        errorInfoTextView.setText(errorInfo);
        errorView.findViewById(R.id.btn_error_retry).setOnClickListener(reloadListener);
    }

    /**
     * 判断是否是内容视图
     * @param child
     */
    private void checkIsContentView(View child) {
        //内容视图为空,表明尚未配置,当child不是错误、空数据、加载视图时,表明当前添加的是内容视图
        if (contentView == null && child != errorView && child != loadingView && child != emptyView) {
            // Only the first child that is not built in is captured. Later children are attached
            // normally, but the show methods never switch them. Content also becomes the current
            // view, so the first show call hides it.
            contentView = child;
            currentShowingView = contentView;
        }
    }

    /**
     * Each add overload, including both addViewInLayout variants, runs the content check before
     * delegating, so the first non-built-in child is captured whichever path attaches it.
     */
    @Override
    public void addView(View child) {
        checkIsContentView(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        checkIsContentView(child);
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        checkIsContentView(child);
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        checkIsContentView(child);
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        checkIsContentView(child);
        super.addView(child, width, height);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        checkIsContentView(child);
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        checkIsContentView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }
}
