/*
 * Shows VIP packages as horizontal cards, each half the screen width less a margin, with exactly
 * one card selected. The selection starts at position 0, and a tap moves it, rebinds the old and
 * new cards and reports the new position to the registered listener. updateVipPackageList replaces
 * all cards, and getSelectedUpgradeVipPackage lets the owner read the current choice.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class VipPackageAdapter extends RecyclerView.Adapter<VipPackageAdapter.VipPackageViewHolder> {

    /**
     * The adapter's own list; updateVipPackageList copies entries into it instead of keeping the
     * caller's list.
     */
    private List<UpgradeVipPackageEntity> packageList;
    private OnClickRecyclerViewItemListener onClickRecyclerViewItemListener;
    /**
     * Index of the selected card; its card's layout is marked selected on bind.
     */
    private int selectedPosition = 0;

    public interface OnSelectedListener{
    }
    public VipPackageAdapter() {
        packageList = new ArrayList<>();
    }

    public void setOnClickRecyclerViewItemListener(OnClickRecyclerViewItemListener onClickRecyclerViewItemListener) {
        this.onClickRecyclerViewItemListener = onClickRecyclerViewItemListener;
    }

    @Override
    public VipPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_vip_package_item,
                        parent,
                        false);
        // Two cards fit across the screen after a 40dp margin: on a 1080px screen at density 3,
        // 40dp is 120px, so each card is (1080 - 120) / 2 = 480px.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 2;
        KLog.i("width:" + width);
        view.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        return new VipPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipPackageViewHolder holder, final int position) {

        holder.layoutVipPackage.setSelected(selectedPosition == position);
        UpgradeVipPackageEntity info = packageList.get(position);
        holder.tvPackageName.setText(info.getName());
        holder.tvPackageSummary.setText(info.getMemo());

        //价格以分为单位，换算为元显示
        float price = info.getPrice() / 100.0f;
        // A price of 9900 becomes 99.0f and shows as "¥99.0"; the same float text is passed as the
        // part to format.
        String prices = "¥" + price;
        TextViewUtil.setTextViewFormatString(
                holder.tvPackagePrices,
                prices,
                String.valueOf(price),
                0xFFDAA441,
                2f,
                null);

        // Shows the validity period on two lines, as the label and then the start and end dates
        // joined by "至".
        holder.tvPackageValidDate.setText("使用有效期" + "\n" + info.getSdate() + "至" + info.getEdate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the selected card do nothing. Otherwise only the old and new cards are
                // rebound, so just those two change their selected state.
                if (position != selectedPosition) {
                    int lastSelectedPosition = selectedPosition;
                    selectedPosition = position;

                    //更新列表
                    notifyItemChanged(lastSelectedPosition);
                    notifyItemChanged(position);

                    if (onClickRecyclerViewItemListener != null) {
                        onClickRecyclerViewItemListener.onClickItem(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void updateVipPackageList(List<UpgradeVipPackageEntity> list){
        // Null or empty input keeps the current cards; otherwise the list is cleared and refilled,
        // then every card is rebound.
        if (list == null || list.isEmpty()) return;
        if (!packageList.isEmpty()){
            packageList.clear();
        }
        packageList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null when there are no packages; otherwise the package at the selected index.
     */
    public UpgradeVipPackageEntity getSelectedUpgradeVipPackage(){
        if (packageList.isEmpty()) {
            return null;
        }
        return packageList.get(selectedPosition);
    }

    public static final class VipPackageViewHolder extends RecyclerView.ViewHolder{

        TextView tvPackageName;
        TextView tvPackageSummary;
        TextView tvPackagePrices;
        TextView tvPackageValidDate;
        LinearLayout layoutVipPackage;

        public VipPackageViewHolder(View itemView) {
            super(itemView);

            tvPackageName = itemView.findViewById(R.id.tv_package_name);
            tvPackageSummary = itemView.findViewById(R.id.tv_package_summary);
            tvPackagePrices = itemView.findViewById(R.id.tv_package_prices);
            tvPackageValidDate = itemView.findViewById(R.id.tv_package_valid_date);
            layoutVipPackage = itemView.findViewById(R.id.layout_vip_package);
        }
    }
}
