/*
 * Shows one questionnaire in an embedded web page fragment, using the questionnaire passed in the
 * launch intent, which the presenter reads. The presenter drives the screen through public
 * methods: a loading dialog, the title-bar icons, the page URL, a multi-choice class picker, and a
 * confirm dialog for stopping collection. Clicks on the two right-hand title-bar views go through
 * onClick back to presenter actions. The current web fragment is kept in a field so that activity
 * results can be passed on to it.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.QuestionnaireEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.presenter.QuestionnaireDetailPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.fragment.AgentWebViewFragment;
import com.htt.framelibrary.log.KLog;

import java.util.List;

/**
 * Description 问卷显示页面
 */

public class QuestionnaireDetailActivity extends BaseActivity<QuestionnaireDetailPresenter> implements View.OnClickListener{
    /**
     * Null until loadWebViewFragment runs, and replaced on each later call.
     */
    private AgentWebViewFragment webViewFragment;

    /**
     * Created on first use and then reused for every later tip.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built on the first call only. Later calls show the same dialog again, with the names and
     * checked array from that first call.
     */
    private AlertDialog selectClassDialog = null;
    public void showLoadingDialog(String tips){
        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(QuestionnaireDetailActivity.this);
        }
        loadingDialog.showLoadingDialog(tips);
    }
    /**
     * Does nothing if no loading dialog has been created yet.
     */
    public void dismissLoadingDialog(){
        if (loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }
    /**
     * The entity is stored under "question_info".
     */
    public static void startQuestionnaireDetailActivity(Context context,QuestionnaireEntity questionnaireEntity){
        Intent intent = new Intent(context,QuestionnaireDetailActivity.class);
        intent.putExtra("question_info",questionnaireEntity);
        ActivityUtils.startActivity(intent);
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("问卷详情");
        // Reading the questionnaire and deciding what to show is left to the presenter.
        persenter.handleIntent(intent);
    }

    @Override
    public QuestionnaireDetailPresenter newPresenter() {
        return new QuestionnaireDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both right-hand title-bar views send their clicks to this activity's onClick.
        RxClickUtil.handleViewClick(titleBar.getRightTextView(), this);
        RxClickUtil.handleViewClick(titleBar.getRightImageView(), this);

    }
    public void setTitleBarRightMenu(UserInfoEntity userInfoEntity,QuestionnaireEntity questionnaireEntity){
        // Only LOGINTYPE 2 gets the menu icons. For any other type the title bar is left
        // unchanged.
        if(userInfoEntity.getLOGINTYPE()==2){
            TextView rightTextView = titleBar.getRightTextView();
            // The text view is shown as a 25dp square icon, which opens the answer list in
            // onClick.
            rightTextView.setBackgroundResource(R.mipmap.ic_action_cc_bcc);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    SizeUtils.dp2px(25), SizeUtils.dp2px(25));
            rightTextView.setLayoutParams(linearParams);
            int publishType = questionnaireEntity.getISPUBLISH();
            // ISPUBLISH 0 shows the send icon and 1 shows the stop icon. Any other value leaves
            // the image view unchanged.
            if(publishType==0||publishType==1){
                ImageView rightImageView = titleBar.getRightImageView();
                rightImageView.setImageResource(publishType==0?R.mipmap.ic_action_send_now:R.mipmap.ic_action_stop);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        SizeUtils.dp2px(25), SizeUtils.dp2px(25));
                // Leaves 15dp between the image icon and the text icon.
                params.leftMargin = SizeUtils.dp2px(15);
                rightImageView.setLayoutParams(params);
            }
        }
    }
    /**
     * replace swaps out any earlier web fragment in the container, so calling this again shows
     * only the newest URL.
     */
    public void loadWebViewFragment(String url){
        KLog.i("url:" + url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_web_container, webViewFragment)
                .commitAllowingStateLoss();
    }
    @Override
    public void onClick(View view) {
        // The text icon opens the list of people who answered. The image icon passes submit
        // handling to the presenter.
        switch (view.getId()) {
            case R.id.titlebar_right_text_item:
                persenter.goToQuestionnaireAnswerList();
                break;
            case R.id.titlebar_right_image_item:
                persenter.handleQuestionnaireSubmit();
                break;
        }
    }
    /**
     * Names are filled in list order, so the dialog's index matches both list and checkeds.
     * checkeds must have the same length as list.
     */
    public void showSelectClassDialog(List<LinkUserEntity> list,boolean[] checkeds){
        if (selectClassDialog==null){
            String[] listStr = new String[list.size()];
            int loop=0;
            for (LinkUserEntity linkUserEntity: list){
                listStr[loop]=linkUserEntity.getGNAME();
                loop++;
            }
            selectClassDialog = new AlertDialog.Builder(this)
                    .setTitle("选择班级(多项选择)")
                    .setMultiChoiceItems(listStr, checkeds,new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Writes straight into the caller's array, so the presenter sees the
                            // choices without being told.
                            checkeds[which]=isChecked;
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ticks are already stored, so cancel does not undo them.
                            dialog.dismiss();
                            // Publishing runs only after the dialog is closed with the confirm
                            // button.
                            persenter.publishQuestionnaire();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            selectClassDialog.show();
        }
        selectClassDialog.show();
    }
    public void showStopCollectAlertDialog(){
        DialogHelper.getConfirmDialog(this, "提示", "确认停止收集?", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stopping runs only on the confirm button. The cancel button has no action here.
                persenter.stopCollectQuestionAnswer();
            }
        }).show();
    }

    // the web page's export and save pickers are started on this screen: their results go on to the page's fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any page is loaded are not passed on.
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
