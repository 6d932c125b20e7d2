/*
 * Supplies one section of a vlayout DelegateAdapter page, and each instance shows only one kind of
 * row, chosen by its constructor: a user header, a list of paid items, or a membership status row.
 * getItemViewType returns the instance's single type for every position, so view inflation, the
 * holder's view lookup and binding each take the same branch. Pay rows show a price converted from
 * hundredths and hand the row's entity to a listener when an unpaid item's button is clicked.
 * setPayList and setVip update data later and trigger a rebind.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GenerationPayEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class PayInfoAdapter extends DelegateAdapter.Adapter<PayInfoAdapter.PayInfoViewHolder> {
    /**
     * These values serve both as the adapter's view type and as the key for which views the holder
     * looks up.
     */
    public static final int TYPE_PAY_USER_INFO = 1;//用户信息
    public static final int TYPE_PAY_INFO = 2;//付费信息
    public static final int TYPE_PAY_VIP_INFO = 3;//vip地位
    private LayoutHelper layoutHelper;
    /**
     * For the pay list constructor this stays 0 when the list is null or empty, so the section
     * shows no rows.
     */
    private int viewCount;
    private int viewType;
    private List<GenerationPayEntity> payList = null;
    private String userInfo;
    private String userAvatar;//用户头像

    private String vipInfo;

    private OnClickPayListener onClickPayListener;

    public PayInfoAdapter(String userAvatar, String userInfo) {
        this.viewType = TYPE_PAY_USER_INFO;
        this.viewCount = 1;
        this.layoutHelper = new LinearLayoutHelper();
        this.userAvatar = userAvatar;
        this.userInfo = userInfo;
    }

    /**
     * Rows are spaced with 12dp above and below the section and a 10dp divider between items.
     */
    public PayInfoAdapter(List<GenerationPayEntity> payList, OnClickPayListener onClickPayListener) {
        this.viewType = TYPE_PAY_INFO;
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginTop(SizeUtils.dp2px(12));
        layoutHelper.setMarginBottom(SizeUtils.dp2px(12));
        layoutHelper.setDividerHeight(SizeUtils.dp2px(10));
        this.layoutHelper = layoutHelper;
        this.onClickPayListener = onClickPayListener;
        this.payList = payList;
        if (payList != null && !payList.isEmpty()) {
            this.viewCount = payList.size();
        }
    }

    public PayInfoAdapter(String vipInfo) {
        this.viewType = TYPE_PAY_VIP_INFO;
        this.viewCount = 1;
        this.vipInfo = vipInfo;
        this.layoutHelper = new LinearLayoutHelper();
    }

    /**
     * vlayout uses this helper to arrange this section's rows within the shared RecyclerView.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public PayInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder is returned as null only for a type outside the three constants, which
        // getItemViewType never produces.
        PayInfoViewHolder holder = null;
        View payUserInfoView;
        View payInfoView;
        View vipInfoView;
        if (viewType == TYPE_PAY_USER_INFO) {
            payUserInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_pay_user_info_item, parent, false);
            holder = new PayInfoViewHolder(payUserInfoView, viewType);
        } else if (viewType == TYPE_PAY_INFO) {
            payInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_pay_info_item, parent, false);
            holder = new PayInfoViewHolder(payInfoView, viewType);
        } else if (viewType == TYPE_PAY_VIP_INFO) {
            vipInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_pay_vip_info_item, parent, false);
            holder = new PayInfoViewHolder(vipInfoView, viewType);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(PayInfoViewHolder holder, int position) {
        // Dispatching on the field gives the same result as the parameter would, since every
        // position reports this type.
        if (viewType == TYPE_PAY_USER_INFO) {
            setPayUserInfo(holder);
        } else if (viewType == TYPE_PAY_INFO) {
            setPayInfo(holder, position);
        } else if (viewType == TYPE_PAY_VIP_INFO) {
            setVipInfo(holder);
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

    private void setPayUserInfo(PayInfoViewHolder holder) {
        holder.tvUserInfo.setText(userInfo);
        GlideImageLoader.loadImage(Glide.with(holder.itemView),userAvatar, R.mipmap.ic_user_head,
                holder.ivUserAvatar);
    }

    private void setPayInfo(PayInfoViewHolder holder, int position) {
        if (payList != null) {
            GenerationPayEntity payEntity = payList.get(position);
            holder.tvTitle.setText(payEntity.getNAME());
            holder.tvValidateTime.setText(payEntity.getBEGINDATE() + "至" + payEntity.getENDDATE());
            // Price is stored in hundredths and divided as a float: 1990 shows as "19.9" and 2000
            // as "20.0".
            holder.tvPrice.setText(String.valueOf(payEntity.getPRICE() / 100.0f));
            // A CNT of 0 means not yet paid and enables the button; any other count disables it
            // and marks it paid.
            if (payEntity.getCNT() == 0) {
                holder.btPay.setEnabled(true);
                holder.btPay.setText("支付");
            } else {
                holder.btPay.setEnabled(false);
                holder.btPay.setText("已支付");
            }
            // The position and entity from this bind are captured and passed to the listener.
            if (onClickPayListener != null && holder.btPay.isEnabled()) {
                RxClickUtil.handleViewClick(holder.btPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickPayListener.onClickPay(position, payEntity);
                    }
                });
            }
        }

    }

    /**
     * A null or empty list is ignored, keeping the previous rows and count.
     */
    public void setPayList(List<GenerationPayEntity> payList) {
        if (payList != null && !payList.isEmpty()) {
            this.viewCount = payList.size();
            this.payList = payList;
            notifyDataSetChanged();
        }
    }

    public void setVip(String vipInfo) {
        this.vipInfo = vipInfo;
        notifyDataSetChanged();
    }

    /**
     * The icon depends on ISEFFECTIVE: 0 shows the normal icon, any other value the pressed one.
     */
    private void setVipInfo(PayInfoViewHolder holder) {
        UserInfoEntity user= AppUserCacheInfo.getUserInfo();
        if (user.getISEFFECTIVE() == 0) {
            holder.ivVipImg.setImageResource(R.mipmap.ic_vip_normal);
            holder.tvVipInfo.setText("您还不是会员,请马上升级!");
        } else {
            holder.ivVipImg.setImageResource(R.mipmap.ic_vip_press);
            holder.tvVipInfo.setText("您已是会员用户!");
        }
        // Whichever branch ran above, the text is replaced here by vipInfo when it is non-empty,
        // otherwise by the user's EFFECDESC; only the icon choice survives.
        if(TextUtils.isEmpty(vipInfo))
        {
            holder.tvVipInfo.setText(user.getEFFECDESC());
        }else {
        	holder.tvVipInfo.setText(vipInfo);
        }

    }

    /**
     * Implemented by the host to start payment for the clicked row.
     */
    public interface OnClickPayListener {
        void onClickPay(int position, GenerationPayEntity payEntity);
    }

    public static final class PayInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserAvatar;
        TextView tvUserInfo;
        TextView tvTitle;
        TextView tvValidateTime;
        TextView tvPrice;
        Button btPay;
        ImageView ivVipImg;
        TextView tvVipInfo;


        /**
         * Only the views for the given type are looked up; the others stay null, so each holder
         * must be bound with its own type.
         */
        public PayInfoViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_PAY_USER_INFO) {
                ivUserAvatar = (ImageView) itemView.findViewById(R.id.titleimg);
                tvUserInfo = (TextView) itemView.findViewById(R.id.info);
            } else if (type == TYPE_PAY_INFO) {
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvValidateTime = (TextView) itemView.findViewById(R.id.tv_validate);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                btPay = (Button) itemView.findViewById(R.id.btn_pay);
            } else if (type == TYPE_PAY_VIP_INFO) {
                ivVipImg = (ImageView) itemView.findViewById(R.id.iv_vip_icon);
                tvVipInfo = (TextView) itemView.findViewById(R.id.tv_vip_state);
            }
        }
    }
}
