/*
 * Backs an AdapterView list of a user's identities; each row shows a unit name and two check boxes
 * that reflect one selected index. Rows reuse their views through a holder stored as the view tag.
 * The selection is kept in selectedItem, which starts at -1, and every change calls
 * notifyDataSetChanged so all rows redraw with only the matching row checked. A row click updates
 * the selection and reports it through OnSelectItemListener, while setSelectedItem with an entity
 * preselects a row by matching unit id.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserInfoEntity;

import java.util.List;

public class UserIdentityAdapter extends BaseAdapter {

    private List<UserInfoEntity> userList;
    /**
     * -1 never matches a position, so no row is checked until a selection is made.
     */
    private int selectedItem = -1;
    private OnSelectItemListener onSelectItemListener;

    public UserIdentityAdapter(List<UserInfoEntity> userList) {
        this.userList = userList;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    public int getCount() {
        if (userList != null) {
            return userList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of indexing it.
        if (userList != null && !userList.isEmpty()) {
            return userList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        UserIdentityViewHolder holder;
        // On first use the layout is inflated and the holder is stored as the view's tag. A
        // recycled view reuses its holder and skips the view lookups.
        if (view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_user_identity_item, parent, false);

            holder = new UserIdentityViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (UserIdentityViewHolder) view.getTag();
        }

        final UserInfoEntity info = userList.get(position);
        holder.tvIdentityName.setText(info.getUNITNAME());

        // Both boxes are set in both branches because a reused view may still be checked from the
        // row it showed before.
        if (selectedItem == position) {
            holder.tvIdentityName.setChecked(true);
            holder.checkBox.setChecked(true);
        } else {
            holder.tvIdentityName.setChecked(false);
            holder.checkBox.setChecked(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes only when a listener is set; without a listener, clicks do
                // nothing.
                if (onSelectItemListener != null) {
                    setSelectedItem(position);
                    onSelectItemListener.onSelectedItem(info, position);
                }
            }
        });

        return view;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    /**
     * Selects the index of the first item whose UNITID matches. If none match, or if the list or
     * entity is null, the selection stays unchanged and no redraw happens.
     */
    public void setSelectedItem(UserInfoEntity entity) {

        if (userList != null && !userList.isEmpty() && entity != null) {
            int i = 0;
            for (UserInfoEntity data : userList) {
                if (data.getUNITID() == entity.getUNITID()) {
                    selectedItem = i;
                    notifyDataSetChanged();
                    break;
                }
                i++;
            }
        }
    }

    public interface OnSelectItemListener {
        void onSelectedItem(UserInfoEntity info, int position);
    }

    public final class UserIdentityViewHolder {

        SmoothCheckBox checkBox;
        CheckBox tvIdentityName;

        public UserIdentityViewHolder(View view) {
            checkBox = view.findViewById(R.id.checkbox);
            // Made non-clickable so that taps are handled by the row's own click handler rather
            // than by the box.
            checkBox.setClickable(false);
            tvIdentityName = view.findViewById(R.id.tv_identity_name);
        }
    }
}
