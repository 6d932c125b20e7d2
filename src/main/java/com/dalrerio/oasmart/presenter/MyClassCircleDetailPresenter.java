/*
 * Drives the class circle detail screen. getData takes an action id from the launching intent and
 * fetches the post, and a successful reply stores it in circleEntity. The delete, like, comment,
 * collect and open-link actions all read circleEntity, so they work only after that reply has
 * arrived. Each request reports back to onSuccess or onFail with an integer request code that
 * picks the branch. After a like, comment, comment deletion, collection or post deletion succeeds,
 * the local copy is patched rather than fetched again, and an EventBus UserEvent tells the list
 * screens to apply the same change.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.MyClassCircleDetailActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyClassCircleDetailPresenter extends BasePresenter<MyClassCircleDetailActivity>
    implements ResponseCallback {
  // 获取圈子详情的请求码
  private int REQUEST_DETAIL_CODE = 17;
  /**
   * Null until the detail request succeeds, then replaced by each successful detail reply; the
   * post actions dereference it without a null check.
   */
  private ClassCircleEntity circleEntity;
  private String actionid;
  /**
   * Keeps the text that was sent, because the comment reply carries only the new COMMENTID, and
   * handleCommentResult needs this text to build the local comment.
   */
  private String commentContent;
  // 删除的评论Id
  private long commentId;
  // 用户的班级列表
  private List<ClassEntity> classList;
  // 用户的下属宝贝列表
  private List<ChildEntity> childList;

  public MyClassCircleDetailPresenter() {
  }

  public List<ClassEntity> getClassList() {
    return classList;
  }

  public List<ChildEntity> getChildList() {
    return childList;
  }

  public void getData(Intent intent) {
    actionid = intent.getStringExtra("actionid");
    // The extra is passed on without a check, so a missing "actionid" reaches the request as null.
    getCommunityDetail(actionid);
  }

  //打开外链
  public void openWebLink() {
    WebViewActivity.startWebViewTypeActivity(getV(), "圈子外链", circleEntity.getHYPERTEXT(),
        "circleurl");
  }

  public void getCommunityDetail(String actionID) {
    Log.d("bbbbb", "getCommunityDetail: s" + AppUserCacheInfo.getUserInfo().getID() + "uid" + AppUserCacheInfo.getUserId());
    getV().showLoadingDialog("圈子加载中...");
    // The request code is REQUEST_DETAIL_CODE (17), which sends the reply to the last branch of
    // onSuccess; the loading dialog shown above is dismissed there or in onFail.
    HttpApi.getCommunityDetail(this, REQUEST_DETAIL_CODE,
        actionID,
        AppUserCacheInfo.getUserInfo().getID() + "", "", this);
  }

  // 删除班级圈圈
  public void deleteClassCircle() {
    getV().showLoadingDialog("请求中...");
    // Request code 1, so onSuccess branch 1 closes the dialog and, on success, posts the delete
    // event and finishes the screen.
    HttpApi.deleteClassCircle(this, 1,
        AppUserCacheInfo.getUserId(),
        circleEntity.getACTIONID(),
        this);
  }

  // 班级圈点赞操作
  public void voteUpClassCircle() {
    // ISUP of 1 means the current user has already liked the post, so the tap toggles it off. Both
    // calls use code 2, and handleThumbsUp reads ISUP again to learn which call succeeded, so ISUP
    // must stay unchanged until the reply. No loading dialog is shown for this request.
    if (circleEntity.getISUP() == 1) {//取消点赞
      HttpApi.cancelThumbUpClassCircle(this, 2,
          AppUserCacheInfo.getUserId(),
          circleEntity.getACTIONID(),
          this);
    } else {
      HttpApi.thumbUpClassCircle(this, 2,
          AppUserCacheInfo.getUserInfo(),
          circleEntity.getACTIONID(),
          circleEntity.getPUBLISHERID(),
          circleEntity.getKINDID(),
          this);
    }
  }

  // 评论班级圈
  public void addClassCircleComment(String content) {
    getV().showLoadingDialog("提交中...");
    commentContent = content;
    // Request code 3; onSuccess dismisses the dialog before handleCommentResult runs.
    HttpApi.commentClassCircle(this, 3,
        AppUserCacheInfo.getUserInfo(),
        circleEntity.getACTIONID(),
        circleEntity.getPUBLISHERID(),
        circleEntity.getKINDID(),
        "0",
        content,
        this);
  }

  // 删除班级圈评论
  public void deleteClassCircleComment(long id) {
    commentId = id;
    // Request code 4, with no loading dialog; the result is applied in handleDeletedCommentResult.
    HttpApi.deleteClassCircleComment(this, 4,
        AppUserCacheInfo.getUserId(),
        circleEntity.getACTIONID(),
        id,
        this);
  }

  // 获取家长的下属宝贝列表
  public void getParentChildList() {
    // Request code 6; a non-empty reply fills childList and opens the selection dialog, and
    // anything else shows a toast.
    HttpApi.getParentChildList(this, 6, AppUserCacheInfo.getUserInfo(), this);
  }

  // 获取老师的班级列表
  public void getTeacherClassList() {
    // Request code 5; works like the child list, but fills classList.
    HttpApi.getTeacherClassList(this, 5, AppUserCacheInfo.getUserInfo(), this);
  }

  // 处理圈子收藏操作
  public void handleCollectClassCircle() {
    UserInfoEntity user = AppUserCacheInfo.getUserInfo();
    // A post that is already collected is cancelled directly with code 7. Otherwise no request is
    // sent, and the view is asked to show its selection dialog. The flag is 1 for LOGINTYPE 2, the
    // type that collectClassCircle sends to the class album, and 0 for every other type.
    if (circleEntity.getFAVORITES() == 1) {//取消收藏
      int flag = user.getLOGINTYPE() == 2 ? 1 : 0;
      HttpApi.cancelCollectClassCircle(this, 7, user.getID(), circleEntity.getACTIONID(), flag, this);
    } else {
      getV().showSelectDialog();
    }
  }

  // 收藏班级圈到相册
  public void collectClassCircle(long albumId) {
    UserInfoEntity user = AppUserCacheInfo.getUserInfo();
    // Does nothing when the post is already collected, which guards against collecting it twice.
    if (circleEntity.getFAVORITES() != 1) {//收藏
      // Joins the image URLs with ';' and no trailing separator. For example, the URLs a, b and c
      // give "a;b;c", and a null or empty image list gives "".
      StringBuilder bf = new StringBuilder();
      List<ClassCircleEntity.ImageEntity> imageList = circleEntity.getImageList();
      if (imageList != null && !imageList.isEmpty()) {
        int i = 0;
        int size = imageList.size();
        while (i < size) {
          if (i == 0) {
            bf.append(imageList.get(i).getUrl());
          } else {
            bf.append(";");
            bf.append(imageList.get(i).getUrl());
          }
          i++;
        }
      }
      // Both targets use request code 7, so the shared branch in onSuccess flips FAVORITES. A null
      // or empty CONTENT is sent as "".
      if (user.getLOGINTYPE() == 2) {//老师的相册
        HttpApi.collectClassCircleToClassAlbum(this, 7,
            user,
            circleEntity.getACTIONID() + "",
            albumId,
            !TextUtils.isEmpty(circleEntity.getCONTENT()) ? circleEntity.getCONTENT() : "",
            bf.toString(),
            this);
      } else {//家长公用相册
        HttpApi.collectClassCircleToGrowthRecord(this, 7,
            user,
            circleEntity.getACTIONID() + "",
            albumId,
            !TextUtils.isEmpty(circleEntity.getCONTENT()) ? circleEntity.getCONTENT() : "",
            bf.toString(),
            this);
      }
    }
  }

  // 处理点赞返回结果
  private void handleThumbsUp() {
    // Runs only after the server confirms the like change; ISUP still holds the state from before
    // the request, which picks the branch.
    UserInfoEntity user = AppUserCacheInfo.getUserInfo();
    if (circleEntity.getISUP() == 1) {//取消点赞成功
      ToastUtil.toastMessage(getV(), "取消点赞成功");
      List<ClassCircleEntity.ThumbUpEntity> list = circleEntity.getThumbUpList();
      // The user's own entry is found by user id and only the first match is removed. When the
      // list is already empty, the whole update is skipped, and ISUP and UPCOUNT are left as they
      // were.
      if (!list.isEmpty()) {
        ClassCircleEntity.ThumbUpEntity localThumbUp = null;
        long id = user.getID();
        for (ClassCircleEntity.ThumbUpEntity thumbUpEntity : list) {
          if (thumbUpEntity.getUserid() == id) {
            localThumbUp = thumbUpEntity;
            break;
          }
        }
        if (localThumbUp != null) {
          list.remove(localThumbUp);
        }
        circleEntity.setThumbUpList(list);
        // UPLIST is kept as the JSON form of thumbUpList, and an empty list is stored as "", so a
        // later detail parse treats it as absent.
        if (list.isEmpty()) {
          circleEntity.setUPLIST("");
        } else {
          circleEntity.setUPLIST(new Gson().toJson(list));
        }
        circleEntity.setISUP(0);
        // The count is taken from the list size rather than decremented. For example, 3 likes
        // including the user's own leave 2.
        circleEntity.setUPCOUNT(list.size());
      }
    } else {//添加点赞成功
      ToastUtil.toastMessage(getV(), "点赞成功");
      List<ClassCircleEntity.ThumbUpEntity> list = circleEntity.getThumbUpList();
      if (list == null) {
        list = new ArrayList<>();
      }
      // Builds a local entry for the cached user with score 1, so the view can show the like
      // without fetching the post again.
      ClassCircleEntity.ThumbUpEntity thumbUp = new ClassCircleEntity.ThumbUpEntity();
      thumbUp.setScore(1);
      thumbUp.setUsericon(user.getIMGPATH());
      thumbUp.setUserid(user.getID());
      thumbUp.setUsername(user.getNAME());
      thumbUp.setUsertype(user.getLOGINTYPE());
      list.add(thumbUp);
      circleEntity.setThumbUpList(list);
      circleEntity.setUPLIST(new Gson().toJson(list));
      circleEntity.setISUP(1);
      circleEntity.setUPCOUNT(list.size());
    }
    getV().updateThumbsUpInfo(circleEntity);
    //更新班级圈列表中的点赞状态
    String msg = circleEntity.getACTIONID()
        + "@" + (circleEntity.getISUP() == 1 ? 1 : 0);
    UserEvent event = new UserEvent("event_thumbs_up_class_circle", msg);
    EventBus.getDefault().post(event);
  }

  // 添加评论成功结果
  private void handleCommentResult(String json) {
    Gson gson = new Gson();
    JsonObject object = gson.fromJson(json, JsonObject.class);
    if (object.get("SUCCESS").getAsBoolean()) {
      ToastUtil.toastMessage(getV(), "评论成功");
      long id = object.get("COMMENTID").getAsLong();
      UserInfoEntity user = AppUserCacheInfo.getUserInfo();
      ClassCircleEntity.CommentEntity entity = new ClassCircleEntity.CommentEntity();
      entity.setId(id);
      entity.setUserid(user.getID());
      entity.setUsername(user.getNAME());
      entity.setUsericon(user.getIMGPATH());
      entity.setUsertype(user.getLOGINTYPE());
      entity.setContent(commentContent);
      List<ClassCircleEntity.CommentEntity> list = circleEntity.getCommentList();
      if (list == null) {
        list = new ArrayList<>();
      }
      list.add(entity);
      circleEntity.setCommentList(list);
      // The count and the COMMENTLIST JSON are both rebuilt from the list, so they stay in step
      // with commentList.
      circleEntity.setCOMMENTCOUNT(list.size());
      String commentList = gson.toJson(list);
      circleEntity.setCOMMENTLIST(commentList);
      //把评论发送到前一个页面处理（班级圈列表，好友圈列表）
      entity.setActionId(circleEntity.getACTIONID());
      UserEvent userEvent = new UserEvent("event_add_comment_class_circle", entity);
      EventBus.getDefault().post(userEvent);
    } else {
      ToastUtil.toastMessage(getV(), object.get("DESC").getAsString());
    }
    // Runs on both success and failure, so the view always redraws from circleEntity.
    getV().updateCommentInfo(circleEntity);
  }

  // 删除评论成功结果
  private void handleDeletedCommentResult(String json) {
    Gson gson = new Gson();
    JsonObject object = gson.fromJson(json, JsonObject.class);
    if (object.get("SUCCESS").getAsBoolean()) {
      ToastUtil.toastMessage(getV(), "删除评论成功");
      List<ClassCircleEntity.CommentEntity> list = circleEntity.getCommentList();
      ClassCircleEntity.CommentEntity removedComment = null;
      for (ClassCircleEntity.CommentEntity entity : list) {
        if (entity.getId() == commentId) {
          removedComment = entity;
          break;
        }
      }
      if (removedComment != null) {
        list.remove(removedComment);
      }
      circleEntity.setCommentList(list);
      if (list.isEmpty()) {
        circleEntity.setCOMMENTLIST("");
      } else {
        circleEntity.setCOMMENTLIST(gson.toJson(list));
      }
      circleEntity.setCOMMENTCOUNT(list.size());
      //把删除的评论发送到前一个页面处理（班级圈列表，好友圈列表）
      if (removedComment != null) {
        removedComment.setActionId(circleEntity.getACTIONID());
        UserEvent event = new UserEvent("event_delete_comment_class_circle", removedComment);
        EventBus.getDefault().post(event);
      }
    } else {
      ToastUtil.toastMessage(getV(), "删除评论失败");
    }
    getV().updateCommentInfo(circleEntity);
  }

  /**
   * For codes 1, 2, 3, 4 and 7, t is cast to a raw JSON String; for 5, 6 and REQUEST_DETAIL_CODE,
   * it is cast to a typed response entity. The cast in each branch must match what HttpApi
   * delivers for that code.
   */
  @Override public <T> void onSuccess(int requestCode, T t) {
    // 删除班级圈圈操作
    if (requestCode == 1) {
      getV().dismissLoadingDialog();
      Gson gson = new Gson();
      JsonObject object = gson.fromJson((String) t, JsonObject.class);
      if (object.get("SUCCESS").getAsBoolean()) {
        ToastUtil.toastMessage(getV(), "删除成功");
        EventBus.getDefault().post(new UserEvent("event_delete_class_circle", circleEntity.getACTIONID()));
        // The event is posted before finish, so the list screens can drop the post even though
        // this screen closes.
        getV().finish();
      } else {
        ToastUtil.toastMessage(getV(), object.get("DESC").getAsString());
      }
    } else if (requestCode == 2) {//点赞操作
      Gson gson = new Gson();
      JsonObject object = gson.fromJson((String) t, JsonObject.class);
      if (object.get("SUCCESS").getAsBoolean()) {
        handleThumbsUp();
      } else {
        ToastUtil.toastMessage(getV(), "点赞操作失败");
      }
    } else if (requestCode == 3) {//添加评论
      getV().dismissLoadingDialog();
      handleCommentResult((String) t);
    } else if (requestCode == 4) {//删除评论
      handleDeletedCommentResult((String) t);
    } else if (requestCode == 5) {//获取老师的班级列表
      ClassEntity.ResponseEntity entity = (ClassEntity.ResponseEntity) t;
      if (entity.isSuccess()) {
        List<ClassEntity> list = entity.getList();
        if (list != null && !list.isEmpty()) {
          classList = list;
          getV().showSelectDialog();
          return;
        }
      }
      ToastUtil.toastMessage(getV(), "没有找到关联的班级信息");
    } else if (requestCode == 6) {//获取父母的下属宝宝信息
      ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) t;
      if (entity.isSUCCESS()) {
        List<ChildEntity> list = entity.getLIST();
        if (list != null && !list.isEmpty()) {
          childList = list;
          getV().showSelectDialog();
          return;
        }
      }
      ToastUtil.toastMessage(getV(), "没有找到关联的小孩信息");
    } else if (requestCode == 7) {//用户收藏
      Gson gson = new Gson();
      JsonObject object = gson.fromJson((String) t, JsonObject.class);
      if (object.get("SUCCESS").getAsBoolean()) {
        // FAVORITES still holds the state from before the request, so 0 means a collect just
        // succeeded and any other value means a cancel did.
        if (circleEntity.getFAVORITES() == 0) {
          ToastUtil.toastMessage(getV(), "收藏成功");
          circleEntity.setFAVORITES(1);
        } else {
          ToastUtil.toastMessage(getV(), "取消收藏成功");
          circleEntity.setFAVORITES(0);
        }
        getV().setFavoriteState(circleEntity.getFAVORITES() == 1);
        // Produces "actionId@1" after collecting and "actionId@0" after cancelling; for example,
        // "42@0".
        String msg = circleEntity.getACTIONID()
            + "@" + (circleEntity.getFAVORITES() == 1 ? 1 : 0);
        UserEvent event = new UserEvent("event_collect_class_circle", msg);
        EventBus.getDefault().post(event);
      } else {
        if (circleEntity.getFAVORITES() == 1) {//取消收藏失败
          ToastUtil.toastMessage(getV(), "取消收藏失败");
        } else {
          ToastUtil.toastMessage(getV(), "收藏失败");
        }
      }
    } else if (requestCode == REQUEST_DETAIL_CODE) {
      getV().dismissLoadingDialog();
      Gson gson = new Gson();
      ClassCircleEntity.ResponseEntity responseEntity =
          (ClassCircleEntity.ResponseEntity) t;
      if (responseEntity.isSUCCESS()) {
        // The nested comment, picture, like and video data arrive as JSON strings and are parsed
        // into typed fields here. A null or empty string leaves the matching field as the response
        // set it.
        circleEntity = responseEntity.getDATA();
        //解析评论列表
        if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
          List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(),
              new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
              }.getType());
          circleEntity.setCommentList(commentList);
        }
        //解析照片列表
        if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
          List<ClassCircleEntity.ImageEntity> imageList =
              gson.fromJson(circleEntity.getPICTLIST(),
                  new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                  }.getType());
          circleEntity.setImageList(imageList);
        }
        //解析点赞列表
        if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
          List<ClassCircleEntity.ThumbUpEntity> thumbUpList =
              gson.fromJson(circleEntity.getUPLIST(),
                  new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                  }.getType());
          circleEntity.setThumbUpList(thumbUpList);
        }
        //解析视频信息
        if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
          ClassCircleEntity.VideoInfoEntity videoInfoEntity =
              gson.fromJson(circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
          circleEntity.setVideoInfo(videoInfoEntity);
        }
        getV().setClassCircleInfo(circleEntity);
      }
    }
  }

  /**
   * Shows the error and dismisses the loading dialog for every code, including requests that never
   * showed one; the extra dismiss for code 3 repeats the final call.
   */
  @Override public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
    ToastUtil.toastMessage(getV(), ex.message);
    if (requestCode == 3) {
      getV().dismissLoadingDialog();
    }
    getV().dismissLoadingDialog();
  }

}
