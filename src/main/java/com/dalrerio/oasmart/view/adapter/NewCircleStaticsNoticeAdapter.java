/*
 * Shows a list of users from StatisticsBean's NOCLOCKLIST entries, each row with an avatar and a
 * name. When the time flag given to the constructor is "1", rows also show a checkbox bound to
 * each bean's selected state and forward row taps to the item listener. The listener can change
 * that state and call updateLinkUserItem, and setSelectedAll sets it on every row. Avatar taps
 * report the user id through HeadListerner.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.StatisticsBean;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewCircleStaticsNoticeAdapter extends RecyclerView.Adapter<NewCircleStaticsNoticeAdapter.LinkUserViewHolder> {

    private OnClickRecyclerViewItemListener onClickRecyclerViewItemListener;
    /**
     * setDataList copies entries into this list, and getLinkUserList hands out this same instance,
     * so edits made through that reference change the rows without any refresh.
     */
    private List<StatisticsBean.DATABean.NOCLOCKLISTBean> linkUserList = new ArrayList<>();
    /**
     * Only the value "1" enables the checkbox and the row click; any other value, null included,
     * hides the checkbox.
     */
    private String time;

    public NewCircleStaticsNoticeAdapter(String time) {
        this.time = time;
    }

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickRecyclerViewItemListener) {
        this.onClickRecyclerViewItemListener = onClickRecyclerViewItemListener;
    }

    /**
     * Null input is ignored; an empty list clears the rows already shown.
     */
    public void setDataList(List<StatisticsBean.DATABean.NOCLOCKLISTBean> dataList) {
        if (null == dataList) {
            return;
        }
        if (!linkUserList.isEmpty()) {
            linkUserList.clear();
        }
        // The caller's list object is not kept, so later changes to it reach the adapter only
        // through another setDataList call.
        linkUserList.addAll(dataList);
        notifyDataSetChanged();
    }

    public StatisticsBean.DATABean.NOCLOCKLISTBean getLinkUser(int position) {
        return linkUserList.get(position);
    }

    /**
     * Rebinds one row after its bean has changed, for example after the item listener toggles its
     * selection.
     */
    public void updateLinkUserItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Writes the same flag into every bean, then rebinds all rows so every checkbox matches it.
     */
    public void setSelectedAll(boolean isSelected) {
        for (StatisticsBean.DATABean.NOCLOCKLISTBean contactsBean : linkUserList) {
            contactsBean.setSelected(isSelected);
        }
        notifyDataSetChanged();
    }


    public List<StatisticsBean.DATABean.NOCLOCKLISTBean> getLinkUserList() {
        return linkUserList;
    }

    @Override
    public LinkUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statics_select_user_item, parent, false);
        return new LinkUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkUserViewHolder holder, int position) {
        StatisticsBean.DATABean.NOCLOCKLISTBean linkUser = linkUserList.get(position);
        RequestManager glide = Glide.with(holder.itemView.getContext());
        GlideImageLoader.loadImage(glide, linkUser.getIMGPATH(), R.mipmap.default_head, holder.iv_head);
        holder.tvLinkName.setText(linkUser.getUSERNAME());
        if("1".equals(time)){
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox is drawn only from the bean, so a toggle shows once the bean changes
            // and the row is rebound.
            holder.checkBox.setChecked(linkUser.isSelected());
            // Without a listener no click handler is installed, and a listener set later affects
            // only rows bound after that.
            if (onClickRecyclerViewItemListener != null) {
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickRecyclerViewItemListener.onClickItem(position);
                    }
                });
            }
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }
        // The avatar listener is set on every bind whatever the time flag, and it calls
        // headListerner directly, so setHeadListerner has to be called before any avatar is
        // tapped.
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headListerner.setUncardHeadListerner(linkUser.getUSERID()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        if (UIUtils.isListEmpty(linkUserList)) {
            return 0;
        }
        return linkUserList.size();
    }

    public static final class LinkUserViewHolder extends RecyclerView.ViewHolder {
        TextView tvLinkName;
        CheckBox checkBox;
        ImageView iv_head;

        public LinkUserViewHolder(View itemView) {
            super(itemView);
            tvLinkName = itemView.findViewById(R.id.ItemText);
            checkBox = itemView.findViewById(R.id.mycheck);
            iv_head=itemView.findViewById(R.id.iv_head);
        }
    }

    HeadListerner headListerner;

    public void setHeadListerner( HeadListerner headListerner) {
        this.headListerner = headListerner;
    }

    public interface  HeadListerner{
         void setUncardHeadListerner(String id);
    }
}
