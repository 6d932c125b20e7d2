/*
 * Binds a list of class-circle posts to RecyclerView rows. Each row shows the publisher, text or
 * an external link, a video or an image grid, like and favorite state, the likers and the
 * comments. One shared click listener is attached to every holder when it is created. It reads the
 * post and its list position from view tags set in onBindViewHolder, hands like, comment, favorite
 * and delete actions to an OnHandleClassCircleListener, and opens screens directly for avatar and
 * link taps. The update and remove methods find a post by its action id, edit both its parsed
 * lists and their JSON string fields, then refresh that one row. Binding tests the JSON string
 * fields to decide visibility but builds text from the parsed lists, so the two must be kept in
 * step.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.activity.MyClassCircleActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds its posts in circleList, and a row's adapter position indexes that list directly; every
 * method that changes the list or a post calls a notify method so the RecyclerView stays in step.
 */
public class ClassCircleAdapter extends RecyclerView.Adapter<ClassCircleAdapter.ClassCircleViewHolder> {

    /**
     * Context given at construction; here it is only used to look up emoji drawables for post
     * content, while other resources come from each row's own view context.
     */
    private Context context;
    /**
     * Shared by every row. The post comes from the R.id.data_position tag if set, which only the
     * avatar uses, or else from the plain tag, and the position comes from R.id.list_position.
     * When no listener is registered nothing happens, even for the avatar and link cases that
     * never call it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onHandleClassCircleListener != null) {
                Object object = v.getTag(R.id.data_position);
                if (object == null) {
                    object = v.getTag();
                }
                if (object != null && object instanceof ClassCircleEntity) {
                    ClassCircleEntity classCircleEntity = (ClassCircleEntity) object;
                    // Like, comment, favorite and delete need a position; avatar and link taps
                    // only need the post, and their views get no list_position tag in
                    // onBindViewHolder.
                    Object position = v.getTag(R.id.list_position);
                    switch (v.getId()) {
                        case R.id.layout_like:
                            // 点赞/取消点赞
                            if (position != null) {
                                onHandleClassCircleListener.onHandleVoteUp(classCircleEntity, (int) position);
                            }
                            break;
                        case R.id.layout_comment:
                            // 评论内容
                            if (position != null) {
                                onHandleClassCircleListener.onUserComment(classCircleEntity, (int) position);
                            }
                            break;
                        case R.id.layout_favorite:
                            // 添加/取消收藏
                            if (position != null) {
                                onHandleClassCircleListener.onHandleCollect(classCircleEntity, (int) position);
                            }
                            break;
                        case R.id.iv_delete:
                            // 删除动态
                            if (position != null) {
                                onHandleClassCircleListener.onDeletedClassCircle(classCircleEntity, (int) position);
                            }
                            break;
                        case R.id.iv_community_face:
                            // 取动态发布者的ID，跳转到用户界面
                            MyClassCircleActivity.startMyClassCircleActivity(v.getContext(), classCircleEntity.getPUBLISHERID());
                            break;
                        case R.id.layout_web_link:
                            // 打开外部网页
                            WebViewActivity.startWebViewTypeActivity(v.getContext(), "圈子外链", classCircleEntity.getHYPERTEXT(), "circleurl");
                            break;
                    }
                }
            }
        }
    };

    /**
     * Callbacks for row actions that need work outside the adapter; each receives the post and the
     * row position captured when that row was last bound.
     */
    public interface OnHandleClassCircleListener {
        /**
         * 点赞或取消点赞
         *
         * @param classCircleEntity
         * @param position
         */
        void onHandleVoteUp(ClassCircleEntity classCircleEntity, int position);

        /**
         * 收藏或取消收藏
         *
         * @param classCircleEntity
         * @param position
         */
        void onHandleCollect(ClassCircleEntity classCircleEntity, int position);

        /**
         * 用户评论
         *
         * @param classCircleEntity
         * @param position
         */
        void onUserComment(ClassCircleEntity classCircleEntity, int position);

        /**
         * 用户删除班级圈子动态
         *
         * @param classCircleEntity
         * @param position
         */
        void onDeletedClassCircle(ClassCircleEntity classCircleEntity, int position);

        /**
         * 删除评论
         *
         * @param classCircleEntity
         * @param commentId
         * @param position
         */
        void onDeleteComment(ClassCircleEntity classCircleEntity, long commentId, int position);
    }

