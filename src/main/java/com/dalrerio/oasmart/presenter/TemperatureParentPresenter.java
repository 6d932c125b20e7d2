/*
 * Drives the parent temperature screen: it loads the parent's children, selects the first one, and
 * then fetches that child's latest temperature. selectedChild is the shared state.
 * getChildTemperature loads the child list when no child is selected, and a successful child list
 * sets the selection and calls getChildTemperature again, so one call chains both requests.
 * startChildTemperatureRecord opens a web page with the selected child's history.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.TemperatureParentActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class TemperatureParentPresenter extends BasePresenter<TemperatureParentActivity> implements ResponseCallback {

    private final int REQUEST_CHILD_LIST = 1;
    private final int REQUEST_CHILD_TEMPERATURE = 2;

    /**
     * Stays null until setSelectedChild is called or a non-empty child list arrives.
     */
    private ChildEntity selectedChild = null;

    public void setSelectedChild(ChildEntity childEntity) {
        this.selectedChild = childEntity;
    }

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getChildTemperature() {
        if (null != selectedChild) {
            HttpApi.getChildTemperature(this, REQUEST_CHILD_TEMPERATURE, selectedChild.getORGID(), selectedChild.getEMPID(), this);
        } else {
            // Without a selection, the child list is fetched first, and its success path comes
            // back here with the first child selected.
            getParentChildList();
        }
    }

    public void startChildTemperatureRecord() {
        if (null != selectedChild) {
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            // The URL combines the brand base URL, the user's unit id, the child's ORGID as depid
            // and EMPID as userId; when no child is selected, nothing is opened.
            String url = AppUserCacheInfo.getBrandBaseUrl() + "mobile/unit/appBodyTemperature?orgid=" + userInfoEntity.getUNITID()
                    + "&depid=" + selectedChild.getORGID() + "&userId=" + selectedChild.getEMPID();
            WebViewActivity.startWebViewActivity(getV(), "历史体温", url);
        }
    }

    @Override
    public <T> void onSuccess(int action, T response) {
        if (action == REQUEST_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> listChildren = responseEntity.getLIST();
                if (null != listChildren && !listChildren.isEmpty()) {
                    getV().setChildSpinnerAdapter(listChildren);
                    // The first child replaces any earlier selection; the refresh is not ended
                    // here because the temperature request that follows ends it.
                    selectedChild = listChildren.get(0);
                    getChildTemperature();
                    return;
                }
            }
            // An unsuccessful or empty child list ends the refresh without requesting a
            // temperature.
            getV().setRefreshFinish();
        } else if (action == REQUEST_CHILD_TEMPERATURE) {
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity entities = (TemperatureMeasuredEntity.ResponseEntity) response;
            if (entities.isSuccess()) {
                List<TemperatureMeasuredEntity> listValues = entities.getList();
                if (null != listValues && !listValues.isEmpty()) {
                    // Only the first entry of the temperature list is shown; an empty list leaves
                    // the view unchanged.
                    getV().setChildTemperatureInfo(listValues.get(0));
                }
            }
        }
    }

    @Override
    public void onFail(int action, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The toast shows the message followed by the throwable's toString.
        ToastUtil.toastMessage(getV(), responseThrowable.message+responseThrowable.toString());
        if (action == REQUEST_CHILD_LIST || action == REQUEST_CHILD_TEMPERATURE) {
            getV().setRefreshFinish();
        }
    }
}
