/*
 * Drives the homework detail screen: each public action reads the logged-in user from
 * AppUserCacheInfo and sends one HttpApi request tagged with a request code, and onSuccess routes
 * the reply by that code back into NewHomeworkDetailActivity. Most requests derive a year from the
 * first four characters of publishdata, so setPublishdata has to run before them. Like, comment
 * and delete actions store the target list item and its adapter position in fields. The matching
 * handler then parses the JSON reply, rewrites that item's serialized like or comment list, and
 * refreshes only that row. Some replies also depend on mode strings (type, methodtype) saved when
 * the request was sent.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.CorlistEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeUserTimeEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.PubilcEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.NewHomeworkDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter passes itself both as the request owner and as the ResponseCallback to every
 * HttpApi call, so every reply comes back through onSuccess or onFail below.
 */
public class NewHomeworkDetailPresenter extends BasePresenter<NewHomeworkDetailActivity> implements ResponseCallback {

    /**
     * onSuccess compares its type argument against these codes with ==, so each value must stay
     * distinct from every other code this class sends.
     */
    private final int REQUEST_GET_DETAILE_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;
    private final int REQUEST_GET_STU_DETAILE_DATA = 3;
    private final int REQUEST_GET_NOTICE_DETAILE_DATA = 4;
    /**
     * No method in this class sends these two by itself. getChildAnssAction takes the code as a
     * parameter, and the code chosen decides whether onSuccess replaces the answer list (refresh)
     * or appends to it (more).
     */
    public int REQUEST_GET_TEACHER_ANSS_REFRESH_DATA = 5;
    public int REQUEST_GET_TEACHER_ANSS_MORE_DATA = 6;

    public final int REQUEST_VOTEUP = 7;
    public final int REQUEST_CANCLE_VOTEUP = 8;
    public final int REQUEST_USER_VOICE_COMMENT = 9;
    public final int REQUEST_USER_COMMENT = 17;
    public final int REQUEST_DELETE_COMMENT = 18;
    public final int REQUEST_LOOK = 19;
    public final int REQUEST_TIME = 21;
    public final int REQUEST_GET_RELL_DATA = 22;
    private final int REQUEST_GET_CORECT_DATA = 23;
    private final int REQUEST_GET_GETCENSUS_DATA = 25;
    private final int REQUEST_GET_EXPORTSTUSCORES_DATA = 33;
    private final int REQUEST_GET_EXPORTSTUHOME_DATA = 34;
    private final int REQUEST_GET_CORECT_DATA_IsVip = 35;
    /**
     * groupid is sent by getChildAnssAction, and publishdata is the source of the year for most
     * requests below.
     */
    private String groupid;
    private String publishdata;
    /**
     * Filled by a successful REQUEST_GET_CORECT_DATA reply; it stays null until one arrives.
     */
    List<CorlistEntity.LISTBean> corlists;
    /**
     * Set from the detail reply just before the view receives it, so getQuesBean returns the last
     * successfully loaded question data, or null before any load.
     */
    NewHomeworkDetailEntity.DATABean quesBean;
    /**
     * Saved by datetimeCompareAction and read when the REQUEST_TIME reply arrives; the value
     * "commit" selects the CommitCheck path there.
     */
    private String methodtype;

    public List<CorlistEntity.LISTBean> getCorlists() {
        return corlists;
    }

