/*
 * Lists schools in a RecyclerView with one school selected at a time, tracked by position. The
 * selection starts at 0, so the first school counts as chosen as soon as any data is present. A
 * tap on another row moves the selection and refreshes only the old and new rows. setSchoolList
 * replaces the contents, clearData empties the list and resets the selection, and getSelectedItem
 * returns the selected school or null when there is none.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子绑定——选择学校
 */
public class ChildBindSchoolAdapter extends RecyclerView.Adapter<ChildBindSchoolAdapter.ChildBindSchoolViewHolder> {

    private List<SchoolEntity> schoolList;

    private int selectedPosition;

    public ChildBindSchoolAdapter() {
        this.selectedPosition = 0;
        this.schoolList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ChildBindSchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_bind_school_item, parent, false);
        return new ChildBindSchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChildBindSchoolViewHolder holder, final int position) {
        SchoolEntity schoolEntity = schoolList.get(position);
        holder.tvSchoolName.setText(schoolEntity.getOrgName());
        // Both branches set the mark and the background, so recycled rows do not keep the look of
        // the row they showed before.
        if (selectedPosition == position) {
            holder.ivSelectedMark.setVisibility(View.VISIBLE);
            holder.layoutContent.setBackgroundColor(0xFFFFEBC7);
        } else {
            holder.ivSelectedMark.setVisibility(View.GONE);
            holder.layoutContent.setBackgroundColor(Color.WHITE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two rows whose state changes are refreshed. For example, moving from
                // row 0 to row 3 rebinds rows 0 and 3 and leaves the rest as they are.
                if (position != selectedPosition) {
                    int oldSelectedPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldSelectedPosition);
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return schoolList.size();
    }


    /**
     * 设置学校列表数据
     * @param list 学校列表
     */
    public void setSchoolList(List<SchoolEntity> list) {
        // Contents are replaced inside the adapter's own list. selectedPosition is left as it was,
        // so the new list keeps the same selected index.
        if (!this.schoolList.isEmpty()) {
            this.schoolList.clear();
        }
        if (list != null && !list.isEmpty()) {
            this.schoolList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the list is already empty, and then selectedPosition also stays unchanged.
     */
    public void clearData() {
        if (!this.schoolList.isEmpty()) {
            this.selectedPosition = 0;
            this.schoolList.clear();
            notifyDataSetChanged();
        }
    }

    public SchoolEntity getSelectedItem() {
        // The range check covers a selection left over from an earlier, longer list. For example,
        // selectedPosition 5 with a new list of 3 schools yields null.
        if (!schoolList.isEmpty()
                && selectedPosition >= 0 && selectedPosition < schoolList.size()) {
            return schoolList.get(selectedPosition);
        }
        return null;
    }

    public static final class ChildBindSchoolViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchoolName;
        ImageView ivSelectedMark;
        RelativeLayout layoutContent;

        public ChildBindSchoolViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSchoolName = itemView.findViewById(R.id.tv_school_name);
            ivSelectedMark = itemView.findViewById(R.id.iv_select_mark);
            layoutContent = itemView.findViewById(R.id.layout_content);
        }
    }
}
