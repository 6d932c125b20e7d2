/*
 * Loads and deletes the children linked to the current user, using literal request code 1 for the
 * list and 2 for delete. Both replies report success as status 200. A successful delete asks the
 * view to refresh.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildInfoEntity;
import com.dalrerio.oasmart.model.DeleteChildInfo;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.ChildListActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChildListPresenter extends BasePresenter<ChildListActivity> implements ResponseCallback {


    private String userPhone;

    /**
     * Fetches children by the cached user's unit id and user id. The reply arrives as a
     * ChildInfoEntity.
     */
    public void getChildList() {
        HttpApi.getChildList(this, 1, AppUserCacheInfo.getUserInfo().getUNITID(), AppUserCacheInfo.getUserInfo().getID(), this);
    }

    /**
     * The numeric id is sent as a string together with the cached user id.
     */
    public void deleteParentChild(int id){
        HttpApi.deleteParentChild(this, 2, new DeleteChildInfo(String.valueOf(id), AppUserCacheInfo.getUserId()), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == 1) {
            // The refresh indicator stops before the status is checked, so it ends on good and bad
            // replies alike.
            getV().setRefreshComplete();
            ChildInfoEntity childInfoEntity = (ChildInfoEntity)t;

            if (childInfoEntity.getStatus() == 200) {
               getV().setChildList(childInfoEntity.getData());
            } else {
                ToastUtils.showShort(childInfoEntity.getMsg());
            }
        } else if (requestCode == 2) {

            JsonObject jsonObject = (JsonObject) t;
            int status = jsonObject.get("status").getAsInt();
            // Only status 200 gives feedback. Any other status leaves the view unchanged.
            if (status == 200) {
                ToastUtils.showShort("删除成功");
                getV().refresh();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // After the error message, a list failure stops the refresh indicator and a delete failure
        // shows a second, fixed failure toast.
        if (requestCode == 1) {
            getV().setRefreshComplete();
        } else if (requestCode == 2) {
            ToastUtils.showShort("删除失败");
        }
    }

}
