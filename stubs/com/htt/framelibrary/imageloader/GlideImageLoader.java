/*
 * Small working replacement for the unavailable com.htt.framelibrary: one-line Glide loads of an
 * image (URL, path, file, Uri or resource) into an ImageView with a placeholder shown while
 * loading and on failure.
 */
package com.htt.framelibrary.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    public static void loadImage(RequestManager requestManager, Object model, int placeholder, ImageView imageView) {
        loadImage(requestManager, model, placeholder, placeholder, false, imageView);
    }

    /**
     * @param crossFade whether the image fades in over the placeholder; false swaps it in at once
     */
    public static void loadImage(RequestManager requestManager, Object model, int placeholder, int error,
                                 boolean crossFade, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (crossFade) {
            requestManager.load(model).apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            requestManager.load(model).apply(options).into(imageView);
        }
    }

    /**
     * The same load with animation off: an animated image (GIF) shows its first frame only.
     */
    public static void loadImageFalse(RequestManager requestManager, Object model, int placeholder, ImageView imageView) {
        requestManager.load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate())
                .into(imageView);
    }

    /**
     * Decodes to a Bitmap, for views that draw only bitmaps (round and circle image views).
     */
    public static void loadBitmap(RequestManager requestManager, Object model, int placeholder, ImageView imageView) {
        requestManager.asBitmap().load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
