/*
 * Provides one entry of a condition filter menu: a FrameLayout that inflates a name label and a
 * filter icon. When built from XML, it reads the menuName, hasMenuFilter and menuIcon attributes.
 * The name turns blue when selected and grey otherwise. The one-argument constructor reads no
 * attributes, so the label and icon keep what the layout defines.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;

/**
 * 条件筛选菜单
 */

public class FilterMenuView extends FrameLayout {
    /**
     * Name text colour when not selected; selectedColor is used when selected.
     */
    private int normalColor = Color.parseColor("#333333");
    private int selectedColor = Color.parseColor("#00a9f2");

    private String menuName;//菜单名字
    private boolean hasMenuFilter;//是否有菜单过滤按钮
    private TextView tvMenuName;
    private ImageView ivMenuFilter;
    private int menuIconRes;

    public FilterMenuView(Context context) {
        super(context);
        initView(context, null);
    }

    public FilterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);

    }

    public FilterMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public FilterMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_menu, this, true);
        tvMenuName = findViewById(R.id.tv_menu_name);
        ivMenuFilter = findViewById(R.id.iv_menu_filter);
        // Without attributes the inflated defaults stay and no TypedArray is obtained.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterMenuView);
        menuName = typedArray.getString(R.styleable.FilterMenuView_menuName);
        // The filter icon is shown unless disabled, and -1 means no icon was given.
        hasMenuFilter = typedArray.getBoolean(R.styleable.FilterMenuView_hasMenuFilter, true);
        menuIconRes = typedArray.getResourceId(R.styleable.FilterMenuView_menuIcon, -1);

        tvMenuName.setText(menuName);
        if (!hasMenuFilter) {
            ivMenuFilter.setVisibility(View.GONE);
        } else {
            // Resource ids are positive, so the -1 default leaves the layout's icon in place.
            if (menuIconRes > -1) {
                ivMenuFilter.setImageResource(menuIconRes);
            }
        }

        typedArray.recycle();
    }


    /**
     * Only the label colour changes; super.setSelected is not called, so isSelected() keeps its
     * prior value.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            tvMenuName.setTextColor(selectedColor);
        } else {
            tvMenuName.setTextColor(normalColor);
        }
    }

    /**
     * Sets the image even when hasMenuFilter hid the icon, and does not make it visible again.
     */
    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
        ivMenuFilter.setImageResource(menuIconRes);
    }
}
