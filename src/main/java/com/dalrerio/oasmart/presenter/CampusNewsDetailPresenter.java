/*
 * Drives a detail screen that shows, in a web view, either a campus news item (news_type 0) or a
 * menu function page (news_type 1), both read from the launching Intent. getIntentData has to run
 * first, because the other methods read the fields it fills. For news, it records a view count,
 * and a successful reply to that triggers a points-record request. The like action sends an
 * up-vote or a cancel depending on ISUP. A successful reply flips ISUP, updates the view and posts
 * a UserEvent carrying the news id with +1 or -1. For a function page, the same action opens the
 * read-statistics screen instead.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.CampusNewsDetailActivity;
import com.dalrerio.oasmart.view.activity.UserReadStatisticsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class CampusNewsDetailPresenter extends BasePresenter<CampusNewsDetailActivity> implements ResponseCallback {

    private final int REQUEST_ADD_LOOK_COUNT = 1;
    private final int REQUEST_USER_UPVOTE = 2;
    /**
     * 0 means a news item, 1 a function page. It decides which of campusNewsInfo and functionInfo
     * is filled.
     */
    private int newsType = 0;
    private CampusNewsEntity campusNewsInfo;
    private String title;
    private MenuFunctionEntity functionInfo;
    private String isShowMenu;

    public int getNewsType() {
        return this.newsType;
    }

    public CampusNewsEntity getCampusNewsInfo() {
        return campusNewsInfo;
    }

    public MenuFunctionEntity getFunctionInfo() {
        return functionInfo;
    }

    /**
     * 获取Intent
     */
    public void getIntentData(Intent mIntent) {
        // A missing extra defaults to 0, so the screen is then treated as a news item.
        newsType = mIntent.getIntExtra("news_type", 0);
        KLog.i("newsType:" + newsType);
        title = mIntent.getStringExtra("news_title");
        getV().setTitleText(title);
        // For a type other than 0 or 1, url and isShowMenu stay null, and they are still passed to
        // loadWebViewFragment.
        String url = null;
        if (newsType == 0) {
            getV().setLikeImage();
            // The same "news_info" extra is read as a different parcelable type depending on
            // newsType.
            campusNewsInfo = mIntent.getParcelableExtra("news_info");
            url = campusNewsInfo.getURL();
            getV().setIsLike(campusNewsInfo.getISUP() == 1);
            HttpApi.addNewsInfoLookCount(this, REQUEST_ADD_LOOK_COUNT, campusNewsInfo.getID(), AppUserCacheInfo.getUserInfo(), this);
            // News items always pass "0" for isShowMenu. Function pages take the value from the
            // entry.
            isShowMenu = "0";
        } else if (newsType == 1) {
            functionInfo = mIntent.getParcelableExtra("news_info");
            url = functionInfo.getTargetUrl();
            isShowMenu = functionInfo.getIsShowMenu();
        }
        getV().loadWebViewFragment(url, isShowMenu);
    }

    /**
     * 点赞事件
     */
    public void handleUserUpVote() {
        if (newsType == 0) {
            // ISUP of 1 means the item is already liked, so a cancel is sent. Any other value
            // sends an up-vote.
            if (campusNewsInfo.getISUP() == 1) {
                HttpApi.cancelUpVoteCampusNews(this, REQUEST_USER_UPVOTE, campusNewsInfo.getID(), AppUserCacheInfo.getUserId(), this);
            } else {
                HttpApi.upVoteCampusNews(this, REQUEST_USER_UPVOTE, campusNewsInfo.getID(), AppUserCacheInfo.getUserInfo(), this);
            }
        } else {
            // The function id has to be a numeric string, because Long.parseLong throws
            // NumberFormatException otherwise.
            UserReadStatisticsActivity.startUserReadStatisticsActivity(getV(), Long.parseLong(functionInfo.getId()), 7);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_USER_UPVOTE) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                // ISUP still holds its value from when the request was sent, so it decides which
                // action succeeded. For example, for id 42 a like posts "42@1" and a cancel posts
                // "42@-1", and then ISUP is flipped.
                if (campusNewsInfo.getISUP() == 0) {
                    EventBus.getDefault().post(new UserEvent("event_user_thumb_up", campusNewsInfo.getID() + "@1"));
                    ToastUtils.showShort("点赞成功");
                    campusNewsInfo.setISUP(1);
                    getV().setIsLike(true);
                } else {
                    EventBus.getDefault().post(new UserEvent("event_user_thumb_up", campusNewsInfo.getID() + "@-1"));
                    ToastUtils.showShort("取消点赞成功");
                    campusNewsInfo.setISUP(0);
                    getV().setIsLike(false);
                }
            } else {
                // On failure ISUP is unchanged, so it picks whether the like or the cancel failed.
                if (campusNewsInfo.getISUP() == 1) {
                    ToastUtil.toastMessage(getV(), "取消点赞失败");
                } else {
                    ToastUtil.toastMessage(getV(), "点赞失败");
                }
            }
        } else if (requestCode == REQUEST_ADD_LOOK_COUNT) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                // The points request uses request code 3, which matches neither branch here, so
                // its reply is ignored by onSuccess.
                HttpApi.addUserPoitnsRecord(this, 3, AppUserCacheInfo.getUserId(), 4, this);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure, whatever its code, only toasts the message. The like state and the view
        // are left unchanged.
        ToastUtils.showShort(throwable.message);
    }

}
