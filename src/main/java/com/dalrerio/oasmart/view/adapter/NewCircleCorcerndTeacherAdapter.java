/*
 * Shows a list of teachers; each row has a name, a line of circle and fan counts and a round
 * avatar, and a tap opens the detail screen for that user. Rows come from the list passed to the
 * constructor, which setDataList and addDataList refill or extend in place before a full refresh.
 * jumptype is fixed at construction and picks which detail mode a tap opens.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.GroupMainDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewCircleCorcerndTeacherAdapter extends RecyclerView.Adapter<NewCircleCorcerndTeacherAdapter.CorcernViewHolder> {
    public static final int TYPE_GROP_LIST = 1;

    private int viewType;
    private OnClickListener onClickModifyAvatarListener;
    private List<GroupBean.LISTBean> groupBeans;
    private int viewCount;
    /**
     * A value of 1 opens the detail screen in "teacher" mode; any other value opens it in
     * "oneself" mode.
     */
    private int jumptype;


    public void setOnClickModifyAvatarListener(OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public NewCircleCorcerndTeacherAdapter(int viewType, List<GroupBean.LISTBean> groupBeans, int jumptype) {
        this.viewType = viewType;
        this.jumptype = jumptype;
        // The caller's list is kept as is, so the refill and append methods below change that same
        // list.
        this.groupBeans = groupBeans;
    }

    /**
     * Null or empty input is ignored, so the rows cannot be cleared through this method; otherwise
     * the list is replaced and the whole view refreshed.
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
     * Appends after the current rows; null or empty input changes nothing.
     */
    public void addDataList(List<GroupBean.LISTBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        groupBeans.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public NewCircleCorcerndTeacherAdapter.CorcernViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CorcernViewHolder viewHolder = null;
        View view = null;
        // Only TYPE_GROP_LIST yields a holder; getItemViewType returns the constructor's viewType,
        // which must therefore be that value.
        if (viewType == TYPE_GROP_LIST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_corcern_teacher_item, parent, false);
            viewHolder = new CorcernViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewCircleCorcerndTeacherAdapter.CorcernViewHolder holder, final int position) {
        if (viewType == TYPE_GROP_LIST) {
            final Context context = UIUtils.getContext();

            if (groupBeans == null) return;
            final GroupBean.LISTBean groupBean = groupBeans.get(position);
            holder.tvParents.setText(groupBean.getUSERNAME());

            String cnums = groupBean.getCNUMS();
            String fansnums = groupBean.getFANSNUMS();

            // Missing counts show as 0, e.g. CNUMS null and FANSNUMS "8" give "0条圈子 8位粉丝".
            cnums = TextUtils.isEmpty(cnums) ? "0" : cnums;
            fansnums = TextUtils.isEmpty(fansnums) ? "0" : fansnums;
            holder.tvFans.setText(cnums + "条圈子 " + fansnums + "位粉丝");
            // The avatar path is passed to the shared loader together with the default head
            // resource.
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), groupBean.getIMGPATH(), R.mipmap.default_head, holder.ivCover);
            //前往老师详情
            holder.rlContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both branches pass the user id, an empty second id, the name and the avatar
                    // path; they differ only in the mode string and the final code, "2" for
                    // teacher and "3" for oneself.
                    if (jumptype == 1) {
                        GroupMainDetailActivity.startGroupMainDetailActivity(context, "teacher",groupBean.getUSERID(),
                                "", groupBean.getUSERNAME(), groupBean.getIMGPATH(),"2");

                    }else {
                        GroupMainDetailActivity.startGroupMainDetailActivity(context, "oneself",groupBean.getUSERID(),
                                "", groupBean.getUSERNAME(), groupBean.getIMGPATH(),"3");


                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return groupBeans.size();
    }

    public static final class CorcernViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CircleImageView ivCover;

        TextView tvParents;
        TextView tvFans;
        RelativeLayout rlContainer;

        public CorcernViewHolder(View itemView, int viewType) {
            super(itemView);
            // Views are looked up only for TYPE_GROP_LIST; tvTitle is never assigned here.
            if (viewType == TYPE_GROP_LIST) {
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvParents = itemView.findViewById(R.id.tv_parents);
                tvFans = itemView.findViewById(R.id.tv_fans);
                rlContainer = itemView.findViewById(R.id.rl_container);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

}
