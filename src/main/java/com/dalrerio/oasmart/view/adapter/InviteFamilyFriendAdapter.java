/*
 * Lists invited relatives and friends in a RecyclerView, showing each entry's login name in the
 * phone field and its name in the name field. The adapter owns its list: setDataList replaces the
 * contents, and removeItem drops one row with an item-removed animation. A tap on a row is
 * reported through OnClickDeleteItemListener with the row's current position, which the host can
 * pass back to removeItem.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.InviteFamilyEntity;
import com.dalrerio.oasmart.util.RxClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desciption: 邀请亲友 - 已邀请亲友列表 adapter
 *
 */

public class InviteFamilyFriendAdapter extends RecyclerView.Adapter<InviteFamilyFriendAdapter.InviteFamilyFriendViewHolder> {
    /**
     * Owned by the adapter; setDataList copies incoming entries into it rather than keeping the
     * caller's list.
     */
    private List<InviteFamilyEntity> dataList = new ArrayList<>();
    private OnClickDeleteItemListener onClickDeleteItemListener;

    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    @NonNull
    @Override
    public InviteFamilyFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_invite_family_friend_item, parent, false);
        return new InviteFamilyFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteFamilyFriendViewHolder holder, int position) {
        final InviteFamilyEntity info = dataList.get(position);
        holder.tvUserPhone.setText(info.getLoginname());
        holder.tvUserName.setText(info.getName());
        // The click handler is attached only when a listener is already set at bind time; a
        // listener set later affects a row only after it is bound again.
        if (onClickDeleteItemListener != null) {
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position now rather than at bind time, so
                    // it stays correct after earlier removals; it can be -1 when the row has no
                    // position, and removeItem ignores that.
                    onClickDeleteItemListener.onDeleteItem(holder.getAdapterPosition(), info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<InviteFamilyEntity> dataList) {
        // Null or empty input leaves the current rows unchanged.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (!this.dataList.isEmpty()) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public static final class InviteFamilyFriendViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserAvatar;
        TextView tvUserName;
        TextView tvUserPhone;
        FrameLayout layoutDelete;

        public InviteFamilyFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserPhone = itemView.findViewById(R.id.tv_user_phone);
            layoutDelete = itemView.findViewById(R.id.layout_delete);
        }
    }

    /**
     * Receives the tapped row's adapter position and its entity.
     */
    public interface OnClickDeleteItemListener {
        void onDeleteItem(int position, InviteFamilyEntity info);
    }
}
