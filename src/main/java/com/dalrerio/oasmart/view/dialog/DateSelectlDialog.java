/*
 * Shows a full-width dialog at the bottom of the screen with three month buttons and a close
 * button. The constructor takes the current month from UIUtils.getCurrentMoth and two more from
 * UIUtils.getDateListBeforeLength. It keeps the second dash-separated part of each, uses it with 月
 * appended as a button label, and hands the bare part to onDateCommonListerner when that button is
 * pressed. Each button press dismisses the dialog.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.UIUtils;

import java.text.ParseException;

import net.qiujuer.genius.ui.widget.Button;

public class DateSelectlDialog extends AppCompatDialog implements View.OnClickListener {

    private DateSelectlDialog.onDateCommonListerner onDateCommonListerner;
    String one,two,three;
    String ones,twos,threes;
    String currentmoth;
    public DateSelectlDialog(Context context) {
        // Uses the BottomDialog style; position and width are set later in onCreate.
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_date);
        Button btn1 = findViewById(R.id.btn_punch_card);
        Button btn2 = findViewById(R.id.btn_goout_apply);
        Button btn3 = findViewById(R.id.btn_leave_application);
        findViewById(R.id.btn_punch_card).setOnClickListener(this);
        findViewById(R.id.btn_goout_apply).setOnClickListener(this);
        findViewById(R.id.btn_leave_application).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        String currentMoth = UIUtils.getCurrentMoth();
        try {
            // Entries 1 and 2 of the returned array feed the second and third buttons.
            String[] dateListBeforeLength = UIUtils.getDateListBeforeLength(currentMoth, 4);
            one=dateListBeforeLength[1];
            two=dateListBeforeLength[2];
            three=dateListBeforeLength[3];
            // split("-")[1] keeps the second dash-separated part, so a value such as yyyy-MM or
            // yyyy-MM-dd yields MM.
            String[] split = one.split("-");
             ones = split[1];
            String[] split1 = two.split("-");
            twos = split1[1];
            String[] split2 = currentMoth.split("-");
            currentmoth=split2[1];
            btn1.setText(currentmoth+"月");
            btn2.setText(ones+"月");
            btn3.setText(twos+"月");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();;

    }
    private void setDialogLayoutParam(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, anchored to the bottom of the screen.
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity= Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setDateCommonListerner(DateSelectlDialog.onDateCommonListerner onDateCommonListerner) {
        this.onDateCommonListerner = onDateCommonListerner;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_goout_apply:
                if(onDateCommonListerner!=null){
                    // Passes the bare month part, such as 05, not the 月 label shown on the button.
                    onDateCommonListerner.onDateListerner(ones);
                }
                dismiss();
                break;
            case R.id.btn_leave_application:
                if(onDateCommonListerner!=null){
                    onDateCommonListerner.onDateListerner(twos);
                }
                dismiss();
                break;
            case R.id.btn_punch_card:
                if(onDateCommonListerner!=null){
                    onDateCommonListerner.onDateListerner(currentmoth);
                }
                dismiss();
                break;
            default:
                break;

        }
    }

    public interface  onDateCommonListerner{
        void onDateListerner(String date);
    }

}
