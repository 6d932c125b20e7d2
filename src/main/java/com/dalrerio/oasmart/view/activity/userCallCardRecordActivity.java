/*
 * Shows check-in records by hosting a CircleAllOrCardFragment set up from intent extras, together
 * with a comment and voice input panel and a date-range dialog. initViewData turns the "junmptype"
 * extra into a numeric function_type and passes it, with the other extras, as fragment arguments.
 * Picking dates in CalendarListDialog refreshes the fragment with the same function_type. EventBus
 * events open the input panel or stop voice recording, and a sent comment sends a local broadcast
 * whose action is the fragment's class name.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MyConcernPresenter;
import com.dalrerio.oasmart.view.dialog.CalendarListDialog;
import com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//打卡记录主入口
public class userCallCardRecordActivity extends BaseActivity<MyConcernPresenter> implements UserCommentVoiceView.OnSendTextListener, CalendarListDialog.OnSelectDateListener {
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    CircleAllOrCardFragment concernFragment;
    CalendarListDialog calendarListDialog;

    /**
     * Stays 0 when junmptype is null or matches none of the known values.
     */
    int function_type;
    String junmptype;
    String publishtime;

    String headisclick;

    /**
     * The extra keys must match those read in initViewData, including "junmptype" as spelled.
     */
    public static void startuserCallCardRecordActivity(Context context, String actionId, String userId, String groupType,
            String publishTime, String jumpType) {
        Intent intent = new Intent(context, userCallCardRecordActivity.class);
        intent.putExtra("actionid", actionId);
        intent.putExtra("userid", userId);
        intent.putExtra("grouptype", groupType);
        intent.putExtra("publishtime", publishTime);
        intent.putExtra("junmptype", jumpType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initCommentInputView();
        titleBar.setTitleText("打卡记录");
        titleBar.setRightImageResource(R.mipmap.data_icon_white);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelListDialog();
            }
        });

        String action_id = intent.getStringExtra("actionid");
        String user_id = intent.getStringExtra("userid");
        String grouptype = intent.getStringExtra("grouptype");
        publishtime = intent.getStringExtra("publishtime");
        junmptype = intent.getStringExtra("junmptype");

        // "statics" and "childstatics" map to 13, "uncardstatics" to 16 and "othercallcardstatics"
        // to 17. "minestatics" maps to 15 and also clears publishtime, so the fragment gets a null
        // time.
        if ("statics".equals(junmptype) || "childstatics".equals(junmptype)) {
            function_type = 13;
        } else if ("minestatics".equals(junmptype)) {
            function_type = 15;
            publishtime = null;
        } else if ("uncardstatics".equals(junmptype)) {
            function_type = 16;
        } else if ("othercallcardstatics".equals(junmptype)) {
            function_type = 17;
        }


        //打卡记录
        concernFragment = new CircleAllOrCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function_type", function_type);
        bundle.putString("action_id", action_id);
        bundle.putString("user_id", user_id);
        bundle.putString("grouptype", grouptype);
        bundle.putString("publishtime", publishtime);
        concernFragment.setArguments(bundle);
        // Added rather than replaced. concernFragment is kept because onSelectDate later calls it
        // directly.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, concernFragment)
                .commit();
    }


    /**
     * Returning true opts this activity into EventBus binding, which onReceivedRefreshEvent
     * depends on.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it changes views. "event_input" opens the panel with an
     * empty text field, "event_stop_record_voice" stops a running recording, and other actions are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if ("event_input".equals(event.getAction())) {
            inputView.setActivityContext(this);
            inputView.showCommentInputView();
            inputView.setEmptEdit();
        } else if ("event_stop_record_voice".equals(event.getAction())) {
            inputView.autoStopRecord();
        }
    }

    @Override
    public MyConcernPresenter newPresenter() {
        return new MyConcernPresenter();
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        // A press on the cover closes the input panel and consumes the touch. Other touch actions
        // are passed on.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The text, type and duration are not used here; only the refresh broadcast is sent.
     */
    @Override
    public void onSendText(String text, String type, String soundfileTime) {
        //发送广播刷新跟帖列表
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment"));
    }

    public void showCancelListDialog() {
        // Built once and then reused, so the listener is attached only once.
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    @Override
    public void onSelectDate(String begin, String end) {
        // Passes the chosen range with the current function_type, so the fragment reloads in the
        // same mode.
        concernFragment.setRefreshDate(begin, end, function_type);
    }

    @Override
    public void onDialogDismiss() {

    }
}
