/*
 * Supplies one section of a vlayout DelegateAdapter list, where each instance is fixed to a single
 * view type, an item count and a LayoutHelper, and every position reports that same type.
 * onCreateViewHolder inflates the layout for the type, the RecommendViewHolder constructor looks
 * up only the child views that type uses, and onBindViewHolder fills them from the shared data
 * object. setData swaps data and count together and asks for a full rebind. The data is an untyped
 * Object, cast to a List of strings for the list types and to a String for group titles.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.UIUtils;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The TYPE_ constants are the codes that onCreateViewHolder, onBindViewHolder and the holder
 * constructor all branch on by equality, so each value must stay distinct.
 */
public class CallCardResourceAdapter extends DelegateAdapter.Adapter<CallCardResourceAdapter.RecommendViewHolder> {
    public static final int TYPE_TOP_INFO = 1;
    public static final int TYPE_RECOMMEND_LIST = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_DIVIDER_LINE = 4;
    public static final int TYPE_MORE_RESOURCE_INFO = 5;

    /**
     * Fixed for the life of the instance and returned by getItemViewType for every position.
     */
    private int viewType;
    private int viewCount;
    private LayoutHelper layoutHelper;
    /**
     * Its expected shape depends on viewType: a List of strings for the top-info and list types, a
     * String for the group title.
     */
    private Object data;
    private View.OnClickListener onClickModifyAvatarListener;
    private BasePresenter presenter;

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Supplies data up front; the other constructor leaves data null, so the null-guarded bind
     * branches draw nothing until setData is called.
     */
    public CallCardResourceAdapter(int viewType, int viewCount,
                                   LayoutHelper layoutHelper, Object data) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        notifyDataSetChanged();
    }

    public CallCardResourceAdapter(int viewType, int viewCount,
                                   LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * DelegateAdapter asks each sub-adapter for its helper to lay out that section, so this is the
     * helper passed in at construction.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The viewType argument comes from getItemViewType and so equals this.viewType; an unmatched
     * code falls through every branch and returns null. The recommend-list and more-resource types
     * inflate the same layout, which is why the holder binds them through one branch.
     */
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecommendViewHolder viewHolder = null;
        if (viewType == TYPE_TOP_INFO) {
            viewHolder = new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.call_card_top_info_item, parent, false), viewType);
        } else if (viewType == TYPE_RECOMMEND_LIST) {
            viewHolder = new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recomment_list_item, parent, false), viewType);
        } else if (this.viewType == TYPE_GROUP_TITLE) {
            viewHolder = new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_title_item, parent, false), viewType);
        } else if (viewType == TYPE_DIVIDER_LINE) {
            viewHolder = new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false), viewType);
        } else if (viewType == TYPE_MORE_RESOURCE_INFO) {
            viewHolder = new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recomment_list_item, parent, false), viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Branches on the adapter's own viewType, which matches the holder's type because both
        // come from the same field.
        if (viewType == TYPE_TOP_INFO) {//顶部公共信息
            UIUtils.getContext();
            if (data != null) {
                // For this type getItemCount returns viewCount, not the list size, so viewCount
                // must not exceed the list's length or get(position) throws
                // IndexOutOfBoundsException.
                List<String> list = (List<String>) data;
                list.get(position);
            }
        }else if (viewType == TYPE_RECOMMEND_LIST) {//热门推荐
            if (data != null) {
                List<String> list = (List<String>) data;
                holder.tvCallCardTitle.setText("跟我一起学汉字");
                holder.tvCallCardDec.setText("拼音是淮南子的基础...");
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText("99人参加");

                List<String> urlList = new ArrayList<>();
                urlList.add("https://b-ssl.duitang.com/uploads/item/201410/09/20141009224754_AswrQ.jpeg");
                urlList.add("https://b-ssl.duitang.com/uploads/item/201807/11/20180711132927_QLhNh.thumb.700_0.jpeg");

                // The loop maps index 0 to ivThreeHead, 1 to ivTwoHead and 2 to ivOneHead; with
                // the two URLs here, ivThreeHead and ivTwoHead are made visible and loaded, while
                // ivOneHead keeps whatever visibility the layout or an earlier bind gave it.
                Context context = UIUtils.getContext();
                for (int i=0; i<urlList.size(); i++){
                    if (i==0) {
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(urlList.get(i)).into(holder.ivThreeHead);
                    } else if (i==1) {
                        Glide.with(context).load(urlList.get(i)).into(holder.ivTwoHead);
                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                    } else if (i==2) {
                        holder.ivOneHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(urlList.get(i)).into(holder.ivOneHead);
                    }
                }
            }
        } else if (this.viewType == TYPE_GROUP_TITLE) {
            setColumnGroupTitle(holder);
        }else if (viewType == TYPE_MORE_RESOURCE_INFO) {//热门推荐列表数据
            // Same rendering as the recommend-list branch, only run when data is non-null.
            if (data != null) {
                List<String> list = (List<String>) data;
                holder.tvCallCardTitle.setText("跟我一起学汉字");
                holder.tvCallCardDec.setText("拼音是淮南子的基础...");
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText("99人参加");

                List<String> urlList = new ArrayList<>();
                urlList.add("https://b-ssl.duitang.com/uploads/item/201410/09/20141009224754_AswrQ.jpeg");
                urlList.add("https://b-ssl.duitang.com/uploads/item/201807/11/20180711132927_QLhNh.thumb.700_0.jpeg");

                Context context = UIUtils.getContext();
                for (int i=0; i<urlList.size(); i++){
                    if (i==0) {
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(urlList.get(i)).into(holder.ivThreeHead);
                    } else if (i==1) {
                        Glide.with(context).load(urlList.get(i)).into(holder.ivTwoHead);
                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                    } else if (i==2) {
                        holder.ivOneHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(urlList.get(i)).into(holder.ivOneHead);
                    }
                }
            }
        }
    }

    /**
     * 设置每列分组标题
     * @param holder
     */
    private void setColumnGroupTitle(RecommendViewHolder holder){
        // instanceof is already false for null; on any non-String data the title keeps its
        // previous text, including text from a recycled holder.
        if (data == null || !(data instanceof String)) {
            return;
        }
        String title = (String) data;
        holder.tvColumnTitle.setText(title);
    }

    /**
     * Count comes only from viewCount, so data and count must be kept consistent by the caller,
     * which setData does by taking both together.
     */
    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Both fields are assigned before notifyDataSetChanged so the rebind sees the new count and
     * the new data at once.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }

    /**
     * Only the fields for the type given to the constructor are looked up; the rest stay null, so
     * binding code must touch just the fields of its own type. For example, a group-title holder
     * has only tvColumnTitle set.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTitle;

        ImageView ivOneHead;
        ImageView ivTwoHead;
        ImageView ivThreeHead;

        TextView tvCallCardTitle;
        RelativeLayout flowLayout;
        TextView tvCallCardDec;
        TextView tvJoin;
        TextView tvCallCardNum;
        TextView tvColumnTitle;
        /**
         * The viewType argument selects which ids to find and must match the layout inflated for
         * it in onCreateViewHolder.
         */
        public RecommendViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_TOP_INFO) {
                tvName = itemView.findViewById(R.id.tv_name);
            } else if (viewType == TYPE_RECOMMEND_LIST || viewType == TYPE_MORE_RESOURCE_INFO) {
                tvCallCardTitle = itemView.findViewById(R.id.tv_call_card_title);
                flowLayout = itemView.findViewById(R.id.flow_layout_one);
                tvCallCardDec = itemView.findViewById(R.id.tv_call_card_dec);
                tvCallCardNum = itemView.findViewById(R.id.tv_call_card_num);
                tvJoin = itemView.findViewById(R.id.tv_join);

                ivOneHead = itemView.findViewById(R.id.iv_one_head);
                ivTwoHead = itemView.findViewById(R.id.iv_two_head);
                ivThreeHead = itemView.findViewById(R.id.iv_three_head);
            } else if (viewType == TYPE_GROUP_TITLE) {
                tvColumnTitle = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
