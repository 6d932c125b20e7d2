/*
 * Draws a row of theme tabs, one per ThemeEntity.LISTBean, labelled with its TYPENAME, with one
 * tab drawn highlighted (blue background, white text) and the rest plain (light background, dark
 * text). layoutPosition holds the highlighted index, isfirst forces position 0 to be highlighted
 * on its first bind, and test set to false makes the next single bind draw its tab plain. A tab
 * click moves the highlight, redraws every tab and reports the tapped index to the registered
 * ItemLIsterner.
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

public class NewThemeTabAdapter extends BaseAdapter {
    private List<ThemeEntity.LISTBean> mlist;
    ItemLIsterner lIsterner;
    /**
     * -1 means no tab is highlighted yet. The first bind of position 0 while isfirst is set
     * changes it to 0.
     */
    private int  layoutPosition = -1 ;
    private boolean isfirst;
    /**
     * When false, only the next onBind call draws its tab plain and then sets this back to true;
     * the other tabs then follow layoutPosition.
     */
    private boolean test =true;

    /**
     * Despite its name, this only sets the one-shot plain-draw flag and redraws; the data list is
     * left unchanged.
     */
    public void setDataList(boolean test){
        this.test =test;
        notifyDataSetChanged();
    }
    public NewThemeTabAdapter(Context context, List mlist, int layoutId)


    {
        super(context, mlist, layoutId);
        // The three-argument form always starts with position 0 selected on first bind.
        isfirst =true;
        test =true;
        this.mlist = mlist;

    }

    public NewThemeTabAdapter(Context context, List mlist, int layoutId,boolean isfirst)

    {
        super(context, mlist, layoutId);
        test =true;
        this.mlist = mlist;
        this.isfirst = isfirst;
    }

    /**
     * Does not redraw, so the caller must notify before the new highlight appears.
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
        // Position is stored on the view so the click handler can report the index from the latest
        // bind.
        mTvClass.setTag(position);
        mTvClass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The highlight uses the holder's current layout position, while the callback
                // below reports the tag set at bind time.
                layoutPosition = holder.getLayoutPosition();
                // Redraws all tabs so the previously highlighted tab returns to the plain style.
                notifyDataSetChanged();
                if (lIsterner!=null){
                    lIsterner.setItemListenre((Integer) v.getTag());
                }
            }
        });
        if (!test){
            item_root.setBackgroundResource(R.drawable.bg_style_sold_blue);
            mTvClass.setTextColor(Color.parseColor("#333333"));
            test=true;
        }else {
            // Position 0 is highlighted on its first bind; isfirst is then cleared, position 0
            // becomes layoutPosition if none is set, and layoutPosition decides.
            if (position == 0 && isfirst) {
                isfirst = false;
                if (layoutPosition == -1) {
                    layoutPosition = 0;
                }
                item_root.setBackgroundResource(R.drawable.bg_style_blue);
                mTvClass.setTextColor(Color.parseColor("#ffffff"));
            } else {
                if (position == layoutPosition) {
                    item_root.setBackgroundResource(R.drawable.bg_style_blue);
                    mTvClass.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    item_root.setBackgroundResource(R.drawable.bg_style_sold_blue);
                    mTvClass.setTextColor(Color.parseColor("#333333"));

                }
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
