/*
 * Supplies one block of a product's review section to a vlayout DelegateAdapter, each instance
 * fixed at construction as either a single header row or a list of review rows. getItemViewType
 * returns that fixed type, so creation, the view holder's lookups and binding all follow the same
 * branch. The header row opens the review-publishing screen with the product id when the user has
 * bought the product and otherwise shows a toast; review rows show avatar, name, date and time,
 * text and rating. setCommentList and addCommentList replace or extend the review list in place
 * and refresh the whole block.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductCommentEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductPublishCommentActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 品牌商城产品评价 适配器 (多布局vlayout)
 * 用布局的类型作为判断依据，不用position：布局类型定义两种，评论头布局和评论列表布局
 */
public class BrandMallProductCommentAdapter extends DelegateAdapter.Adapter<BrandMallProductCommentAdapter.BrandMallProductCommentViewHolder> {

    public static final int TYPE_COMMENT_HEADER = 1;
    public static final int TYPE_COMMENT_ITEM = 2;
    //外部评价列表参数
    private List<BrandMallProductCommentEntity> commentList = null;
    /**
     * Defaults to true, so the header allows reviewing until setBuy(false) is called; it is read
     * when the entry is tapped, so a later setBuy takes effect without rebinding.
     */
    private boolean isBuy = true;//当前用户是否购买了该产品
    //内部参数
    private LayoutHelper layoutHelper;
    private int viewType;
    private int viewCount;
    //产品ID
    private String productId;

    /**
     * Header instance with exactly one row; commentList stays null here, so setCommentList and
     * addCommentList are only for review-list instances.
     */
    public BrandMallProductCommentAdapter(String productId, LayoutHelper layoutHelper) {
        viewType = TYPE_COMMENT_HEADER;
        viewCount = 1;
        this.layoutHelper = layoutHelper;
        this.productId = productId;
    }

    /**
     * Review-list instance: viewCount is taken from the list size at once, so a null list throws
     * right here, while an empty list gives zero rows. The list is kept by reference and later
     * changed in place by setCommentList and addCommentList.
     */
    public BrandMallProductCommentAdapter(List<BrandMallProductCommentEntity> commentList, LayoutHelper layoutHelper) {
        viewType = TYPE_COMMENT_ITEM;
        viewCount = commentList.size();
        this.layoutHelper = layoutHelper;
        //这里不要传进来null，一定要在调用该构造器前判断list是否为空
        this.commentList = commentList;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BrandMallProductCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BrandMallProductCommentViewHolder holder = null;
        if (viewType == TYPE_COMMENT_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_comment_header_item, parent, false);
            holder = new BrandMallProductCommentViewHolder(view, viewType);
        } else if (viewType == TYPE_COMMENT_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_comment_content_item, parent, false);
            holder = new BrandMallProductCommentViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallProductCommentViewHolder holder, int position) {
        if (viewType == TYPE_COMMENT_HEADER) {
            // Only the comment entry inside the header reacts to taps, not the whole row.
            RxClickUtil.handleViewClick(holder.layoutComment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBuy) {
                        // The product id travels under the "product_id" extra, and the intent is
                        // built from the header view's context.
                        Intent intent = new Intent(holder.itemView.getContext(), BrandMallProductPublishCommentActivity.class);
                        intent.putExtra("product_id", productId);
                        ActivityUtils.startActivity(intent);
                    } else {
                        ToastUtil.toastMessage(holder.itemView.getContext(), "请先购买商品后再评价");
                    }
                }
            });
        } else if (viewType == TYPE_COMMENT_ITEM) {
            setBrandMallProductCommentInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    //设置评论列表
    public void setCommentList(List<BrandMallProductCommentEntity> list){
        // Null or empty input is ignored, so this cannot bring the block down to zero rows.
        // Otherwise the old entries are removed and the new ones copied in, e.g. 3 old and 5 new
        // reviews leave 5 rows, and viewCount is set to the list size so getItemCount and the bind
        // index stay in step.
        if (list!=null&&!list.isEmpty()){
            if (!commentList.isEmpty()){
                commentList.clear();
            }
            commentList.addAll(list);
            viewCount = commentList.size();
            notifyDataSetChanged();
        }
    }

    //追加评论列表
    public void addCommentList(List<BrandMallProductCommentEntity> list){
        // Appends after the current entries, e.g. 5 existing plus 10 new gives viewCount 15; like
        // setCommentList it ignores null or empty input and redraws the whole block.
        if (list!=null&&!list.isEmpty()){
            commentList.addAll(list);
            viewCount = commentList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * position indexes commentList directly, which stays valid because viewCount always mirrors
     * its size after each list change.
     */
    public void setBrandMallProductCommentInfo(BrandMallProductCommentViewHolder holder, int position) {
        if (commentList != null) {
            BrandMallProductCommentEntity info = commentList.get(position);
            GlideImageLoader.loadImage(Glide.with(holder.itemView),
                    info.getCommentUserIco(),
                    R.mipmap.ic_user_head,
                    holder.ivUserHeader);
            holder.tvUserName.setText(info.getCommentUserName());
            // Date and time come as separate fields and are shown joined by one space.
            holder.tvTime.setText(info.getCommentDate() + " " + info.getCommentTime());
            holder.tvContent.setText(info.getContent());
            holder.ratingBar.setRating(info.getCreditIntegral());
        }
    }

    public static final class BrandMallProductCommentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutComment;
        //评论内容布局内容
        ImageView ivUserHeader;//用户头像
        TextView tvUserName;//用户昵称
        TextView tvTime;//评论发表时间
        TextView tvSchoolName;//学校名
        AppCompatRatingBar ratingBar;//评分条
        TextView tvContent;//评论内容

        /**
         * Only the views of the given type are looked up; a header holder has null review fields
         * and a review holder has a null layoutComment.
         */
        public BrandMallProductCommentViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == TYPE_COMMENT_HEADER) {
                layoutComment = itemView.findViewById(R.id.ll_comment);
            } else if (type == TYPE_COMMENT_ITEM) {
                ivUserHeader = itemView.findViewById(R.id.iv_head);
                tvUserName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvSchoolName = itemView.findViewById(R.id.tv_schoolname);
                ratingBar = itemView.findViewById(R.id.ratingbar);
                tvContent = itemView.findViewById(R.id.tv_content);
            }
        }
    }

}
