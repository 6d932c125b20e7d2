/*
 * Loads one shop's activity feed ten items per page and feeds it to BrandMallShopActivityFragment.
 * The fragment calls setShopId first, then getBrandMallShopActivityList with REQUEST_REFRESH or
 * REQUEST_LOAD_MORE. The presenter passes itself as the callback, so the same request code comes
 * back to onSuccess or onFail. That code decides whether the fragment's list is replaced or
 * appended to. The shopId field is the only state, and every page request sends it unchanged.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.BrandMallShopActivityEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.BrandMallShopActivityFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class BrandMallShopActivityPresenter extends BasePresenter<BrandMallShopActivityFragment> implements ResponseCallback {

    /**
     * Public so the fragment can pass these codes in; onSuccess and onFail compare against them to
     * pick replace or append.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 获取店铺动态，每页10条
     */
    public void getBrandMallShopActivityList(int requestCode, int pageIndex) {
        // The page index becomes a row offset, e.g. pageIndex 3 gives start 30 with limit 10;
        // shopId is null if setShopId was never called.
        HttpApi.getBrandMallShopActivityList(this, requestCode, shopId, pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        BrandMallShopActivityEntity.ResponseEntity responseEntity = (BrandMallShopActivityEntity.ResponseEntity) response;
        if (requestCode == REQUEST_REFRESH) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallShopActivityEntity> itemList = responseEntity.getDATA();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().setShopActivityList(itemList);
                    // A page shorter than ten is treated as the last one and setLoadFinish gets
                    // false; a full page of ten passes true and calls resetPages.
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached when the call was unsuccessful or returned a null or empty list; both cases
            // pass false, the same as a short last page.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallShopActivityEntity> itemList = responseEntity.getDATA();
                if (itemList != null && !itemList.isEmpty()) {
                    // Load-more appends instead of replacing, and addPages runs only after a full
                    // page, so a short final page leaves the page count unchanged.
                    getV().addShopActivityList(itemList);
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure is toasted, but only the two list codes then pass true to setLoadFinish,
        // the opposite of the empty-result path.
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
