/*
 * Binds theme tabs as labels, drawing one selected tab with the blue background and white text and
 * every other tab with the other style and dark text. Selection lives in layoutPosition, set
 * either by setSelectedPosition or by a tap, which stores the tapped holder's position and calls
 * notifyDataSetChanged so all tabs rebind against it. The isfirst flag highlights position 0 on
 * its first bind only, before any choice is made. For the "student" type with a login type other
 * than 3, taps only report to the item listener without moving the highlight, and position 1 shows
 * a close icon that reports to the delete listener.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.util.UIUtils;

import java.util.List;

public class HomeworkThemeTabAdapter extends BaseAdapter {
    private List<ThemeEntity.LISTBean> mlist ;
    /**
     * Index of the highlighted tab; -1 matches no position, so nothing is highlighted from it
     * until it is set.
     */
    private int layoutPosition = -1 ;
    private String type;
    /**
     * Cleared by the first bind of position 0; from then on position 0 is highlighted only when
     * layoutPosition is 0.
     */
    private boolean isfirst = true ;
    ThemeEntity.LISTBean enty ;
    ItemLIsterner lIsterner ;
    DelItemLIsterner  dellIsterner ;
    public HomeworkThemeTabAdapter(Context context, List mlist, int layoutId,String type) {
        super(context, mlist, layoutId);
        this.mlist = mlist ;
        this.type = type ;
    }


    public void setSelectedPosition(int position) {
        layoutPosition = position;
    }

    @Override
    public void onBind(final BaseHolder holder, Object o, final int position) {
        // An empty adapter list falls back to the constructor list; otherwise mlist is replaced so
        // later binds read the adapter's current data.
        List data = getData();
        if(UIUtils.isListEmpty(data)) {
            enty = mlist.get(position);
        }else {
            mlist = data ;
            enty = mlist.get(position);
        }
        TextView  tvClass = holder.getView(R.id.tv_class) ;
        LinearLayout itemRoot = holder.getView(R.id.item_root) ;
        tvClass.setText(enty.getTYPENAME());
        if("student".equals(type)){
            ImageView ivClose = holder.getView(R.id.iv_close);
            if(AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3){
                ivClose.setVisibility(View.GONE);
                // On the first pass position 0 is drawn selected even while layoutPosition is -1;
                // after any rebind it follows layoutPosition like the other tabs.
                if(position == 0 && isfirst){
                    isfirst = false ;
                    itemRoot.setBackgroundResource(R.drawable.bg_style_blue);
                    tvClass.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    if(position == layoutPosition){
                        itemRoot.setBackgroundResource(R.drawable.bg_style_blue);
                        tvClass.setTextColor(Color.parseColor("#ffffff"));
                    }else {
                        itemRoot.setBackgroundResource(R.drawable.bg_style_sold_blue);
                        tvClass.setTextColor(Color.parseColor("#333333"));
                    }
                }
                // The listener receives this tag, the position at bind time, not the layout
                // position read when the tap happens.
                tvClass.setTag(position);
                tvClass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the tap and rebinding every row moves the highlight to the
                        // tapped tab and restores the other style on the old one.
                        layoutPosition = holder.getLayoutPosition();
                        notifyDataSetChanged();
                        if(lIsterner != null){
                            lIsterner.setItemListenre((Integer) v.getTag());
                        }
                    }
                });
            }else {
               // In this branch the highlight never follows taps: after the first bind every tab,
               // position 0 included, uses the unselected style.
               if(position == 0 && isfirst){
                    isfirst = false ;
                    itemRoot.setBackgroundResource(R.drawable.bg_style_blue);
                    tvClass.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    itemRoot.setBackgroundResource(R.drawable.bg_style_sold_blue);
                    tvClass.setTextColor(Color.parseColor("#333333"));
                }
                // Only the second tab gets a visible close icon; all others hide it.
                if(position == 1){
                    ivClose.setVisibility(View.VISIBLE);
                }else {
                    ivClose.setVisibility(View.GONE);
                }
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound;
                        // SetDelItemListerner must be called before the icon is tapped.
                        dellIsterner.setDelItemListenre(position);
                    }
                });
                tvClass.setTag(position);
                tvClass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(lIsterner != null){
                            lIsterner.setItemListenre((Integer) v.getTag());
                        }
                    }
                });
            }



        }else {
            if(position == 0 && isfirst){
                isfirst = false ;
                itemRoot.setBackgroundResource(R.drawable.bg_style_blue);
                tvClass.setTextColor(Color.parseColor("#ffffff"));
            }else {
                if(position == layoutPosition){
                    itemRoot.setBackgroundResource(R.drawable.bg_style_blue);
                    tvClass.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    itemRoot.setBackgroundResource(R.drawable.bg_style_sold_blue);
                    tvClass.setTextColor(Color.parseColor("#333333"));
                }
            }
            tvClass.setTag(position);
            tvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutPosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    if(lIsterner != null){
                        lIsterner.setItemListenre((Integer) v.getTag());
                    }
                }
            });

        }


    }

    /**
     * Receives the bound position of a tapped tab; with no listener set, taps still move the
     * highlight but report nothing.
     */
    public void SetItemListerner(ItemLIsterner listerner){
        lIsterner  = listerner ;


    }
    public interface ItemLIsterner{
        public void setItemListenre(int postion);
    }



    public void SetDelItemListerner(DelItemLIsterner listerner){
        dellIsterner  = listerner ;


    }
    public interface DelItemLIsterner{
        public void setDelItemListenre(int postion);
    }








}
