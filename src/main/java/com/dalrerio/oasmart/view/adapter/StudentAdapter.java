package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.model.StudentEntity;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid section (vlayout) of a class's students by name; a tap tells the listener which one.
 */
public class StudentAdapter extends DelegateAdapter.Adapter<StudentAdapter.StudentViewHolder> {
    private final List<StudentEntity> students = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Replaces all students; null empties the grid.
     */
    public void setDataList(List<StudentEntity> list) {
        students.clear();
        if (list != null) {
            students.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        students.clear();
        notifyDataSetChanged();
    }

    public StudentEntity getStudent(int position) {
        return students.get(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        int space = SizeUtils.dp2px(12);
        gridLayoutHelper.setMargin(space, space, space, space);
        gridLayoutHelper.setHGap(SizeUtils.dp2px(8));
        gridLayoutHelper.setVGap(SizeUtils.dp2px(8));
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(36)));
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setBackgroundColor(Color.parseColor("#F2F2F2"));
        return new StudentViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(final StudentViewHolder holder, final int position) {
        ((TextView) holder.itemView).setText(students.get(position).getEMPNAME());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    static final class StudentViewHolder extends RecyclerView.ViewHolder {
        StudentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
