/*
 * Drives a paged list of DepoistRechangeRecordBean records and two year-checking requests on
 * SelectChideActivity. onSuccess branches on four public request codes. Code 1 replaces the list
 * and code 2 appends a page. Codes 3 and 4 toast the server DESC and, on success, ask the activity
 * for old-year records. The isFirst flag lets the first empty refresh fall back once to old-year
 * records, and later empty refreshes show the empty state. Every request is answered through the
 * same onSuccess and onFail, so the codes must stay distinct.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.DepoistRechangeRecordBean;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.SelectChideActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Calendar;
import java.util.List;

public class SelectChidePresenter extends BasePresenter<SelectChideActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int QUERY_CODE_MYRECHANG = 3;
    public final int MY_RECHANG = 4;
    /**
     * Set to the previous year as a string when the first refresh comes back empty. A current year
     * of N gives "N-1" as text.
     */
    String year = null;

    public SelectChidePresenter() {
    }

    public void getMyRechangQueryAaction(String yearIndex) {
        // The current calendar year comes from the device clock and is sent as the last string
        // argument. yearIndex is passed through unchanged.
        int i = Calendar.getInstance().get(Calendar.YEAR);
        int unitid = AppUserCacheInfo.getUserInfo().getUNITID();
        String userid = AppUserCacheInfo.getUserInfo().getID() + "";
        // The dialog is closed by the code 3 branch of onSuccess, whether or not SUCCESS is set,
        // or by onFail.
        getV().showLoadingDialog("核验中...");
        HttpApi.getMyRechangQueryAaction(this, QUERY_CODE_MYRECHANG, unitid+"" , userid, yearIndex, i + "", this);
    }

    /**
     * Works like getMyRechangQueryAaction but sends code 4, and its response is handled the same
     * way.
     */
    public void getCheckMyRechangAaction(String yearIndex) {
        int i = Calendar.getInstance().get(Calendar.YEAR);
        int unitid = AppUserCacheInfo.getUserInfo().getUNITID();
        String userid = AppUserCacheInfo.getUserInfo().getID() + "";
        getV().showLoadingDialog("核验中...");
        HttpApi.getCheckMyRechangAaction(this, MY_RECHANG, unitid+"" , userid, yearIndex, i + "", this);
    }

    /**
     * Belongs to this presenter instance and is never set back to true, so the old-year fallback
     * on an empty refresh happens at most once per presenter.
     */
    boolean isFirst = true;

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_REFRESH == requestCode) {

            Log.d("oooooooooooooooo", "onSuccess: " + response.toString());
            DepoistRechangeRecordBean depoistRechangeRecordBean = (DepoistRechangeRecordBean) response;
            if (depoistRechangeRecordBean.isSUCCESS()) {
                List<DepoistRechangeRecordBean.DATABean> datas = depoistRechangeRecordBean.getDATA();
                // A non-empty page replaces the shown records, marks loading as able to continue
                // and resets the activity's page count.
                if (!UIUtils.isListEmpty(datas)) {
                    getV().showLoadContent();

                    getV().setRecordList(datas);
                    getV().setLoadFinish(true);
                    getV().resetPages();
                } else {
                    // On the first empty refresh the activity is sent to old-year records instead
                    // of the empty state. A second empty refresh then shows the empty state.
                    if (isFirst) {
                        isFirst = false;
                        int i = Calendar.getInstance().get(Calendar.YEAR);
                        year = (i - 1) + "";
                        Log.d("gggg", "onSuccess: " + year);

                        getV().setLoadFinish(false);
                        getV().oldYearRecordList();
                    } else {
                        getV().setLoadFinish(false);
                        getV().showLoadEmpty();
                    }
                }
            } else {
                // When SUCCESS is false the server DESC is toasted and the empty state is shown,
                // even if records were on screen.
                Toast.makeText(getV(), depoistRechangeRecordBean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }

        } else if (REQUEST_LOAD_MORE == requestCode) {
            DepoistRechangeRecordBean depoistRechangeRecordBean = (DepoistRechangeRecordBean) response;
            if (depoistRechangeRecordBean.isSUCCESS()) {
                List<DepoistRechangeRecordBean.DATABean> datas = depoistRechangeRecordBean.getDATA();
                // An empty load-more only stops further loading. It does not show the empty state,
                // so the rows already shown stay.
                if (!UIUtils.isListEmpty(datas)) {
                    getV().addRecordList(datas);
                    getV().setLoadFinish(true);
                    getV().addPages();
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                Toast.makeText(getV(), depoistRechangeRecordBean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
            }

        } else if (requestCode == QUERY_CODE_MYRECHANG) {
            Log.d("oooooooooooooooo", "onSuccess: " + response.toString());
            DepoistRechangeRecordBean depoistRechangeRecordBean = (DepoistRechangeRecordBean) response;
            // The dialog is dismissed before SUCCESS is checked, so it closes on both outcomes.
            // DESC is toasted either way, and old-year records are requested only on success.
            getV().dismissLoadingDialog();
            if (depoistRechangeRecordBean.isSUCCESS()) {
                Toast.makeText(getV(), depoistRechangeRecordBean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().oldYearRecordList();

            } else {
                Toast.makeText(getV(), depoistRechangeRecordBean.getDESC(), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == MY_RECHANG) {
            getV().dismissLoadingDialog();
            Log.d("oooooooooooooooo", "onSuccess: " + response.toString());
            DepoistRechangeRecordBean depoistRechangeRecordBean = (DepoistRechangeRecordBean) response;
            if (depoistRechangeRecordBean.isSUCCESS()) {
                Toast.makeText(getV(), depoistRechangeRecordBean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().oldYearRecordList();

            } else {
                Toast.makeText(getV(), depoistRechangeRecordBean.getDESC(), Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {

        // Runs for all four codes. It stops further loading and dismisses the dialog, also for
        // codes 1 and 2, which this class never pairs with a dialog.
        ToastUtil.toastMessage(getV(), throwable.message);
        getV().setLoadFinish(false);
        getV().dismissLoadingDialog();
    }
}
