/*
 * Feeds a list of MenuItem entries into the rows of the top-right popup menu. Each row shows text
 * and, when icons are enabled, an icon. Rows are inflated once and reused through a TRMViewHolder
 * kept in the view tag. A tap on a row dismisses the owning TopRightMenu and reports the row
 * position to the click listener.
 */
package com.dalrerio.oasmart.view.toprightmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;

import java.util.List;

public class TRMenuAdapter extends BaseAdapter {


    private Context mContext;

    private TopRightMenu mTopRightMenu;

    private List<MenuItem> menuItemList;

    private TopRightMenu.OnMenuItemClickListener onMenuItemClickListener;

    private boolean showIcon;

    public TRMenuAdapter(Context context, TopRightMenu topRightMenu, List<MenuItem> menuItemList, boolean showIcon) {
        this.mContext = context;
        this.mTopRightMenu = topRightMenu;
        this.menuItemList = menuItemList;
        this.showIcon = showIcon;
    }

    /**
     * Only the list reference is replaced; notifyDataSetChanged makes the attached list view
     * rebind its visible rows.
     */
    public void setData(List<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }


    private StateListDrawable addStateDrawable(Context context, int idNormal, int idPress) {
        StateListDrawable sd = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPress == -1 ? null : context.getResources().getDrawable(idPress);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{}, normal);
        return sd;
    }


    @Override
    public int getCount() {
        return menuItemList == null ? 0 : menuItemList.size();
    }

    @Override
    public Object getItem(int position) {
        if (menuItemList != null) return menuItemList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TRMViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored as the tag. Recycled rows reuse that tag, so the findViewById lookups run once
        // per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_right_menu_item, parent, false);
            holder = new TRMViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TRMViewHolder) convertView.getTag();
        }
        MenuItem mMenuItem = menuItemList.get(position);
        if (showIcon) {
            holder.icon.setVisibility(View.VISIBLE);
            int iconRes = mMenuItem.getIcon();
            // Negative icon ids are passed as 0, which clears the image. For example, an item with
            // icon -1 shows a visible but empty icon slot.
            holder.icon.setImageResource(iconRes >= 0 ? iconRes : 0);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(mMenuItem.getText());
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first built for.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the menu stays open. Otherwise the
                // menu is dismissed before the callback runs.
                if (onMenuItemClickListener != null) {
                    mTopRightMenu.dismiss();
                    onMenuItemClickListener.onMenuItemClick(position);
                }

            }
        });
        return convertView;
    }

    public void setOnMenuItemClickListener(TopRightMenu.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }


    /**
     * Caches the child views of one row. The row's root view must be a ViewGroup, because it is
     * cast to one and used as the click target.
     */
    class TRMViewHolder {


        ViewGroup container;

        ImageView icon;

        TextView text;

        TRMViewHolder(View itemView) {

            this.container = (ViewGroup) itemView;
            icon = (ImageView) itemView.findViewById(R.id.trm_menu_item_icon);
            text = (TextView) itemView.findViewById(R.id.trm_menu_item_text);
        }

    }

}
