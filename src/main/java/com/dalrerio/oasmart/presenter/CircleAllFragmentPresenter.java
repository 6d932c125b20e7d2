/*
 * Presents the circle feed fragment by sending HttpApi requests for feed pages, post detail,
 * likes, comments, deletions, favourites and the child list, each tagged with a request code and
 * with this presenter as the callback. onSuccess then routes each reply back by that code. Paged
 * list calls ask for 10 rows starting at pageIndex * 10 and tell the fragment whether more pages
 * remain. Actions on a single post first store the target entity and its adapter position in
 * fields, and the matching result handler edits that entity in place and redraws only that row, so
 * each kind of action expects one request in flight at a time. Filter values such as the date
 * range, dlstatus, typeid and topicid are set through setters and read when the next request is
 * built.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.CoalsListEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.VoiceCommentList;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResponseCallback itself, so every request below passes this presenter as both its
 * first argument and the callback whose onSuccess or onFail receives the result.
 */
public class CircleAllFragmentPresenter extends BasePresenter<CircleAllOrCardFragment> implements ResponseCallback{
    /**
     * 加载
     */
    public final int REQUEST_REFRESH = 1;

    /**
     * 上拉加载更多
     */
    public final int REQUEST_LOAD_MORE = 2;

    /**
     * Request codes must stay distinct from each other and from the refresh and load-more codes,
     * because onSuccess and onFail choose a branch by plain equality; a clash would send a reply
     * to the wrong handler, whose cast would then fail.
     */
    public final int REQUEST_VOTEUP = 4;

    public final int REQUEST_USER_COMMENT = 5;

    public final int REQUEST_USER_VOICE_COMMENT = 6;

    /**
     * Numbered 3 although declared after the code 6; only uniqueness matters to the dispatch.
     */
    public final int REQUEST_DELETE_COMMENT = 3;


    public final int REQUEST_DELETE_CLASS_CIRCLE = 7;

    public final int REQUEST_GET_CHILD = 8;

    public final int REQUEST_GET_COLLECTION=9;

    public final int REQUEST_CANCLE_COLLECTION=17;

    public final int REQUEST_DETAIL_CODE = 18;

    public final int REQUEST_GET_COALSELIST = 19;

    /**
     * Stored and returned by getFunctionType only; no request in this class reads it.
     */
    private int functionType;

    private String startdate;

    private String enddate;

    /**
     * Sent as a string with the card-list, group and own-circle requests; setDlstatus keeps it at
     * "0" when given null or empty.
     */
    private String dlstatus = "0";

    /**
     * Sent with the circle list, mine list and detail requests until setNewversion replaces it.
     */
    private String newversion = "0";

    /**
     * Only getOwnClockListAction sends it, and it stays null until setTopicid is called.
     */
    private String topicid;

    /**
     * Sent by getClassCircleList as its type filter.
     */
    private String typeid = "0";

    /**
     * Branches on the ISUP flag the stored post had when voteUpClassCircle chose between like and
     * cancel, so that flag must not change before the reply arrives. On success the typed thumbs
     * list, its JSON copy UPLIST, ISUP and UPCOUNT are all updated together, and then the row at
     * voteUpPosition is redrawn.
     */
    private void handleVoteUpResult(String result) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        if (voteUpEntity.getISUP() == 0) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
            // JsonObject.get returns null for a missing key, so every reply here is expected to
            // carry a SUCCESS field or this line throws.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV().getActivity(), "点赞成功");
                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = voteUpEntity.getThumbUpList();
                if (thumbUpList == null) {
                    thumbUpList = new ArrayList<>();
                }
                ClassCircleEntity.ThumbUpEntity thumbUpEntity = new ClassCircleEntity.ThumbUpEntity();
                thumbUpEntity.setScore(1);
                thumbUpEntity.setUsericon(userInfoEntity.getIMGPATH());
                thumbUpEntity.setUserid(userInfoEntity.getID());
                thumbUpEntity.setUsername(userInfoEntity.getNAME());
                thumbUpEntity.setUsertype(userInfoEntity.getLOGINTYPE());
                // The current user is inserted at index 0 so the newest like comes first; for
                // example, two existing likes become three, and UPCOUNT is set to 3 from the list
                // size rather than by incrementing the old count.
                thumbUpList.add(0, thumbUpEntity);

