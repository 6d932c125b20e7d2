/*
 * Pages through comments for one brand-mall product in pages of 10. The same code path serves a
 * refresh and a load-more, told apart by the request code the caller passes. Each reply also tells
 * the fragment whether the user has bought the product. Refresh replaces the list and resets the
 * fragment's page counter, while load-more appends and advances it. Both do so only when a full
 * page of 10 arrives.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductCommentEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.BrandMallProductCommentFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class BrandMallProductCommentPresenter extends BasePresenter<BrandMallProductCommentFragment>
        implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private BrandMallProductEntity product;

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    public BrandMallProductEntity getProduct() {
        return product;
    }

    public void getBrandMallProductCommentList(int requestCode, int pageIndex) {
        // The offset is pageIndex times 10. For example, pageIndex 2 asks for items 20 onward,
        // with a limit of 10.
        HttpApi.getBrandMallProductCommentList(this, requestCode, product.getProductId(),
                String.valueOf(AppUserCacheInfo.getUserId()), pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            BrandMallProductCommentEntity.ResponseEntity entity = (BrandMallProductCommentEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<BrandMallProductCommentEntity> entityList = entity.getDATA();
                getV().setBuy(entity.isBuy());
                if (entityList != null && !entityList.isEmpty()) {
                    getV().setCommentList(entityList);
                    // A short page sets load-complete to false and returns early, so the page
                    // counter is not reset. With exactly 10 items, it passes true and then resets
                    // the pages.
                    if (entityList.size() < 10) {
                        getV().setLoadComplete(false);
                        return;
                    } else {
                        getV().setLoadComplete(true);
                    }
                    getV().resetPages();
                    return;
                }
            }
            // Reached when the reply failed or returned an empty or null list. In every such case,
            // load-complete is set to false.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            BrandMallProductCommentEntity.ResponseEntity entity = (BrandMallProductCommentEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setBuy(entity.isBuy());
                List<BrandMallProductCommentEntity> entityList = entity.getDATA();
                if (entityList != null && !entityList.isEmpty()) {
                    getV().addCommentList(entityList);
                    // With fewer than 10 new items, the page counter is left alone. A full page of
                    // 10 advances it via addPages.
                    if (entityList.size() < 10) {
                        getV().setLoadComplete(false);
                        return;
                    } else {
                        getV().setLoadComplete(true);
                    }
                    getV().addPages();
                    return;
                }
            }
            getV().setLoadComplete(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        // A network failure on either comment request passes true, unlike the empty-reply path,
        // which passes false.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        }
    }
}
