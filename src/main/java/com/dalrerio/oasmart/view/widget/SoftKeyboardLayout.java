/*
 * Hosts the view inflated from layout_softkey_board on top of AutoHeightLayout and passes
 * soft-keyboard events to the FuncLayout found in it. Keyboard height changes from the base class,
 * and calls to setFuncLayoutHeight, both go to funcLayout.updateHeight. Closing the keyboard hides
 * all func views. Popping the keyboard shows the FuncLayout only if setShowFuncLayout(true) was
 * called beforehand. Every constructor calls initView right after super, and initView assigns
 * funcLayout, which every other method dereferences.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.FuncLayout;
import com.htt.framelibrary.log.KLog;

/**
 * 一上一下结构的布局，底部的键盘布局会随着软件盘输入法的改变而改变
 */
public class SoftKeyboardLayout extends AutoHeightLayout {
    private FuncLayout funcLayout;
    /**
     * False by default, so OnSoftPop leaves the FuncLayout's visibility unchanged until
     * setShowFuncLayout(true) is called.
     */
    private boolean isShowFuncLayout = false;

    public SoftKeyboardLayout(Context context) {
        super(context);
        initView(context);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 更新键盘高度
     *
     * @param height
     */
    public void setFuncLayoutHeight(int height) {
        funcLayout.updateHeight(height);
    }

    public void setShowFuncLayout(boolean isShowFuncLayout) {
        this.isShowFuncLayout = isShowFuncLayout;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        KLog.i("height:" + height);
        funcLayout.updateHeight(height);
    }

    private void initView(Context context) {
        // Inflates with this view as parent, so the layout's views are attached here and the
        // findViewById on the next line can reach layout_function.
        View.inflate(context, R.layout.layout_softkey_board, this);
        funcLayout = findViewById(R.id.layout_function);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        KLog.i("键盘关闭");
        funcLayout.hideAllFuncView();
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        KLog.i("键盘打开:" + height);
        // This only ever shows the layout; a false flag does not hide a layout that is already
        // visible.
        if (isShowFuncLayout)
            funcLayout.setVisibility(true);
    }
}
