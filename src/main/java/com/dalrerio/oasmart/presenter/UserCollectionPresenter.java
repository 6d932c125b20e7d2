/*
 * Manages the user's favourites list and removing entries from it. The type field chooses which
 * kind of favourite is listed and is sent with each page request of 10 rows at offset page*10. A
 * page shorter than 10 rows is treated as the last one. cancelUserCollect records the row position
 * and sends the removal, and a successful reply removes that row from the view.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserCollectionEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.UserCollectionFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 说明：用户收藏列表
 */
public class UserCollectionPresenter extends BasePresenter<UserCollectionFragment>
        implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_CANCEL = 3;
    /**
     * Kind of favourite to list. It defaults to 1 and is sent with every list request.
     */
    private int type = 1;
    /**
     * Position of the row being removed. -1 means none, and onSuccess skips removeItem for
     * negative values.
     */
    private int cancelPosition = -1;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The offset is page*10, so page 3 asks for rows starting at 30.
     */
    public void getUserCollectionList(int refreshOrLoadMore, int page) {
        HttpApi.getUserCollectList(this, refreshOrLoadMore,
                AppUserCacheInfo.getUserId(),
                type, page * 10, 10,
                this);
    }

    /***
     * 取消收藏
     * @param type 1 取消店铺收藏，其他取消商品收藏
     */
    public void cancelUserCollect(int type, int position, UserCollectionEntity entity) {
        // The position is stored before the request because the reply carries only the code. A
        // second cancel sent before the first reply overwrites it.
        cancelPosition = position;
        getV().showLoadingDialog("取消中...");
        // The type parameter hides the field. Type 1 sends the shop id with product id "0", and
        // any other type sends the product id with shop id "0".
        if (1 == type) {
            HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL,
                    String.valueOf(AppUserCacheInfo.getUserId()),
                    "1", "0", entity.getShopId(), this);
        } else {
            HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL,
                    String.valueOf(AppUserCacheInfo.getUserId()),
                    "2", entity.getProductId(), "0", this);
        }
    }


    @Override
    public <T> void onSuccess(int what, T result) {
        if (what == REQUEST_REFRESH) {
            UserCollectionEntity.ResponseEntity res = (UserCollectionEntity.ResponseEntity) result;
            if (res.isSUCCESS()) {
                List<UserCollectionEntity> data = res.getDATA();
                if (data != null && !data.isEmpty()) {
                    getV().showLoadContent();
                    getV().setUserCollectionList(data);
                    // A short page ends loading without resetting the page counter. For example, 7
                    // rows give setLoadFinish(false), and 10 rows keep loading enabled and reset
                    // the pages.
                    if (data.size() < 10)
                        getV().setLoadFinish(false);
                    else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }

            // Reached when SUCCESS is false or no rows came back. The return above skips this on
            // success.
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (what == REQUEST_LOAD_MORE) {
            UserCollectionEntity.ResponseEntity res = (UserCollectionEntity.ResponseEntity) result;
            if (res.isSUCCESS()) {
                List<UserCollectionEntity> data = res.getDATA();
                if (data != null && !data.isEmpty()) {
                    getV().addUserCollectionList(data);
                    if (data.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }

            // A failed or empty load-more stops further loading but keeps the rows already shown.
            getV().setLoadFinish(false);
        } else if (what == REQUEST_CANCEL) {
            getV().dismissLoadingDialog();

            JsonObject res = new Gson().fromJson((String) result, JsonObject.class);
            // The cancel reply is read as a generic JsonObject, and only its SUCCESS flag is used.
            boolean isSuccess = res.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV().getActivity(), "取消收藏成功");
                if (cancelPosition >= 0) {
                    getV().removeItem(cancelPosition);
                }
            } else {
                ToastUtil.toastMessage(getV().getActivity(), "取消收藏失败");
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV().getActivity(), error.message);
        // A list failure leaves loading enabled so the user can try again. A refresh failure also
        // switches to the error view with the message.
        if (what == REQUEST_REFRESH || what == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            if (what == REQUEST_REFRESH) {
                getV().showLoadError(error.message);
            }
        } else if (what == REQUEST_CANCEL) {
            getV().dismissLoadingDialog();
        }
    }
}
