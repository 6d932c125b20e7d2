/*
 * Backs a ListView of already picked link users, each row showing a name and a close icon. Entries
 * arrive through addLinkUserSelectedList, which appends only those not already held, and leave
 * through remove, called either from outside or by the close icon wired in getView; both refresh
 * the list. getLinkList hands out the same list the rows are drawn from.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.LinkUserEntity;

import java.util.ArrayList;
import java.util.List;

public class LinkUserSelectedAdapter extends android.widget.BaseAdapter {

    // 选择的联系人集合
    private List<LinkUserEntity> linkList = new ArrayList<>();

    /**
     * Null or empty input does nothing, not even a refresh. Equality comes from the entity's
     * equals through contains; on an empty list the input is copied as it is, so repeats within it
     * stay.
     */
    public void addLinkUserSelectedList(List<LinkUserEntity> userList) {
        if (userList != null && !userList.isEmpty()) {
            // 如果当前选择的联系人集合为空，添加所有的联系人
            if (linkList.isEmpty()) {
                linkList.addAll(userList);
            } else {
                // 先判断当前选择的联系人集合中是否存在该联系人，不存在才添加
                for (LinkUserEntity linkUser : userList) {
                    if (!linkList.contains(linkUser)) {
                        linkList.add(linkUser);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除集合中的某个联系人
     * @param linkUser 联系人对象
     */
    public void remove(LinkUserEntity linkUser) {
        // On an empty list nothing is removed or refreshed; otherwise only the first equal entry
        // goes.
        if (!linkList.isEmpty()) {
            linkList.remove(linkUser);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选择的联系人集合
     * @return 选择的联系人集合
     */
    public List<LinkUserEntity> getLinkList() {
        return linkList;
    }

    @Override
    public int getCount() {
        return linkList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < linkList.size()) {
            return linkList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkSelectedUserViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publish_selected_user_item, parent, false);
            holder = new LinkSelectedUserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LinkSelectedUserViewHolder) convertView.getTag();
        }

        // Final so the close listener removes this row's entity by identity rather than a position
        // that may shift after earlier removals.
        final LinkUserEntity linkUser = linkList.get(position);
        // 显示联系人名称
        if (TextUtils.isEmpty(linkUser.getGNAME()))
            holder.tvLinkName.setText(linkUser.getNAME() + "-" + linkUser.getLOGINNAME());
        else
            holder.tvLinkName.setText(linkUser.getGNAME());

        // 点击删除联系人
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(linkUser);
            }
        });

        return convertView;
    }

    /**
     * 联系人条目视图
     */
    public static final class LinkSelectedUserViewHolder {

        // 用户姓名
        TextView tvLinkName;
        // 删除ImageView
        ImageView iv_close;

        public LinkSelectedUserViewHolder(View itemView) {
            tvLinkName = itemView.findViewById(R.id.ItemText);
            iv_close = itemView.findViewById(R.id.iv_close);
        }
    }
}
