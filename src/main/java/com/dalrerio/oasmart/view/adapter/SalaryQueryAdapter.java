/*
 * Lists salary records with a title, the real salary, and the publish date and time, plus a
 * breakdown built from a detail string. onBindViewHolder turns DETAILCONTENT into name/value pairs
 * and inflates one child row per pair into the holder's salary layout. It removes the children
 * left by a previous bind first, because holders are recycled between records.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.SalaryQueryEntity;

import java.util.ArrayList;
import java.util.List;

public class SalaryQueryAdapter extends RecyclerView.Adapter<SalaryQueryAdapter.SalaryQueryViewHolder> {

    private List<SalaryQueryEntity> dataList = new ArrayList<>();

    public void setDataList(List<SalaryQueryEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<SalaryQueryEntity> list) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public SalaryQueryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_salary_query_item, parent, false);
        return new SalaryQueryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SalaryQueryViewHolder holder, int position) {
        SalaryQueryEntity salaryQueryEntity = dataList.get(position);
        holder.tvSalaryTitle.setText(salaryQueryEntity.getTITLE());
        long realSalary = salaryQueryEntity.getREALSALARY();
        // Integer division by 100 drops any remainder, so a REALSALARY of 123456 is shown as
        // "1234".
        holder.tvRealSalary.setText(String.valueOf(realSalary / 100L));
        holder.tvSalaryDate.setText(salaryQueryEntity.getPUBLISHDATE());
        holder.tvSalaryTime.setText(salaryQueryEntity.getPUBLISHTIME());

        if (!TextUtils.isEmpty(salaryQueryEntity.getDETAILCONTENT())) {
            holder.layoutSalary.setVisibility(View.VISIBLE);

            // ASCII ";" and ":" are converted to their full-width forms so one split handles both
            // styles. For example, "Base:3000;Bonus：500" becomes the entries "Base：3000" and
            // "Bonus：500".
            String detailString = salaryQueryEntity.getDETAILCONTENT().replaceAll(";", "；").replaceAll(":", "：");
            String[] details = detailString.split("；");
            View[] views = null;
            // A recycled holder still holds the previous record's rows, and keeping them would
            // stack two breakdowns together.
            if (holder.layoutSalary.getChildCount() > 0) {
                holder.layoutSalary.removeAllViews();
            }

            Context context = holder.itemView.getContext();
            if (details != null) {
                for (int i = 0; i < details.length; i++) {
                    views = new View[details.length];
                    views[i] = LayoutInflater.from(context).inflate(R.layout.layout_salary_item, null);
                    TextView salaryName = views[i].findViewById(R.id.salaryname);
                    TextView salaryDetal = views[i].findViewById(R.id.salarydetal);
                    // Each entry is split on the full-width colon. Entries with fewer than two
                    // parts keep the inflated default texts, and parts after the second are
                    // dropped, so "A：B：C" shows A and B.
                    String[] salart = details[i].split("：");
                    if (salart != null && salart.length >= 2) {
                        String name = salart[0];
                        if (name != null && !name.isEmpty()) {
                            salaryName.setText(salart[0]);
                        }
                        String sal = salart[1];
                        if (sal != null && !sal.isEmpty()) {
                            salaryDetal.setText(salart[1]);
                        }
                    }
                    // Each child row's id is its index, running from 0 to the entry count minus
                    // one.
                    views[i].setId(i);
                    holder.layoutSalary.addView(views[i]);
                }
            } else {
                holder.layoutSalary.setVisibility(View.GONE);
            }
        } else {
            // With no detail text, the old rows are removed and the section is hidden, so nothing
            // from a recycled record remains visible.
            if (holder.layoutSalary.getChildCount() > 0) {
                holder.layoutSalary.removeAllViews();
            }
            holder.layoutSalary.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class SalaryQueryViewHolder extends RecyclerView.ViewHolder {

        TextView tvSalaryTitle;

        TextView tvRealSalary;

        TextView tvSalaryDate;

        TextView tvSalaryTime;

        LinearLayout layoutSalary;

        public SalaryQueryViewHolder(View itemView) {
            super(itemView);
            tvSalaryTitle = itemView.findViewById(R.id.salarytitle);
            tvRealSalary = itemView.findViewById(R.id.realsalary);
            tvSalaryDate = itemView.findViewById(R.id.salarydate);
            tvSalaryTime = itemView.findViewById(R.id.salarytime);
            layoutSalary = itemView.findViewById(R.id.salary_layout);
        }
    }
}
