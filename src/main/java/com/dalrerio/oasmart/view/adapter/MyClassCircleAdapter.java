/*
 * Adapts one year's worth of class-circle entries for a vlayout DelegateAdapter. Each instance is
 * one of two kinds, chosen by the constructor: a sticky single-item year header, or a linear block
 * of entries for that year. Every position in an instance reports the same view type, so an
 * instance never mixes headers and entries. Binding an entry turns emoji tokens into image spans
 * and picks one of several layouts: link, video, image grid or plain text. It also wires clicks to
 * the detail, gallery, video, web-link and delete handlers. The update methods change the cached
 * entries in place and then call notify so the rows redraw.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.activity.MyClassCircleDetailActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.SquareLayout;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 我的班级圈 Adapter
 */

public class MyClassCircleAdapter extends DelegateAdapter.Adapter<MyClassCircleAdapter.MyClassCircleViewHolder> {

    /**
     * Sole view type of a header instance; it is also the field default.
     */
    private static final int TYPE_YEAR_TITLE = 1;//年份Item
    /**
     * Sole view type of an entry instance.
     */
    private static final int TYPE_CIRCLE_CONTENT = 2;//我的班级圈内容Item
    /**
     * StickyLayoutHelper for a header instance and LinearLayoutHelper for an entry instance;
     * vlayout reads it through onCreateLayoutHelper.
     */
    private LayoutHelper layoutHelper;
    /**
     * Stays 0 when the entry constructor gets a null or empty list; addClassCircleList and
     * removeMyClassAdapterItem keep it equal to circleList.size().
     */
    private int viewCount;

    /**
     * Fixed for the life of the instance and returned for every position by getItemViewType.
     */
    private int viewType = TYPE_YEAR_TITLE;
    private OnHandleClassCircleListener onHandleClassCircleListener;
    private List<ClassCircleEntity> circleList;
    /**
     * Only the value 1 shows the delete button; any other value hides it.
     */
    private int circleType = 1;
    /**
     * 年份标题
     */
    private String yearTitle;

    /**
     * Header instance: always exactly one item and no entry list.
     */
    public MyClassCircleAdapter(String yearTitle) {
        viewType = TYPE_YEAR_TITLE;
        viewCount = 1;
        //StickyLayoutHelper 的 layoutHelper 可以实现 RecyclerView 悬浮效果
        StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
        //设置背景颜色
        layoutHelper.setBgColor(0xfff0f0f0);
        this.layoutHelper = layoutHelper;
        this.yearTitle = yearTitle;
    }

