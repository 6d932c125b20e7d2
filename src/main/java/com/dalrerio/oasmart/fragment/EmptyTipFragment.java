/*
 * Placeholder page whose whole view is one gray, centered TextView showing the subclass's tip
 * text. Subclasses supply only tip(), which is read each time the view is created.
 */
package com.dalrerio.oasmart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 收藏、订单各分类页：没有可显示的内容，只居中显示提示文字。
 */
abstract class EmptyTipFragment extends Fragment {

    /** 提示文字 */
    protected abstract String tip();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(tip());
        return view;
    }
}