                voteUpEntity.setThumbUpList(thumbUpList);
                voteUpEntity.setUPLIST(gson.toJson(thumbUpList));
                voteUpEntity.setISUP(1);
                voteUpEntity.setUPCOUNT(thumbUpList.size());

                getV().getAdapter().notifyItemChanged(voteUpPosition);
            } else {
                ToastUtil.toastMessage(getV().getActivity(), "点赞失败");
            }
        } else {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV().getActivity(), "取消点赞成功");
                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = voteUpEntity.getThumbUpList();
                // When the list is already empty nothing is removed, the stored fields are left as
                // they were, and the row is not redrawn.
                if (!thumbUpList.isEmpty()) {
                    for (ClassCircleEntity.ThumbUpEntity thumbUp : thumbUpList) {
                        if (thumbUp.getUserid() == userInfoEntity.getID()) {
                            thumbUpList.remove(thumbUp);
                            // Leaving the loop right after remove avoids the
                            // ConcurrentModificationException the for-each would raise on its next
                            // step, and only the first entry with the user's id is removed.
                            break;
                        }
                    }
                    voteUpEntity.setThumbUpList(thumbUpList);
                    // An emptied list is stored as an empty string, the same form the detail
                    // branch of onSuccess tests with TextUtils.isEmpty before parsing UPLIST.
                    if (thumbUpList.isEmpty()) {
                        voteUpEntity.setUPLIST("");
                    } else {
                        voteUpEntity.setUPLIST(gson.toJson(thumbUpList));
                    }
                    voteUpEntity.setISUP(0);
                    voteUpEntity.setUPCOUNT(thumbUpList.size());
                    getV().getAdapter().notifyItemChanged(voteUpPosition);
                }
            } else {
                ToastUtil.toastMessage(getV().getActivity(), "取消点赞失败");
            }
        }
    }

    /**
     * Builds the new comment from the cached user, the text saved by addClassCircleComment and the
     * COMMENTID in the reply, then appends it after the existing comments. On failure it shows the
     * server's DESC text instead of a fixed message.
     */
    private void handleCommentResult(String result) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        if (jsonObject.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV().getActivity(), "评论成功");
            long commentId = jsonObject.get("COMMENTID").getAsLong();
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            ClassCircleEntity.CommentEntity commentEntity = new ClassCircleEntity.CommentEntity();
            commentEntity.setId(commentId);
            commentEntity.setUserid(userInfoEntity.getID());
            commentEntity.setUsername(userInfoEntity.getNAME());
            commentEntity.setUsericon(userInfoEntity.getIMGPATH());
            commentEntity.setUsertype(userInfoEntity.getLOGINTYPE());
            commentEntity.setContent(commentContent);

            // this.commentEntity is the post saved by addClassCircleComment, not the local comment
            // with the same name declared above.
            List<ClassCircleEntity.CommentEntity> commentList = this.commentEntity.getCommentList();
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            commentList.add(commentEntity);
            this.commentEntity.setCommentList(commentList);
            this.commentEntity.setCOMMENTLIST(gson.toJson(commentList));
            getV().getAdapter().getItemCount();
            // Only the row at commentPosition, the position captured when the comment was sent, is
            // redrawn.
            getV().getAdapter().notifyItemChanged(commentPosition);

        } else {
            String desc = jsonObject.get("DESC").getAsString();
            ToastUtil.toastMessage(getV().getActivity(), desc);
        }
    }

    /**
     * The reply is parsed into VoiceCommentList rather than a raw JsonObject because it carries
     * the refreshed COMMENTLIST string used below.
     */
    private void handleVoiceCommentResult(String result) {
        Gson gson = new Gson();
        VoiceCommentList voiceCommentList = gson.fromJson(result, VoiceCommentList.class);

        if (voiceCommentList.isSUCCESS()) {
            ToastUtil.toastMessage(getV().getActivity(), "评论成功");
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            ClassCircleEntity.CommentEntity commentEntity = new ClassCircleEntity.CommentEntity();
            commentEntity.setId(commentId);
            commentEntity.setUserid(userInfoEntity.getID());
            commentEntity.setUsername(userInfoEntity.getNAME());
            commentEntity.setUsericon(userInfoEntity.getIMGPATH());
            commentEntity.setUsertype(userInfoEntity.getLOGINTYPE());
            commentEntity.setContent(commentContent);

            List<ClassCircleEntity.CommentEntity> commentList = this.commentEntity.getCommentList();
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            commentList.add(commentEntity);

            // The server returns the full comment list, which replaces the local one
            List<ClassCircleEntity.CommentEntity> commentList1 = gson.fromJson(voiceCommentList.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
            }.getType());
            this.commentEntity.setCommentList(commentList1);
            this.commentEntity.setCOMMENTLIST(gson.toJson(commentList1));
            getV().getAdapter().getItemCount();
            getV().getAdapter().notifyItemChanged(commentPosition);
            // The recorded audio file passed to addClassCircleVoiceComment is deleted only on
            // success, so after a failed reply it stays on disk.
            UIUtils.deleteSingleFile(musicePath);
        } else {
            String desc = voiceCommentList.getDESC();
            Toast.makeText(getV().getActivity(), desc, Toast.LENGTH_SHORT).show();
        }
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);

        Log.d("aaaa", "handleVoiceCommentResult: " + result);
    }


    /**
     * Removes the comment whose id equals the commentId saved by deleteClassCircleComment, then
     * resyncs the count and the JSON copy. For example, a list of 3 with a match leaves
     * COMMENTCOUNT at 2, and a list of 1 leaves 0 with COMMENTLIST set to an empty string.
     */
    private void handleDeletedCommentResult(String result) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        if (jsonObject.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV().getActivity(), "删除评论成功");
            List<ClassCircleEntity.CommentEntity> commentList = this.deleteCommentEntity.getCommentList();
            for (ClassCircleEntity.CommentEntity commentEntity : commentList) {
                if (commentEntity.getId() == commentId) {
                    commentList.remove(commentEntity);
                    // The break stops the for-each before it would resume iterating over the list
                    // it just modified.
                    break;
                }
            }
            deleteCommentEntity.setCommentList(commentList);
            deleteCommentEntity.setCOMMENTCOUNT(commentList.size());
            if (commentList.isEmpty()) {
                deleteCommentEntity.setCOMMENTLIST("");
            } else {
                deleteCommentEntity.setCOMMENTLIST(gson.toJson(commentList));
            }

            getV().getAdapter().notifyItemChanged(deleteCommentPosition);
        } else {
            ToastUtil.toastMessage(getV().getActivity(), "删除评论失败");
        }

    }

    /**
     * Only ever 1 in this class, which selects paged fetching in getOldClassCircleMineList.
     */
    private int circleType = 1;

    /**
     * 请求周边圈子列表
     */
    public void getOldClassCircleList(int requestCode, int pageIndex, long kindId) {
        // The offset is pageIndex * 10 with a page size of 10, so page 0 asks for rows 0 to 9 and
        // page 3 for rows 30 to 39.
        HttpApi.getClassCircleList(this, requestCode, AppUserCacheInfo.getUserInfo(), pageIndex * 10, 10,kindId, newversion, this);
    }



    /**
     * 获取与我相关
     *
     * @param requestCode
     * @param pageIndex
     * @param kindId
     * @param userId
     */
    public void getOldClassCircleMineList(int requestCode, int pageIndex, long kindId, long userId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // With circleType 1 this pages like the other list calls; any other value would drop
        // paging and ask for up to 100 rows from offset 0.
        HttpApi.getUserClassCircleList(this, requestCode, kindId, userId, userInfoEntity.getUNITID(), circleType, newversion, circleType == 1 ? pageIndex * 10 : 0, circleType == 1 ? 10 : 100, this);
    }

    /**
     * 获取圈子详情
     *
     * @param actionId
     */
    public void getCommunityDetail(String actionId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // userid and uid are built only for the log line; the request itself sends the cached
        // user's ID again.
        String userid = userInfoEntity.getID() + "";
        String uid = AppUserCacheInfo.getUserId() + "";
        Log.d("bbbbb", "getCommunityDetail: s"+userid+"uid"+uid);
        // The dialog is dismissed in both onSuccess and onFail under REQUEST_DETAIL_CODE.
        getV().showLoadingDialog("圈子加载中...");
        HttpApi.getCommunityDetail(this, REQUEST_DETAIL_CODE, actionId,    newversion,userInfoEntity.getID() + "",this);
    }

    public void setFunctionType(int type) {
        this.functionType = type;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public int getFunctionType() {
        return this.functionType;
    }

    /**
     * 一卡通
     *
     * @param requestCode
     * @param pageIndex
     * @param circlePunchType
     */
    public void getClassCircleList(int requestCode, int pageIndex, String circlePunchType) {
        // Besides paging, this sends the typeid and dlstatus fields, so setTypeid and setDlstatus
        // must run first for this request to be filtered by them.
        HttpApi.getNewCallCardCircleList(this, requestCode, AppUserCacheInfo.getUserInfo(), pageIndex * 10, 10, circlePunchType, typeid, 0, dlstatus + "", this);

    }







    /**
     * 收藏操作
     * @param requestCode

     * @param pageIndex

     */
    public void getMyCollectAction(int requestCode, int pageIndex) {
        // Lists favourites with the same 10-row paging; removing one goes through
        // delCollectAction.
        HttpApi.getMyCollectAction(this, requestCode, AppUserCacheInfo.getUserInfo(), pageIndex * 10, 10, this);
    }
    /**
     * 通告操作
     * @param requestCode

     * @param param

     */
    public void getCommonClockList(int requestCode, int pageIndex, String param, String bloggerType, String type) {
        // The param, bloggerType and type filters are passed through unchanged after the offset
        // and page size.
        HttpApi.getCommonClockListAction(this, requestCode, AppUserCacheInfo.getUserInfo(), pageIndex * 10, 10, param, bloggerType, type, this);
    }

    /**
     * 签到/缺卡/请假家长
     * @param requestCode

     * @param param

     */
    public void getSignClockListAction(int requestCode, int pageIndex, String param, String bloggerType) {
        Log.d("ppp", "getSignClockListAction: " + param);
        // The param and bloggerType filters follow the offset and page size of 10.
        HttpApi.getClockListAction(this, requestCode, AppUserCacheInfo.getUserInfo(), pageIndex * 10, 10, param, bloggerType, this);
    }

    /**
     * 入校离校 app
     * @param requestCode

     * @param param

     */
    public void getSchoolClockListAction(int requestCode, int pageIndex, String  param) {
        Log.d("ppp", "getSignClockListAction: " + param);
        // The argument order differs from the other list calls: param comes before the offset and
        // page size.
        HttpApi.getSchoolClockListAction(this, requestCode, AppUserCacheInfo.getUserInfo(), param, pageIndex * 10, 10, this);
    }

    public void communityGroupAction(int requestCode, int pageIndex, String  param,String type) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        Log.d("ppp", "getSignClockListAction: " + param);
        // Sends the dlstatus field along with the caller's param and group type.
        HttpApi.communityGroupAction(this, requestCode, userInfoEntity, pageIndex * 10, 10, param,type,dlstatus, this);
    }

    /**
     * 获取与我相关的打卡信息
     *
     * @param requestCode      请求码
     * @param pageIndex        页码
     * @param followId
     * @param type
     * @param communityType
     */
    public void getOwnCircleList(int requestCode, int pageIndex, String followId, String type,String communityType) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        Log.d("ppp", "getSignClockListAction: " + followId);
        // Sends the user's LOGINTYPE and the dlstatus field alongside the caller's follow id, type
        // and community type.
        HttpApi.getOwnCircleList(this, requestCode, userInfoEntity, pageIndex * 10, 10, followId,type,communityType, userInfoEntity.getLOGINTYPE(), dlstatus, this);

    }

    /**
     * 获取与我相关的打卡信息
     *
     * @param requestCode      请求码
     * @param pageIndex        页码
     * @param followId
     * @param type
     * @param communityType
     */
    public void getParentOwnCircleList(int requestCode, int pageIndex, String followId, String type,String communityType) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        Log.d("ppp", "getSignClockListAction: " + followId);
        // Issues the same getOwnCircleList request, with the same arguments, as getOwnCircleList
        // above.
        HttpApi.getOwnCircleList(this, requestCode, userInfoEntity, pageIndex * 10, 10, followId,type,communityType, userInfoEntity.getLOGINTYPE(), dlstatus, this);

    }

    /**
     * 获取与我相关的打卡信息
     *
     * @param requestCode      请求码
     * @param pageIndex        页码
     * @param followId
     * @param actionId
     */
    public void getOwnClockListAction(int requestCode, int pageIndex, String followId, String actionId, String groupType, String publishTime) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // Reads topicid, startdate and enddate from fields, so their setters must run before this
        // call; any that were never set are sent as null.
        HttpApi.getOwnClockListAction(this, requestCode, AppUserCacheInfo.getUserInfo().getID() + "", userInfoEntity.getUNITID(), actionId, topicid, groupType, followId, publishTime, startdate, enddate, pageIndex * 10, 10,  this);

    }

    /**
     * 获取个人打卡信息列表
     *
     * @param requestCode      请求码
     * @param pageIndex        页码
     * @param followId
     * @param actionId
     */
    public void getUserPunchList(int requestCode, int pageIndex, String followId, String actionId, String groupType, String publishTime) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // Like getOwnClockListAction but without topicid; the date range still comes from the
        // startdate and enddate fields.
        HttpApi.getUserPunchList(this, requestCode, AppUserCacheInfo.getUserInfo().getID() + "", userInfoEntity.getUNITID(), actionId, groupType, followId, publishTime, startdate, enddate,pageIndex * 10, 10,  this);

    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setDlstatus(String dlstatus) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one resets the filter
        // to its "0" default.
        if (TextUtils.isEmpty(dlstatus)) {
            this.dlstatus = "0";
        } else {
            this.dlstatus = dlstatus;
        }
    }


    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }


    /**
     * The post and adapter row of the latest like request; handleVoteUpResult edits and redraws
     * them when the reply arrives.
     */
    private ClassCircleEntity voteUpEntity;

    private int voteUpPosition;

    /**
     * 点赞
     *
     * @param classCircleEntity
     * @param position
     */
    public void voteUpClassCircle(ClassCircleEntity classCircleEntity, int position) {
        this.voteUpEntity = classCircleEntity;
        this.voteUpPosition = position;

        // ISUP 1 sends a cancel and any other value sends a like. The cancel needs only the user
        // id and post id, while the like also sends the user info, publisher and kind.
        if (classCircleEntity.getISUP() == 1) {
            HttpApi.cancelThumbUpClassCircle(this, REQUEST_VOTEUP, AppUserCacheInfo.getUserId(), classCircleEntity.getACTIONID(), this);
        } else {
            HttpApi.thumbUpClassCircle(this, REQUEST_VOTEUP, AppUserCacheInfo.getUserInfo(), classCircleEntity.getACTIONID(), classCircleEntity.getPUBLISHERID(), classCircleEntity.getKINDID(), this);
        }
    }

    /**
     * The post, row and text below are shared by text and voice comments, so a second comment sent
     * before the first reply replaces them.
     */
    private ClassCircleEntity commentEntity;

    private int commentPosition;

    private String commentContent;

    /**
     * Set by deleteClassCircleComment to select which comment handleDeletedCommentResult removes.
     */
    private long commentId;

    private String musicePath;

    /**
     * 语音评论
     *
     * @param content
     * @param classCircleEntity
     * @param position
     */
    public void addClassCircleVoiceComment(String content, ClassCircleEntity classCircleEntity, int position, String musicePath, String timelenth) {
        this.commentEntity = classCircleEntity;
        this.commentPosition = position;
        this.commentContent = content;
        this.musicePath = musicePath;

        // Sends "1" where addClassCircleComment sends "0", together with the audio path and its
        // length instead of the text.
        HttpApi.commentVoiceClassCircle(this, REQUEST_USER_VOICE_COMMENT, AppUserCacheInfo.getUserInfo(), classCircleEntity.getACTIONID(), classCircleEntity.getPUBLISHERID(), classCircleEntity.getKINDID(), "1", musicePath, timelenth, this);
    }

    /**
     * 评论
     *
     * @param content
     * @param classCircleEntity
     * @param position
     */
    public void addClassCircleComment(String content, ClassCircleEntity classCircleEntity, int position) {
        this.commentEntity = classCircleEntity;
        this.commentPosition = position;
        this.commentContent = content;
        // The text is kept in commentContent because the reply carries only the new id, and
        // handleCommentResult rebuilds the comment from it.
        HttpApi.commentClassCircle(this, REQUEST_USER_COMMENT, AppUserCacheInfo.getUserInfo(), classCircleEntity.getACTIONID(), classCircleEntity.getPUBLISHERID(), classCircleEntity.getKINDID(), "0", content, this);
    }

    private ClassCircleEntity deleteCommentEntity;

    private int deleteCommentPosition;

    /**
     * 删除评论
     *
     * @param classCircleEntity
     * @param commentId
     */
    public void deleteClassCircleComment(ClassCircleEntity classCircleEntity, long commentId, int position) {
        // The entity, row and comment id are saved before the request so
        // handleDeletedCommentResult can find and remove the entry once the server confirms.
        this.deleteCommentEntity = classCircleEntity;
        this.deleteCommentPosition = position;
        this.commentId = commentId;
        HttpApi.deleteClassCircleComment(this, REQUEST_DELETE_COMMENT, AppUserCacheInfo.getUserId(), classCircleEntity.getACTIONID(), commentId, this);
    }

    /**
     * Shared by deleteClassCircle and delCollectAction; on success, either reply removes the row
     * at deletePosition from the adapter.
     */
    private ClassCircleEntity deleteEntity;

    private int deletePosition;

    /**
     * 删除动态
     *
     * @param classCircleEntity
     */
    public void deleteClassCircle(ClassCircleEntity classCircleEntity, int position) {
        this.deleteEntity = classCircleEntity;
        this.deletePosition = position;
        HttpApi.deleteClassCircle(this, REQUEST_DELETE_CLASS_CIRCLE, AppUserCacheInfo.getUserId(), classCircleEntity.getACTIONID(), this);
    }

    public void delCollectAction(ClassCircleEntity classCircleEntity, int position) {
        this.deleteEntity = classCircleEntity;
        this.deletePosition = position;
        getV().showLoadingDialog("加载中");
        // Sends the cached unit id, the post id and the post's STUDID; the loading dialog is
        // closed in both onSuccess and onFail for this code.
        HttpApi.delCollectAction(this, REQUEST_CANCLE_COLLECTION, AppUserCacheInfo.getUserId(), AppUserCacheInfo.getUserInfo().getUNITID()+"", classCircleEntity.getACTIONID()+"", classCircleEntity.getSTUDID(), this);
    }

    public void getParentChildList() {
        // The reply arrives as a typed ChildEntity.ResponseEntity, and on success its list goes
        // straight to the fragment's getChilds.
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD, AppUserCacheInfo.getUserInfo(), this);

    }

    private String studname;

    public void saveCollectAction(String imgTotal, String depId,String  studname, String studid, String actionId){
        // Kept so the success dialog can name the student once the save reply arrives.
        this.studname=studname;
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("加载中");


        HttpApi.saveCollectAction(this,REQUEST_GET_COLLECTION,userInfoEntity.getUNITID()+"",userInfoEntity.getID()+"",imgTotal,depId,studname,studid,userInfoEntity.getNAME(),actionId,this);

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // List, detail and child replies arrive as parsed entities, while the other codes receive
        // the raw JSON string and parse it here, so each cast relies on HttpApi delivering that
        // type for that code.
        if (requestCode == REQUEST_REFRESH) {
            ClassCircleEntity.ResponseEntity responseEntity = (ClassCircleEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ClassCircleEntity> classCircleEntities = responseEntity.getLIST();

                if (classCircleEntities != null && !classCircleEntities.isEmpty())  {
                    getV().showLoadContent();
                    getV().setClassCircleList(classCircleEntities);
                    // Fewer than 10 rows marks the last page. For example, 7 rows calls
                    // setLoadFinish(false), while exactly 10 leaves loading on and calls
                    // resetPages before the next load-more.
                    if (classCircleEntities.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // An empty successful reply shows the empty view and then, like a failed reply,
                // falls through and turns loading off.
                getV().showLoadEmpty();
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            ClassCircleEntity.ResponseEntity responseEntity = (ClassCircleEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ClassCircleEntity> classCircleEntities = responseEntity.getLIST();
                if (classCircleEntities != null && !classCircleEntities.isEmpty()) {
                    // Appends rather than replaces, and calls addPages only after a full page, so
                    // a short page ends paging without moving the page counter.
                    getV().addClassCircleList(classCircleEntities);
                    if (classCircleEntities.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_VOTEUP) {
            String result = (String) response;
            handleVoteUpResult(result);
        } else if (requestCode == REQUEST_USER_COMMENT) {
            String result = (String) response;
            handleCommentResult(result);
        } else if (requestCode == REQUEST_USER_VOICE_COMMENT) {
            String result = (String) response;
            Log.d("aa", "onSuccess: " + response);

            handleVoiceCommentResult(result);
        } else if (requestCode == REQUEST_DELETE_CLASS_CIRCLE) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV().getActivity(), "删除成功");
                // The row is removed by the position saved in deleteClassCircle, so the list must
                // not have shifted since the request was sent.
                getV().getAdapter().removeData(deletePosition);
            } else {
                ToastUtil.toastMessage(getV().getActivity(), jsonObject.get("DESC").getAsString());
            }
        }
        else if (requestCode == REQUEST_CANCLE_COLLECTION) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV().getActivity(), "取消收藏成功");
                getV().getAdapter().removeData(deletePosition);
            } else {
                ToastUtil.toastMessage(getV().getActivity(), jsonObject.get("DESC").getAsString());
            }
        }
        else if (requestCode == REQUEST_DELETE_COMMENT) {
            String result = (String) response;
            handleDeletedCommentResult(result);
        } else if (requestCode == REQUEST_GET_CHILD) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> childs = responseEntity.getLIST();
                getV().getChilds(childs);

            }
        } else if (requestCode == REQUEST_GET_COLLECTION) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // Success shows a dialog naming the student stored by saveCollectAction, and
                // failure shows the server's DESC text.
                getV().showAnswerDialog(studname);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());

            }
        } else if (requestCode == REQUEST_DETAIL_CODE) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            ClassCircleEntity.ResponseEntity responseEntity = (ClassCircleEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // The comment, picture, like and video fields arrive as JSON strings, so each
                // non-empty one is decoded into its typed field, and an empty string leaves that
                // typed field unset.
                circleEntity = responseEntity.getDATA();


                if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
                    List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                    }.getType());
                    circleEntity.setCommentList(commentList);
                }
                if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
                    List<ClassCircleEntity.ImageEntity> imageList = gson.fromJson(circleEntity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                    }.getType());
                    circleEntity.setImageList(imageList);
                }
                if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
                    List<ClassCircleEntity.ThumbUpEntity> thumbUpList = gson.fromJson(circleEntity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                    }.getType());
                    circleEntity.setThumbUpList(thumbUpList);
                }
                if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
                        ClassCircleEntity.VideoInfoEntity videoInfoEntity = gson.fromJson(circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
                        circleEntity.setVideoInfo(videoInfoEntity);
                }
                List<ClassCircleEntity> classCircleEntities = new ArrayList<>();
                // The single post is wrapped in a one-item list so the fragment shows it through
                // the same setClassCircleList path as a feed page.
                classCircleEntities.add(circleEntity);
                getV().showLoadContent();
                getV().setClassCircleList(classCircleEntities);

                // A detail view has no further pages, so loading more is turned off.
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_GET_COALSELIST) {
            /**
             * 获取cloalslist
             */
            Gson gson = new Gson();
            // Only the SUCCESS flag of the parsed reply is passed on to the fragment.
            CoalsListEntity coalsListEntity = gson.fromJson((String) response, CoalsListEntity.class);
            getV().getIsnoList(coalsListEntity.isSUCCESS());
        }
    }

    /**
     * Holds the post from the latest detail reply.
     */
    private ClassCircleEntity circleEntity;

    /**
     * Every request code lands here on failure and gets a toast of the error message. Requests that
     * showed a loading dialog also have it dismissed.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (requestCode == REQUEST_DETAIL_CODE || requestCode == REQUEST_CANCLE_COLLECTION || requestCode == REQUEST_GET_COLLECTION) {
            getV().dismissLoadingDialog();
        }
        ToastUtils.showShort(responseThrowable.message);
    }

    public void setTopicid(String topicid) {

        this.topicid = topicid;
    }

    public String getTypeid() {
        return typeid;
    }

    /**
     * Read by getClassCircleList the next time it builds a request.
     */
    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    /**
     * 获取cloalslist
     */


    public void getCloseList() {
        // Sends the cached unit id as a string, and the reply is handled under
        // REQUEST_GET_COALSELIST, which passes only its SUCCESS flag to getIsnoList.
        HttpApi.getCloseList(this, REQUEST_GET_COALSELIST, "" + AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }
}
