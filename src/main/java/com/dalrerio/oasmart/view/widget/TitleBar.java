/*
 * A Toolbar that inflates its own content layout and routes its setters to those child views
 * instead of the Toolbar's built-in title and menu. The content layout holds a back area with an
 * icon, a title, a drop icon, a status-bar view, and a right menu with one text item and two image
 * items. Every constructor calls addContentView, which caches the child references that all other
 * methods depend on. Right-side setters first make their target visible through setShowMenuView.
 * Click listeners are attached through RxClickUtil.handleViewClick.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RxClickUtil;

/**
 * TitleBar统一处理了各个页面基本相同的样式和属性，主要特点是：
 * [1]左边的返回键默认显示。
 * [2]标题居中。
 * [3]右边可配置图片或者文字。
 * 等其他一些较少使用的特性。
 */
public class TitleBar extends Toolbar {
    private ImageView mBackButton;//返回按钮
    private FrameLayout layoutBack;//返回按钮的布局
    private TextView mTitleView;//顶部标题
    private ImageView iv_drow;//水滴向下
    private View statusBar;
    private LinearLayout titleBarRightMenu;//右侧布局
    private TextView titleBarRightTextMenu;//右侧的文字按钮
    private ImageView titleBarRightImageMenu;//右侧的图片按钮
    private ImageView titleBarRightImageMenuOne;//右侧的图片按钮第二张

    public TitleBar(Context context) {
        super(context);
        addContentView(context);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addContentView(context);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addContentView(context);
    }

