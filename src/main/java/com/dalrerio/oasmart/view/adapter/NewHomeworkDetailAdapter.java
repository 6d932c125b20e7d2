/*
 * Drives a two-kind RecyclerView for a homework detail screen. Row 0 is a header built from
 * quesBean's QUES data and from subdata's student lists, and each later row shows one entry of
 * quesBean's LIST with its text, attachments, likes and comments. The header layout and most
 * visibility rules branch on the login type (3 versus any other) and on checkway, which the header
 * bind copies into fields that item binds and the shared click listener read later. Tab taps swap
 * which student list the shared numadapter shows and record tabindex, so a later rebind can
 * restore that tab. Data, ids and listeners must be set before binding, and setSigleSubData needs
 * an earlier header bind with isInit true.
 */
package com.dalrerio.oasmart.view.adapter;
import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.DepentEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeUserTimeEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.RankEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.VoiceInfoEntity;
import com.dalrerio.oasmart.presenter.NewHomeworkDetailPresenter;
import com.dalrerio.oasmart.util.GridSpaceItemDecoration;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.download.DownLoadObserver;
import com.dalrerio.oasmart.util.download.DownloadManager;
import com.dalrerio.oasmart.util.download.DownloadTask;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.activity.BDocViewActivity;
import com.dalrerio.oasmart.view.activity.CorrectionResultActivity;
import com.dalrerio.oasmart.view.activity.HomeworkCorrectionActivity;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.activity.NewHomeworkDetailReadActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows are headCount header rows followed by the answers in quesBean's LIST, so adapter position p
 * (p at least 1) shows list index p - 1. The fields below are shared by the single header holder
 * and all item holders. The header bind copies checkway, isViews and iscomments into them, so an
 * item bound before the first header bind sees the default 0 for each.
 */
public class NewHomeworkDetailAdapter extends RecyclerView.Adapter<NewHomeworkDetailAdapter.HomeworkDetailViewHolder> {


    private Context context;
    /**
     * Holds the very list object that quesBean.getLIST() returns, set in setDataList.
     * addDataList's addAll therefore grows the same list that getMainBodySize counts, and that is
     * why appended answers become rows. Replacing quesBean any other way than through setDataList
     * would put the two out of step.
     */
    List<HomeDetailEntity.LISTBean> homeworklist;
    /**
     * The four student lists unsublist, uncorlist, sublist and corlist are reloaded from
     * subdata.getDATA() in setSigleSubData and on header binds with isInit true. Tab handlers and
     * setSigleSubData hand one of them to numadapter and put their sizes into the tab labels. They
     * stay null until the first such reload.
     */
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> uncorlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> corlist;
    /**
     * Tab label texts with people counts, shown by tabadapter in rv_pigai_tab. setSigleSubData
     * appends to this list, while header binds either clear it or replace it with a new list
     * before adding labels.
     */
    List<String> tablist;
    private List<String> dataList;
    private List<DepentEntity.DEPLISTBean> depentdatas;
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    private ProjectAndTypeSpinnerAdapter projectAdapter1;
    private BasePresenter presenter;

    /**
     * Header source and the data behind getMainBodySize, set by setDataList. Only the header
     * branch of onBindViewHolder and getMainBodySize test it for null, so the click handler and
     * setSigleSubData require it to be set before they run.
     */
    NewHomeworkDetailEntity.DATABean quesBean;
    /**
     * Student-list response. The parent header bind calls getDATA().getSUBLIST() on it without a
     * null check, so whenever quesBean is set this must be set too and carry DATA.
     */
    HomeworkSubDetail subdata;
    RankEntity.DATABean.MYRANKBean myrank;
    List<RankEntity.DATABean.UlBean> subList = null;
    List<RankEntity.DATABean.UlBean> headList = null;
    boolean isDataChange = false;


    /**
     * View types returned by getItemViewType. With headCount at 1 only position 0 is HEAD_ITEM and
     * every other position is MAIN_ITEM.
     */
    private static final int HEAD_ITEM = 1;
    private static final int MAIN_ITEM = 2;
    private int headCount = 1;//headView数量
    /**
     * One PigaiNumAdapter reused for every tab and every rebind, created lazily in the header
     * bind. Tab changes redraw the student grid by feeding it another list with setData and then
     * calling notifyDataSetChanged. setSigleSubData calls it without a null check.
     */
    PigaiNumAdapter numadapter=null;
    ImgItemAdapter imgadapter=null;
    /**
     * Chooses what a tv_notice tap sends: true sends the uncorlist names, false sends the
     * unsublist ids and names. It turns true when the current user's ID as text equals publishId
     * and uncorlist is not empty, and false whenever the third tab is shown.
     */
    boolean isAllCorlist=false;
    TabAdapter tabadapter;
    /**
     * Position of the student tab last chosen, from 0 to 2. It survives rebinds, so a bind with
     * isInit false can reselect it, and it is sent together with the chosen date to
     * pigaiListerner.
     */
    private int tabindex = 0;

    ClassListener classListener;
    /**
     * TYPENAME of the class tab tapped last. It stays null until the first class tap and is passed
     * as the first argument of the uncorlist notice callback.
     */
    String classnameselect;
    /**
     * Set in setSigleSubData: "全部" when pos is 0, otherwise the GROUPNAME of the first sublist
     * entry; an empty or null sublist keeps the previous value. Both export callbacks receive it
     * as it stands at tap time.
     */
    private String banjiName;
    private String functionType;
    /**
     * Copied from QUES CHECKWAY at the start of each header bind. Item binds and the click handler
     * read this copy, so before the first header bind it is 0.
     */
    private int checkway;
    /**
     * Both ids are set only through setChildOrPublishId and are compared with equals, so they must
     * be non-null before a tap or bind reaches a branch that compares them.
     */
    private String childId;
    private String publishId;
    /**
     * Date chosen in the date grid, null until a date is tapped. It is forwarded to numadapter, to
     * the look-only correction screen and, together with tabindex, to pigaiListerner.
     */
    private String day = null;
    private int taechernum;
    /**
     * These three mirror QUES ISVIEW, ISCOMMENTS and ISHAND from the last header bind. ishands
     * gates setEmptyHint, iscomments hides an answer's comment area when not 1, and isViews
     * decides the grade icon that parents see.
     */
    private int isViews;
    private int iscomments;
    private int ishands;


    private RellDialogListener rellDialogListener;
    private GroupListerner groupListerner;
    PigaiListerner pigaiListerner;
    NoticeListerner noticeListerner;
    ShareListerner shareListerner;
    exportedListerner exportedListerner;
    /**
     * Source for the partial payload bind; while it is null every payload bind falls back to the
     * full bind.
     */
    HomeUserTimeEntity.DATABean test;
    private HomeworkListerner homeworkListerner;
    String coursename;
    private String courseid;
    private String course;
    private String quesid;
    private  String groupname;
    String teacher;
    String teacherId;
    String publishdata;
    private String sansid;
    private CircleScreenPalyListener screenpalylistener;
    private CircleVoicePlayDialogListener circleVoiceListener;

    private View.OnClickListener onClickModifyAvatarListener;

    private OnHandleClassCircleListener onHandleClassCircleListener;
    private int classActivePosition = 0;
    private int scorePosition = 0;
    private int dateclassPosition=0;
    private int datescorePosition=0;
    private boolean isInit;
    private String childname;//家长版的本班的名称
    /**
     * Class tabs shown in rv_tab_class. The teacher header bind inserts a synthetic 全部 entry with
     * TOPICID "0" at index 0 when the list has more than one element, which changes the caller's
     * list as well; checking the first TYPENAME keeps a rebind from inserting a second one.
     */
    List<ThemeEntity.LISTBean> grounpclass;

    /**
     * Passed unchanged to NewHomeworkDetailReadActivity from the view-count taps; groupid is sent
     * only by the parent header, the teacher header sends an empty string in its place.
     */
    String groupids,groupnames,groupid;

    /**
     * Stores context and ids only. Until setDataList supplies quesBean, getItemCount returns 1 and
     * the header bind leaves the header as inflated.
     */
    public NewHomeworkDetailAdapter(Context context, boolean isInit, String courseid,String course,String childname, String quesid, String groupname, String sansid, String teacher, String teacherId,String publishdata,List<ThemeEntity.LISTBean> grounpclass,String groupnames,String groupids,String groupid) {
        this.context = context;
        this.isInit = isInit;
        this.courseid = courseid;
        this.course = course;
        this.childname = childname;
        this.quesid = quesid;
        this.groupname = groupname;
        this.sansid = sansid;
        this.teacher = teacher;
        this.teacherId = teacherId;
        this.publishdata = publishdata;
        this.grounpclass = grounpclass;
        this.groupnames = groupnames;
        this.groupids = groupids;
        this.groupid = groupid;
    }


    public interface GroupListerner {
        public void setGroupListerner(String content, long groupid, int Position, String tableLable, String chilid);
    }

    /**
     * Receives the date tapped in either header's date grid, together with the tabindex current at
     * that moment.
     */
    public interface PigaiListerner {
        public void setPigaiListerner(String date, int Position);
    }

    /**
     * Called from tv_notice in two shapes: classnameselect, "uncorlist", the uncorlist entries and
     * their names joined with ';', or the child ids joined with ';', "commit", null and the names
     * joined the same way.
     */
    public interface NoticeListerner {
        public void setNoticeListerner(String title, String noticeType, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list, String sdata);
    }

    /**
     * Receives "0" from tv_all_homework and "1" from tv_my_homework in the parent header.
     */
    public interface HomeworkListerner {
        public void seHomeworkListerner(String tabindex);
    }

    /**
     * Receives FILEPATH and FILENAME of the document row whose share area was tapped.
     */
    public interface ShareListerner {
        public void setShareListerner(String filePath, String fileName);
    }
    /**
     * Receives TOPICID and index of the tapped class tab; the inserted 全部 entry reports "0" at
     * index 0.
     */
    public interface ClassListener {
        public void setClassChange(String classId,int position);
    }

    /**
     * Receives QUESID as text from tv_rell, which the teacher header shows only to the publisher
     * and only when the publish-date check returns true.
     */
    public interface RellDialogListener {
        public void setRellListerner(String quesId);
    }

    /**
     * Receives "1" from tv_exported or "0" from tv_export_corrected, each time with the sublist
     * captured at bind time and the current banjiName.
     */
    public interface exportedListerner {
        public void setexported(String onclickType,List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list,String sdata);
    }

    /**
     * Called with true just before an answer's video opens full screen.
     */
    public interface CircleScreenPalyListener {
        public void setCircleScreenPalyListener(boolean istrue);
    }
    /**
     * Receives the audio URL of an answer's first voice file or of a voice comment.
     */
    public interface CircleVoicePlayDialogListener {
        public void setCircleVoicePlayDialog(String audioRecorderFile);
    }
    /**
     * 点击事件接口回调
     *
     */
    public interface OnHandleClassCircleListener {

        /**
         * 点赞
         * @param position 数据在list中的位置，大于headCount是正常数据，否则是加载的headView
         */
        void onHandleVoteUp(HomeDetailEntity.LISTBean cricleTeamBean, int position);

        /**
         * 收藏
         * @param position 数据在list中的位置，大于headCount是正常数据，否则是加载的headView
         *
         */
        void onHandleCollect(HomeDetailEntity.LISTBean cricleTeamBean, int position);

        /**
         * 用户评论
         * @param position 数据在list中的位置，大于headCount是正常数据，否则是加载的headView
         */
        void onUserComment(HomeDetailEntity.LISTBean cricleTeamBean, int position);

        /**
         * 删除评论
         * @param position 数据在list中的位置，大于headCount是正常数据，否则是加载的headView
         */
        void onDeleteComment(HomeDetailEntity.LISTBean cricleTeamBean, long commentId, int position);

