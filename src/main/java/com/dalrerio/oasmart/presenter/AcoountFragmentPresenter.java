/*
 * Fetches a paged order list and shows it in AccountPaidOrderFagment, filtered by department,
 * student, pay status and department name. getOrderList builds a PhotoListBean from the cached
 * user and the arguments, then opens a loading dialog. The reply arrives as a JSON string, which
 * onSuccess parses with Gson into WholeOrderEntity. The rows then replace the list or are appended
 * to it, according to the request code. Every failure closes the dialog and the refresh indicator.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.WholeOrderEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.AccountPaidOrderFagment;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class AcoountFragmentPresenter extends BasePresenter<AccountPaidOrderFagment> implements ResponseCallback {
    /**
     * onSuccess acts only on these two codes, so a getOrderList caller must pass one of them for
     * the dialog to be dismissed on success.
     */
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_LOAD_MORE = 4;

    public void getOrderList(int requestCode, String depId, String studId, String payStatus, int page, String depName) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfoEntity.getUNITID());
        // The numeric user id is turned into a string by appending an empty string.
        photoListBean.setUserId(userInfoEntity.getID() + "");
        // The limit is a fixed page size of 10 rows, sent together with the page number.
        photoListBean.setLimit(10);
        photoListBean.setPage(page);
        photoListBean.setPayStatus(payStatus);
        photoListBean.setDepName(depName);
        // Only users whose login type is 3 also send the student id. For everyone else studId is
        // ignored and the department id alone filters the list.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId);
            photoListBean.setStudId(studId);
        }else {
            photoListBean.setDepId(depId);
        }

        getV().showLoadingDialog("加载中");
        HttpApi.getOrderList(this, requestCode, photoListBean, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T results) {
        if (requestCode == REQUEST_REFRESH) {
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();
            // results must be the raw JSON string, because the cast throws ClassCastException for
            // any other type.
            WholeOrderEntity wholeOrderEntity = new Gson().fromJson((String) results, WholeOrderEntity.class);
            // The status field in the body, not the call's success, decides the branch; any value
            // other than 200 shows the body's msg.
            if (wholeOrderEntity.getStatus() == 200) {
                List<WholeOrderEntity.DataBean> datas = wholeOrderEntity.getData();
                // The list is passed to setDatas even when it is empty, so the view replaces
                // earlier rows. The return then skips showLoadContent and resetPages.
                if (UIUtils.isListEmpty(datas)) {
                    getV().setLoadFinish(false);
                    getV().setDatas(datas);
                    return;
                } else {
                    getV().setDatas(datas);
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
            } else {
                Toast.makeText(getV().getActivity(), wholeOrderEntity.getMsg(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            // Unlike refresh, loading more does not stop the refresh indicator.
            getV().dismissLoadingDialog();
            WholeOrderEntity wholeOrderEntity = new Gson().fromJson((String) results, WholeOrderEntity.class);
            Log.d("iiiii", "onSuccess: " + wholeOrderEntity + "--------");
            if (wholeOrderEntity.getStatus() == 200) {
                List<WholeOrderEntity.DataBean> datas = wholeOrderEntity.getData();
                // An empty page ends paging and keeps the rows already shown.
                if (UIUtils.isListEmpty(datas)) {
                    getV().setLoadFinish(false);
                    Toast.makeText(getV().getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                getV().addData(datas);
                getV().setLoadFinish(true);
                getV().addPages();
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The same cleanup runs for every request code, because both codes open the loading
        // dialog.
        ToastUtils.showShort(e.message);
        getV().setRefreshFinish();
        getV().dismissLoadingDialog();
    }
}
