/*
 * Binds a feed of class-circle posts (ClassCircleEntity) into RecyclerView rows, choosing per row
 * between a regular post layout and a card layout from the item's TYPE and the adapter-wide
 * junmType mode string, then filling in text with emoji image spans, a nine-grid of images, a
 * video player, a voice clip, a likes line and an optional comment list. User actions leave the
 * adapter in two ways: several row views carry the item and its position as view tags and feed one
 * shared click listener that calls the registered callback interfaces, while other views get
 * listeners at bind time that start activities or open dialogs directly. The owning screen pushes
 * data in through setDataList/addDataList and pushes results back through the update and remove
 * methods, which change the cached entities, rewrite their like or comment JSON and notify the
 * affected row. The head-image, voice and full-screen listeners are called without a null check,
 * so they must be set before rows can be clicked.
 */
package com.dalrerio.oasmart.view.adapter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity.CommentEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity.ThumbUpEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity.VideoInfoEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.VoiceInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.activity.OldCircleRemakeActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioController;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.tencent.smtt.sdk.TbsVideo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the post feed; it also registers itself as the AudioController's listener so that
 * playback callbacks can reach the cached entities.
 */
public class NewClassCircleAdapter extends RecyclerView.Adapter<NewClassCircleAdapter.ClassCircleViewHolder> implements AudioController.AudioControlListener {
    /**
     * Backing list for every row; positions passed to callbacks and stored in view tags are
     * indexes into this list, so removals must be followed by notifications that make later rows
     * rebind.
     */
    private List<ClassCircleEntity> circleList = new ArrayList<>();
    /**
     * Receives like, favorite, comment, delete and cancel-collection actions; the shared click
     * handler returns early when this is null, but the cancel-collection listener set in
     * onBindViewHolder calls it directly.
     */
    private OnHandleClassCircleListener onHandleClassCircleListener;
    private CircleHeadimgListener circleHeadimgListener;
    private CircleVoicePlayDialogListener circleVoiceListener;
    private CircleScreenPalyListener screenpalylistener;
    AudioController audioControl;
    LinearLayoutManager linearLayoutManager;
    private Context context;
    MediaEntity mediaEntity;
    boolean isComment;
    TextView textView;
    RefreshRecyclerView recyclerView;
    /**
     * Unlike the fields above, this field and the ones declared just after it are not read
     * anywhere in the shown adapter code.
     */
    int oldPosition;
    boolean playStatus;
    /**
     * Mode string chosen by the host screen; many branches in onBindViewHolder and the favorite
     * click compare it with fixed values such as "1", "5", "6", "20", "21", "22" and "24".
     */
    String junmType;
    /**
     * When true, rows show the comment button and the inline comment list; when false, both are
     * hidden and only the likes area can appear.
     */
    boolean isnolist;
    /**
     * Reused scratch list of class names filled by the group-name click handler just before the
     * class-name dialog is opened, and cleared again on the next click.
     */
    List<String> stringList = new ArrayList<>();

    /**
     * Stores the collaborators and hooks this adapter into audioControl, so audioControl must not
     * be null; the layout manager and context are kept for later use in dialogs and activity
     * starts.
     */
    public NewClassCircleAdapter(Context context, AudioController audioControl, LinearLayoutManager linearLayoutManager, String junmType) {
        this.context = context;
        this.audioControl = audioControl;
        this.linearLayoutManager = linearLayoutManager;
        this.junmType = junmType;
        audioControl.setOnAudioControlListener(this);
    }

    public void setIsnolist(boolean isnolist) {
        this.isnolist = isnolist;
    }


    public void setOnHandleClassCircleListener(OnHandleClassCircleListener onHandleClassCircleListener) {
        this.onHandleClassCircleListener = onHandleClassCircleListener;
    }

    public void setCircleHeadimgListener(CircleHeadimgListener circleHeadimgListener) {
        this.circleHeadimgListener = circleHeadimgListener;
    }

    public void setcircleVoiceListener(CircleVoicePlayDialogListener circleVoiceListener) {
        this.circleVoiceListener = circleVoiceListener;
    }

    public void setScreenPalyListener(CircleScreenPalyListener listener) {
        this.screenpalylistener = listener;
    }

