/*
 * Binds one-card top-up records into list rows, each showing a title, fee, creation time and a
 * colored status. The adapter keeps the same list object it hands to the base constructor, so
 * setDataList and addDataList change that data in place before requesting a redraw. onBind reads
 * each row from that list by position. Row taps are forwarded by position to the
 * ClickCategoryListener registered with setOnItemOnclick.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.DepoistRechangeRecordBean;

import java.util.List;

public class DepositRecordAdapters extends BaseAdapter {

    /**
     * Same object given to super in the constructor; the setters mutate it rather than reassigning
     * it.
     */
    private List<DepoistRechangeRecordBean.DATABean> dataList;

    private int selectPosition;
    private int layoutPosition = -1;
    public List<DepoistRechangeRecordBean.DATABean> getDataList() {
        return dataList;
    }

    public DepositRecordAdapters(Context context, List<DepoistRechangeRecordBean.DATABean> list, int layoutResourceId) {
        super(context, list, layoutResourceId);
        dataList = list;
    }

    /**
     * A null or empty argument is ignored, so this cannot be used to clear the rows; otherwise the
     * current rows are replaced by the new ones.
     */
    public void setDataList(List<DepoistRechangeRecordBean.DATABean> dataList) {
        if (dataList == null || dataList.isEmpty()) return;
        if (!this.dataList.isEmpty()) this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addDataList(List<DepoistRechangeRecordBean.DATABean> dataList) {
        if (dataList == null || dataList.isEmpty()) return;
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        LinearLayout llRoot = (LinearLayout) holder.getView(R.id.ll_root);

        // Reads from dataList by position rather than from the item argument.
        DepoistRechangeRecordBean.DATABean bean = dataList.get(position);

        String time = bean.getCreateTime();
        int payStatus = bean.getPayStatus();
        int rechargeStatus = bean.getRechargeStatus();
        double payFee = bean.getPayFee();

        // payTime and arryTime are label fragments: paid or unpaid from payStatus, and credited
        // unless rechargeStatus is not 1.
        String payTime = payStatus == 1 ? "已支付" : "未支付";
        String arryTime = "已到账";
        String status = "已到账";

        if (rechargeStatus == 1) {//到账成功
            status = "已到账";
        } else {
            // Example: rechargeStatus 0 with payStatus 1 gives status "充值中" and the title
            // "一卡通充值（已支付未到账)" in orange; with payStatus 0 the title shows only "未支付" and the color
            // is red_400.
            status = payStatus == 1 ? "充值中" : "未充值";//支付完成 充值中
            arryTime = "未到账";
        }

        if (rechargeStatus == 1) {//到账成功
            tvTitle.setText("一卡通充值" + "（" + arryTime + ")");
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else if (rechargeStatus == 9) {
            tvTitle.setText("一卡通充值" + "（" + arryTime + ")");
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            if (payStatus == 1) {//充值中
                tvTitle.setText("一卡通充值" + "（" + payTime + arryTime + ")");//已支付未到账
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.orange_2));
            } else {//未支付
                tvTitle.setText("一卡通充值" + "（" + payTime + ")");//未支付
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red_400));
            }
        }

        tvStatus.setText(status);
        // The fee is a double, so a whole amount shows one decimal, e.g. 10 becomes "10.0元".
        tvPrice.setText(payFee+"元");
        tvTime.setText(time);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position; a listener must be set through setOnItemOnclick
                // before the first tap.
                mListener.itemOnclick(position);
            }
        });
    }

    public interface ClickCategoryListener {
        void itemOnclick(int position);
    }

    public ClickCategoryListener mListener;

    public void setOnItemOnclick(ClickCategoryListener mListener) {
        this.mListener = mListener;
    }
}
