/*
 * Runs the message settings screen: a switch whose state the presenter loads, and a text view that
 * asks the presenter to clear messages. On first display, getMessStatus sets the switch; a checked
 * switch calls setMessSetOFF, an unchecked one calls setMessSetOn. The flags isfirst, isfirstHints
 * and isfirstHint decide whether the presenter's reply shows a toast.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MessageSetPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息设置
 */
public class MessageSetActivity extends BaseActivity<MessageSetPresenter> {

    @BindView(R.id.sw_select)
    Switch swSelect;
    /**
     * True until the switch's first change callback.
     */
    private boolean isfirst=true;
    @BindView(R.id.tv_clean_message)
    TextView tvCleanMessage;
    /**
     * Set when the loaded status is not "1"; it lets the first change made by the user still show
     * its toast.
     */
    private boolean isfirstHints=false;
    /**
     * When true, setSwSelectData shows no toast.
     */
    private boolean isfirstHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public MessageSetPresenter newPresenter() {
        return new MessageSetPresenter();
    }


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("设置");
        initOnclick();
        persenter.getMessSetStatus();
    }

    private void initOnclick(){
        swSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: status "1" sets the switch checked, so setMessSetOFF runs with
                // isfirstHints false and the reply shows no toast. Unchecking an already unchecked
                // switch fires no callback, so the user's first tap takes this branch with
                // isfirstHints true and its reply shows a toast.
                if(isfirst){
                  isfirst=false;
                    if(isChecked) {
                        persenter.setMessSetOFF();
                        if(isfirstHints){
                            isfirstHint=false;
                        }else {
                            isfirstHint=true;
                        }
                    }
                }else{
                    isfirstHint=false;
                    if(isChecked) {
                        persenter.setMessSetOFF();
                    }else {
                        persenter.setMessSetOn();
                    }
                }
            }
        });
    }
    public  void setSwSelectData(String data){
        if(!isfirstHint){
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        }
    }

    public  void CleanMessData(String data){
        // Posts a refresh event and returns RESULT_OK before closing.
        EventBus.getDefault().post(new UserEvent("event_refresh_message", "refresh"));
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void getMessStatus(String data){
        if("1".equals(data)){
            swSelect.setChecked(true);
        }else{
            isfirstHints=true;
            swSelect.setChecked(false);
        }

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_set;
    }

    @Override
    public boolean isBindEventBus() {
        // No subscriber methods here; posting to EventBus needs no registration.
        return false;
    }



    @OnClick(R.id.tv_clean_message)
    public void onViewClicked() {
        persenter.cleanDialog();
    }
}