    /**
     * Replaces the whole list, but a null or empty dataList is ignored, so an empty result page
     * leaves the previous rows on screen rather than clearing them.
     */
    public void setDataList(List<ClassCircleEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!circleList.isEmpty()) {
                circleList.clear();
            }
            circleList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of posts and rebinds every row; null or empty input is ignored.
     */
    public void addDataList(List<ClassCircleEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            circleList.addAll(dataList);
            notifyDataSetChanged();
        }
    }


    @Override
    public ClassCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_circle_item, parent, false);
        ClassCircleViewHolder holder = new ClassCircleViewHolder(itemView);
        holder.setOnClickListener(onClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ClassCircleViewHolder holder, int position) {
        ClassCircleEntity item = circleList.get(position);
        // In mode "20", the copy arrow is hidden for TYPE "1" and "0" items and shown for all
        // others, and the info row is always hidden.
        if ("20".equals(junmType)) {
            if (item.getTYPE().equals("1") || item.getTYPE().equals("0")) {
                holder.iv_arrow_copy.setVisibility(View.GONE);
            } else {
                holder.iv_arrow_copy.setVisibility(View.VISIBLE);
            }
            holder.ll_info.setVisibility(View.GONE);
        }

        // TYPE "1" items use the regular post header only in mode "20"; in every other mode they
        // use the card layout in the else branch below.
        if (item.getTYPE().equals("1")) {
            if ("20".equals(junmType)) {
                holder.rlCircle.setVisibility(View.VISIBLE);
                holder.rlCallCard.setVisibility(View.GONE);
                holder.rl_community_face_new.setVisibility(View.GONE);
                // The favorite button is offered only to users whose LOGINTYPE is 3; within that,
                // the mode decides, and in mode "5" only the post's own publisher sees it.
                int type = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
                if (type == 3) {
                    if ("1".equals(junmType)) {
                        holder.layoutFavorite.setVisibility(View.VISIBLE);
                    } else {
                        if ("5".equals(junmType)) {
                            long userid = AppUserCacheInfo.getUserInfo().getID();
                            if (item.getPUBLISHERID() == userid) {
                                holder.layoutFavorite.setVisibility(View.VISIBLE);
                                Log.d("pppp", "studname: " + item.getSTUDNAME() + "depid:" + item.getDEPID() + "studid" + item.getSTUDID());
                            } else {
                                holder.layoutFavorite.setVisibility(View.GONE);
                            }
                        } else if ("6".equals(junmType)) {
                            holder.layoutFavorite.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutFavorite.setVisibility(View.GONE);
                        }
                    }
                } else {

                    holder.layoutFavorite.setVisibility(View.GONE);
                }
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), item.getPUBLISHERICON(), R.mipmap.head_default_solid, holder.ivUserHead);
                holder.tvUserName.setText(item.getPUBLISHERNAME());
                // A non-empty STATUS other than "1" or "0" shows the supplementary label together
                // with the PUNCHDATE value; mode "20" hides both views.
                String state = item.getSTATUS();
                if (!TextUtils.isEmpty(state)) {
                    if ("20".equals(junmType)) {
                        holder.tv_bu.setVisibility(View.GONE);
                        holder.tv_buka_time.setVisibility(View.GONE);
                    } else {
                        String isReplcard = item.getSTATUS();
                        if ("1".equals(isReplcard) || "0".equals(isReplcard)) {
                            holder.tv_bu.setVisibility(View.GONE);
                            holder.tv_buka_time.setVisibility(View.GONE);
                        } else {
                            holder.tv_bu.setVisibility(View.VISIBLE);
                            holder.tv_buka_time.setVisibility(View.VISIBLE);
                            holder.tv_buka_time.setText("补卡日期:" + item.getPUNCHDATE());
                        }
                    }
                }
            } else {
                // Card layout: the publisher icon goes into the large card face, and the card and
                // its face area carry the item and position as tags so that the shared click
                // handler can report them to circleHeadimgListener.
                GlideImageLoader.loadImageFalse(Glide.with(holder.itemView.getContext()), item.getPUBLISHERICON(), R.mipmap.theme_default, holder.ivCallCardFace);
                holder.rlCircle.setVisibility(View.GONE);
                holder.rlCallCard.setVisibility(View.VISIBLE);
                //设置点击监听
                holder.rlCallCard.setTag(item);
                holder.rlCallCard.setTag(R.id.list_position, position);
                holder.layoutFavorite.setVisibility(View.GONE);
                holder.rl_community_face_new.setVisibility(View.VISIBLE);
                holder.rl_community_face_new.setTag(item);
                holder.rl_community_face_new.setTag(R.id.list_position, position);
                holder.tvNameNew.setText(item.getPUBLISHERNAME());
                // Subtitle built from two counts, for example JOINTOTAL 12 and PUNCHTOTAL 30 give
                // "12人参加 | 30次打卡"; mode "6" overwrites it further down with the publish date and
                // time.
                holder.tvTimeNew.setText(item.getJOINTOTAL() + "人参加 | " + item.getPUNCHTOTAL() + "次打卡");
                item.getJOINTOTAL();
                item.getTOPICICONS();
                String groupname = item.getGROUPNAMES();
                if (!TextUtils.isEmpty(groupname)) {
                    // Clicking the class row splits GROUPNAMES on commas into stringList and shows
                    // them in the class-name dialog; for "A,B,C" the dialog lists A, B and C.
                    holder.rl_class_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            boolean contains = groupname.contains(",");
                            if (TextUtils.isEmpty(groupname)) {
                                return;
                            }
                            if (!UIUtils.isListEmpty(stringList)) {
                                stringList.clear();
                            }
                            if (contains) {
                                String[] split = groupname.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    String s = split[i];
                                    stringList.add(s);
                                }
                            } else {
                                stringList.add(groupname);
                            }
                            ClassNameDialog(stringList);
                        }
                    });
                }
                // The class label shows only the first group name plus ",..." when more follow,
                // for example "A,B" becomes "A,..."; a single name without a comma is shown as is,
                // and an empty value hides the row and its icon.
                if (TextUtils.isEmpty(groupname)) {
                    holder.rl_class_show.setVisibility(View.GONE);
                    holder.iv_class.setVisibility(View.GONE);
                } else {
                    holder.rl_class_show.setVisibility(View.VISIBLE);
                    holder.iv_class.setVisibility(View.VISIBLE);
                    if (groupname.contains(",")) {
                        String[] split = groupname.split(",");
                        String s = split[0];
                        if (split.length > 1) {
                            holder.tv_cname.setText(s + ",...");
                        } else {
                            holder.tv_cname.setText(s);
                        }
                    } else {
                        holder.rl_class_show.setVisibility(View.VISIBLE);
                        holder.iv_class.setVisibility(View.VISIBLE);
                        holder.tv_cname.setText(groupname);
                    }

                }
                // Mode "6" swaps the square card face for the round avatar, hides the arrow and
                // shows the favorite button; other modes restore the card face and arrow and hide
                // favorite, undoing any recycled mode-"6" state.
                if ("6".equals(junmType)) {
                    holder.tvTimeNew.setText(item.getPUBLISHDATE() + " " + item.getPUBLISHTIME());
                    holder.iv_arrow.setVisibility(View.GONE);
                    holder.iv_circle_img.setVisibility(View.VISIBLE);
                    holder.ivCallCardFace.setVisibility(View.GONE);
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), item.getPUBLISHERICON(), R.mipmap.default_head, holder.iv_circle_img);
                    holder.layoutFavorite.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_circle_img.setVisibility(View.GONE);
                    holder.ivCallCardFace.setVisibility(View.VISIBLE);
                    holder.iv_arrow.setVisibility(View.VISIBLE);
                    holder.layoutFavorite.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-TYPE-"1" items: the regular post header with the same favorite rules as above,
            // except that modes "18" and "2" also show favorite alongside "1".
            holder.rlCircle.setVisibility(View.VISIBLE);
            holder.rlCallCard.setVisibility(View.GONE);
            holder.rl_community_face_new.setVisibility(View.GONE);
            int type = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
            if (type == 3) {
                if ("1".equals(junmType) || "18".equals(junmType) || "2".equals(junmType)) {
                    holder.layoutFavorite.setVisibility(View.VISIBLE);
                } else {
                    if ("5".equals(junmType)) {
                        long userid = AppUserCacheInfo.getUserInfo().getID();
                        if (item.getPUBLISHERID() == userid) {
                            holder.layoutFavorite.setVisibility(View.VISIBLE);
                            Log.d("pppp", "studname: " + item.getSTUDNAME() + "depid:" + item.getDEPID() + "studid" + item.getSTUDID());
                        } else {
                            holder.layoutFavorite.setVisibility(View.GONE);

                        }
                    } else if ("6".equals(junmType)) {
                        holder.layoutFavorite.setVisibility(View.VISIBLE);
                    } else {
                        holder.layoutFavorite.setVisibility(View.GONE);

                    }
                }
            } else {

                holder.layoutFavorite.setVisibility(View.GONE);
            }
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), item.getPUBLISHERICON(), R.mipmap.head_default_solid, holder.ivUserHead);
            // Modes "21" and "22" render the publisher name followed by the KINDNAME in brackets
            // in orange, for example "Li  [Art]", through RxTextUtils; other modes show the plain
            // publisher name.
            if ("21".equals(junmType) || "22".equals(junmType)) {
                String nam = item.getKINDNAME();
                String content = "";
                if (TextUtils.isEmpty(nam)) {
                    content = "";
                } else {
                    content = "[" + nam + "]";
                }
                RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append(item.getPUBLISHERNAME() + "  ")
                        .append(content).setForegroundColor(Color.parseColor("#ff5400")).into(holder.tvUserName);
            } else {

                holder.tvUserName.setText(item.getPUBLISHERNAME());

            }

            // Mode "21" shows the favorite button regardless of login type, overriding the
            // decision made just above.
            if ("21".equals(junmType)) {
                holder.layoutFavorite.setVisibility(View.VISIBLE);
            }
            // Same supplementary-status rule as in the TYPE "1" branch, but an empty STATUS here
            // also hides both views so that recycled rows are reset.
            String state = item.getSTATUS();
            if (!TextUtils.isEmpty(state)) {
                if ("20".equals(junmType)) {
                    holder.tv_bu.setVisibility(View.GONE);
                    holder.tv_buka_time.setVisibility(View.GONE);
                } else {
                    String isReplcard = item.getSTATUS();
                    if ("1".equals(isReplcard) || "0".equals(isReplcard)) {

                        holder.tv_bu.setVisibility(View.GONE);
                        holder.tv_buka_time.setVisibility(View.GONE);
                    } else {
                        holder.tv_bu.setVisibility(View.VISIBLE);
                        holder.tv_buka_time.setVisibility(View.VISIBLE);
                        holder.tv_buka_time.setText("补卡日期:" + item.getPUNCHDATE());
                    }
                }
            } else {
                holder.tv_bu.setVisibility(View.GONE);
                holder.tv_buka_time.setVisibility(View.GONE);
            }
        }

        // In modes "21", "22" and "24" both the header and the content text open
        // OldCircleRemakeActivity; in mode "21" the target depends on whether the post's publisher
        // is the logged-in user, passing 0 for one's own posts and the publisher id otherwise.
        if ("21".equals(junmType)) {
            holder.rlCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否是自己的班圈和他人的班圈
                    long publisherid = item.getPUBLISHERID();
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    Log.d("aaaaa", "publisherid: " + publisherid + "id:" + id);
                    if (publisherid == id) {
                        OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "22", 0);
                    } else {
                        OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "24", publisherid);
                    }

                }
            });
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否是自己的班圈和他人的班圈
                    long publisherid = item.getPUBLISHERID();
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    Log.d("aaaaa", "publisherid: " + publisherid + "id:" + id);
                    if (publisherid == id) {
                        OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "22", 0);
                    } else {
                        OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "24", publisherid);
                    }
                }
            });
        } else if ("22".equals(junmType)) {
            // Mode "22" passes the current user's id together with the post's ACTIONID as a
            // string; mode "24" below passes 0 instead of a user id.
            holder.rlCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "23", id, item.getACTIONID() + "");
                }
            });
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "23", id, item.getACTIONID() + "");
                }
            });

        } else if ("24".equals(junmType)) {
            holder.rlCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "23", 0, item.getACTIONID() + "");
                }
            });
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OldCircleRemakeActivity.startOldCircleRemakeActivity(context, "23", 0, item.getACTIONID() + "");
                }
            });
        }
        // Mode "20" shows the collection banner titled with the student's name, and its cancel
        // button reports the item and its bound position to onCancleCollectionCircle.
        if ("20".equals(junmType)) {
            holder.rl_collection.setVisibility(View.VISIBLE);
            holder.tv_name_colleection.setText(item.getSTUDNAME() + "的成长记录相册");
            holder.tv_cancale_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHandleClassCircleListener.onCancleCollectionCircle(item, position);
                }
            });


        } else {
            holder.rl_collection.setVisibility(View.GONE);
        }


        // Content or link: blank content hides the text and shows the link row only when HYPERTEXT
        // is set, titled with a default label when the content is empty; non-blank content with
        // HYPERTEXT also becomes the link title; otherwise the content is rendered with emoji.
        if (TextUtils.isEmpty(item.getCONTENT()) || TextUtils.isEmpty(item.getCONTENT().trim())) {
            holder.tvContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getHYPERTEXT())) {
                holder.layoutWebLink.setVisibility(View.VISIBLE);
                holder.tvWebLink.setText(TextUtils.isEmpty(item.getCONTENT()) ? "外部链接" : item.getCONTENT());
            } else {
                holder.layoutWebLink.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(item.getHYPERTEXT())) {
                holder.tvContent.setVisibility(View.GONE);
                holder.layoutWebLink.setVisibility(View.VISIBLE);
                holder.tvWebLink.setText(TextUtils.isEmpty(item.getCONTENT()) ? "外部链接" : item.getCONTENT());
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                String content = item.getCONTENT();
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                // The regex is only run when a ":" or "[" is present; it matches tokens such as
                // "[smile]" or ":smile:" that contain no spaces, brackets or colons, and each
                // match that EmojiDisplay knows is replaced by an image sized to the text's font
                // height.
                if (content.contains(":") || content.contains("[")) {
                    String regex = "(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)";
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(content);
                    int size = SoftKeyboardUtil.getFontHeight(holder.tvContent);
                    // 查询文本中包含表情符号的位置
                    while (m.find()) {
                        String key = m.group();
                        if (TextUtils.isEmpty(key)) continue;

                        Drawable drawable = EmojiDisplay.getDrawable(context, key);
                        if (drawable == null) continue;
                        drawable.setBounds(0, 0, size, size);
                        ssb.setSpan(
                                new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                                m.start(),
                                m.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                }

                holder.tvContent.setText(ssb);
                holder.tvContent.setFocusable(true);

                holder.layoutWebLink.setVisibility(View.GONE);
            }
        }

        // Publish date and time are joined by a space, the like icon is selected only when ISUP is
        // 1, and the count shows UPCOUNT.
        holder.tvCreateTime.setText(item.getPUBLISHDATE() + " " + item.getPUBLISHTIME());
        holder.ivLikeState.setSelected(item.getISUP() == 1);
        holder.tvLikeCount.setText(String.valueOf(item.getUPCOUNT()));

        // Media precedence: a post with VIDEOINFO takes this branch, which can also show the image
        // grid and voice row; otherwise images, then voice, then nothing decide which branch sets
        // the media visibilities.
        if (!TextUtils.isEmpty(item.getVIDEOINFO())) {

            if (!TextUtils.isEmpty(item.getMESSEAGEINFO())) {
                holder.ll_voice.setVisibility(View.VISIBLE);
            } else {
                holder.ll_voice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getPICTLIST())) {
                //多图显示
                holder.nineGridImageView.setVisibility(View.VISIBLE);
                holder.nineGridImageView.setImagesData(item.getImageList());
            } else {
                holder.nineGridImageView.setVisibility(View.GONE);
            }
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.rlPlayScreen.setVisibility(View.VISIBLE);
            //显示视频
            final VideoInfoEntity videoInfo = item.getVideoInfo();
            // The play text opens the video in the TBS player only when the device can use it;
            // otherwise the click does nothing.
            holder.videoPlayer.tvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TbsVideo.canUseTbsPlayer(UIUtils.getContext())) {
                        TbsVideo.openVideo(UIUtils.getContext(), videoInfo.getPlayUrl());
                    }
                }
            });
            holder.videoPlayer.setUp(videoInfo.getPlayUrl(), 1);
            // 加载网络图片
            GlideImageLoader.loadImage(Glide.with(holder.itemView), videoInfo.getImgUrl(), R.color.colorLine, holder.videoPlayer.thumbImageView);
            //分享事件监听
            holder.videoPlayer.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    final ShareDialog dialog = new ShareDialog(holder.itemView.getContext());
                    String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看班级圈子视频，赶紧下载注册进来观看";
                    dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                            .setContent(content)
                            .setIcon(videoInfo.getImgUrl())
                            .setLink("http://download.example/app/index.html");
                    dialog.show();
                }
            });
            // Before starting full-screen playback the screen listener is told that full-screen
            // play began, so the host can react, for example by pausing other media.
            holder.paly_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    screenpalylistener.setCircleScreenPalyListener(true);
                    AppVideoPlayer.startFullScreenPlayVideo(context, videoInfo.getPlayUrl(), false, new AppVideoPlayer.OnClickShareListener() {
                                @Override
                                public void onClickShare() {
                                    final ShareDialog dialog = new ShareDialog(context);

                                    String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看视频，赶紧下载注册进来观看";
                                    dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                            .setContent(content)
                                            .setIcon(videoInfo.getImgUrl())
                                            .setLink("http://download.example/app/index.html");
                                    dialog.show();


                                }
                            }
                            , "");

                }
            });


        } else if (!TextUtils.isEmpty(item.getPICTLIST())) {
            holder.nineGridImageView.setVisibility(View.VISIBLE);
            holder.nineGridImageView.setImagesData(item.getImageList());
            if (!TextUtils.isEmpty(item.getMESSEAGEINFO())) {
                holder.ll_voice.setVisibility(View.VISIBLE);
            } else {
                holder.ll_voice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getVIDEOINFO())) {
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.rlPlayScreen.setVisibility(View.VISIBLE);
            } else {
                holder.videoPlayer.setVisibility(View.GONE);
                holder.rlPlayScreen.setVisibility(View.GONE);
            }

        } else if (!TextUtils.isEmpty(item.getMESSEAGEINFO())) {

            if (!TextUtils.isEmpty(item.getPICTLIST())) {
                //多图显示
                holder.nineGridImageView.setVisibility(View.VISIBLE);
                holder.nineGridImageView.setImagesData(item.getImageList());
            } else {
                holder.nineGridImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getVIDEOINFO())) {
                holder.videoPlayer.setVisibility(View.VISIBLE);
                holder.rlPlayScreen.setVisibility(View.VISIBLE);
            } else {
                holder.videoPlayer.setVisibility(View.GONE);
                holder.rlPlayScreen.setVisibility(View.GONE);

            }
            holder.ll_voice.setVisibility(View.VISIBLE);
            String messeageinfo = item.getMESSEAGEINFO();
            // The adapter-wide mediaEntity is created lazily the first time a voice-only post is
            // bound and is then shared by all rows.
            if (mediaEntity == null) {
                mediaEntity = new MediaEntity();
            }

        } else {
            holder.nineGridImageView.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.rlPlayScreen.setVisibility(View.GONE);
            holder.ll_voice.setVisibility(View.GONE);
        }

        KLog.i("up_list:" + item.getUPLIST());
        KLog.i("comment_list:" + item.getCOMMENTLIST());
        // The likes/comments box is hidden only when both UPLIST and COMMENTLIST are empty
        // strings.
        if (TextUtils.isEmpty(item.getUPLIST()) && TextUtils.isEmpty(item.getCOMMENTLIST())) {
            holder.layoutCommentInfo.setVisibility(View.GONE);
        } else {
            holder.layoutCommentInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getUPLIST())) {
                holder.tvLikeUsers.setVisibility(View.VISIBLE);
                // The placeholder text "icon" (4 characters) is fully covered by an ImageSpan of
                // the 15dp like icon, and the likers' names are appended after it further down so
                // the icon leads the line.
                Drawable up = holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_voteup);
                up.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                ImageSpan imgSpan = new ImageSpan(up);
                SpannableString spanString = new SpannableString("icon");
                spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvLikeUsers.setText(spanString);
                List<ThumbUpEntity> thumbUpList = item.getThumbUpList();
                StringBuilder builder = new StringBuilder();
                int size = thumbUpList.size();
                // Names are joined with commas, for example users A, B and C give "A,B,C".
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        builder.append(thumbUpList.get(i).getUsername());
                    } else {
                        builder.append(",");
                        builder.append(thumbUpList.get(i).getUsername());
                    }

                }
                // More than 8 likers collapse the list to 2 lines behind a toggle; the old
                // listener is removed before the reset to unchecked so that the recycled checkbox
                // does not write into the previous item, then setChecked(item.isZhankai()) runs
                // the new listener to restore this item's saved expanded state.
                if (size > 8) {
                    //点赞人数大于8人时才显示展开/收起
                    holder.tvLikeUsers.setMaxLines(2);
                    holder.check_zhankai.setVisibility(View.VISIBLE);
                    holder.check_zhankai.setText("展开点赞");
                    holder.check_zhankai.setOnCheckedChangeListener(null);
                    holder.check_zhankai.setChecked(false);
                    holder.check_zhankai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            item.setZhankai(b);
                            if (b) {
                                holder.check_zhankai.setText("收起点赞");
                                // Expanded state allows up to 100 lines, which in practice shows
                                // the whole list; collapsing goes back to 2.
                                holder.tvLikeUsers.setMaxLines(100);
                                holder.tvLikeUsers.postInvalidate();
                            } else {
                                holder.tvLikeUsers.setMaxLines(2);
                                holder.tvLikeUsers.postInvalidate();
                                holder.check_zhankai.setText("展开点赞");
                            }
                        }
                    });
                    holder.check_zhankai.setChecked(item.isZhankai());
                } else {
                    holder.check_zhankai.setVisibility(View.GONE);
                }
                holder.tvLikeUsers.append(builder.toString());
            } else {
                holder.tvLikeUsers.setVisibility(View.GONE);
                holder.check_zhankai.setVisibility(View.GONE);
                holder.check_zhankai.setText("");

            }
            // The divider between likes and comments appears only when both lists are non-empty.
            if (!TextUtils.isEmpty(item.getUPLIST()) && !TextUtils.isEmpty(item.getCOMMENTLIST())) {
                holder.ivLine.setVisibility(View.VISIBLE);

            } else {
                holder.ivLine.setVisibility(View.GONE);
            }


        }
        // With the list enabled, comments are rebuilt for this row; otherwise the comment box gets
        // the comment background only when the parsed thumbs-up list has entries.
        if (isnolist) {
            holder.layoutComment.setVisibility(View.VISIBLE);
            addCommentList(holder, position, item, item.getCommentList());
        } else {
            holder.layoutComment.setVisibility(View.GONE);
            if (item.getThumbUpList() != null && item.getThumbUpList().size() > 0) {
                holder.layoutCommentInfo.setBackgroundResource(R.drawable.ic_bg_comment);
            } else {
                holder.layoutCommentInfo.setBackgroundResource(0);
            }
        }


        // The delete icon is shown only on the logged-in user's own posts and then carries the
        // item and position for the shared handler.
        if (item.getPUBLISHERID() == AppUserCacheInfo.getUserId()) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setTag(item);
            holder.ivDelete.setTag(R.id.list_position, position);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        holder.layoutLike.setTag(item);
        holder.layoutLike.setTag(R.id.list_position, position);

        holder.layoutComment.setTag(item);
        holder.layoutComment.setTag(R.id.list_position, position);
        holder.layoutFavorite.setTag(item);
        holder.layoutFavorite.setTag(R.id.list_position, position);
        // The head image stores the item under data_position, which the shared handler checks
        // first; no list_position is set for it because its click only needs the item.
        holder.ivUserHead.setTag(R.id.data_position, item);

        holder.layoutWebLink.setTag(item);
        // MESSEAGEINFO is parsed as VoiceInfoEntity JSON; an Msglength of "0" or empty hides the
        // duration, and any other value must parse as an integer or Integer.parseInt throws.
        String messeageinfo = item.getMESSEAGEINFO();
        if (!TextUtils.isEmpty(messeageinfo)) {
            Gson gson = new Gson();
            VoiceInfoEntity voiceInfoEntity = gson.fromJson(messeageinfo, VoiceInfoEntity.class);
            String msglength = voiceInfoEntity.getMsglength();
            if ("0".equals(msglength) || TextUtils.isEmpty(msglength)) {
                holder.tv_time.setVisibility(View.GONE);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
                String time = UIUtils.formatTimechange(Integer.parseInt(msglength));
                holder.tv_time.setText(time + "'");
            }

            // Tapping play hands the clip's URL to circleVoiceListener, which does the actual
            // playback.
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String voiceUrl = voiceInfoEntity.getPlayUrl();
                    circleVoiceListener.setCircleVoicePlayDialog(voiceUrl);

                }
            });
        }

    }

    /**
     * Rebuilds the comment rows of one post: voice comments get an inflated player row, text
     * comments get a selectable TextView, and the whole block is capped in height when there are
     * more than 4 comments.
     */
    private void addCommentList(ClassCircleViewHolder holder, int position, ClassCircleEntity entity, List<CommentEntity> data) {

        // No comments: hide the block and its toggle, and clear the toggle text so a recycled row
        // does not keep an old label.
        if (data == null || data.isEmpty()) {
            holder.layoutCommentContent.setVisibility(View.GONE);
            holder.check_comtent_zhankai.setVisibility(View.GONE);
            holder.check_comtent_zhankai.setText("");

            return;
        }
        Context context = holder.itemView.getContext();
        holder.layoutCommentContent.setVisibility(View.VISIBLE);
        // Children from the previous binding of this recycled holder are removed so rows are not
        // duplicated.
        if (holder.layoutCommentContent.getChildCount() > 0)
            holder.layoutCommentContent.removeAllViews();//由于需要需要更新视图,这里先移除所有的,后面再重新加上所有

        final long userId = AppUserCacheInfo.getUserId();
        for (int i = 0; i < data.size(); i++) {
            CommentEntity info = data.get(i);
            // The adapter field textView is reassigned for each comment; the listeners below are
            // attached at the time of the loop, so each one binds to that iteration's view.
            textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.colorContentGray));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = SizeUtils.dp2px(3);

            // The display text is "name: content", and the "name: " prefix is passed so
            // setCommentContent can colour it.
            final String fullName = info.getUsername() + ": " + info.getContent();
            setCommentContent(context, textView, fullName, info.getUsername() + ": ");
            info.getTYPE();
            // A comment whose content contains "playUrl" is treated as voice JSON and parsed into
            // VoiceInfoEntity; its duration follows the same "0"/empty/parseInt rule as the post's
            // voice clip.
            if ((info.getContent()).contains("playUrl")) {
                Gson gson = new Gson();
                VoiceInfoEntity voiceInfoEntity = gson.fromJson(info.getContent(), VoiceInfoEntity.class);
                String msglength = voiceInfoEntity.getMsglength();
                String voiceUrl = voiceInfoEntity.getPlayUrl();
                View view1 = LayoutInflater.from(context).inflate(R.layout.comment_play_item, null);
                holder.layoutCommentContent.addView(view1, layoutParams);
                LinearLayout ll_voice = view1.findViewById(R.id.ll_voice);
                LinearLayout ll_delete = view1.findViewById(R.id.ll_delete);
                ImageView iv_play = view1.findViewById(R.id.iv_plays);
                TextView tv_time = view1.findViewById(R.id.tv_time);
                TextView tv_name = view1.findViewById(R.id.tv_name);
                tv_name.setText(info.getUsername() + ":");
                if ("0".equals(msglength) || TextUtils.isEmpty(msglength)) {
                    tv_time.setVisibility(View.GONE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    String time = UIUtils.formatTimechange(Integer.parseInt(msglength));
                    tv_time.setText(time + "'");
                }
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleVoiceListener.setCircleVoicePlayDialog(voiceUrl);


                    }
                });
                // Only the current user's own voice comments get a delete click, which reports the
                // post, the comment id and the row position.
                if (info.getUserid() == userId) {//我自己发的评论
                    RxClickUtil.handleViewClick(ll_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onHandleClassCircleListener != null) {
                                onHandleClassCircleListener.onDeleteComment(entity, info.getId(), position);
                            }
                        }
                    });
                }


            } else {
                holder.layoutCommentContent.addView(textView, layoutParams);

                // Long-pressing a text comment copies only what follows the first colon, for
                // example "Tom: hi: there" splits into "Tom" and " hi: there" and "hi: there" is
                // copied; returning false lets the long press continue to text selection.
                textView.setTextIsSelectable(true);
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        String contents = ((TextView) view).getText().toString();
                        if (contents.contains(":")) {
                            // 只复制 "用户名:" 之后的评论内容
                            String[] split = contents.split(":", 2);
                            cmb.setText(split[1].trim());
                        } else {
                            cmb.setText(contents);
                        }

                        ToastUtils.showShort("已复制成功");
                        return false;
                    }
                });

            }
            // Clicking one of the user's own comments asks the host to delete it, passing the
            // post, the comment id and the row position.
            if (info.getUserid() == userId) {//我自己发的评论
                RxClickUtil.handleViewClick(textView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onHandleClassCircleListener != null) {
                            onHandleClassCircleListener.onDeleteComment(entity, info.getId(), position);
                        }
                    }
                });
            }
        }
        // More than 4 comments pins the block to 220 pixels with an expand toggle; as with the
        // likes toggle, the listener is detached before the reset, then
        // setChecked(entity.isComtentZhankai()) restores this post's saved state.
        if (data.size() > 4) {
            holder.check_comtent_zhankai.setVisibility(View.VISIBLE);
            holder.check_comtent_zhankai.setText("展开评论");
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.layoutCommentContent.getLayoutParams();
            layoutParams1.height = 220;
            holder.layoutCommentContent.setLayoutParams(layoutParams1);
            holder.check_comtent_zhankai.setOnCheckedChangeListener(null);
            holder.check_comtent_zhankai.setChecked(false);
            holder.check_comtent_zhankai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    entity.setComtentZhankai(b);
                    if (b) {
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.layoutCommentContent.getLayoutParams();
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so expanding lets the block
                        // grow to fit all comments.
                        layoutParams2.height = -2;
                        holder.layoutCommentContent.setLayoutParams(layoutParams2);
                        holder.check_comtent_zhankai.setText("收起评论");
                    } else {
                        holder.check_comtent_zhankai.setText("展开评论");
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.layoutCommentContent.getLayoutParams();
                        layoutParams2.height = 220;
                        holder.layoutCommentContent.setLayoutParams(layoutParams2);
                    }

                }
            });
            holder.check_comtent_zhankai.setChecked(entity.isComtentZhankai());

        } else {
            // With 4 or fewer comments the height is reset to WRAP_CONTENT, clearing a 220-pixel
            // limit that a recycled holder may still carry.
            holder.check_comtent_zhankai.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.layoutCommentContent.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.layoutCommentContent.setLayoutParams(layoutParams1);
        }
    }


    /**
     * Colours every occurrence of nickName inside fullName with the primary colour and replaces
     * emoji tokens with images, then sets the styled text on textView.
     */
    private void setCommentContent(Context context, TextView textView, String fullName, String nickName) {

        // An empty fullName falls back to the view's current text; otherwise the plain text is set
        // first and replaced by the styled version at the end.
        if (TextUtils.isEmpty(fullName)) {
            fullName = textView.getText().toString();
        } else {
            textView.setText(fullName);
        }

        if (TextUtils.isEmpty(nickName)) return;

        // Each match of the prefix is coloured and the search resumes after it, for example "Tom:
        // hi" with prefix "Tom: " colours characters 0 to 5; the RelativeSizeSpan of 1.0 leaves
        // the size unchanged.
        int start = fullName.indexOf(nickName);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(fullName);
        int offset = nickName.length();
        while (start >= 0) {

            int end = start + offset;
            stringBuilder.setSpan(new RelativeSizeSpan(1.0f), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = fullName.indexOf(nickName, end);

        }
        // Same emoji rule as the post content: tokens like "[smile]" or ":smile:" become images
        // sized to the font height, and unknown tokens are left as text.
        if (fullName.contains(":") || fullName.contains("[")) {
            String regex = "(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(fullName);
            int size = SoftKeyboardUtil.getFontHeight(textView);
            // 查询文本中包含表情符号的位置
            while (m.find()) {
                String key = m.group();
                if (TextUtils.isEmpty(key)) continue;

                Drawable drawable = EmojiDisplay.getDrawable(context, key);
                if (drawable == null) continue;
                drawable.setBounds(0, 0, size, size);
                stringBuilder.setSpan(
                        new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        m.start(),
                        m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        textView.setText(stringBuilder);
    }

    @Override
    public int getItemCount() {
        return circleList.size();
    }

    /**
     * 修改当前班级圈的点赞状态
     */
    public void updateThumbsUpInfoById(long actionId, boolean isUp) {
        int position = 0;
        for (ClassCircleEntity entity : circleList) {
            if (actionId == entity.getACTIONID()) {
                //找到对应的班级圈信息
                UserInfoEntity info = AppUserCacheInfo.getUserInfo();
                if (isUp) {//添加点赞
                    List<ThumbUpEntity> thumbUpList = entity.getThumbUpList();
                    if (thumbUpList == null) {
                        thumbUpList = new ArrayList<>();
                    }
                    ThumbUpEntity thumbUpEntity = new ThumbUpEntity();
                    thumbUpEntity.setScore(1);
                    thumbUpEntity.setUsericon(info.getIMGPATH());
                    thumbUpEntity.setUserid(info.getID());
                    thumbUpEntity.setUsername(info.getNAME());
                    thumbUpEntity.setUsertype(info.getLOGINTYPE());

                    // The new like goes to the front, then UPLIST is re-serialized with Gson so
                    // that the next bind, which reads UPLIST and the parsed list, shows it, and
                    // UPCOUNT becomes the list size, for example 2 existing likes become 3.
                    thumbUpList.add(0, thumbUpEntity);
                    entity.setThumbUpList(thumbUpList);
                    entity.setUPLIST(new Gson().toJson(thumbUpList));
                    entity.setISUP(1);
                    entity.setUPCOUNT(thumbUpList.size());

                } else {//删除点赞
                    List<ThumbUpEntity> thumbUpList = entity.getThumbUpList();
                    if (!thumbUpList.isEmpty()) {
                        // Removes the first entry with the user's id and breaks right away, which
                        // is required because removing during a for-each and continuing would
                        // throw ConcurrentModificationException.
                        for (ThumbUpEntity thumbUpEntity : thumbUpList) {
                            if (thumbUpEntity.getUserid() == info.getID()) {
                                thumbUpList.remove(thumbUpEntity);
                                break;
                            }
                        }
                        entity.setThumbUpList(thumbUpList);
                        // An empty list stores UPLIST as "" so the bind hides the likers line;
                        // ISUP drops to 0 and UPCOUNT follows the list size.
                        if (thumbUpList.isEmpty()) {
                            entity.setUPLIST("");
                        } else {
                            entity.setUPLIST(new Gson().toJson(thumbUpList));
                        }
                        entity.setISUP(0);
                        entity.setUPCOUNT(thumbUpList.size());
                    }

                }
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }

    /**
     * 更新当前班级圈的收藏状态
     */
    public void updateCollectInfoById(long actionId, boolean isUp) {
        int position = 0;
        for (ClassCircleEntity entity : circleList) {
            if (actionId == entity.getACTIONID()) {
                //找到对应的班级圈信息
                entity.setFAVORITES(isUp ? 1 : 0);
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }

    /**
     * 更新班级圈评论信息
     */
    public void updateCommentInfo(CommentEntity commentEntity, boolean isAdd) {
        long actionId = commentEntity.getActionId();
        int position = 0;
        for (ClassCircleEntity entity : circleList) {
            if (actionId == entity.getACTIONID()) {
                if (isAdd) {
                    List<CommentEntity> commentList = entity.getCommentList();
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    // New comments are appended at the end, so they appear last in the rebuilt
                    // comment block.
                    commentList.add(commentEntity);
                    entity.setCommentList(commentList);
                    entity.setCOMMENTLIST(new Gson().toJson(commentList));
                } else {
                    List<CommentEntity> commentList = entity.getCommentList();
                    // Removal matches by comment id and breaks right after removing to avoid a
                    // ConcurrentModificationException; the removal path also stores the new
                    // COMMENTCOUNT, and an empty list becomes COMMENTLIST "" so the block hides.
                    for (CommentEntity comment : commentList) {
                        if (comment.getId() == commentEntity.getId()) {
                            commentList.remove(comment);
                            break;
                        }
                    }
                    entity.setCommentList(commentList);
                    entity.setCOMMENTCOUNT(commentList.size());
                    if (commentList.isEmpty()) {
                        entity.setCOMMENTLIST("");
                    } else {
                        entity.setCOMMENTLIST(new Gson().toJson(commentList));
                    }
                }
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }

    @Override
    public void isPlay(int position, boolean isPlaying) {//更新播放状态
        ClassCircleEntity entity = circleList.get(position);
        entity.setPlayStatus(isPlaying);
        List<CommentEntity> commentList = entity.getCommentList();
        if (!UIUtils.isListEmpty(commentList)) {
            for (CommentEntity comment : commentList) {
                comment.setPlayStatus(isPlaying);
            }
        }

    }


    /**
     * Host-side handlers for row actions; each receives the entity and its adapter position at
     * bind time.
     */
    public interface OnHandleClassCircleListener {
        void onHandleVoteUp(ClassCircleEntity entity, int position);

        /**
         * type is "oldcircle" in mode "21" and "newcircle" otherwise, as chosen by the shared
         * click handler.
         */
        void onHandleCollect(ClassCircleEntity entity, int position, String type);

        void onUserComment(ClassCircleEntity entity, int position);

        void onDeleteComment(ClassCircleEntity entity, long commentId, int position);

        void onDeletedClassCircle(ClassCircleEntity entity, int position);

        void onCancleCollectionCircle(ClassCircleEntity entity, int position);
    }

    public interface CircleHeadimgListener {
        void setCircleHeadimgListener(ClassCircleEntity entity);
    }

    public interface CircleVoicePlayDialogListener {
        void setCircleVoicePlayDialog(String voiceURL);
    }

    public interface CircleScreenPalyListener {
        void setCircleScreenPalyListener(boolean screenPaly);
    }

    /**
     * Single click handler for the views wired in ClassCircleViewHolder.setOnClickListener: it
     * reads the entity from the data_position tag or the plain tag, ignores anything that is not a
     * ClassCircleEntity, and switches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onHandleClassCircleListener == null) return;

            Object tag = view.getTag(R.id.data_position);
            if (tag == null) tag = view.getTag();

            if (tag == null || !(tag instanceof ClassCircleEntity))
                return;

            ClassCircleEntity item = (ClassCircleEntity) tag;
            Object listPos = view.getTag(R.id.list_position);
            // Java matches cases by value, not order, so placing default before the last two cases
            // does not stop them from being reached; the actions that need a position are skipped
            // when no list_position tag is set.
            switch (view.getId()) {
                case R.id.iv_delete:
                    if (listPos != null) {
                        onHandleClassCircleListener.onDeletedClassCircle(item, (int) listPos);
                    }
                    break;
                case R.id.layout_like:
                    if (listPos != null) {
                        onHandleClassCircleListener.onHandleVoteUp(item, (int) listPos);
                    }
                    break;
                case R.id.layout_comment:
                    if (listPos != null) {
                        onHandleClassCircleListener.onUserComment(item, (int) listPos);
                    }
                    break;
                case R.id.layout_favorite:
                    if (listPos != null) {
                        if ("21".equals(junmType)) {
                            onHandleClassCircleListener.onHandleCollect(item, (int) listPos, "oldcircle");
                        } else {
                            onHandleClassCircleListener.onHandleCollect(item, (int) listPos, "newcircle");
                        }

                    }
                    break;
                case R.id.iv_community_face:
                case R.id.rl_community_face_new:
                    circleHeadimgListener.setCircleHeadimgListener(item);
                    break;
                default:
                    break;

                // The link row opens the post's HYPERTEXT in WebViewActivity.
                case R.id.layout_web_link:
                    WebViewActivity.startWebViewTypeActivity(view.getContext(), "圈子外链", item.getHYPERTEXT(), "circleurl");
                    break;
                case R.id.rl_call_card:
                    circleHeadimgListener.setCircleHeadimgListener(item);
            }
        }
    };

    /**
     * Holds the row's views, found once per holder; the grid adapter, the content copy behaviour
     * and the video size are also set up here rather than on every bind.
     */
    public static final class ClassCircleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserHead, ivCallCardFace, ivDelete, ivComment, ivLikeState, ivFavorite, ivOneHead, ivTwoHead, ivThreeHead,
                iv_play, iv_pause;
        public ClassCircleViewHolder(View itemView) {
            super(itemView);
            check_zhankai = (CheckBox) itemView.findViewById(R.id.check_zhankai);
            check_comtent_zhankai = (CheckBox) itemView.findViewById(R.id.check_comtent_zhankai);
            ivUserHead = (ImageView) itemView.findViewById(R.id.iv_community_face);
            ivCallCardFace = (ImageView) itemView.findViewById(R.id.iv_community_face_new);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_community_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_community_time);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tvContent = (TextView) itemView.findViewById(R.id.tv_community_content);
            tvContent.setTextIsSelectable(true);
            // Long-pressing the post text copies all of it and shows a toast; returning false lets
            // the long press continue to text selection.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    String contents = tvContent.getText().toString();
                    cmb.setText(contents);
                    ToastUtils.showShort("已复制成功");
                    return false;
                }
            });
            nineGridImageView = (NineGridImageView) itemView.findViewById(R.id.grid_image_view);
            videoPlayer = (AppVideoPlayer) itemView.findViewById(R.id.video_player);
            layoutWebLink = (LinearLayout) itemView.findViewById(R.id.layout_web_link);
            tvWebLink = (TextView) itemView.findViewById(R.id.tv_web_link_title);
            ivLikeState = (ImageView) itemView.findViewById(R.id.iv_like_state);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tv_community_like_count);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            ivFavorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            tvLikeUsers = (TextView) itemView.findViewById(R.id.tv_thumbs_up_users);
            layoutFavorite = (LinearLayout) itemView.findViewById(R.id.layout_favorite);
            layoutComment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            layoutLike = (LinearLayout) itemView.findViewById(R.id.layout_like);
            layoutCommentInfo = (LinearLayout) itemView.findViewById(R.id.lay_comment);
            layoutCommentContent = (LinearLayout) itemView.findViewById(R.id.layout_comment_content);
            ivLine = itemView.findViewById(R.id.iv_line);
            flowLayout = itemView.findViewById(R.id.flow_layout_one);
            ivOneHead = (ImageView) itemView.findViewById(R.id.iv_one_head);
            ivTwoHead = (ImageView) itemView.findViewById(R.id.iv_two_head);
            ivThreeHead = (ImageView) itemView.findViewById(R.id.iv_three_head);
            ll_voice = itemView.findViewById(R.id.ll_voice);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_pause = itemView.findViewById(R.id.iv_pause);
            seek_bar = itemView.findViewById(R.id.exo_progress);
            play_check = itemView.findViewById(R.id.play_check);
            tv_bu = itemView.findViewById(R.id.tv_bu);
            tv_buka_time = itemView.findViewById(R.id.tv_buka_time);
            rlCallCard = (RelativeLayout) itemView.findViewById(R.id.rl_call_card);
            rl_community_face_new = (RelativeLayout) itemView.findViewById(R.id.rl_community_face_new);
            rlCircle = (RelativeLayout) itemView.findViewById(R.id.rl_circle);
            tvNameNew = (TextView) itemView.findViewById(R.id.tv_community_name_new);
            tvTimeNew = (TextView) itemView.findViewById(R.id.tv_community_time_new);
            rl_class_show = itemView.findViewById(R.id.rl_class_show);
            tv_cname = itemView.findViewById(R.id.tv_cname);
            iv_class = itemView.findViewById(R.id.iv_class);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            iv_circle_img = (CircleImageView) itemView.findViewById(R.id.iv_community_circle_face_new);
            rlPlayScreen = (FrameLayout) itemView.findViewById(R.id.rl_paly_screen);
            paly_view = itemView.findViewById(R.id.paly_view);
            rl_collection = (RelativeLayout) itemView.findViewById(R.id.rl_collection);
            tv_cancale_collection = itemView.findViewById(R.id.tv_cancale_collection);
            tv_name_colleection = itemView.findViewById(R.id.tv_name_colleection);
            iv_arrow_copy = itemView.findViewById(R.id.iv_arrow_copy);
            ll_info = itemView.findViewById(R.id.ll_info);
            // The grid image adapter is attached once; each bind only supplies new image data
            // through setImagesData.
            nineGridImageView.setAdapter(adapter);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
            // The player is screen width minus 90dp, at 16:9, for example a 1080px screen at
            // density 3 gives 1080-270=810 wide and 810*9/16=455 high (integer division).
            layoutParams.width = ScreenUtils.getScreenWidth() -SizeUtils.dp2px(90);
            layoutParams.height=layoutParams.width*9/16;
            videoPlayer.setLayoutParams(layoutParams);
        }

        /**
         * Routes clicks on the tagged row views to the adapter's shared listener through
         * RxClickUtil.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            RxClickUtil.handleViewClick(ivDelete, onClickListener);
            RxClickUtil.handleViewClick(layoutLike, onClickListener);
            RxClickUtil.handleViewClick(layoutComment, onClickListener);
            RxClickUtil.handleViewClick(layoutFavorite, onClickListener);
            RxClickUtil.handleViewClick(ivUserHead, onClickListener);
            RxClickUtil.handleViewClick(layoutWebLink, onClickListener);
            RxClickUtil.handleViewClick(rlCallCard, onClickListener);
            RxClickUtil.handleViewClick(rl_community_face_new, onClickListener);
        }

        TextView tvUserName, tvCreateTime, tvContent, tvLikeCount, tvLikeUsers, tvWebLink, tvNameNew, tvTimeNew, tv_time, tv_bu, tv_buka_time, tv_cname;
        CircleImageView iv_circle_img;
        LinearLayout layoutLike, layoutFavorite, layoutComment, layoutCommentContent, ll_voice, rl_class_show;
        LinearLayout layoutCommentInfo;
        LinearLayout layout_comment;
        NineGridImageView nineGridImageView;
        AppVideoPlayer videoPlayer;
        CheckBox play_check, check_zhankai, check_comtent_zhankai;
        LinearLayout layoutWebLink;
        View ivLine;
        DefaultTimeBar seek_bar;
        RelativeLayout flowLayout, rlCallCard, rlCircle, rl_community_face_new;
        TextView tvPlay;
        ImageView iv_class, iv_arrow;

        FrameLayout rlPlayScreen;
        View paly_view;
        ImageView iv_arrow_copy;
        RelativeLayout rl_collection;
        TextView tv_cancale_collection, tv_name_colleection;
        LinearLayout ll_info;

        /**
         * Loads thumbnails (th_url) into the grid cells, and on a tap opens the gallery with the
         * full-size urls of every image, starting at the tapped index.
         */
        NineGridImageViewAdapter<ClassCircleEntity.ImageEntity> adapter = new NineGridImageViewAdapter<ClassCircleEntity.ImageEntity>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ClassCircleEntity.ImageEntity t) {
                GlideImageLoader.loadImage(Glide.with(itemView), t.getTh_url(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ClassCircleEntity.ImageEntity> list) {
                super.onItemImageClick(context, imageView, index, list);
                String[] imageUrlList = new String[list.size()];
                int i = 0;
                for (ClassCircleEntity.ImageEntity entity : list) {
                    imageUrlList[i] = entity.getUrl();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, imageUrlList, index, true);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };
    }

    /**
     * 删除动态圈 刷新页面
     */
    public void removeData(int position) {
        if (!circleList.isEmpty()) {
            circleList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, circleList.size());
        }
        EventBus.getDefault().post(new UserEvent("event_refresh_call_card_circle", "refresh"));
    }

    /**
     * 删除动态圈 刷新页面
     */
    public void removeClassCircleItemById(long circleId) {
        int position = 0;
        for (ClassCircleEntity entity : circleList) {
            if (circleId == entity.getACTIONID()) {
                circleList.remove(position);
                notifyItemRemoved(position);
                break;
            }
            position++;
        }
    }


    @Override
    public void onViewRecycled(ClassCircleViewHolder holder) {
        if (holder != null) {
            // 释放视频封面图片
            if (holder.itemView != null) {
                if (holder.videoPlayer != null && holder.videoPlayer.getVisibility() == View.VISIBLE) {
                    Glide.with(holder.itemView).clear(holder.videoPlayer.thumbImageView);
                }

            }
            // 当进入复用池时 释放图片
            if (holder.itemView != null) {
                if (holder.nineGridImageView != null && holder.nineGridImageView.getVisibility() == View.VISIBLE) {
                    int childCount = holder.nineGridImageView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (holder.nineGridImageView.getChildAt(i) != null) {
                            Glide.with(holder.itemView).clear(holder.nineGridImageView.getChildAt(i));
                        }
                    }
                }
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Clears the post's play flag and, when newMsg holds a decimal index, marks that comment as
     * not playing and all other comments as playing, then rebinds the row; a non-numeric newMsg
     * makes Integer.parseInt throw.
     */
    private void initStatus(int position, String newMsg) {
        ClassCircleEntity entity = circleList.get(position);
        entity.setPlayStatus(false);

        List<CommentEntity> commentList = entity.getCommentList();
        if (!UIUtils.isListEmpty(commentList)) {
            if (!TextUtils.isEmpty(newMsg)) {
                int newPos = Integer.parseInt(newMsg);
                for (int i = 0; i < commentList.size(); i++) {
                    CommentEntity comment = commentList.get(i);
                    if (i == newPos) {
                        comment.setPlayStatus(false);
                    } else {
                        comment.setPlayStatus(true);
                    }
                }
            }
        }

        notifyItemChanged(position);
    }

    private boolean playNClickIsSame(int oldPosition, int newPosition) {
        return oldPosition == newPosition;
    }

    /**
     * The remaining AudioController progress callbacks are accepted but ignored.
     */
    @Override
    public void setCurPositionTime(int position, long curPosTime) {

    }

    @Override
    public void setCurTimeString(int position, String time) {

    }

    @Override
    public void setDurationTime(int position, long durationTime) {

    }

    @Override
    public void setBufferedPositionTime(int position, long bufferPositionTime) {

    }

    @Override
    public void setDurationTimeString(int position, String time) {

    }


    /**
     * Shows a dismissible dialog listing the class names in a 3-column grid; both the confirm text
     * and the close icon dismiss it.
     */
    private void ClassNameDialog(List<String> stringList) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_hint_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        RecyclerView rv_class = dialog.findViewById(R.id.rv_class);
        TextView tv_comfirm = dialog.findViewById(R.id.tv_comfirm);
        rv_class.setLayoutManager(new GridLayoutManager(context, 3));
        classCircleItemAdapter classCircleItemAdapter = new classCircleItemAdapter(UIUtils.getContext(),stringList,R.layout.layout_circle_class_item,true);
        rv_class.setAdapter(classCircleItemAdapter);
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog body is 90% of the screen width, for example 1080 * 9 / 10 = 972 pixels, and
        // the window is centred.
        int screenWidth = CustomViewUtil.getScreenWidth(context);

        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(linearParams);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();


    }



}
