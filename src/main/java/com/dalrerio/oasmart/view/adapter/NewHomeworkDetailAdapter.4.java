package com.dalrerio.oasmart.view.adapter;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeUserTimeEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.VoiceInfoEntity;
import com.dalrerio.oasmart.presenter.NewHomeworkDetailPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.download.DownloadManager;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHomeworkDetailAdapter extends RecyclerView.Adapter<NewHomeworkDetailAdapter.HomeworkDetailViewHolder> {
    private Context context;
    NewHomeworkDetailEntity.DATABean quesBean;
    private int headCount = 1;

    private BasePresenter presenter;

    HomeUserTimeEntity.DATABean test;


    @Override
    public void onBindViewHolder(HomeworkDetailViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() < 1){
            onBindViewHolder(holder,position);
        }else {
            // The three values are shown as whole numbers followed by the minutes suffix.
            holder.tv_yugu_time_p.setText(String.valueOf(test.getQUESTIME()) + "分钟");
            holder.tv_yugu_time_c.setText(String.valueOf(test.getAVGTIME()) + "分钟");
            holder.tv_yugu_time_w.setText(String.valueOf(test.getUSERTIME())  + "分钟");
        }

    }

    /**
     * Rebuilds the comment rows for one item from itemList. A null or empty list hides the
     * container and adds nothing.
     */
    private void addCommentList(HomeworkDetailViewHolder holder ,int Pos,
                                HomeDetailEntity.LISTBean listBean,
                                List<ClassCircleEntity.CommentEntity> itemList) {

        if (itemList == null || itemList.isEmpty()) {
            holder.layoutCommentContent.setVisibility(View.GONE);
            return;
        }

        Context context = holder.itemView.getContext();

        //取到评论父容器布局
        holder.layoutCommentContent.setVisibility(View.VISIBLE);

        //先清空之前内容（防止刷新时 内容重叠）
        if (holder.layoutCommentContent.getChildCount() > 0) {
            // Holders are recycled, so rows from a previous bind must be removed or they would
            // stack up under the new ones.
            holder.layoutCommentContent.removeAllViews();
        }

        //获取当前用户id
        long userId = AppUserCacheInfo.getUserId();
        //构建子View
        for (int i = 0; i < itemList.size(); i++) {
            final ClassCircleEntity.CommentEntity itemsListBean = itemList.get(i);

            //创建TextView
            final TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.colorContentGray));
            //创建TextView参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置底部边距
            layoutParams.bottomMargin = SizeUtils.dp2px(3);
            // Builds the display text as "name: content", e.g. "Li" and "hi" give "Li: hi". The
            // nickname keeps its ": " so only that prefix is coloured, here the span 0..4.
            String commentStr;
            String nickName=itemsListBean.getUsername();
            commentStr=nickName + ": " + itemsListBean.getContent();
            nickName=nickName + ": ";

            // Runs for every comment, but the TextView is only added to the layout in the text
            // branch below.
            setCommentContent(context, textView, commentStr, nickName);// 设置 nickName 的颜色
            itemsListBean.getTYPE();
            // Content holding "playUrl" is treated as a JSON voice message and parsed with Gson
            // instead of being shown as text.
            if (itemsListBean.getContent().contains("playUrl")) {
                Gson gson = new Gson();
                VoiceInfoEntity itemsBean = gson.fromJson(itemsListBean.getContent(), VoiceInfoEntity.class);
                String msglength = itemsBean.getMsglength();

                final String playUrl = itemsBean.getPlayUrl();
                View view = LayoutInflater.from(context).inflate(R.layout.comment_play_item, null);
                holder.layoutCommentContent.addView(view, layoutParams);
                LinearLayout linearLayout = view.findViewById(R.id.ll_voice);
                LinearLayout ll_delete = view.findViewById(R.id.ll_delete);

                ImageView iv_plays = view.findViewById(R.id.iv_plays);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_time = view.findViewById(R.id.tv_time);
                tv_name.setText(itemsListBean.getUsername() + ":");
                // A length of "0" or an empty length hides the duration. Any other value must be
                // numeric, because Integer.parseInt throws on anything else.
                if ("0".equals(msglength) || TextUtils.isEmpty(msglength)) {
                    tv_time.setVisibility(View.GONE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(UIUtils.formatTimechange(Integer.parseInt(msglength)) + "'");
                }
                iv_plays.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No null check is made here, so circleVoiceListener must be set before
                        // voice comments are bound.
                        circleVoiceListener.setCircleVoicePlayDialog(playUrl);
                    }
                });
                // Delete is wired only for comments whose user id equals the current user's id.
                if (itemsListBean.getUserid() == userId) {
                    RxClickUtil.handleViewClick(ll_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onHandleClassCircleListener != null) {
                                onHandleClassCircleListener.onDeleteComment(listBean, itemsListBean.getId(),Pos);
                            }
                        }
                    });
                }
            }else {
                holder.layoutCommentContent.addView(textView, layoutParams);
                textView.setTextIsSelectable(true);
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager)
                                textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        String s = textView.getText().toString();
                        // Splitting with limit 2 keeps any later colons in the comment, e.g. "Li:
                        // a:b" copies "a:b".
                        if (s.contains(":")) {
                            // copy only the comment text after the "name:" prefix
                            String[] arr = s.split(":", 2);
                            clipboard.setText(arr[1].trim());
                        } else {
                            clipboard.setText(s);
                        }
                        ToastUtils.showShort("已复制成功");
                        // Returning false leaves the long press unconsumed, so the selectable-text
                        // handling still runs after the copy.
                        return false;
                    }
                });
            }



            //设置删除监听
            if (itemsListBean.getUserid() == userId) {
                RxClickUtil.handleViewClick(textView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHandleClassCircleListener != null) {
                            onHandleClassCircleListener.onDeleteComment(listBean, itemsListBean.getId(),Pos);
                        }
                    }
                });
            }

        }

    }

    /**
     * Sets the text, colours every occurrence of nickName and swaps known emoji codes for images.
     * An empty content argument falls back to the view's current text. An empty nickName returns
     * right after setting the plain text, so no emoji replacement is done.
     */
    private void setCommentContent(Context context, TextView tv_comment_content, String content,String nickName) {
        if(TextUtils.isEmpty(content)){
            content=tv_comment_content.getText().toString();
        }else {
            tv_comment_content.setText(content);
        }
        if(TextUtils.isEmpty(nickName)){
            return;
        }
        int first = content.indexOf(nickName);
        SpannableStringBuilder builder=new SpannableStringBuilder(content);
        int nameLength= nickName.length();
        int end;
        // Searching again from end means matches never overlap and the loop always ends.
        while(first>=0){
            end = first + nameLength;
            // A scale of 1.0 leaves the text size unchanged.
            builder.setSpan(new RelativeSizeSpan(1.0f), first, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), first, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            first=content.indexOf(nickName, end);
        }

        //设置表情
        if (content.contains(":") || content.contains("[")) {
            // Matches "[code]" or ":code:" where the code has no whitespace, brackets or colons.
            // The space in a "name: " prefix therefore never forms a match.
            Pattern pattern=Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
            Matcher matcher=pattern.matcher(content);
            int fontHeight = SoftKeyboardUtil.getFontHeight(tv_comment_content);

            while(matcher.find()){
                String emoji=matcher.group();
                if(TextUtils.isEmpty(emoji)){
                    continue;
                }
                Drawable drawable = EmojiDisplay.getDrawable(context, emoji);
                if(drawable==null){
                    // Codes with no drawable stay as plain text.
                    continue;
                }

                // The image is made square at the font height so it fits the line.
                drawable.setBounds(0, 0,(int)fontHeight,(int) fontHeight);
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv_comment_content.setText(builder);
    }


    @Override
    public int getItemCount() {
        // One header row always precedes the body rows, so an empty body still gives a count of 1.
        return getMainBodySize() + headCount;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the header and 2 is a body row. Positions below headCount are headers.
        if(isHead(position)){
            return 1;
        }
        return 2;
    }

    private int getMainBodySize() {
        // A null bean or an empty LIST counts as no body rows.
        if(quesBean==null){
            return 0;
        }
        List<HomeDetailEntity.LISTBean> items = quesBean.getLIST();
        if (UIUtils.isListEmpty(items))
            return 0;

        return items.size();
    }

    private boolean isHead(int position) {
        // With headCount 0 no position is a header.
        return headCount != 0 && (position < headCount);
    }

    public void setPresenter(NewHomeworkDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public interface CircleVoicePlayDialogListener{
        void setCircleVoicePlayDialog( String url);
    }
    public interface CircleScreenPalyListener{
        void setCircleScreenPalyListener(boolean isScreenOn);
    }
    public interface RellDialogListener{ void setRellListerner(String quesId);
    }
    public interface HomeworkListerner{ void seHomeworkListerner(String quesId);
    }
    public interface PigaiListerner {
        void setPigaiListerner(String  quesId, int state);

    }
    public interface GroupListerner {

        void setGroupListerner(String  quesId, long classId,int flag ,String subId, String name);

    }
    public interface ClassListener {

        void setClassChange(String  classId, int Subid);

    }
    public interface exportedListerner{

        void setexported(String dataStr,List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unSubList, String title);

    }


    public interface NoticeListerner{

        void setNoticeListerner(String  context,String messnoid,
                                List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unSubs,String title);

    }
    public interface ShareListerner{

        void setShareListerner( String  quesId,String title);

    }

    private GroupListerner groupListerner;

    public void setGroupTitemListerner(GroupListerner groupListerner) {
        this.groupListerner = groupListerner;
    }

    public void setPigaiListerner(PigaiListerner pigaiListerner) {
        this.pigaiListerner = pigaiListerner;
    }

    public void setNoticeAllListerner(NoticeListerner noticeListerner) {
        this.noticeListerner = noticeListerner;
    }

    public void setHomeworkAllListerner(HomeworkListerner homeworkListerner) {
        this.homeworkListerner = homeworkListerner;
    }

    private HomeworkListerner homeworkListerner;
    private CircleVoicePlayDialogListener circleVoiceListener;
    private RellDialogListener rellDialogListener;
    private CircleScreenPalyListener screenpalylistener;

    public void setcircleVoiceListener(CircleVoicePlayDialogListener circleVoiceListener) {
        this.circleVoiceListener = circleVoiceListener;
    }

    public void setRellBackListener(RellDialogListener rellDialogListener) {
        this.rellDialogListener = rellDialogListener;
    }

    public void setScreenPalyListener(CircleScreenPalyListener screenpalylistener) {
        this.screenpalylistener = screenpalylistener;
    }

    private int ishands;

    /**
     * The hint is shown, with name as its text, only when ishands is 1 and unsublist is empty. In
     * every other case it is hidden.
     */
    private void setEmptyHint(TextView view, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist,String name) {
        if(ishands==1){
            if (UIUtils.isListEmpty(unsublist)) {
                view.setText(name);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }else {
            view.setVisibility(View.GONE);
        }



    }

    ShareListerner shareListerner;
    NoticeListerner noticeListerner;
    PigaiListerner pigaiListerner;
    exportedListerner exportedListerner;
    ClassListener classListener;

    public void setShareListerner(ShareListerner shareListerner) {
        this.shareListerner = shareListerner;
    }

    public void SetClassChangeListerner(ClassListener classListener) {
        this.classListener = classListener;
    }

    public void OnexportedListerner(exportedListerner exportedListerner) {
        this.exportedListerner = exportedListerner;
    }

    public void  downloadFiles(final List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> downList){
        // Without external storage the user only gets a toast, and no permission request is made.
        if(!SDCardUtils.isSDCardEnableByEnvironment()){
            ToastUtil.toastMessage(context, "没有外部SD卡存储");
            return;
        }
        PermissionHelper.PermissionListener permissionListener = new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                ToastUtil.toastMessage(context, "开始下载");
                for (NewHomeworkDetailEntity.DATABean.QUESFILESBean files : downList) {
                    String filePath = files.getFILEPATH();
                    // Entries without a path are skipped, while the others still download.
                    if(TextUtils.isEmpty(filePath)){
                        continue;
                    }
                    String fileName = filePath;

                    DownloadManager.getInstance().download(fileName, AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                            null, observer);
                }
            }

            // A refusal does nothing further here.
            @Override
            public void doAfterDenied(String... permission) {

            }
        };
        PermissionHelper.checkPermissions(context, permissionListener,
                "下载app，我们需要使用存储权限", "没有存储权限, 您需要去设置中开启使用存储的权限.",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }




    public interface OnHandleClassCircleListener {

        void onHandleVoteUp(HomeDetailEntity.LISTBean classCircle, int pos);

        void onHandleCollect(HomeDetailEntity.LISTBean classCircle, int pos);

        void onUserComment(HomeDetailEntity.LISTBean classCircle, int pos);

        /**
         * commentId identifies the comment inside classCircle, and pos is the adapter position
         * passed in when the rows were built.
         */
        void onDeleteComment(HomeDetailEntity.LISTBean classCircle, long commentId, int pos);

        void onDeletedClassCircle(HomeDetailEntity.LISTBean classCircle, int pos);
    }

    private OnHandleClassCircleListener onHandleClassCircleListener;

    public void setOnHandleClassCircleListener(OnHandleClassCircleListener onHandleClassCircleListener) {
        this.onHandleClassCircleListener = onHandleClassCircleListener;
    }
}
