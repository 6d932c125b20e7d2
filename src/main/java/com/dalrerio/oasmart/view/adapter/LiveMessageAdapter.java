/*
 * Collects live-room chat messages for a ListView, keeps that ListView sized to its newest rows
 * and scrolls it to the bottom. notifyMessage appends a message after trimming the oldest once the
 * list passes 1000, and notifyDataSetChanged then redraws, recomputes the ListView height from
 * measured rows and posts a scroll to the last row. The height is capped at 600 pixels and at
 * ITEMCOUNT rows counted from the newest; setItemCount changes that row cap and redraws.
 * mTotalHeight carries the measured height from one redraw to the next.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.LiveMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 直播间消息适配器
 */
public class LiveMessageAdapter extends android.widget.BaseAdapter {

    private Context context;

    private List<LiveMessageEntity> msgList;

    private ListView lvMsg;
    /**
     * Most rows counted back from the newest when sizing; 12 unless changed by setItemCount.
     */
    private int ITEMCOUNT = 12;
    // 最大显示数量
    private static final int MAXITEMCOUNT = 50;

    /**
     * Height from the previous sizing pass; once it reaches 600, later passes return early and
     * leave the layout height as it is.
     */
    private int mTotalHeight = 0;
    // listview最大的显示高度
    private static final int MAXLISTVIEWHEIGHT = 600;
    // 动画持续时间
    private static final int ANIMATORDURING = 8000;
    // 同时最大动画数量
    private static final int MAXANIMATORCOUNT = 8;

    public LiveMessageAdapter(Context context, ListView lvMsg) {
        this.context = context;
        this.lvMsg = lvMsg;
        this.msgList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so a position outside the list throws.
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InteractiveLiveViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_interactive_live_message_item, parent, false);
            holder = new InteractiveLiveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InteractiveLiveViewHolder) convertView.getTag();
        }

        msgList.get(position).getMsgType();

        return convertView;
    }

    public void notifyMessage(LiveMessageEntity message) {// 通知这条数据已经更新//
        // Example: with 1001 messages the loop removes from the front down to 900, the new one
        // makes 901, and trimming runs again only after the list next passes 1000.
        if (msgList.size() > 1000) { // 防止加入数据太多耗内存
            while (msgList.size() > 900) {
                msgList.remove(0); // 如果太多了，我就删除前面一部分
            }
        }

        msgList.add(message);
        notifyDataSetChanged();
    }

    private void redrawListViewHeight() {
        if (msgList.size() <= 0) {
            return;
        }

        // A height already at the cap skips all re-measuring.
        if (mTotalHeight >= MAXLISTVIEWHEIGHT) { // 这个是控制listview的总显示高度在一屏以内
            return;
        }

        int totalHeight = 0;
        int i = msgList.size() - 1;
        int itemCount = 0;
        // Walks backwards from the newest message so the latest rows decide the height.
        for (; i >= 0; i--) {
            if (itemCount >= ITEMCOUNT) {// 覆盖这个item数量//
                break;
            }
            // A null convertView inflates a fresh row just for measuring, leaving the rows on
            // screen untouched.
            View childView = getView(i, null, lvMsg);
            // Width is bounded by 600 and height is unspecified, so each row reports its natural
            // height.
            childView.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = totalHeight + childView.getMeasuredHeight();
            // Example: rows of 80 pixels give 7 rows at 560; the eighth would reach 640, so the
            // total is clamped to 600 and the loop stops with itemCount at 7.
            if (height > MAXLISTVIEWHEIGHT) {
                totalHeight = MAXLISTVIEWHEIGHT;
                break; // 如果高度超过了 也跳出//
            }
            totalHeight = height;
            itemCount++;
        }

        mTotalHeight = totalHeight;
        final ViewGroup.LayoutParams params = lvMsg.getLayoutParams();
        // 不能满一屏
        params.height = totalHeight + (lvMsg.getDividerHeight() * (itemCount - 1)); // 如果只有1个item则用原本的高度//
        lvMsg.setLayoutParams(params);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        redrawListViewHeight();
        // Posted so the selection runs after the ListView has taken in the new data and layout.
        lvMsg.post(new Runnable() {
            @Override
            public void run() {
                // 只显示最后一行
                lvMsg.setSelection(lvMsg.getCount() - 1);
            }
        });
    }

    /**
     * @param itemCount the show item count
     */
    public void setItemCount(int itemCount) {
        ITEMCOUNT = itemCount;
        notifyDataSetChanged();
    }

    public static final class InteractiveLiveViewHolder {

        TextView tvUserName;
        TextView tvMsg;

        public InteractiveLiveViewHolder(View itemView) {
            tvUserName = itemView.findViewById(R.id.tv_message_user);
            tvMsg = itemView.findViewById(R.id.tv_message_content);
        }
    }
}