        /**
         * 删除当前圈子
         * @param position 数据在list中的位置，大于headCount是正常数据，否则是加载的headView
         */
        void onDeletedClassCircle(HomeDetailEntity.LISTBean cricleTeamBean, int position);

    }
    /**
     * 各个点击事件的点击时间回调监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Shared by the like, comment, favorite, delete, avatar and item views of every answer
        // row. The entity comes from the R.id.data_position tag, which only the avatar carries, or
        // else from the plain tag. Before any callback the current checkway and courseid are
        // stamped onto that shared list entity, so receivers and the screens opened below see
        // those values on it.
        @Override
        public void onClick(View v) {
            if (onHandleClassCircleListener != null) {
                Object tag = v.getTag(R.id.data_position);
                if (tag == null) tag = v.getTag();
                if (tag != null && tag instanceof HomeDetailEntity.LISTBean) {
                    HomeDetailEntity.LISTBean cricleTeamBean = (HomeDetailEntity.LISTBean)tag;
                    cricleTeamBean.setCHECKWAY(""+checkway);
                    cricleTeamBean.setCourseid(courseid);
                    // Holds the adapter position stored during binding, which counts the header
                    // row: the first answer arrives as 1, not 0. Views lacking this tag never
                    // reach the like, collect, comment or delete callbacks, because each one
                    // checks it first.
                    Object positionTag = v.getTag(R.id.list_position);
                    switch (v.getId()) {
                        case R.id.layout_like://点赞
                            if (positionTag != null)
                                onHandleClassCircleListener.onHandleVoteUp(cricleTeamBean, (int)positionTag);
                            break;
                        case R.id.layout_favorite://收藏
                            if (positionTag != null)
                                onHandleClassCircleListener.onHandleCollect(cricleTeamBean, (int)positionTag);
                            break;
                        case R.id.layout_comment://评论

                            if (positionTag != null)
                                onHandleClassCircleListener.onUserComment(cricleTeamBean, (int)positionTag);
                            break;

                        case R.id.iv_delete://删除

                            if (positionTag != null)
                                onHandleClassCircleListener.onDeletedClassCircle(cricleTeamBean, (int)positionTag);
                            break;

                        case R.id.iv_community_face:
                            Log.d("aaa", "onClick: ");
                            // 继续执行下面的条目跳转
                        case R.id.btoom_item:
                            int t=checkway;
                            // publishYear is null for an empty publishdata and otherwise its first
                            // four characters; a non-empty value shorter than four characters
                            // would make substring throw.
                            String publishYear="";
                            if (TextUtils.isEmpty(publishdata)){
                                publishYear=null;
                            }else {
                                publishYear=   publishdata.substring(0,4) ;
                            }
                            // For checkway 0, a parent tapping the own child reopens the
                            // correction screen in "repeaceCommit" mode. Anyone else gets the
                            // look-only screen, and only when QUES ISVIEW is 1; with any other
                            // ISVIEW the tap does nothing.
                            if (t==0){

                                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){
                                    // childId is compared as text with the entity's CHILDID, so a
                                    // CHILDID of 42 matches only the string "42"; childId must
                                    // already be set or equals throws.
                                    if (childId.equals(""+cricleTeamBean.getCHILDID())){
                                        HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"repeaceCommit",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                    }else {
                                        if (quesBean.getQUES().getISVIEW()==1){
                                            HomeworkCorrectionActivity.
                                                    startHomeworkCorrectionLookActivity(context,
                                                            ""+cricleTeamBean.getSANSID(),
                                                            ""+cricleTeamBean.getCHILDID(),
                                                            publishYear,  day,
                                                            "onlylook",
                                                            teacher,
                                                            teacherId,
                                                            coursename,
                                                            quesid,
                                                            publishdata,
                                                            ""+checkway);
                                        }
                                    }
                                }else {
                                    if (quesBean.getQUES().getISVIEW()==1){
                                        HomeworkCorrectionActivity.
                                                startHomeworkCorrectionLookActivity(context,
                                                        ""+cricleTeamBean.getSANSID(),
                                                        ""+cricleTeamBean.getCHILDID(),
                                                        publishYear,  day,
                                                        "onlylook",
                                                        teacher,
                                                        teacherId,
                                                        coursename,
                                                        quesid,
                                                        publishdata,
                                                        ""+checkway);
                                    }

                                }
                                }else {

                                // This is the same four-character prefix as publishYear, recomputed with
                                // the same length rule.
                                String year=null;

                                if (TextUtils.isEmpty(publishdata)){
                                    year=null;
                                }else {
                                    year=   publishdata.substring(0,4) ;
                                }
                                // corstatus 1 routes to CorrectionResultActivity and any other
                                // value to HomeworkCorrectionActivity. The last
                                // CorrectionResultActivity argument is true only for a parent's
                                // own child or for the publishing teacher, and false in every
                                // other case below.
                                int corstatus=cricleTeamBean.getCORRECTSTATUS();

                                //家长进来
                                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&checkway==2){
                                    if (quesBean.getQUES().getISVIEW()==1){

                                        if (corstatus==1){//批改完成
                                            // When ISVIEW is 1, a parent gets the result screen
                                            // for any child's corrected answer, with true only for
                                            // the own child.
                                            // Uncorrected answers open in "correct" mode for the
                                            // own child and in "uncorrect" mode for other
                                            // children.
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,year,cricleTeamBean.getISVISIBLE(),childId.equals(""+cricleTeamBean.getCHILDID()));
                                        }else {//未批改
                                            if (childId.equals(""+cricleTeamBean.getCHILDID())){
                                                HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"correct",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                            }else {

                                                HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                            }

                                        }
                                        }else {
                                        // With ISVIEW not 1 a parent can open only the own child's
                                        // answer: the result screen when corrected, "correct" mode
                                        // when not. Taps on other children's answers open nothing
                                        // in this branch.
                                        if (childId.equals(""+cricleTeamBean.getCHILDID())){
                                            if (corstatus==1){//批改完成
                                                CorrectionResultActivity.startCorrectionResultActivity(context,
                                                        ""+cricleTeamBean.
                                                                getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                        ""+cricleTeamBean.
                                                                getANSID(),cricleTeamBean.getCourse(),
                                                        ""+checkway,year,cricleTeamBean.getISVISIBLE(),true);
                                            }else {//未批改
                                                HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"correct",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                            }
                                        }else {
                                            if (corstatus==1){//批改完成
                                                if (quesBean.getQUES().getISVIEW()==1) {

                                                    CorrectionResultActivity.startCorrectionResultActivity(context,
                                                            "" + cricleTeamBean.
                                                                    getQUESID(), "" + cricleTeamBean.getCHILDID(),
                                                            "" + cricleTeamBean.
                                                                    getANSID(), cricleTeamBean.getCourse(),
                                                            "" + checkway, year, cricleTeamBean.getISVISIBLE(), false);
                                                }
                                               }else {//未批改
                                                if (quesBean.getQUES().getISVIEW()==1) {

                                                    HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(), cricleTeamBean, "uncorrect", quesid, groupname, sansid, teacher, teacherId, publishdata, course);
                                                }
                                                 }
                                        }
                                          }
                                }else if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2&&checkway==1){//老师登录
                                    //老师自己发布
                                    String userId = "" + AppUserCacheInfo.getUserInfo().getID();
                                    // publishId is compared with the logged-in user's ID as text,
                                    // so setChildOrPublishId must have run. For checkway 1 the
                                    // publisher's uncorrected answers open in "correct" mode,
                                    // while any other teacher gets "uncorrect" mode.
                                    if (publishId.equals(userId)) {
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,year,cricleTeamBean.getISVISIBLE(),true);
                                        }else {//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"correct",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }else {
                                        //别的老师发布
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,year,cricleTeamBean.getISVISIBLE(),false);
                                        }else {//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }

                                }else if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2&&checkway==2){//老师登录
                                   // 老师自己发布
                                    String userId = "" + AppUserCacheInfo.getUserInfo().getID();
                                    // Unlike checkway 1, under checkway 2 the publisher's
                                    // uncorrected answers also open in "uncorrect" mode, the same
                                    // as for other teachers; only the result screen's last flag
                                    // differs, true for the publisher and false otherwise.
                                    if (publishId.equals(userId)) {
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,year,cricleTeamBean.getISVISIBLE(),true);
                                        }else {//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }else {
                                        // 别的老师发布
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,year,cricleTeamBean.getISVISIBLE(),false);
                                        }else {//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }

                                }else if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&checkway==1){
                                    // A parent on checkway 1: the own child's corrected answer
                                    // shows the result with true and an uncorrected one reopens in
                                    // "repeaceCommit" mode. Classmates' answers open, in either
                                    // state, only when ISVIEW is 1.
                                    if (childId.equals(""+cricleTeamBean.getCHILDID())){//点击自己的批改
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,year,cricleTeamBean.getISVISIBLE(),true);
                                        }else {
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"repeaceCommit",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }

                                    }else {//点击同学的批改
                                        if (corstatus==1){//批改完成
                                            if (quesBean.getQUES().getISVIEW()==1) {
                                                CorrectionResultActivity.startCorrectionResultActivity(context,
                                                        "" + cricleTeamBean.
                                                                getQUESID(), "" + cricleTeamBean.getCHILDID(),
                                                        "" + cricleTeamBean.
                                                                getANSID(), cricleTeamBean.getCourse(),
                                                        "" + checkway, year, cricleTeamBean.getISVISIBLE(),false);
                                            }
                                        }else {
                                            if (quesBean.getQUES().getISVIEW()==1) {

                                                HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(), cricleTeamBean, "uncorrect", quesid, groupname, sansid, teacher, teacherId, publishdata, course);
                                            }
                                        }

                                    }

                                }else {
                                    // For any other pair of login type and checkway, corrected
                                    // answers show the result with false. Uncorrected ones reopen
                                    // in "repeaceCommit" mode only for a parent's own child;
                                    // otherwise they open look-only with the prefix year.
                                    if (corstatus==1){//批改完成
                                        CorrectionResultActivity.startCorrectionResultActivity(context,
                                                ""+cricleTeamBean.
                                                        getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                ""+cricleTeamBean.
                                                        getANSID(),cricleTeamBean.getCourse(),
                                                ""+checkway,year,cricleTeamBean.getISVISIBLE(),false);
                                    }else {
                                        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&childId.equals(""+cricleTeamBean.getCHILDID())) {//家长

                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(), cricleTeamBean, "repeaceCommit", quesid, groupname, sansid, teacher, teacherId, publishdata, course);
                                        }else {

                                            HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,
                                                    "" + cricleTeamBean.getSANSID(),
                                                    "" + cricleTeamBean.getCHILDID(),
                                                    year, day,
                                                    "onlylook", teacher, teacherId, coursename, quesid,publishdata, "" + checkway);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * Must run before any tap on an answer row and before setSigleSubData, because both ids are
     * passed on to other screens or dereferenced with equals there.
     */
    public void setChildOrPublishId(String childId, String publishId) {
        this.childId = childId;
        this.publishId = publishId;
    }

    public void setIsChange(boolean isDataChange){
        this.isDataChange = isDataChange;
    }

