/*
 * Provides a comment input bar that sits on top of AutoHeightLayout. It inflates a layout with an
 * emoji toggle, a send button, a close button and a FuncLayout whose panel is an EmojiView
 * registered under FUNC_TYPE_EMOTION. The text field and a companion view come from setEditexView,
 * which must run before showing, closing, setting a hint or any click, because those all use
 * etComment and inputView. Emoji picks are inserted at the cursor, or are turned into delete key
 * presses. Send passes non-empty text to the listener, then clears the field and closes after 50
 * ms.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEntity;
import com.dalrerio.oasmart.view.widget.emoji.EmojiView;
import com.dalrerio.oasmart.view.widget.emoji.ExpressionFilter;
import com.dalrerio.oasmart.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.FuncLayout;

public class CustomerEnjoyView extends AutoHeightLayout implements View.OnClickListener, EmojiView.OnHandleEmojiListener, FuncLayout.OnFuncChangeListener {

    /**
     * Key under which the emoji panel is added to and toggled in funcLayout.
     */
    public static final int FUNC_TYPE_EMOTION = -1;

    private EmojiEditText etComment;
    private ImageView ivEmoji;
    private Button btSend;
    private FuncLayout funcLayout;
    private EmojiView emojiView;
    private TextView tvClose;

    private OnSendTextListener onSendTextListener;
    /**
     * A second view that is shown and hidden together with this one; set by setEditexView.
     */
    private CustomerEnjoyView inputView;

    public CustomerEnjoyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        funcLayout.updateHeight(height);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_comment_input_copy, this);
        ivEmoji = findViewById(R.id.iv_emoji);
        ivEmoji.setOnClickListener(this);
        btSend = findViewById(R.id.btn_send);
        tvClose = findViewById(R.id.tv_close);
        btSend.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        funcLayout = findViewById(R.id.layout_function);
        emojiView = new EmojiView(context);
        emojiView.setBackgroundResource(R.color.colorLine);
        emojiView.setOnHandleEmojiListener(this);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);
    }

    /**
     * 显示评论输入框
     */

    public void showCommentInputView(EmojiEditText editText) {
        this.setVisibility(View.VISIBLE);
        SoftKeyboardUtil.openSoftKeyboard(editText);
        inputView.setVisibility(VISIBLE);
    }

    /**
     * 设置输入框
     */
    public void setEditexView(EmojiEditText editText,CustomerEnjoyView customerEnjoyView) {
        this.inputView=customerEnjoyView;
        etComment = editText;
        etComment.addEmoticonFilter(new ExpressionFilter());
    }

    /**
     * 关闭评论输入框
     */
    public void closeCommentInputView(EmojiEditText editText) {
        // Clearing the toggle's selected state matters because OnSoftClose reads it to decide
        // whether panels stay open.
        funcLayout.hideAllFuncView();
        ivEmoji.setSelected(false);
        SoftKeyboardUtil.closeSoftKeyboard( editText);
        this.setVisibility(View.GONE);
        inputView.setVisibility(GONE);
    }



    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }

    public void setInputHintText(String hintText){
        etComment.setHint(hintText);
    }


    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        funcLayout.setVisibility(true);
        // Keyboard pop shows the function area and reports MIN_VALUE, which matches no registered
        // panel key.
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If the keyboard closed because the emoji toggle is on, the emoji panel stays; otherwise
        // every panel is hidden.
        if (!ivEmoji.isSelected()) {
            funcLayout.hideAllFuncView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emoji:
                // The selected flag records whether the emoji panel is meant to be open, and it is
                // flipped before the toggle.
                ivEmoji.setSelected(!ivEmoji.isSelected());
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etComment);
                break;
            case R.id.tv_close:
                // The close runs 50 ms later on funcLayout's queue, and inputView is hidden both
                // here and inside closeCommentInputView.
                funcLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputView.setVisibility(GONE);
                        closeCommentInputView(etComment);
                    }
                }, 50);
                break;
            case R.id.btn_send:
                String commentContent = etComment.getText().toString();
                // Empty text only shows a toast; the listener is not called and the bar stays
                // open.
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                if (onSendTextListener != null) {
                    onSendTextListener.onSendText(commentContent);
                }
                // The bar is cleared and closed after sending even when no listener is set.
                funcLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etComment.setText("");
                        closeCommentInputView(etComment);

                    }
                }, 50);

                break;
        }

    }

    @Override
    public void onFuncChange(int i) {

    }


    @Override
    public void onHandleEmoji(boolean isDelete, EmojiEntity emojiEntity) {
        if (isDelete) {
            // Deletion goes through the field's own DEL key handling, so the field decides what to
            // remove before the cursor.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            String emojiStr = emojiEntity.getEmojiStr();
            if (TextUtils.isEmpty(emojiStr)) {
                return;
            }
            // 先得到当前光标的位置
            int start = etComment.getSelectionStart();
            // 光标所在位置插入文字
            etComment.getText().insert(start, emojiStr);
        }
    }

    /**
     * Gets the non-empty field text at the moment send is pressed.
     */
    public interface OnSendTextListener {
        void onSendText(String text);
    }


}
