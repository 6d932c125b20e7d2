/*
 * Shows a list of FansBean.LISTBean streak records, one row per entry. A badge image is visible
 * only when TOTAL is "0", and the label is built from DAYS. setDataList replaces the rows and
 * addDataList appends to them. Both ignore null or empty input, so passing an empty list never
 * clears rows already shown.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.FansBean;

import java.util.ArrayList;
import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.RecommendViewHolder> {
    /**
     * Callers' lists are copied in with addAll, so later changes to those lists do not reach the
     * adapter.
     */
    private List<FansBean.LISTBean> dataList = new ArrayList<>();
    private Context context;

    public MedalAdapter(Context context){
        this.context = context;
    }

    public void setDataList(List<FansBean.LISTBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }


    public void addDataList(List<FansBean.LISTBean> dataList){
        if(dataList != null && !dataList.isEmpty()){
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_medal_item, viewGroup, false);
        // 6 dp, converted to pixels for the screen density, is set as top and bottom padding,
        // replacing the padding declared in the layout.
        int bottomMargin = SizeUtils.dp2px(6);
        view.setPadding(0, bottomMargin, 0, bottomMargin);
        return new RecommendViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        FansBean.LISTBean info = dataList.get(position);

        // The comparison is on strings, so only exactly "0" shows the badge; null or any other
        // text, such as "00", hides it.
        if ("0".equals(info.getTOTAL())) {
            holder.iv_bg.setVisibility(View.VISIBLE);
        } else {
            holder.iv_bg.setVisibility(View.GONE);
        }

        holder.tvName.setText("连续打卡" +info.getDAYS()+ "天");
    }

    @Override
    public int getItemCount() {
        return getMainBodySize();
    }

    private int getMainBodySize() {
        return dataList.size();
    }





    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        ImageView iv_bg;
        TextView tvName;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }
    }

}
