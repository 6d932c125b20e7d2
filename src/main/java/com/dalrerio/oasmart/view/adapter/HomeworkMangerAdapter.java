/*
 * Binds a list of homework entries into row views, choosing one of two row layouts by the cached
 * user's LOGINTYPE: type 3 gets a per-entry status (viewed, submitted, corrected) with read
 * tracking, while every other type gets a publish state with a delete action for unpublished
 * entries. Both branches render QUESVAL as bold, centred text in which bracket or colon emoji
 * codes become inline images. The adapter reads rows from slist, which setDataList, addDataList
 * and removeData change before asking for a redraw. Clicks go out through ItemClickListener and
 * DelListerner, so those should be set before rows can be clicked, since the handlers call them
 * without a null check.
 */
package com.dalrerio.oasmart.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkListEntity;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeworkMangerAdapter extends BaseAdapter {
    public static final String KEY_MESS_ID = "messid";
    public static final String KEY_TOP_TITLE = "title";
    //项点击接口
    private ItemClickListener mItemClickListener;
    /**
     * Holds the same list object the constructor received, not a copy, so the loading methods and
     * removeData change the caller's list in place, and onBind reads rows from it by position.
     */
    private List<HomeworkListEntity.LISTBean> slist;
    AgreeListerner listerner;
    Activity activity;

    DelListerner dellisterner;


    /**
     * Replaces the contents with the new page; a null or empty argument is ignored, so the
     * previous rows stay on screen instead of being cleared.
     */
    public void setDataList(List<HomeworkListEntity.LISTBean> list) {
        if (list != null && !list.isEmpty()) {
            if (!slist.isEmpty()) {
                this.slist.clear();
            }
            this.slist.addAll(list);
            notifyDataSetChanged();
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    /**
     * Appends rows after the existing ones for paged loading; like setDataList it does nothing for
     * a null or empty list.
     */
    public void addDataList(List<HomeworkListEntity.LISTBean> list) {
        Log.d("TAG", "addDataList: " + list + slist);
        if (list != null && !list.isEmpty()) {
            this.slist.addAll(list);
            notifyDataSetChanged();
        }

    }


    public HomeworkMangerAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
        // Keeps a typed reference to the data list so onBind and the mutators can use
        // HomeworkListEntity.LISTBean methods without casting.
        slist = data;
    }

    @Override
    public void onBind(final BaseHolder holder, Object data, final int position) {


        // The row is taken from slist by position, and the data argument is not used.
        final HomeworkListEntity.LISTBean listBean = slist.get(position);

        // LOGINTYPE 3 selects the status-and-read-tracking layout; every other value falls through
        // to the publish-management layout in the else branch.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            CircleImageView iv_teacher_face = holder.getView(R.id.iv_teacher_face);
            TextView tv_community_name = holder.getView(R.id.tv_community_name);
            TextView tv_class_name = holder.getView(R.id.tv_class_name);
            CircleImageView iv_community_face = holder.getView(R.id.iv_community_face);
            final TextView tv_publish_status = holder.getView(R.id.tv_publish_status);
            TextView tv_subjuect_name = holder.getView(R.id.tv_subjuect_name);
            final TextView tv_community_content = holder.getView(R.id.tv_community_content);
            TextView tv_community_time = holder.getView(R.id.tv_community_time);
            TextView tv_web_link_title = holder.getView(R.id.tv_web_link_title);
            TextView tv_teacher_name = holder.getView(R.id.tv_teacher_name);
            LinearLayout ll_root = holder.getView(R.id.ll_root);
            RelativeLayout rl_content = holder.getView(R.id.rl_content);
            RelativeLayout rl_circle = holder.getView(R.id.rl_circle);
            LinearLayout ll_info = holder.getView(R.id.ll_info);
            LinearLayout layout_update = holder.getView(R.id.layout_update);
            final TextView tv_community_like_count = holder.getView(R.id.tv_community_like_count);
            LinearLayout layout_comment = holder.getView(R.id.layout_comment);
            final TextView tv_community_comment_count = holder.getView(R.id.tv_community_comment_count);
            LinearLayout layout_favorite = holder.getView(R.id.layout_favorite);
            final TextView tv_favorite = holder.getView(R.id.tv_favorite);

            GlideImageLoader.loadImage(Glide.with(context), listBean.getPUBLISHICON(), R.mipmap.head_default_solid,
                    iv_teacher_face);
            tv_community_name.setText(listBean.getCHILDNAME());
            tv_class_name.setText(listBean.getGROUPNAME());
            // CHECKWAY 3 or ISHAND 0 hides the submission block; the same pair of conditions picks
            // the status label below.
            if (listBean.getCHECKWAY() == 3 || listBean.getISHAND() == 0) {
                layout_comment.setVisibility(View.GONE);

            } else {
                layout_comment.setVisibility(View.VISIBLE);
            }

            // Status label decision: VIEWSTATUS 0 shows not viewed; otherwise ISSUB 1 shows
            // submitted, refined by CHECKWAY and ISCOR; otherwise CHECKWAY 3 or ISHAND 0 shows
            // viewed, and anything else shows not submitted. Example: VIEWSTATUS 1, ISSUB 1,
            // CHECKWAY 2, ISCOR 0 ends on not corrected with the gray background.
            if (listBean.getVIEWSTATUS() == 0) {
                tv_publish_status.setText("未查看");
                tv_publish_status.setBackgroundResource(R.drawable.gray_style_background);
            } else {
                tv_publish_status.setText("已查看");
                tv_publish_status.setBackgroundResource(R.drawable.gray_style_blue_background);
                if (listBean.getISSUB() == 1) {
                    tv_publish_status.setText("已提交");
                    // With CHECKWAY 0 a submitted entry keeps the submitted text on a green
                    // background, and the ISCOR flag is not consulted.
                    if (listBean.getCHECKWAY() == 0) {

                        tv_publish_status.setBackgroundResource(R.drawable.home_green_radio_text_style);
                    } else {
                        if (listBean.getISCOR() == 1) {

                            tv_publish_status.setText("已批改");
                            tv_publish_status.setBackgroundResource(R.drawable.blue_radio_text_style);
                        } else {

                            tv_publish_status.setText("未批改");
                            tv_publish_status.setBackgroundResource(R.drawable.gray_style_background);
                        }


                    }

                } else {
                    // Entries that need no hand-in never show not submitted; they stay at viewed
                    // once opened.
                    if (listBean.getCHECKWAY() == 3 ||listBean.getISHAND() == 0  ) {
                        tv_publish_status.setText("已查看");
                        tv_publish_status.setBackgroundResource(R.drawable.gray_style_blue_background);

                    } else {
                        tv_publish_status.setText("未提交");
                        tv_publish_status.setBackgroundResource(R.drawable.gray_style_background);
                    }

                }
            }

            tv_subjuect_name.setText(listBean.getCOURSENAME());
            tv_community_time.setText(listBean.getPUBLISHDATE() + " "
                    + listBean.getPUBLISHTIME());
            String quesval = listBean.getQUESVAL();

            // An empty or null QUESVAL skips rendering entirely, so the content view keeps
            // whatever text it held from an earlier bind.
            if (!TextUtils.isEmpty(quesval)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(quesval);
                //将[xx]或:xx:形式的表情代码替换成表情图片
                if (quesval.contains(":") || quesval.contains("[")) {
                    // Matches a bracketed code or a colon-wrapped code whose inside has no
                    // brackets, colons or whitespace. Example: in "Good [smile] job" the match is
                    // "[smile]" with start 5 and end 12.
                    Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                    Matcher matcher = pattern.matcher(quesval);
                    // The emoji image is sized to the text line height so it sits in the line like
                    // a glyph.
                    int fontHeight = SoftKeyboardUtil.getFontHeight(tv_community_content);
                    Drawable drawable;
                    while (matcher.find()) {
                        String key = matcher.group();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        drawable = EmojiDisplay.getDrawable(context, key);
                        // Codes with no known drawable are left as plain text; only recognised
                        // ones get an ImageSpan over their character range.
                        if (drawable != null) {
                            drawable.setBounds(0, 0, fontHeight, fontHeight);
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            // Exclusive-exclusive spans cover exactly the matched code, so
                            // characters typed at either edge are not drawn as part of the image.
                            builder.setSpan(span, matcher.start(), matcher.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                }
                // Wraps the spanned text in bold, centred, dark gray styling and writes it into
                // the content view; the empty prefix adds nothing before the body.
                RxTextUtils.getBuilder("")
                        .setBold()
                        .setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append("")
                        .append(builder)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .into(tv_community_content);
            }


            int ansnum = listBean.getANSNUM();
            // A zero submission count gets a wording that no one has submitted yet instead of
            // showing a zero.
            if (ansnum == 0) {
                tv_community_like_count.setText("暂无人提交");
            } else {
                tv_community_like_count.setText(ansnum + "人提交");
            }
            tv_community_comment_count.setText(listBean.getANSNUM() + "人提交");
            tv_favorite.setText(listBean.getVIEWNUM() + "人查看");

            tv_web_link_title.setText("附件：美丽的风景，好好看哦");
            tv_teacher_name.setText(listBean.getPUBLISHER());


            //事件设置
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read check uses the label text set above, so the text stands in for
                    // VIEWSTATUS here; changing that label wording would stop rows from being
                    // marked as viewed.
                    if ("未查看".equals(tv_publish_status.getText().toString())) {
                        mItemClickListener.onItemClick(position);
                        // Marks the entry as viewed in the model, and notifyItemChanged rebinds
                        // the row so the label updates to the viewed state.
                        listBean.setVIEWSTATUS(1);


                        notifyItemChanged(position);

                    } else {


                        mItemClickListener.onItemClick(position);
                    }

                }
            });


            // Unlike the root click, this handler always forwards the click and only marks the
            // entry first when it is still unviewed.
            tv_community_content.setOnClickListener(v -> {

                        if ("未查看".equals(tv_publish_status.getText().toString())) {
                            listBean.setVIEWSTATUS(1);
                            notifyItemChanged(position);

                        }

                        mItemClickListener.onItemClick(position);


                    }
            );

            // The count views forward clicks only while the entry is unviewed; once viewed,
            // clicking them does nothing.
            tv_community_comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("未查看".equals(tv_publish_status.getText().toString())) {
                        mItemClickListener.onItemClick(position);
                        listBean.setVIEWSTATUS(1);
                        notifyItemChanged(position);

                    }


                }
            });


            tv_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("未查看".equals(tv_publish_status.getText().toString())) {
                        mItemClickListener.onItemClick(position);
                        listBean.setVIEWSTATUS(1);
                        notifyItemChanged(position);

                    }


                }
            });

            tv_community_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("未查看".equals(tv_publish_status.getText().toString())) {
                        mItemClickListener.onItemClick(position);
                        listBean.setVIEWSTATUS(1);
                        notifyItemChanged(position);

                    }


                }
            });

        } else {

            //获取控件
            //发起者名称
            TextView tv_community_name = holder.getView(R.id.tv_community_name);
            // The delete control is declared final because the delete click handler below captures
            // it.
            final TextView tv_delete = holder.getView(R.id.tv_delete);
            TextView tv_class_name = holder.getView(R.id.tv_class_name);
            //发起者头像
            CircleImageView iv_community_face = holder.getView(R.id.iv_community_face);

            TextView tv_publish_status = holder.getView(R.id.tv_publish_status);
            TextView tv_subjuect_name = holder.getView(R.id.tv_subjuect_name);
            //帖子内容
            final TextView tv_community_content = holder.getView(R.id.tv_community_content);

            TextView tv_community_time = holder.getView(R.id.tv_community_time);
            TextView tv_web_link_title = holder.getView(R.id.tv_web_link_title);
            LinearLayout ll_root = holder.getView(R.id.ll_root);
            RelativeLayout rl_circle = holder.getView(R.id.rl_circle);
            RelativeLayout rl_content = holder.getView(R.id.rl_content);
            LinearLayout ll_info = holder.getView(R.id.ll_info);
            LinearLayout layout_update = holder.getView(R.id.layout_update);
            TextView tv_community_like_count = holder.getView(R.id.tv_community_like_count);
            LinearLayout layout_comment = holder.getView(R.id.layout_comment);

            TextView tv_community_comment_count = holder.getView(R.id.tv_community_comment_count);
            LinearLayout layout_favorite = holder.getView(R.id.layout_favorite);
            final TextView tv_favorite = holder.getView(R.id.tv_favorite);


            GlideImageLoader.loadImage(Glide.with(context), listBean.getPUBLISHICON(),
                    R.mipmap.head_default_solid, iv_community_face);


            tv_class_name.setText(listBean.getGROUPNAMES());

            // The delete text is cleared on every bind, and its visibility is then chosen by the
            // publish type.
            tv_delete.setText("");

            // PUBLISHTYPE 1 is the published case; any other value is treated as unpublished.
            if (listBean.getPUBLISHTYPE() == 1){//已发布

                tv_community_name.setText(listBean.getPUBLISHER());
                tv_delete.setVisibility(View.GONE);
                tv_publish_status.setText("已发布");
                tv_publish_status.setBackgroundResource(R.drawable.bg_style_blue);
                tv_publish_status.setTextColor(Color.parseColor("#ffffff"));

                tv_community_time.setText(listBean.getPUBLISHDATE() + " "
                        + listBean.getPUBLISHTIME());

                // ISHAND 0 hides both the update and comment blocks, because such entries take no
                // submissions.
                if (listBean.getISHAND() == 0){
                    layout_update.setVisibility(View.GONE);
                    layout_comment.setVisibility(View.GONE);
                }else {
                    layout_update.setVisibility(View.VISIBLE);
                    layout_comment.setVisibility(View.VISIBLE);
                }

                // CHECKWAY 0 hides the update block even when ISHAND would show it, so it runs
                // after the ISHAND check to override it.
                if (listBean.getCHECKWAY() == 0){

                    layout_update.setVisibility(View.GONE);
                }
            }else{//未发布

                // Unpublished entries show the saver and save timestamp instead of the publisher
                // and publish time, and they show the delete control.
                tv_community_name.setText(listBean.getSAVER());
                tv_publish_status.setText("未发布");
                tv_publish_status.setBackgroundResource(R.drawable.gray_style_background);
                tv_publish_status.setTextColor(Color.parseColor("#ffffff"));
                tv_delete.setVisibility(View.VISIBLE);
                tv_community_time.setText(listBean.getSAVEDATE() + " "
                        + listBean.getSAVETIME());

                // Both action blocks are hidden for drafts, because they have no submissions to
                // act on.
                layout_update.setVisibility(View.GONE);
                layout_comment.setVisibility(View.GONE);

            }



            tv_subjuect_name.setText(listBean.getCOURSENAME());
            String quesval = listBean.getQUESVAL();

            if (!TextUtils.isEmpty(quesval)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(quesval);
                //将[xx]或:xx:形式的表情代码替换成表情图片
                if (quesval.contains(":") || quesval.contains("[")) {
                    Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                    Matcher matcher = pattern.matcher(quesval);
                    int fontHeight = SoftKeyboardUtil.getFontHeight(tv_community_content);
                    Drawable drawable;
                    while (matcher.find()) {
                        String key = matcher.group();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        drawable = EmojiDisplay.getDrawable(context, key);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, fontHeight, fontHeight);
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            builder.setSpan(span, matcher.start(), matcher.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                }
                // Same emoji rendering as the other branch, but a run of leading spaces is put in
                // front of the body.
                RxTextUtils.getBuilder("")
                        .setBold()
                        .setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append("             ")
                        .append(builder)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .into(tv_community_content);
            }

            // In this layout the like-count view shows the number of entries still waiting to be
            // corrected rather than a submission count.
            tv_community_like_count.setText(listBean.getUNCORRECTNUM()+"人待批改");

            tv_community_comment_count.setText(listBean.getANSNUM() + "人提交");

            tv_favorite.setText(listBean.getVIEWNUM() + "人查看");


            tv_web_link_title.setText("美丽的风景，好好看哦");



            // In this layout every clickable view forwards the click without any view-state
            // bookkeeping.
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });

            tv_community_content.setOnClickListener(v -> {

                        mItemClickListener.onItemClick(position);



                    }
            );

            tv_community_comment_count.setOnClickListener( v -> {

            mItemClickListener.onItemClick(position);
            });


            tv_favorite.setOnClickListener( v -> {

                mItemClickListener.onItemClick(position);

                    });

            tv_community_like_count.setOnClickListener( v -> {

                mItemClickListener.onItemClick(position);

            });



            tv_delete.setOnClickListener(

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // QUESID is passed as a string together with the row position, so the
                            // receiver can delete on the server and then call removeData with the
                            // same position.
                            dellisterner.setDelListerner(listBean.getQUESID()+"",position);

                        }
                    });



        }


    }

    /**
     * Removes a row and animates its removal; calling it on an empty list does nothing.
     */
    public void removeData(int position) {
        if (!slist.isEmpty()) {
            slist.remove(position);
            notifyItemRemoved(position);//删除动画
            // The handlers bound in onBind capture a fixed position, so rows after the removed one
            // are rebound here to refresh those captured positions.
            notifyItemRangeChanged(position, getItemCount());
        }

    }

    public void setAgreeListerner(AgreeListerner listerner) {
        this.listerner = listerner;
    }


    public void setDelListerner(DelListerner dellisterner) {
        this.dellisterner = dellisterner;
    }


    /**
     * Callback for agree actions on a row, passing its position, id, type, permission and status;
     * the adapter only stores it through setAgreeListerner.
     */
    public interface AgreeListerner {


        void setAgreeListerner(int position, String id, String type, String permission, String status);


    }


    /**
     * Callback raised by the delete control of an unpublished row, carrying the entry id as a
     * string and the row position.
     */
    public interface DelListerner {


        void setDelListerner(String string, int position);


    }

    /**
     * 公开的设置项点击监听的方法
     *
     * @param listener 监听
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        // Must be set before rows can be clicked, since every click handler calls this listener
        // directly.
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        /**
         * item点击回调
         */
        void onItemClick(int position);


    }
}
