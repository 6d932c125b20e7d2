/*
 * Drives the class circle feed: paged loading filtered by circle type, likes, comments, deleting
 * posts and comments, and saving posts to an album. Each action stores its target entity and
 * adapter position in fields, then calls HttpApi with the presenter as callback. onSuccess routes
 * by request code, changes the stored entity in place and asks the activity's adapter to redraw
 * that row. Collecting takes two steps: handleCollectClassCircle opens a selection dialog, then
 * collectClassCircle sends the request for the stored entity. Each action keeps one slot, so a
 * second request of the same kind overwrites the first one's target.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ClassCircleActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassCirclePresenter extends BasePresenter<ClassCircleActivity> implements ResponseCallback {

    /**
     * Any code not listed here falls into the final else branch of onSuccess and is parsed as a
     * circle type list, so getClassCircleTypeList must be called with a code outside 1 to 9.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DELETE_COMMENT = 3;
    public final int REQUEST_VOTEUP = 4;
    public final int REQUEST_USER_COMMENT = 5;
    public final int REQUEST_CLASS_LIST = 6;
    public final int REQUEST_DELETE_CLASS_CIRCLE = 7;
    public final int REQUEST_GET_CHILD = 8;
    public final int REQUEST_COLLECTION = 9;

    // 用户的班级列表
    private List<ClassEntity> classList;
    // 用户的下属宝贝列表
    private List<ChildEntity> childList;

    /**
     * Target of the pending like or unlike; handleVoteUpResult reads its ISUP, which still holds
     * the value from before the request.
     */
    private ClassCircleEntity voteUpEntity;
    private int voteUpPosition;

    /**
     * The local comment is built from the stored text plus the COMMENTID in the response, so
     * commentContent must survive until the reply arrives.
     */
    private ClassCircleEntity commentEntity;
    private int commentPosition;
    private String commentContent;

    /**
     * Together with commentId, identifies which comment to drop from which entity when the delete
     * succeeds.
     */
    private ClassCircleEntity deleteCommentEntity;
    private int deleteCommentPosition;
    private long commentId;

    /**
     * Only the adapter position is kept; on success that index is removed, so the list must not
     * shift before the response arrives.
     */
    private int deletePosition;

    /**
     * collectEntity outlives handleCollectClassCircle, because collectClassCircle and the
     * REQUEST_COLLECTION result both read it after the dialog.
     */
    private ClassCircleEntity collectEntity;
    private int collectPosition;

    /**
     * Null until a REQUEST_CLASS_LIST response succeeds; it is replaced on each later success.
     */
    public List<ClassEntity> getClassList() {
        return classList;
    }

    /**
     * Null until a REQUEST_GET_CHILD response succeeds.
     */
    public List<ChildEntity> getChildList() {
        return childList;
    }

    /**
     * 获取班级圈列表，每页10条
     */
    public void getClassCircleList(int requestCode, int pageIndex, long kindId) {
        // Offset is pageIndex times ten, e.g. page 1 starts at 10 with limit 10; kindId picks the
        // circle type, and the first type entry built in onSuccess has id 0.
        HttpApi.getClassCircleList(this, requestCode, AppUserCacheInfo.getUserInfo(), pageIndex * 10, 10, kindId, "", this);
    }

    /**
     * 获取班级圈类型列表
     */
    public void getClassCircleTypeList(int requestCode) {
        // The unit id is sent as a string, built by concatenation.
        HttpApi.getClassCircleTypeList(this, requestCode, "" + AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public void deleteClassCircle(ClassCircleEntity classCircleEntity, int position) {
        this.deletePosition = position;
        HttpApi.deleteClassCircle(this, REQUEST_DELETE_CLASS_CIRCLE, AppUserCacheInfo.getUserId(), classCircleEntity.getACTIONID(), this);
    }

    public void voteUpClassCircle(ClassCircleEntity classCircleEntity, int position) {
        this.voteUpEntity = classCircleEntity;
        this.voteUpPosition = position;
        // ISUP 1 means already liked, so the same action toggles: cancelling sends only the user
        // and action ids, while liking also sends the publisher and kind.
        if (classCircleEntity.getISUP() == 1) {
            HttpApi.cancelThumbUpClassCircle(this, REQUEST_VOTEUP, AppUserCacheInfo.getUserId(), classCircleEntity.getACTIONID(), this);
        } else {
            HttpApi.thumbUpClassCircle(this, REQUEST_VOTEUP, AppUserCacheInfo.getUserInfo(), classCircleEntity.getACTIONID(), classCircleEntity.getPUBLISHERID(), classCircleEntity.getKINDID(), this);
        }
    }

    public void addClassCircleComment(String content, ClassCircleEntity classCircleEntity, int position) {
        this.commentEntity = classCircleEntity;
        this.commentPosition = position;
        this.commentContent = content;
        // Entity, position and text are stored before the request so handleCommentResult can
        // update the right row.
        HttpApi.commentClassCircle(this, REQUEST_USER_COMMENT, AppUserCacheInfo.getUserInfo(), classCircleEntity.getACTIONID(), classCircleEntity.getPUBLISHERID(), classCircleEntity.getKINDID(), "0", content, this);
    }

    public void deleteClassCircleComment(ClassCircleEntity classCircleEntity, long commentId, int position) {
        this.deleteCommentEntity = classCircleEntity;
        this.deleteCommentPosition = position;
        this.commentId = commentId;
        // The comment id is stored alongside the entity because the delete response is matched
        // back by that id.
        HttpApi.deleteClassCircleComment(this, REQUEST_DELETE_COMMENT, AppUserCacheInfo.getUserId(), classCircleEntity.getACTIONID(), commentId, this);
    }

    // 获取家长的下属宝贝列表
    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD, AppUserCacheInfo.getUserInfo(), this);
    }

    // 获取老师的班级列表
    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, REQUEST_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * 已收藏的取消收藏，未收藏的先选择班级相册（老师）或宝贝成长记录（家长）
     */
    public void handleCollectClassCircle(ClassCircleEntity classCircleEntity, int position) {
        this.collectEntity = classCircleEntity;
        this.collectPosition = position;
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        if (classCircleEntity.getFAVORITES() == 1) {//取消收藏
            // Cancelling sends flag 1 for LOGINTYPE 2, the same type that collects into class
            // albums below, and 0 for everyone else.
            int flag = user.getLOGINTYPE() == 2 ? 1 : 0;
            HttpApi.cancelCollectClassCircle(this, REQUEST_COLLECTION, user.getID(), classCircleEntity.getACTIONID(), flag, this);
        } else {
            // Not yet favourited: no request is made here; collectClassCircle later sends it for
            // the stored entity.
            getV().showSelectDialog();
        }
    }

    // 收藏班级圈到相册
    public void collectClassCircle(long albumId) {
        // Returns when no handleCollectClassCircle call came first or the entity is already
        // favourited.
        if (collectEntity == null || collectEntity.getFAVORITES() == 1) {
            return;
        }
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        StringBuilder bf = new StringBuilder();
        List<ClassCircleEntity.ImageEntity> imageList = collectEntity.getImageList();
        if (imageList != null) {
            // Joins image URLs with ';', e.g. three images a, b and c give "a;b;c"; a null list
            // gives "".
            for (int i = 0; i < imageList.size(); i++) {
                if (i > 0) {
                    bf.append(";");
                }
                bf.append(imageList.get(i).getUrl());
            }
        }
        // Null or empty content is sent as "".
        String content = !TextUtils.isEmpty(collectEntity.getCONTENT()) ? collectEntity.getCONTENT() : "";
        // LOGINTYPE 2 saves into a class album, everyone else into a growth record; both report
        // back under REQUEST_COLLECTION.
        if (user.getLOGINTYPE() == 2) {//老师的相册
            HttpApi.collectClassCircleToClassAlbum(this, REQUEST_COLLECTION, user, collectEntity.getACTIONID() + "", albumId, content, bf.toString(), this);
        } else {//家长公用相册
            HttpApi.collectClassCircleToGrowthRecord(this, REQUEST_COLLECTION, user, collectEntity.getACTIONID() + "", albumId, content, bf.toString(), this);
        }
    }

    /**
     * Applies a like or unlike result to voteUpEntity locally instead of reloading the feed; which
     * case applies comes from ISUP before it is flipped.
     */
    private void handleVoteUpResult(String result) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        // On failure the message depends on the unchanged ISUP, and the entity is left as it was.
        if (!jsonObject.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV(), voteUpEntity.getISUP() == 0 ? "点赞失败" : "取消点赞失败");
            return;
        }
        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = voteUpEntity.getThumbUpList();
        if (thumbUpList == null) {
            thumbUpList = new ArrayList<>();
        }
        if (voteUpEntity.getISUP() == 0) {
            ToastUtil.toastMessage(getV(), "点赞成功");
            ClassCircleEntity.ThumbUpEntity thumbUpEntity = new ClassCircleEntity.ThumbUpEntity();
            thumbUpEntity.setScore(1);
            thumbUpEntity.setUsericon(userInfoEntity.getIMGPATH());
            thumbUpEntity.setUserid(userInfoEntity.getID());
            thumbUpEntity.setUsername(userInfoEntity.getNAME());
            thumbUpEntity.setUsertype(userInfoEntity.getLOGINTYPE());
            // The current user is inserted first, and UPLIST mirrors the list as JSON; e.g. two
            // likers become three and UPCOUNT becomes 3.
            thumbUpList.add(0, thumbUpEntity);
            voteUpEntity.setUPLIST(gson.toJson(thumbUpList));
            voteUpEntity.setISUP(1);
        } else {
            ToastUtil.toastMessage(getV(), "取消点赞成功");
            // Removes only the first entry with the user's id; break leaves the for-each right
            // after remove, which avoids a ConcurrentModificationException from continuing the
            // loop.
            for (ClassCircleEntity.ThumbUpEntity thumbUp : thumbUpList) {
                if (thumbUp.getUserid() == userInfoEntity.getID()) {
                    thumbUpList.remove(thumbUp);
                    break;
                }
            }
            // An empty list is stored as "" rather than as a JSON empty array.
            voteUpEntity.setUPLIST(thumbUpList.isEmpty() ? "" : gson.toJson(thumbUpList));
            voteUpEntity.setISUP(0);
        }
        voteUpEntity.setThumbUpList(thumbUpList);
        voteUpEntity.setUPCOUNT(thumbUpList.size());
        // Only the changed row is redrawn, at the position stored when the request was made.
        getV().getAdapter().notifyItemChanged(voteUpPosition);
    }

    private void handleCommentResult(String result) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        if (jsonObject.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV(), "评论成功");
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            ClassCircleEntity.CommentEntity entity = new ClassCircleEntity.CommentEntity();
            // The server's COMMENTID becomes the local id, so this comment can later be matched by
            // deleteClassCircleComment.
            entity.setId(jsonObject.get("COMMENTID").getAsLong());
            entity.setUserid(userInfoEntity.getID());
            entity.setUsername(userInfoEntity.getNAME());
            entity.setUsericon(userInfoEntity.getIMGPATH());
            entity.setUsertype(userInfoEntity.getLOGINTYPE());
            entity.setContent(commentContent);
            List<ClassCircleEntity.CommentEntity> commentList = commentEntity.getCommentList();
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            // Appended at the end; the count and COMMENTLIST JSON are both recomputed from the
            // list size.
            commentList.add(entity);
            commentEntity.setCommentList(commentList);
            commentEntity.setCOMMENTCOUNT(commentList.size());
            commentEntity.setCOMMENTLIST(gson.toJson(commentList));
            getV().getAdapter().notifyItemChanged(commentPosition);
        } else {
            // On failure the server's DESC text is shown as-is.
            ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
        }
    }

    private void handleDeletedCommentResult(String result) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
        if (jsonObject.get("SUCCESS").getAsBoolean()) {
            ToastUtil.toastMessage(getV(), "删除评论成功");
            List<ClassCircleEntity.CommentEntity> commentList = deleteCommentEntity.getCommentList();
            // Stops at the first id match; break avoids a ConcurrentModificationException after
            // remove.
            for (ClassCircleEntity.CommentEntity entity : commentList) {
                if (entity.getId() == commentId) {
                    commentList.remove(entity);
                    break;
                }
            }
            deleteCommentEntity.setCommentList(commentList);
            deleteCommentEntity.setCOMMENTCOUNT(commentList.size());
            // The count comes from the list size, and an empty list is stored as "" just as in
            // handleVoteUpResult.
            deleteCommentEntity.setCOMMENTLIST(commentList.isEmpty() ? "" : gson.toJson(commentList));
            getV().getAdapter().notifyItemChanged(deleteCommentPosition);
        } else {
            ToastUtil.toastMessage(getV(), "删除评论失败");
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            ClassCircleEntity.ResponseEntity responseEntity = (ClassCircleEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ClassCircleEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    // showLoadContent runs before the list is set, switching away from any empty
                    // view.
                    getV().showLoadContent();
                    getV().setClassCircleList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful but empty page shows the empty view, then still passes false below;
                // an unsuccessful response skips the empty view.
                getV().showLoadEmpty();
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            ClassCircleEntity.ResponseEntity responseEntity = (ClassCircleEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ClassCircleEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addClassCircleList(list);
                    // Fewer than ten items ends paging; a full page passes true and calls
                    // addPages.
                    if (list.size() < 10) {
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
            handleVoteUpResult((String) response);
        } else if (requestCode == REQUEST_USER_COMMENT) {
            handleCommentResult((String) response);
        } else if (requestCode == REQUEST_DELETE_COMMENT) {
            handleDeletedCommentResult((String) response);
        } else if (requestCode == REQUEST_DELETE_CLASS_CIRCLE) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // Removes the row at the position stored by deleteClassCircle.
                getV().getAdapter().removeData(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_CLASS_LIST) {//获取老师的班级列表
            ClassEntity.ResponseEntity entity = (ClassEntity.ResponseEntity) response;
            // Stored before showSelectDialog so getClassList returns it by the time the dialog
            // opens; an empty result only toasts.
            if (entity.isSuccess() && entity.getList() != null && !entity.getList().isEmpty()) {
                classList = entity.getList();
                getV().showSelectDialog();
                return;
            }
            ToastUtil.toastMessage(getV(), "没有找到关联的班级信息");
        } else if (requestCode == REQUEST_GET_CHILD) {//获取父母的下属宝宝信息
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) response;
            if (entity.isSUCCESS() && entity.getLIST() != null && !entity.getLIST().isEmpty()) {
                // Same as above for the parent path, exposed through getChildList.
                childList = entity.getLIST();
                getV().showSelectDialog();
                return;
            }
            ToastUtil.toastMessage(getV(), "没有找到关联的小孩信息");
        } else if (requestCode == REQUEST_COLLECTION) {//用户收藏
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // Toggles using FAVORITES from before the request: 0 becomes 1 after collecting, 1
                // becomes 0 after cancelling.
                if (collectEntity.getFAVORITES() == 0) {
                    ToastUtil.toastMessage(getV(), "收藏成功");
                    collectEntity.setFAVORITES(1);
                } else {
                    ToastUtil.toastMessage(getV(), "取消收藏成功");
                    collectEntity.setFAVORITES(0);
                }
                getV().getAdapter().notifyItemChanged(collectPosition);
            } else {
                // On failure FAVORITES is unchanged, so it picks the matching failure text.
                ToastUtil.toastMessage(getV(), collectEntity.getFAVORITES() == 1 ? "取消收藏失败" : "收藏失败");
            }
        } else {//班级圈类型
            // Every unmatched request code ends here and is cast to ClassListTypeEntity.
            ClassListTypeEntity entity = (ClassListTypeEntity) response;
            if (entity.isSUCCESS()) {
                List<ClassListTypeEntity.LISTBean> list = entity.getLIST();
                ClassListTypeEntity.LISTBean bean = new ClassListTypeEntity.LISTBean();
                bean.setId(0L);
                bean.setName("全部圈子");
                // An extra entry with id 0 is put at the front of the server's types before the
                // list reaches the activity.
                list.add(0, bean);
                getV().setClassTypeList(list);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        ToastUtil.toastMessage(getV(), ex.message);
        // Only list requests reset loading state; failed likes, comments, deletes and collects
        // just show the toast.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
