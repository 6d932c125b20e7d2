/*
 * Keeps a growing list of picked link-user entities for a ListView and draws each row with a name
 * and a marker image. Callers append lists through addLinkUserSelectedList, which skips entries
 * already held, and drop single entries with remove; both refresh the list. setChecked only stores
 * one position whose row shows a different image, and it does not refresh, so the new marker
 * appears on the next redraw.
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

public class LinkThemeSelectedAdapter extends android.widget.BaseAdapter {

    private List<LinkUserEntity> linkList = new ArrayList<>();
    /**
     * Position whose row gets the head image; -1 matches no row, so every row starts with the
     * unselected circle.
     */
    private int checked = -1;

    /**
     * Null or empty input is ignored without a refresh. Duplicates are judged by List.contains,
     * that is by the entity's equals; when the list is empty the whole input is copied, so repeats
     * inside it stay.
     */
    public void addLinkUserSelectedList(List<LinkUserEntity> themeList) {
        if (themeList != null && !themeList.isEmpty()) {
            if (linkList.isEmpty()) {
                linkList.addAll(themeList);
            } else {
                for (LinkUserEntity entity : themeList) {
                    if (!linkList.contains(entity)) {
                        linkList.add(entity);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    /**
     * List.remove drops only the first equal entry; on an empty list nothing is refreshed.
     */
    public void remove(LinkUserEntity entity) {
        if (!linkList.isEmpty()) {
            linkList.remove(entity);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, so changes made through it show only after the next
     * refresh.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinkSelectedUserViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publish_selected_theme_item, parent, false);
            holder = new LinkSelectedUserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LinkSelectedUserViewHolder) convertView.getTag();
        }

        if (checked == position) {
            holder.ItemImage.setImageResource(R.mipmap.ic_user_head);
        } else {
            holder.ItemImage.setImageResource(R.mipmap.circle_unmine);
        }

        LinkUserEntity data = linkList.get(position);

        // With an empty MARK the row reads NAME-LOGINNAME, for example "A-a01"; otherwise the
        // group name GNAME is shown.
        if (TextUtils.isEmpty(data.getMARK()))
            holder.tvLinkName.setText(data.getNAME() + "-" + data.getLOGINNAME());
        else
            holder.tvLinkName.setText(data.getGNAME());

        return convertView;
    }

    public static final class LinkSelectedUserViewHolder {

        TextView tvLinkName;
        ImageView ItemImage;

        public LinkSelectedUserViewHolder(View itemView) {
            tvLinkName = itemView.findViewById(R.id.ItemText);
            ItemImage = itemView.findViewById(R.id.ItemImage);
        }
    }
}
