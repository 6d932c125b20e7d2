/*
 * Presents a full-width bottom dialog with one row per list entry, labelled with the entry's name.
 * A row tap hands that entry's id and name to OnClassCirclePublishListener.onQueryCircleListType
 * and leaves the dialog open. The list is read by index at tap time, so its entries must stay at
 * those positions while the dialog is in use.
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
import com.dalrerio.oasmart.util.UIUtils;

import java.util.List;

public class ClassCircleTypeDialogHomework extends AppCompatDialog implements View.OnClickListener {
    private OnClassCirclePublishListener onClassCirclePublishListener;
    private List<ClassListTypeEntity.LISTBean> listBeans;
    public interface OnClassCirclePublishListener {

        /**
         * 点击查看筛选
         */
        void onQueryCircleListType(Long circleTypeId,String circleTypeName);
    }

    public void setOnClassCirclePublishListener(OnClassCirclePublishListener onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    /**
     * Rows are created once, here. The dialog does not rebuild them if the list changes later.
     */
    public ClassCircleTypeDialogHomework(Context context, List<ClassListTypeEntity.LISTBean> list) {
        super(context, R.style.BottomDialog);
        listBeans=list;
        setContentView(R.layout.dialog_class_circle_type);
        LinearLayout linearLayout =  findViewById(R.id.ll_content);
        for(int i=0;i<list.size();i++){
            View itemView = UIUtils.addItemView(linearLayout, R.layout.circle_item);
            TextView textView= itemView.findViewById(R.id.tv_name);
             textView.setText(list.get(i).getName());
            // The anonymous listener needs a final copy of the index to remember which row it
            // belongs to.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it has to be registered
                    // before the first row tap.
                    onClassCirclePublishListener.onQueryCircleListType(listBeans.get(finalI).getId(),listBeans.get(finalI).getName());
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Fills the screen width and sits at the bottom edge.
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