    /**
     * May stay null, in which case the row buttons routed through onClickListener and the
     * comment-delete taps do nothing.
     */
    private OnHandleClassCircleListener onHandleClassCircleListener;

    public void setOnHandleClassCircleListener(OnHandleClassCircleListener onHandleClassCircleListener) {
        this.onHandleClassCircleListener = onHandleClassCircleListener;
    }

    /**
     * Backing list; it is never reassigned, only cleared, refilled or edited, so the positions
     * written into tags match indexes into it as of that bind.
     */
    private List<ClassCircleEntity> circleList = new ArrayList<>();

    public ClassCircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents with dataList and redraws every row; a null or empty list returns
     * early, so the old posts stay on screen rather than being cleared.
     */
    public void setDataList(List<ClassCircleEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) return;
        if (!circleList.isEmpty()) {
            circleList.clear();
        }
        circleList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of posts; like setDataList it ignores null or empty input, and it redraws
     * every row rather than only the new range.
     */
    public void addDataList(List<ClassCircleEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) return;
        circleList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClassCircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Attaching the click listener here wires each holder once for its whole life; the post
        // and position it needs are refreshed as tags on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_circle_item, parent, false);
        ClassCircleViewHolder viewHolder = new ClassCircleViewHolder(view);
        viewHolder.setOnClickListener(onClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassCircleViewHolder holder, int position) {
        // Every visibility below is set in both directions, because a recycled holder still shows
        // whatever its previous post left behind.
        ClassCircleEntity classCircleEntity = circleList.get(position);
        // 设置头像，加载网络图片
        holder.call_card_head.setVisibility(View.GONE);
        holder.rl_collection.setVisibility(View.GONE);
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), classCircleEntity.getPUBLISHERICON(), R.mipmap.ic_user_head, holder.ivUserHead);

        //是否隐藏名片
        holder.rlCallCard.setVisibility(View.GONE);

        // 设置发布者名称
        String kindName = classCircleEntity.getKINDNAME();
        // A non-empty kind name is wrapped in square brackets and appended after the publisher
        // name and two spaces; an empty one adds nothing.
        if (TextUtils.isEmpty(kindName)) kindName = "";
        else kindName = "[" + kindName + "]";
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append(classCircleEntity.getPUBLISHERNAME() + "  ")
                .append(kindName)
                .setForegroundColor(Color.parseColor("#ff5400"))
                .into(holder.tvUserName);
        // 设置发布内容 如果内容为空并且超链接不为空显示超链接标题，或者内容不为空并且超链接不为空显示超链接，否则显示内容
        String linkTitle = "外部链接";
        // The text view is hidden when the content is empty or blank, or when the post has a link.
        // In that case the link row appears only if HYPERTEXT is set, titled with the content or
        // with the default link title when the content is empty; e.g. empty content plus a link
        // shows the link row with the default title.
        if (TextUtils.isEmpty(classCircleEntity.getCONTENT()) ||
                TextUtils.isEmpty(classCircleEntity.getCONTENT().trim()) ||
                !TextUtils.isEmpty(classCircleEntity.getHYPERTEXT())) {
            holder.tvContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(classCircleEntity.getHYPERTEXT())) {
                holder.layoutWebLink.setVisibility(View.VISIBLE);
                holder.tvWebLink.setText(
                        TextUtils.isEmpty(classCircleEntity.getCONTENT()) ? linkTitle : classCircleEntity.getCONTENT()
                );
            } else {
                holder.layoutWebLink.setVisibility(View.GONE);
            }
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(classCircleEntity.getHYPERTEXT())) {
                holder.layoutWebLink.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
                holder.tvWebLink.setText(
                        TextUtils.isEmpty(classCircleEntity.getCONTENT()) ? linkTitle : classCircleEntity.getCONTENT()
                );
            } else {
                // Reached with non-blank content and no link. Emoji tokens are covered by image
                // spans while the characters stay underneath, so copying the text still yields the
                // tokens.
                String content = classCircleEntity.getCONTENT();
                SpannableStringBuilder messageStyle = new SpannableStringBuilder(content);
                //处理表情
                if (content.contains(":") || content.contains("[")) {
                    // Matches a bracketed token or a colon-delimited token, neither containing
                    // brackets, colons or whitespace; e.g. "[abc]" and ":abc:" match, "[a b]" does
                    // not. Tokens for which EmojiDisplay returns no drawable stay as plain text.
                    Matcher matcher = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)").matcher(content);
                    // Emoji are sized to the text view's font height so they line up with the
                    // surrounding text.
                    int emojiHeight = SoftKeyboardUtil.getFontHeight(holder.tvContent);
                    while (matcher.find()) {
                        String key = matcher.group();
                        if (TextUtils.isEmpty(key)) continue;
                        Drawable drawable = EmojiDisplay.getDrawable(context, key);
                        if (drawable == null) continue;
                        drawable.setBounds(0, 0, emojiHeight, emojiHeight);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        messageStyle.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.tvContent.setText(messageStyle);
                holder.tvContent.setFocusable(true);

                holder.layoutWebLink.setVisibility(View.GONE);
            }
        }
        // 设置发布时间
        holder.tvCreateTime.setText(classCircleEntity.getPUBLISHDATE() + " " + classCircleEntity.getPUBLISHTIME());
        // 设置点赞
        holder.ivLikeState.setSelected(classCircleEntity.getISUP() == 1);
        holder.tvLikeCount.setText(String.valueOf(classCircleEntity.getUPCOUNT()));
        // 设置收藏
        holder.ivFavorite.setSelected(classCircleEntity.getFAVORITES() == 1);
        // 判断是否为视频，视频只有一个图片，不是视频则是图片
        if (!TextUtils.isEmpty(classCircleEntity.getVIDEOINFO())) {
            holder.nineGridImageView.setVisibility(View.GONE);
            holder.layoutFavorite.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            final ClassCircleEntity.VideoInfoEntity videoInfo = classCircleEntity.getVideoInfo();
            holder.videoPlayer.setUp(videoInfo.getPlayUrl(), 1);
            GlideImageLoader.loadImage(Glide.with(holder.itemView), videoInfo.getImgUrl(), R.color.colorLine, holder.videoPlayer.thumbImageView);

            // 视频分享
            holder.videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    ShareDialog dialog = new ShareDialog(holder.itemView.getContext());
                    String content="我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                    dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                            .setContent(content)
                            .setIcon(videoInfo.getImgUrl())
                            .setLink("http://app-download.example/app/index.html");
                    dialog.show();
                }
            });
        } else if (!TextUtils.isEmpty(classCircleEntity.getPICTLIST())) {
            // Picture posts hand the parsed image list to the grid, whose adapter in the holder
            // loads thumbnails; the favorite button appears only in this branch.
            holder.nineGridImageView.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.layoutFavorite.setVisibility(View.VISIBLE);
            holder.nineGridImageView.setImagesData(classCircleEntity.getImageList());
        } else {
            // Posts with neither video nor pictures show no media view and no favorite button.
            holder.videoPlayer.setVisibility(View.GONE);
            holder.nineGridImageView.setVisibility(View.GONE);
            holder.layoutFavorite.setVisibility(View.GONE);
        }

        // 设置点赞用户和评论列表
        KLog.i("up_list:" + classCircleEntity.getUPLIST());
        KLog.i("comment_list:" + classCircleEntity.getCOMMENTLIST());
        // The likes-and-comments block hides only when both JSON fields are empty; a post with
        // just one of them shows the block with the other part hidden.
        if (TextUtils.isEmpty(classCircleEntity.getUPLIST()) && TextUtils.isEmpty(classCircleEntity.getCOMMENTLIST())) {
            holder.layoutCommentInfo.setVisibility(View.GONE);
        } else {
            holder.layoutCommentInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(classCircleEntity.getUPLIST())) {
                holder.tvLikeUsers.setVisibility(View.VISIBLE);

                // The like icon goes in first as a 15dp image span covering all four placeholder
                // characters of "icon". The names are appended after it, so the line reads as the
                // icon followed by the names.
                Drawable drawable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_voteup);
                drawable.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                ImageSpan span = new ImageSpan(drawable);
                SpannableString spannableString = new SpannableString("icon");
                spannableString.setSpan(span, spannableString.length() - 4, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvLikeUsers.setText(spannableString);

                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = classCircleEntity.getThumbUpList();
                StringBuilder stringBuilder = new StringBuilder();
                // Names are joined with commas and no spaces; e.g. likers A, B and C give "A,B,C".
                int length = thumbUpList.size();
                for (int i = 0; i < length; i++) {
                    if (i == 0) {
                        stringBuilder.append(thumbUpList.get(i).getUsername());
                    } else {
                        stringBuilder.append(",").append(thumbUpList.get(i).getUsername());
                    }
                }
                holder.tvLikeUsers.append(stringBuilder.toString());
            } else {
                holder.tvLikeUsers.setVisibility(View.GONE);
            }
            // Comments are built from the parsed list; addCommentList hides its own container when
            // that list is empty.
            addCommentList(holder, position, classCircleEntity, classCircleEntity.getCommentList());
            // The divider shows only when both likes and comments are present, separating the two
            // parts.
            if (!TextUtils.isEmpty(classCircleEntity.getUPLIST()) && !TextUtils.isEmpty(classCircleEntity.getCOMMENTLIST())) {
                holder.ivLine.setVisibility(View.VISIBLE);
            } else {
                holder.ivLine.setVisibility(View.GONE);
            }
        }
        // 判断动态是否为自己的，不是自己的不显示删除按钮
        if (classCircleEntity.getPUBLISHERID() == AppUserCacheInfo.getUserId()) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setTag(classCircleEntity);
            holder.ivDelete.setTag(R.id.list_position, position);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        // Tags are rewritten on every bind so a recycled row's buttons act on the post now shown;
        // the stored position is the one passed to this bind.
        holder.layoutLike.setTag(classCircleEntity);
        holder.layoutLike.setTag(R.id.list_position, position);
        holder.layoutComment.setTag(classCircleEntity);
        holder.layoutComment.setTag(R.id.list_position, position);
        holder.layoutFavorite.setTag(classCircleEntity);
        holder.layoutFavorite.setTag(R.id.list_position, position);

        // The avatar uses the data_position key instead of the plain tag, and the listener checks
        // that key first.
        holder.ivUserHead.setTag(R.id.data_position, classCircleEntity);

        // The link row needs only the post, whose HYPERTEXT the listener opens.
        holder.layoutWebLink.setTag(classCircleEntity);
    }

    /**
     * Looks up the row's views once and keeps the image-grid adapter; being static, it reaches the
     * outer adapter only through the listener passed to setOnClickListener.
     */
    public static final class ClassCircleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserHead;
        TextView tvUserName;
        TextView tvCreateTime;
        ImageView ivDelete;
        TextView tvContent;
        NineGridImageView nineGridImageView;
        AppVideoPlayer videoPlayer;
        LinearLayout layoutWebLink;
        TextView tvWebLink;
        ImageView ivLikeState;
        TextView tvLikeCount;
        ImageView ivComment;
        ImageView ivFavorite;
        TextView tvLikeUsers;
        LinearLayout layoutFavorite;
        LinearLayout layoutComment;
        LinearLayout layoutLike;
        LinearLayout layoutCommentInfo;
        LinearLayout layoutCommentContent;
        View ivLine;
        RelativeLayout rlCallCard;
        RelativeLayout rlCircle;

        RelativeLayout call_card_head,rl_collection;
        /**
         * One grid adapter per holder: thumbnails load from th_url, while a tap opens the gallery
         * with the full url list starting at the tapped index.
         */
        NineGridImageViewAdapter<ClassCircleEntity.ImageEntity> adapter = new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity s) {
                Glide.with(context).load(s.getTh_url()).into(imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ClassCircleEntity.ImageEntity> list) {
                super.onItemImageClick(context, imageView, index, list);
                // The array follows the list order, so index still points at the tapped image;
                // e.g. tapping the second of three images opens the gallery at index 1.
                String[] imageArray = new String[list.size()];
                int i = 0;
                for (ClassCircleEntity.ImageEntity value : list) {
                    imageArray[i] = value.getUrl();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, imageArray, index, true);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return new ImageView(context);
            }
        };

        public ClassCircleViewHolder(View itemView) {
            super(itemView);
            ivUserHead = itemView.findViewById(R.id.iv_community_face);
            tvUserName = itemView.findViewById(R.id.tv_community_name);
            tvCreateTime = itemView.findViewById(R.id.tv_community_time);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvContent = itemView.findViewById(R.id.tv_community_content);
            // The text stays selectable. The long-click handler copies the full text and returns
            // false, leaving the press unconsumed.
            tvContent.setTextIsSelectable(true);
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) itemView.getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tvContent.getText().toString());
                    ToastUtils.showShort("已复制成功");
                    return false;
                }
            });

            nineGridImageView = itemView.findViewById(R.id.grid_image_view);
            videoPlayer = itemView.findViewById(R.id.video_player);
            layoutWebLink = itemView.findViewById(R.id.layout_web_link);
            tvWebLink = itemView.findViewById(R.id.tv_web_link_title);
            ivLikeState = itemView.findViewById(R.id.iv_like_state);
            tvLikeCount = itemView.findViewById(R.id.tv_community_like_count);
            ivComment = itemView.findViewById(R.id.iv_comment);
            ivFavorite = itemView.findViewById(R.id.iv_favorite);
            tvLikeUsers = itemView.findViewById(R.id.tv_thumbs_up_users);
            layoutFavorite = itemView.findViewById(R.id.layout_favorite);
            layoutComment = itemView.findViewById(R.id.layout_comment);
            layoutLike = itemView.findViewById(R.id.layout_like);
            layoutCommentInfo = itemView.findViewById(R.id.lay_comment);
            layoutCommentContent = itemView.findViewById(R.id.layout_comment_content);
            ivLine = itemView.findViewById(R.id.iv_line);
            rlCallCard = itemView.findViewById(R.id.rl_call_card);
            rlCircle = itemView.findViewById(R.id.rl_circle);

            call_card_head = itemView.findViewById(R.id.call_card_head);
            rl_collection = itemView.findViewById(R.id.rl_collection);

            // The adapter must be set here, before onBindViewHolder passes image data to the grid.
            nineGridImageView.setAdapter(adapter);

            // The player is sized once per holder: width is the screen width less 90dp, and height
            // keeps 16:9 with integer division. E.g. a 1080px screen at density 3 gives 1080 - 270
            // = 810 wide and 810 * 9 / 16 = 455 high. The cast requires the player's parent to be
            // a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90);
            layoutParams.height = layoutParams.width * 9 / 16;
            videoPlayer.setLayoutParams(layoutParams);
        }

        /**
         * Routes taps on the six actionable views to one listener through RxClickUtil; the
         * listener tells them apart by view id.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            RxClickUtil.handleViewClick(ivDelete, listener);
            RxClickUtil.handleViewClick(layoutLike, listener);
            RxClickUtil.handleViewClick(layoutComment, listener);
            RxClickUtil.handleViewClick(layoutFavorite, listener);
            RxClickUtil.handleViewClick(ivUserHead, listener);
            RxClickUtil.handleViewClick(layoutWebLink, listener);
        }
    }

    @Override
    public int getItemCount() {
        return circleList.size();
    }

    /**
     * Removes the row at position and animates its removal; an empty list returns early.
     */
    public void removeData(int position) {
        if (circleList.isEmpty()) return;
        circleList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 动态点赞或取消点赞时更新点赞信息列表
     *
     * @param pDetailId
     */
    public void updateThumbsUpInfoById(long pDetailId, boolean isFavorite) {
        // Finds the post by action id, applies a like (isFavorite true) or an unlike locally, then
        // redraws only that row. index is counted along the loop, so it equals the matched post's
        // position; an unknown id changes nothing.
        int index = 0;
        for (ClassCircleEntity circleEntity : circleList) {
            if (pDetailId == circleEntity.getACTIONID()) {
                // The current user's cached info supplies the new liker entry and the id matched
                // on unlike.
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                if (isFavorite) {
                    List<ClassCircleEntity.ThumbUpEntity> thumbUpList = circleEntity.getThumbUpList();
                    if (thumbUpList == null) {
                        thumbUpList = new ArrayList<>();
                    }
                    ClassCircleEntity.ThumbUpEntity thumbUpEntity = new ClassCircleEntity.ThumbUpEntity();
                    thumbUpEntity.setScore(1);
                    thumbUpEntity.setUsericon(userInfo.getIMGPATH());
                    thumbUpEntity.setUserid(userInfo.getID());
                    thumbUpEntity.setUsername(userInfo.getNAME());
                    thumbUpEntity.setUsertype(userInfo.getLOGINTYPE());
                    // The new liker goes first, so their name leads the joined list. UPLIST is
                    // reserialized so the binder's emptiness check sees the like, and UPCOUNT
                    // becomes the list size; e.g. two earlier likers give a count of 3.
                    thumbUpList.add(0, thumbUpEntity);
                    circleEntity.setThumbUpList(thumbUpList);
                    circleEntity.setUPLIST(new Gson().toJson(thumbUpList));
                    circleEntity.setISUP(1);
                    circleEntity.setUPCOUNT(thumbUpList.size());
                } else {
                    List<ClassCircleEntity.ThumbUpEntity> thumbUpList = circleEntity.getThumbUpList();
                    // With no parsed likers nothing is changed, though the row is still redrawn.
                    if (!UIUtils.isListEmpty(thumbUpList)) {
                        // Removes the first entry with the current user's id; breaking right after
                        // the removal ends the for-each before its iterator sees the changed list.
                        for (ClassCircleEntity.ThumbUpEntity thumbUpEntity : thumbUpList) {
                            if (thumbUpEntity.getUserid() == userInfo.getID()) {
                                thumbUpList.remove(thumbUpEntity);
                                break;
                            }
                        }
                        circleEntity.setThumbUpList(thumbUpList);
                        // An empty list is stored as an empty UPLIST, which makes the binder hide
                        // the likers line.
                        if (thumbUpList.isEmpty()){
                            circleEntity.setUPLIST("");
                        }else {
                            circleEntity.setUPLIST(new Gson().toJson(thumbUpList));
                        }
                        circleEntity.setISUP(0);
                        circleEntity.setUPCOUNT(thumbUpList.size());
                    }
                }
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    /**
     * 收藏或取消收藏动态
     *
     * @param pDetailId
     * @param isFavorite
     */
    public void updateCollectInfoById(long pDetailId, boolean isFavorite) {
        // Sets FAVORITES to 1 or 0 for the post with this action id and redraws only that row; an
        // unknown id changes nothing.
        int index = 0;
        for (ClassCircleEntity circleEntity : circleList) {
            if (pDetailId == circleEntity.getACTIONID()) {
                circleEntity.setFAVORITES(isFavorite ? 1 : 0);
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    //更新动态评论信息
    public void updateCommentInfo(ClassCircleEntity.CommentEntity commentEntity, boolean addComment) {
        // The post is found through the comment's own action id. A removal drops the first comment
        // with the same id and refreshes COMMENTCOUNT and COMMENTLIST. An addition appends at the
        // end and reserializes COMMENTLIST.
        long pDetailId = commentEntity.getActionId();
        int index = 0;
        for (ClassCircleEntity circleEntity : circleList) {
            if (pDetailId == circleEntity.getACTIONID()) {
                if (!addComment) {
                    List<ClassCircleEntity.CommentEntity> commentList = circleEntity.getCommentList();
                    // Breaking right after remove stops the for-each before its iterator advances
                    // over the changed list.
                    for (ClassCircleEntity.CommentEntity entity : commentList) {
                        if (entity.getId() == commentEntity.getId()) {
                            commentList.remove(entity);
                            break;
                        }
                    }
                    circleEntity.setCommentList(commentList);
                    circleEntity.setCOMMENTCOUNT(commentList.size());
                    // An empty list becomes an empty COMMENTLIST string so the binder can hide the
                    // comment part.
                    if (commentList.isEmpty()) {
                        circleEntity.setCOMMENTLIST("");
                    } else {
                        circleEntity.setCOMMENTLIST(new Gson().toJson(commentList));
                    }
                } else {
                    List<ClassCircleEntity.CommentEntity> commentList = circleEntity.getCommentList();
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    commentList.add(commentEntity);
                    circleEntity.setCommentList(commentList);
                    circleEntity.setCOMMENTLIST(new Gson().toJson(commentList));
                }
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    /**
     * Sets textView to comment, colors every occurrence of userName with the primary color, then
     * covers emoji tokens with images. An empty comment falls back to the view's current text; an
     * empty userName returns with only the plain text set.
     */
    private void setCommentContent(Context context, TextView textView, String comment, String userName) {
        if (TextUtils.isEmpty(comment)) {
            comment = textView.getText().toString();
        } else {
            textView.setText(comment);
        }
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // The search resumes after each match, so occurrences never overlap; e.g. comment "Li: hi"
        // with userName "Li: " colors the first four characters, then finds no more.
        int startIndex = comment.indexOf(userName);
        SpannableStringBuilder messageStyle = new SpannableStringBuilder(comment);
        int nameLength = userName.length();
        while (startIndex >= 0) {
            // A size factor of 1.0 leaves the text size as it is; only the color span changes what
            // is seen.
            messageStyle.setSpan(new RelativeSizeSpan(1.0f),
                    startIndex, startIndex + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageStyle.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.colorPrimary)),
                    startIndex, startIndex + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            startIndex = comment.indexOf(userName, startIndex + nameLength);
        }

        //处理表情
        if (comment.contains(":") || comment.contains("[")) {
            // Same pattern and sizing as post content, so comments and posts render emoji alike.
            Matcher matcher = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)").matcher(comment);
            int emojiHeight = SoftKeyboardUtil.getFontHeight(textView);
            while (matcher.find()) {
                String key = matcher.group();
                if (TextUtils.isEmpty(key)) continue;
                Drawable drawable = EmojiDisplay.getDrawable(context, key);
                if (drawable == null) continue;
                drawable.setBounds(0, 0, emojiHeight, emojiHeight);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                messageStyle.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The spans only appear once this builder replaces the plain text set earlier.
        textView.setText(messageStyle);
    }

    /**
     * 获取评论TextView并对其设置数据
     *
     * @param holder
     * @param position
     * @param commentList
     */
    private void addCommentList(ClassCircleViewHolder holder,
                                int position, ClassCircleEntity entity,
                                List<ClassCircleEntity.CommentEntity> commentList) {
        // A null or empty list hides the comment container and leaves its old children in place,
        // hidden.
        if (commentList == null || commentList.isEmpty()) {
            holder.layoutCommentContent.setVisibility(View.GONE);
            return;
        }
        Context context = holder.itemView.getContext();
        holder.layoutCommentContent.setVisibility(View.VISIBLE);
        // Old comment views are removed first because a recycled holder may still carry another
        // post's comments.
        if (holder.layoutCommentContent.getChildCount() > 0) {
            holder.layoutCommentContent.removeAllViews();
        }
        final long userId = AppUserCacheInfo.getUserId();
        for (final ClassCircleEntity.CommentEntity info : commentList) {
            // Each comment gets a fresh TextView with a 3dp bottom margin. The userName argument
            // is the username plus ": ", so the name prefix is colored, along with any identical
            // text later in the comment.
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.colorContentGray));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = SizeUtils.dp2px(3);
            setCommentContent(context, textView, info.getUsername() + ": " + info.getContent(), info.getUsername() + ": ");
            holder.layoutCommentContent.addView(textView, params);

            // Only the current user's comments get a click handler. Tapping one asks the listener
            // to delete that comment id, passing the post and the position of this bind.
            if (info.getUserid() == userId) {  // 是用户自己的评论，可以删除
                RxClickUtil.handleViewClick(textView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHandleClassCircleListener != null) {
                            onHandleClassCircleListener.onDeleteComment(entity, info.getId(), position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 更新删除班级动态
     *
     * @param actionId
     */
    public void removeClassCircleItemById(long actionId) {
        // Removes the first post with this action id and animates its removal; breaking right
        // after remove keeps the for-each from advancing over the changed list.
        int index = 0;
        for (ClassCircleEntity entity : circleList) {
            if (actionId == entity.getACTIONID()) {
                circleList.remove(index);
                notifyItemRemoved(index);
                break;
            }
            index++;
        }
    }

    /**
     * Cancels Glide loads for the video thumbnail and each grid image of a recycled row, so a slow
     * load for the old post does not land on views reused for another; each media view is cleared
     * only if it is visible.
     */
    @Override
    public void onViewRecycled(@NonNull ClassCircleViewHolder holder) {
        if (null != holder) {
            //视频播放
            if (null != holder.itemView && null != holder.videoPlayer && holder.videoPlayer.getVisibility() == View.VISIBLE) {
                Glide.with(holder.itemView).clear(holder.videoPlayer.thumbImageView);
            }
            //图片播放
            if (null != holder.itemView && null != holder.nineGridImageView && holder.nineGridImageView.getVisibility() == View.VISIBLE) {
                // Each child image view is cleared in turn, and null children are skipped.
                for (int i = 0; i < holder.nineGridImageView.getChildCount(); i++) {
                    if (null != holder.nineGridImageView.getChildAt(i)) {
                        Glide.with(holder.itemView).clear(holder.nineGridImageView.getChildAt(i));
                    }
                }
            }
        }
        super.onViewRecycled(holder);
    }
}
