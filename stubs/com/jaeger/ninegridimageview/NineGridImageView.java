// Small working replacement for the unavailable NineGridImageView library, written from the app's calls.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine images in a grid of square cells: one image alone at the single image size
 * (or the full width if none is set), four as two by two, others three to a row.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX = 9;

    private final int gap;
    private int singleImgSize;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private int columns = 3;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gap is fixed at 4dp and no layout attributes are read here, unlike the library,
        // where app:imgGap, app:showStyle and app:singleImgSize set the gap, grid style and single
        // image size from XML.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setSingleImgSize(int size) {
        singleImgSize = size;
    }

    /** Shows the first nine items of the list, reusing the cells already made. */
    public void setImagesData(final List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        int count = Math.min(data.size(), MAX);
        if (count == 0 || adapter == null) {
            removeAllViews();
            return;
        }
        columns = count == 4 ? 2 : Math.min(count, 3);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            final ImageView cell = adapter.generateImageView(getContext());
            final int index = getChildCount();
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), cell, index, data);
                }
            });
            addView(cell, generateDefaultLayoutParams());
        }
        for (int i = 0; i < count; i++) {
            adapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), data.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int rows = (count + columns - 1) / columns;
        if (count == 1) {
            cellSize = singleImgSize > 0 ? Math.min(singleImgSize, width) : width;
        } else {
            cellSize = (width - gap * 2) / 3;
        }
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cellSize, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
