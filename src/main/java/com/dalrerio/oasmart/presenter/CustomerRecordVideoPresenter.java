/*
 * Serves CustomerRecordVideoActivity and sends no requests of its own. On success it only writes a
 * log line, and only when the request code is 3. On failure it shows the error message to the
 * activity as a toast.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.CustomerRecordVideoActivity;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class CustomerRecordVideoPresenter extends BasePresenter<CustomerRecordVideoActivity> implements ResponseCallback {

    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;
    private final int REQUEST_GET_CORRECT_DATA = 3;
    private final int REQUEST_GET_DETAIL = 5;
    ThemeTabAdapter adapter;

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_GET_CORRECT_DATA) {
            Log.d("", "onSuccess: ");
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }
}
