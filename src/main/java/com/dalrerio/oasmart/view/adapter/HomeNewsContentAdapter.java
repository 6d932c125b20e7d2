/*
 * Binds campus news items to rows with title, read count, publish date and cover image, and opens
 * the news detail screen when a row is tapped. Rows are read from the base adapter's getData() by
 * position and cast to CampusNewsEntity. A null entry skips all binding for that row, including
 * the click handler.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.CampusNewsDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class HomeNewsContentAdapter extends BaseAdapter {

    List<CampusNewsEntity> mlist;

    private int size;
    private int layoutPosition = -1;

    /**
     * Keeps the list it passes to the base constructor as mlist.
     */
    public HomeNewsContentAdapter(Context context, List list, int layoutResourceId) {
        super(context, list, layoutResourceId);
        mlist = list;
    }

    public void setSelectedPosition(int position) {
        this.layoutPosition = position;
    }

    private boolean isfirst = true;
    private boolean isfirstOn = true;

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {
        // Reads through getData() rather than the item argument; the cast requires every element
        // to be a CampusNewsEntity.
        CampusNewsEntity info = (CampusNewsEntity) getData().get(position);
        if (info!=null){
            TextView tv_video_title = (TextView) holder.getView(R.id.tv_video_title);
            TextView tv_read = (TextView) holder.getView(R.id.tv_read);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_live_time = (TextView) holder.getView(R.id.tv_live_time);
            LinearLayout layout_news = (LinearLayout) holder.getView(R.id.layout_news);
            ImageView iv_video_cover = (ImageView) holder.getView(R.id.iv_video_cover);
            // Fixes the title at exactly two lines so rows keep the same height whatever the title
            // length.
            tv_video_title.setLines(2);
            tv_video_title.setText(info.getTITLE());
            tv_read.setText(String.valueOf(info.getREADCOUNT()));
            String publisherdate =info.getPUBLISHDATE();
            tv_time.setText(publisherdate);
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),info.getICON(), R.mipmap.ic_default_load,iv_video_cover);

            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole entity, along with 0 and the fixed title "新闻详情", to the
                    // detail screen.
                    CampusNewsDetailActivity.startCampusNewsDetailActivity(v.getContext(),0,"新闻详情",info);
                }
            });

        }
    }

    public void SetItemListerner(ItemLIsterner listerner) {
        this.lIsterner = listerner;
    }

    public interface ItemLIsterner {
        void setItemListenre(int position);
    }

    ItemLIsterner lIsterner;
}
