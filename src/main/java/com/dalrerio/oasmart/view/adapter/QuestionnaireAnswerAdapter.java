/*
 * A vlayout delegate adapter that shows questionnaire answers as a four-column grid of cards, each
 * with the person's name and the BEFORE text, reusing the student item layout. Rows arrive through
 * setDataList or addDataList. DelegateAdapter calls onCreateLayoutHelper to get the grid helper
 * that places this adapter's items.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.QuestionnaireAnswerEntity;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireAnswerAdapter extends DelegateAdapter.Adapter<QuestionnaireAnswerAdapter.QuestionnaireAnswerViewHolder> {

    private List<QuestionnaireAnswerEntity> dataList = new ArrayList<>();

    /**
     * Replaces the contents only for a non-empty list; null or empty input keeps the existing
     * answers, so the grid is never cleared here.
     */
    public void setDataList(List<QuestionnaireAnswerEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<QuestionnaireAnswerEntity> list) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Uses four columns. 12dp is converted once to pixels and used for both the vertical gap
        // and all four outer margins. With auto-expand off, items in a partly filled last row keep
        // their single-column width.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        int margin = SizeUtils.dp2px(12);
        layoutHelper.setVGap(margin);
        layoutHelper.setMargin(margin, margin, margin, margin);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @Override
    public QuestionnaireAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
        return new QuestionnaireAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionnaireAnswerViewHolder holder, int position) {
        // Only the name and time are set; ivHead keeps whatever image the inflated layout gives
        // it.
        QuestionnaireAnswerEntity questionnaireAnswerEntity = dataList.get(position);
        holder.tvName.setText(questionnaireAnswerEntity.getPERSONNAME());
        holder.tvTime.setText(questionnaireAnswerEntity.getBEFORE());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class QuestionnaireAnswerViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;

        TextView tvName;

        TextView tvTime;

        public QuestionnaireAnswerViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
