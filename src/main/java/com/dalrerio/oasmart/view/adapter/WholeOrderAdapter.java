/*
 * Binds order rows through BaseAdapter. Each DataBean supplies a student name, style name,
 * "¥"-prefixed pay fee, order time and a cover image whose URL is the first entry of a JSON array
 * parsed from styleThumbPath with Gson. payStatus decides which controls appear: 0 shows the pay
 * and cancel buttons, 9 shows the cancelled label, and any other value hides all three. Four
 * listener interfaces, each with its own setter, receive the position and DataBean when the photo,
 * order, cancel or pay button is tapped, and the pay callback also gets an image URL. The
 * listeners are called directly, so each must be set before its button can be tapped.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.GetFileUrlEntity;
import com.dalrerio.oasmart.model.WholeOrderEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *  全部订单
 */
public class WholeOrderAdapter extends BaseAdapter {
    /**
     * Rows read by onBind by position; the item argument is not used.
     */
    List<WholeOrderEntity.DataBean> dataBeans;

    public List<WholeOrderEntity.DataBean> getDataBeans() {
        return dataBeans;
    }

    /**
     * Clears and refills the existing list in place instead of replacing the reference, and does
     * not refresh the view itself.
     */
    public void setDataBeans(List<WholeOrderEntity.DataBean> dataBeans) {
        if(!UIUtils.isListEmpty(this.dataBeans))
            this.dataBeans.clear();
        this.dataBeans.addAll(dataBeans);
    }

    /**
     * Appends and refreshes; a null or empty page is ignored.
     */
    public void AddDataBeans(List<WholeOrderEntity.DataBean> dataBeans) {
        if(!UIUtils.isListEmpty(dataBeans)) {
            this.dataBeans.addAll(dataBeans);
            notifyDataSetChanged();
        }
    }

    public WholeOrderAdapter(Context context, List dataBeans, int layouId) {
        super(context, dataBeans, layouId);
        this.dataBeans = dataBeans;
    }

    /**
     * Holds the most recently parsed thumbnail list; it is a single field shared by all rows and
     * is overwritten by each bind whose styleThumbPath is non-null.
     */
    List<GetFileUrlEntity> list = new ArrayList<>();
    List<String> imgList = new ArrayList<>();
    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCreatTime = (TextView) holder.getView(R.id.tv_create_time);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_style_title);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvOrderTile = (TextView) holder.getView(R.id.tv_order_title);
        CustomRoundImageView imgXcHead = (CustomRoundImageView) holder.getView(R.id.img_xc_head);
        Button btnZhaoPian = (Button) holder.getView(R.id.btn_zhaopian);
        Button btnOrderStyle = (Button) holder.getView(R.id.btn_order_style);
        Button btnZhiFu = (Button) holder.getView(R.id.btn_zhifu);
        Button btnQuXiao = (Button) holder.getView(R.id.btn_quxiao);
        final WholeOrderEntity.DataBean dataBean = dataBeans.get(position);
        String styleThumbPath = dataBean.getStyleThumbPath();
        // The fee is turned into text by string concatenation before the "¥" prefix is added.
        String money = dataBean.getPayFee() + "";
        tvMoney.setText("¥" + money);
        Gson gson = new Gson();
        // styleThumbPath is parsed as a JSON array of GetFileUrlEntity, and only the first
        // element's fileUrl is loaded. A null path loads null, so Glide replaces any image left on
        // the recycled view by a previous row.
        if (styleThumbPath != null) {
            list = gson.fromJson(styleThumbPath, new TypeToken<List<GetFileUrlEntity>>() {
            }.getType());
            if (list != null) {
                Glide.with(context).load(list.get(0).getFileUrl()).into(imgXcHead);
            }
        } else {
            Glide.with(context).load((String) null).into(imgXcHead);
        }
        // Takes the list reference at this point, so the pay click uses that list rather than
        // whatever the shared field holds later.
        final List<GetFileUrlEntity> rowList = list;
        int payStatus = dataBean.getPayStatus();
        // Both branches set visibility explicitly because recycled holders keep the state of their
        // previous row.
        if(payStatus == 0){
            btnZhiFu.setVisibility(View.VISIBLE);
            btnQuXiao.setVisibility(View.VISIBLE);
        } else{
            btnZhiFu.setVisibility(View.GONE);
            btnQuXiao.setVisibility(View.GONE);
        }
        // The else branch also clears the text, which resets a recycled row that previously showed
        // the cancelled label.
        if (payStatus == 9) {
            tvOrderTile.setVisibility(View.VISIBLE);
            tvOrderTile.setText("已取消");
        } else {
            tvOrderTile.setVisibility(View.GONE);
            tvOrderTile.setText("");
        }
        tvName.setText(dataBean.getStudName());
        tvTitle.setText(dataBean.getStyleName());
        // createTime is preferred; when it is null or empty, the createDate value is shown after
        // the same prefix.
        String payTime = dataBean.getCreateTime();
        if (!TextUtils.isEmpty(payTime)) {
            tvCreatTime.setText("订单时间" + payTime);
        } else {
            tvCreatTime.setText("订单时间" + dataBean.getCreateDate());
        }
        // Each click handler captures the final position and dataBean of this bind.
        btnZhaoPian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listerner.setItemListerner(position, dataBean);
            }
        });
        btnOrderStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Stylelisterner.setBtnOnCileisterner(position, dataBean);
            }
        });
        btnQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quXiaoOnItemListerner.setBtnQuXiaoOnCileisterner(position, dataBean);
            }
        });
        btnZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay callback also receives the first thumbnail URL from the list captured
                // when this row was bound.
                zhiFuOnItemListerner.setBtnZhiFuOnCileisterner(position, dataBean, rowList.get(0).getFileUrl());
            }
        });

    }


    /**
     * 拍照按钮
     */
    public interface OnItemListerner {
        public void setItemListerner(int position, WholeOrderEntity.DataBean orderEntity);
    }

    OnItemListerner listerner;

    public void setItemListerner(OnItemListerner listerner) {
        this.listerner = listerner;
    }

    /**
     * 订单按钮
     */
    public interface BtnStyleOnItemListerner {
        public void setBtnOnCileisterner(int position, WholeOrderEntity.DataBean orderEntity);
    }

    BtnStyleOnItemListerner Stylelisterner;

    public void setBtnOnCileisterner(BtnStyleOnItemListerner listerner) {
        this.Stylelisterner = listerner;
    }

    /**
     * 取消订单
     */
    public interface BtnQuXiaoOnItemListerner {
        public void setBtnQuXiaoOnCileisterner(int position, WholeOrderEntity.DataBean orderEntity);
    }

    BtnQuXiaoOnItemListerner quXiaoOnItemListerner;

    public void setBtnQuXiaoOnCileisterner(BtnQuXiaoOnItemListerner listerner) {
        this.quXiaoOnItemListerner = listerner;
    }

    /**
     * 支付按钮
     */
    public interface BtnZhiFuOnItemListerner {
        public void setBtnZhiFuOnCileisterner(int position, WholeOrderEntity.DataBean orderEntity, String imgUrl);
    }

    BtnZhiFuOnItemListerner zhiFuOnItemListerner;

    public void setBtnZhiFuOnCileisterner(BtnZhiFuOnItemListerner listerner) {
        this.zhiFuOnItemListerner = listerner;
    }
}
