/*
 * Draws a row of theme tabs labelled with each LISTBean's TYPENAME. The tab at layoutPosition is
 * drawn highlighted and the others plain. A click moves the highlight, redraws and reports the
 * tapped index, and isfirst highlights position 0 once on its first bind.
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

public class NewTwoThemeTabAdapter extends BaseAdapter {
    private List<ThemeEntity.LISTBean> mlist;
    ItemLIsterner lIsterner;
    private int  layoutPosition = -1 ;
    /**
     * Cleared by the first bind of position 0. The constructor without the flag keeps it true.
     */
    private boolean isfirst =true;

    /**
     * Leaves isfirst at its default of true, so position 0 starts highlighted.
     */
    public NewTwoThemeTabAdapter(Context context, List mlist, int layoutId)


    {
        super(context, mlist, layoutId);
        this.mlist = mlist;

    }

    public NewTwoThemeTabAdapter(Context context, List mlist, int layoutId, boolean isfirst)

    {
        super(context, mlist, layoutId);
        this.mlist = mlist;
        this.isfirst = isfirst;
    }


    /**
     * Takes effect only after the caller triggers a redraw.
     */
    public void setSelectedPosition(int selectedPosition)
    {
        layoutPosition = selectedPosition;
    }

    @Override
    public void onBind(final BaseHolder holder, Object item, int position) {
        final ThemeEntity.LISTBean bean = mlist.get(position);
        final TextView mTvClass = holder.getView(R.id.tv_class);
        final LinearLayout item_root = holder.getView(R.id.item_root);
        mTvClass.setText(bean.getTYPENAME());
        mTvClass.setTag(position);

        mTvClass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the clicked tab so the redraw below draws it highlighted and all others
                // plain.
                layoutPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                if (lIsterner!=null){
                    lIsterner.setItemListenre((Integer) v.getTag());
                }
            }
        });

        // Unlike NewThemeTabAdapter, layoutPosition is not set to 0 here. With layoutPosition
        // still -1, a later rebind of position 0 draws it plain unless setSelectedPosition(0) or a
        // click has selected it.
        if (position==0&&isfirst){
            isfirst=false;
            item_root.setBackgroundResource(R.drawable.bg_style_blue);
            mTvClass.setTextColor(Color.parseColor("#ffffff"));
        }else {
            if (position == layoutPosition) {
                item_root.setBackgroundResource(R.drawable.bg_style_blue);
                mTvClass.setTextColor(Color.parseColor("#ffffff"));
            } else {
                item_root.setBackgroundResource(R.drawable.bg_style_sold_blue);
                mTvClass.setTextColor(Color.parseColor("#333333"));

            }
        }

    }

    public interface ItemLIsterner{
        void setItemListenre (int postion);
    }
    public void SetItemListerner(ItemLIsterner lIsterner){
        this.lIsterner = lIsterner;
    }
}
