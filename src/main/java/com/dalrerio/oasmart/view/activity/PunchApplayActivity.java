/*
 * Builds a request form whose layout depends on the "jumpType" extra: "1" gives a single-time
 * form, and any other value gives a start/end form with a computed duration. Tapping a time row
 * records which row was tapped in timeType and opens a picker seeded with that row's text.
 * onDateSet then formats the chosen instant and keeps the StartTime and endTime strings in step
 * with the rows. It rejects any span for which UIUtils.workHours returns text containing "-".
 * Pictures returned by MediaPickerActivity go to the previewer, and getImages reads their paths
 * back. initViewData must run before any picking, because it seeds both time strings.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.PunchApplayPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.qiujuer.genius.ui.widget.Button;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchApplayActivity extends BaseActivity<PunchApplayPresenter> implements OnDateSetListener {

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_end)
    RelativeLayout rlEnd;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.tv_time_during)
    TextView tvTimeDuring;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.v_line3)
    View vLine3;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer picturePreviewer;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Only the Intent is built from context; the start goes through ActivityUtils. A jumpType of
     * "1" selects the single-time form, and any other value, including null, selects the start/end
     * form.
     */
    public static void startPunchApplayActivity(Context context, String jumpType) {
        Intent intent = new Intent(context, PunchApplayActivity.class);
        intent.putExtra("jumpType", jumpType);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // The extra is read from getIntent() rather than from the intent parameter.
        String jumpType = getIntent().getStringExtra("jumpType");
        // Start and end are seeded with the same instant, so the first duration covers a
        // zero-length span. onDateSet later compares new picks against these two fields.
        String beiJinTime = UIUtils.getBeiJinTime();
        StartTime = beiJinTime;
        endTime = beiJinTime;
        // The single-time form hides the end row, the duration row and the first two dividers, and
        // relabels the start row and the reason field.
        if ("1".equals(jumpType)) {
            titleBar.setTitleText("补打卡申请");
            rlEnd.setVisibility(View.GONE);
            rlTime.setVisibility(View.GONE);
            vLine1.setVisibility(View.GONE);
            vLine2.setVisibility(View.GONE);
            tvStart.setText("补打卡时间");
            tvHint.setText("补打卡理由");
            editContent.setHint("请输入补打卡理由");
            tvStartTime.setText(beiJinTime);
        } else {
            titleBar.setTitleText("外出申请");
            tvHint.setText("外出时事由");
            editContent.setHint("请输入外出时事由");
            tvStartTime.setText(beiJinTime);
            tvEndTime.setText(beiJinTime);
            // Both arguments are equal at this point, so the duration shown is that of an empty
            // span.
            String s1 = UIUtils.workHours(StartTime, endTime);
            Log.d("ppp", "onDateSet: " + s1);
            tvTimeDuring.setText(s1);
        }
    }

    @Override
    public PunchApplayPresenter newPresenter() {
        return new PunchApplayPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the media picker is handled. The parcelable list stored
        // under "media_picker_result_list" is handed to the previewer.
        if (resultCode == RESULT_OK && requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
            ArrayList result = data.getParcelableArrayListExtra("media_picker_result_list");
            picturePreviewer.setMediaData(result);
        }
    }

    @OnClick({R.id.rl_start, R.id.rl_end, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Each time row sets timeType before opening the picker, so onDateSet knows which row and
        // field to update. The submit case does nothing in this method.
        switch (view.getId()) {
            case R.id.rl_start:
                String time = tvStartTime.getText().toString();
                timeType = "start";
                showTimePickerDialog(time);
                break;
            case R.id.rl_end:
                timeType = "end";
                showTimePickerDialog(tvEndTime.getText().toString());
                break;
            case R.id.btn_submit:
                break;
        }
    }

    /**
     * Returns whatever paths the previewer currently holds for the attached pictures.
     */
    public String[] getImages() {
        return picturePreviewer.getPaths();
    }

    public void setData(RuleEntity.DATABean databean) {

    }

    /**
     * Replaced by a new dialog on every call to showTimePickerDialog.
     */
    private TimePickerDialog timePickerDialog = null;

    /**
     * Seeds the picker with the time shown in the tapped row. Choices are limited to the coming
     * year, and the single-time form may also choose from the past year.
     */
    public void showTimePickerDialog(String time) {
        // The pattern matches the row text to the minute. SimpleDateFormat.parse(String) ignores
        // trailing characters, so row text that ends with an extra ":00" seconds part still
        // parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // If parsing fails, the stack trace is printed and currentData keeps the value from
            // the previous call.
            currentData = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // setCallBack(this) sends the confirmed choice to onDateSet. The dialog opens on the
        // instant held in currentData.
        timePickerDialog = new TimePickerDialog
                .Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - ("1".equals(getIntent().getStringExtra("jumpType")) ? 31536000000L : 0L))
                .setMaxMillseconds(System.currentTimeMillis() + 31536000000L)
                .setCurrentMillseconds(currentData.getTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }

    /**
     * Seed instant for the picker, parsed from the tapped row's text.
     */
    Date currentData;

    /**
     * Holds "start" or "end", set by onViewClicked; it is null until a row is tapped.
     */
    String timeType;
    /**
     * StartTime and endTime hold the last accepted start and end strings. A rejected pick restores
     * them from the row text.
     */
    String StartTime;
    String endTime;

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // Formats the pick to the minute; ":00" is appended below before the value is stored or
        // shown.
        String s = DateFormat.format("yyyy-MM-dd HH:mm", millSeconds).toString();
        KLog.i("date:" + s);
        // Ignores a callback that arrives before any row has set timeType.
        if (TextUtils.isEmpty(timeType)) {
            return;
        }
        if ("start".equals(timeType)) {
            StartTime = s+":00";
            //开始时间时
            String s1 = UIUtils.workHours(StartTime + ":00", endTime + ":00");
            // A result containing "-" is taken as a negative span. A toast is shown, and the start
            // row, start time and duration keep their old values. The single-time form has no end
            // time to check.
            if (s1.contains("-") && !"1".equals(getIntent().getStringExtra("jumpType"))) {
                Toast.makeText(this, "开始时间必须小于结束时间", Toast.LENGTH_SHORT).show();
                StartTime = tvStartTime.getText().toString();
            } else {
                tvStartTime.setText(s + ":00");
                tvTimeDuring.setText(s1);
            }
        } else {
            // endTime is overwritten before the check and restored from the end row if the span is
            // rejected.
            endTime = s+":00";
            String s1 = UIUtils.workHours(StartTime + ":00", endTime + ":00");
            // Same rule for the end time: a negative span leaves the end row, end time and
            // duration unchanged.
            if (s1.contains("-")) {
                Toast.makeText(this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                endTime = tvEndTime.getText().toString();
            } else {
                tvTimeDuring.setText(s1);
                tvEndTime.setText(s + ":00");
            }
        }
    }

    /**
     * Layout that holds every view bound by PunchApplayActivity_ViewBinding.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_applay_punch_card;
    }

    /**
     * Main-thread subscriber with an empty body, so a received UserEvent changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