    public void setCorlists(List<CorlistEntity.LISTBean> corlists) {
        this.corlists = corlists;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getPublishdata() {
        return publishdata;
    }

    public void setPublishdata(String publishdata) {
        this.publishdata = publishdata;
    }

    public NewHomeworkDetailEntity.DATABean getQuesBean() {
        return quesBean;
    }

    public void setQuesBean(NewHomeworkDetailEntity.DATABean quesBean) {
        this.quesBean = quesBean;
    }

    /**
     * List.remove(Object) drops only the first element equal to the argument by
     * LinkUserEntity.equals, and does nothing if none matches.
     */
    public void removeSelectedUser(LinkUserEntity linkUserEntity) {
        selectedUserList.remove(linkUserEntity);
    }

    public void removeSelectedUserSigle() {
        // Removes index 0, so it throws IndexOutOfBoundsException when the selection is empty.
        selectedUserList.remove(0);
    }

    public void addSelectedUser(LinkUserEntity linkUserEntity) {
        selectedUserList.add(linkUserEntity);
    }

    public void removeAllSelectedUserList() {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
    }

    /**
     * Replaces rather than merges: the old selection is cleared before userList is copied in.
     * Passing the list returned by getAllSelectedUserList therefore empties the selection, because
     * it is cleared before addAll reads it.
     */
    public void addAllSelectedUserList(List<LinkUserEntity> userList) {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
        selectedUserList.addAll(userList);
    }

    /**
     * Returns the live backing list, so changes the caller makes to it are seen by this presenter.
     */
    public List<LinkUserEntity> getAllSelectedUserList() {
        return selectedUserList;
    }

    /**
     * Declared after the methods that use it, but as a field initializer it is set when the object
     * is built, before any of those methods can run.
     */
    private List<LinkUserEntity> selectedUserList = new ArrayList<>();

    /**
     * The reply goes to the REQUEST_GET_DETAILE_DATA branch of onSuccess, which stores it with
     * setQuesBean and ends the view's refresh whether or not SUCCESS is true.
     */
    public void getDetailData(String quesId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            // Takes the leading four characters of publishdata as the year; when publishdata is
            // null or empty, year stays null and is sent that way. A non-empty publishdata shorter
            // than four characters makes substring throw StringIndexOutOfBoundsException. The same
            // step repeats in most requests below.
            year = publishdata.substring(0, 4);
        }
        // Sends both the derived year and the full publishdata string.
        HttpApi.getSingleHomeWorkAction(this, REQUEST_GET_DETAILE_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), quesId, year, publishdata, this);
    }


    public void getexportStuScoresAction(String classId, String homeworkId) {
        UserInfoEntity userBean = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        // ID and UNITID are turned into strings with + "" here. The reply is only logged in
        // onSuccess.
        HttpApi.getexportStuScoresAction(this, REQUEST_GET_EXPORTSTUSCORES_DATA, userBean.getID() + "",
                userBean.getUNITID() + "", classId, homeworkId, year, this);
    }



    public void getexportStuHomeworkDetailAction(String classId, String homeworkId) {
        UserInfoEntity userBean = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        // As with the score export, the reply is only logged in onSuccess.
        HttpApi.getexportStuHomeworkDetailAction(this, REQUEST_GET_EXPORTSTUHOME_DATA, userBean.getID() + "",
                userBean.getUNITID() + "", classId, homeworkId, year, this);
    }


    public void getUnCorAnsAction(String quesId, String groupId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        // A successful reply replaces corlists through setCorlists; a failed one leaves the
        // earlier list in place.
        HttpApi.getUnCorAnsAction(this, REQUEST_GET_CORECT_DATA,
                userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(),quesId, groupId,year, this);
    }


    /**
     * Holds the mode given to getStuHomeworkDetailAction. onSuccess must read it as this.type
     * because its own int parameter is also named type.
     */
    String type;

    public void getMenuIsVip() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The reply arrives as a PubilcEntity, and only its SUCCESS flag is passed on to setIsVip.
        HttpApi.getMenuIsVip(this, REQUEST_GET_CORECT_DATA_IsVip, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),10020491,this);
    }






    /**
     * Unlike the other requests, year starts from date and is replaced only when
     * publishdata is non-empty.
     */
    public void getCensusBySingleHomeWorkAction(String quesId, String childId, String groupId, String date) {
        // When publishdata is set, date is ignored entirely; when publishdata is empty and date is
        // null, year is sent as null.
        String year = date;
        final UserInfoEntity userBean = AppUserCacheInfo.getUserInfo();
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        // The reply is unpacked in the REQUEST_GET_GETCENSUS_DATA branch into question time, user
        // time, top and last child, and average time for setBySingle.
        HttpApi.getCensusBySingleHomeWorkAction(this, REQUEST_GET_GETCENSUS_DATA, userBean.getID() + "", userBean.getUNITID() + "", quesId, childId, groupId, year, userBean.getLOGINTYPE() + "", this);
    }

    public void recallHomeWorkAction(String quesId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        // On success the REQUEST_GET_RELL_DATA branch shows the server's DESC, closes the screen
        // and posts an update event.
        HttpApi.recallHomeWorkAction(this, REQUEST_GET_RELL_DATA,
                userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), quesId, year, this);
    }


    public void datetimeCompareAction(String time, String type) {
        // The type parameter here is saved to methodtype; it is not the type field used by
        // getStuHomeworkDetailAction.
        this.methodtype = type;
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.datetimeCompareAction(this, REQUEST_TIME, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), time, "0", this);
    }

    public void noticeNnSubUserAction(String subUserId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // The reply shows a toast only when SUCCESS is true; failures are silent.
        HttpApi.noticeNnSubUserAction(this, REQUEST_GET_NOTICE_DETAILE_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), subUserId, this);
    }

    public void updateViewAction(String quesId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        // The REQUEST_LOOK branch shows the server's DESC only when SUCCESS is false; a success
        // changes nothing on screen.
        HttpApi.updateViewAction(this, REQUEST_LOOK,
                userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), quesId, year, this);
    }

    /**
     * Pages are fixed at 10 items with an offset of page * 10: page 0 asks for items 0 to 9, and
     * page 3 asks for items 30 to 39. The view's page counter is reset or advanced by onSuccess,
     * not here.
     */
    public void getChildAnssAction(int type, String quesId, String childId, int page) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        // groupid comes from the field set by setGroupid, not from a parameter.
        HttpApi.getChildAnssAction(this, type, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(),
                quesId, childId, year, publishdata, groupid, page * 10, 10, this);
    }


    public void getSelectTheme(String theme) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getSelectThemeList(this, REQUEST_GET_SELECT_THEME_DATA,
                userInfoEntity.getID(),
                userInfoEntity.getUNITID(),
                userInfoEntity.getLOGINTYPE(),
                theme,
                this);
    }


    public void getStuHomeworkDetailAction(String quesId, String type, String selectDate, String groupId) {
        // Read in onSuccess: "1" routes the reply to setDetailData, and any other value, including
        // null, routes it to setSigleDetailData.
        this.type = type;
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }
        HttpApi.getStuHomeworkDetailAction(this, REQUEST_GET_STU_DETAILE_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), quesId, selectDate, year, publishdata, groupId, this);
    }



    /**
     * Only the most recent like request is tracked. A reply is applied to whatever entity and
     * position these fields hold when it arrives.
     */
    HomeDetailEntity.LISTBean voteUpEntity;
    private int voteUpPosition;

    public void voteUpClassCircle(HomeDetailEntity.LISTBean entity, int position) {
        voteUpEntity = entity;
        voteUpPosition = position;
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String classCommentId = "" + entity.getANSID();
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            year = publishdata.substring(0, 4);
        }

        // ISUP of 1 means the current user already liked this answer, so a removal is sent; any
        // other value sends a new like. The entity itself is only changed later, in
        // handleVoteUpResult, after the server confirms.
        if (entity.getISUP() == 1) {
            HttpApi.delLikeAction(this, REQUEST_CANCLE_VOTEUP,
                    userInfoEntity.getUNITID(),
                    userInfoEntity.getID(),
                    userInfoEntity.getLOGINTYPE(),
                    classCommentId, year, this);
        } else {
            HttpApi.saveLikeAction(this, REQUEST_VOTEUP,
                    userInfoEntity.getUNITID(),
                    userInfoEntity.getID(),
                    userInfoEntity.getLOGINTYPE(),
                    classCommentId, year, this);
        }
    }


    /**
     * Shared by text and voice comments, so a comment reply is always applied to the item from the
     * most recent comment call of either kind.
     */
    private HomeDetailEntity.LISTBean commentEntity;
    private int commentPosition;
    private String commentContent;
    private String musicePath;


    public void addClassCircleVoiceComment(String commentContent, HomeDetailEntity.LISTBean entity, int position, String musicePath, String reccordTime) {
        this.commentEntity = entity;
        this.commentPosition = position;
        this.commentContent = commentContent;
        this.musicePath = musicePath;
        // Unlike addClassCircleComment, no year is derived and the whole UserInfoEntity is sent;
        // the flag argument is "1" here and "0" for a text comment.
        HttpApi.commentVoiceHomework(this,
                REQUEST_USER_VOICE_COMMENT,
                AppUserCacheInfo.getUserInfo(),
                entity.getANSID() + "",
                commentContent,
                "1",
                musicePath,
                reccordTime,
                this);


    }

    public void addClassCircleComment(String comment, HomeDetailEntity.LISTBean entity, int position) {
        this.commentEntity = entity;
        this.commentPosition = position;
        this.commentContent = comment;
        String year = null;
        if (!TextUtils.isEmpty(this.publishdata)) {
            year = this.publishdata.substring(0, 4);
        }
        HttpApi.saveCommentAction(this, REQUEST_USER_COMMENT,
                AppUserCacheInfo.getUserInfo(),
                entity.getANSID() + "",
                comment,
                "0",
                year, this);
    }

    /**
     * Saved by deleteClassCircleComment so handleDeletedCommentResult knows which item, which
     * comment id and which row to update.
     */
    private HomeDetailEntity.LISTBean deleteCommentEntity;
    private long commentId;
    private int deleteCommentPosition;

    public void deleteClassCircleComment(HomeDetailEntity.LISTBean entity, long commentId, int position) {
        this.deleteCommentEntity = entity;
        this.deleteCommentPosition = position;
        this.commentId = commentId;
        String year = null;
        if (!TextUtils.isEmpty(this.publishdata)) {
            year = this.publishdata.substring(0, 4);
        }
        HttpApi.delCommentAction(this,
                REQUEST_DELETE_COMMENT,
                AppUserCacheInfo.getUserInfo().getUNITID(),
                AppUserCacheInfo.getUserId(),
                AppUserCacheInfo.getUserInfo().getLOGINTYPE(),
                commentId + "",
                year, this);

    }


    /**
     * Both REQUEST_VOTEUP and REQUEST_CANCLE_VOTEUP replies land here. The branch is chosen by the
     * stored entity's ISUP, not by the request code, which works because ISUP still holds its
     * value from before the request.
     */
    private void handleVoteUpResult(String data) {
        final UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        if (voteUpEntity.getISUP() == 0) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
            // The reply is the raw JSON string; a missing SUCCESS key makes get return null and
            // the getAsBoolean call throw.
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "点赞成功");
                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = new ArrayList<>();
                // UPLIST holds the likers as a JSON array string. It is parsed into objects so one
                // can be added, then serialized back.
                String thumpUpStr = voteUpEntity.getUPLIST();
                if (!TextUtils.isEmpty(thumpUpStr)) {
                    JsonArray array = new JsonParser().parse(thumpUpStr).getAsJsonArray();
                    for (JsonElement json : array) {
                        ClassCircleEntity.ThumbUpEntity entity = gson.fromJson(json, ClassCircleEntity.ThumbUpEntity.class);
                        thumbUpList.add(entity);
                    }
                } else {
                    thumbUpList = new ArrayList<>();
                }
                ClassCircleEntity.ThumbUpEntity entity = new ClassCircleEntity.ThumbUpEntity();
                entity.setScore(1);
                entity.setUsericon(user.getIMGPATH());
                entity.setUserid(user.getID());
                entity.setUsername(user.getNAME());
                entity.setUsertype(user.getLOGINTYPE());
                // Inserted at index 0 so the new liker is shown first. With two earlier likers the
                // list becomes three entries and UPCOUNT is set to 3.
                thumbUpList.add(0, entity);
                String newThumbUpStr = gson.toJson(thumbUpList);
                voteUpEntity.setUPLIST(newThumbUpStr);
                voteUpEntity.setISUP(1);
                voteUpEntity.setUPCOUNT(thumbUpList.size());
                // Only the changed row is redrawn, using the position saved by voteUpClassCircle.
                getV().getAdapter().notifyItemChanged(voteUpPosition);
            } else {
                ToastUtil.toastMessage(getV(), "点赞失败");
            }


        } else {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "取消点赞成功");
                List<ClassCircleEntity.ThumbUpEntity> thumbUpList = new ArrayList<>();
                String thumpUpStr = voteUpEntity.getUPLIST();
                if (!TextUtils.isEmpty(thumpUpStr)) {
                    JsonArray array = new JsonParser().parse(thumpUpStr).getAsJsonArray();
                    for (JsonElement json : array) {
                        ClassCircleEntity.ThumbUpEntity entity = gson.fromJson(json, ClassCircleEntity.ThumbUpEntity.class);
                        thumbUpList.add(entity);
                    }
                }
                // When UPLIST was empty this whole block is skipped, so ISUP, UPCOUNT and the row
                // stay as they were even though the server accepted the cancel.
                if (!thumbUpList.isEmpty()) {
                    for (ClassCircleEntity.ThumbUpEntity entity : thumbUpList) {
                        // Removes only the first entry whose user id equals the current user's.
                        // The break ends the loop right after the removal, so the for-each
                        // iterator never advances over the changed list and cannot throw
                        // ConcurrentModificationException.
                        if (entity.getUserid() == user.getID()) {
                            thumbUpList.remove(entity);
                            break;
                        }
                    }
                    if (thumbUpList.isEmpty()) {
                        // An emptied list is stored as "" rather than "[]", the form the parse
                        // step above treats as having no likers.
                        voteUpEntity.setUPLIST("");
                    } else {
                        String cancleVoteUpStr = gson.toJson(thumbUpList);
                        voteUpEntity.setUPLIST(cancleVoteUpStr);
                    }
                    voteUpEntity.setISUP(0);
                    voteUpEntity.setUPCOUNT(thumbUpList.size());
                    getV().getAdapter().notifyItemChanged(voteUpPosition);
                }


            } else {
                ToastUtil.toastMessage(getV(), "取消点赞失败");
            }
        }
    }


    private void handleCommentResult(String data) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);

        boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
        if (isSuccess) {
            ToastUtil.toastMessage(getV(), "评论成功");

            // The server returns the item's full comment list, not just the new comment, so the
            // item's list is replaced as a whole.
            JsonObject dataObject = jsonObject.get("DATA").getAsJsonObject();
            if (dataObject != null) {
                // COMMENTLIST is a JSON array encoded as a string inside DATA, so it is parsed a
                // second time into CommentEntity objects.
                String commentListStr = dataObject.get("COMMENTLIST").getAsString();


                List<ClassCircleEntity.CommentEntity> commentList = new ArrayList<>();
                if (!TextUtils.isEmpty(commentListStr)) {
                    JsonArray array = new JsonParser().parse(commentListStr).getAsJsonArray();
                    for (JsonElement json : array) {
                        ClassCircleEntity.CommentEntity entity = gson.fromJson(json, ClassCircleEntity.CommentEntity.class);
                        commentList.add(entity);
                    }
                }
                commentEntity.setCommentList(commentList);
                // Both the parsed list and the raw string are kept in step, because
                // handleDeletedCommentResult later rebuilds the list from COMMENTLIST.
                commentEntity.setCOMMENTLIST(commentListStr);
                getV().getAdapter().notifyItemChanged(commentPosition);
            }
        } else {

            // On failure the server's DESC text is shown and the item is left unchanged.
            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
        }
    }

    /**
     * DATA is read only once SUCCESS is true. On failure the server's message is shown, as for
     * the text comment.
     */
    private void handleVoiceCommentResult(String data) {



        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
        if (isSuccess) {
            ToastUtil.toastMessage(getV(), "评论成功");

            // DATA is parsed exactly as in handleCommentResult; only the clean-up of the recording
            // below differs.
            final JsonObject dataObject = jsonObject.get("DATA").getAsJsonObject();
            if (dataObject != null) {
                String commentListStr = dataObject.get("COMMENTLIST").getAsString();
                List<ClassCircleEntity.CommentEntity> commentList = new ArrayList<>();
                if (!TextUtils.isEmpty(commentListStr)) {
                    JsonArray array = new JsonParser().parse(commentListStr).getAsJsonArray();
                    for (JsonElement json : array) {
                        ClassCircleEntity.CommentEntity entity = gson.fromJson(json, ClassCircleEntity.CommentEntity.class);
                        commentList.add(entity);
                    }
                }
                commentEntity.setCommentList(commentList);
                commentEntity.setCOMMENTLIST(commentListStr);
                getV().getAdapter().getItemCount();

                getV().getAdapter().notifyItemChanged(commentPosition);
                // The local recording is deleted only on this success path. After a failure, or
                // when DATA is absent, the file remains at musicePath.
                UIUtils.deleteSingleFile(musicePath);
            }
        } else {

            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
        }


        Log.d("aaaa", "handleVoiceCommentResult: " + data);
    }

    private void handleDeletedCommentResult(String data) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);

        boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
        if (isSuccess) {
            ToastUtil.toastMessage(getV(), "删除评论成功");
            // Rebuilt from the item's stored COMMENTLIST string, which the load or the comment
            // handlers above last set.
            List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(deleteCommentEntity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
            }.getType());
            for (ClassCircleEntity.CommentEntity entity : commentList) {
                // Compared against the commentId field saved by deleteClassCircleComment. Only the
                // first match is removed, and the loop ends right after, so the for-each iterator
                // is not advanced past the removal.
                if (entity.getId() == commentId) {
                    commentList.remove(entity);
                    break;
                }
            }
            deleteCommentEntity.setCommentList(commentList);
            // COMMENTCOUNT is taken from the list size. If no comment matched, the count is simply
            // the size of the unchanged list.
            deleteCommentEntity.setCOMMENTCOUNT(commentList.size());
            if (commentList.isEmpty()) {
                // Stored as "" when empty, matching the convention used for UPLIST.
                deleteCommentEntity.setCOMMENTLIST("");
            } else {
                String deletedCommentStr = gson.toJson(commentList);
                deleteCommentEntity.setCOMMENTLIST(deletedCommentStr);
            }
            getV().getAdapter().notifyItemChanged(deleteCommentPosition);
        } else {
            ToastUtil.toastMessage(getV(), "删除评论失败");
        }
    }


    /**
     * The entity's runtime type depends on the request: model objects for some codes and raw JSON
     * strings for others. Each branch casts to the type its request returns, so a mismatch would
     * throw ClassCastException.
     */
    @Override
    public <T> void onSuccess(int type, T entity) {
        if (type == REQUEST_GET_DETAILE_DATA) {
            Log.d("11", "onSuccess: ");
            NewHomeworkDetailEntity detailEntity = (NewHomeworkDetailEntity) entity;
            // Both outcomes call setRefreshflish, so the refresh indicator is ended even when the
            // server reports an error.
            if (detailEntity.isSUCCESS()) {
                NewHomeworkDetailEntity.DATABean bean = detailEntity.getDATA();
                setQuesBean(bean);
                getV().setTopQuesData(bean);
                getV().test(bean);
                getV().setRefreshflish();
            } else {
                getV().setRefreshflish();
                ToastUtil.toastMessage(getV(), "false 访问出错" + detailEntity.getDESC());
            }
        } else if (type == REQUEST_GET_STU_DETAILE_DATA) {
            Log.d("aaa", "onSuccess: " + entity);
            HomeworkSubDetail stuEntity = (HomeworkSubDetail) entity;
            // Success and failure take the same routing, so the view also receives failed replies
            // and chooses between setDetailData and setSigleDetailData by the stored mode alone.
            if (stuEntity.isSUCCESS()) {
                if ("1".equals(this.type)) {
                    getV().setDetailData(stuEntity);
                } else {
                    getV().setSigleDetailData(stuEntity);
                }
            } else {
                if ("1".equals(this.type)) {
                    getV().setDetailData(stuEntity);
                } else {
                    getV().setSigleDetailData(stuEntity);
                }
            }


        } else if (type == REQUEST_GET_NOTICE_DETAILE_DATA) {
            HomeworkSubDetail noticeEntity = (HomeworkSubDetail) entity;
            // Only a successful notice produces feedback; a reply with SUCCESS false shows
            // nothing.
            if (noticeEntity.isSUCCESS()) {
                Toast.makeText(getV(), "通知成功", Toast.LENGTH_SHORT).show();
            }
        } else if (type == REQUEST_GET_TEACHER_ANSS_REFRESH_DATA) {
            Log.d("aa", "onSuccess: " + entity);
            HomeDetailEntity dynamicMsgEntity = (HomeDetailEntity) entity;
            if (dynamicMsgEntity.isSUCCESS()) {
                List<HomeDetailEntity.LISTBean> dynamicList = dynamicMsgEntity.getLIST();
                // A full page of 10 means more may exist, so load-more stays on and resetPages is
                // called for the first page; fewer items mean this was the last page. For example,
                // 7 items call setLoadFinish(false).
                if (dynamicList != null && !dynamicList.isEmpty()) {
                    getV().showLoadContent();

                    getV().setMessList(dynamicList);
                    if (dynamicList.size() < 10) {
                        getV().setLoadFinish(false);

                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }

                    // The return skips the setLoadFinish(false) at the end of this branch.
                    return;
                }{
                    // Reached when the list is null or empty: the view receives that list as is,
                    // and load-more is then turned off below.
                    getV().setMessList(dynamicList);
                }
            }
            // Also reached when SUCCESS is false, in which case the displayed list is left
            // untouched.
            getV().setLoadFinish(false);

        } else if (type == REQUEST_GET_TEACHER_ANSS_MORE_DATA) {
            HomeDetailEntity dynamicMsgEntity = (HomeDetailEntity) entity;
            if (dynamicMsgEntity.isSUCCESS()) {
                List<HomeDetailEntity.LISTBean> dynamicList = dynamicMsgEntity.getLIST();
                if (dynamicList != null && !dynamicList.isEmpty()) {
                    // Appends rather than replaces. A full page of 10 calls addPages so the next
                    // getChildAnssAction call can ask for the following offset, for example page 2
                    // giving offset 20.
                    getV().addMessList(dynamicList);
                    if (dynamicList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }

                    return;
                }

            }

            // Reached for an empty page or a failed reply; either way load-more is switched off.
            getV().setLoadFinish(false);

        } else if (type == REQUEST_VOTEUP) {
            Log.d("aaa", "onSuccess: ");
            // Like and unlike replies arrive as raw JSON strings and are parsed inside the
            // handlers.
            String resultStr = (String) entity;
            handleVoteUpResult(resultStr);
        } else if (type == REQUEST_CANCLE_VOTEUP) {
            String cancleResultStr = (String) entity;
            handleVoteUpResult(cancleResultStr);
        } else if (type == REQUEST_USER_COMMENT) {
            String commentResultStr = (String) entity;
            handleCommentResult(commentResultStr);
        } else if (type == REQUEST_USER_VOICE_COMMENT) {
            String commentResultStr = (String) entity;
            handleVoiceCommentResult(commentResultStr);
        } else if (type == REQUEST_DELETE_COMMENT) {
            String deletedCommentResultStr = (String) entity;
            handleDeletedCommentResult(deletedCommentResultStr);
        } else if (type == REQUEST_LOOK) {
            String json = (String) entity;
            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            // Same reply shape as the other string replies: a SUCCESS flag plus a DESC message.
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (!isSuccess) {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        } else if (type == REQUEST_TIME) {
            String json = (String) entity;
            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                // DATA.RESULT is compared as a string. "1" with methodtype "commit" calls
                // CommitCheck("1") and "1" otherwise calls setAnsShow. Any other result with
                // "commit" calls CommitCheck("0"), and any other result without it does nothing.
                JsonObject dataJson = jsonObject.getAsJsonObject("DATA");
                String result = dataJson.get("RESULT").getAsString();

                if ("1".equals(result)) {
                    if ("commit".equals(methodtype)) {
                        getV().CommitCheck("1");
                    } else {
                        getV().setAnsShow();
                    }

                } else {
                    if ("commit".equals(methodtype)) {
                        getV().CommitCheck("0");
                    }

                }
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        } else if (type == REQUEST_GET_RELL_DATA) {
            Log.d("TAG", "onSuccess: " + entity);
            String json = (String) entity;
            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            // DESC is shown in both outcomes; only success closes the screen.
            if (isSuccess) {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                getV().finish();
                // Posted after finish so other subscribers can refresh their homework lists once
                // this screen is gone.
                EventBus.getDefault().post(new UserEvent("event_publish_homework", "update"));
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        } else if (type == REQUEST_GET_CORECT_DATA) {
            CorlistEntity corlistEntity = (CorlistEntity) entity;
            if (corlistEntity.isSUCCESS()) {
                // The list is stored for later reads through getCorlists; nothing on screen
                // changes here.
                setCorlists(corlistEntity.getLIST());
            }
        } else if (type == REQUEST_GET_EXPORTSTUSCORES_DATA) {
            Log.d("TAG", "onSuccess: " + entity);
        }else if(type==REQUEST_GET_EXPORTSTUHOME_DATA){
            Log.d("TAG", "onSuccess: " + entity);
        } else if (type == REQUEST_GET_GETCENSUS_DATA) {
            Log.d("TAG", "onSuccess: " + entity);
            HomeUserTimeEntity homeUserTimeEntity = (HomeUserTimeEntity) entity;
            if (homeUserTimeEntity.isSUCCESS()) {
                HomeUserTimeEntity.DATABean bean = homeUserTimeEntity.getDATA();
                // Numeric fields are turned into strings with + "" so the view receives only
                // strings.
                String quesTime = bean.getQUESTIME() + "";
                String usertime = bean.getUSERTIME();
                String topchildname = bean.getTOPCHILDNAME();//正确率最高的
                String topChildId = bean.getTOPCHILDID() + "";
                String lastchildname = bean.getLASTCHILDNAME();//正确率最低的
                String lastChildId = bean.getLASTCHILDID() + "";
                String avgTime = bean.getAVGTIME() + "";//平均耗时
                // The argument order is question time, user time, top name, last name, average
                // time, then the last child id before the top child id.
                getV().setBySingle(quesTime, usertime, topchildname, lastchildname, avgTime, lastChildId, topChildId);
            }
        }else if (type == REQUEST_GET_CORECT_DATA_IsVip) {
            PubilcEntity vipBean = (PubilcEntity) entity;
            // A reply with SUCCESS false is passed on as false, with no message shown.
            getV().setIsVip(vipBean.isSUCCESS());
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable ex) {
        // Every request type ends here on failure, and only the exception message is shown. No
        // view state such as the refresh indicator or load-more flag is changed.
        ToastUtil.toastMessage(getV(), ex.message);
    }
}
