/*
 * Shows children as an avatar and a name through BaseAdapter's onBind, and marks the chosen child
 * by drawing its name in the primary colour. A tap on a row records that position, redraws every
 * row, shows a toast naming the child and passes the position to the ItemLIsterner.
 * setSelectedPosition sets the choice from outside and redraws at once.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.PhotoChildEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserAdapter extends BaseAdapter {
    ItemLIsterner lIsterner;

    private int layoutPosition = -1;
    private boolean isfirstOn = true;

    private List<HomeworkSubDetail.DATABean.UNSUBLISTBean> mlist;
    /**
     * Starts as the constructor's list and is reassigned from getData() on every bind, so names
     * and images always come from the list the base class holds at that moment.
     */
    List<PhotoChildEntity.DataBean> childs;

    public UserAdapter(Context ctx, List data, int layoutId) {
        super(ctx, data, layoutId);
        childs = data;
    }

    /**
     * Unlike setting the field directly, this redraws every row at once, so the new colour shows
     * without a separate refresh.
     */
    public void setSelectedPosition(int position) {
        layoutPosition = position;
        notifyDataSetChanged();

    }

    @Override
    public void onBind(final BaseHolder holder, Object data, final int position) {
        childs = getData();
        final String childName = childs.get(position).getUserName();
        String imgPath = childs.get(position).getImgPath();

        CircleImageView ivIcon = (CircleImageView) holder.getView(R.id.iv_function_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_function_name);
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl);

        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), imgPath, R.mipmap.default_head, ivIcon);
        tvName.setText(childName);

        rlItem.setTag(position);
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                Toast.makeText(context, "当前孩子：" + childName, Toast.LENGTH_SHORT).show();
                // There is no null check here, so SetItemListerner must have been called before
                // the first tap.
                lIsterner.setItemListenre(position);
            }
        });
        // A row is coloured as chosen only when its position equals layoutPosition; every other
        // row gets the plain title colour.
        if (position == layoutPosition) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));//选中
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.title_black));

        }
        // This runs after the colour check, so on its first bind position 0 is painted as chosen
        // even when layoutPosition is -1 or another index. The flag is then cleared, so this
        // happens only once.
        if (isfirstOn && position == 0) {
            isfirstOn = false;
            tvName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }


    }

    public void SetItemListerner(ItemLIsterner lIsterner) {
        this.lIsterner = lIsterner;
    }

    public interface ItemLIsterner {
        void setItemListenre(int value);
    }
}
