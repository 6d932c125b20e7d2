/*
 * Shows a "my profit" page as vlayout sections: either a header with the user's withdrawable
 * amount and a withdraw button, or a list of profit records. Each instance has one view type for
 * all its rows, so the header and the list are separate adapter instances. Row count comes from
 * viewCount, which the list setters keep equal to the list size. The header's click handler parses
 * the current amount string and opens the withdraw screen only for a positive value.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.MyProfitEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserWithdrawCashActivity;

import java.util.List;

public class MyProfitAdapter extends DelegateAdapter.Adapter<MyProfitAdapter.MyProfitViewHolder> {

    public static final int TYPE_MY_PROFIT_HEADER = 1;
    public static final int TYPE_MY_PROFIT_ITEM = 2;
    private List<MyProfitEntity> profitList;

    /**
     * Shown in the header until setMyAmount is called.
     */
    private String myAmount = "0.00";
    /**
     * Fixed for the instance and returned for every position, so one adapter never mixes header
     * and item rows.
     */
    private int viewType;
    private int viewCount;
    private LayoutHelper layoutHelper;

    /**
     * Header-style constructor: the caller picks the type and row count, and profitList stays
     * null.
     */
    public MyProfitAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * List-style constructor: the list reference is kept, not copied, and later cleared or
     * appended in place; the count starts at 0 whatever the list holds, until a setter runs.
     */
    public MyProfitAdapter(List<MyProfitEntity> profitList) {
        viewType = TYPE_MY_PROFIT_ITEM;
        viewCount = 0;
        this.profitList = profitList;
        layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MyProfitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyProfitViewHolder holder = null;
        if (viewType == TYPE_MY_PROFIT_HEADER) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_profit_head_item, parent, false);
            holder = new MyProfitViewHolder(item, viewType);
        } else if (viewType == TYPE_MY_PROFIT_ITEM) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_profit_item, parent, false);
            holder = new MyProfitViewHolder(item, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyProfitViewHolder holder, int position) {
        if (viewType == TYPE_MY_PROFIT_HEADER){// 我的收益
            setMyAmountInfo(holder);
        }else if (viewType == TYPE_MY_PROFIT_ITEM){// 收益明细
            setMyProfitInfo(holder,position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Null or empty input is ignored, so this cannot empty the list. Otherwise it replaces the
     * contents; for example, 3 rows replaced with 5 gives viewCount 5.
     */
    public void setProfitList(List<MyProfitEntity> profitList) {
        if (profitList!=null && !profitList.isEmpty()){
            if (!this.profitList.isEmpty()){
                this.profitList.clear();
            }
            this.profitList.addAll(profitList);
            viewCount = this.profitList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of records, for example 10 added to 5 gives viewCount 15. Null or empty input
     * changes nothing.
     */
    public void addProfitList(List<MyProfitEntity> profitList){
        if (profitList!=null && !profitList.isEmpty()){
            this.profitList.addAll(profitList);
            viewCount = this.profitList.size();
            notifyDataSetChanged();
        }
    }

    public void setMyAmount(String myAmount) {
        this.myAmount = myAmount;
        notifyDataSetChanged();
    }

    /**
     * Only the views of the given type are looked up; the other fields stay null, so a holder must
     * be bound with the same type it was built with.
     */
    public static final class MyProfitViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tvTime;
        TextView tvPrice;
        TextView tvFreeAmount;

        TextView tvMoney;
        Button btnProfit;

        public MyProfitViewHolder(View item, int viewType) {
            super(item);
            if (viewType == TYPE_MY_PROFIT_HEADER){
                tvMoney = item.findViewById(R.id.tv_money);
                btnProfit = item.findViewById(R.id.btn_profit);
            }else if (viewType == TYPE_MY_PROFIT_ITEM){
                tvName = item.findViewById(R.id.tv_name);
                tvTime = item.findViewById(R.id.tv_time);
                tvPrice = item.findViewById(R.id.tv_price);
                tvFreeAmount = item.findViewById(R.id.tv_freeamount);
            }
        }
    }

    /**
     * Reads the record at the row position, so viewCount must not exceed the list size.
     */
    private void setMyProfitInfo(MyProfitViewHolder holder, int position) {
        if (profitList != null){
            MyProfitEntity entity = profitList.get(position);
            holder.tvName.setText(entity.getORDERNAME());
            // TRADEMODE 1 gets a "+" sign and any other value a "-"; for example, INCOME 12.5 with
            // mode 1 shows "+12.5".
            if (entity.getTRADEMODE() == 1){
                holder.tvPrice.setText("+"+entity.getINCOME()+"");
            }else{
                holder.tvPrice.setText("-"+entity.getINCOME()+"");
            }
            holder.tvTime.setText(entity.getTRTIME());
            holder.tvFreeAmount.setText(entity.getFREEAMOUNT()+"");
        }
    }

    private void setMyAmountInfo(MyProfitViewHolder holder) {
        holder.tvMoney.setText(myAmount);
        // The listener reads myAmount when clicked, not when bound, so a later setMyAmount takes
        // effect on the next tap.
        RxClickUtil.handleViewClick(holder.btnProfit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提现，跳转到提现界面
                float my_profit = 0f;
                // A null or non-numeric amount throws here and leaves my_profit at 0, which leads
                // to the "nothing to withdraw" toast. For example, "0.00" parses to 0 and also
                // shows the toast, while "15.20" passes 15.2 to the next screen.
                try {
                    my_profit = Float.parseFloat(myAmount);
                }catch (Exception e){ }

                if (my_profit <= 0f){
                    ToastUtil.toastMessage(v.getContext(),"抱歉，您没有可提现的金额");
                }else{
                    Intent intent = new Intent(v.getContext() , UserWithdrawCashActivity.class);
                    intent.putExtra("my_profit", my_profit);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }
}
