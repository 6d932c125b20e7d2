/*
 * Loads the signed-in user's deposit recharge records page by page and runs two recharge check
 * queries, with every response routed back to DepoistRecordActivity through the callbacks below.
 * Each request method reads unit and user IDs from AppUserCacheInfo and sends them through HttpApi
 * with a request code. It registers this presenter as the callback, so onSuccess dispatches on
 * that code. Refresh replaces the list and resets paging, load-more appends and advances it, and
 * both check queries end by asking the view to show records for a year returned by the server. The
 * isFirst flag lets one empty refresh fall back to that server year.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.DepoistRechangeRecordBean;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.DepoistRecordActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Calendar;
import java.util.List;

public class DepoistRecordPresenter extends BasePresenter<DepoistRecordActivity> implements ResponseCallback {

    /**
     * Request codes tag each HttpApi call and are matched in onSuccess. Refresh and load-more are
     * public so the activity can pass them to getMyRechangAaction.
     */
    public final int REQUEST_REFRESH = 0x001;
    public final int REQUEST_LOAD_MORE = 0x002;
    public final int QUERY_CODE_MYRECHANG = 0x003;
    public final int MY_RECHANG = 0x004;


    String year = null;
    /**
     * True until the first successful refresh that returns no rows. It is cleared there and not
     * set back in this class, so the server-year fallback happens at most once per presenter.
     */
    boolean isFirst = true;

    public DepoistRecordPresenter() {
    }

    /**
     * Pages are fixed at 10 rows and the offset is pager times 10, so pager 0 asks for rows 0 to 9
     * and pager 3 starts at row 30. requestCode decides whether the result replaces or extends the
     * list.
     */
    public void getMyRechangAaction(int requestCode, int pager, String rechangYear, int typeId) {
        String unitID = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        String pupilId = AppUserCacheInfo.getUserInfo().getID() + "";

        HttpApi.getMyRechangAaction(DepoistRecordPresenter.this, requestCode, unitID, pupilId, rechangYear, typeId + "", pager * 10, 10, DepoistRecordPresenter.this);
    }

    /**
     * Sends the date range as given and shows a loading dialog that onSuccess or onFail dismisses.
     */
    public void getMyRechangQueryAaction(String beginDay, String endDay) {
        Calendar calendar = Calendar.getInstance();
        String unitID = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        String pupilId = AppUserCacheInfo.getUserInfo().getID() + "";

        getV().showLoadingDialog("核验中...");
        HttpApi.getMyRechangQueryAaction(DepoistRecordPresenter.this, QUERY_CODE_MYRECHANG, unitID, pupilId, beginDay, endDay, DepoistRecordPresenter.this);
    }

    /**
     * The year sent is the device's current calendar year, read at call time, paired with the
     * caller's code.
     */
    public void getCheckMyRechangAaction(String code) {
        Calendar calendarRe = Calendar.getInstance();
        int syear = calendarRe.get((Calendar.YEAR));
        String unitID = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        String pupilId = AppUserCacheInfo.getUserInfo().getID() + "";
        getV().showLoadingDialog("核验中...");
        HttpApi.getCheckMyRechangAaction(DepoistRecordPresenter.this, MY_RECHANG, unitID, pupilId, code, syear + "", DepoistRecordPresenter.this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // A successful refresh with rows shows them, allows further loading and resets the view's
        // page counter, so the next load-more continues from this fresh list.
        if (requestCode == REQUEST_REFRESH) {
            Log.d("oooooooooooooooo", "onSuccess: " + response.toString());
            DepoistRechangeRecordBean bean = (DepoistRechangeRecordBean) response;
            if (bean.isSUCCESS()) {
                List<DepoistRechangeRecordBean.DATABean> recordList = bean.getDATA();
                if (!UIUtils.isListEmpty(recordList)) {
                    getV().showLoadContent();
                    getV().setRecordList(recordList);
                    getV().setLoadFinish(true);

                    getV().resetPages();
                } else {
                    if (!bean.isSUCCESS()) {
                        getV().setLoadFinish(false);
                        getV().showLoadEmpty();
                    } else {
                        // On the first empty refresh the view is not shown an empty state. Instead
                        // it is told to load the year named in the response's PARAM.
                        if (isFirst ) {
                            int year = bean.getPARAM().getYear();
                            isFirst = false;
                            getV().setLoadFinish(false);
                            getV().oldYearRecordList(year);
                        } else {
                            getV().setLoadFinish(false);
                            getV().showLoadEmpty();
                        }
                    }
                }
            } else {
                // A server-side failure shows DESC as a toast, blocks further loading and shows
                // the empty state.
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            DepoistRechangeRecordBean bean = (DepoistRechangeRecordBean) response;
            // Load-more appends rows and advances the page only when rows came back. An empty or
            // failed page just stops further loading.
            if (bean.isSUCCESS()) {
                List<DepoistRechangeRecordBean.DATABean> recordList = bean.getDATA();
                if (!UIUtils.isListEmpty(recordList)) {
                    getV().addRecordList(recordList);
                    getV().setLoadFinish(true);
                    getV().addPages();
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
            }
        } else if (requestCode == QUERY_CODE_MYRECHANG) {

            Log.d("oooooooooooooooo", "onSuccess: " + response.toString());
            DepoistRechangeRecordBean bean = (DepoistRechangeRecordBean) response;
            // Both check queries dismiss the dialog first. On success they move the view to the
            // year in PARAM; on failure only DESC is shown.
            getV().dismissLoadingDialog();
            if (bean.isSUCCESS()) {
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().oldYearRecordList(bean.getPARAM().getYear());
            } else {
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == MY_RECHANG) {
            getV().dismissLoadingDialog();
            Log.d("oooooooooooooooo", "onSuccess: " + response.toString());
            DepoistRechangeRecordBean bean = (DepoistRechangeRecordBean) response;
            if (bean.isSUCCESS()) {
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().oldYearRecordList(bean.getPARAM().getYear());
            } else {
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // A transport failure for any request code shows the message, stops paging and closes the
        // loading dialog.
        ToastUtil.toastMessage(getV(), throwable.message);
        getV().setLoadFinish(false);
        getV().dismissLoadingDialog();
    }
}
