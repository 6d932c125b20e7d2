/*
 * Shows one class-circle post and lets the user like it, comment on it, collect it into an album
 * or delete it. initViewData hides the content and hands the intent to the presenter.
 * setClassCircleInfo fills every section and reveals the page. updateThumbsUpInfo and
 * updateCommentInfo can also be called alone to redraw just those parts, and both recheck a shared
 * container. Action clicks go to the presenter, and the video player's static state follows the
 * activity's pause, back and destroy events.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.presenter.MyClassCircleDetailPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

import cn.jzvd.JZVideoPlayer;

/**
 * 班级圈详情：内容、图片或视频、点赞、评论、收藏，发布者可以删除
 */
public class MyClassCircleDetailActivity extends BaseActivity<MyClassCircleDetailPresenter>
        implements View.OnClickListener, UserCommentInputView.OnSendTextListener {

    TextView tvCircleContent;
    NineGridImageView nineGridImageView;
    AppVideoPlayer videoPlayer;
    TextView tvCircleTime;
    ImageView ivLikeState;
    TextView tvLikeCount;
    TextView tvCommentCount;
    ImageView ivDelete;
    LinearLayout layoutCommentInfo;
    TextView tvLikeUsers;
    LinearLayout layoutCommentContent;
    UserCommentInputView inputView;
    View layoutCover;
    LinearLayout layoutFavorite;
    ImageView ivFavorite;
    LinearLayout layoutWebLink;
    TextView tvLinkTitle;
    View ivLine;
    ImageView iv_head;
    TextView tv_name;
    ScrollView scroll_layout;

    private LoadingDialog loadingDialog;
    /**
     * Built on the first showSelectDialog call that has a list and reused afterwards.
     */
    private AlertDialog selectedDialog;

    public static void startMyClassCircleDetailActivity(Context context, ClassCircleEntity info, String actionId) {
        Intent intent = new Intent(context, MyClassCircleDetailActivity.class);
        // Only the id travels in the intent; initViewData passes the intent to persenter.getData
        // to load the post.
        intent.putExtra("actionid", actionId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_class_circle_detail;
    }

    @Override
    public MyClassCircleDetailPresenter newPresenter() {
        return new MyClassCircleDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("圈子详情");
        // Hidden until the data arrives; setClassCircleInfo makes it visible, so an empty layout
        // is never shown.
        scroll_layout.setVisibility(View.INVISIBLE);
        nineGridImageView.setAdapter(new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity s) {
                // The grid loads the thumbnail URLs; full-size URLs are used only when the gallery
                // opens.
                Glide.with(context).load(s.getTh_url()).into(imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ClassCircleEntity.ImageEntity> list) {
                // Full URLs are collected in list order so that index still points at the tapped
                // image. Tapping the third of five images, for example, opens the gallery at index
                // 2.
                String[] imageArray = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    imageArray[i] = list.get(i).getUrl();
                }
                ImageGalleryActivity.startImageGallery(context, imageArray, index, true);
            }
        });
        inputView.setOnSendTextListener(this);
        // A touch-down on the cover closes the comment input and consumes the gesture; all other
        // events pass through.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
        persenter.getData(intent);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // These views send their clicks through RxClickUtil to onClick below.
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(ivLikeState, this);
        RxClickUtil.handleViewClick(tvCommentCount, this);
        RxClickUtil.handleViewClick(layoutFavorite, this);
        RxClickUtil.handleViewClick(layoutWebLink, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only delete asks for confirmation first; the other actions call the presenter directly.
        if (id == R.id.iv_delete) {
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    persenter.deleteClassCircle();
                }
            }).show();
        } else if (id == R.id.iv_like_state) {
            persenter.voteUpClassCircle();
        } else if (id == R.id.tv_community_comment_count) {
            inputView.showCommentInputView();
        } else if (id == R.id.layout_favorite) {
            persenter.handleCollectClassCircle();
        } else if (id == R.id.layout_web_link) {
            persenter.openWebLink();
        }
    }

    @Override
    public void onSendText(String text) {
        // Empty text is ignored and the input stays open.
        if (!TextUtils.isEmpty(text)) {
            inputView.closeCommentInputView();
            persenter.addClassCircleComment(text);
        }
    }

    @Override
    protected void back() {
        // With the comment input showing, the first back press only closes it and a second one
        // finishes the page.
        if (inputView.getVisibility() == View.VISIBLE) {
            inputView.closeCommentInputView();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle back; back() runs only when it returns false.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        back();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the playing video when the page leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Players are released before super so no video keeps playing after the page is gone.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    public void setClassCircleInfo(ClassCircleEntity info) {
        scroll_layout.setVisibility(View.VISIBLE);
        GlideImageLoader.loadImage(Glide.with(this), info.getPUBLISHERICON(), R.mipmap.ic_user_head, iv_head);
        tv_name.setText(info.getPUBLISHERNAME());
        tvCircleTime.setText(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
        // A post with hypertext is shown as a link row that uses CONTENT as its title, or "外部链接"
        // when CONTENT is empty, and the plain text view is hidden.
        if (!TextUtils.isEmpty(info.getHYPERTEXT())) {
            tvCircleContent.setVisibility(View.GONE);
            layoutWebLink.setVisibility(View.VISIBLE);
            tvLinkTitle.setText(TextUtils.isEmpty(info.getCONTENT()) ? "外部链接" : info.getCONTENT());
        } else {
            layoutWebLink.setVisibility(View.GONE);
            tvCircleContent.setVisibility(TextUtils.isEmpty(info.getCONTENT()) ? View.GONE : View.VISIBLE);
            tvCircleContent.setText(info.getCONTENT());
        }
        // A video takes precedence over images. The favorite button appears only for image posts,
        // so only those can be collected into an album.
        if (info.getVideoInfo() != null) {
            nineGridImageView.setVisibility(View.GONE);
            layoutFavorite.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(info.getVideoInfo().getPlayUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            GlideImageLoader.loadImage(Glide.with(this), info.getVideoInfo().getImgUrl(), R.color.colorLine, videoPlayer.thumbImageView);
        } else if (info.getImageList() != null && !info.getImageList().isEmpty()) {
            videoPlayer.setVisibility(View.GONE);
            nineGridImageView.setVisibility(View.VISIBLE);
            layoutFavorite.setVisibility(View.VISIBLE);
            nineGridImageView.setImagesData(info.getImageList());
        } else {
            videoPlayer.setVisibility(View.GONE);
            nineGridImageView.setVisibility(View.GONE);
            layoutFavorite.setVisibility(View.GONE);
        }
        // The delete icon appears only when the publisher id equals the logged-in user's id.
        ivDelete.setVisibility(info.getPUBLISHERID() == AppUserCacheInfo.getUserId() ? View.VISIBLE : View.GONE);
        // FAVORITES equal to 1 marks the post as collected; any other value leaves the icon
        // unselected.
        setFavoriteState(info.getFAVORITES() == 1);
        updateThumbsUpInfo(info);
        updateCommentInfo(info);
    }

    public void updateThumbsUpInfo(ClassCircleEntity info) {
        // ISUP equal to 1 shows the like icon as selected for the current user.
        ivLikeState.setSelected(info.getISUP() == 1);
        tvLikeCount.setText(String.valueOf(info.getUPCOUNT()));
        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = info.getThumbUpList();
        if (thumbUpList == null || thumbUpList.isEmpty()) {
            tvLikeUsers.setVisibility(View.GONE);
        } else {
            StringBuilder names = new StringBuilder();
            for (ClassCircleEntity.ThumbUpEntity thumbUp : thumbUpList) {
                // Commas go only between names, so [A, B, C] becomes "A,B,C".
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(thumbUp.getUsername());
            }
            tvLikeUsers.setVisibility(View.VISIBLE);
            tvLikeUsers.setText(names);
        }
        // The shared container depends on both likes and comments, so each section update rechecks
        // it.
        updateCommentInfoVisibility(info);
    }

    public void updateCommentInfo(ClassCircleEntity info) {
        List<ClassCircleEntity.CommentEntity> commentList = info.getCommentList();
        // A null comment list counts as 0 comments.
        int count = commentList == null ? 0 : commentList.size();
        tvCommentCount.setText(String.valueOf(count));
        // Rows are rebuilt on every call, and clearing first keeps repeated calls from duplicating
        // comments.
        layoutCommentContent.removeAllViews();
        if (count == 0) {
            layoutCommentContent.setVisibility(View.GONE);
        } else {
            layoutCommentContent.setVisibility(View.VISIBLE);
            long userId = AppUserCacheInfo.getUserId();
            for (final ClassCircleEntity.CommentEntity comment : commentList) {
                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.colorContentGray));
                textView.setText(comment.getUsername() + ": " + comment.getContent());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = SizeUtils.dp2px(3);
                layoutCommentContent.addView(textView, params);
                //自己的评论可以删除
                if (comment.getUserid() == userId) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogHelper.getConfirmDialog(MyClassCircleDetailActivity.this, "是否删除该评论?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The comment is deleted by its id, not by its row position.
                                    persenter.deleteClassCircleComment(comment.getId());
                                }
                            }).show();
                        }
                    });
                }
            }
        }
        updateCommentInfoVisibility(info);
    }

    private void updateCommentInfoVisibility(ClassCircleEntity info) {
        boolean hasThumbUp = info.getThumbUpList() != null && !info.getThumbUpList().isEmpty();
        boolean hasComment = info.getCommentList() != null && !info.getCommentList().isEmpty();
        // The container shows if either section has content, and the divider only if both do. With
        // 2 likes and 0 comments, for example, the container is visible and the line is hidden.
        layoutCommentInfo.setVisibility(hasThumbUp || hasComment ? View.VISIBLE : View.GONE);
        ivLine.setVisibility(hasThumbUp && hasComment ? View.VISIBLE : View.GONE);
    }

    public void setFavoriteState(boolean isFavorite) {
        ivFavorite.setSelected(isFavorite);
    }

    /**
     * 收藏到相册：老师选择班级，家长选择宝贝；还没有列表时先获取
     */
    public void showSelectDialog() {
        // Once built, the dialog keeps the names and ids from that moment; later changes to the
        // lists are not reflected.
        if (selectedDialog == null) {
            String[] names;
            final long[] ids;
            // LOGINTYPE 2 takes the class branch; every other value takes the child branch.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                List<ClassEntity> list = persenter.getClassList();
                if (list == null || list.isEmpty()) {
                    // When the list is not loaded yet, a fetch is requested and nothing is shown
                    // on this call; the dialog can appear only on a later call.
                    persenter.getTeacherClassList();
                    return;
                }
                names = new String[list.size()];
                ids = new long[list.size()];
                // names and ids are parallel arrays, so the chosen index maps to the id at the
                // same position.
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).getGNAME();
                    ids[i] = list.get(i).getGID();
                }
            } else {
                List<ChildEntity> list = persenter.getChildList();
                if (list == null || list.isEmpty()) {
                    persenter.getParentChildList();
                    return;
                }
                names = new String[list.size()];
                ids = new long[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).getEMPNAME();
                    ids[i] = list.get(i).getEMPID();
                }
            }
            selectedDialog = new AlertDialog.Builder(this)
                    .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            persenter.collectClassCircle(ids[which]);
                            dialog.dismiss();
                        }
                    }).setTitle("选择成员").create();
        }
        selectedDialog.show();
    }

    public void showLoadingDialog(String msg) {
        // Created once on first use and reused for later messages.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
