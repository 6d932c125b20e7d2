/*
 * Lists user groups in a RecyclerView by GNAME and opens the link-user picker for a group when its
 * row is tapped. setDataList replaces the rows, and each bind attaches a click handler that builds
 * an Intent for PublishSelectLinkUserActivity with a fixed publish_type, the group's MARK and its
 * GID, then starts it through ActivityUtils. Nothing is kept besides the list of groups.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserGroupEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.PublishSelectLinkUserActivity;

import java.util.ArrayList;
import java.util.List;

public class LinkUserGroupAdapter extends RecyclerView.Adapter<LinkUserGroupAdapter.LinkUserGroupViewHolder> {

    private List<UserGroupEntity> userGroupList = new ArrayList<>();

    /**
     * Null or empty input keeps the current groups and skips the refresh.
     */
    public void setDataList(List<UserGroupEntity> groupList) {
        if (groupList != null && !groupList.isEmpty()) {
            if (!userGroupList.isEmpty())
                userGroupList.clear();
            userGroupList.addAll(groupList);
            notifyDataSetChanged();
        }
    }

    @Override
    public LinkUserGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publish_select_user_group_item, parent, false);
        return new LinkUserGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkUserGroupViewHolder holder, int position) {
        // Final so the click handler below can still read this group's MARK and GID when the row
        // is tapped.
        final UserGroupEntity info = userGroupList.get(position);
        holder.tvGroupName.setText(info.getGNAME());

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, PublishSelectLinkUserActivity.class);
                // Extras are read back by key and type, so these names and value types form the
                // contract with the started activity.
                intent.putExtra("publish_type", 6);
                intent.putExtra("user_group_type", info.getMARK());
                intent.putExtra("user_group_id", info.getGID());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userGroupList.size();
    }

    public static final class LinkUserGroupViewHolder extends RecyclerView.ViewHolder {

        // 部门名称
        TextView tvGroupName;

        public LinkUserGroupViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.ItemText);
        }
    }
}
