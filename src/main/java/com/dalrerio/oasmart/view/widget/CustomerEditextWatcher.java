/*
 * Caps the text of one EditText at a character limit. beforeTextChanged stores the old length and
 * onTextChanged stores where the change starts. afterTextChanged cuts off whatever part of the
 * inserted text goes past the limit, writes the result back, puts the cursor at the cut point and
 * shows a toast. When the four-argument constructor gets true, each new length is also reported to
 * the listener, so setEditextListener must be called before any text changes.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.dalrerio.oasmart.util.UIUtils;

public class CustomerEditextWatcher implements TextWatcher {

    private Context context;
    /**
     * Start offset of the latest change, set in onTextChanged and read in afterTextChanged.
     */
    int cursor = 0;
    private int limit;
    private EditText text;
   /**
    * Text length just before the latest change; subtracting it from the new length gives the
    * inserted count.
    */
   int before_length;


    private editexNumsListerner listerner;
    boolean isListerner=false;

    public void setEditextListener(editexNumsListerner listerner){
        this.listerner=listerner;
    }

    public CustomerEditextWatcher(EditText text, int limit, Context context) {
        this.limit = limit;
        this.text = text;
        this.context = context;
    }

    public CustomerEditextWatcher(EditText text, int limit, Context context,boolean isListerner) {
        this.limit = limit;
        this.text = text;
        this.context = context;
        this.isListerner=isListerner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before_length = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = start;
    }

    @Override
    public void afterTextChanged(Editable s) {

        int length=s.length();
        if(isListerner){
            listerner.setSizeListerner(length);
        }
        // Example: limit 10, before_length 8, cursor 8, paste of 5 gives length 13, inserted 5, a
        // = 5 - 3 + 8 = 10, delete(10, 13) leaves 10 characters and the cursor goes to 10.
        if (length > limit) {
            // number of characters inserted by this change
            int inserted = length - before_length;
            // drop the part of the inserted text that goes past the limit
            int a = inserted - (length - limit) + cursor;
            Editable t = s.delete(a, cursor + inserted);
            // setText runs this watcher again, but the new length is within the limit, so nothing
            // is cut a second time.
            text.setText(t.toString());
            text.setSelection(a);
            Toast.makeText(UIUtils.getContext(), "已超出最大字数限制,最多" + limit + "个字符~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the full text length after every change.
     */
    public interface editexNumsListerner{
        void setSizeListerner(int size);
    }
}
