/*
 * Third guide page, showing the guide_three image across the whole page.
 */
package com.dalrerio.oasmart.fragment;

import com.dalrerio.oasmart.R;

public class GuideFragment3 extends GuideFragment {

    @Override
    protected int imageRes() {
        return R.mipmap.guide_three;
    }
}
