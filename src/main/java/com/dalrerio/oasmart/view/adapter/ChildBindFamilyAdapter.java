/*
 * Shows a fixed set of family choices, read from a string array resource, as a single-choice list
 * for a classic AdapterView. The selection is a position that starts at 0, so the first entry
 * counts as selected until the user taps another. getView paints the selected row with its own
 * background, check mark and text color. A tap on another row moves the selection and redraws the
 * whole list, and getSelectedItem returns the chosen string.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;

/**
 * 孩子绑定——选择家庭
 */
public class ChildBindFamilyAdapter extends BaseAdapter {

    private String[] familyArrays;

    /**
     * Index into familyArrays, starting at 0, so the array needs at least one entry for
     * getSelectedItem to return a value.
     */
    private int selectedPosition = 0;

    public ChildBindFamilyAdapter(Context context) {
        familyArrays = context.getResources().getStringArray(R.array.child_family);
        this.selectedPosition = 0;
    }

    @Override
    public int getCount() {
        return familyArrays.length;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position >= 0 && position < familyArrays.length) ? familyArrays[position] : null;
    }

    public String getSelectedItem() {
        return familyArrays[selectedPosition];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildBindFamilyViewHolder holder = null;
        // Standard view recycling: a row is inflated only when no recycled view is passed in. The
        // holder is stored as the view's tag, so each view looks up its children once.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_bind_invite_family_item, parent, false);
            holder = new ChildBindFamilyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildBindFamilyViewHolder) convertView.getTag();
        }
        holder.tvItem.setText(familyArrays[position]);
        // Both branches set every styled property, so a recycled view that showed the selected
        // entry is fully reset when it now shows an unselected one.
        if (selectedPosition == position) {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_child_bind_invite_family_selected);
            holder.ivSelectedMark.setVisibility(View.VISIBLE);
            holder.tvItem.setTextColor(0xFFFF9200);
        } else {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_child_bind_invite_family_normal);
            holder.ivSelectedMark.setVisibility(View.GONE);
            holder.tvItem.setTextColor(0xFF333333);
        }

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every getView call, so it captures the position the
                // view currently shows.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public static final class ChildBindFamilyViewHolder {

        TextView tvItem;
        ImageView ivSelectedMark;
        FrameLayout layoutItem;

        public ChildBindFamilyViewHolder(View itemView) {
            this.tvItem = itemView.findViewById(R.id.tv_item);
            this.ivSelectedMark = itemView.findViewById(R.id.tipselected);
            this.layoutItem = itemView.findViewById(R.id.layout_family_content);
        }
    }
}
