/*
 * Backs the order list fragment: it fetches pages of orders, cancels an order and requests payment
 * data for one. Each request builds a PhotoListBean from the cached user and the given ids, shows
 * a loading dialog, and tags the call with one of the codes 3–6. onSuccess uses that code to parse
 * the JSON reply into the right model. A refresh replaces the list and resets paging, a load-more
 * appends and advances the page, a cancel notifies the view on status 200, and a pay request opens
 * a pay dialog. onFail handles every code the same way.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.WXOrderEntity;
import com.dalrerio.oasmart.model.WholeOrderEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.WholeOrderFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class WholeOrderFragmentPresenter extends BasePresenter<WholeOrderFragment> implements ResponseCallback {

    /**
     * Public so the fragment can pass the refresh or load-more code into getOrderList.
     */
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_LOAD_MORE = 4;
    public final int REQUEST_ORDER_CANNLE = 5;
    public final int REQUEST_ORDER_PAY = 6;


    /**
     * Sends 10 orders per page and passes page unchanged. depName is always set, and depId is sent
     * only for LOGINTYPE 3.
     */
    public void getOrderList(int requestCode, String schId, String depId, String payStatus, int page,String depName) {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setLimit(10);
        photoListBean.setPage(page);
        photoListBean.setPayStatus(payStatus);
        photoListBean.setDepName(depName);
        // Both branches put schId into depId, and only LOGINTYPE 3 also sends depId as studId.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() != 3){
            photoListBean.setDepId(schId);
        }else {
            photoListBean.setDepId(schId);
            photoListBean.setStudId(depId);
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getOrderList(this, requestCode, photoListBean, this);
    }

    /**
     * Also records the user id as editId and the login type as a string userType. For LOGINTYPE 3
     * it adds studId and depName.
     */
    public void getOrderCancel(String schId, String depId,String depName,String  payId){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setPayId(payId);
        photoListBean.setEditId(userInfo.getID() + "");
        photoListBean.setUserType(userInfo.getLOGINTYPE() + "");

        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3){
            photoListBean.setDepId(schId);
            photoListBean.setStudId(depId);
            photoListBean.setDepName(depName);
        }else {
            photoListBean.setDepId(schId);
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getOrderCancel(this, REQUEST_ORDER_CANNLE, photoListBean, this);
    }
    /**
     * Builds the same body as getOrderCancel but is sent under REQUEST_ORDER_PAY.
     */
    public void  getPayOrder(String schId, String depId,String depName,String  payId){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setPayId(payId);
        photoListBean.setEditId(userInfo.getID() + "");
        photoListBean.setUserType(userInfo.getLOGINTYPE() + "");

        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3){
            photoListBean.setDepId(schId);
            photoListBean.setStudId(depId);
            photoListBean.setDepName(depName);
        }else {
            photoListBean.setDepId(schId);
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getPayOrder(this, REQUEST_ORDER_PAY, photoListBean, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_REFRESH) {
            // The dialog and refresh indicator are closed before parsing, whatever the reply
            // holds.
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();
            String sJson = (String) data;
            Gson gson = new Gson();
            WholeOrderEntity entity = gson.fromJson(sJson, WholeOrderEntity.class);
            if (entity.getStatus() == 200) {
                List<WholeOrderEntity.DataBean> list = entity.getData();
                // An empty page is still passed to setDatas, followed by a toast. The return skips
                // showLoadContent and resetPages.
                if (UIUtils.isListEmpty(list)) {
                    getV().setLoadFinish(false);
                    getV().setDatas(list);
                    Toast.makeText(getV().getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    getV().setDatas(list);
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
            } else {
                // A non-200 status toasts the server's msg and shows the empty state.
                Toast.makeText(getV().getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().dismissLoadingDialog();
            String sJson = (String) data;
            Gson gson = new Gson();
            WholeOrderEntity entity = gson.fromJson(sJson, WholeOrderEntity.class);
            Log.d("iiiii","onSuccess: "+entity+"--------");
            if (entity.getStatus() == 200) {
                List<WholeOrderEntity.DataBean> list = entity.getData();
                // An empty page stops further loading and toasts without changing the page count.
                if (UIUtils.isListEmpty(list)) {
                    getV().setLoadFinish(false);
                    Toast.makeText(getV().getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                getV().addData(list);
                getV().setLoadFinish(true);
                getV().addPages();
            } else {
                getV().setLoadFinish(false);
            }

        }else if (requestCode == REQUEST_ORDER_CANNLE) {
            getV().dismissLoadingDialog();
            String sJson = (String) data;
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(sJson, JsonObject.class);
            int code = jsonObject.get("status").getAsInt();
            // Only status 200 tells the view the cancel succeeded. Any other status just closes
            // the dialog.
            if (code == 200){
                getV().setCancel();
            }

        }else if (requestCode == REQUEST_ORDER_PAY) {
            getV().dismissLoadingDialog();
            String sJson = (String) data;
            Gson gson = new Gson();
            WXOrderEntity wxOrderEntity = gson.fromJson(sJson, WXOrderEntity.class);
            // A null parse result is skipped with no message. A non-200 status toasts the server's
            // msg instead of opening the dialog.
            if (wxOrderEntity != null){
                if (wxOrderEntity.getStatus() == 200){
                    getV().showPayDialog(wxOrderEntity);
                }else {
                    ToastUtils.showShort(wxOrderEntity.getMsg());
                }
            }
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Every failure toasts, closes the dialog and ends the refresh indicator regardless of
        // code. setLoadFinish is left as it was.
        ToastUtils.showShort(error.message);
        getV().dismissLoadingDialog();
        getV().setRefreshFinish();
    }
}
