/*
 * Binds ThemeEntity.LISTBean items as tabs through BaseAdapter's onBind. The chosen tab gets a
 * blue background and white text, and every other tab gets a lighter background and dark text. The
 * choice lives in layoutPosition, which is set by setSelectedPosition or by a tap on a tab. A tap
 * also redraws every tab and passes the tapped index to the ItemLIsterner, if one is set.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ThemeEntity;

import java.util.List;

public class ThemeTabAdapter extends BaseAdapter {

    ItemLIsterner lIsterner;
    /**
     * -1 means nothing is chosen, so no position matches in onBind.
     */
    private int layoutPosition = -1;
    /**
     * When true, position 0 is highlighted the first time it is bound and becomes layoutPosition
     * if none is set. The flag is then cleared, and only layoutPosition decides. The four-argument
     * constructor can turn this off.
     */
    private boolean isfirst = true;
    private List<ThemeEntity.LISTBean> mlist;

    public ThemeTabAdapter(Context ctx, List data, int layoutId) {
        super(ctx, data, layoutId);
        // The same list handed to the base class; onBind reads items from it by position.
        mlist = data;
    }

    public ThemeTabAdapter(Context ctx, List data, int layoutId, boolean isfirst) {
        super(ctx, data, layoutId);
        mlist = data;
        this.isfirst = isfirst;
    }

    /**
     * Does not redraw; the caller has to trigger a refresh before the new choice shows.
     */
    public void setSelectedPosition(int position) {
        layoutPosition = position;
    }

    @Override
    public void onBind(final BaseHolder holder, Object data, final int position) {
        ThemeEntity.LISTBean item = mlist.get(position);

        final TextView tvClass = (TextView) holder.getView(R.id.tv_class);
        LinearLayout linear=(LinearLayout)holder.getView(R.id.item_root);

        tvClass.setText(item.getTYPENAME());
        tvClass.setTag(position);
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at the time of the tap, while the listener gets the
                // position tagged at bind time. The two agree because each tap rebinds every tab.
                layoutPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                if (lIsterner != null) {
                    lIsterner.setItemListenre((Integer) v.getTag());
                }
            }
        });
        // Suppose setSelectedPosition(2) ran before the first bind: this branch still paints
        // position 0 as chosen on that bind and leaves layoutPosition at 2. The next refresh then
        // paints only position 2.
        if (position == 0 && isfirst) {
            isfirst = false;
            if (layoutPosition == -1) {
                layoutPosition = 0;
            }
            linear.setBackgroundResource(R.drawable.bg_style_blue);//选中
            tvClass.setTextColor(Color.parseColor("#ffffff"));
        } else if (position == layoutPosition) {
            linear.setBackgroundResource(R.drawable.bg_style_blue);//选中
            tvClass.setTextColor(Color.parseColor("#ffffff"));
        } else {
            linear.setBackgroundResource(R.drawable.bg_style_sold_blue);
            tvClass.setTextColor(Color.parseColor("#333333"));
        }

    }

    public void SetItemListerner(ItemLIsterner lIsterner) {
        this.lIsterner = lIsterner;
    }

    public interface ItemLIsterner {
        void setItemListenre(int value);
    }

}
