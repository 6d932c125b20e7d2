/*
 * ListView adapter for picking one child from a list; the selected row gets a mark and a tinted
 * background. The selection is kept as a position index. Tapping another row moves it and redraws
 * the list, and getSelectedChild returns the entry at that index, or null when the index is out of
 * range. Row views are reused through a holder stored in each view's tag.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ChildEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子列表适配器
 */

public class ChildBindChildAdapter extends BaseAdapter {

    private List<ChildEntity> childList;
    /**
     * Starts at 0, so the first child counts as selected as soon as data is loaded.
     */
    private int selectedPosition = 0;

    public ChildBindChildAdapter() {
        childList = new ArrayList<>();
    }

    /**
     * Unlike setData-style methods elsewhere, a null or empty list clears the rows and still
     * notifies. selectedPosition is kept: if the new list is shorter, no row shows as selected and
     * getSelectedChild returns null.
     */
    public void setChildList(List<ChildEntity> list) {
        if (!childList.isEmpty()) {
            childList.clear();
        }
        if (null != list && !list.isEmpty()) {
            childList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Resets the selection to the first row, but only when there was data to clear.
     */
    public void clearData() {
        if (!childList.isEmpty()) {
            selectedPosition = 0;
            childList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < childList.size()) {
            return childList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its ID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildBindChildViewHolder holder;
        // A new row is inflated and its holder kept in the tag; a reused row gets its holder back
        // from the tag, so findViewById runs once per row view.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_bind_school_item, parent, false);
            holder = new ChildBindChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildBindChildViewHolder) convertView.getTag();
        }

        ChildEntity entity = childList.get(position);
        // With more than one child, the child code is appended to the name so similar names can be
        // told apart; for example, name "Li" and code "07" show as "Li07". A single child shows
        // the name only.
        if (getCount() > 1) {
            holder.tvStudentName.setText(entity.getChildName() + entity.getChildCode());
        } else {
            holder.tvStudentName.setText(entity.getChildName());
        }

        // Both branches set the mark and the background, since a reused row view keeps whatever
        // the last row gave it.
        if (selectedPosition == position) {
            holder.ivSelectedMark.setVisibility(View.VISIBLE);
            holder.layoutContent.setBackgroundColor(0xffffebc7);
        } else {
            holder.ivSelectedMark.setVisibility(View.GONE);
            holder.layoutContent.setBackgroundColor(0xffffffff);
        }

        // The listener is rebuilt on every getView, so it captures this row's current position.
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != selectedPosition) {
                    //选中的孩子不同，则通知适配器更新UI
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Checks the bounds because the stored index can outlive a shorter list.
     */
    public ChildEntity getSelectedChild() {
        if (selectedPosition >= 0 && selectedPosition < childList.size()) {
            return childList.get(selectedPosition);
        }
        return null;
    }

    public static final class ChildBindChildViewHolder {

        TextView tvStudentName;
        ImageView ivSelectedMark;
        RelativeLayout layoutContent;

        public ChildBindChildViewHolder(View root) {
            tvStudentName = root.findViewById(R.id.tv_school_name);
            ivSelectedMark = root.findViewById(R.id.iv_select_mark);
            layoutContent = root.findViewById(R.id.layout_content);
        }
    }
}
