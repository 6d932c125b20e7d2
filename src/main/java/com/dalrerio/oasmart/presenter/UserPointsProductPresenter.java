/*
 * Fetches a short list of points products, grouped by type, for a fragment. The fragment's host
 * activity also gets its loading state updated when it is a UserPointsActivity.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserPointsActivity;
import com.dalrerio.oasmart.view.fragment.UserPointsProductFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 用户积分商品Presenter
 */
public class UserPointsProductPresenter extends BasePresenter<UserPointsProductFragment> implements ResponseCallback {

    /**
     * 获取用户积分商品列表
     */
    public void getUserPointsProductList() {
        // Passes gift type 0, offset 0 and a limit of 3, so only a small first slice is requested
        // and there is no paging.
        HttpApi.getPointsProductList(this, 1, 0, 0,
                3, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            // The fragment may sit in another activity; the instanceof check then skips the host
            // update.
            if (getV().getActivity() instanceof UserPointsActivity) {
                ((UserPointsActivity) getV().getActivity()).setLoadMoreFinish(false);
            }
            UserPointsProductEntity.ResponseEntity result = (UserPointsProductEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsProductEntity.GroupEntity> mList = result.getDATA();
                // The whole group list goes to the view, unlike the "more" screen, which keeps
                // only the first group's gifts.
                getV().setUserPointsProductList(mList);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        // The host's refresh indicator is stopped only when the failed request is code 1 and the
        // host is a UserPointsActivity.
        if (requestCode == 1 && getV().getActivity() instanceof UserPointsActivity) {
            ((UserPointsActivity) getV().getActivity()).setRefreshFinish();
        }
    }
}
