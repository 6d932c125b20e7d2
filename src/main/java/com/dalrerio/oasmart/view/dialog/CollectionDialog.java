/*
 * Shows a bottom dialog listing the given ChildEntity items by EMPNAME, plus a close button.
 * Tapping a row reports that item's EMPID, EMPNAME and ORGID to onDateCommonListerner and
 * dismisses the dialog. The close button only dismisses. Rows are built once in the constructor,
 * and no rows are added when UIUtils.isListEmpty reports the list as empty.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.util.UIUtils;

import java.util.List;

public class CollectionDialog extends AppCompatDialog implements View.OnClickListener {
    private CollectionDialog.onDateCommonListerner onDateCommonListerner;
    String one;
    String two;
    String three;
    String twos;
    String threes;
    String currentmoth;
    String ones;

    /**
     * The same list given to the constructor. Each row looks up its item in it by index at tap
     * time.
     */
    private List<ChildEntity> childLists;

    public CollectionDialog(Context context, List<ChildEntity> ls) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_child);
        this.childLists = ls;
        LinearLayout linearLayout = findViewById(R.id.ll_child_content);
        findViewById(R.id.btn_close).setOnClickListener(this);
        if (!UIUtils.isListEmpty(childLists)) {
            for (int i = 0; i < childLists.size(); i++) {
                View itemView = UIUtils.addItemView(linearLayout, R.layout.circle_child_item);
                TextView textView = itemView.findViewById(R.id.tv_child);
                RelativeLayout rlRoot = itemView.findViewById(R.id.rl_root);
                textView.setText(childLists.get(i).getEMPNAME());
                // A final copy of the loop index, so each row's listener reports its own item.
                final int finalI = i;
                // The whole row root is clickable, not just the name text.
                rlRoot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onDateCommonListerner != null) {
                            // EMPID and ORGID are turned into text by concatenating them with an
                            // empty string before being passed on.
                            onDateCommonListerner.onDateListerner(childLists.get(finalI).getEMPID() + "",
                                    childLists.get(finalI).getEMPNAME(),
                                    childLists.get(finalI).getORGID()+"");
                        }
                        // Dismisses even when no listener is set.
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Full screen width, anchored at the bottom edge.
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }


    public void setChildCommonListerner(onDateCommonListerner onDateCommonListerner) {
        this.onDateCommonListerner = onDateCommonListerner;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the tapped item's EMPID, EMPNAME and ORGID, all as strings.
     */
    public interface onDateCommonListerner {

        void onDateListerner(String empid, String name, String orgid);
    }

}
