// Small working replacement for the unavailable antiless TabLayout library, written from the app's calls.
package com.antiless.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app uses only setupWithViewPager, getTabAt(..).getCustomView() and getSelectedTabPosition,
 * which the served Material TabLayout provides for the androidx ViewPager.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
