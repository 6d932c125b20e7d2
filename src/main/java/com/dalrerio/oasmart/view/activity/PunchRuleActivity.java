/*
 * Shows the attendance rules on one screen. initViewData sets the title and asks the presenter for
 * the rule data with a null argument. setData then fills three title/content pairs from a
 * RuleEntity.DATABean. The row views come from PunchRuleActivity_ViewBinding.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.PunchRuleCirclePresenter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchRuleActivity extends BaseActivity<PunchRuleCirclePresenter> {
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.ll_root_one)
    LinearLayout llRootOne;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.ll_root_two)
    LinearLayout llRootTwo;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.iv_icon3)
    ImageView ivIcon3;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    @BindView(R.id.ll_root3)
    LinearLayout llRoot3;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("考勤规则");
        // The presenter is reached through the persenter field; the fetched data is expected to
        // arrive through setData.
        persenter.getAttenceRuleAction(null);
    }

    public void setData(RuleEntity.DATABean databean) {
        // A null bean leaves every row as the layout defines it.
        if (databean != null) {
            tvTitle1.setText("考勤时间");
            // The first content reads "<ISWORKDATE> <ONTIME> <OFFTIME>", then a newline, then the
            // rest days followed by "休息". The fields are joined as they stand, so a null field
            // shows as "null".
            String s = databean.getISWORKDATE() + " " + databean.getONTIME() + " " + databean.getOFFTIME()+"\n"+
                    databean.getUNWORKDATE()+"休息";
            tvContent1.setText(s);
            tvTitle2.setText("考勤地点");
            // The address goes on the first line and the allowed distance in metres on the second,
            // for example an ATTOFFSET of 300 gives "300米范围内打卡".
            tvContent2.setText(databean.getATTADDRESS()+"\n"+databean.getATTOFFSET()+"米范围内打卡");
            tvTitle3.setText("考勤规则");
            tvContent3.setText(databean.getATTRULE());
        }
    }


    @Override
    public PunchRuleCirclePresenter newPresenter() {
        return new PunchRuleCirclePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rule_punch_card;
    }

    /**
     * Main-thread subscriber with an empty body, so a UserEvent has no effect on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
