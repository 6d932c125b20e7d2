/*
 * Backs the message settings screen. It clears all messages after a confirmation dialog, reads the
 * current message status and switches do-not-disturb on or off. Each action sends its own request
 * code, and onSuccess routes the reply to the matching view update.
 */
package com.dalrerio.oasmart.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MessSetEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.MessageSetActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MessageSetPresenter extends BasePresenter<MessageSetActivity>implements ResponseCallback {
    /**
     * The four codes are distinct so onSuccess can route replies. SET_MESS_OFF pairs with the
     * "do-not-disturb enabled" text and SET_MESS_ON with the "disabled" text.
     */
    public final int CLEAN_MESS=1;
    public final int SET_MESS_OFF=2;
    public final int SET_MESS_STATUS=3;
    public final int SET_MESS_ON=4;

    /**
     * The user ID and unit ID are sent as strings. The usual path here is the confirm button in
     * cleanDialog.
     */
    public void cleanMess(){
        HttpApi.removeUserMessage(this,CLEAN_MESS,""+ AppUserCacheInfo.getUserInfo().getID(),(AppUserCacheInfo.getUserInfo().getUNITID()+""),
                this);
    }

    public void  getMessSetStatus(){
        HttpApi.getMessSetStatus(this,SET_MESS_STATUS,""+ AppUserCacheInfo.getUserInfo().getID(),this);
    }

    public void setMessSetOFF(){
        HttpApi.setMessSetOFF(this,SET_MESS_OFF,""+AppUserCacheInfo.getUserInfo().getID(),this);
    }

    public void setMessSetOn(){
        HttpApi.setMessSetOn(this,SET_MESS_ON,""+AppUserCacheInfo.getUserInfo().getID(),this);
    }

    /**
     * Builds the confirmation dialog from the confirm_hint_dialog layout. Cancel only dismisses
     * the dialog. Confirm sends cleanMess and then dismisses immediately, without waiting for the
     * reply.
     */
    public void cleanDialog(){

        final Dialog dialog = new Dialog(getV(), R.style.AlertDialog);
        dialog.setContentView(R.layout.confirm_hint_dialog);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        Button btn_cancle = (Button) dialog.findViewById(R.id.bt_cancel);
        Button btn_comfirm = (Button) dialog.findViewById(R.id.bt_comfirm);
        TextView tv= (TextView) dialog.findViewById(R.id.tv);
        tv.setText("确定清除所有内容？");
        btn_cancle.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        btn_comfirm.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(android.view.View v) {
                cleanMess();
                dialog.dismiss();
            }
        });

        //调整dialog背景大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (CustomViewUtil.getScreenWidth(getV()) * 9 / 10),
                -2);
        params.setMargins(0,0,0,CustomViewUtil.computeDimension(getV(),0));
        // The width is 9/10 of the screen width, so a 1080 px screen gives 972 px. The height of
        // -2 is WRAP_CONTENT, and the bottom margin is the value computeDimension returns for 0.
        layout.setLayoutParams(params);


        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();
    }



    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // A successful clear passes the server's DESC text to the view. A reply with SUCCESS false
        // shows a fixed server-error toast instead.
        if (requestCode == CLEAN_MESS){
            MessSetEntity bean= (MessSetEntity) data;
            if (bean.isSUCCESS()){
                String string=bean.getDESC();
                getV().CleanMessData(string);
            }else {
                Toast.makeText(getV(),"请求服务器异常",Toast.LENGTH_SHORT).show();
            }

        }else if (requestCode==SET_MESS_OFF){
            // Both toggle replies show a fixed message rather than the server text, and a reply
            // with SUCCESS false shows nothing.
            MessSetEntity bean= (MessSetEntity) data;
            if (bean.isSUCCESS()){
                String string=bean.getDESC();
                getV().setSwSelectData("您已开启免打扰模式");
            }

        }else if (requestCode==SET_MESS_ON){
            MessSetEntity bean= (MessSetEntity) data;
            if (bean.isSUCCESS()){
                String string=bean.getDESC();
                getV().setSwSelectData("您已关闭免打扰模式");
            }

        }
        else if (requestCode==SET_MESS_STATUS){
            MessSetEntity bean= (MessSetEntity) data;
            KLog.d("消息"+data.toString());
            if (bean.isSUCCESS()){
                // The numeric status is converted to text before it reaches the view. DATA is read
                // only after SUCCESS is true.
                String string=""+bean.getDATA().getStatus();
                getV().getMessStatus(string);
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        // Failures only toast the message, for every request code, and no view state is reset.
        ToastUtil.toastMessage(getV(),exception.message);

    }
}
