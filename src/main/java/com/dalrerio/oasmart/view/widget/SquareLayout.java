/*
 * A FrameLayout that takes its width from the width spec and derives its height from the ratio
 * resizeHeight:resizeWidth read from XML attributes. It then measures its children at exactly that
 * size.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrerio.oasmart.R;

/**
 * 正方形布局，宽高比例可配置
 */
public class SquareLayout extends FrameLayout {
    /**
     * The 1:1 defaults also hold for the one-argument constructor, which reads no attributes.
     */
    private int resizeWidth = 1;
    private int resizeHeight = 1;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
        // Both ratios default to 1, which gives a square.
        resizeWidth = array.getInt(R.styleable.SquareLayout_resizeWidth, 1);
        resizeHeight = array.getInt(R.styleable.SquareLayout_resizeHeight, 1);
        array.recycle();
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the same two attributes as the two-argument constructor. defStyleAttr is not
        // passed to obtainStyledAttributes, so a style cannot supply these values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
        resizeWidth = array.getInt(R.styleable.SquareLayout_resizeWidth, 1);
        resizeHeight = array.getInt(R.styleable.SquareLayout_resizeHeight, 1);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the width spec is used; its mode and the whole height spec are
        // ignored.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer math with the multiplication first: width 1080, resizeHeight 3 and resizeWidth 4
        // give 3*1080/4 = 810. resizeWidth must be non-zero, or this throws ArithmeticException.
        int height = resizeHeight * width / resizeWidth;
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Records exactly width by height as the measured size, whatever super.onMeasure stored.
        setMeasuredDimension(width, height);
    }
}
