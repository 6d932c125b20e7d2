/*
 * Serves ConcernFragment. Its one working step fills a tab row with four copies of one item
 * layout. getData and onSuccess have empty bodies, so on a reply only onFail acts, by showing the
 * error message as a toast.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.ConcernFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ConcernFragmentPresenter extends BasePresenter<ConcernFragment> implements ResponseCallback {


    private final int REQUEST_GET_DATA = 1;

    public void getData() {
    }

    /**
     * Appends four item views on every call, so calling it twice gives eight. The loop count, not
     * any data, sets how many tabs there are.
     */
    public void getTopData(LinearLayout mLl_root_tab) {
        for (int i = 0; i < 4; i++) {
            UIUtils.addItemView(mLl_root_tab, R.layout.call_card_tab_item);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
    }
}
