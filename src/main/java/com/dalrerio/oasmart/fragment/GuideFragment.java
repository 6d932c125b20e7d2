/*
 * One guide page built as a single ImageView that center-crops the subclass's image to fill the
 * page, cutting off edges rather than letterboxing when the proportions differ.
 */
package com.dalrerio.oasmart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页中的一页：整页一张图
 */
abstract class GuideFragment extends Fragment {

    /** 本页的图片 */
    protected abstract int imageRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imageRes());
        return image;
    }
}
