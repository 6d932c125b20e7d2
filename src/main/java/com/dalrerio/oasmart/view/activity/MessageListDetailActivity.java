/*
 * Shows the text passed in the "content" extra under the fixed title "消息详情". Both back clicks from
 * the title bar and this activity's onClick end by finishing the activity.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.MessageListPresenter;

public class MessageListDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_list_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        String content = intent.getStringExtra("content");
        titleBar.setTitleText("消息详情");
        tv_content.setText(content);
        // Sends back-button clicks to onClick, which only calls finish.
        titleBar.setOnClickBackListener(this);
    }


    @Override
    public void onClick(View v) {
        finish();
    }
}
