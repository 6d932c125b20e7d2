/*
 * Wraps a StickyGridHeadersSimpleAdapter in an inner adapter that shows each run of items sharing
 * a header id under a full-width header row in a GridView. The inner adapter keeps a flat table of
 * grid positions, each naming an original item, the header of the group that starts at an item, or
 * a blank filler. The table is rebuilt when the wrapped data changes and when measuring finds a
 * different column count. Header cells draw across the whole grid width, and filler cells pad out
 * rows by copying the height of the cell before them. The click wrapper maps grid positions back
 * to original positions and drops clicks on headers and fillers.
 */
package com.base.util.ui.headergrdview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组网格：适配器为 StickyGridHeadersSimpleAdapter 时，每组（相邻且 getHeaderId 相同的项）
 * 前插入一行组头，组头横跨整行；组末不满一行的用空格子补齐。点击位置换回原适配器的位置。
 */
public class StickyGridHeadersGridView extends GridView {

    private HeadersAdapter headersAdapter;

    public StickyGridHeadersGridView(Context context) {
        super(context);
        // Children are not clipped, so a header cell's wider content can draw over the filler
        // cells to its right.
        setClipChildren(false);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is used as is, and headersAdapter is cleared so clicks pass positions
        // through unchanged.
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            headersAdapter = new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(headersAdapter);
        } else {
            headersAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        // The wrapper reads headersAdapter at click time, so it follows later setAdapter calls.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int real = headersAdapter == null ? position : headersAdapter.realPosition(position);
                // Headers and fillers map to -1 and are swallowed; the id already comes from the
                // wrapped adapter's getItemId for that item.
                if (real >= 0) {
                    listener.onItemClick(parent, view, real, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Row padding depends on the column count, which is known only after GridView has
        // measured; on a change, the table is rebuilt and the grid is measured again.
        if (headersAdapter != null && getNumColumns() > 0 && getNumColumns() != headersAdapter.columns) {
            headersAdapter.columns = getNumColumns();
            headersAdapter.rebuild();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** 组头格子：内容按整个网格的宽度排开，越过本格子画到同一行右边的空格子上 */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's full inner width; it is 0 before the grid has been laid out, and the cell
            // then falls back to normal measuring.
            int full = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            View child = getChildAt(0);
            if (child == null || full <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // The header is measured at the full grid width with free height, but the cell reports
            // only its own column width, so GridView keeps it in one column while the content
            // spills right over the fillers.
            child.measure(MeasureSpec.makeMeasureSpec(full, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), child.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            View child = getChildAt(0);
            if (child != null) {
                // Placed at the cell's origin with its full measured width, relying on the
                // unclipped parents to show the overflow.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /** 空格子：与同一行前一个格子一样高（网格按行末格子的底边排下一行，组头行才不被下一行盖住） */
    private class FillerCell extends View {
        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // indexOfChild resolves to the enclosing grid, so this finds the previous cell among
            // the grid's children; the fillers after a header copy the header's height, and index
            // 0 or -1 gives height 0.
            int index = indexOfChild(this);
            View before = index > 0 ? getChildAt(index - 1) : null;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), before == null ? 0 : before.getMeasuredHeight());
        }
    }

    private class HeadersAdapter extends BaseAdapter {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_FILLER = 1;
        private static final int TYPE_ITEM = 2;

        private final StickyGridHeadersSimpleAdapter delegate;
        /** 每个网格位置对应原位置；组头为 -1 - 组首项位置，空格子为 Integer.MIN_VALUE */
        private final List<Integer> positions = new ArrayList<Integer>();
        /**
         * Starts at 1 so padRow's modulo is defined before the first measure; the grid's onMeasure
         * replaces it with the real column count.
         */
        private int columns = 1;

        HeadersAdapter(StickyGridHeadersSimpleAdapter delegate) {
            this.delegate = delegate;
            // Any change to the wrapped data rebuilds the table and notifies the grid, so grid
            // positions stay in step with the original positions.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                }
            });
            build();
        }

        private void build() {
            positions.clear();
            int count = delegate.getCount();
            for (int i = 0; i < count; i++) {
                // A header starts at the first item and at every item whose header id differs from
                // the previous item's; equal ids that are not adjacent start separate groups.
                if (i == 0 || delegate.getHeaderId(i) != delegate.getHeaderId(i - 1)) {
                    // Pads before the header so it begins a row, and after it so the first item
                    // begins the next row. With 3 columns and ids A,A,A,A,B: header A, 2 fillers,
                    // items 0–3, 2 fillers, header B, 2 fillers, item 4.
                    padRow();
                    // Headers are stored as -1 - i, so item 4 becomes -5; the group's first item
                    // can be recovered, and the value never collides with the MIN_VALUE filler.
                    positions.add(-1 - i);
                    padRow();
                }
                positions.add(i);
            }
        }

        private void padRow() {
            while (positions.size() % columns != 0) {
                positions.add(Integer.MIN_VALUE);
            }
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        int realPosition(int position) {
            int p = positions.get(position);
            // Headers and fillers both give -1, which the click wrapper drops.
            return p >= 0 ? p : -1;
        }

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public Object getItem(int position) {
            int p = positions.get(position);
            return p >= 0 ? delegate.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = positions.get(position);
            return p >= 0 ? delegate.getItemId(p) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // false makes the grid ask isEnabled for each position, so headers and fillers cannot
            // be selected or clicked.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = positions.get(position);
            return p >= 0 && delegate.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            // Two own types plus one slot per wrapped type, matching the offsets used in
            // getItemViewType.
            return 2 + delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int p = positions.get(position);
            if (p == Integer.MIN_VALUE) {
                return TYPE_FILLER;
            }
            if (p < 0) {
                return TYPE_HEADER;
            }
            int type = delegate.getItemViewType(p);
            // Wrapped types are shifted up by 2, past the header and filler types;
            // IGNORE_ITEM_VIEW_TYPE is kept as is so those views are not recycled.
            return type == IGNORE_ITEM_VIEW_TYPE ? type : TYPE_ITEM + type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = positions.get(position);
            if (p == Integer.MIN_VALUE) {
                // A recycled view of the filler type is a filler, so it is returned as is.
                return convertView != null ? convertView : new FillerCell(parent.getContext());
            }
            if (p < 0) {
                // Reuses the header cell and passes its old child to the wrapped adapter for
                // recycling; the header is looked up by the group's first item.
                HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(parent.getContext());
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                View header = delegate.getHeaderView(-1 - p, old, cell);
                // The cell's child is replaced only when the wrapped adapter returned a different
                // view.
                if (header != old) {
                    cell.removeAllViews();
                    cell.addView(header);
                }
                return cell;
            }
            // Items go to the wrapped adapter with their original index, and the convertView has
            // the same shifted type.
            return delegate.getView(p, convertView, parent);
        }
    }
}
