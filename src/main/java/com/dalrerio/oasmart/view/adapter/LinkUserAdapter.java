/*
 * Feeds a RecyclerView with link users, each row showing a name and a checkbox that mirrors the
 * entity's selected flag. setDataList replaces the contents, and setSelectedAll sets every
 * entity's flag and redraws all rows. Selection state lives in the entities, not in the adapter: a
 * click only reports the row position to the listener, while getLinkUser and updateLinkUserItem
 * let a caller change one entity and redraw just its row.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;

import java.util.ArrayList;
import java.util.List;

public class LinkUserAdapter extends RecyclerView.Adapter<LinkUserAdapter.LinkUserViewHolder> {

    private List<LinkUserEntity> linkUserList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickRecyclerViewItemListener;

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickRecyclerViewItemListener = onClickItemListener;
    }

    /**
     * Null or empty input leaves the old rows in place instead of clearing them.
     */
    public void setDataList(List<LinkUserEntity> userList) {
        if (userList != null && !userList.isEmpty()) {
            if (!linkUserList.isEmpty())
                linkUserList.clear();
            linkUserList.addAll(userList);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public LinkUserEntity getLinkUser(int position) {
        return linkUserList.get(position);
    }

    /**
     * Rebinds only that row, so its checkbox picks up the entity's current selected flag.
     */
    public void updateLinkUserItem(int position) {
        notifyItemChanged(position);
    }

    public void setSelectedAll(boolean selected) {
        for (LinkUserEntity linkUser : linkUserList) {
            linkUser.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list, not a copy.
     */
    public List<LinkUserEntity> getLinkUserList() {
        return linkUserList;
    }

    @Override
    public LinkUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publish_select_user_item, parent, false);
        return new LinkUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkUserViewHolder holder, final int position) {
        LinkUserEntity data = linkUserList.get(position);
        // Empty MARK gives NAME-LOGINNAME, otherwise the group name GNAME.
        if (TextUtils.isEmpty(data.getMARK()))
            holder.tvLinkName.setText(data.getNAME() + "-" + data.getLOGINNAME());
        else
            holder.tvLinkName.setText(data.getGNAME());

        // Set on every bind because a recycled holder still carries the previous row's check
        // state.
        holder.checkBox.setChecked(data.isSelected());

        // The listener is read at bind time, so one set after a row is bound reaches that row only
        // when it is bound again; the click reports the position captured at that bind.
        if (onClickRecyclerViewItemListener != null) {
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRecyclerViewItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return linkUserList.size();
    }

    public static final class LinkUserViewHolder extends RecyclerView.ViewHolder {

        // 用户姓名
        TextView tvLinkName;
        // 选择框
        AppCompatCheckBox checkBox;

        public LinkUserViewHolder(View itemView) {
            super(itemView);
            tvLinkName = itemView.findViewById(R.id.ItemText);
            checkBox = itemView.findViewById(R.id.mycheck);
        }
    }
}
