/*
 * Shows a bottom-anchored, full-width dialog with one text row per ClassListTypeEntity.LISTBean
 * passed in. Tapping a row sends that bean's id and name to the listener set through
 * setOnClassCirclePublishListener. Rows are built once in the constructor, so the list is read at
 * construction time and again on each tap.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.util.UIUtils;

import java.util.List;

public class OldClassCircleTypeDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * The list reference is kept so each row's click handler can look up its bean by index when
     * tapped.
     */
    private List<ClassListTypeEntity.LISTBean> listBeanss;

    private OldCircleRemakePresenter onClassCirclePublishListener;

    public OldClassCircleTypeDialog(Context context,List<ClassListTypeEntity.LISTBean> listBeans) {
        super(context, R.style.BottomDialog);
        this.listBeanss = listBeans;
        setContentView(R.layout.dialog_class_circle_type);
        LinearLayout ll_content = findViewById(R.id.ll_content);

        // One row is inflated into ll_content per bean, in list order, so row i matches listBeans
        // index i.
        for (int i = 0; i < listBeans.size(); i++) {
            View view = UIUtils.addItemView(ll_content, R.layout.circle_item);

            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(listBeans.get(i).getName());

            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int finalI = i;
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean at tap time, so the listener must be set before any row is
                    // clicked.
                    onClassCirclePublishListener.onQueryCircleListType(listBeanss.get(finalI).getId(),listBeanss.get(finalI).getName());
                }
            });

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window window = getWindow();
        // Full width with bottom gravity makes the dialog sit along the bottom edge of the screen.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

    }

    public void setOnClassCirclePublishListener(OldCircleRemakePresenter onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    @Override
    public void onClick(View view) {

    }


    public interface OldCircleRemakePresenter {
        /**
         * Receives the tapped row's id and display name.
         */
        void onQueryCircleListType(Long circleId,String name);
    }
}
