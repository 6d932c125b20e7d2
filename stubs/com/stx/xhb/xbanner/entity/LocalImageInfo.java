// Small working replacement for the unavailable XBanner library, written from the app's calls.
package com.stx.xhb.xbanner.entity;

/** A banner item that is a drawable resource of the app. */
public class LocalImageInfo {

    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    /** The resource id, as a model Glide can load. */
    public Object getXBannerUrl() {
        return bannerRes;
    }
}
