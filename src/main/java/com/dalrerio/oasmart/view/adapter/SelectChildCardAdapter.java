/*
 * Lists daily punch records, each row showing a date and a count. Rows with a zero count switch to
 * gray backgrounds, show "未打卡" and hide the count and its unit. Other rows show "打卡", the count
 * and "次". setDataList replaces the rows and addDataList appends to them. Tapping a row passes
 * that row's punch date to the itemOnclick callback registered through setItemListerner.
 */
package com.dalrerio.oasmart.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ChildCardBean;

import java.util.ArrayList;
import java.util.List;

public class SelectChildCardAdapter extends RecyclerView.Adapter<SelectChildCardAdapter.RecommendViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * The list starts empty, so the item count is zero until data arrives.
     */
    private List<ChildCardBean.LISTBean> dataList = new ArrayList<>();
    /**
     * It must be set through setItemListerner before any row is tapped, because the click handler
     * calls it without a check.
     */
    itemOnclick itemListerner;

    public SelectChildCardAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Null or empty input is ignored, so this cannot clear rows that are already shown.
     */
    public void setDataList(List<ChildCardBean.LISTBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * New rows are appended after the existing ones, for example for a further page. Null or empty
     * input is ignored.
     */
    public void addDataList(List<ChildCardBean.LISTBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    // RecyclerView 创建视图缓存处理
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_childer_item, parent, false);
        // 6dp of top and bottom padding is added to every row at creation.
        int padding = SizeUtils.dp2px(6F);
        itemView.setPadding(0, padding, 0, padding);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, int position) {
        final ChildCardBean.LISTBean bean = dataList.get(position);
        holder.tv_time.setText(bean.getPUNCHDATE());
        // The number is turned into a string first, because setText(int) would treat it as a
        // string resource id.
        holder.tv_num.setText(bean.getNUM() + "");
        // Both branches set every background, label and visibility they touch, because recycled
        // holders keep the previous row's state.
        if (bean.getNUM() == 0) {
            holder.ll_time.setBackgroundResource(R.drawable.statics_gray_bg_style_blue);
            holder.ll_card.setBackgroundResource(R.drawable.statics_gray_bg_style_bottom);
            holder.tv_hint_one.setText("未打卡");
            holder.tv_hint_one.setTextColor(Color.parseColor("#666666"));
            holder.tv_num.setVisibility(View.GONE);
            holder.tv_hint_two.setVisibility(View.GONE);
        } else {
            holder.ll_time.setBackgroundResource(R.drawable.statics_bg_style_blue);
            holder.ll_card.setBackgroundResource(R.drawable.statics_bottom_bg_style_blue);
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_hint_two.setVisibility(View.VISIBLE);
            holder.tv_hint_one.setTextColor(Color.parseColor("#00a9f2"));
            holder.tv_hint_one.setText("打卡");
            holder.tv_hint_two.setText("次");
        }
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It reports the date string of the bean captured at bind time.
                itemListerner.setItemListerner(bean.getPUNCHDATE());
            }
        });
    }

    @Override
    public int getItemCount() {
        return getMainBodySize();
    }

    private int getMainBodySize() {
        return dataList.size();
    }


    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_time, ll_card, ll_root;
        TextView tv_time, tv_num, tv_hint_one, tv_hint_two;
        ImageView ivCover;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_time = itemView.findViewById(R.id.ll_time);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_hint_one = itemView.findViewById(R.id.tv_hint_one);
            tv_hint_two = itemView.findViewById(R.id.tv_hint_two);
            ll_card = itemView.findViewById(R.id.ll_card);
        }
    }


    /**
     * The listener must be registered before the first tap on any row.
     */
    public void setItemListerner(itemOnclick itemListerner) {
        this.itemListerner = itemListerner;
    }

    public interface itemOnclick {
        void setItemListerner(String data);
    }
}
