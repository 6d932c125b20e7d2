/*
 * Draws one string of glyph text centred in its bounds and sized to their height; the setters
 * change the text, colour, alpha or filter on the one shared Paint and each asks for a redraw.
 */
package com.dranedor.ui.print;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 把一个字形文字居中画满边界的图标
 */
public class PrintDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because the setter turns null into an empty string, so draw's toString never
     * meets null.
     */
    private CharSequence iconText = "";

    public PrintDrawable() {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIconText(CharSequence iconText) {
        this.iconText = iconText == null ? "" : iconText;
        invalidateSelf();
    }

    public void setIconColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The text size equals the bounds' height in pixels, so the glyph grows with whatever size
        // the host gives the drawable.
        paint.setTextSize(bounds.height());
        String text = iconText.toString();
        // Baseline that centres the glyph vertically: ascent is negative, so with ascent -80,
        // descent 20 and centre 50 the baseline is 50 - (-60)/2 = 80.
        float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent because only the glyph's pixels are painted and the rest of the
        // bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
