// Small working replacement for the unavailable Banner (1.x) library, written from the app's calls.
package com.youth.banner.listener;

/** Told which page (0-based, in the order of setImages) was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
