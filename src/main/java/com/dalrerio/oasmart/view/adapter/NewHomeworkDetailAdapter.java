package com.dalrerio.oasmart.view.adapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.DepentEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeUserTimeEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.RankEntity;
import com.dalrerio.oasmart.view.activity.CorrectionResultActivity;
import com.dalrerio.oasmart.view.activity.HomeworkCorrectionActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import java.util.List;

/**
 * RecyclerView adapter for a homework's answer list. The click listener shown here either forwards
 * like, favorite, comment and delete taps to the host, or opens a correction, result or look-only
 * screen. Which screen opens depends on login type, checkway, correction status and the question's
 * ISVIEW flag.
 */
public class NewHomeworkDetailAdapter extends RecyclerView.Adapter<NewHomeworkDetailAdapter.HomeworkDetailViewHolder> {


    private Context context;
    List<HomeDetailEntity.LISTBean> homeworklist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> uncorlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> corlist;
    List<String> tablist;
    private List<String> dataList;
    private List<DepentEntity.DEPLISTBean> depentdatas;
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    private ProjectAndTypeSpinnerAdapter projectAdapter1;
    private BasePresenter presenter;

    NewHomeworkDetailEntity.DATABean quesBean;
    HomeworkSubDetail subdata;
    RankEntity.DATABean.MYRANKBean myrank;
    List<RankEntity.DATABean.UlBean> subList = null;
    List<RankEntity.DATABean.UlBean> headList = null;
    boolean isDataChange = false;


    private static final int HEAD_ITEM = 1;
    private static final int MAIN_ITEM = 2;
    private int headCount = 1;//headView数量
    PigaiNumAdapter numadapter=null;
    ImgItemAdapter imgadapter=null;
    boolean isAllCorlist=false;
    TabAdapter tabadapter;
    private int tabindex = 0;

    ClassListener classListener;
    String classnameselect;
    private String banjiName;
    private String functionType;
    private int checkway;
    private String childId;
    private String publishId;
    private String day = null;
    private int taechernum;
    private int isViews;
    private int iscomments;
    private int ishands;


    private RellDialogListener rellDialogListener;
    private GroupListerner groupListerner;
    PigaiListerner pigaiListerner;
    NoticeListerner noticeListerner;
    ShareListerner shareListerner;
    exportedListerner exportedListerner;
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


    public interface GroupListerner {
        public void setGroupListerner(String content, long groupid, int Position, String tableLable, String chilid);
    }

    public interface PigaiListerner {
        public void setPigaiListerner(String content, int Position);
    }

    public interface NoticeListerner {
        public void setNoticeListerner(String title, String content, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list, String sdata);
    }

    public interface HomeworkListerner {
        public void seHomeworkListerner(String date);
    }

    public interface ShareListerner {
        public void setShareListerner(String title, String content);
    }
    public interface ClassListener {
        public void setClassChange(String title,int id);
    }

    public interface RellDialogListener {
        public void setRellListerner(String content);
    }

    public interface exportedListerner {
        public void setexported(String title,List<HomeworkSubDetail.DATABean.UNSUBLISTBean> list,String sdata);
    }

