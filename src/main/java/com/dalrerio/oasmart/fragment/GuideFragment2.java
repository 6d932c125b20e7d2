/*
 * Second guide page, showing the guide_two image across the whole page.
 */
package com.dalrerio.oasmart.fragment;

import com.dalrerio.oasmart.R;

public class GuideFragment2 extends GuideFragment {

    @Override
    protected int imageRes() {
        return R.mipmap.guide_two;
    }
}
