/*
 * Requests learning-activity statistics for the cached user and turns them into an analysis page
 * address. The handler reads twelve integer counters from the DATA object, places them in order as
 * p1 to p12 query parameters on analysis.jsp under the app base URL, and hands the URL to the view
 * to load in a web view fragment. A response whose SUCCESS is false does nothing, and a network
 * failure only shows a toast.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserLearnAbilityAnalysisActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserLearnAbilityAnalysisPresenter extends BasePresenter<UserLearnAbilityAnalysisActivity> implements ResponseCallback {

    /**
     * The only request this presenter makes; onSuccess ignores any other code.
     */
    private final int REQUEST_INFO= 1;

    public UserLearnAbilityAnalysisPresenter() {
    }

    public void getUserLearnAbilityAnalysisInfo() {
        HttpApi.getUserLearnAbilityAnalysis(this, REQUEST_INFO, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_INFO) {
            // The response arrives as a raw JSON string and is parsed with Gson.
            JsonObject analysisInfo = new Gson().fromJson((String) response, JsonObject.class);
            if(analysisInfo.get("SUCCESS").getAsBoolean()){
                JsonObject data = analysisInfo.get("DATA").getAsJsonObject();
                if (data != null) {
                    int shares = data.get("shares").getAsInt();
                    int publishCircles = data.get("publishCircles").getAsInt();
                    int publishWorks = data.get("publishWorks").getAsInt();
                    int logins = data.get("logins").getAsInt();
                    int tutors = data.get("tutors").getAsInt();
                    int onlineStudys = data.get("onlineStudys").getAsInt();
                    int interactiveClass = data.get("interactiveClass").getAsInt();
                    int favorites = data.get("favorites").getAsInt();
                    int chats = data.get("chats").getAsInt();
                    int uploadResources = data.get("uploadResources").getAsInt();
                    int comments = data.get("comments").getAsInt();
                    int consumeRecords = data.get("consumeRecords").getAsInt();
                    // Each counter's position fixes its parameter name, e.g. shares 3 and
                    // publishCircles 0 give "analysis.jsp?p1=3&p2=0…"; reordering the fields
                    // changes what each parameter carries. The path is appended to the base URL
                    // with no separator added.
                    String url = AppUserCacheInfo.getAppBaseUrl()+ "frontstage/html/analysis.jsp?p1=" + shares + "&p2=" + publishCircles + "&p3=" + publishWorks + "&p4=" + logins + "&p5=" + tutors
                            + "&p6=" + onlineStudys + "&p7=" + interactiveClass + "&p8=" + favorites + "&p9=" + chats + "&p10=" + uploadResources + "&p11=" + comments + "&p12=" + consumeRecords;
                    KLog.i("url:" + url);
                    // The view loads the finished URL; nothing else is kept in the presenter.
                    getV().loadWebViewFragment(url);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Failures only show a toast; the view is left as it was.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }
}