    /**
     * Refreshes the student grid and tab labels when new student data arrives; quesBean and
     * numadapter must already exist, so a header bind with isInit true has to come first. pos
     * selects the list shown: for checkway 1 or 2, 0 is uncorlist, 1 corlist and 2 unsublist; for
     * other checkways 0 is sublist and 1 unsublist. Any other pos keeps the list numadapter
     * already holds. Example: checkway 2 with pos 1 shows corlist.
     */
    public void setSigleSubData(HomeworkSubDetail subdata,boolean isDataChange,int pos){
        // Reads CHECKWAY fresh from quesBean; this local shadows the field for the rest of the
        // method, so the field itself is not updated here.
        int checkway = quesBean.getQUES().getCHECKWAY();
        int isview = quesBean.getQUES().getISVIEW();
        numadapter.setData(day,checkway,publishdata,publishId,childId,course,isview+"",teacher,teacherId,quesid,courseid);
        if (pos == 0){
            banjiName = "全部";
        }else {
            if (subdata.getDATA().getSUBLIST() != null && subdata.getDATA().getSUBLIST().size() > 0){
                banjiName = subdata.getDATA().getSUBLIST().get(0).getGROUPNAME();
            }
        }

        this.subdata = subdata;
        this.isDataChange = isDataChange;
        // When getDATA() is null the new subdata is still stored, but the lists, labels and grid
        // keep their previous contents.
        if (subdata.getDATA() != null){
            unsublist = this.subdata.getDATA().getUNSUBLIST();
            corlist = this.subdata.getDATA().getCORLIST();
            uncorlist = this.subdata.getDATA().getUNCORLIST();
            sublist = this.subdata.getDATA().getSUBLIST();

            //根据登录的类型确认人员的类型第一个做适配家长版本
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3){
                // The pos-to-list mapping in this branch is the same as the one in the other
                // login-type branch below.
                if (checkway == 1 || checkway == 2){
                    if (pos == 0){
                        numadapter.setData(uncorlist);
                    }else if (pos == 1){
                        numadapter.setData(corlist);
                    }else if (pos == 2){
                        numadapter.setData(unsublist);
                    }
                }else {
                    if (pos == 0){
                        numadapter.setData(sublist);
                    }else if (pos == 1){
                        numadapter.setData(unsublist);
                    }
                }
            }else {
                if (checkway == 1 || checkway == 2){
                    if (pos == 0){
                        numadapter.setData(uncorlist);
                    }else if (pos == 1){
                        numadapter.setData(corlist);
                    }else if (pos == 2){
                        numadapter.setData(unsublist);
                    }
                }else {
                    if (pos == 0){
                        numadapter.setData(sublist);
                    }else if (pos == 1){
                        numadapter.setData(unsublist);
                    }
                }
            }
            //给抬头header赋值
            if (tabadapter != null){
                // Labels carry the counts: under checkway 1 or 2 with 3 entries in uncorlist, 5 in
                // corlist and 2 in unsublist they read " 待批改3人", " 已批改5人" and "未提交2人". tabadapter
                // exists only after a header bind with isInit true; before that the labels are
                // skipped.
                tabadapter.getData().clear();
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    if (checkway == 1 || checkway == 2) {
                        tablist.add(" 待批改" + uncorlist.size() + "人");
                        tablist.add(" 已批改" + corlist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }else {
                        tablist.add("已提交" + sublist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }
                }else {
                    if (checkway == 1 || checkway == 2) {
                        tablist.add(" 待批改" + uncorlist.size() + "人");
                        tablist.add(" 已批改" + corlist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }else {
                        tablist.add("已提交" + sublist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }
                }
                tabadapter.setData(tablist);
                tabadapter.notifyDataSetChanged();
            }
            // The grid is redrawn even when tabadapter is still null and no labels were touched.
            numadapter.notifyDataSetChanged();
        }


    }

    /**
     * Only sets isInit; the header bind that follows decides from it whether to rebuild
     * attachments, tabs and adapters or to restore the saved tab.
     */
    public void setSubdatasTab(boolean gethttp) {
        this.isInit = gethttp;
    }

    /**
     * Entry point for a fresh load: stores both responses and rebinds every row. With isInit true
     * the next header bind rebuilds attachments, lists and tabs; with false the teacher header
     * only reselects tabindex and reuses the adapters it already has.
     */
    public void setDataList(NewHomeworkDetailEntity.DATABean quesBean,HomeworkSubDetail subdata,boolean isInit) {
        this.quesBean = quesBean;
        this.homeworklist = quesBean.getLIST();
        this.isInit = isInit;
        this.subdata = subdata;
        //数据的reset
        notifyDataSetChanged();
    }

    /**
     * Appends answers for paging. Null or empty input returns before isInit changes. It needs
     * setDataList first, since homeworklist is null until then, and the new entries show because
     * homeworklist is quesBean's own LIST.
     */
    public void addDataList(List<HomeDetailEntity.LISTBean> dataList, boolean isInit) {
        if (UIUtils.isListEmpty(dataList)) {
            return;
        }
        this.isInit = isInit;
        this.homeworklist.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Header rows use the parent layout for LOGINTYPE 3 and the teacher layout otherwise, so the
     * login type must not change between creating and binding the header. Only item holders get
     * the shared click listener. getItemViewType returns only the two constants, so the final null
     * is not reached through it.
     */
    @Override
    public HomeworkDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case HEAD_ITEM:

                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    //家长版本
                    view = LayoutInflater.from(context).inflate(R.layout.homework_detail_top_parent_info_item, parent, false);
                } else {
                    //老师版本
                    view = LayoutInflater.from(context).inflate(R.layout.homework_detail_top_info_item, parent, false);
                }

                return new HomeworkDetailViewHolder(view, HEAD_ITEM);
            case MAIN_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.homework_detail_list_item, parent, false);
                HomeworkDetailViewHolder holder = new HomeworkDetailViewHolder(view, MAIN_ITEM);
                holder.setOnClickListener(onClickListener);
                return holder;
        }
        return null;
    }

    /**
     * Shared by every download started from downloadFiles. Completion shows APP_DOWNLOAD_DIR_PATH
     * with the external storage root removed, so a folder at <root>/a/b appears as /a/b in the
     * toast.
     */
    private DownLoadObserver observer = new DownLoadObserver() {

        @Override
        public void onNext(@NonNull DownloadTask downloadTask) {
            super.onNext(downloadTask);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            ToastUtil.toastMessage(context, "下载失败");
        }

        @Override
        public void onComplete() {
            super.onComplete();
            ToastUtil.toastMessage(context, "下载完成!\n路径：" + AppConfigInfo.APP_DOWNLOAD_DIR_PATH.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), ""));
        }
    };

    /**
     * Full bind: the header holder is filled from quesBean and subdata, each item holder from
     * homeworklist at position - headCount. The header branch also updates shared fields such as
     * checkway, the flags, the four lists, numadapter and tabadapter, which later binds and taps
     * depend on.
     */
    @Override
    public void onBindViewHolder(HomeworkDetailViewHolder holder, int position) {
        if (holder.type == HEAD_ITEM) {

            // Without quesBean the header keeps its inflated defaults; this is the state between
            // construction and setDataList.
            if (quesBean == null) {
                Log.d("oooo", "没数据不进");

            } else {
                NewHomeworkDetailEntity.DATABean.QUESBean bean = quesBean.getQUES();
                // Copied into fields because item binds, setEmptyHint and the click handler read
                // them later and have no access to bean.
                checkway = bean.getCHECKWAY();
                iscomments = bean.getISCOMMENTS();
                ishands = bean.getISHAND();
                isViews = bean.getISVIEW();
                // ISHAND 0 hides the deadline, hand-in and student-grid parts of the header, while
                // ISHAND 1 only shows three of them again here; the remaining parts are set by
                // later checks in each branch.
                if (bean.getISHAND() == 1) {
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.rl_commits.setVisibility(View.VISIBLE);
                    holder.tv_commit_num.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_date.setVisibility(View.GONE);
                    holder.rl_commits.setVisibility(View.GONE);
                    holder.tv_commit_num.setVisibility(View.GONE);
                    holder.rv_pigai.setVisibility(View.GONE);
                    holder.tv_notice.setVisibility(View.GONE);
                    holder.tv_homework_mingxi.setVisibility(View.GONE);
                    holder.rl_root_time.setVisibility(View.GONE);
                    holder.rl_commit_num.setVisibility(View.GONE);
                    holder.rl_commits.setVisibility(View.GONE);
                    holder.v_line1.setVisibility(View.GONE);
                    holder.v_line2.setVisibility(View.GONE);
                    holder.v_line6.setVisibility(View.GONE);
                }

                // Parent layout branch for LOGINTYPE 3; the else branch further down fills the
                // teacher layout, which has class tabs, export buttons and the notice action.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                    Log.d("oooo", "有数据进");

                    holder.tv_subject.setText(bean.getCOURSENAME() + "#" + childname + "的作业");
                    holder.tv_look_subject.setText(bean.getVIEWNUM() + "人查看");
                    holder.tv_rell.setVisibility(View.GONE);
                    holder.tv_notice.setVisibility(View.GONE);
                    holder.tv_yugu_time_p.setText(bean.getQUESTIME() + "分钟");//作业预估时长
                    holder.tv_yugu_time_c.setText(bean.getAVGTIME() + "分钟");//作业平均时长
                    holder.tv_yugu_time_w.setText(bean.getUSERTIME() + "分钟");//作业完成时长
                    // subdata and its DATA are dereferenced here without the null check used
                    // further down, so setDataList must provide both.
                    if (UIUtils.isListEmpty(subdata.getDATA().getSUBLIST())) {
                        holder.ll_parentss.setVisibility(View.GONE);
                    }
                    holder.tv_look_subject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long quesid = bean.getQUESID();

                            NewHomeworkDetailReadActivity.startNewHomeworkDetailReadActivity(context, quesid, groupid, publishdata, groupnames, groupids);
                        }
                    });
                    // When isCompeDate returns true, the plain text just set is replaced by a
                    // bold, centered text with a suffix colored #ff613e; otherwise the plain text
                    // stays.
                    if (UIUtils.isCompeDate(bean.getHANDDATE() + " " + bean.getHANDTIME())) {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME())
                                .append("     已截止")
                                .setForegroundColor(Color.parseColor("#ff613e"))
                                .into(holder.tv_date);
                    } else {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                    }

                    // HANDNUM 0 selects the single-submission text; every other value selects the
                    // daily one.
                    if (bean.getHANDNUM() == 0) {
                        holder.tv_commit_num.setText("提交次数：需要学生提交一份作业");
                    } else {
                        holder.tv_commit_num.setText("提交次数：需要学生每天提交一份作业");
                    }
                    String clicktype = "";
                    // CHECKWAY 1 and 2 get their own labels; 0 or any unknown value gets the third
                    // label.
                    if (bean.getCHECKWAY() == 1) {
                        clicktype = "(教师批改)";
                    } else if (bean.getCHECKWAY() == 2) {
                        clicktype = "(家长批改)";
                    } else {
                        clicktype = "(不需要批改)";
                    }
                    holder.tv_commit_publish_checkway.setText(clicktype);
                    holder.tv_commit_publish.setText("发布人：" + bean.getPUBLISHER());
                    holder.tv_commit_publish_date.setText("发布日期：" + bean.getPUBLISHDATE() + "  " + bean.getPUBLISHTIME());

                    holder.tv_work_time.setText("作业预估时长: " + bean.getQUESTIME() + "分钟");
                    // ANSCNT is a fraction of 1: 0.4567 × 100 = 45.67, which with one fraction
                    // digit and RoundingMode.DOWN formats as 45.6 and is shown as 45.6%. The
                    // default locale decides the decimal separator and any grouping.
                    double anscnt = bean.getANSCNT();//计算提交比例
                    NumberFormat numberInstance = NumberFormat.getNumberInstance();
                    numberInstance.setMaximumFractionDigits(1);
                    numberInstance.setRoundingMode(RoundingMode.DOWN);//对应java.math中的ROUND_DOWN
                    String s = numberInstance.format(anscnt * 100);
                    holder.tv_commits_num.setText(s + "%");


                    //手机的宽度
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                    // The progress bar gets the same fraction of the screen width, rounded up:
                    // 1080 px × 0.4567 = 493.236, so 494 px. The height is a fixed 25 raw pixels,
                    // not dp.
                    int ScreenWidth = (int) Math.ceil(screenWidth * anscnt);//截取相应的百分比

                    layout.width = ScreenWidth;
                    layout.height = 25;
                    holder.tv_front.setLayoutParams(layout);
                    //======解析文本=====
                    String quesval = quesBean.getQUES().getQUESVAL();
                    // The pattern finds tokens such as [name] or :name: with no spaces, colons or
                    // brackets inside. Each token EmojiDisplay resolves becomes an ImageSpan sized
                    // to the font height, and unknown tokens stay as text. In "do [smile] now" the
                    // span covers indices 3 to 10 when a drawable exists.
                    if (!TextUtils.isEmpty(quesval)) {
                        //加表情
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(quesval);
                        // The contains check skips compiling and running the pattern for text that
                        // cannot hold a token.
                        if (quesval.contains(":") || quesval.contains("[")) {
                            Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                            //匹配表情符
                            Matcher matcher = pattern.matcher(quesval);
                            int textHeight = SoftKeyboardUtil.getFontHeight(holder.tv_homework_content);
                            while (matcher.find()) {
                                //获取匹配到的具体字符
                                String matchStr = matcher.group();
                                //空字符过滤
                                if (TextUtils.isEmpty(matchStr)) {
                                    continue;
                                }

                                Drawable drawable = EmojiDisplay.getDrawable(context,matchStr);
                                //未匹配到表情不处理
                                if (drawable == null) {
                                    continue;
                                }
                                //设置表情大小(尺寸根据文字的字体高度决定)
                                drawable.setBounds(0, 0, textHeight, textHeight);
                                //匹配到的图片字符起始点的位置
                                int start = matcher.start();
                                //匹配到的图片字符的终点位置
                                int end = matcher.end();
                                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // The builder starts empty, so the visible text is only quesval with its
                        // emoji spans, set bold, centered and in #333333.
                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("")
                                .append(stringBuilder)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .into(holder.tv_homework_content);
                        holder.tv_homework_content.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_homework_content.setVisibility(View.GONE);
                    }

                    // Long-press copies the whole text to the clipboard; returning false lets the
                    // normal text-selection handling run as well.
                    holder.tv_homework_content.setTextIsSelectable(true);  //设置长按文字选中
                    holder.tv_homework_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(holder.tv_homework_content.getText().toString());
                            ToastUtils.showShort("已复制成功");
                            return false;
                        }

                    });


                    // Attachment views are built only when isInit is true: document rows are
                    // appended to ll_homework_download and a divider is added to rv_video, and
                    // neither is cleared first, so each extra run would add another set.
                    if (isInit) {

                        //附件展示
                        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesfiles = quesBean.getQUESFILES();
                        if (!UIUtils.isListEmpty(quesfiles)) {
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imagelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videolist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist = new ArrayList<>();


                            //类型 0-图片，1-音频，2-视频，其他为文档
                            for (int i = 0; i < quesfiles.size(); i++) {
                                // TYPE 0 is image, 1 voice, 2 video and anything else document;
                                // each attachment gets a fresh bean holding only the fields its
                                // view needs.
                                int type = quesfiles.get(i).getTYPE();
                                NewHomeworkDetailEntity.DATABean.QUESFILESBean quesfilesBean = quesfiles.get(i);

                                NewHomeworkDetailEntity.DATABean.QUESFILESBean newquesfilesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                                if (type == 0) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    imagelist.add(newquesfilesBean);
                                } else if (1 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    voicelist.add(newquesfilesBean);
                                } else if (2 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setTHUMBNAILPATH(quesfilesBean.getTHUMBNAILPATH());
                                    videolist.add(newquesfilesBean);
                                } else {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    newquesfilesBean.setDOCID(quesfilesBean.getDOCID());
                                    doclist.add(newquesfilesBean);
                                }
                            }

                            // Only the first voice file is played. Its FILENAME is read as a
                            // numeric length for formatTimechange; "0" or empty gives a blank
                            // total, and non-numeric text would make parseInt throw.
                            if (!UIUtils.isListEmpty(voicelist)) {


                                NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanVoice = voicelist.get(0);
                                String filepath = stringDATABeanVoice.getFILEPATH();
                                String filename = stringDATABeanVoice.getFILENAME();
                                holder.audioplay.setVisibility(View.VISIBLE);
                                holder.audioplay.setShowPlay(true);
                                holder.audioplay.initMediaPlayer(context);
                                holder.audioplay.setPlayUrl(filepath);
                                holder.audioplay.HideCloseImg();
                                if (!"0".equals(filename) && !TextUtils.isEmpty(filename)) {
                                    String timetotal = UIUtils.formatTimechange(Integer.parseInt(filename));
                                    holder.audioplay.setVoiceTimeTotal(timetotal);
                                } else {
                                    holder.audioplay.setVoiceTimeTotal("");
                                }
                            }

                            // Videos get a fresh homeDetailVideoAdapter on each such bind; without
                            // videos the single video_player view is hidden instead.
                            if (!UIUtils.isListEmpty(videolist)) {

                                holder.rv_video.setLayoutManager(new LinearLayoutManager(context));

                                homeDetailVideoAdapter myadapter = new homeDetailVideoAdapter(context, videolist, R.layout.home_video_detail);
                                //添加分割线
                                RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine);
                                holder.rv_video.addItemDecoration(divider);
                                holder.rv_video.setAdapter(myadapter);
                            } else {
                                holder.video_player.setVisibility(View.GONE);

                            }


                            //图片展示
                            if (!UIUtils.isListEmpty(imagelist)) {
                                holder.nineGridImageViewTop.setVisibility(View.VISIBLE);
                                holder.nineGridImageViewTop.setImagesData(imagelist);
                            }

                            // One row per document: tapping the row opens BDocViewActivity with
                            // its DOCID and FILENAME, tapping the share area calls shareListerner,
                            // which must be set. finalI freezes the loop index for the click
                            // handlers.
                            if (!UIUtils.isListEmpty(doclist)) {
                                for (int i = 0; i < doclist.size(); i++) {
                                    View addwebLinkView = UIUtils.addItemView(holder.ll_homework_download, R.layout.add_download_item);
                                    TextView tv_title = addwebLinkView.findViewById(R.id.tv_web_link_title);
                                    RelativeLayout layout_web_link = addwebLinkView.findViewById(R.id.layout_web_link);
                                    LinearLayout layout_attach_share = addwebLinkView.findViewById(R.id.layout_attach_share);
                                    tv_title.setText("" + doclist.get(i).getFILENAME());
                                    final int finalI = i;
                                    layout_web_link.setOnClickListener(v -> {
                                        BDocViewActivity.startDocViewActivity(context, "BCEDOC", doclist.get(finalI).getDOCID(), "doc", "TOKEN",
                                                AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, doclist.get(finalI).getFILENAME());
                                    });
                                    layout_attach_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareListerner.setShareListerner(doclist.get(finalI).getFILEPATH(), doclist.get(finalI).getFILENAME());
                                        }
                                    });
                                }
                                holder.tv_hint_dolad.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_hint_dolad.setVisibility(View.GONE);
                                holder.v_line1.setVisibility(View.GONE);
                            }

                        } else {
                            holder.tv_hint_dolad.setVisibility(View.GONE);
                            holder.v_line1.setVisibility(View.GONE);
                        }

                    }


                    //=======================================//
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4);
                    // A new four-column DateTabAdapter is made on every header bind, so the
                    // highlighted date is not carried into a new adapter, while the field day
                    // keeps the last tapped value.
                    holder.rv_tab.setLayoutManager(gridLayoutManager);
                    if (subdata.getDATA() != null) {
                        List<HomeworkSubDetail.DATABean.SUBDATELISTBean> subdatelist = subdata.getDATA().getSUBDATELIST();
                        int allnum = quesBean.getQUES().getALLNUM();
                        DateTabAdapter dateadapter = new DateTabAdapter(UIUtils.getContext(), subdatelist, R.layout.layout_homework_detail_item, allnum);
                        holder.rv_tab.setAdapter(dateadapter);
                        // Marks the tapped date, stores its DAY in day and reports it with the
                        // current tabindex; pigaiListerner must be set before the first tap.
                        dateadapter.SetItemListerner(new DateTabAdapter.ItemLIsterner() {
                            @Override
                            public void setItemListenre(int position) {
                                //调数据
                                dateadapter.setSelectedPosition(position);
                                dateadapter.notifyDataSetChanged();
                                day = subdatelist.get(position).getDAY();
                                pigaiListerner.setPigaiListerner(day, tabindex);
                            }
                        });

                        // With isInit true the lists are reloaded from subdata and the grid starts
                        // on sublist for checkway 0 or uncorlist otherwise. numadapter is made
                        // once and afterwards only fed new lists and context.
                        if (isInit) {

                            //数据传值
                            unsublist = subdata.getDATA().getUNSUBLIST();//未提交人员
                            corlist = subdata.getDATA().getCORLIST();//已批改人员
                            uncorlist = subdata.getDATA().getUNCORLIST();//待批改人员
                            sublist = subdata.getDATA().getSUBLIST();//已提交人员
                            //============
                            GridLayoutManager pigaiLayoutManager = new GridLayoutManager(UIUtils.getContext(), 5);
                            holder.rv_pigai.setLayoutManager(pigaiLayoutManager);
                            if (checkway == 0) {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                }
                                numadapter.setData(sublist);
                            } else {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                }
                                numadapter.setData(uncorlist);
                            }
                            int isview = quesBean.getQUES().getISVIEW();
                            // Gives numadapter the values it needs for its own item taps, as they
                            // stand at this bind, including day, which is null until a date is
                            // tapped.
                            numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid,courseid);
                            holder.rv_pigai.setAdapter(numadapter);


                            //======tab=====
                            if (UIUtils.isListEmpty(tablist)) {
                                tablist = new ArrayList<>();
                            }
                            // Old tabs and listeners are removed before new ones are added;
                            // without clearOnTabSelectedListeners each rebind would leave another
                            // listener reacting to every tap.
                            tablist.clear();
                            holder.layoutTab.clearOnTabSelectedListeners();
                            holder.layoutTab.removeAllTabs();

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);

                            // checkway was just copied from bean CHECKWAY, so this two-tab branch
                            // is the checkway 0 case and the empty hint set just below is hidden
                            // again at once; later tab taps can still show it.
                            if (checkway == 0) {
                                tablist.add("已提交" + sublist.size() + "人");
                                tablist.add("未提交" + unsublist.size() + "人");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);
                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                if (bean.getCHECKWAY() == 0) {
                                    holder.tv_empty.setVisibility(View.GONE);
                                }
                                holder.layoutTab.setVisibility(View.VISIBLE);

                                // These tabs carry only spaces and the TabLayout background is
                                // made transparent; the count labels come from tabadapter in
                                // rv_pigai_tab, and the TabLayout supplies the selection. mutate()
                                // keeps the alpha change off other views that share the same
                                // drawable.
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.getBackground().mutate().setAlpha(0);


                                // Each tap records tabindex, puts the matching list into
                                // numadapter and updates the empty hint for that list.
                                holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int position = tab.getPosition();
                                        if (position == 0) {
                                            tabindex = 0;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(sublist);
                                            setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");

                                            numadapter.notifyDataSetChanged();

                                        } else if (position == 1) {
                                            tabindex = 1;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(unsublist);
                                            setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");

                                            numadapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });

                            } else {
                                // Three tabs for checkway 1 or 2, in the order uncorlist, corlist,
                                // unsublist; these labels have no leading space, unlike the ones
                                // setSigleSubData builds.
                                tablist.add("待批改" + uncorlist.size() + "人");
                                tablist.add("已批改" + corlist.size() + "人");
                                tablist.add("未提交" + unsublist.size() + "人");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");
                                if (bean.getCHECKWAY() == 0) {
                                    holder.tv_empty.setVisibility(View.GONE);
                                }
                                holder.layoutTab.setVisibility(View.VISIBLE);

                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                holder.layoutTab.getBackground().mutate().setAlpha(0);


                                holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int position = tab.getPosition();
                                        if (position == 0) {
                                            // ll_parentss is shown only while the second tab,
                                            // corlist, is selected.
                                            holder.ll_parentss.setVisibility(View.GONE);
                                            tabindex = 0;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(uncorlist);
                                            setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");

                                            numadapter.notifyDataSetChanged();

                                        } else if (position == 1) {
                                            holder.ll_parentss.setVisibility(View.VISIBLE);

                                            tabindex = 1;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), corlist, R.layout.layout_pigai_statistic_item);
                                            }

                                            numadapter.setData(corlist);
                                            setEmptyHint(holder.tv_empty, corlist, "暂无已批改人员~");

                                            numadapter.notifyDataSetChanged();
                                        } else if (position == 2) {
                                            holder.ll_parentss.setVisibility(View.GONE);

                                            tabindex = 2;
                                            if (numadapter == null) {
                                                numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                            }
                                            numadapter.setData(unsublist);
                                            setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");

                                            numadapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            }
                        }
                    }
                    // ISHAND decides whether the student area and the all/my switch are visible;
                    // the check just after can show the switch again.
                    if (bean.getISHAND() == 1) {
                        holder.rl_pigai_root.setVisibility(View.VISIBLE);
                        holder.v_line6.setVisibility(View.VISIBLE);
                        holder.line_11.setVisibility(View.VISIBLE);
                        holder.ll_parent_homework.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_pigai_root.setVisibility(View.GONE);
                        holder.rv_pigai.setVisibility(View.GONE);
                        holder.v_line6.setVisibility(View.GONE);
                        holder.line_11.setVisibility(View.GONE);
                        holder.ll_parent_homework.setVisibility(View.GONE);
                        holder.v_line2.setVisibility(View.GONE);
                    }


                    Log.d("bbb", "onBindViewHolder: isInit" + isInit);
                    // The all/my pair acts as a toggle: the tapped option turns #2196F3, the other
                    // #333333, and homeworkListerner receives "0" or "1".
                    holder.tv_all_homework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeworkListerner.seHomeworkListerner("0");
                            holder.tv_my_homework.setTextColor(Color.parseColor("#333333"));
                            holder.tv_all_homework.setTextColor(Color.parseColor("#2196F3"));
                        }
                    });
                    holder.tv_my_homework.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeworkListerner.seHomeworkListerner("1");
                            holder.tv_my_homework.setTextColor(Color.parseColor("#2196F3"));
                            holder.tv_all_homework.setTextColor(Color.parseColor("#333333"));
                        }
                    });

                    // The switch and its line are hidden only when there is neither hand-in nor
                    // checking; any other combination shows them again.
                    if (bean.getISHAND() == 0 && checkway == 0) {
                        holder.ll_parent_homework.setVisibility(View.GONE);
                        holder.line_my.setVisibility(View.GONE);
                    } else {
                        holder.ll_parent_homework.setVisibility(View.VISIBLE);
                        holder.line_my.setVisibility(View.VISIBLE);
                    }
                    // With ISVIEW not 1 only the my option stays and is aligned left.
                    if (quesBean.getQUES().getISVIEW() == 1) {
                        holder.tv_all_homework.setVisibility(View.VISIBLE);
                        holder.tv_my_homework.setVisibility(View.VISIBLE);

                    } else {
                        holder.tv_all_homework.setVisibility(View.GONE);
                        holder.tv_my_homework.setVisibility(View.VISIBLE);
                        holder.tv_my_homework.setGravity(Gravity.LEFT);
                    }
                } else {
                    // Teacher header: the heading over the answer list is shown only when
                    // homeworklist has entries.
                    if (UIUtils.isListEmpty(homeworklist)) {
                        holder.tv_homework_mingxi.setVisibility(View.GONE);
                    } else {
                        holder.tv_homework_mingxi.setVisibility(View.VISIBLE);
                    }
                    // Captured now, so the export callbacks below send this bind's sublist even if
                    // subdata changes later; it is null when DATA is missing.
                    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublist1 = subdata.getDATA() != null ? subdata.getDATA().getSUBLIST() : null;
                    if (UIUtils.isListEmpty(sublist1)) {
                        holder.ll_complite_info.setVisibility(View.GONE);
                    }
                    Log.d("oooo", "有数据进");
                    holder.tv_work_time.setText("作业预估时长: " + bean.getQUESTIME() + "分钟");

                    holder.tv_yugu_time.setText(bean.getQUESTIME() + "分钟");
                    holder.tv_avg_time.setText(bean.getAVGTIME() + "分钟");

                    // TOPCHILDNAME goes to tv_lenght_name and LASTCHILDNAME to tv_short_name.
                    String top3 = bean.getTOPCHILDNAME();
                    String last3 = bean.getLASTCHILDNAME();
                    holder.tv_short_name.setText(last3);
                    holder.tv_lenght_name.setText(top3);
                    holder.tv_subject.setText(bean.getCOURSENAME() + "#作业");
                    holder.tv_look_subject.setText(bean.getVIEWNUM() + "人查看");//查看作业总人数


                    holder.tv_look_subject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long quesid = bean.getQUESID();
                            NewHomeworkDetailReadActivity.startNewHomeworkDetailReadActivity(context, quesid, "", publishdata, groupnames, groupids);
                        }
                    });
                    // A ParseException from the date check leaves the flag false, which hides
                    // tv_rell.
                    boolean dayDiffFromToday = false;
                    try {
                        dayDiffFromToday = UIUtils.getDayDiffFromToday(bean.getPUBLISHDATE());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (dayDiffFromToday) {
                        // tv_rell appears only when the date check returns true and PUBLISHID
                        // equals the logged-in user's ID as text.
                        if (bean.getPUBLISHID().equals(AppUserCacheInfo.getUserInfo().getID() + "")) {
                            holder.tv_rell.setVisibility(View.VISIBLE);
                            holder.tv_rell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rellDialogListener.setRellListerner(bean.getQUESID() + "");
                                }
                            });
                        } else {
                            holder.tv_rell.setVisibility(View.GONE);
                        }
                    } else {
                        Log.d("mmmmmmmm", "onBind: 不是" + dayDiffFromToday);
                        holder.tv_rell.setVisibility(View.GONE);

                    }


                    if (UIUtils.isCompeDate(bean.getHANDDATE() + " " + bean.getHANDTIME())) {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME())
                                .append("    已截止")
                                .setForegroundColor(Color.parseColor("#ff613e"))
                                .into(holder.tv_date);
                    } else {
                        holder.tv_date.setText("截止日期 " + bean.getHANDDATE() + "  " + bean.getHANDTIME());
                    }

                    int handnum = bean.getHANDNUM();
                    taechernum = handnum;
                    if (handnum == 0) {
                        holder.tv_commit_num.setText("提交次数：需要学生提交一份作业");
                    } else {
                        holder.tv_commit_num.setText("提交次数：需要学生每天提交一份作业");
                    }
                    String clicktype = "";
                    if (bean.getCHECKWAY() == 1) {
                        clicktype = "(教师批改)";
                    } else if (bean.getCHECKWAY() == 2) {
                        clicktype = "(家长批改)";
                    } else {
                        clicktype = "(不需要批改)";
                    }
                    holder.tv_commit_publish_checkway.setText(clicktype);
                    holder.tv_commit_publish.setText("发布人：" + bean.getPUBLISHER());
                    holder.tv_commit_publish_date.setText("发布日期：" + bean.getPUBLISHDATE() + "  " + bean.getPUBLISHTIME());


                    double anscnt = bean.getANSCNT();//计算提交比例
                    NumberFormat numberInstance = NumberFormat.getNumberInstance();
                    numberInstance.setMaximumFractionDigits(1);
                    numberInstance.setRoundingMode(RoundingMode.DOWN);//对应java.math中的ROUND_DOWN
                    String s = numberInstance.format(anscnt * 100);
                    holder.tv_commits_num.setText(s + "%");

                    //手机的宽度
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                    int ScreenWidth = (int) Math.ceil(screenWidth * anscnt);//截取相应的百分比

                    layout.width = ScreenWidth;
                    layout.height = 25;
                    holder.tv_front.setLayoutParams(layout);
                    //======解析文本=====
                    String quesval = quesBean.getQUES().getQUESVAL();
                    if (!TextUtils.isEmpty(quesval)) {
                        //加表情
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(quesval);
                        if (quesval.contains(":") || quesval.contains("[")) {
                            Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                            //匹配表情符
                            Matcher matcher = pattern.matcher(quesval);
                            int textHeight = SoftKeyboardUtil.getFontHeight(holder.tv_homework_content);
                            while (matcher.find()) {
                                //获取匹配到的具体字符
                                String matchStr = matcher.group();
                                //空字符过滤
                                if (TextUtils.isEmpty(matchStr)) {
                                    continue;
                                }

                                Drawable drawable = EmojiDisplay.getDrawable(context,matchStr);
                                //未匹配到表情不处理
                                if (drawable == null) {
                                    continue;
                                }
                                //设置表情大小(尺寸根据文字的字体高度决定)
                                drawable.setBounds(0, 0, textHeight, textHeight);
                                //匹配到的图片字符起始点的位置
                                int start = matcher.start();
                                //匹配到的图片字符的终点位置
                                int end = matcher.end();
                                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        RxTextUtils.getBuilder("")
                                .setBold()
                                .setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("")
                                .append(stringBuilder)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .into(holder.tv_homework_content);
                    } else {
                        holder.tv_homework_content.setVisibility(View.GONE);
                    }


                    holder.tv_homework_content.setTextIsSelectable(true);  //设置长按文字选中
                    holder.tv_homework_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(holder.tv_homework_content.getText().toString());
                            ToastUtils.showShort("已复制成功");
                            return false;
                        }

                    });

                    // The count is read at tap time from whatever subdata holds then, not from the
                    // list at bind time.
                    holder.iv_hint_peo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist = subdata.getDATA().getUNSUBLIST();
                            Toast.makeText(context, "还有" + unsublist.size() + "位学生未提交", Toast.LENGTH_SHORT).show();
                        }
                    });


                    // tv_exported sends "1" and tv_export_corrected "0", both with sublist1 as
                    // captured and banjiName as it stands when tapped.
                    holder.tv_exported.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exportedListerner.setexported("1", sublist1, banjiName);
                        }
                    });
                    holder.tv_export_corrected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exportedListerner.setexported("0", sublist1, banjiName);

                        }
                    });


                    // isAllCorlist picks the notice. True joins uncorlist CHILDNAMEs with ';', so
                    // A, B, C gives "A;B;C", and sends them with classnameselect and the list.
                    // False joins unsublist CHILDIDs and names the same way, so ids 11 and 12 give
                    // "11;12", and sends null for the list.
                    holder.tv_notice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty uncorlist ends the tap with a toast before any callback
                            // runs.
                            if (isAllCorlist) {
                                if (UIUtils.isListEmpty(uncorlist)) {
                                    Toast.makeText(context, "您暂时没有待批改的作业", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list = subdata.getDATA().getUNCORLIST();
                                StringBuilder names = new StringBuilder();
                                int i = 0;
                                for (HomeworkSubDetail.DATABean.UNSUBLISTBean correctBean : list) {
                                    if (i == 0) {
                                        names.append(correctBean.getCHILDNAME());
                                    } else {
                                        names.append(";").append(correctBean.getCHILDNAME());
                                    }
                                    i++;
                                }
                                String stringname = names.toString();
                                noticeListerner.setNoticeListerner(classnameselect, "uncorlist", list, stringname);
                            } else {
                                List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list = subdata.getDATA().getUNSUBLIST();
                                StringBuilder names, ids;
                                names = new StringBuilder();
                                ids = new StringBuilder();
                                int i = 0;
                                for (HomeworkSubDetail.DATABean.UNSUBLISTBean unsubBean : list) {
                                    if (i == 0) {
                                        ids.append(unsubBean.getCHILDID());
                                        names.append(unsubBean.getCHILDNAME());
                                    } else {
                                        ids.append(";").append(unsubBean.getCHILDID());
                                        names.append(";").append(unsubBean.getCHILDNAME());
                                    }
                                    i++;
                                }
                                String stringids = ids.toString();
                                String stringname = names.toString();
                                noticeListerner.setNoticeListerner(stringids, "commit", null, stringname);
                            }

                        }
                    });

                    // Mirrors the parent header's attachment block, including the isInit gate; a
                    // change to one block usually needs the same change in the other.
                    if (isInit) {
                        //附件展示
                        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesfiles = quesBean.getQUESFILES();
                        if (!UIUtils.isListEmpty(quesfiles)) {
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imagelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videolist = new ArrayList<>();
                            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist = new ArrayList<>();


                            //类型 0-图片，1-音频，2-视频，其他为文档
                            for (int i = 0; i < quesfiles.size(); i++) {
                                int type = quesfiles.get(i).getTYPE();
                                NewHomeworkDetailEntity.DATABean.QUESFILESBean quesfilesBean = quesfiles.get(i);

                                NewHomeworkDetailEntity.DATABean.QUESFILESBean newquesfilesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                                if (type == 0) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    imagelist.add(newquesfilesBean);
                                } else if (1 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    voicelist.add(newquesfilesBean);
                                } else if (2 == type) {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setTHUMBNAILPATH(quesfilesBean.getTHUMBNAILPATH());
                                    videolist.add(newquesfilesBean);
                                } else {
                                    newquesfilesBean.setFILEPATH(quesfilesBean.getFILEPATH());
                                    newquesfilesBean.setFILENAME(quesfilesBean.getFILENAME());
                                    newquesfilesBean.setDOCID(quesfilesBean.getDOCID());
                                    doclist.add(newquesfilesBean);
                                }
                            }

                            if (!UIUtils.isListEmpty(voicelist)) {


                                NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanVoice = voicelist.get(0);
                                String filepath = stringDATABeanVoice.getFILEPATH();
                                String filename = stringDATABeanVoice.getFILENAME();
                                holder.audioplay.setVisibility(View.VISIBLE);
                                holder.audioplay.setShowPlay(true);
                                holder.audioplay.initMediaPlayer(context);
                                holder.audioplay.setPlayUrl(filepath);
                                holder.audioplay.HideCloseImg();
                                if (!"0".equals(filename) && !TextUtils.isEmpty(filename)) {
                                    String timetotal = UIUtils.formatTimechange(Integer.parseInt(filename));
                                    holder.audioplay.setVoiceTimeTotal(timetotal);
                                } else {
                                    holder.audioplay.setVoiceTimeTotal("");
                                }
                            }

                            if (!UIUtils.isListEmpty(videolist)) {
                                String firstvideopath = videolist.get(0).getFILEPATH();
                                holder.rv_video.setLayoutManager(new LinearLayoutManager(context));

                                homeDetailVideoAdapter myadapter = new homeDetailVideoAdapter(context, videolist, R.layout.home_video_detail);
                                //添加分割线
                                RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine);
                                holder.rv_video.addItemDecoration(divider);
                                holder.rv_video.setAdapter(myadapter);
                            } else {
                                holder.video_player.setVisibility(View.GONE);

                            }


                            //图片展示
                            if (!UIUtils.isListEmpty(imagelist)) {
                                holder.nineGridImageViewTop.setVisibility(View.VISIBLE);
                                holder.nineGridImageViewTop.setImagesData(imagelist);
                            }

                            if (!UIUtils.isListEmpty(doclist)) {
                                for (int i = 0; i < doclist.size(); i++) {
                                    View addwebLinkView = UIUtils.addItemView(holder.ll_homework_download, R.layout.add_download_item);
                                    TextView tv_title = addwebLinkView.findViewById(R.id.tv_web_link_title);
                                    RelativeLayout layout_web_link = addwebLinkView.findViewById(R.id.layout_web_link);
                                    LinearLayout layout_attach_share = addwebLinkView.findViewById(R.id.layout_attach_share);
                                    tv_title.setText("" + doclist.get(i).getFILENAME());
                                    final int finalI = i;
                                    layout_web_link.setOnClickListener(v -> {
                                        BDocViewActivity.startDocViewActivity(context, "BCEDOC", doclist.get(finalI).getDOCID(), "doc", "TOKEN",
                                                AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, doclist.get(finalI).getFILENAME());
                                    });
                                    layout_attach_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareListerner.setShareListerner(doclist.get(finalI).getFILEPATH(), doclist.get(finalI).getFILENAME());
                                        }
                                    });
                                }
                                holder.tv_hint_dolad.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_hint_dolad.setVisibility(View.GONE);
                                holder.v_line1.setVisibility(View.GONE);
                            }

                        } else {
                            holder.tv_hint_dolad.setVisibility(View.GONE);
                            holder.v_line1.setVisibility(View.GONE);
                        }

                    }


                    GridLayoutManager gridLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4);
                    holder.rv_tab.setLayoutManager(gridLayoutManager);
                    if (subdata.getDATA() != null) {
                        List<HomeworkSubDetail.DATABean.SUBDATELISTBean> subdatelist = subdata.getDATA().getSUBDATELIST();
                        int allnum = quesBean.getQUES().getALLNUM();
                        DateTabAdapter dateadapter = new DateTabAdapter(UIUtils.getContext(), subdatelist, R.layout.layout_homework_detail_item, allnum);
                        holder.rv_tab.setAdapter(dateadapter);
                        dateadapter.SetItemListerner(new DateTabAdapter.ItemLIsterner() {
                            @Override
                            public void setItemListenre(int position) {
                                //调数据
                                dateadapter.setSelectedPosition(position);
                                dateadapter.notifyDataSetChanged();
                                day = subdatelist.get(position).getDAY();
                                pigaiListerner.setPigaiListerner(day, tabindex);
                            }
                        });

                        // Teacher header with isInit true: builds the class tabs, reloads the four
                        // lists, prepares the student grid and rebuilds the student tabs from
                        // scratch.
                        if (isInit) {
                            LinearLayoutManager classlinearLayoutManager = new LinearLayoutManager(context);
                            classlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            holder.rv_tab_class.setLayoutManager(classlinearLayoutManager);
                            if (!UIUtils.isListEmpty(grounpclass)) {
                                // A single class gets no 全部 entry; two or more get one at index 0
                                // unless the first TYPENAME already equals it.
                                if (grounpclass.size() != 1) {
                                    if (grounpclass.get(0).getTYPENAME() == null || !grounpclass.get(0).getTYPENAME().equals("全部")) {
                                        ThemeEntity.LISTBean firstbean = new ThemeEntity.LISTBean();
                                        firstbean.setTOPICID("0");
                                        firstbean.setTYPENAME("全部");
                                        grounpclass.add(0, firstbean);
                                    }
                                }
                                ThemeTabAdapter themetabadapter = new ThemeTabAdapter(context, grounpclass, R.layout.add_theme_tab_item);
                                holder.rv_tab_class.setAdapter(themetabadapter);
                                // classListener runs before classnameselect is updated, so code
                                // reading classnameselect inside that callback still sees the
                                // previous class name.
                                themetabadapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
                                    @Override
                                    public void setItemListenre(int position) {
                                        classListener.setClassChange(grounpclass.get(position).getTOPICID(), position);
                                        classnameselect = grounpclass.get(position).getTYPENAME();
                                    }
                                });

                            }
                            //数据传值
                            unsublist = subdata.getDATA().getUNSUBLIST();//未提交人员
                            sublist = subdata.getDATA().getSUBLIST();//已提交人员
                            corlist = subdata.getDATA().getCORLIST();//已批改人员
                            uncorlist = subdata.getDATA().getUNCORLIST();//待批改人员

                            //============
                            GridLayoutManager pigaiLayoutManager = new GridLayoutManager(UIUtils.getContext(), 5);
                            holder.rv_pigai.setLayoutManager(pigaiLayoutManager);

                            // For checkway 1 or 2 the grid starts on uncorlist, otherwise on
                            // sublist. The adapter is attached and given its context only when
                            // created here; when it already exists, this bind just feeds it the
                            // list.
                            if (checkway == 1 || checkway == 2) {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);

                                } else {
                                    numadapter.setData(uncorlist);
                                }
                                setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");
                            } else {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);
                                } else {
                                    numadapter.setData(sublist);
                                }
                                holder.tv_empty.setVisibility(View.GONE);
                            }


                            // ISHAND 1 shows the class row, student area and tabs and rebuilds the
                            // tabs; any other ISHAND hides them all.
                            if (bean.getISHAND() == 1) {
                                holder.rv_tab_class.setVisibility(View.VISIBLE);
                                holder.rl_pigai_root.setVisibility(View.VISIBLE);
                                holder.layoutTab.setVisibility(View.VISIBLE);
                                holder.v_line6.setVisibility(View.VISIBLE);
                                holder.line_11.setVisibility(View.VISIBLE);
                                holder.line_11.setVisibility(View.VISIBLE);
                                holder.layoutTab.clearOnTabSelectedListeners();
                                holder.layoutTab.removeAllTabs();
                                // checkway 1 or 2 gets three tabs, uncorlist, corlist and
                                // unsublist, with labels that start with a space.
                                if ((bean.getCHECKWAY() == 1 || bean.getCHECKWAY() == 2)) {
                                    //======tab=====
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                    tablist = new ArrayList<>();
                                    tablist.add(" 待批改" + uncorlist.size() + "人");
                                    tablist.add(" 已批改" + corlist.size() + "人");
                                    tablist.add(" 未提交" + unsublist.size() + "人");
                                    if (tabadapter == null) {
                                        tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                    }
                                    holder.rv_pigai_tab.setAdapter(tabadapter);

                                    holder.layoutTab.setVisibility(View.VISIBLE);

                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                 "));
                                    holder.layoutTab.getBackground().mutate().setAlpha(0);
                                    //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                    if (UIUtils.isListEmpty(uncorlist)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                    } else {
                                        // The one-tap action appears only when uncorlist is not
                                        // empty and the user's ID as text equals publishId; that
                                        // case also sets isAllCorlist, so a tap sends the
                                        // uncorlist names.
                                        if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                            holder.tv_notice.setVisibility(View.GONE);
                                        } else {
                                            isAllCorlist = true;
                                            holder.tv_notice.setVisibility(View.VISIBLE);
                                            holder.tv_notice.setText("一键批改学生作业");
                                            holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                        }
                                    }

                                    // First tab: hides tv_export_corrected and ll_complite_info
                                    // and offers the action to the publisher. Second tab: shows
                                    // ll_complite_info, hides tv_notice and tv_exported, and shows
                                    // tv_export_corrected only when corlist has entries. Third
                                    // tab: clears isAllCorlist and shows tv_notice and tv_exported
                                    // with the reminder text only to the publisher.
                                    holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            int position = tab.getPosition();
                                            if (position == 0) {
                                                tabindex = 0;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                                }


                                                numadapter.setData(uncorlist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, uncorlist, "暂无未批改人员~");
                                                //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                                if (UIUtils.isListEmpty(uncorlist)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                        holder.tv_notice.setVisibility(View.GONE);
                                                    } else {
                                                        isAllCorlist = true;
                                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                                        holder.tv_notice.setText("一键批改学生作业");
                                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                                    }
                                                }

                                                // On the first tab tv_exported is hidden only when
                                                // uncorlist is empty; otherwise it keeps whatever
                                                // visibility it had.
                                                holder.tv_export_corrected.setVisibility(View.GONE);
                                                holder.ll_complite_info.setVisibility(View.GONE);

                                            } else if (position == 1) {
                                                int id = AppUserCacheInfo.getUserInfo().getID();
                                                holder.ll_complite_info.setVisibility(View.VISIBLE);
                                                tabindex = 1;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), corlist, R.layout.layout_pigai_statistic_item);
                                                }

                                                numadapter.setData(corlist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, corlist, "暂无已批改人员~");

                                                holder.tv_notice.setVisibility(View.GONE);
                                                holder.tv_exported.setVisibility(View.GONE);
                                                if (!UIUtils.isListEmpty(corlist)) {
                                                    holder.tv_export_corrected.setVisibility(View.VISIBLE);
                                                }


                                            } else if (position == 2) {
                                                holder.tv_export_corrected.setVisibility(View.GONE);
                                                isAllCorlist = false;
                                                tabindex = 2;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    holder.tv_notice.setVisibility(View.VISIBLE);
                                                    holder.tv_exported.setVisibility(View.VISIBLE);
                                                    holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                                    holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                                }
                                                numadapter.setData(unsublist);

                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });
                                } else if (handnum == 1) {
                                    //======tab=====
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                    // Without checking, HANDNUM 1 and every other HANDNUM build
                                    // the same two tabs, sublist and unsublist. The second tab
                                    // offers the reminder action and export only to the publisher.
                                    tablist = new ArrayList<>();
                                    tablist.add("已提交" + sublist.size() + "人");
                                    tablist.add("未提交" + unsublist.size() + "人");

                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    if (tabadapter == null) {
                                        tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                    }
                                    holder.rv_pigai_tab.setAdapter(tabadapter);
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.setVisibility(View.VISIBLE);
                                    holder.layoutTab.getBackground().mutate().setAlpha(0);
                                    holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            if (tab.getPosition() == 0) {
                                                tabindex = 0;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(sublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                                holder.tv_notice.setVisibility(View.GONE);
                                                holder.tv_exported.setVisibility(View.GONE);

                                            } else {
                                                tabindex = 1;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(unsublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");


                                                if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    holder.tv_notice.setVisibility(View.VISIBLE);
                                                    holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                                    holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                                    holder.tv_exported.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });

                                } else {

                                    //======tab=====
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);
                                    tablist = new ArrayList<>();
                                    tablist.add("已提交" + sublist.size() + "人");
                                    tablist.add("未提交" + unsublist.size() + "人");

                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    if (tabadapter == null) {
                                        tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                    }
                                    holder.rv_pigai_tab.setAdapter(tabadapter);
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.addTab(holder.layoutTab.newTab().setText("                "));
                                    holder.layoutTab.setVisibility(View.VISIBLE);
                                    holder.layoutTab.getBackground().mutate().setAlpha(0);
                                    holder.layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            if (tab.getPosition() == 0) {
                                                tabindex = 0;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(sublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                                holder.tv_notice.setVisibility(View.GONE);
                                                holder.tv_exported.setVisibility(View.GONE);

                                            } else {
                                                tabindex = 1;
                                                if (numadapter == null) {
                                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                                }
                                                numadapter.setData(unsublist);
                                                numadapter.notifyDataSetChanged();
                                                setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");

                                                if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                                    holder.tv_notice.setVisibility(View.GONE);
                                                    holder.tv_exported.setVisibility(View.GONE);
                                                } else {
                                                    holder.tv_notice.setVisibility(View.VISIBLE);
                                                    holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                                    holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                                    holder.tv_exported.setVisibility(View.VISIBLE);

                                                }
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {

                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {

                                        }
                                    });
                                }
                            } else {
                                holder.layoutTab.setVisibility(View.GONE);
                                holder.rl_pigai_root.setVisibility(View.GONE);
                                holder.rv_tab_class.setVisibility(View.GONE);
                                holder.v_line6.setVisibility(View.GONE);
                                holder.line_11.setVisibility(View.GONE);
                            }
                        } else {
                            // isInit false: select() fires onTabSelected only when the saved tab
                            // differs from the current one, and a repeat selection goes to the
                            // empty onTabReselected, so the list, hint and buttons for tabindex
                            // are applied again by hand below. A holder without tabs yields null
                            // and nothing is selected.
                            TabLayout.Tab savedTab = holder.layoutTab.getTabAt(tabindex);
                            if (savedTab != null) {
                                savedTab.select();
                            }

                            // Same starting list as the isInit path; the adapter is attached to
                            // rv_pigai only when it is created here.
                            if (checkway == 1 || checkway == 2) {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);
                                } else {
                                    numadapter.setData(uncorlist);
                                }
                                setEmptyHint(holder.tv_empty, uncorlist, "暂无待批改人员~");
                            } else {
                                if (numadapter == null) {
                                    numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    holder.rv_pigai.setAdapter(numadapter);
                                    int isview = quesBean.getQUES().getISVIEW();

                                    numadapter.setData(day, checkway, publishdata, publishId, childId, course, isview + "", teacher, teacherId, quesid, courseid);
                                } else {
                                    numadapter.setData(sublist);
                                }
                                holder.tv_empty.setVisibility(View.GONE);
                            }
                            //判断教师批改还是家长批改
                            if ((bean.getCHECKWAY() == 1 || bean.getCHECKWAY() == 2)) {
                                //======tab=====
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                if (UIUtils.isListEmpty(uncorlist)) {
                                    holder.tv_notice.setVisibility(View.GONE);
                                } else {
                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                    } else {
                                        isAllCorlist = true;
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键批改学生作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                    }
                                }
                                // tabindex 0, 1 and 2 repeat the tab listener's rules for the
                                // uncorlist, corlist and unsublist tabs, so the screen matches
                                // what a tap on that tab would have produced.
                                if (tabindex == 0) {
                                    tabindex = 0;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), uncorlist, R.layout.layout_pigai_statistic_item);
                                    }

                                    numadapter.setData(uncorlist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, uncorlist, "暂无未批改人员~");
                                    //如果当前为待批改  判断是不是发布人   是发布人  显示一键批改   否则隐藏
                                    if (UIUtils.isListEmpty(uncorlist)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                            holder.tv_notice.setVisibility(View.GONE);
                                        } else {
                                            isAllCorlist = true;
                                            holder.tv_notice.setVisibility(View.VISIBLE);
                                            holder.tv_notice.setText("一键批改学生作业");
                                            holder.tv_notice.setBackgroundResource(R.drawable.bg_style_bluss);
                                        }
                                    }

                                    holder.tv_export_corrected.setVisibility(View.GONE);
                                    holder.ll_complite_info.setVisibility(View.GONE);

                                } else if (tabindex == 1) {

                                    holder.ll_complite_info.setVisibility(View.VISIBLE);
                                    tabindex = 1;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), corlist, R.layout.layout_pigai_statistic_item);
                                    }

                                    numadapter.setData(corlist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, corlist, "暂无已批改人员~");

                                    holder.tv_notice.setVisibility(View.GONE);
                                    holder.tv_exported.setVisibility(View.GONE);
                                    if (!UIUtils.isListEmpty(corlist)) {
                                        holder.tv_export_corrected.setVisibility(View.VISIBLE);
                                    }

                                } else if (tabindex == 2) {

                                    holder.tv_export_corrected.setVisibility(View.GONE);
                                    isAllCorlist = false;
                                    tabindex = 2;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_exported.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                    }
                                    numadapter.setData(unsublist);

                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");
                                }
                            } else if (handnum == 1) {
                                //======tab=====
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                holder.rv_pigai_tab.setLayoutManager(linearLayoutManager);

                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                if (tabindex == 0) {
                                    tabindex = 0;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(sublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    holder.tv_notice.setVisibility(View.GONE);
                                    holder.tv_exported.setVisibility(View.GONE);

                                } else {
                                    // Any tabindex other than 0 is treated as the unsublist tab
                                    // and stored as 1, so a value of 2 left from a three-tab
                                    // layout becomes 1 here.
                                    tabindex = 1;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(unsublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");


                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                        holder.tv_exported.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {

                                setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                if (tabadapter == null) {
                                    tabadapter = new TabAdapter(context, tablist, R.layout.layout_class_tab_item);
                                }
                                holder.rv_pigai_tab.setAdapter(tabadapter);

                                if (tabindex == 0) {
                                    tabindex = 0;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), sublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(sublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, sublist, "暂无已提交人员~");
                                    holder.tv_notice.setVisibility(View.GONE);
                                    holder.tv_exported.setVisibility(View.GONE);

                                } else {
                                    tabindex = 1;
                                    if (numadapter == null) {
                                        numadapter = new PigaiNumAdapter(UIUtils.getContext(), unsublist, R.layout.layout_pigai_statistic_item);
                                    }
                                    numadapter.setData(unsublist);
                                    numadapter.notifyDataSetChanged();
                                    setEmptyHint(holder.tv_empty, unsublist, "暂无未提交人员~");


                                    if (AppUserCacheInfo.getUserInfo().getID() + "" == null || !(AppUserCacheInfo.getUserInfo().getID() + "").equals(publishId)) {
                                        holder.tv_notice.setVisibility(View.GONE);
                                        holder.tv_exported.setVisibility(View.GONE);
                                    } else {
                                        holder.tv_notice.setVisibility(View.VISIBLE);
                                        holder.tv_notice.setText("一键提醒未提交的学生提交作业");
                                        holder.tv_notice.setBackgroundResource(R.drawable.bg_style_oranges);
                                        holder.tv_exported.setVisibility(View.VISIBLE);

                                    }
                                }
                            }

                        }
                    } else {

                        // Without DATA the class row and two separator lines are hidden; the
                        // student area keeps whatever it showed before.
                        holder.v_line1.setVisibility(View.GONE);
                        holder.v_line2.setVisibility(View.GONE);
                        holder.rv_tab_class.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Item branch. One Gson is created per bind and reused for all JSON fields of this
            // answer.
            Gson gson = new Gson();
            // Position 3, with one header row, reads homeworklist index 2.
            int dataPosition = position - headCount;
            // With an empty homeworklist the item views are left as they are.
            if (!UIUtils.isListEmpty(homeworklist)) {
                HomeDetailEntity.LISTBean dataEntity = homeworklist.get(dataPosition);
                // These two tags are overwritten near the end of this bind, where the position
                // stored is the adapter position instead of dataPosition.
                holder.layoutComment.setTag(dataEntity);
                holder.layoutComment.setTag(R.id.list_position, dataPosition);

                // 加载用户头像
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), dataEntity.getCHILDICON(), R.mipmap.head_default_solid, holder.ivUserHead);
                holder.ivUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                //======解析文本=====
                String quesval2 = dataEntity.getANSVAL();
                // The answer text gets the same emoji spans as the header text, sized to
                // tvContent's font height.
                if (!TextUtils.isEmpty(quesval2)) {
                    //加表情
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(quesval2);
                    if (quesval2.contains(":") || quesval2.contains("[")) {
                        Pattern pattern = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");
                        //匹配表情符
                        Matcher matcher = pattern.matcher(quesval2);
                        int textHeight = SoftKeyboardUtil.getFontHeight(holder.tvContent);
                        while (matcher.find()) {
                            //获取匹配到的具体字符
                            String matchStr = matcher.group();
                            //空字符过滤
                            if (TextUtils.isEmpty(matchStr)) {
                                continue;
                            }

                            Drawable drawable =EmojiDisplay.getDrawable(context,matchStr);
                            //未匹配到表情不处理
                            if (drawable == null) {
                                continue;
                            }
                            //设置表情大小(尺寸根据文字的字体高度决定)
                            drawable.setBounds(0, 0, textHeight, textHeight);
                            //匹配到的图片字符起始点的位置
                            int start = matcher.start();
                            //匹配到的图片字符的终点位置
                            int end = matcher.end();
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    RxTextUtils.getBuilder("")
                            .setBold()
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .append("")
                            .append(stringBuilder)
                            .setForegroundColor(Color.parseColor("#333333"))
                            .into(holder.tvContent);
                } else {
                    // Empty or null text is still set, so a recycled holder does not keep the
                    // previous answer's text.
                    holder.tvContent.setText(quesval2);
                }


                holder.tvContent.setTextIsSelectable(true);  //设置长按文字选中
                holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(holder.tvContent.getText().toString());
                        ToastUtils.showShort("已复制成功");
                        return false;
                    }

                });

                // getLineCount is meaningful only after layout, so the check is posted; more than
                // five lines shows tv_hint. A seven-line answer shows it, a five-line one hides
                // it.
                holder.tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        final int count = holder.tvContent.getLineCount();
                        if (count > 5) {
                            holder.tv_hint.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_hint.setVisibility(View.GONE);
                        }
                    }
                });
                holder.tv_community_name.setText(dataEntity.getCHILDNAME());
                holder.tv_commite_time.setText(dataEntity.getSUBMITDATE() + " " + dataEntity.getSUBMITTIME());
                // ISUP 1 marks the like icon selected; UPCOUNT fills the count.
                holder.ivLikeState.setSelected(dataEntity.getISUP() == 1);
                holder.tvLikeCount.setText(String.valueOf(dataEntity.getUPCOUNT()));
                // When comments are off, the comment area and the info row are hidden for this
                // answer.
                if (iscomments != 1) {
                    holder.layoutCommentInfo.setVisibility(View.GONE);
                    holder.ll_info.setVisibility(View.GONE);
                }
                //0未批改1已批改
                int correctstatus = dataEntity.getCORRECTSTATUS();
                // Grade icon: corrected answers show iv_level and uncorrected ones hide it, unless
                // overridden below. A parent on checkway 1 sees it when ISVISIBLE is 1 or when
                // PARENTID equals the user's ID; a parent on checkway 2 sees it only when isViews
                // is 1; other login types keep it for corrected answers.
                holder.iv_level.setVisibility(View.GONE);
                if (correctstatus == 1) {
                    holder.iv_level.setVisibility(View.VISIBLE);
                }
                // checkway 0 clears the status badge text; any other checkway shows a corrected
                // badge on blue or a pending badge on gray.
                if (checkway == 0) {
                    holder.tv_dai_pigai.setText("");
                } else {
                    if (correctstatus == 1) {
                        if (checkway == 1) {
                            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                                if (isViews == 1) {
                                    holder.iv_level.setVisibility(View.GONE);

                                    if (dataEntity.getISVISIBLE() == 1) {
                                        holder.iv_level.setVisibility(View.VISIBLE);

                                    } else {
                                        holder.iv_level.setVisibility(View.GONE);

                                    }

                                } else {
                                    if (dataEntity.getISVISIBLE() == 1) {
                                        holder.iv_level.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.iv_level.setVisibility(View.GONE);
                                    }
                                }
                                if (dataEntity.getPARENTID() == AppUserCacheInfo.getUserInfo().getID()) {
                                    holder.iv_level.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (checkway == 2) {
                            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                                if (isViews == 1) {
                                    holder.iv_level.setVisibility(View.VISIBLE);
                                } else {
                                    holder.iv_level.setVisibility(View.GONE);
                                }

                            }
                        }
                        holder.tv_dai_pigai.setText("已批改");
                        holder.tv_dai_pigai.setTextColor(Color.WHITE);
                        holder.tv_dai_pigai.setBackgroundResource(R.drawable.blue_radio_text_style);
                    } else {
                        holder.tv_dai_pigai.setText("待批改");
                        holder.tv_dai_pigai.setTextColor(Color.WHITE);
                        holder.tv_dai_pigai.setBackgroundResource(R.drawable.gray_style_background);
                        holder.iv_level.setVisibility(View.GONE);
                    }
                }

                // AGENCIES 1 to 5 choose the grade image; other values load no image here.
                int agencies = dataEntity.getAGENCIES();
                if (agencies == 1) {
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                } else if (agencies == 2) {
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                } else if (agencies == 3) {
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                } else if (agencies == 4) {
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                } else if (agencies == 5) {
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                }

                // 处理附件
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imageUrls = new ArrayList<>();
                if (!UIUtils.isListEmpty(imageUrls)) {
                    imageUrls.clear();
                }

                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist = new ArrayList<>();
                if (!UIUtils.isListEmpty(voicelist)) {
                    voicelist.clear();
                }
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videoList = new ArrayList<>();
                if (!UIUtils.isListEmpty(videoList)) {
                    videoList.clear();
                }
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist = new ArrayList<>();
                if (!UIUtils.isListEmpty(doclist)) {
                    doclist.clear();
                }

                // ANSFILELIST is JSON array text; each element is read as a QUESFILESBean and
                // sorted by TYPE like the header attachments. Text that does not parse as a JSON
                // array makes the parse or getAsJsonArray throw.
                String ansfilelist = dataEntity.getANSFILELIST();
                if (!TextUtils.isEmpty(ansfilelist)) {

                    JsonParser parser = new JsonParser();
                    JsonArray Jsonfilearray = parser.parse(ansfilelist).getAsJsonArray();

                    for (JsonElement filelist : Jsonfilearray) {
                        NewHomeworkDetailEntity.DATABean.QUESFILESBean quesfilesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                        NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABean = gson.fromJson(filelist, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                        int type = stringDATABean.getTYPE();
                        if (type == 0) {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            imageUrls.add(quesfilesBean);
                        } else if (1 == type) {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            quesfilesBean.setFILENAME(stringDATABean.getFILENAME());
                            voicelist.add(quesfilesBean);
                        } else if (2 == type) {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            quesfilesBean.setTHUMBNAILPATH(stringDATABean.getTHUMBNAILPATH());
                            videoList.add(quesfilesBean);
                        } else {
                            quesfilesBean.setFILEPATH(stringDATABean.getFILEPATH());
                            quesfilesBean.setFILENAME(stringDATABean.getFILENAME());
                            doclist.add(quesfilesBean);
                        }
                    }
                }
                //加载视频
                if (!UIUtils.isListEmpty(videoList)) {
                    // With videos the image grid is hidden; more than one video uses a
                    // three-column grid with a spacing decoration, a single video a linear list.
                    holder.nineGridImageView.setVisibility(View.GONE);
                    holder.rv_bottom_video.setVisibility(View.VISIBLE);
                    if (videoList.size() > 1) {
                        holder.rv_bottom_video.setLayoutManager(new GridLayoutManager(context, 3));
                        // 添加分割线
                        holder.rv_bottom_video.addItemDecoration(new GridSpaceItemDecoration(3, 3, 10));
                    } else {
                        holder.rv_bottom_video.setLayoutManager(new CustomLinearLayoutManager(context));
                    }

                    homeBottomDetailVideoAdapter myadapter = new homeBottomDetailVideoAdapter(context, videoList, R.layout.home_video_bottom_detail);
                    myadapter.setHasStableIds(true);
                    holder.rv_bottom_video.setAdapter(myadapter);
                    myadapter.setHomeVideoListerner(new homeBottomDetailVideoAdapter.OnItemListerner() {
                        @Override
                        public void setOnHomeVideoListerner(String type, int position, String path) {
                            // screenpalylistener is told first, then the full-screen player opens;
                            // its share button builds a ShareDialog whose content names the user's
                            // unit and whose icon is the video path.
                            screenpalylistener.setCircleScreenPalyListener(true);
                            AppVideoPlayer.startFullScreenPlayVideo(context, path, false, new AppVideoPlayer.OnClickShareListener() {
                                @Override
                                public void onClickShare() {
                                    ShareDialog shareDialog = new ShareDialog(context);
                                    String shareContent = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看视频，赶紧下载注册进来观看";
                                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(shareContent).setIcon(path).setLink("http://download.example/app/index.html");
                                    shareDialog.show();
                                }
                            }, "");

                        }
                    });
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanvideo = videoList.get(0);
                } else {
                    holder.nineGridImageView.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    holder.rv_bottom_video.setVisibility(View.GONE);
                    holder.palyView.setVisibility(View.GONE);
                }
                // 加载图片

                if (!UIUtils.isListEmpty(imageUrls)) {

                    // This block runs after the video block, so an answer with both images and
                    // videos ends with the image grid visible again.
                    holder.nineGridImageView.setVisibility(View.VISIBLE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    holder.palyView.setVisibility(View.GONE);
                    holder.nineGridImageView.setImagesData(imageUrls);
                } else {
                    holder.nineGridImageView.setVisibility(View.GONE);
                }

                // btDownload appears when the answer has images or videos and downloads both kinds
                // together; voice and document files are not included.
                if (holder.btDownload != null) {
                    if (UIUtils.isListEmpty(imageUrls) && UIUtils.isListEmpty(videoList)) {
                        holder.btDownload.setVisibility(View.GONE);
                    } else {
                        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> finalUrls = new ArrayList<>();
                        finalUrls.addAll(imageUrls);
                        finalUrls.addAll(videoList);
                        holder.btDownload.setVisibility(View.VISIBLE);
                        holder.btDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadFiles(finalUrls);
                            }
                        });
                    }
                }

                // 加载语音
                if (!UIUtils.isListEmpty(voicelist)) {
                    // Only the first voice file is shown; its FILENAME is read as a length, and a
                    // tap hands its FILEPATH to circleVoiceListener, which must be set.
                    holder.ll_voice.setVisibility(View.VISIBLE);
                    String filename = voicelist.get(0).getFILENAME();
                    if (!"0".equals(filename) && !TextUtils.isEmpty(filename)) {
                        holder.tv_time.setVisibility(View.VISIBLE);
                        String timetotal = UIUtils.formatTimechange(Integer.parseInt(filename));
                        holder.tv_time.setText(timetotal + "'");
                    } else {
                        holder.tv_time.setVisibility(View.GONE);
                    }
                    holder.ll_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewHomeworkDetailEntity.DATABean.QUESFILESBean stringDATABeanvoice = voicelist.get(0);
                            String filepath = stringDATABeanvoice.getFILEPATH();
                            circleVoiceListener.setCircleVoicePlayDialog(filepath);
                        }
                    });
                } else {
                    holder.ll_voice.setVisibility(View.GONE);
                }

                // 设置赞 跟 评论
                KLog.i("up_list:" + dataEntity.getUPLIST());
                KLog.i("comment_list:" + dataEntity.getCOMMENTLIST());
                // UPLIST and COMMENTLIST are JSON array texts parsed element by element into
                // entities; empty text leaves the list empty.
                List<ClassCircleEntity.ThumbUpEntity> likeUserList = new ArrayList<>();
                String uplistJson = dataEntity.getUPLIST();
                if (!TextUtils.isEmpty(uplistJson)) {
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(uplistJson).getAsJsonArray();
                    for (JsonElement siupuser : array) {
                        ClassCircleEntity.ThumbUpEntity userEntity = gson.fromJson(siupuser, ClassCircleEntity.ThumbUpEntity.class);
                        likeUserList.add(userEntity);
                    }
                }
                if (UIUtils.isListEmpty(likeUserList)) {
                    likeUserList = new ArrayList<>();
                }

                List<ClassCircleEntity.CommentEntity> commentList = new ArrayList<>();
                String commentListJson = dataEntity.getCOMMENTLIST();
                if (!TextUtils.isEmpty(commentListJson)) {
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(commentListJson).getAsJsonArray();
                    for (JsonElement comment : array) {
                        ClassCircleEntity.CommentEntity commentEntity = gson.fromJson(comment, ClassCircleEntity.CommentEntity.class);
                        commentList.add(commentEntity);
                    }
                }
                if (UIUtils.isListEmpty(commentList)) {
                    commentList = new ArrayList<>();
                }

                // With neither likes nor comments the whole comment block is hidden.
                if (UIUtils.isListEmpty(likeUserList) && UIUtils.isListEmpty(commentList)) {
                    holder.layoutCommentInfo.setVisibility(View.GONE);
                } else {
                    holder.layoutCommentInfo.setVisibility(View.VISIBLE);
                    if (!UIUtils.isListEmpty(likeUserList)) {
                        holder.tvLikeUsers.setVisibility(View.VISIBLE);
                        // The like line starts with a 15 dp icon drawn over the placeholder text
                        // "icon", followed by the usernames joined with commas, so two likers show
                        // as the icon then "Ann,Bo".
                        Drawable likeDrawable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.ic_voteup);
                        likeDrawable.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                        ImageSpan imageSpan = new ImageSpan(likeDrawable);
                        SpannableString ss = new SpannableString("icon");
                        ss.setSpan(imageSpan, 0, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvLikeUsers.setText(ss);
                        StringBuilder build = new StringBuilder();
                        int likeSize = likeUserList.size();
                        for (int i = 0; i < likeSize; i++) {
                            if (i == 0) {
                                build.append(likeUserList.get(i).getUsername());
                            } else {
                                build.append(",");
                                build.append(likeUserList.get(i).getUsername());
                            }
                        }
                        holder.tvLikeUsers.append(build.toString());
                    } else {
                        holder.tvLikeUsers.setVisibility(View.GONE);
                    }

                    // position here is the adapter position, so onDeleteComment receives an index
                    // that counts the header row.
                    addCommentList(holder, position, dataEntity, commentList);
                    // The separator between likes and comments shows only when both raw JSON texts
                    // are non-empty.
                    if (!TextUtils.isEmpty(dataEntity.getUPLIST()) && !TextUtils.isEmpty(dataEntity.getCOMMENTLIST())) {
                        holder.ivLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivLine.setVisibility(View.GONE);
                    }
                }

                // Final tags read by the shared click listener: the entity on each view and the
                // adapter position under R.id.list_position. The avatar uses R.id.data_position,
                // which the listener checks first. btoom_item's position sits under its own key,
                // which the listener does not read.
                holder.layoutLike.setTag(dataEntity);
                holder.layoutLike.setTag(R.id.list_position, position);
                holder.layoutComment.setTag(dataEntity);
                holder.layoutComment.setTag(R.id.list_position, position);
                holder.ivUserHead.setTag(R.id.data_position, dataEntity);
                holder.layoutWebLink.setTag(dataEntity);
                // courseid and course are written onto the list entity itself, so the correction
                // screens opened from it receive them.
                dataEntity.setCourseid(courseid);
                dataEntity.setCourse(course);
                holder.btoom_item.setTag(dataEntity);
                holder.btoom_item.setTag(R.id.btoom_item, position);
            }
        }
    }


    /**
     * With a non-empty payload and test set, only the three time texts are refreshed; those views
     * are looked up only in the header holder. Any other call runs the full bind.
     */
    @Override
    public void onBindViewHolder(HomeworkDetailViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() < 1 || test == null){
            onBindViewHolder(holder,position);
        }else {
            holder.tv_yugu_time_p.setText(String.valueOf(test.getQUESTIME()) + "分钟");
            holder.tv_yugu_time_c.setText(String.valueOf(test.getAVGTIME()) + "分钟");
            holder.tv_yugu_time_w.setText(String.valueOf(test.getUSERTIME())  + "分钟");
        }

    }

    /**
     * Rebuilds the comment rows of one answer. A comment whose content contains "playUrl" becomes
     * a voice row parsed from VoiceInfoEntity JSON; any other becomes a selectable TextView with
     * the name colored. Comments by the current user get a delete tap that reports the entity, the
     * comment id and Pos.
     */
    private void addCommentList(HomeworkDetailViewHolder holder ,int Pos,
                                HomeDetailEntity.LISTBean listBean,
                                List<ClassCircleEntity.CommentEntity> itemList) {

        // No comments: the content container is hidden and the method ends before touching its
        // children.
        if (itemList == null || itemList.isEmpty()) {
            holder.layoutCommentContent.setVisibility(View.GONE);
            return;
        }

        Context context = holder.itemView.getContext();

        //取到评论父容器布局
        holder.layoutCommentContent.setVisibility(View.VISIBLE);

        //先清空之前内容（防止刷新时 内容重叠）
        if (holder.layoutCommentContent.getChildCount() > 0) {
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
            // For a comment by Ann saying hello, commentStr becomes "Ann: hello" and nickName
            // "Ann: ", so setCommentContent colors exactly the name, colon and space.
            String commentStr;
            String nickName=itemsListBean.getUsername();
            commentStr=nickName + ": " + itemsListBean.getContent();
            nickName=nickName + ": ";

            setCommentContent(context, textView, commentStr, nickName);// 设置 nickName 的颜色
            itemsListBean.getTYPE();
            // Any content containing the text playUrl is treated as a voice comment and must parse
            // as VoiceInfoEntity JSON.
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
                // msglength "0" or empty hides the duration; any other text is parsed as a number.
                if ("0".equals(msglength) || TextUtils.isEmpty(msglength)) {
                    tv_time.setVisibility(View.GONE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    // msglength "65" is passed as 65 to formatTimechange and shown with a trailing
                    // apostrophe.
                    tv_time.setText(UIUtils.formatTimechange(Integer.parseInt(msglength)) + "'");
                }
                iv_plays.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        circleVoiceListener.setCircleVoicePlayDialog(playUrl);
                    }
                });
                // Voice comments take their delete tap on ll_delete; text comments take it on the
                // text view further down.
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
                // Text comments can be selected and copied on long-press; returning false keeps
                // the default selection behaviour running.
                textView.setTextIsSelectable(true);
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager)
                                textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        String s = textView.getText().toString();
                        // split with limit 2 cuts only at the first colon: "Ann: see: here"
                        // becomes "see: here". A name that itself contains a colon would be cut
                        // inside the name.
                        if (s.contains(":")) {
                            // copy only the comment text after the "name:" prefix
                            String[] arr = s.split(":", 2);
                            clipboard.setText(arr[1].trim());
                        } else {
                            clipboard.setText(s);
                        }
                        ToastUtils.showShort("已复制成功");
                        return false;
                    }
                });
            }



            //设置删除监听
            if (itemsListBean.getUserid() == userId) {
                // The comment's userid is compared with AppUserCacheInfo.getUserId(), so only the
                // current user's own comments become deletable by tap.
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
     * Colors every occurrence of nickName with colorPrimary (the 1.0 RelativeSizeSpan keeps the
     * size) and turns emoji tokens into images. For "Ann: hi [smile]" the name span covers 0 to 5
     * and the image span 8 to 15. Empty content falls back to the view's current text; an empty
     * nickName leaves plain text without emoji spans.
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
        while(first>=0){
            end = first + nameLength;
            builder.setSpan(new RelativeSizeSpan(1.0f), first, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), first, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at end, so occurrences are colored one after another without
            // overlapping.
            first=content.indexOf(nickName, end);
        }

        //设置表情
        if (content.contains(":") || content.contains("[")) {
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
                    continue;
                }

                drawable.setBounds(0, 0,fontHeight, fontHeight);
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv_comment_content.setText(builder);
    }


    /**
     * One header row plus the answers: four entries in quesBean's LIST give five rows, and no
     * quesBean gives one.
     */
    @Override
    public int getItemCount() {
        return getMainBodySize() + headCount;
    }

    @Override
    public int getItemViewType(int position) {
        if(isHead(position)){
            return HEAD_ITEM;
        }
        return MAIN_ITEM;
    }

    /**
     * Counts quesBean's LIST directly, the same list homeworklist points at after setDataList.
     */
    private int getMainBodySize() {
        if(quesBean==null){
            return 0;
        }
        List<HomeDetailEntity.LISTBean> items = quesBean.getLIST();
        if (UIUtils.isListEmpty(items))
            return 0;

        return items.size();
    }

    /**
     * headCount 0 would make every position an item; with 1 only position 0 is the header.
     */
    private boolean isHead(int position) {
        return headCount != 0 && (position < headCount);
    }

    public void setPresenter(NewHomeworkDetailPresenter presenter) {
        this.presenter = presenter;
    }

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

    public void setcircleVoiceListener(CircleVoicePlayDialogListener circleVoiceListener) {
        this.circleVoiceListener = circleVoiceListener;
    }

    public void setRellBackListener(RellDialogListener rellDialogListener) {
        this.rellDialogListener = rellDialogListener;
    }

    public void setScreenPalyListener(CircleScreenPalyListener screenpalylistener) {
        this.screenpalylistener = screenpalylistener;
    }

    /**
     * Shows the given text only when ishands is 1 and the list is empty; a non-empty list or any
     * other ishands hides the view. ishands comes from the last header bind.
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

    public void setShareListerner(ShareListerner shareListerner) {
        this.shareListerner = shareListerner;
    }

    public void SetClassChangeListerner(ClassListener classListener) {
        this.classListener = classListener;
    }

    public void OnexportedListerner(exportedListerner exportedListerner) {
        this.exportedListerner = exportedListerner;
    }

    /**
     * Checks external storage, then asks for the read and write storage permissions. On grant,
     * each non-empty FILEPATH starts a download in APP_DOWNLOAD_DIR_PATH with the shared observer;
     * entries with empty paths are skipped. On denial nothing happens.
     */
    public void  downloadFiles(final List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> downList){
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
                    if(TextUtils.isEmpty(filePath)){
                        continue;
                    }
                    // The full path is also the first argument handed to the download call.
                    String fileName = filePath;

                    DownloadManager.getInstance().download(fileName, AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                            null, observer);
                }
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        };
        PermissionHelper.checkPermissions(context, permissionListener,
                "下载app，我们需要使用存储权限", "没有存储权限, 您需要去设置中开启使用存储的权限.",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public void setOnHandleClassCircleListener(OnHandleClassCircleListener onHandleClassCircleListener) {
        this.onHandleClassCircleListener = onHandleClassCircleListener;
    }

    /**
     * Looks up only the views of its own type; the fields of the other type stay null, so header
     * code must not touch item views and item code must not touch header views.
     */
    public static final class HomeworkDetailViewHolder extends RecyclerView.ViewHolder {
        public HomeworkDetailViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            if (type == HEAD_ITEM) {
                rv_tab = itemView.findViewById(R.id.rv_tab);
                layoutTab = itemView.findViewById(R.id.layout_tab);
                rl_pigai_root = itemView.findViewById(R.id.rl_pigai_root);
                rv_pigai = itemView.findViewById(R.id.rv_pigai);
                tv_homework_content = itemView.findViewById(R.id.tv_homework_content);
                tv_hint_dolad = itemView.findViewById(R.id.tv_hint_dolad);
                ll_homework_img = itemView.findViewById(R.id.ll_homework_img);
                rv_img = itemView.findViewById(R.id.rv_img);
                audioplay = itemView.findViewById(R.id.audioplay);
                video_player = itemView.findViewById(R.id.video_player);
                rv_video = itemView.findViewById(R.id.rv_video);
                iv_hint_peo = itemView.findViewById(R.id.iv_hint_peo);
                tv_yugu_time = itemView.findViewById(R.id.tv_yugu_time);
                tv_avg_time = itemView.findViewById(R.id.tv_avg_time);
                tv_short_name = itemView.findViewById(R.id.tv_short_name);
                tv_lenght_name = itemView.findViewById(R.id.tv_lenght_name);
                iv_crhead_one = itemView.findViewById(R.id.iv_crhead_one);
                iv_crhead_two = itemView.findViewById(R.id.iv_crhead_two);
                tv_yugu_time_p = itemView.findViewById(R.id.tv_yugu_time_p);
                tv_yugu_time_c = itemView.findViewById(R.id.tv_yugu_time_c);
                tv_yugu_time_w = itemView.findViewById(R.id.tv_yugu_time_w);
                rv_corrected_stu = itemView.findViewById(R.id.rv_corrected_stu);
                ll_homework_download = itemView.findViewById(R.id.ll_homework_download);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_commit_num = itemView.findViewById(R.id.tv_commit_num);
                tv_commit_publish = itemView.findViewById(R.id.tv_commit_publish);
                tv_commit_publish_checkway = itemView.findViewById(R.id.tv_commit_publish_checkway);
                tv_commit_publish_date = itemView.findViewById(R.id.tv_commit_publish_date);
                tv_work_time = itemView.findViewById(R.id.tv_work_time);
                rl_publish_date = itemView.findViewById(R.id.rl_publish_date);
                tv_subject = itemView.findViewById(R.id.tv_subject);
                tv_look_subject = itemView.findViewById(R.id.tv_look_subject);
                tv_front = itemView.findViewById(R.id.tv_front);
                tv_commits_num = itemView.findViewById(R.id.tv_commits_num);
                tv_notice = itemView.findViewById(R.id.tv_notice);
                tv_exported = itemView.findViewById(R.id.tv_exported);
                tv_export_corrected = itemView.findViewById(R.id.tv_export_corrected);
                rl_commits = itemView.findViewById(R.id.rl_commits);
                tv_homework_mingxi = itemView.findViewById(R.id.tv_homework_mingxi);
                rl_root_time = itemView.findViewById(R.id.rl_root_time);
                rl_commit_num = itemView.findViewById(R.id.rl_commit_num);
                v_line2 = itemView.findViewById(R.id.v_line2);
                v_line1 = itemView.findViewById(R.id.v_line1);
                v_line3 = itemView.findViewById(R.id.v_line3);
                v_line4 = itemView.findViewById(R.id.v_line4);
                v_line5 = itemView.findViewById(R.id.v_line5);
                v_line6 = itemView.findViewById(R.id.v_line6);
                line_11 = itemView.findViewById(R.id.line_11);
                tv_all_homework = itemView.findViewById(R.id.tv_all_homework);
                tv_my_homework = itemView.findViewById(R.id.tv_my_homework);
                ll_parent_homework = itemView.findViewById(R.id.ll_parent_homework);
                rv_pigai_tab = itemView.findViewById(R.id.rv_pigai_tab);
                tv_rell = itemView.findViewById(R.id.tv_rell);
                line_my = itemView.findViewById(R.id.line_my);
                tv_empty = itemView.findViewById(R.id.tv_empty);
                rv_tab_class = itemView.findViewById(R.id.rv_tab_class);
                ll_complite_info = itemView.findViewById(R.id.ll_complite_info);
                ll_parentss = itemView.findViewById(R.id.ll_parentss);
                nineGridImageViewTop = itemView.findViewById(R.id.grid_image_view);
                // adapterTop is already non-null here because field initializers run before the
                // rest of the constructor body.
                nineGridImageViewTop.setAdapter(adapterTop);
            } else {
                btDownload = itemView.findViewById(R.id.tv_file_download);
                ivUserHead = itemView.findViewById(R.id.iv_community_face);
                tv_community_name = itemView.findViewById(R.id.tv_community_name);
                ivDelete = itemView.findViewById(R.id.iv_delete);
                tvContent = itemView.findViewById(R.id.tv_community_content);
                tv_hint = itemView.findViewById(R.id.tv_hint);
                btoom_item = itemView.findViewById(R.id.btoom_item);
                tv_commite_time = itemView.findViewById(R.id.tv_commite_time);
                tv_dai_pigai = itemView.findViewById(R.id.tv_dai_pigai);
                iv_level = itemView.findViewById(R.id.iv_level);
                tv_time = itemView.findViewById(R.id.tv_time);
                // The bind sets another long-press listener on tvContent, and
                // setOnLongClickListener keeps only one, so this one lasts only until the first
                // bind.
                tvContent.setTextIsSelectable(true);
                tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
//将文本内容放到系统剪贴板里。
                        cmb.setText(tvContent.getText().toString());
                        ToastUtils.showShort("已复制成功");
                        return false;
                    }
                });
                nineGridImageView = itemView.findViewById(R.id.grid_image_view);
                videoPlayer = itemView.findViewById(R.id.video_player);
                palyView = itemView.findViewById(R.id.paly_view);
                rv_bottom_video = itemView.findViewById(R.id.rv_video);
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
                ivLine = itemView.findViewById(R.id.iv_line);
                layoutCommentInfo = itemView.findViewById(R.id.lay_comment);
                ll_info = itemView.findViewById(R.id.ll_info);
                layoutCommentContent = itemView.findViewById(R.id.layout_comment_content);
                ll_voice = itemView.findViewById(R.id.ll_voice);
                // adapter serves the answer image grid; adapterTop serves the header's attachment
                // grid.
                nineGridImageView.setAdapter(adapter);
            }
        }

        /**
         * HEAD_ITEM or MAIN_ITEM, fixed at creation; onBindViewHolder branches on it rather than
         * on the position.
         */
        int type;
        RecyclerView rv_tab;
        TabLayout layoutTab;
        FrameLayout rl_pigai_root;
        RecyclerView rv_pigai;
        TextView tv_homework_content;
        TextView tv_hint_dolad;
        LinearLayout ll_homework_img;
        RecyclerView rv_img;
        AudioPlayView audioplay;
        AppVideoPlayer video_player;
        RecyclerView rv_video;
        ImageView iv_hint_peo;
        TextView tv_yugu_time;
        TextView tv_avg_time;
        TextView tv_short_name;
        TextView tv_lenght_name;
        ImageView iv_crhead_one;
        ImageView iv_crhead_two;
        TextView tv_yugu_time_p;
        TextView tv_yugu_time_c;
        TextView tv_yugu_time_w;
        RecyclerView rv_corrected_stu;
        LinearLayout ll_homework_download;
        TextView tv_date;

        TextView tv_commit_num;
        TextView tv_commit_publish;
        TextView tv_commit_publish_checkway;
        TextView tv_commit_publish_date;
        TextView tv_work_time;
        RelativeLayout rl_publish_date;
        TextView tv_subject;
        TextView tv_look_subject;
        TextView tv_front;
        TextView tv_commits_num;
        TextView tv_notice;
        TextView tv_exported;
        TextView tv_export_corrected;
        RelativeLayout rl_commits;
        TextView tv_homework_mingxi;
        RelativeLayout rl_root_time;
        RelativeLayout rl_commit_num;
        View v_line2;
        View v_line1;
        View v_line3;
        View v_line4;
        View v_line5;
        View v_line6;
        View line_11;
        TextView tv_all_homework;
        TextView tv_my_homework;
        LinearLayout ll_parent_homework;
        RecyclerView rv_pigai_tab;
        TextView tv_rell;
        View line_my;
        TextView tv_empty;
        RecyclerView rv_tab_class;
        LinearLayout ll_complite_info;
        LinearLayout ll_parentss;
        TextView btDownload;
        ImageView ivUserHead;
        TextView tv_community_name;
        ImageView ivDelete;
        TextView tvContent;
        TextView tv_hint;
        LinearLayout btoom_item;
        TextView tv_commite_time;
        TextView tv_dai_pigai;
        ImageView iv_level;
        TextView tv_time;

        NineGridImageView nineGridImageViewTop;


        /**
         * Loads each FILEPATH with a placeholder image, and on tap opens ImageGalleryActivity with
         * every path in the grid plus the tapped index, so the gallery can page through all
         * images.
         */
        NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>
                adapter = new NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean) {
                GlideImageLoader.loadImage(Glide.with(itemView), QUESFILESBean.getFILEPATH(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> list) {
                super.onItemImageClick(context, imageView, index, list);
                // Paths are copied in grid order so the index lines up: tapping the third of four
                // images opens the gallery at index 2 of four paths.
                String[] strings = new String[list.size()];
                int i = 0;
                for (NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean : list) {
                    strings[i] = QUESFILESBean.getFILEPATH();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, strings, index, true);

            }

            // Center crop keeps each grid cell filled whatever the image's aspect ratio.
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };
        /**
         * Same behaviour as adapter, kept as a separate instance for the header grid.
         */
        NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean> adapterTop
                = new NineGridImageViewAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean) {
                GlideImageLoader.loadImage(Glide.with(itemView), QUESFILESBean.getFILEPATH(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> list) {
                super.onItemImageClick(context, imageView, index, list);
                String[] strings = new String[list.size()];
                int i = 0;
                for (NewHomeworkDetailEntity.DATABean.QUESFILESBean QUESFILESBean : list) {
                    strings[i] = QUESFILESBean.getFILEPATH();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, strings, index, true);

            }

            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };

        NineGridImageView nineGridImageView;
        AppVideoPlayer videoPlayer;
        View palyView;
        RecyclerView rv_bottom_video;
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
        View ivLine;
        LinearLayout layoutCommentInfo;
        LinearLayout ll_info;
        LinearLayout layoutCommentContent;
        LinearLayout ll_voice;

        /**
         * Called only for item holders; routes all seven clickable views to the adapter's shared
         * listener, which tells them apart by view id.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            RxClickUtil.handleViewClick(ivDelete, onClickListener);
            RxClickUtil.handleViewClick(layoutLike, onClickListener);
            RxClickUtil.handleViewClick(layoutComment, onClickListener);
            RxClickUtil.handleViewClick(layoutFavorite, onClickListener);
            RxClickUtil.handleViewClick(ivUserHead, onClickListener);
            RxClickUtil.handleViewClick(layoutWebLink, onClickListener);
            RxClickUtil.handleViewClick(btoom_item, onClickListener);
        }

    }
}
