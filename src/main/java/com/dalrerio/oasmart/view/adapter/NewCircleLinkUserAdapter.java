/*
 * Shows a checkable list of linked users, each row with a name and a checkbox that mirrors the
 * entity's selected flag. The adapter does not change selection itself; a tap is passed to the
 * listener as a position. The listener can then change the entity through getLinkUser or
 * getLinkUserList and call updateLinkUserItem to redraw that row, while setSelectedAll sets every
 * entity at once.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;

import java.util.ArrayList;
import java.util.List;

public class NewCircleLinkUserAdapter extends RecyclerView.Adapter<NewCircleLinkUserAdapter.LinkUserViewHolder> {

    /**
     * List owned by the adapter from the start; getLinkUserList returns this same object, so
     * changes made through it appear in the rows after a notify.
     */
    private List<LinkUserEntity> linkUserList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickRecyclerViewItemListener;

    public NewCircleLinkUserAdapter() {
    }

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickRecyclerViewItemListener) {
        this.onClickRecyclerViewItemListener = onClickRecyclerViewItemListener;
    }

    /**
     * Null or empty input is ignored, so the list cannot be cleared through this method; otherwise
     * the contents are replaced and the view refreshed.
     */
    public void setDataList(List<LinkUserEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!linkUserList.isEmpty()) {
            linkUserList.clear();
        }
        linkUserList.addAll(list);
        notifyDataSetChanged();
    }

    public LinkUserEntity getLinkUser(int position) {
        return linkUserList.get(position);
    }

    /**
     * Only redraws the row, so the entity must already be changed for the checkbox to show the new
     * state.
     */
    public void updateLinkUserItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Sets the same flag on each entity, then refreshes every row so all checkboxes match.
     */
    public void setSelectedAll(boolean selected) {
        for (LinkUserEntity linkUserEntity : linkUserList) {
            linkUserEntity.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public List<LinkUserEntity> getLinkUserList() {
        return linkUserList;
    }



    @Override
    public NewCircleLinkUserAdapter.LinkUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_circle_publish_select_user_item, parent, false);
        return new LinkUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkUserViewHolder holder, final int position) {
        final LinkUserEntity linkUserEntity = linkUserList.get(position);
        if (TextUtils.isEmpty(linkUserEntity.getMARK())) {
            holder.tvLinkName.setText(linkUserEntity.getGNAME());
        } else {
            holder.tvLinkName.setText(linkUserEntity.getGNAME());
        }
        // Set on every bind so a recycled row does not keep the previous checkbox state.
        holder.checkBox.setChecked(linkUserEntity.isSelected());

        // A click handler is attached only if the listener was set before this row was bound, and
        // it reports the position this holder had at bind time.
        if (onClickRecyclerViewItemListener != null) {

            RxClickUtil.handleViewClick(holder.itemView, new OnClickListener() {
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


        TextView tvLinkName;
        CheckBox checkBox;

        public LinkUserViewHolder(View itemView) {
            super(itemView);
            tvLinkName = itemView.findViewById(R.id.ItemText);
            checkBox = itemView.findViewById(R.id.mycheck);
        }
    }
}
