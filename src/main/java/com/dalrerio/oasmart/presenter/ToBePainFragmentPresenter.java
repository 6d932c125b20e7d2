/*
 * Drives the unpaid-order list screen. Each request builds a PhotoListBean from the cached user
 * and the caller's department and student filters, shows the loading dialog, and sends it through
 * HttpApi under one of four request codes. onSuccess routes the reply by that code: refresh
 * replaces the fragment's list and resets its page counter, load-more appends rows and advances
 * the counter, cancel tells the view the order is cancelled, and pay hands a parsed WeChat order
 * entity to the view's pay dialog. The codes are public so the fragment can pass REFRESH or
 * LOAD_MORE to getOrderList.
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
import com.dalrerio.oasmart.view.fragment.ToBePaidOrderFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ToBePainFragmentPresenter extends BasePresenter<ToBePaidOrderFragment> implements ResponseCallback {
    /**
     * Request codes given to HttpApi and passed back as requestType in onSuccess and as what in
     * onFail. They must stay distinct within this presenter.
     */
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_LOAD_MORE = 4;
    public final int REQUEST_ORDER_CANNLE = 5;
    public final int REQUEST_ORDER_PAY = 6;

    /**
     * requestType decides how onSuccess treats the reply: REQUEST_REFRESH replaces the list and
     * REQUEST_LOAD_MORE appends to it. Page size is fixed at 10, and page is sent unchanged, so
     * the fragment keeps the page counter through resetPages and addPages.
     */
    public void getOrderList(int requestType, String depId, String stuId, String state, int page, String depName) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean bean = new PhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        // The numeric user id is sent as a string.
        bean.setUserId("" + userInfo.getID());
        bean.setLimit(10);
        bean.setPage(page);
        bean.setPayStatus(state);
        bean.setDepName(depName);

        // Login type 3 also sends the student id. Every login type sends the department id.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            bean.setDepId(depId);
            bean.setStudId(stuId);
        } else {
            bean.setDepId(depId);
        }
        getV().showLoadingDialog("加载中");
        // The presenter is passed both as the first argument and as the ResponseCallback, so the
        // reply comes back to this object's onSuccess or onFail.
        HttpApi.getOrderList(this, requestType, bean, this);
    }

    /**
     * Unlike the list request, this one also sends an edit id, which is the user id, and the login
     * type as the user type. depName is sent only for login type 3.
     */
    public void getOrderCancel(String depId, String stuId, String depName, String payId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean bean = new PhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        bean.setUserId("" + userInfo.getID());
        bean.setPayId(payId);
        bean.setEditId(userInfo.getID() + "");
        bean.setUserType(userInfo.getLOGINTYPE() + "");
        //主要是当前用户的不同的参数在里面添加
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            bean.setDepId(depId);
            bean.setStudId(stuId);
            bean.setDepName(depName);
        } else {
            bean.setDepId(depId);
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getOrderCancel(this, REQUEST_ORDER_CANNLE, bean, this);
    }

    /**
     * Builds the same request as getOrderCancel but sends it under REQUEST_ORDER_PAY. The reply is
     * parsed as a WeChat order entity in onSuccess.
     */
    public void getPayOrder(String depId, String stuId, String depName, String payId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean bean = new PhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        bean.setUserId("" + userInfo.getID());
        bean.setPayId(payId);
        bean.setEditId(userInfo.getID() + "");
        bean.setUserType(userInfo.getLOGINTYPE() + "");
        //主要是当前用户的不同的参数在里面添加
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            bean.setDepId(depId);
            bean.setStudId(stuId);
            bean.setDepName(depName);
        } else {
            bean.setDepId(depId);
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getPayOrder(this, REQUEST_ORDER_PAY, bean, this);
    }


    @Override
    public <T> void onSuccess(int requestType, T result) {
        // Only the refresh branch calls setRefreshFinish. Load-more does not.
        if (requestType == REQUEST_REFRESH) {
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();

            //把返回的 json 解析为订单实体
            WholeOrderEntity wholeOrderEntity = new Gson().fromJson((String) result, WholeOrderEntity.class);
            if (wholeOrderEntity.getStatus() == 200) {
                List<WholeOrderEntity.DataBean> data = wholeOrderEntity.getData();
                // An empty or missing list is still passed to setDatas, so the old rows are
                // replaced. setLoadFinish(false) is used here, and wherever no further page is
                // expected.
                if (UIUtils.isListEmpty(data)) {
                    getV().setLoadFinish(false);
                    getV().setDatas(data);
                    Toast.makeText(getV().getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    getV().setDatas(data);
                    getV().showLoadContent();
                    //重置加载结束状态
                    getV().setLoadFinish(true);
                    // The page counter is reset only when the refresh returned rows.
                    getV().resetPages();
                }
            } else {
                // A non-200 status shows the server's msg and switches the view to its empty
                // state.
                Toast.makeText(getV().getActivity(), wholeOrderEntity.getMsg(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestType == REQUEST_LOAD_MORE) {
            getV().dismissLoadingDialog();
            //把返回的 json 解析为订单实体
            WholeOrderEntity wholeOrderEntity = new Gson().fromJson((String) result, WholeOrderEntity.class);
            Log.d("iiiii", "onSuccess: " + wholeOrderEntity + "--------");
            if (wholeOrderEntity.getStatus() == 200) {
                List<WholeOrderEntity.DataBean> data = wholeOrderEntity.getData();
                if (UIUtils.isListEmpty(data)) {
                    getV().setLoadFinish(false);
                    Toast.makeText(getV().getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                } else {
                    //添加数据
                    getV().addData(data);
                    getV().setLoadFinish(true);
                    // addPages runs only when rows came back, so an empty page does not advance
                    // the counter.
                    getV().addPages();
                }
            } else {
                getV().setLoadFinish(false);
            }

        } else if (requestType == REQUEST_ORDER_CANNLE) {
            getV().dismissLoadingDialog();
            // The cancel reply is read as a generic JsonObject, and only its "status" field is
            // checked. A non-200 status is ignored without a message.
            JsonObject jsonObject = new Gson().fromJson((String) result, JsonObject.class);
            int status = jsonObject.get("status").getAsInt();
            if (status == 200) {
                getV().setCancel();
            }
        } else if (requestType == REQUEST_ORDER_PAY) {
            getV().dismissLoadingDialog();
            WXOrderEntity wxOrderEntity = new Gson().fromJson((String) result, WXOrderEntity.class);
            // A 200 reply opens the pay dialog with the whole entity. Any other status toasts its
            // msg.
            if (wxOrderEntity != null) {
                if (wxOrderEntity.getStatus() == 200) {
                    getV().showPayDialog(wxOrderEntity);
                } else {
                    ToastUtils.showShort(wxOrderEntity.getMsg());
                }
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        // Every request code is handled the same way: a toast, then the loading dialog and the
        // refresh indicator are closed.
        ToastUtils.showShort(error.message);
        getV().dismissLoadingDialog();
        getV().setRefreshFinish();
    }
}
