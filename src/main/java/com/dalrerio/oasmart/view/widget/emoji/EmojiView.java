/*
 * Lays out the emoji list from EmojiDisplay in a seven-column grid, with one extra cell at the end
 * for delete. Each cell is a TextView that shows the picture, or the name when there is no
 * picture. A click passes the cell's emoji, or null for the delete cell, to the listener held by
 * the outer view.
 */
package com.dalrerio.oasmart.view.widget.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The emoji panel: every emoji in a grid, then a delete key. A tap tells the listener which emoji
 * to insert, or that the character before the cursor is to be deleted.
 */
public class EmojiView extends RecyclerView {
    private static final int SPAN_COUNT = 7;

    public interface OnHandleEmojiListener {
        /**
         * isDelete true: the delete key (emoji is null); else emoji was picked.
         */
        void onHandleEmoji(boolean isDelete, EmojiEntity emoji);
    }

    private final List<EmojiEntity> emojiList;
    private OnHandleEmojiListener onHandleEmojiListener;

    public EmojiView(Context context) {
        super(context);
        // Read once here, so the panel's contents do not change after construction.
        emojiList = EmojiDisplay.getEmojiList(context);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setAdapter(new EmojiAdapter());
    }

    public void setOnHandleEmojiListener(OnHandleEmojiListener listener) {
        this.onHandleEmojiListener = listener;
    }

    private class EmojiAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // One more than the list, because the last position is the delete key.
            return emojiList.size() + 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            // Rows are a fixed 44dp high, and each cell's width fills its grid column.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and cannot
            // be created directly.
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView cell = (TextView) holder.itemView;
            // Any position past the list, which is only the last one, binds as the delete key.
            final EmojiEntity emoji = position < emojiList.size() ? emojiList.get(position) : null;
            if (emoji == null) {
                // Each branch sets both the text and the drawable, because a recycled cell keeps
                // whatever its last binding left.
                cell.setText("");
                cell.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_input_delete, 0, 0);
            } else if (emoji.getResId() != 0) {
                cell.setText("");
                cell.setCompoundDrawablesWithIntrinsicBounds(0, emoji.getResId(), 0, 0);
            } else {
                cell.setText(emoji.getEmojiStr());
                cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so it may be set after the grid is
                    // shown; with none set, taps do nothing.
                    if (onHandleEmojiListener != null) {
                        onHandleEmojiListener.onHandleEmoji(emoji == null, emoji);
                    }
                }
            });
        }
    }
}
