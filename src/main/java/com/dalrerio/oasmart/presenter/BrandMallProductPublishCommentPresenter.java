/*
 * Publishes a product comment. setProductId must be called first; then
 * publishBrandMallProductComment shows a loading dialog and sends the product id, the cached
 * user's id, name and image path, the score and the text. The reply arrives in onSuccess as a raw
 * JSON string, and its SUCCESS flag decides between finishing the page after posting an event and
 * showing a failure toast.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductPublishCommentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class BrandMallProductPublishCommentPresenter extends BasePresenter<BrandMallProductPublishCommentActivity> implements ResponseCallback {

    /**
     * Matches replies to this single request in both callbacks.
     */
    private final int REQUEST_PUBLISH_COMMENT = 1;

    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 发布商品评论
     *
     * @param score   评分
     * @param content 评论内容
     */
    public void publishBrandMallProductComment(int score, String content) {
        getV().showLoadingDialog("发布中...");
        // The cached user must exist; a null here would fail at getID.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // 参数依次对应接口的 productId、userId、userName、userIco、integral、conternt
        HttpApi.publishBrandMallProductComment(this, REQUEST_PUBLISH_COMMENT, productId, userInfo.getID(),
                userInfo.getNAME(), userInfo.getIMGPATH(), score, content, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_PUBLISH_COMMENT) {
            getV().dismissLoadingDialog();
            // This request's reply is a JSON string rather than a parsed entity, so it is read
            // into a JsonObject; a reply without SUCCESS would fail on the next line.
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Posted before finish so listeners learn of the new comment while the page
                // closes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "product_comment"));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The toast shows for every failure, but the dialog is closed only for this request.
        ToastUtil.toastMessage(getV(), error.message);
        if (requestCode == REQUEST_PUBLISH_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
