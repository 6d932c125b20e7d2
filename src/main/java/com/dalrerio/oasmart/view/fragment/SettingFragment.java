/*
 * Shows and edits two attendance reminder settings, one before the start of work and one before
 * the end of work. On setup, a rule request goes to the presenter. setData takes the ATTID from a
 * rule and asks for its notice settings, and setPunchData turns the two returned codes (0 to 7)
 * into labels. Tapping a row fills a shared eight-entry list and opens a picker dialog. The choice
 * comes back through onQueryCircleListType, which sends it with the stored ATTID and updates the
 * matching label.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.PunchEntity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.SettingFragmentPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.dialog.ClassCircleTypeDialogHomework;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment<SettingFragmentPresenter> implements ClassCircleTypeDialogHomework.OnClassCirclePublishListener {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.tv_off_time)
    TextView tvOffTime;
    @BindView(R.id.rl_off)
    RelativeLayout rlOff;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    /**
     * Built anew on each row tap and dismissed in onQueryCircleListType, so it holds only the most
     * recent picker.
     */
    ClassCircleTypeDialogHomework typeDialog;
    /**
     * One list reused for both rows: it is cleared and refilled before each dialog, and the dialog
     * gets this same instance.
     */
    List<ClassListTypeEntity.LISTBean> listBeans = new ArrayList<>();
    /**
     * Set by onViewClicked before the dialog opens, "1" for the start row and "0" for the end row,
     * so the dialog callback knows which setting to change.
     */
    String startoroff;
    /**
     * Null until setData gets rule data; before that, attid + "" gives the text "null".
     */
    String attid;
    /**
     * Current reminder codes as text, "0" until setPunchData or a picker choice replaces them.
     */
    String StartId="0";
    String offId="0";
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Starts the load chain: the rule request comes first, and the notice request in setData
        // needs that rule's ATTID.
        persenter.getAttenceRuleAction(null);
    }

    /**
     * A null rule is ignored, so attid keeps its old value and no notice request is sent.
     */
    public void setData(RuleEntity.DATABean data) {
        if (null != data) {
            attid = data.getATTID();
            persenter.getAttenceNoticeAction(attid + "");
        }

    }

    /**
     * Stores both codes as strings and shows a label for each; a null argument changes nothing.
     */
    public void setPunchData(PunchEntity.DATABean data) {
        if (null != data) {
            int noticetime = data.getNOTICETIME();
            int offTimeNotice = data.getOFFTIMENOTICE();
            StartId = noticetime+"";
            offId = offTimeNotice+"";
            // Code 0 shows the off label and codes 1 to 7 show 3, 5, 10, 15, 20, 25 and 30
            // minutes; any other code leaves the current text in place.
            if(noticetime==0){
                tvStartTime.setText("关闭");
            }else if(noticetime==1){
                tvStartTime.setText("上班前3分钟");
            }else if(noticetime==2){
                tvStartTime.setText("上班前5分钟");
            }else if(noticetime==3){
                tvStartTime.setText("上班前10分钟");
            }else if(noticetime==4){
                tvStartTime.setText("上班前15分钟");
            }else if(noticetime==5){
                tvStartTime.setText("上班前20分钟");
            }else if(noticetime==6){
                tvStartTime.setText("上班前25分钟");
            }else if(noticetime==7){
                tvStartTime.setText("上班前30分钟");
            }
            // Same code table as above, with the end-of-work label text.
            if(offTimeNotice==0){
                tvOffTime.setText("关闭");
            }else if(offTimeNotice==1){
                tvOffTime.setText("下班前3分钟");
            }else if(offTimeNotice==2){
                tvOffTime.setText("下班前5分钟");
            }else if(offTimeNotice==3){
                tvOffTime.setText("下班前10分钟");
            }else if(offTimeNotice==4){
                tvOffTime.setText("下班前15分钟");
            }else if(offTimeNotice==5){
                tvOffTime.setText("下班前20分钟");
            }else if(offTimeNotice==6){
                tvOffTime.setText("下班前25分钟");
            }else if(offTimeNotice==7){
                tvOffTime.setText("下班前30分钟");
            }
        }
    }

    /**
     * Builds the picker entries, with s as the label prefix; ids 1 to 7 follow the code table used
     * by setPunchData.
     */
    private void initDialogOnclick(String s) {

        // Clearing first stops a second tap from adding a second set of eight entries.
        if (!UIUtils.isListEmpty(listBeans)) {
            listBeans.clear();
        }
        ClassListTypeEntity.LISTBean allBean = new ClassListTypeEntity.LISTBean();
        allBean.setName(s+"前3分钟");
        allBean.setId(1L);
        ClassListTypeEntity.LISTBean allBean2 = new ClassListTypeEntity.LISTBean();
        allBean2.setName(s+"前5分钟");
        allBean2.setId(2L);
        ClassListTypeEntity.LISTBean allBean3 = new ClassListTypeEntity.LISTBean();
        allBean3.setName(s+"前10分钟");
        allBean3.setId(3L);
        ClassListTypeEntity.LISTBean allBean4 = new ClassListTypeEntity.LISTBean();
        allBean4.setName(s+"前15分钟");
        allBean4.setId(4L);
        ClassListTypeEntity.LISTBean allBean5 = new ClassListTypeEntity.LISTBean();
        allBean5.setName(s+"前20分钟");
        allBean5.setId(5L);
        ClassListTypeEntity.LISTBean allBean6 = new ClassListTypeEntity.LISTBean();
        allBean6.setName(s+"前25分钟");
        allBean6.setId(6L);
        ClassListTypeEntity.LISTBean allBean7 = new ClassListTypeEntity.LISTBean();
        allBean7.setName(s+"前30分钟");
        allBean7.setId(7L);
        // The off entry comes last in the dialog but has id 0, the same off code that setPunchData
        // reads.
        ClassListTypeEntity.LISTBean allBean8 = new ClassListTypeEntity.LISTBean();
        allBean8.setName(s+"关闭");
        allBean8.setId(0L);
        listBeans.add(allBean);
        listBeans.add(allBean2);
        listBeans.add(allBean3);
        listBeans.add(allBean4);
        listBeans.add(allBean5);
        listBeans.add(allBean6);
        listBeans.add(allBean7);
        listBeans.add(allBean8);
        // Registering this fragment as the listener is what routes the choice back into
        // onQueryCircleListType.
        typeDialog = new ClassCircleTypeDialogHomework(getActivity(), listBeans);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }



    /**
     * Its body is empty, so UserEvent posts have no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(final UserEvent event) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public SettingFragmentPresenter newPresenter() {
        return new SettingFragmentPresenter();
    }


    /**
     * Both reminder rows record which setting is being edited before opening the shared picker.
     * The hint row opens a web page with a fixed title.
     */
    @OnClick({R.id.rl_start, R.id.rl_off, R.id.rl_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start:
                startoroff="1";
                initDialogOnclick("上班");
                break;
            case R.id.rl_off:
                startoroff="0";
                initDialogOnclick("下班");
                break;
            case R.id.rl_hint:
                String appBaseUrl = AppUserCacheInfo.getAppBaseUrl();
                WebViewActivity.startWebViewActivity(getActivity(), "消息提醒说明", "http://down.app.example/remind.html", false);
                break;
        }
    }

    @Override
    public void onQueryCircleListType(Long circleTypeId, String name) {
        // Only typeDialog, the most recent picker, is dismissed, so it must have been opened
        // through initDialogOnclick.
        typeDialog.dismiss();
        // "1" = start-of-work reminder, otherwise end-of-work reminder
        if("1".equals(startoroff)){

            StartId =   circleTypeId+"";
            // The presenter takes "1" for the start setting and "2" for the end setting, not the
            // "1"/"0" kept in startoroff. The label shown is the dialog's name, which carries the
            // row prefix.
            persenter.setDateHint("1",circleTypeId+"",attid+"");
            tvStartTime.setText(name);
        }else{
            offId = circleTypeId+"";
            persenter.setDateHint("2",circleTypeId+"",attid+"");
            tvOffTime.setText(name);
        }
    }
}
