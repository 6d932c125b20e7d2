/*
 * Handles the last steps of binding a child, inside a fragment hosted by ChildBindActivity.
 * searchStudent and bindChild both read the school and class that earlier steps stored on the
 * activity. Each validates its input, shows a loading dialog, and sends a request; onSuccess or
 * onFail dismisses that dialog. A successful bind saves the returned user info, resets JPush tags,
 * and moves the activity to its next fragment.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.SchoolEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.ChildBindActivity;
import com.dalrerio.oasmart.view.fragment.ChildBindSelectChildFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ChildBindSelectChildPresenter extends BasePresenter<ChildBindSelectChildFragment>
        implements ResponseCallback {

    private final int REQUEST_SEARCH_STUDENT = 1;
    private final int REQUEST_BIND = 2;

    /**
     * Checks run in order: keyword first, then selected school, and each stops at the first
     * problem with a toast. The class id is sent as stored, even if empty.
     */
    public void searchStudent(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入搜索关键字");
            return;
        }
        // The cast assumes the host activity is ChildBindActivity; any other host throws
        // ClassCastException.
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        SchoolEntity schoolEntity = activity.getSelectedSchool();
        if (null == schoolEntity) {
            ToastUtils.showShort("请选择学校");
            return;
        }
        KeyboardUtils.hideSoftInput(activity);
        activity.showLoadingDialog("搜索中...");
        HttpApi.searchStudent(this, REQUEST_SEARCH_STUDENT, schoolEntity.getOrgId(), activity.getClassId(), name, this);
    }

    /**
     * Unlike searchStudent, binding also requires a non-empty class id, checked after the child
     * and the school.
     */
    public void bindChild(ChildEntity childEntity, String relationship) {
        if (null == childEntity) {
            ToastUtils.showShort("请选择绑定的小孩");
            return;
        }
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        SchoolEntity schoolEntity = activity.getSelectedSchool();
        if (null == schoolEntity) {
            ToastUtils.showShort("请选择学校");
            return;
        }
        String depId = activity.getClassId();
        if (TextUtils.isEmpty(depId)) {
            ToastUtils.showShort("请选择班级");
            return;
        }
        HashMap<String, String> params = new HashMap<>(8);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("childId", childEntity.getChildId());
        params.put("childName", childEntity.getChildName());
        params.put("orgId", schoolEntity.getOrgId());
        params.put("orgName", schoolEntity.getOrgName());
        params.put("depId", depId);
        params.put("relation", relationship);
        params.put("loginName", userInfo.getLOGINNAME());
        params.put("deviceType", "1");
        activity.showLoadingDialog("绑定中...");
        HttpApi.bindChild(this, REQUEST_BIND, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SEARCH_STUDENT) {
            ((ChildBindActivity) getV().getActivity()).dismissLoadingDialog();
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            // On failure the previous results are cleared, and the server's DESC is toasted, or a
            // default text when DESC is empty.
            if (responseEntity.isSUCCESS()) {
                getV().setChildList(responseEntity.getDATA());
            } else {
                getV().clearChildList();
                String message = responseEntity.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "搜索失败" : message);
            }
        } else if (requestCode == REQUEST_BIND) {
            ChildBindActivity activity = ((ChildBindActivity) getV().getActivity());
            activity.dismissLoadingDialog();
            UserInfoEntity.ResponseEntity responseEntity = (UserInfoEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // The success event is posted before checking whether DATA is present.
                EventBus.getDefault().post(new UserEvent("event_child_bind_success", "ok"));
                UserInfoEntity userInfoEntity = responseEntity.getDATA();
                if (null != userInfoEntity) {
                    AppUserCacheInfo.saveUserInfo(responseEntity.getDATA());

                    // When the user has no tags, null is passed to JPushInterface.setTags instead
                    // of an empty set.
                    Set<String> tagsSet = null;
                    if (userInfoEntity.getTAGS() != null && !userInfoEntity.getTAGS().isEmpty()) {
                        tagsSet = new ArraySet<>();
                        tagsSet.addAll(userInfoEntity.getTAGS());
                    }
                    JPushInterface.setTags(getV().getActivity(), 2, tagsSet);
                }
                // These two calls run even when DATA was null, so the activity advances to
                // fragment 3 regardless.
                activity.setBindChild(true);
                activity.setCurrentFragment(3);
            } else {
                String message = responseEntity.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "绑定小孩失败" : message);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // The loading dialog is closed for both request codes so it never stays open after a
        // failed search or bind.
        if (requestCode == REQUEST_SEARCH_STUDENT || requestCode == REQUEST_BIND) {
            ((ChildBindActivity) getV().getActivity()).dismissLoadingDialog();
        }
    }
}
