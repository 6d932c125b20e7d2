/*
 * Loads the user's orders, or the products they have bought, page by page and deletes single
 * orders. One list endpoint serves both modes, switched by isMyProduct. Refresh and load-more
 * differ only in whether the view's rows are replaced or appended to. A delete remembers the row
 * position so the success callback can remove that row from the view.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MyOrderRecordEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.MyOrderRecordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MyOrderRecordPresenter extends BasePresenter<MyOrderRecordActivity> implements ResponseCallback {

    /**
     * These codes are public so the activity can pass them to getMyOrderRecordList; onSuccess and
     * onFail use them to tell a refresh from a load-more.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DELETE_ORDER = 3;

    /**
     * true：我的课件（已购买的商品），false：我的订单
     */
    private boolean isMyProduct = false;
    /**
     * Row to remove when the delete succeeds. Only one pending delete is tracked, so a second call
     * before the first answer overwrites it.
     */
    private int deletePosition = -1;

    /**
     * Must be set before the first load, because it becomes the 1 or 0 flag sent with every list
     * request.
     */
    public void setMyProduct(boolean myProduct) {
        isMyProduct = myProduct;
    }

    /**
     * 获取订单列表，每页10条
     */
    public void getMyOrderRecordList(int requestCode, int pageIndex) {
        // 参数依次对应接口的 userId、start、limit
        HttpApi.getMyOrderList(this, requestCode, isMyProduct ? 1 : 0, AppUserCacheInfo.getUserId(), pageIndex * 10, 10, this);
    }

    public void deleteMyOrderRecord(String orderId, int position) {
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMyOrderRecord(this, REQUEST_DELETE_ORDER, orderId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            MyOrderRecordEntity.ResponseEntity responseEntity = (MyOrderRecordEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MyOrderRecordEntity> list = responseEntity.getDATA();
                // Data from a successful refresh switches the view to its content state. Fewer
                // than 10 rows turns load-more off; a full page keeps it on and calls resetPages
                // on the view.
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setMyOrderRecord(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // A failed flag or an empty first page shows the empty state.
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            MyOrderRecordEntity.ResponseEntity responseEntity = (MyOrderRecordEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MyOrderRecordEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    getV().addMyOrderRecord(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty load-more page keeps the rows already shown and only stops further loading.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_DELETE_ORDER) {
            getV().dismissLoadingDialog();
            // The delete answer is a raw JSON string. On success, the remembered deletePosition is
            // removed from the view.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().deleteMyOrderRecord(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // List failures pass true to setLoadFinish and show the error view; a failed delete only
        // closes its dialog.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(responseThrowable.message);
        } else if (requestCode == REQUEST_DELETE_ORDER) {
            getV().dismissLoadingDialog();
        }
    }
}