    public interface CircleScreenPalyListener {
        public void setCircleScreenPalyListener(boolean istrue);
    }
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
        // Taps on iv_community_face and btoom_item share the navigation logic below. The other
        // view ids only forward the tagged bean and its position to the host listener.
        @Override
        public void onClick(View v) {
            // Every tap handled here is dropped when no OnHandleClassCircleListener has been set.
            // This includes opening the correction screens for btoom_item, even though only the
            // like, favorite, comment and delete cases call that listener.
            if (onHandleClassCircleListener != null) {
                // The bean is looked up under R.id.data_position first and the plain view tag
                // second. Any tag that is not a HomeDetailEntity.LISTBean turns the click into a
                // no-op.
                Object tag = v.getTag(R.id.data_position);
                if (tag == null) tag = v.getTag();
                if (tag != null && tag instanceof HomeDetailEntity.LISTBean) {
                    HomeDetailEntity.LISTBean cricleTeamBean = (HomeDetailEntity.LISTBean)tag;
                    // The adapter's current checkway and courseid are written into the list item
                    // itself before any dispatch. Both the host callbacks and the activities
                    // launched below therefore see this screen's values, and the bean keeps them
                    // afterwards.
                    cricleTeamBean.setCHECKWAY(""+checkway);
                    cricleTeamBean.setCourseid(courseid);
                    // The position must be stored as an Integer, because the (int) casts below
                    // unbox it. When it is missing, the like, favorite, comment and delete cases
                    // do nothing.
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
                            // The branches that follow read the field checkway again, so this copy
                            // only decides the first split.
                            int t=checkway;
                            String a0="";
                            // publishdata must be null, empty or at least four characters long,
                            // because substring(0, 4) throws on a shorter string. For "abcd-12" it
                            // yields "abcd"; when empty or null, null is passed on.
                            if (TextUtils.isEmpty(publishdata)){
                                a0=null;
                            }else {
                                a0=   publishdata.substring(0,4) ;
                            }
                            // With checkway 0, other people's answers only ever open in the
                            // look-only screen. With any other value, CORRECTSTATUS chooses
                            // between the result screen and a correction screen.
                            if (t==0){

                                // For login type 3, childId must be non-null here because equals
                                // is called on it. The same holds in every later branch that
                                // compares childId first.
                                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){
                                    // The own child's answer reopens in "repeaceCommit" mode.
                                    // Other answers open only when the question's ISVIEW is 1,
                                    // otherwise the tap does nothing. quesBean and its QUES must
                                    // be set before such a tap.
                                    if (childId.equals(""+cricleTeamBean.getCHILDID())){
                                        HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"repeaceCommit",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                    }else {
                                        if (quesBean.getQUES().getISVIEW()==1){
                                            HomeworkCorrectionActivity.
                                                    startHomeworkCorrectionLookActivity(context,
                                                            ""+cricleTeamBean.getSANSID(),
                                                            ""+cricleTeamBean.getCHILDID(),
                                                            a0,  day,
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
                                    // For login types other than 3, checkway 0 never opens a
                                    // correction screen. An answer can only be viewed, and only
                                    // when ISVIEW is 1.
                                    if (quesBean.getQUES().getISVIEW()==1){
                                        HomeworkCorrectionActivity.
                                                startHomeworkCorrectionLookActivity(context,
                                                        ""+cricleTeamBean.getSANSID(),
                                                        ""+cricleTeamBean.getCHILDID(),
                                                        a0,  day,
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

                                // This is the same four-character prefix as a0, recomputed with
                                // the same length rule.
                                String a=null;

                                if (TextUtils.isEmpty(publishdata)){
                                    a=null;
                                }else {
                                    a=   publishdata.substring(0,4) ;
                                }
                                // Only 1 counts as corrected. Every other value, including unknown
                                // ones, takes the uncorrected path.
                                int corstatus=cricleTeamBean.getCORRECTSTATUS();

                                //家长进来
                                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&checkway==2){
                                    if (quesBean.getQUES().getISVIEW()==1){

                                        if (corstatus==1){//批改完成
                                            // When ISVIEW is 1, a parent gets the result screen
                                            // with true for any child's corrected answer.
                                            // Uncorrected answers open in "correct" mode for the
                                            // own child and in "uncorrect" mode for other
                                            // children.
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,a,cricleTeamBean.getISVISIBLE(),true);
                                        }else {//未批改
                                            if (childId.equals(""+cricleTeamBean.getCHILDID())){
                                                HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"correct",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                            }else {

                                                HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                            }

                                        }
                                        }else {
                                        // The own child's answer shows the result with true once
                                        // corrected, and opens in "correct" mode otherwise.
                                        if (childId.equals(""+cricleTeamBean.getCHILDID())){
                                            if (corstatus==1){//批改完成
                                                CorrectionResultActivity.startCorrectionResultActivity(context,
                                                        ""+cricleTeamBean.
                                                                getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                        ""+cricleTeamBean.
                                                                getANSID(),cricleTeamBean.getCourse(),
                                                        ""+checkway,a,cricleTeamBean.getISVISIBLE(),true);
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
                                                            "" + checkway, a, cricleTeamBean.getISVISIBLE(), false);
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
                                    String a1 = "" + AppUserCacheInfo.getUserInfo().getID();
                                    // publishId must be non-null. It is compared as a string with
                                    // the logged-in user's ID, so ID 42 matches only "42".
                                    if (publishId.equals(a1)) {
                                        // For checkway 1, the publishing teacher opens uncorrected
                                        // answers in "correct" mode, while other teachers get
                                        // "uncorrect" mode. The result flag is true only for the
                                        // publisher.
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,a,cricleTeamBean.getISVISIBLE(),true);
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
                                                    ""+checkway,a,cricleTeamBean.getISVISIBLE(),false);
                                        }else {//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }

                                }else if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2&&checkway==2){//老师登录
                                   // 老师自己发布
                                    String a1 = "" + AppUserCacheInfo.getUserInfo().getID();
                                    if (publishId.equals(a1)) {
                                        // With checkway 2, even the publishing teacher opens
                                        // uncorrected answers in "uncorrect" mode. Only the result
                                        // flag differs between the publisher and other teachers.
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,a,cricleTeamBean.getISVISIBLE(),true);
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
                                                    ""+checkway,a,cricleTeamBean.getISVISIBLE(),false);
                                        }else {//未批改
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"uncorrect",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }
                                    }

                                }else if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&checkway==1){
                                    // For the own child, corrected answers show the result with
                                    // true, and uncorrected ones reopen in "repeaceCommit" mode
                                    // rather than a correction mode.
                                    if (childId.equals(""+cricleTeamBean.getCHILDID())){//点击自己的批改
                                        if (corstatus==1){//批改完成
                                            CorrectionResultActivity.startCorrectionResultActivity(context,
                                                    ""+cricleTeamBean.
                                                            getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                    ""+cricleTeamBean.
                                                            getANSID(),cricleTeamBean.getCourse(),
                                                    ""+checkway,a,cricleTeamBean.getISVISIBLE(),true);
                                        }else {
                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(),cricleTeamBean,"repeaceCommit",quesid,groupname,sansid,teacher,teacherId,publishdata,course);
                                        }

                                    }else {//点击同学的批改
                                        // A classmate's answer opens only when the question's
                                        // ISVIEW is 1, and the result flag is always false.
                                        if (corstatus==1){//批改完成
                                            if (quesBean.getQUES().getISVIEW()==1) {
                                                CorrectionResultActivity.startCorrectionResultActivity(context,
                                                        "" + cricleTeamBean.
                                                                getQUESID(), "" + cricleTeamBean.getCHILDID(),
                                                        "" + cricleTeamBean.
                                                                getANSID(), cricleTeamBean.getCourse(),
                                                        "" + checkway, a, cricleTeamBean.getISVISIBLE(),false);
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
                                    // otherwise they open look-only with the prefix a.
                                    if (corstatus==1){//批改完成
                                        CorrectionResultActivity.startCorrectionResultActivity(context,
                                                ""+cricleTeamBean.
                                                        getQUESID(),""+cricleTeamBean.getCHILDID(),
                                                ""+cricleTeamBean.
                                                        getANSID(),cricleTeamBean.getCourse(),
                                                ""+checkway,a,cricleTeamBean.getISVISIBLE(),false);
                                    }else {
                                        // Because && short-circuits, childId is compared only for
                                        // login type 3.
                                        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3&&childId.equals(""+cricleTeamBean.getCHILDID())) {//家长

                                            HomeworkCorrectionActivity.startHomeworkCorrectionActivity(v.getContext(), cricleTeamBean, "repeaceCommit", quesid, groupname, sansid, teacher, teacherId, publishdata, course);
                                        }else {

                                            HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,
                                                    "" + cricleTeamBean.getSANSID(),
                                                    "" + cricleTeamBean.getCHILDID(),
                                                    a, day,
                                                    "onlylook", teacher, teacherId, coursename, quesid,publishdata, "" + checkway);
                                        }
                                    }
                                }
                            }
                            // This break also ends the iv_community_face case, which falls through
                            // into btoom_item.
                            break;
                    }
                }
            }
        }
    };
}
