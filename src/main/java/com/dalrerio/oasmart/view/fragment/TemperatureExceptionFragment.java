/*
 * Lists a class's abnormal temperature readings and lets the teacher submit a comment.
 * initViewData calls the presenter's setData and then requests the list, which comes back through
 * setTemperatureExceptionInfo. The submit button passes the typed text to the presenter, which can
 * drive the loading dialog and clearEditTeacherMark. The host activity changes class and date
 * through setClassId and setDate, reloads with getData, and is told through setRefreshFinish when
 * loading ends.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.presenter.TemperatureExceptionPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.TemperatureTeacherActivity;
import com.dalrerio.oasmart.view.adapter.TemperatureExceptionAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;

import java.util.List;

public class TemperatureExceptionFragment extends BaseFragment<TemperatureExceptionPresenter> {

    @BindView(R.id.lv_measured_result)
    ListView lvMeasuredTemp;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.et_teacher_comment)
    EditText etTeacherMark;
    @BindView(R.id.btn_submit_mark)
    Button btnSubmitMark;

    private TemperatureExceptionAdapter adapter;
    /**
     * Created on first use and reused for later messages.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setData();
        persenter.getTemperatureExceptionList();
    }

    @Override
    public TemperatureExceptionPresenter newPresenter() {
        return new TemperatureExceptionPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_exception;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The click goes through RxClickUtil rather than a plain listener. The comment text is
        // sent exactly as typed, even when it is empty.
        RxClickUtil.handleViewClick(btnSubmitMark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.addTeacherMark(etTeacherMark.getText().toString());
            }
        });
    }

    /**
     * A null or empty list hides the list and shows the no-data view; otherwise the reverse. The
     * adapter is made once and then only refilled.
     */
    public void setTemperatureExceptionInfo(List<TemperatureMeasuredEntity> data) {
        if (data == null || data.isEmpty()) {
            lvMeasuredTemp.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            lvMeasuredTemp.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new TemperatureExceptionAdapter();
                lvMeasuredTemp.setAdapter(adapter);
            }

            adapter.setData(data);
        }
    }

    /**
     * Only a TemperatureTeacherActivity host is told that the refresh ended.
     */
    public void setRefreshFinish() {
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getTemperatureExceptionList();
    }

    /**
     * Only forwards to the presenter; no reload happens until getData.
     */
    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        loadingDialog.showLoadingDialog(message);
    }

    /**
     * Does nothing if a dialog was never shown, so it can be called without a matching show.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void clearEditTeacherMark() {
        etTeacherMark.setText("");
    }
}
