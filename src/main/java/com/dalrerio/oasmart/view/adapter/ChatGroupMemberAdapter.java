/*
 * Shows chat group members as avatar-and-name cells in a four-column vLayout grid. setDataList
 * replaces the members and triggers a full rebind. Binding sets the name and loads the avatar from
 * the member's image URL. The row layout's time label is hidden once, when each holder is created.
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
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ChatGroupMemberEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMemberAdapter extends DelegateAdapter.Adapter<ChatGroupMemberAdapter.ChatGroupMemeberViewHolder> {

    private List<ChatGroupMemberEntity> groupMemberList = new ArrayList<>();

    /**
     * A null or empty list is ignored, so the previous members stay shown. Otherwise the new list
     * replaces the old one in the adapter's own list.
     */
    public void setDataList(List<ChatGroupMemberEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!groupMemberList.isEmpty()) {
                groupMemberList.clear();
            }
            groupMemberList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 网格布局，设置item间隔，边距
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns, with 12dp used both as the vertical gap between rows and as the margin on
        // every side; no horizontal gap is set here.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        int abAllMargin = SizeUtils.dp2px(12);
        layoutHelper.setVGap(abAllMargin);
        layoutHelper.setMargin(abAllMargin, abAllMargin, abAllMargin, abAllMargin);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    /**
     * @param parent   外部RecyclerView
     * @param viewType 用于区分不同item类型，根据viewType选择不同item布局类型
     */
    @Override
    public ChatGroupMemeberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
        return new ChatGroupMemeberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChatGroupMemeberViewHolder holder, int position) {
        // The name and avatar are set on every bind, so a reused holder shows the current member.
        ChatGroupMemberEntity entity = groupMemberList.get(position);

        holder.tvName.setText(entity.getUserName());

        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), entity.getImgUrl(), R.mipmap.default_head, holder.ivHead);

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return groupMemberList.size();
    }

    /**
     * Holds the avatar, name and time views of one cell.
     */
    public static final class ChatGroupMemeberViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        TextView tvName;
        TextView tvTime;

        public ChatGroupMemeberViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            // Binding never touches the time label, so hiding it here keeps it hidden for the
            // holder's whole life.
            tvTime.setVisibility(View.GONE);
        }
    }
}
