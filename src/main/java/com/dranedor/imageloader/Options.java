/*
 * Builds Universal Image Loader display options for the app's image views. Every public factory
 * starts from base(), then either builds it as is or first adds a loading placeholder or a
 * circular displayer. Each call builds a new options object, and factories with the same chain
 * produce equal settings.
 */
package com.dranedor.imageloader;

import android.graphics.Bitmap;

import com.dalrerio.oasmart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 各列表显示网络图片的 DisplayImageOptions（Universal Image Loader）
 */
public class Options {

    /**
     * One placeholder resource serves both the empty-URI case and the failed-load case. RGB_565
     * uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap memory but
     * drops alpha. considerExifParams lets rotated photos display upright.
     */
    private static DisplayImageOptions.Builder base(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** 一般列表图片 */
    public static DisplayImageOptions getListOptions() {
        return base(R.drawable.logo).build();
    }

    /** 加载过程中也显示占位图的列表图片 */
    public static DisplayImageOptions getLoadingListOptions() {
        return base(R.drawable.logo).showImageOnLoading(R.drawable.logo).build();
    }

    /** 用户头像（列表） */
    public static DisplayImageOptions getUserListOptions() {
        return base(R.drawable.userimg).showImageOnLoading(R.drawable.userimg).build();
    }

    /** 头像，圆形显示 */
    public static DisplayImageOptions getHeadImgOptions() {
        // CircleBitmapDisplayer draws the loaded bitmap clipped to a circle; this is the only
        // factory that changes the displayer.
        return base(R.drawable.userimg).showImageOnLoading(R.drawable.userimg)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    /** 直播、课程封面 */
    public static DisplayImageOptions getLiveListOptions() {
        return base(R.drawable.logo).showImageOnLoading(R.drawable.logo).build();
    }

    /** 学校图片 */
    public static DisplayImageOptions getSchoolImgOptions() {
        return base(R.drawable.logo).build();
    }

    /** 机构标志 */
    public static DisplayImageOptions getLogoOptions() {
        return base(R.drawable.logo).build();
    }

    /** 萤火虫教师头像 */
    public static DisplayImageOptions getFireFlyTeacherOptions() {
        return base(R.drawable.userimg).showImageOnLoading(R.drawable.userimg).build();
    }

    /** 资源缩略图 */
    public static DisplayImageOptions getResListOptions() {
        return base(R.drawable.logo).build();
    }
}
