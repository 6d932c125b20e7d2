/*
 * Backs the circle tab fragment. It fetches the recommended topic strip and the consecutive
 * check-in status, and hands each successful reply to the fragment's setters by request code. Two
 * helpers make no network calls. getTopData fills a given LinearLayout with one clickable row per
 * topic. CheckDialog builds and shows the congratulation dialog for a check-in streak.
 */
package com.dalrerio.oasmart.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GroupCheckBean;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.dalrerio.oasmart.view.activity.IntegralScoreActivity;
import com.dalrerio.oasmart.view.fragment.CircleFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleFragmentPresenter extends BasePresenter<CircleFragment> implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_TOP_DATA = 2;
    private final int REQUEST_CHECK_DIALOG_DATA = 3;

    public void getCheckDialogData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Sends the whole cached user entity. The reply returns under REQUEST_CHECK_DIALOG_DATA,
        // and its DATA part reaches the fragment only on success.
        HttpApi.checkContinuousPunchAction(this, REQUEST_CHECK_DIALOG_DATA, userInfo, this);
    }

    public void getTopDataList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getRecoTopicListAction(this, REQUEST_GET_TOP_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), 0, 10, 1, this);
    }

    List<MineCallCardEntity.LISTBean> toplist;
    LinearLayout linearLayout;

    /**
     * Empties the container first, so calling it again replaces the rows instead of adding to
     * them. An empty list leaves the container blank.
     */
    public void getTopData(LinearLayout view, List<MineCallCardEntity.LISTBean> list) {
        view.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = UIUtils.addItemView(view, R.layout.call_card_tab_item);
            ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
            TextView tv_num = itemView.findViewById(R.id.tv_num);
            TextView tv_theme = itemView.findViewById(R.id.tv_theme);
            LinearLayout ll_root = itemView.findViewById(R.id.ll_root);
            // Shows the join total followed by the check-in label, e.g. 12 becomes "12人打卡".
            tv_num.setText(list.get(i).getJOINTOTAL() + "人打卡");
            tv_num.setVisibility(View.VISIBLE);
            Glide.with(getV()).load(list.get(i).getICON()).into(iv_icon);
            tv_theme.setText(list.get(i).getTOPICNAME());
            // The anonymous listener can only capture an effectively final variable, so each row
            // copies its loop index into position.
            final int position = i;
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), list.get(position).getTOPICID() + "", list.get(position).getICON(), list.get(position).getTOPICNAME(), list.get(position).getINTRO(), list.get(position).getACTIONID(), "1", false, "4", "", "");
                    // After the detail screen is started, an event_stop_play event is posted so
                    // that subscribers can stop playback.
                    EventBus.getDefault().post(new UserEvent("event_stop_play", "stop"));
                }
            });
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
        } else if (requestCode == REQUEST_GET_TOP_DATA) {
            MineCallCardEntity callCardEntity = (MineCallCardEntity) response;
            // The list is read before the success check, but it goes to setTopData only when
            // SUCCESS is true.
            List<MineCallCardEntity.LISTBean> list = callCardEntity.getLIST();
            if (callCardEntity.isSUCCESS()) {
                getV().setTopData(list);
            }
        } else if (requestCode == REQUEST_CHECK_DIALOG_DATA) {
            GroupCheckBean groupCheckBean = (GroupCheckBean) response;
            if (groupCheckBean.isSUCCESS()) {
                GroupCheckBean.DATABean dataBean = groupCheckBean.getDATA();
                getV().setCheckDialogData(dataBean);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure, whatever its code, only shows the error message. No view state is reset.
        ToastUtils.showShort(responseThrowable.message);
    }

    /**
     * Builds a new dialog on each call. It dims the background to 0.6, can be cancelled with Back
     * or by a touch outside, and shows the streak length in days as given.
     */
    public void CheckDialog(String days) {
        final Dialog callLoc = new Dialog(getV().getActivity(), R.style.AlertDialog);
        Window window = callLoc.getWindow();
        window.setDimAmount(0.6f);
        callLoc.setContentView(R.layout.call_card_dialog);
        callLoc.setCancelable(true);
        callLoc.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) callLoc.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) callLoc.findViewById(R.id.iv_close);
        ImageView iv_head_img = (ImageView) callLoc.findViewById(R.id.iv_head_img);
        TextView tv_content = (TextView) callLoc.findViewById(R.id.tv_content);
        TextView tv_detail = (TextView) callLoc.findViewById(R.id.tv_detail);
        tv_content.setText("恭喜你" + AppUserCacheInfo.getUserInfo().getNAME() + "，连续打卡" + days + "天，成功点了一盏打卡勋章");
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the score screen with "home" and then closes the dialog, so returning does
                // not show it again.
                IntegralScoreActivity.startIntegralScoreActivity(UIUtils.getContext(), "home");
                callLoc.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLoc.dismiss();
            }
        });
        int screatWidth = CustomViewUtil.getScreenWidth(getV().getActivity());
        // The width is 80% of the screen width in integer arithmetic, multiplying before dividing.
        // For example, 1080 gives 8640 / 10 = 864, and 1079 gives 8632 / 10 = 863.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screatWidth * 8 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);//左上右下
        layout.setLayoutParams(lp);
        callLoc.getWindow().setGravity(Gravity.CENTER);
        callLoc.show();
    }

}
