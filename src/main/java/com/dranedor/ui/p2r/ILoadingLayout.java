/*
 * Declares the setters a pull-to-refresh loading view offers. There is one label for each stage:
 * pulled but not far enough, pulled far enough to release, and refreshing. It also sets a
 * last-updated label, the loading drawable and the typeface of its text.
 */
package com.dranedor.ui.p2r;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The abstract modifiers here change nothing, since every interface and interface method is
 * implicitly abstract.
 */
public abstract interface ILoadingLayout
{

    /**
     * Set the label showing when the content was last updated
     * 
     * @param label - CharSequence to display
     */
    public abstract void setLastUpdatedLabel(CharSequence label);

    /**
     * Set Drawable to display
     * 
     * @param drawable - Drawable object
     */
    public abstract void setLoadingDrawable(Drawable drawable);

    /**
     * Set the label shown when user has pulled but not fully (enough to
     * refresh)
     * 
     * @param pullLabel - CharSequence to display
     */
    public abstract void setPullLabel(CharSequence pullLabel);

    /**
     * Set the label shown when the user had pulled and then released, and
     * PullToRefresh is executing your OnRefreshListener.
     * 
     * @param refreshingLabel - CharSequence to display
     */
    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the label shown when user has pulled down enough to refresh
     * 
     * @param releaseLabel - CharSequence to display
     */
    public abstract void setReleaseLabel(CharSequence releaseLabel);

    /**
     * Set the typeface for the text item
     * 
     * @param typeface - Typeface object
     */
    public abstract void setTextTypeface(Typeface typeface);
}
