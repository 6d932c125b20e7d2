/*
 * Handles the school-search step of child binding. searchSchool sends the keyword and fills the
 * fragment's list. goToSelectClass stores the chosen school on ChildBindActivity, where later
 * steps read it back, and moves to fragment 1.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.model.SchoolEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.ChildBindActivity;
import com.dalrerio.oasmart.view.fragment.ChildBindSelectSchoolFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChildBindSelectSchoolPresenter extends BasePresenter<ChildBindSelectSchoolFragment>
        implements ResponseCallback {

    private final int REQUEST_SEARCH_SCHOOL = 1;

    /**
     * An empty keyword is rejected before the activity is touched. Otherwise the keyboard is
     * hidden and a loading dialog is shown, and onSuccess or onFail dismisses it.
     */
    public void searchSchool(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入搜索关键字");
            return;
        }
        ChildBindActivity activity = (ChildBindActivity) getV().getActivity();
        KeyboardUtils.hideSoftInput(activity);
        activity.showLoadingDialog("搜索中...");
        HttpApi.searchSchool(this, REQUEST_SEARCH_SCHOOL, name, this);
    }

    public void goToSelectClass(SchoolEntity schoolEntity) {
        if(null == schoolEntity){
            ToastUtils.showShort("请选择学校");
            return;
        }
        FragmentActivity fragmentActivity = getV().getActivity();
        // Unlike the other methods here, this checks the host type before casting; under any other
        // host the school is not stored and nothing happens.
        if (fragmentActivity instanceof ChildBindActivity) {
            ChildBindActivity activity = (ChildBindActivity) fragmentActivity;
            activity.setSelectedSchool(schoolEntity);
            activity.setCurrentFragment(1);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SEARCH_SCHOOL) {
            ((ChildBindActivity) getV().getActivity()).dismissLoadingDialog();
            SchoolEntity.ResponseEntity responseEntity = (SchoolEntity.ResponseEntity) response;
            // The list is set from DATA before the success flag is checked. An unsuccessful
            // response then clears it again and toasts DESC, or a default text when DESC is empty.
            getV().setSchoolList(responseEntity.getDATA());
            if (!responseEntity.isSUCCESS()) {
                getV().clearSchoolList();
                String message = responseEntity.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "搜索失败" : message);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_SEARCH_SCHOOL) {
            ((ChildBindActivity) getV().getActivity()).dismissLoadingDialog();
        }
    }
}
