/*
 * Form screen for recording a new measurement for one child: height, weight, left and right
 * eyesight, and a measurement date. The child arrives as an intent extra that the presenter
 * unpacks, and setStudentName and setMeasureDate are the entry points for filling the name and
 * date fields. Submitting hands the four raw field texts to the presenter. Picking a date formats
 * it, shows it and stores it in the presenter, so the date never passes through the submit call.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.presenter.PhysicalHealthAddPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.DatePickerDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public class PhysicalHealthAddActivity extends BaseActivity<PhysicalHealthAddPresenter> implements View.OnClickListener, DatePickerDialog.OnSelectedDateListener {
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.et_student_heigh)
    EditText etStudentHeight;
    @BindView(R.id.et_student_weight)
    EditText etStudentWeight;
    @BindView(R.id.et_student_left_eyesight)
    EditText etStudentLeftEyeSight;
    @BindView(R.id.et_student_right_eyesight)
    EditText etStudentRightEyeSight;
    @BindView(R.id.tv_measure_date)
    TextView tvMeasureDate;
    @BindView(R.id.layout_measure_date)
    View layoutMeasureDate;
    @BindView(R.id.btn_submit)
    Button btSubmit;

    private LoadingDialog loadingDialog;
    private DatePickerDialog datePickerDialog = null;

    /**
     * ChildEntity must be Parcelable or Serializable for this putExtra call to compile, and the
     * child_info key must match what the receiving side reads.
     */
    public static void startPhysicalHealthAddActivity(Context context, ChildEntity child) {
        Intent intent = new Intent(context, PhysicalHealthAddActivity.class);
        intent.putExtra("child_info", child);
        context.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("新增测量记录");
        // Hands the whole intent to the presenter, which extracts the child from it.
        persenter.getChildInfo(intent);
    }

    @Override
    public PhysicalHealthAddPresenter newPresenter() {
        return new PhysicalHealthAddPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btSubmit, this);
        RxClickUtil.handleViewClick(layoutMeasureDate, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Values go over as unparsed strings, which may be empty; no number parsing or
                // range checking happens in this activity.
                persenter.addPhysicalHealthInfo(etStudentHeight.getText().toString(), etStudentWeight.getText().toString(), etStudentLeftEyeSight.getText().toString(), etStudentRightEyeSight.getText().toString());
                break;
            case R.id.layout_measure_date:
                showDatePickerDialog();
                break;
        }
    }

    //展示小孩名字
    public void setStudentName(String name) {
        tvStudentName.setText(name);
    }

    public void setMeasureDate(String date) {
        tvMeasureDate.setText(date);
    }

    public void showDatePickerDialog() {
        // The dialog is built once and reused, so its listener is attached only on first creation.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    @Override
    public void onSelectedDate(CalendarDay date) {
        // For example, the fifth day of the third month of year Y becomes Y-03-05, and that same
        // text is shown and sent to the presenter.
        CharSequence dateStr = DateFormat.format("yyyy-MM-dd", date.getDate());
        tvMeasureDate.setText(dateStr);
        persenter.setMeasureDate(dateStr.toString());
    }

    //展示加载框
    public void showLoadingDialog(String message) {
        // Created lazily on first use and reused for later messages.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(PhysicalHealthAddActivity.this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the loading dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_student_physical_health_add;
    }

    @Override
    public boolean isBindEventBus() {
        // False: this screen does not subscribe to event bus events.
        return false;
    }

}
