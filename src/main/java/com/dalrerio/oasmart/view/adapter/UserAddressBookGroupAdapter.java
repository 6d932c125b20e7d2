/*
 * Shows address-book groups in a RecyclerView, one row per group with its name, a count text and
 * an icon chosen by group type. setDataList fills the adapter's own list and redraws it. Each
 * bound row gets a click handler that starts UserAddressBookActivity with the group entity passed
 * in the "address_book_group" extra.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserAddressBookGroupEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.UserAddressBookActivity;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class UserAddressBookGroupAdapter extends RecyclerView.Adapter<UserAddressBookGroupAdapter.UserAddressBookGroupViewHolder> {

    private List<UserAddressBookGroupEntity> addressBookGroupList = new ArrayList<>();

    /**
     * Contents are replaced only when the new list has items. A null or empty list is ignored, so
     * the rows already shown stay. The items are added to the adapter's own list, so later changes
     * to the caller's list object do not show until this is called again.
     */
    public void setDataList(List<UserAddressBookGroupEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!addressBookGroupList.isEmpty()) {
                addressBookGroupList.clear();
            }
            addressBookGroupList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public UserAddressBookGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_user_address_group_item, parent, false);
        return new UserAddressBookGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserAddressBookGroupViewHolder holder, int position) {

        UserAddressBookGroupEntity info = addressBookGroupList.get(position);
        holder.tvGroupName.setText(info.getName());
        // The count text comes from getStatus() with a fixed suffix appended; for example, a
        // status of 12 gives "12位".
        holder.tvGroupMemberCount.setText(info.getStatus() +"位");
        KLog.i("status:" + info.getStatus());
        // A group type of 1 selects the first icon; any other value, including 0, selects the
        // second.
        holder.ivGroupType.setImageResource(info.getGroupType() == 1 ?
                R.mipmap.ic_user_group_type_01 : R.mipmap.ic_user_group_type_02);

        // The handler is reattached on every bind, so a recycled row opens the group it shows now
        // rather than the group it was first bound to.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), UserAddressBookActivity.class);
                intent.putExtra("address_book_group", info);
                ActivityUtils.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return addressBookGroupList.size();
    }

    public static final class UserAddressBookGroupViewHolder extends RecyclerView.ViewHolder {

        TextView tvGroupName;
        TextView tvGroupMemberCount;
        ImageView ivGroupType;

        public UserAddressBookGroupViewHolder(@NonNull View itemView) {
            super(itemView);

            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvGroupMemberCount = itemView.findViewById(R.id.tv_group_member);
            ivGroupType = itemView.findViewById(R.id.iv_group_type);
        }
    }
}
