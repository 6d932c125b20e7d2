// Small working replacement for the unavailable RichText library, written from the app's calls.
package com.zzhoujay.richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows HTML in a TextView through android.text.Html: formatting and links work, and each
 * &lt;img&gt; is loaded with Glide and fitted to the TextView's width once it arrives.
 */
public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public void into(final TextView textView) {
        Html.ImageGetter images = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final ImageHolder holder = new ImageHolder();
                Glide.with(textView).load(source).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        int width = resource.getIntrinsicWidth(), height = resource.getIntrinsicHeight();
                        if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        resource.setBounds(0, 0, width, height);
                        holder.image = resource;
                        holder.setBounds(0, 0, width, height);
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                return holder;
            }
        };
        Spanned text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, images, null)
                : Html.fromHtml(html, images, null);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Stands in the text for an image until Glide has loaded it. */
    private static class ImageHolder extends Drawable {
        Drawable image;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