    /**
     * Copies the entries into a new ArrayList, so later adds or removes on the caller's list do
     * not change this adapter. With null or empty input, circleList stays null and the count stays
     * 0 until addClassCircleList runs.
     */
    public MyClassCircleAdapter(String yearTitle, List<ClassCircleEntity> circleList, int circleType, OnHandleClassCircleListener onHandleClassCircleListener) {
        viewType = TYPE_CIRCLE_CONTENT;
        if (circleList != null && !circleList.isEmpty()) {
            this.circleList = new ArrayList<>();
            this.circleList.addAll(circleList);
            viewCount = this.circleList.size();
        }
        this.yearTitle = yearTitle;
        this.onHandleClassCircleListener = onHandleClassCircleListener;
        this.circleType = circleType;
        layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Returns null for any other type; getItemViewType only ever yields the two constants.
     */
    @Override
    public MyClassCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == TYPE_YEAR_TITLE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_class_circle_year_item, parent, false);
        } else if (viewType == TYPE_CIRCLE_CONTENT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_class_circle_content_item, parent, false);
        }
        if (itemView != null) {
            return new MyClassCircleViewHolder(itemView, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyClassCircleViewHolder holder, int position) {
        // Branches on the instance field rather than the holder's type, which matches because
        // getItemViewType returns the same field.
        if (viewType == TYPE_YEAR_TITLE) {
            holder.tvYearTitle.setText(yearTitle);
        } else if (viewType == TYPE_CIRCLE_CONTENT) {
            setMyClassCircleInfo(holder, position);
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

    public String getYearTitle() {
        return yearTitle;
    }


    /**
     * Appends to the list, creating it if the instance began empty. Null or empty input is ignored
     * with no notify. Otherwise the whole block refreshes.
     */
    public void addClassCircleList(List<ClassCircleEntity> circleList) {
        if (circleList != null && !circleList.isEmpty()) {
            if (this.circleList == null) {
                this.circleList = new ArrayList<>();
            }
            this.circleList.addAll(circleList);
            viewCount = this.circleList.size();
            notifyDataSetChanged();
        }
    }

    private void setMyClassCircleInfo(MyClassCircleViewHolder holder, final int position) {
        // Guards against binding before any entries exist, or against a position past the list.
        if (circleList == null || circleList.isEmpty() || position >= circleList.size()) {
            return;
        }
        final ClassCircleEntity info = circleList.get(position);
        String content = info.getCONTENT();
        if (!TextUtils.isEmpty(content)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            // The contains check skips compiling the regex for text with neither ':' nor '['.
            if (content.contains(":") || content.contains("[")) {
                // Matches "[name]" or ":name:" tokens whose inner part has no brackets, colons or
                // whitespace. For example, "hi [a] :b:" yields "[a]" at 3..6 and ":b:" at 7..10,
                // with the end exclusive.
                Matcher matcher = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)").matcher(content);
                // Each emoji drawable is sized to a square of the text's font height, so it sits
                // inside the line.
                int fontHeight = SoftKeyboardUtil.getFontHeight(holder.tvCircleContent);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    String group = matcher.group();
                    if (TextUtils.isEmpty(group)) {
                        continue;
                    }
                    Drawable drawable = EmojiDisplay.getDrawable(UIUtils.getContext(), group);
                    // A token with no matching drawable stays as literal text.
                    if (drawable == null) {
                        continue;
                    }
                    drawable.setBounds(0, 0, fontHeight, fontHeight);
                    //增加一个span在<tt>图片存在</tt>的范围内
                    ImageSpan iSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableString.setSpan(iSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.tvCircleContent.setText(spannableString);
        } else {
            holder.tvCircleContent.setText("");
        }

        // Both time views get the same text; the media branch below decides which one is visible.
        holder.tvCircleTime.setText(info.getPUBLISHTIME());
        holder.tvTime.setText(info.getPUBLISHTIME());
        if (TextUtils.isEmpty(info.getKINDNAME())) {
            holder.tv_type.setText("");
        } else {
            holder.tv_type.setText("[ " + info.getKINDNAME() + " ]");
        }
        holder.tvCommentCount.setText(String.valueOf(info.getCOMMENTCOUNT()));
        holder.tvLikeCount.setText(String.valueOf(info.getUPCOUNT()));
        // The like icon's selected state follows ISUP == 1.
        holder.ivLikeState.setSelected(info.getISUP() == 1);
        // PUBLISHDATE is split on '-', and only a three-part value is used: "x-05-07" becomes "07
        // 05月". Any exception, for example from a null date, is swallowed and tvCircleDate keeps
        // whatever text it already had.
        try {
            String datePublish = info.getPUBLISHDATE();
            String[] datePublishs = datePublish.split("-");
            if (datePublishs != null && datePublishs.length == 3) {
                setCircleDateText(holder.tvCircleDate, datePublishs[2] + " " + datePublishs[1] + "月", info.getKINDNAME());
            }
        } catch (Exception e) {

        }
        // The delete button depends only on circleType, not on the entry.
        if (circleType == 1) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        //外链
        if (!TextUtils.isEmpty(info.getHYPERTEXT())) {
            holder.tvCircleContent.setVisibility(View.GONE);
            holder.layoutWebLink.setVisibility(View.VISIBLE);
            holder.tvWebLink.setText(info.getCONTENT());
        } else {//正常显示
            holder.tvCircleContent.setVisibility(View.VISIBLE);
            holder.layoutWebLink.setVisibility(View.GONE);
        }
        //视频
        if (!TextUtils.isEmpty(info.getVIDEOINFO())) {
            holder.nineGridImageView.setVisibility(View.GONE);
            holder.layoutVideo.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tvCircleTime.setVisibility(View.VISIBLE);

            // Loads the video thumbnail, with a default image while loading or on failure.
            GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getVideoInfo().getImgUrl(), R.mipmap.ic_default_load, holder.ivVideoThumb);
            RxClickUtil.handleViewClick(holder.layoutVideo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //视频
                    AppVideoPlayer.startFullScreenPlayVideo(view.getContext(), info.getVideoInfo().getPlayUrl(), false, new AppVideoPlayer.OnClickShareListener() {
                        @Override
                        public void onClickShare() {
                            //视频分享
                            ShareDialog shareDialog = new ShareDialog(view.getContext());
                            String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                    .setContent(content)
                                    .setIcon(info.getVideoInfo().getImgUrl())
                                    .setLink("http://download.example/app/index.html");
                            shareDialog.show();
                        }
                    });
                }
            });
            //图片
        } else if (!TextUtils.isEmpty(info.getPICTLIST())) {
            holder.layoutVideo.setVisibility(View.GONE);
            holder.nineGridImageView.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tvCircleTime.setVisibility(View.VISIBLE);

            // Shows at most the first 4 images, while the count text always reports the full size.
            // For example, 7 images give 4 grid cells and a count of 7.
            List<ClassCircleEntity.ImageEntity> imageList = info.getImageList();
            List<ClassCircleEntity.ImageEntity> mData = imageList;
            if (mData.size() > 4) {
                mData = mData.subList(0, 4);
                holder.tv_pic_count.setVisibility(View.VISIBLE);
                holder.tv_pic_count.setText("共" + imageList.size() + "张");
            } else {
                holder.tv_pic_count.setVisibility(View.VISIBLE);
                holder.tv_pic_count.setText("共" + imageList.size() + "张");
            }
            holder.nineGridImageView.setImagesData(mData);
            // The full list goes in the tag, so a tap in the grid can open every image, not only
            // the four shown.
            holder.nineGridImageView.setTag(imageList);
        } else {
            holder.nineGridImageView.setVisibility(View.GONE);
            holder.layoutVideo.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvCircleTime.setVisibility(View.GONE);
        }
        //跳转详情
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyClassCircleDetailActivity.startMyClassCircleDetailActivity(view.getContext(), info,  String.valueOf(info.getACTIONID()));
            }
        });
        // Without a listener, this bind attaches no delete handler.
        if (onHandleClassCircleListener != null) {
            //删除点击事件
            RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the entry's current position so the listener can call
                    // removeMyClassAdapterItem with it.
                    onHandleClassCircleListener.onDeletedClassCircle(MyClassCircleAdapter.this, info, circleList.indexOf(info));
                }
            });
        }

        // Attached on every bind, even when the link row is hidden.
        RxClickUtil.handleViewClick(holder.layoutWebLink, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //外链
                WebViewActivity.startWebViewTypeActivity(view.getContext(), "圈子外链", info.getHYPERTEXT(), "circleurl");
            }
        });
    }

    /***
     * 设置班级圈时间样式
     */
    private void setCircleDateText(TextView tvDate, String date, String kindName) {
        // Enlarges and bolds the first two characters, the day part such as "07" in "07 05月". A
        // string shorter than 2 makes setSpan throw, which the caller's try block catches.
        SpannableString ss = new SpannableString(date);
        ss.setSpan(new RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小为1.5b倍
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前2个字体为粗体
        tvDate.setText(ss);
    }

    /**
     * 移除圈子Item
     *
     * @param position
     */
    public void removeMyClassAdapterItem(int position) {
        // Rejects negative positions, such as -1 from indexOf, and any position at or past the
        // current count.
        if (position < 0 || position >= viewCount) {
            return;
        }
        circleList.remove(position);
        viewCount = circleList.size();
        notifyItemRemoved(position);
    }


    /**
     * 更新点赞信息
     */
    public void updateThumbsUpInfo(ClassCircleEntity info, int position, boolean isUpThumb) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        if (isUpThumb) {
            List<ClassCircleEntity.ThumbUpEntity> upList = info.getThumbUpList();
            if (upList == null) {
                upList = new ArrayList<>();
            }
            ClassCircleEntity.ThumbUpEntity thumbUpEntity = new ClassCircleEntity.ThumbUpEntity();
            thumbUpEntity.setScore(1);
            thumbUpEntity.setUsericon(userInfo.getIMGPATH());
            thumbUpEntity.setUserid(userInfo.getID());
            thumbUpEntity.setUsername(userInfo.getNAME());
            thumbUpEntity.setUsertype(userInfo.getLOGINTYPE());
            upList.add(thumbUpEntity);
            info.setThumbUpList(upList);
            info.setUPLIST(new Gson().toJson(upList));
            info.setISUP(1);
            info.setUPCOUNT(upList.size());
        } else {
            List<ClassCircleEntity.ThumbUpEntity> upList = info.getThumbUpList();
            boolean isEmpty = UIUtils.isListEmpty(upList);
            if (!isEmpty) {
                // Breaking right after remove keeps the for-each loop from continuing over a
                // modified list.
                for (ClassCircleEntity.ThumbUpEntity item : upList) {
                    if (item.getUserid() == userInfo.getID()) {
                        upList.remove(item);
                        break;
                    }
                }
                info.setThumbUpList(upList);
                if (upList.isEmpty()) {
                    // An emptied list is stored as an empty string, not as "[]".
                    info.setUPLIST("");
                } else {
                    info.setUPLIST(new Gson().toJson(upList));
                }
                info.setISUP(0);
                info.setUPCOUNT(upList.size());
            }
        }
        // Redraws the caller-supplied position; the entry object itself was already changed in
        // place.
        notifyItemChanged(position);
    }

    /**
     * 更新评论信息
     */
    public void updateCommentInfo(ClassCircleEntity info, int position, ClassCircleEntity.CommentEntity comment, boolean isAddComment) {
        // Adding appends the comment and syncs COMMENTCOUNT and the COMMENTLIST JSON. Removing
        // deletes the first comment with the same id, and an emptied list becomes an empty string.
        if (isAddComment) {//添加评论
            List<ClassCircleEntity.CommentEntity> comLst = info.getCommentList();
            if (comLst == null) {
                comLst = new ArrayList<>();
            }
            comLst.add(comment);
            info.setCommentList(comLst);
            info.setCOMMENTCOUNT(comLst.size());
            info.setCOMMENTLIST(new Gson().toJson(comLst));
        } else {//移除评论
            List<ClassCircleEntity.CommentEntity> comLst = info.getCommentList();
            for (ClassCircleEntity.CommentEntity entity : comLst) {
                if (entity.getId() == comment.getId()) {
                    // The break stops iteration right after the removal, before the list is walked
                    // again.
                    comLst.remove(entity);
                    break;
                }
            }
            info.setCommentList(comLst);
            info.setCOMMENTCOUNT(comLst.size());
            if (comLst.isEmpty()) {
                info.setCOMMENTLIST("");
            } else {
                info.setCOMMENTLIST(new Gson().toJson(comLst));
            }
        }
        notifyItemChanged(position);
    }

    /**
     * Only the views for the type it was built with are looked up; the fields for the other type
     * remain null.
     */
    public static final class MyClassCircleViewHolder extends RecyclerView.ViewHolder {
        TextView tvYearTitle;//年份标题
        /*** 以下是我的班级圈动态*/
        TextView tvCircleDate;//日期
        FrameLayout layoutCircleMedia;//媒体内容布局
        TextView tvCircleContent;//内容标题
        TextView tvCircleTime;//发布时间
        ImageView ivLikeState;//点赞状态
        TextView tvLikeCount;//点赞数量
        TextView tvCommentCount;//评论数量
        ImageView ivDelete;//删除按钮
        TextView tvTime;
        TextView tv_type;

        LinearLayout layoutWebLink;//外链
        TextView tvWebLink;//外链标题

        NineGridImageView nineGridImageView;//图片

        SquareLayout layoutVideo;
        ImageView ivVideoThumb;
        TextView tv_pic_count;
        /**
         * Each holder has its own grid adapter. Cells load the thumbnail URL (getTh_url), and taps
         * open the full URLs (getUrl) in the gallery.
         */
        NineGridImageViewAdapter<ClassCircleEntity.ImageEntity> adapter = new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity t) {
                GlideImageLoader.loadImage(Glide.with(itemView), t.getTh_url(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ClassCircleEntity.ImageEntity> list) {
                super.onItemImageClick(context, imageView, index, list);
                // Prefers the full list stored in the tag during binding, and falls back to the
                // grid's own list when no tag is set.
                Object tag = nineGridImageView.getTag();
                List<ClassCircleEntity.ImageEntity> entities = list;
                if (tag != null) {
                    try {
                        entities = (List<ClassCircleEntity.ImageEntity>) tag;
                    } catch (Exception e) {
                    }
                }

                // The tapped index carries over unchanged, because the grid shows a prefix of the
                // full list in the same order.
                String[] urlList = new String[entities.size()];
                int i = 0;
                for (ClassCircleEntity.ImageEntity entity : entities) {
                    urlList[i] = entity.getUrl();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, urlList, index, true);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };

        public MyClassCircleViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_YEAR_TITLE) {
                tvYearTitle = itemView.findViewById(R.id.tv_class_circle_year);
            } else if (viewType == TYPE_CIRCLE_CONTENT) {
                tvCircleDate = itemView.findViewById(R.id.tv_circle_date);
                layoutCircleMedia = itemView.findViewById(R.id.layout_circle_media);
                tvCircleContent = itemView.findViewById(R.id.tv_circle_content);
                tvCircleTime = itemView.findViewById(R.id.tv_circle_time);
                ivLikeState = itemView.findViewById(R.id.iv_like_state);
                tvLikeCount = itemView.findViewById(R.id.tv_community_like_count);
                tvCommentCount = itemView.findViewById(R.id.tv_community_comment_count);
                ivDelete = itemView.findViewById(R.id.iv_delete);
                tvTime = itemView.findViewById(R.id.tv_time);
                tv_type = itemView.findViewById(R.id.tv_type);
                layoutWebLink = itemView.findViewById(R.id.layout_web_link);
                tvWebLink = itemView.findViewById(R.id.tv_web_link_title);
                nineGridImageView = itemView.findViewById(R.id.grid_image_view);
                layoutVideo = itemView.findViewById(R.id.layout_video);
                ivVideoThumb = itemView.findViewById(R.id.iv_video_thumb);
                tv_pic_count = itemView.findViewById(R.id.tv_pic_count);
                // The grid is a third of the screen wide. The same params object goes to the video
                // layout, so both share that width. The cast relies on the grid's parent being a
                // FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nineGridImageView.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth() / 3;
                nineGridImageView.setLayoutParams(layoutParams);
                layoutVideo.setLayoutParams(layoutParams);
                nineGridImageView.setSingleImgSize(layoutParams.width);
                nineGridImageView.setAdapter(adapter);
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass viewCount and notify.
     */
    public List<ClassCircleEntity> getCircleList() {
        return circleList;
    }

    /**
     * Receives the adapter too, so the handler can call removeMyClassAdapterItem on the right
     * block.
     */
    public interface OnHandleClassCircleListener {
        void onDeletedClassCircle(MyClassCircleAdapter adapter, ClassCircleEntity info, int position);
    }
}
