/*
 * Fills message-center rows with a category's name, icon, description, time and unread badge,
 * reading each entry from its own list by position. Tapping a row hides its badge and opens
 * MessageListActivity with the name and the message id, as a string, under the two public extra
 * keys.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.MessCenterListEntity.DATABean;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.MessageListActivity;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

    /**
     * onBind takes entries from this field by position rather than from its bean argument.
     */
    private List<DATABean>                slist;
    public static final String KEY_TOP_TITLE = "title";
    /**
     * Extras are read by MessageListActivity under these keys, so renaming one breaks that
     * screen's lookup.
     */
    public static final String KEY_MESS_ID   = "messid";

    public List<DATABean> getSlist() {
        return slist;
    }

    public void setSlist(List<DATABean> slist) {
        this.slist = slist;
    }

    public MessageCenterAdapter(Context context, List sList, int layoutId) {
        super(context, sList, layoutId);
        this.slist = sList;
    }

    @Override
    public void onBind(BaseHolder holder, Object bean, int position) {
        final DATABean entity = slist.get(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        final TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);

        tvTitle.setText(entity.getName());
        // DiskCacheStrategy.ALL caches the icon in Glide's disk cache.
        Glide.with(context).load(entity.getIco()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivCover);
        tvTitle.setText(entity.getName());
        tvContent.setText(entity.getDesc());
        tvTime.setText(entity.getTime());

        // Zero hides the badge, and 99 or more shows "99+". For example, 150 and 99 both show
        // "99+", and 7 shows "7".
        if (entity.getUnread() == 0) {
            tvCount.setVisibility(View.GONE);
        } else if (entity.getUnread() >= 99) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("99+");
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(entity.getUnread() + "");
        }

        RxClickUtil.handleViewClick(rlItem,new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The badge is hidden on this view at once, before the list screen opens.
                tvCount.setVisibility(View.GONE);
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra(KEY_TOP_TITLE, entity.getName());
                // The id is turned into a string by concatenation, so the receiving screen must
                // read a String extra.
                intent.putExtra(KEY_MESS_ID, entity.getMsgId()+"");
                ActivityUtils.startActivity(intent);

            }
        });

    }

}
