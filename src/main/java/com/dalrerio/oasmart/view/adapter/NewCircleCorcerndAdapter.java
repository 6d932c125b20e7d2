/*
 * Shows a list of groups as rows. Each row has up to four cover images taken from a
 * comma-separated image field, a title with a group-type label, join and clock-in counts,
 * department and organisation text, and a joined badge. Rows come from the list passed to the
 * constructor, which setDataList and addDataList refill or extend in place before a full refresh.
 * onCreateViewHolder inflates a row and the holder looks up its views once, then onBindViewHolder
 * fills them from the bean at that position. A tap on a row either hands the group to the join
 * callback or opens the group detail screen, depending on the joined flag.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.util.CornerTransform;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.GroupMainDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

public class NewCircleCorcerndAdapter extends RecyclerView.Adapter<NewCircleCorcerndAdapter.CorcernViewHolder> {
    /**
     * The only view type this adapter builds rows for; onCreateViewHolder, onBindViewHolder and
     * the holder constructor all check against it.
     */
    public static final int TYPE_GROP_LIST = 1;

    private LayoutHelper layoutHelper;

    private int viewType;
    private Object data;
    private OnClickListener onClickModifyAvatarListener;

    private BasePresenter presenter;
    /**
     * Backing list, the same object the caller passed to the constructor, so setDataList and
     * addDataList change the caller's list too; getItemCount reads its size directly, so it must
     * not be null.
     */
    private List<GroupBean.LISTBean> groupBeans;
    /**
     * Receives the group when a row the user has not joined is tapped; it is called without a null
     * check, so it must be set before such a tap.
     */
    checkJoinListerner listerner;


    public void setOnClickModifyAvatarListener(OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * viewType here is the adapter-wide type that getItemViewType returns for every row, not the
     * per-call parameter of onCreateViewHolder.
     */
    public NewCircleCorcerndAdapter(int viewType, List<GroupBean.LISTBean> groupBeans) {
        this.viewType = viewType;
        this.groupBeans = groupBeans;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the rows; otherwise the current
     * contents are emptied, refilled and the whole view refreshed.
     */
    public void setDataList(List<GroupBean.LISTBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!groupBeans.isEmpty()) {
            groupBeans.clear();
        }
        groupBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current rows; null or empty input changes nothing, and the whole
     * list is refreshed rather than only the new range.
     */
    public void addDataList(List<GroupBean.LISTBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        groupBeans.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public NewCircleCorcerndAdapter.CorcernViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CorcernViewHolder viewHolder = null;
        View view = null;
        // Any other view type leaves the holder null; since getItemViewType returns the
        // constructor's viewType, that value must equal TYPE_GROP_LIST for rows to be made.
        if (viewType == TYPE_GROP_LIST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_corcern_item, parent, false);
            viewHolder = new CorcernViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewCircleCorcerndAdapter.CorcernViewHolder holder, final int position) {
        if (viewType == TYPE_GROP_LIST) {
            // Context from UIUtils is used both for the image loads and for starting the detail
            // screen in the click handler below.
            final Context context = UIUtils.getContext();
            boolean isEmpty = UIUtils.isListEmpty(groupBeans);
            if (isEmpty) {
                return;
            }
            final GroupBean.LISTBean groupBean = groupBeans.get(position);
            String gimg = groupBean.getGIMG();
            //圆角设置
            CornerTransform transformation = new CornerTransform(context, UIUtils.dip2px(context,5));
            transformation.setExceptCorner(false, false, false, false);
            if (!TextUtils.isEmpty(gimg)) {
                // Images arrive as one comma-separated string; each of the four slots takes one
                // entry in order, and slots without an entry get the default head icon, so a
                // recycled row never keeps another row's images.
                if (gimg.contains(",")) {
                    // String.split drops trailing empty pieces: "a,b," gives two entries and fills
                    // iv_one and iv_two, while a string made only of commas gives none and falls
                    // to the else branch that resets all four slots.
                    String[] split = gimg.split(",");
                    if (split != null && split.length != 0) {
                        if (split.length == 1) {
                            // One entry, for example from "a,": it goes to iv_one and the other
                            // three slots show the default icon.
                            Glide.with(context).load(split[0])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_one);
                            Glide.with(context).load(R.mipmap.head_default_icon)
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_two);
                            Glide.with(context).load(R.mipmap.head_default_icon)
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_three);
                            Glide.with(context).load(R.mipmap.head_default_icon)
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_four);
                        } else if (split.length == 2) {
                            // Two entries fill iv_one and iv_two; iv_three and iv_four get the
                            // default icon.
                            Glide.with(context).load(split[0])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_one);
                            Glide.with(context).load(split[1])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_two);
                            Glide.with(context).load(R.mipmap.head_default_icon)
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_three);
                            Glide.with(context).load(R.mipmap.head_default_icon)
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_four);
                        } else if (split.length == 3) {
                            // Three entries fill the first three slots; iv_four gets the default
                            // icon.
                            Glide.with(context).load(split[0])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_one);
                            Glide.with(context).load(split[1])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_two);
                            Glide.with(context).load(split[2])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_three);
                            Glide.with(context).load(R.mipmap.head_default_icon)
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_four);
                        } else {
                            // Four or more entries: the first four fill the four slots in order
                            // and anything after split[3] is not shown.
                            Glide.with(context).load(split[0])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_one);

                            Glide.with(context).load(split[1])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_two);

                            Glide.with(context).load(split[2])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_three);

                            Glide.with(context).load(split[3])
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.head_default_icon)
                                    .error(R.mipmap.head_default_icon)
                                    .transform(transformation)
                                    .into(holder.iv_four);
                        }
                    } else {
                        // No entry left after splitting, so all four slots are reset through the
                        // shared loader with an empty path and the default icon.
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_one);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_two);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_three);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_four);
                    }
                } else {
                    // No comma, so the whole string is a single image for iv_one and the other
                    // three slots get the default icon.
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), gimg, R.mipmap.head_default_icon, holder.iv_one);
                    Glide.with(context)
                            .load(gimg)
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.head_default_icon)
                            .error(R.mipmap.head_default_icon)
                            .transform(transformation)
                            .into(holder.iv_one);

                    Glide.with(context).load(R.mipmap.head_default_icon)
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.head_default_icon)
                            .error(R.mipmap.head_default_icon)
                            .transform(transformation)
                            .into(holder.iv_two);

                    Glide.with(context).load(R.mipmap.head_default_icon)
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.head_default_icon)
                            .error(R.mipmap.head_default_icon)
                            .transform(transformation)
                            .into(holder.iv_three);

                    Glide.with(context).load(R.mipmap.head_default_icon)
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.head_default_icon)
                            .error(R.mipmap.head_default_icon)
                            .transform(transformation)
                            .into(holder.iv_four);
                }
            } else {
                // Empty or null image field: all four slots fall back to the default icon.
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_one);
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_two);
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_three);
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.head_default_icon, holder.iv_four);
            }

            String geleType = "主题组";

            // Types 1 and 2 have their own labels; any other value, such as 0 or 3, keeps the
            // default label that is also set before the switch.
            switch (groupBean.getTYPE()) {
                case 1:
                    geleType = "行政组";
                    break;
                case 2:
                    geleType = "班级";
                    break;
                default:
                    geleType = "主题组";
                    break;
            }
            // Title is the group name followed by the type label in parentheses, e.g. name "Math"
            // with type 2 gives "Math (班级)".
            holder.tvTitle.setText(groupBean.getGNAME() + " (" + geleType + ")");
            // Counts line, e.g. JOINTOTAL 12 and CLOCKTOTAL 5 give "12参加 | 5人打卡".
            holder.tvCallCardNum.setText(groupBean.getJOINTOTAL() + "参加" + " | " + groupBean.getCLOCKTOTAL() + "人打卡");

            holder.tvClass.setText(groupBean.getDEPDESC() + ": " + groupBean.getDEPNAME());
            holder.tvSchool.setText(groupBean.getORGNAME());

            // The badge is set in both branches so a recycled holder does not keep the previous
            // row's visibility.
            if (groupBean.getJOINED() == 0) {
                holder.iv_joined.setVisibility(View.GONE);
            }else {
                holder.iv_joined.setVisibility(View.VISIBLE);
            }
            //未加入时请求加入，已加入时前往圈子详情
            RxClickUtil.handleViewClick(holder.flUserInfoContainer, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // groupBean is captured at bind time, so the handler acts on the item this
                    // holder showed when it was bound.
                    if (groupBean.getJOINED() == 0) {
                        // Passes the group's id, name, admin id, department id, department level,
                        // join state and the bean itself; the callback decides how joining goes
                        // on.
                        listerner.setJoinListerner(groupBean.getID(),groupBean.getGNAME(),
                                groupBean.getADMINID(),groupBean.getDEPID(),groupBean.getDEPLEVEL(),groupBean.getISJOIN(),groupBean);
                    }else {
                        // Opens the detail screen in "group" mode with the owner id, group id, the
                        // three counts, the name and the bean.
                        GroupMainDetailActivity.startGroupMainDetailActivity(context, "group", groupBean.getUSERID(),
                                groupBean.getID(), groupBean.getJOINTOTAL(), groupBean.getCLOCKTOTAL(),
                                groupBean.getDLTOTAL(), groupBean.getGNAME(),groupBean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Size of the shared backing list, which also bounds the positions passed to
        // onBindViewHolder.
        return groupBeans.size();
    }

    /**
     * Looks up the row's views once at creation so binding does not search the layout again;
     * lookups happen only for TYPE_GROP_LIST, and other types leave the fields null.
     */
    public static final class CorcernViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        ImageView iv_joined;
        TextView tvTitle;
        TextView tvSchool;
        TextView tvClass;
        TextView tvCallCardNum;
        ImageView iv_one;
        ImageView iv_two;
        ImageView iv_three;
        ImageView iv_four;
        RelativeLayout flUserInfoContainer;
        RelativeLayout topContainer;

        public CorcernViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_GROP_LIST) {
                ivCover = itemView.findViewById(R.id.iv_cover);
                iv_joined = itemView.findViewById(R.id.iv_joined);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvSchool = itemView.findViewById(R.id.tv_school);
                tvClass = itemView.findViewById(R.id.tv_class);
                tvCallCardNum = itemView.findViewById(R.id.tv_call_card_num);
                iv_one = itemView.findViewById(R.id.iv_one);
                iv_two = itemView.findViewById(R.id.iv_two);
                iv_three = itemView.findViewById(R.id.iv_three);
                iv_four = itemView.findViewById(R.id.iv_four);
                flUserInfoContainer = itemView.findViewById(R.id.fl_user_info_container);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the single type fixed at construction.
        return viewType;
    }

    /**
     * Must be called before a row the user has not joined can be tapped, since the click handler
     * calls this callback directly.
     */
    public void setJoinListerner(checkJoinListerner l) {
        this.listerner = l;
    }

    /**
     * Callback for a tap on a group the user has not joined; gele_leader receives the admin id,
     * parentID the department id and TYPE the department level.
     */
    public interface checkJoinListerner {
        void setJoinListerner(String gele_Id, String gele_name, String gele_leader, String parentID, String TYPE,int isJoin,GroupBean.LISTBean groupBean);
    }


}
