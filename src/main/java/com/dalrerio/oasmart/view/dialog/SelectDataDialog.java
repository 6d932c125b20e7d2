/*
 * Bottom sheet offering four choices, reported to the caller as integer codes through
 * OnClassCirclePublishListener. The constructor inflates the layout and binds every row at once.
 * onCreate then stretches the window to full width at the bottom. The listener is called without a
 * null check, so setOnClassCirclePublishListener must be called before the user can tap a choice.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ClassListTypeEntity;

import java.util.List;

public class SelectDataDialog extends AppCompatDialog{

    private OnClassCirclePublishListener onClassCirclePublishListener;
    private List<ClassListTypeEntity.LISTBean> listBeanss;

    public SelectDataDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_data_type);
        LinearLayout ll_content = findViewById(R.id.ll_content);
        TextView tv_camer = findViewById(R.id.tv_camer);
        TextView tv_phone_select = findViewById(R.id.tv_phone_select);
        TextView tv_circle_select = findViewById(R.id.tv_circle_select);
        TextView tv_school_select = findViewById(R.id.tv_school_select);
        TextView tv_cancle = findViewById(R.id.tv_cancle);

        // The rows map to codes as follows: tv_camer 0, tv_phone_select 1, tv_circle_select 2,
        // tv_school_select 3. Each tap reports its code and then dismisses.
        tv_camer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClassCirclePublishListener.onQueryCircleListType(0);
                dismiss();
            }
        });

        tv_phone_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClassCirclePublishListener.onQueryCircleListType(1);
                dismiss();
            }
        });

        tv_circle_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClassCirclePublishListener.onQueryCircleListType(2);
                dismiss();
            }
        });

        tv_school_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClassCirclePublishListener.onQueryCircleListType(3);
                dismiss();
            }
        });

        // Cancel only dismisses and reports nothing to the listener.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * 设置dialog大小
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width and anchored to the bottom edge; the height is left as the theme and layout
        // give it.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * Replaces any earlier listener; with no listener set, tapping a choice throws a
     * NullPointerException.
     */
    public void setOnClassCirclePublishListener(OnClassCirclePublishListener onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    /**
     * For this dialog the int is one of 0 to 3; the meaning of each code is left to the
     * implementer.
     */
    public interface OnClassCirclePublishListener {
        void onQueryCircleListType(int type);
    }
}
