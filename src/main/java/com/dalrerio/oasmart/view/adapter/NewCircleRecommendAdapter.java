/*
 * Renders one section of a check-in page inside a vlayout DelegateAdapter. Each instance is built
 * for a single view type and reports that type for every row, so a header card and a recommended
 * list come from separate instances. The caller passes the LayoutHelper that places the section
 * and supplies rows through setData as an untyped object plus a row count. At bind time the object
 * is cast to the list type for this instance's view type, and each row reads its entry by
 * position. Taps open either the full list of the user's check-ins or a single topic screen.
 */
package com.dalrerio.oasmart.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.dalrerio.oasmart.view.activity.MineCallCardListActivity;
import com.hitomi.cslibrary.CrazyShadow;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

public class NewCircleRecommendAdapter extends DelegateAdapter.Adapter<NewCircleRecommendAdapter.RecommendViewHolder> {
    Activity activity;
    /**
     * Filled only during binding, by casting data, so getRecommendData returns null until a
     * list-type row has been bound.
     */
    List<RecommendEntity.LISTBean> recommendlist = null;
    /**
     * Filled only during binding of a header-type row, so getMineData returns null until then.
     */
    List<MineCallCardEntity.LISTBean> mineList = null;
    public static final int TYPE_TOP_INFO = 1; //打卡   头部信息
    public static final int TYPE_RECOMMEND_LIST = 2; //列表
    /**
     * Fixed at construction; getItemViewType and onBindViewHolder both read this field, so one
     * instance never mixes the header and list layouts.
     */
    private int viewType;
    /**
     * Row count reported to vlayout; it is set apart from the data list, and binding indexes that
     * list by position, so it must not exceed the list's size.
     */
    private int viewCount;
    private LayoutHelper layoutHelper;
    /**
     * Holds a List of MineCallCardEntity.LISTBean for the header type or a List of
     * RecommendEntity.LISTBean for the list type; the cast in onBindViewHolder is unchecked, so
     * the wrong list type throws ClassCastException only when a row entry is fetched.
     */
    private Object data;

    private BasePresenter presenter;
    private View.OnClickListener onClickModifyAvatarListener;

