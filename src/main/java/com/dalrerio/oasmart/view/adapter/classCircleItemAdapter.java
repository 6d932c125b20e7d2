/*
 * Binds each string of the given list into the tv_menu_name text of its row.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalrerio.oasmart.R;

import java.util.List;

public class classCircleItemAdapter extends BaseAdapter {
    private List<String> mlist;
    private boolean isfirst = true;
    private boolean isRepeace = false;

    public classCircleItemAdapter(Context context, List mlist, int layouId, boolean isRepeace) {
        super(context, mlist, layouId);
        this.mlist = mlist;
        this.isRepeace = isRepeace;
    }

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {
        // The string is read by position from this adapter's own reference to the list; the item
        // argument is not used.
        String menuName = mlist.get(position);

        TextView tvMenu = (TextView) holder.getView(R.id.tv_menu_name);
        tvMenu.setText(menuName);
    }
}
