/*
 * Backs an AdapterView with the fixed string list from the family array resource and lets the user
 * pick one entry. A tap stores that row's text in selectedUser and redraws the list, so the tip
 * image shows on the matching row and is hidden on the others. Callers read the choice through
 * getSelectedUser, which returns null until the first tap.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;

/**
 * desciption: 邀请亲友 - 对谁来说邀请信息 adapter
 *
 */

public class InviteFamilyAdapter extends android.widget.BaseAdapter {

    /**
     * Matched by string equality, so rows that share the same text are all marked.
     */
    private String selectedUser = null;
    private String[] inviteFamilys;
    private Context context;

    public InviteFamilyAdapter(Context context) {
        this.context = context;
        inviteFamilys = context.getResources().getStringArray(R.array.family);
    }

    @Override
    public int getCount() {
        return inviteFamilys.length;
    }

    @Override
    public Object getItem(int position) {
        return inviteFamilys[position];
    }

    public String getSelectedUser() {
        return selectedUser;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteFamilyViewHolder holder;
        // A recycled view reuses the holder stored in its tag instead of looking up its children
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_invite_family_item, parent, false);
            holder = new InviteFamilyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InviteFamilyViewHolder) convertView.getTag();
        }
        holder.tvName.setText(inviteFamilys[position]);
        if (inviteFamilys[position].equals(selectedUser)) {
            holder.ivTip.setVisibility(View.VISIBLE);
        } else {
            holder.ivTip.setVisibility(View.GONE);
        }

        // The listener is set on every getView call, so a recycled view always selects the
        // position it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedUser = inviteFamilys[position];
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static final class InviteFamilyViewHolder {
        ImageView ivTip;
        TextView tvName;

        public InviteFamilyViewHolder(View convertView) {
            ivTip = convertView.findViewById(R.id.tipselected);
            tvName = convertView.findViewById(R.id.subjectname);
        }
    }
}
