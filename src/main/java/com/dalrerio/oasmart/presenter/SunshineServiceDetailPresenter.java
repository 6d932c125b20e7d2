/*
 * Loads and pages the comments of one sunshine-service topic and posts new comments for
 * SunshineServiceDetailActivity. handleIntent must run first, because it stores the topic from the
 * launching Intent and both requests read its TOPICID. A refresh replaces the contents of
 * commentList, and a load-more appends to it. The add-comment response is parsed as raw JSON, and
 * on success the view's autoRefresh is called.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.SunshineServiceCommentEntity;
import com.dalrerio.oasmart.model.SunshineServiceEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.SunshineServiceDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SunshineServiceDetailPresenter extends BasePresenter<SunshineServiceDetailActivity> implements ResponseCallback {

    /**
     * Callers pass REQUEST_REFRESH or REQUEST_LOAD_MORE to getSunshineServiceList, and onSuccess
     * branches on the same value.
     */
    public int REQUEST_REFRESH = 0x1;

    public int REQUEST_LOAD_MORE = 0x2;

    public int REQUEST_ADD_COMMENT = 0x3;

    /**
     * This accumulated list is owned here and the same instance is handed to the view on every
     * update. It is created on the first refresh or load-more that returns rows.
     */
    private List<SunshineServiceCommentEntity> commentList;

    private SunshineServiceEntity serviceInfo = null;

    public SunshineServiceDetailPresenter() {
    }

    public void handleIntent(Intent intent) {
        // This reads the parcelable stored under "sunshine_service"; it is null when the Intent
        // has no such extra.
        serviceInfo = intent.getParcelableExtra("sunshine_service");
    }

    /**
     * The offset is page*10 with a limit of 10, so page 2 asks from offset 20. Without a
     * serviceInfo nothing is sent and no callback follows.
     */
    public void getSunshineServiceList(int requestCode, int page) {
        if (null != serviceInfo) {
            HttpApi.getSunshineServiceCommentList(this, requestCode,
                    serviceInfo.getTOPICID(), page * 10, 10, this);
        }
    }

    public void addSunshineServiceComment(String commentStr) {
        // The icon entry is added only when the user has an image path, so the map holds four or
        // five entries.
        HashMap<String, String> parameters = new HashMap<>(4);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        parameters.put("userid", String.valueOf(userInfo.getID()));
        parameters.put("username", userInfo.getNAME());
        if (!TextUtils.isEmpty(userInfo.getIMGPATH())) {
            parameters.put("icon", userInfo.getIMGPATH());
        }
        // This relies on handleIntent having set serviceInfo.
        parameters.put("topicid", String.valueOf(serviceInfo.getTOPICID()));
        parameters.put("content", commentStr);
        getV().showLoadingDialog("提交评论中...");
        HttpApi.addSunshineServiceComment(this, REQUEST_ADD_COMMENT, parameters, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            SunshineServiceCommentEntity.ResponseEntity resultData = (SunshineServiceCommentEntity.ResponseEntity) response;
            if (resultData.isSUCCESS()) {
                List<SunshineServiceCommentEntity> commentInfoList = resultData.getLIST();
                if (null != commentInfoList && !commentInfoList.isEmpty()) {
                    // The list is cleared rather than replaced, so the view keeps the same
                    // instance it was given before.
                    if (null == commentList) {
                        commentList = new ArrayList<>();
                    } else if (!commentList.isEmpty()) {
                        commentList.clear();
                    }
                    commentList.addAll(commentInfoList);
                    getV().setSunshineServiceCommentList(commentList);
                    // 10 is the page size sent in the request, so a full page calls
                    // setLoadComplete(true) and resetPages. For example, 4 rows calls
                    // setLoadComplete(false).
                    if (commentInfoList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // An empty or unsuccessful refresh leaves commentList and the shown comments
            // unchanged, and only the load flag is set.
            getV().setLoadComplete(false);
        } else if(requestCode == REQUEST_LOAD_MORE) {
            SunshineServiceCommentEntity.ResponseEntity resultData = (SunshineServiceCommentEntity.ResponseEntity) response;
            if (resultData.isSUCCESS()) {
                List<SunshineServiceCommentEntity> commentInfoList = resultData.getLIST();
                if (null != commentInfoList && !commentInfoList.isEmpty()) {
                    // commentList is still null if no refresh has returned rows yet, so it
                    // is created here in that case.
                    if (null == commentList) {
                        commentList = new ArrayList<>();
                    }
                    commentList.addAll(commentInfoList);
                    getV().setSunshineServiceCommentList(commentList);
                    if (commentInfoList.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        // A full page of 10 advances the view's page counter through addPages for
                        // the next load-more.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if(requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // This response is a raw JSON string. It is parsed here and read for its SUCCESS
            // boolean and, on failure, for its DESC message.
            JsonObject resultJson = gson.fromJson((String) response, JsonObject.class);
            if (resultJson.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("评论成功");
                getV().autoRefresh();
            } else {
                ToastUtils.showShort(resultJson.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        // Network failures on list requests pass true to setLoadComplete, while an empty or
        // unsuccessful list passes false.
        if(requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        } else if(requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
