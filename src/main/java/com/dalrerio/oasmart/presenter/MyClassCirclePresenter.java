/*
 * Loads a user's class circle posts for the "my all" or "friend all" screen: the user's own posts
 * are fetched in pages of 10, and a friend's posts in one batch of up to 100. It also loads the
 * list of circle types and deletes posts. handleIntent must run first, because it sets user,
 * userId, unitId and circleType, which every request and the type-list reply read. Replies reach
 * onSuccess by request code: 1 for a refresh, 2 for loading more, 3 for a deletion, and
 * REQUEST_GET_CLASS_TYPE for the types.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.MyClassCircleActivity;
import com.dalrerio.oasmart.view.adapter.MyClassCircleAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyClassCirclePresenter extends BasePresenter<MyClassCircleActivity>
    implements ResponseCallback {
  /**
   * These three fields are set only in handleIntent.
   */
  private UserInfoEntity user;
  private int unitId;
  private long userId;
  // 1=[我的全部] 2=[好友全部]
  private int circleType;
  // 当前收集的班级圈列表
  private List<ClassCircleEntity> circleList = null;
  // 记录删除的对象
  private ClassCircleEntity deleteObject = null;
  private int deletePosition;
  private MyClassCircleAdapter deleteAdapter;
  // 获取班级圈类型的请求码
  public final int REQUEST_GET_CLASS_TYPE = 20;

  public MyClassCirclePresenter() {
    circleType = 1;
  }

  /**
   * A friend screen that points at the user's own id falls back to type 1, and a missing "user_id"
   * defaults to the user's own id. For example, a friend id of 7 with an own id of 3 keeps type 2
   * and the title "好友全部".
   */
  public void handleIntent(Intent intent) {
    circleType = intent.getIntExtra("circle_type", 1);
    user = AppUserCacheInfo.getUserInfo();
    if (circleType == 2) {
      userId = intent.getLongExtra("user_id", user.getID());
      getV().setTitleText(userId == user.getID() ? "我的全部" : "好友全部");
      if (userId == user.getID()) {
        circleType = 1;
      }
    } else {
      userId = user.getID();
      circleType = 1;
      getV().setTitleText("我的全部");
    }
    unitId = user.getUNITID();
    //好友圈 不要求上拉加载
    if (circleType == 2) {
      getV().setCanLoadMore(false);
    }
  }

  public int getCircleType() {
    return circleType;
  }

  // 获取班级圈列表
  public void getClassCircleList(int request, int pageIndex, long circleTypeId) {
    // For type 1, the offset is pageIndex*10 with a page size of 10; for example, page 2 starts at
    // offset 20. For type 2, the offset is always 0 with a size of 100.
    HttpApi.getUserClassCircleList(this, request,
        circleTypeId, userId, unitId, circleType, "",
        circleType == 1 ? pageIndex * 10 : 0,
        circleType == 1 ? 10 : 100,
        this);
  }

  // 获取班级圈类型列表
  public void getClassCircleTypeList() {
    HttpApi.getClassCircleTypeList(this,
        REQUEST_GET_CLASS_TYPE,
        "" + AppUserCacheInfo.getUserInfo().getUNITID(),
        this);
  }

  // 删除班级圈
  public void deleteClassCircle(MyClassCircleAdapter adapter, ClassCircleEntity object, int position) {
    // Remembers the target so the code-3 reply can remove its row. A second deletion before the
    // first reply overwrites these fields.
    deleteAdapter = adapter;
    deletePosition = position;
    deleteObject = object;
    HttpApi.deleteClassCircle(this, 3,
        AppUserCacheInfo.getUserId(),
        object.getACTIONID(),
        this);
  }

  @Override public <T> void onSuccess(int requestCode, T t) {
    // 获取班级圈列表
    if (requestCode == 1) {
      ClassCircleEntity.ResponseEntity entity = (ClassCircleEntity.ResponseEntity) t;
      if (entity.isSUCCESS()) {
        List<ClassCircleEntity> list = entity.getLIST();
        if (list != null && !list.isEmpty()) {
          getV().showLoadContent();
          getV().setMyClassCircleData(list, true);
          //好友圈 不要求上拉加载
          if (circleType == 2) {
            getV().setLoadFinish(false);
            return;
          }
          // A page shorter than 10 is taken as the last one; a full page leaves loading more
          // enabled and resets the page counter.
          if (list.size() < 10) {
            getV().setLoadFinish(false);
          } else {
            getV().setLoadFinish(true);
            getV().resetPages();
          }
          return;
        } else {
          getV().showLoadEmpty();
        }
      }
      // Reached when the reply fails or has an empty list; loading more is turned off in both
      // cases.
      getV().setLoadFinish(false);
    } else if (requestCode == 2) {
      ClassCircleEntity.ResponseEntity entity = (ClassCircleEntity.ResponseEntity) t;
      if (entity.isSUCCESS()) {
        List<ClassCircleEntity> list = entity.getLIST();
        if (list != null && !list.isEmpty()) {
          getV().setMyClassCircleData(list, false);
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
    } else if (requestCode == 3) {
      Gson gson = new Gson();
      JsonObject object = gson.fromJson((String) t, JsonObject.class);
      if (object.get("SUCCESS").getAsBoolean()) {
        ToastUtil.toastMessage(getV(), "删除成功");
        if (deleteAdapter != null) {
          deleteAdapter.removeMyClassAdapterItem(deletePosition);
          EventBus.getDefault().post(new UserEvent("event_delete_class_circle", deleteObject.getACTIONID()));
        }
      } else {
        ToastUtil.toastMessage(getV(), object.get("DESC").getAsString());
      }
    } else if (requestCode == REQUEST_GET_CLASS_TYPE) {
      //班级圈类型
      ClassListTypeEntity entity =
          (ClassListTypeEntity) t;
      if (entity.isSUCCESS()) {
        List<ClassListTypeEntity.LISTBean> list = entity.getLIST();
        // Puts an entry with id 0 at the front as an "all" choice, labelled to match the screen
        // title.
        ClassListTypeEntity.LISTBean bean = new ClassListTypeEntity.LISTBean();
        bean.setId(0L);
        bean.setName(userId == user.getID() ? "我的全部" : "好友全部");
        list.add(0, bean);
        getV().setClassTypeList(list);
      }
    }
  }

  @Override public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
    ToastUtil.toastMessage(getV(), ex.message);
    if (requestCode == 1 || requestCode == 2) {
      // Only the list requests turn loading more back on, so the user can retry after a failure.
      getV().setLoadFinish(true);
    }
  }
}
