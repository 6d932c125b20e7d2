/*
 * Shows physical-health measurement records in a RecyclerView, one inflated item row per record.
 * Callers replace the whole list with setDataList or append a page with addDataList.
 * onBindViewHolder then writes the height, weight, both eye readings, and the survey date and
 * source of the record at each position into the row's five text views, which the view holder
 * looks up once when the row is created.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.PhysicalHealthEntity;

import java.util.ArrayList;
import java.util.List;

public class PhysicalHealthRecordAdapter extends RecyclerView.Adapter<PhysicalHealthRecordAdapter.PhysicalHealthRecordViewHolder> {

    private List<PhysicalHealthEntity> dataList = new ArrayList<>();

    @Override
    public PhysicalHealthRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params from
        // the RecyclerView and leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_physical_health_record_item, parent, false);
        return new PhysicalHealthRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhysicalHealthRecordViewHolder holder, int position) {
        PhysicalHealthEntity entity = dataList.get(position);
        holder.tvMeasuredHeight.setText("身高: " + entity.getHeight() + "cm");
        holder.tvMeasuredWeight.setText("体重: " + entity.getWeight() + "kg");
        holder.tvMeasuredLeftEye.setText("左眼视力: " + entity.getLeftEye());
        holder.tvMeasuredRightEye.setText("右眼视力: " + entity.getRightEye());
        // Origin code 1 selects the first source label; any other value, including 0, shows the
        // second.
        holder.tvMeasuredInfo.setText("体测时间: " + entity.getSurveyDate() + "    数据来源: " + (entity.getOrigin() == 1 ? "学校":"家长"));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<PhysicalHealthEntity> list) {
        // A null or empty list is ignored, so the rows already shown stay on screen instead of
        // being cleared.
        if (list != null && !list.isEmpty()) {
            if (!dataList.isEmpty()) dataList.clear();

            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<PhysicalHealthEntity> list) {
        if (list != null && !list.isEmpty()) {
            int startNum = dataList.size();
            dataList.addAll(list);
            // Only the appended range is reported: with 10 rows held and 5 added, rows 10 to 14
            // are announced as inserted, so existing rows are not rebound.
            notifyItemRangeInserted(startNum, list.size());
        }
    }

    public final static class PhysicalHealthRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvMeasuredHeight;
        TextView tvMeasuredWeight;
        TextView tvMeasuredLeftEye;
        TextView tvMeasuredRightEye;
        TextView tvMeasuredInfo;

        public PhysicalHealthRecordViewHolder(View View) {
            super(View);
            tvMeasuredHeight = View.findViewById(R.id.tv_measured_height);
            tvMeasuredWeight = View.findViewById(R.id.tv_measured_weight);
            tvMeasuredLeftEye = View.findViewById(R.id.tv_measured_left_eye);
            tvMeasuredRightEye = View.findViewById(R.id.tv_measured_right_eye);
            tvMeasuredInfo = View.findViewById(R.id.tv_measured_info);
        }
    }
}
