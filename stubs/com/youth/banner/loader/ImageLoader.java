// Small working replacement for the unavailable Banner (1.x) library, written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner item (whatever object setImages was given) into its page's ImageView. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