    /**
     * 隐藏titleBar的返回ICON等
     */
    public void hideTitleBarBack(boolean isHide) {
        // Acts on the icon only; the surrounding layoutBack keeps its visibility, unlike in
        // hideBack.
        if (isHide) {
            mBackButton.setVisibility(View.GONE);
        } else {
            mBackButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加标题布局
     */
    public void addContentView(Context context) {
        setTitle("");//去除默认标题
        hideOverflowMenu();//去掉menu默认的三个点
        // Inflated with a null root, so the layout's root LayoutParams are dropped and the
        // MATCH_PARENT params on the next line size it instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_title_bar_content, null);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every lookup searches contentView, so these ids must exist in layout_title_bar_content.
        // For a missing id findViewById returns null, and the setter that uses that field throws
        // NullPointerException.
        mBackButton = contentView.findViewById(R.id.back_button);
        layoutBack = contentView.findViewById(R.id.layout_back);
        mTitleView = contentView.findViewById(R.id.tv_title);
        iv_drow = contentView.findViewById(R.id.iv_drow);
        statusBar = contentView.findViewById(R.id.status_bar);
        // 右侧
        titleBarRightMenu = contentView.findViewById(R.id.layout_right_menu);
        titleBarRightTextMenu = contentView.findViewById(R.id.titlebar_right_text_item);
        titleBarRightImageMenu = contentView.findViewById(R.id.titlebar_right_image_item);
        titleBarRightImageMenuOne = contentView.findViewById(R.id.titlebar_right_image_item_one);
    }

    /**
     * 设置title 文本
     *
     * @param title 文本
     */
    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    /**
     * 设置标题下面的水滴
     */
    public void setTitleShowDrow() {
        iv_drow.setVisibility(View.VISIBLE);
    }


    /**
     * 获得title 文本
     */
    public String getTitleText() {
        // Reads the custom title view, not Toolbar.getTitle(), which addContentView set to an
        // empty string.
        return mTitleView.getText().toString();
    }

    /**
     * 设置title 字体颜色
     *
     * @param color 颜色
     */
    @Override
    public void setTitleTextColor(int color) {
        // Overrides the Toolbar method so the color goes to the custom title view rather than the
        // Toolbar's own emptied title.
        mTitleView.setTextColor(color);
    }

    /**
     * 设置title 大小
     *
     * @param sp sp值
     */
    public void setTitleTextSize(float sp) {
        // TextView.setTextSize(float) treats the value as sp.
        mTitleView.setTextSize(sp);
    }

    /**
     * 设置返回按钮ICON
     *
     * @param resId 资源id
     */
    public void setBackIcon(@DrawableRes int resId) {
        mBackButton.setImageResource(resId);
    }

    /**
     * 隐藏返回按钮内边距，让返回按钮靠左
     */
    public void hideBackIconPadding() {
        // Left padding becomes 0. Top, right and bottom are taken from mBackButton's position
        // inside layoutBack, not from layoutBack's current padding. For example, a button at top
        // 8, right 48 and bottom 56 gives padding (0, 8, 48, 56). These positions are 0 until
        // layout has run.
        layoutBack.setPadding(0, mBackButton.getTop(), mBackButton.getRight(), mBackButton.getBottom());
    }


    /**
     * 设置返回按钮的点击事件
     *
     * @param onClickListener View.OnClickListener
     */
    public void setOnClickBackListener(OnClickListener onClickListener) {
        // The listener goes on layoutBack, the whole back area, not on the icon itself.
        RxClickUtil.handleViewClick(layoutBack, onClickListener);
    }

    /**
     * 设置右侧添加文字按钮点击事件
     *
     * @param onClickListener View.OnClickListener
     */
    public void setOnClickRightListener(OnClickListener onClickListener) {
        // The listener covers the whole right menu container, not just the text item inside it.
        titleBarRightMenu.setClickable(true);
        RxClickUtil.handleViewClick(titleBarRightMenu, onClickListener);
    }

    /**
     * 设置右侧图片点击事件
     *
     * @param onClickListener View.OnClickListener
     */
    public void setOnClickRightImageListener(OnClickListener onClickListener) {
        // Only the first image item gets a listener here; titleBarRightImageMenuOne is not wired.
        titleBarRightImageMenu.setClickable(true);
        RxClickUtil.handleViewClick(titleBarRightImageMenu, onClickListener);
    }

    public View getTitleBarRightMenu() {
        return titleBarRightMenu;
    }

    /**
     * 隐藏左侧按钮
     */
    public void hideBack() {
        // Hides the whole back area, including its click target, whereas goneBackButton hides only
        // the icon.
        layoutBack.setVisibility(GONE);
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton() {
        mBackButton.setVisibility(VISIBLE);
    }

    /**
     * 隐藏返回按钮
     */
    public void goneBackButton() {
        mBackButton.setVisibility(GONE);
    }

    /**
     * 设置规定的菜单按钮时候显示隐藏
     *
     * @param view view
     * @param flag 是否显示菜单按钮
     */
    private void setShowMenuView(View view, boolean flag) {
        if (flag) {
            // Visibility is compared first, so repeated calls leave an already matching view
            // untouched.
            if (view.getVisibility() != VISIBLE) view.setVisibility(VISIBLE);
        } else {
            if (view.getVisibility() != GONE) view.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧文字大小
     *
     * @param px 像素值
     */
    public void setRightTextSize(float px) {
        // Despite the parameter name, TextView.setTextSize(float) interprets the value as sp, not
        // pixels.
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setTextSize(px);
    }

    /**
     * 设置右侧文字颜色
     *
     * @param color 颜色
     */
    public void setRightTextColor(@ColorInt int color) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setTextColor(color);
    }

    /**
     * 设置右侧文字
     *
     * @param title 文字
     */
    public void setRightText(String title) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setText(title);
    }

    /**
     * 获得右侧文字TextView
     *
     * @return TextView
     */
    public TextView getRightTextView() {
        // Getting the view also reveals it, so callers receive a visible TextView even before any
        // text is set.
        setShowMenuView(titleBarRightTextMenu, true);
        return titleBarRightTextMenu;
    }

    /**
     * 设置右侧图片
     *
     * @param resId 图片id资源
     */
    public void setRightImageResource(@DrawableRes int resId) {
        // Each image item is revealed on its own; setting one never hides the other.
        setShowMenuView(titleBarRightImageMenu, true);
        titleBarRightImageMenu.setImageResource(resId);
    }

    /**
     * 设置右侧第二张的图片
     *
     * @param resId 图片id资源
     */
    public void setRightImageOneResource(@DrawableRes int resId) {
        setShowMenuView(titleBarRightImageMenuOne, true);
        titleBarRightImageMenuOne.setImageResource(resId);
    }

    /**
     * 获得右侧图片按钮并显示
     *
     * @return ImageView
     */
    public ImageView getRightImageView() {
        setShowMenuView(titleBarRightImageMenu, true);
        return titleBarRightImageMenu;
    }

    /**
     * 隐藏内边距，让返回按钮和右边的控件靠边
     */
    public void hideHorizontalPadding() {
        // Searched from the Toolbar itself; the id must be in the inflated content layout, or
        // contentContainer is null.
        ViewGroup contentContainer = findViewById(R.id.layout_toolbar_content);
        // Left and right padding become 0. Top and bottom keep the container's current padding.
        contentContainer.setPadding(0, contentContainer.getPaddingTop(), 0, contentContainer.getPaddingBottom());
    }

    /**
     * 设置title的显示或隐藏
     * 为何设置这个方法：
     * 为了让title靠左而不居中时不影响其他控件布局。
     *
     * @param visible
     */
    public void setTitleVisiblity(boolean visible) {
        if (visible) {
            mTitleView.setVisibility(VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
        }
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    /**
     * 设置状态栏高度，当前不做处理
     *
     * @param statusBarHeight 状态栏的高度
     */
    public void setStatusBarHeight(int statusBarHeight) {
    }
}