    /**
     * data may be null, in which case bound rows keep their inflated state until setData supplies
     * a list.
     */
    public NewCircleRecommendAdapter(Activity activity, int viewType, int viewCount, LayoutHelper layoutHelper, Object data) {
        super();
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }


    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecommendViewHolder holder = null;
        if (viewType == TYPE_TOP_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_top_info_item, parent, false);
            holder = new RecommendViewHolder(view, viewType);
        } else if (viewType == TYPE_RECOMMEND_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomment_list_item, parent, false);
            holder = new RecommendViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Avatar-head loads below use this app-level context, while the cover loads use the item
        // view's context.
        Context context = UIUtils.getContext();
        // For the header type the shadow is applied to topContainer on every bind and before the
        // empty check, so it is set even when the card is then hidden.
        if (viewType == TYPE_TOP_INFO) {
            //阴影效果
            new CrazyShadow.Builder()
                    .setContext(context)
                    .setDirection(4096)//阴影方向
                    .setShadowRadius(UIUtils.dp2px(3.0F, context))//阴影宽度
                    .setCorner(UIUtils.dp2px(6.0F, context))//阴影圆角
                    .setBackground(Color.parseColor("#ffffff"))
                    .setImpl("drawer")//使用Drawer的实现方案
                    .action(holder.topContainer);
            if (null != data) {
                mineList = (List<MineCallCardEntity.LISTBean>) data;
                // An empty list hides the card, its heading row and the divider; the other branch
                // sets all three back to visible so a holder hidden earlier shows again.
                if (UIUtils.isListEmpty(mineList)) {
                    holder.topContainer.setVisibility(View.GONE);
                    holder.rl_head.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.topContainer.setVisibility(View.VISIBLE);
                    holder.rl_head.setVisibility(View.VISIBLE);

                    holder.line.setVisibility(View.VISIBLE);
                    // Header rows index mineList by adapter position, so a count of 1 shows only
                    // the first of the user's check-ins.
                    MineCallCardEntity.LISTBean listBean = mineList.get(position);
                    int punchtotal = listBean.getPUNCHTOTAL();
                    String punchtotals = "" + punchtotal;
                    if (TextUtils.isEmpty(punchtotals)) {
                        punchtotals = "0";
                    } else {
                        punchtotals = "" + punchtotal;
                    }
                    holder.tvName.setText("我的打卡");

                    // Builds the summary from the joined count and the punch count; for example
                    // JOINTOTAL 12 and PUNCHTOTAL 5 give "12参加 | 5人打卡".
                    holder.tvDec.setText(listBean.getJOINTOTAL() + "参加" + " | " + punchtotals + "人打卡");
                    holder.tvTitle.setText(listBean.getTOPICNAME());
                    holder.tvAll.setText("全部");
                    holder.topContainer.setVisibility(View.VISIBLE);
                    RequestManager glide = Glide.with(holder.itemView.getContext());
                    GlideImageLoader.loadImage(glide, listBean.getICON(), R.mipmap.ic_default_load, holder.ivCover);

                    // The 全部 label opens the full list of the user's check-ins, started from the
                    // Activity given to the constructor.
                    holder.tvAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MineCallCardListActivity.startMineCallCardListActivity(activity);

                        }
                    });

                    // listBean is captured per bind, and each rebind sets a new listener, so a tap
                    // always opens the entry most recently bound to this holder.
                    holder.topContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), listBean.getTOPICID(), listBean.getICON(), listBean.getTOPICNAME(), listBean.getINTRO(), "", "2", false, "0", "0");

                        }
                    });

                }

            }
        } else if (viewType == TYPE_RECOMMEND_LIST) {
            // On a null data object or an empty list the row is left without binding.
            if (null != data) {
                recommendlist = (List<RecommendEntity.LISTBean>) data;
                if (UIUtils.isListEmpty(recommendlist)) {
                    return;
                }
                RecommendEntity.LISTBean listBean = recommendlist.get(position);
                // Only the first row shows the section heading, so it appears once above the list;
                // the other rows hide it explicitly because holders are reused across positions.
                if (position == 0) {
                    holder.tvCallTitle.setText("热门打卡");
                    holder.tvCallTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCallTitle.setVisibility(View.GONE);
                }
                holder.tvCallCardTitle.setText(listBean.getTOPICNAME());
                holder.tvCallCardDec.setText(listBean.getSINTRO());
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText(listBean.getJOINTOTAL() + "人参加");
                RequestOptions mGlideOptions = new RequestOptions().timeout(60 * 1000)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                mGlideOptions.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dp2px(4.0F, UIUtils.getContext())));

                RequestManager glide = Glide.with(holder.itemView.getContext());
                GlideImageLoader.loadImage(glide, listBean.getICON(), R.mipmap.ic_default_load, holder.ivCover);

                // All three head slots are hidden first so a reused row keeps no heads from an
                // earlier topic; the cases below reveal slots in the order ivThreeHead, ivTwoHead,
                // ivOneHead.
                holder.ivOneHead.setVisibility(View.GONE);
                holder.ivTwoHead.setVisibility(View.GONE);
                holder.ivThreeHead.setVisibility(View.GONE);
                String topicicons = listBean.getTOPICICONS();
                // With no member icons, placeholder heads stand in for the participant count,
                // capped at three: JOINTOTAL "1" shows one head, "2" shows two, "7" shows three,
                // and "0" or an empty value shows none. A non-numeric count makes Integer.parseInt
                // throw NumberFormatException.
                if (TextUtils.isEmpty(topicicons)) {
                    String jointotal = listBean.getJOINTOTAL();
                    if (!TextUtils.isEmpty(jointotal)) {
                        int join = Integer.parseInt(jointotal);
                        if (join > 0) {
                            if (join == 1) {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                            } else if (join == 2) {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);

                                holder.ivOneHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                            }

                        }

                    }

                } else {
                    // Comma-separated icon URLs fill the slots in order, and entries past the
                    // third are ignored; for example "a,b,c,d" shows a, b and c.
                    if (topicicons.contains(",")) {
                        //包含,号
                        String[] split = topicicons.split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (i == 0) {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(split[i]).into(holder.ivThreeHead);
                            } else if (i == 1) {
                                Glide.with(context).load(split[i]).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                            } else if (i == 2) {
                                holder.ivOneHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(split[i]).into(holder.ivOneHead);
                            }
                        }

                        // When there are fewer URLs than participants, one placeholder is added
                        // after the last real icon. Java's split drops trailing empty strings, so
                        // "a," gives length 1 and with JOINTOTAL "3" shows a plus one default
                        // head; "a,b" with JOINTOTAL "4" shows a, b and one default head.
                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)) {
                            int join = Integer.parseInt(jointotal);
                            if (join > 0) {
                                if (split.length == 1) {
                                    if (join > 1) {
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                                    }
                                } else if (split.length == 2) {
                                    if (join > 2) {
                                        holder.ivOneHead.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                    }

                                }
                            }
                        }

                    } else {
                        //没有,号
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        // A single URL always fills ivThreeHead, and placeholders then pad toward
                        // the participant count: JOINTOTAL "2" adds one default head, "5" adds
                        // two, and "1" or "0" leaves the single icon alone.
                        Glide.with(context).load(topicicons).into(holder.ivThreeHead);
                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)) {
                            int join = Integer.parseInt(jointotal);
                            if (join > 0 && join != 1) {
                                if (join == 2) {
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(topicicons).into(holder.ivThreeHead);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(topicicons).into(holder.ivThreeHead);

                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);

                                    holder.ivOneHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                }
                            }

                        }
                    }
                }
                // The cover tap passes the literal "hot" in the argument where the join button
                // passes TOPICNAME; TOPICID becomes a string by concatenation.
                holder.ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), (listBean.getTOPICID()) + "", listBean.getICON()
                                , "hot", listBean.getSINTRO(), "", "2", false, "0", "0");
                    }
                });

                // The join button opens the same topic screen, with the topic's own name and short
                // intro.
                holder.tvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), (listBean.getTOPICID()) + "", listBean.getICON()
                                , listBean.getTOPICNAME(), listBean.getSINTRO(), "", "2", false, "0", "0");

                    }
                });
            }
        }


    }


    @Override
    public int getItemCount() {
        // Returns the count given to the constructor or setData, not the size of the data list.
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the instance's single view type, which is what onCreateViewHolder
        // receives to choose the layout.
        return viewType;
    }

    /**
     * Replaces both the data object and the row count, then rebinds the whole section; the count
     * should not exceed the list size so positions stay in range.
     */
    public void setData(Object data, int count) {
        this.data = data;
        this.viewCount = count;
        notifyDataSetChanged();
    }

    /**
     * Returns the list cached by the last list-type bind, or null if no such row has been bound
     * yet.
     */
    public List<RecommendEntity.LISTBean> getRecommendData() {
        return recommendlist;
    }


    /**
     * Returns the list cached by the last header-type bind that found data, or null before that.
     */
    public List<MineCallCardEntity.LISTBean> getMineData() {
        return mineList;
    }


    /**
     * Holds views for either layout, but only the fields for the type passed to its constructor
     * are looked up and the rest stay null; the id tv_title maps to tvTitle in the header layout
     * and to tvCallTitle in the list layout.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {

        //打卡   头部信息
        TextView tvName;
        TextView tvTitle;
        TextView tvDec;
        TextView tvAll;
        ImageView ivCover;
        RelativeLayout topContainer;
        RelativeLayout rl_head;
        View line;


        //推荐打卡
        TextView tvCallTitle;
        TextView tvCallCardTitle;
        ImageView ivOneHead;
        ImageView ivTwoHead;
        ImageView ivThreeHead;
        RelativeLayout flowLayout;

        TextView tvCallCardDec;
        TextView tvCallCardNum;
        TextView tvJoin;

        public RecommendViewHolder(View itemView, int viewTypes) {
            super(itemView);
            if (viewTypes == TYPE_TOP_INFO) {
                tvName = itemView.findViewById(R.id.tv_name);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvDec = itemView.findViewById(R.id.tv_dec);
                tvAll = itemView.findViewById(R.id.tv_all);
                ivCover = itemView.findViewById(R.id.iv_cover);
                topContainer = itemView.findViewById(R.id.fl_user_info_container);
                rl_head = itemView.findViewById(R.id.rl_head);
                line = itemView.findViewById(R.id.line);
            } else if (viewTypes == TYPE_RECOMMEND_LIST) {
                tvCallTitle = itemView.findViewById(R.id.tv_title);
                tvCallCardTitle = itemView.findViewById(R.id.tv_call_card_title);
                flowLayout = itemView.findViewById(R.id.flow_layout_one);
                tvCallCardDec = itemView.findViewById(R.id.tv_call_card_dec);
                tvCallCardNum = itemView.findViewById(R.id.tv_call_card_num);
                tvJoin = itemView.findViewById(R.id.tv_join);

                ivOneHead = itemView.findViewById(R.id.iv_one_head);
                ivTwoHead = itemView.findViewById(R.id.iv_two_head);
                ivThreeHead = itemView.findViewById(R.id.iv_three_head);
                ivCover = itemView.findViewById(R.id.iv_cover);
            }
        }
    }
}
