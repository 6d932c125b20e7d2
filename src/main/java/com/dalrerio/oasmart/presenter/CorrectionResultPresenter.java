/*
 * Loads the correction result for one answer of the logged-in user and passes it to
 * CorrectionResultActivity. getCorrectData and getHomeworkDetailItem both send the cached user's
 * unit id, id and login type along with the caller's four ids. Both replies arrive as a
 * CorrectEntity and go to the same setData. They differ in the endpoint, in the detail request
 * also sending login name and name, and in a failed correct-data reply showing a toast while a
 * failed detail reply shows nothing.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CorrectEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.CorrectionResultActivity;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class CorrectionResultPresenter extends BasePresenter<CorrectionResultActivity> implements ResponseCallback {

    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;
    private final int REQUEST_GET_CORRECT_DATA = 3;
    private final int REQUEST_GET_DETAIL = 5;
    ThemeTabAdapter adapter;

    /**
     * Reads the cached user on each call and passes the four arguments on unchanged, in the same
     * order.
     */
    public void getCorrectData(String sansId, String id, String answerId, String code) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getSingleChildAnsAction(this, REQUEST_GET_CORRECT_DATA, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                sansId, id, answerId, code, this);
    }

    public void getHomeworkDetailItem(String sansId, String id, String answerId, String code) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getChildAnssBySansIdAction(this, REQUEST_GET_DETAIL, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), sansId, id, answerId, code, this);
    }


    public void getSelectTheme(String subjectId) {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getSelectThemeList(this, REQUEST_GET_SELECT_THEME_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), subjectId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        // The request code picks the branch, and a code with no branch is ignored.
        if (requestCode == REQUEST_GET_CORRECT_DATA) {
            Log.d("", "onSuccess: ");
            CorrectEntity correctEntity1 = (CorrectEntity) result;
            if (correctEntity1.isSUCCESS()) {
                getV().setData(correctEntity1);
            } else {
                Toast.makeText(getV(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GET_DETAIL) {
            CorrectEntity homeworkDetailEntity = (CorrectEntity) result;
            if (homeworkDetailEntity.isSUCCESS()) {
                getV().setData(homeworkDetailEntity);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }
}
