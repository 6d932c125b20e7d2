/*
 * A comment input bar built on AutoHeightLayout. It has an emoji toggle icon, a filtered
 * EmojiEditText, a send button, and a FuncLayout that holds an EmojiView panel under key
 * FUNC_TYPE_EMOTION. Keyboard height changes resize the FuncLayout, and a keyboard pop makes it
 * visible. A keyboard close hides its panels unless the emoji icon is selected. Sending hands the
 * text to OnSendTextListener, then clears the field and closes the view after a 50 ms delay. The
 * send button's enabled state follows whether the trimmed text is empty.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEntity;
import com.dalrerio.oasmart.view.widget.emoji.EmojiView;
import com.dalrerio.oasmart.view.widget.emoji.ExpressionFilter;
import com.dalrerio.oasmart.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.FuncLayout;

/**
 * 用户评论输入界面
 */
public class UserCommentInputView extends AutoHeightLayout implements View.OnClickListener, EmojiView.OnHandleEmojiListener, FuncLayout.OnFuncChangeListener {
    /**
     * The same key registers the emoji panel in initView and toggles it in onClick.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    private EmojiView emojiView;
    private ImageView ivEmoji;//表情展示图标
    private EmojiEditText etComment;//回复的评论
    private Button btSend;//发送评论的互动
    private FuncLayout funcLayout;
    /**
     * Optional. When it is null, a send still clears the field and closes the view, but the text
     * goes nowhere.
     */
    private OnSendTextListener onSendTextListener;

    public UserCommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //软键盘实时高度回调
    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        funcLayout.updateHeight(height);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_comment_input, this);
        ivEmoji = (ImageView) findViewById(R.id.iv_emoji);
        ivEmoji.setOnClickListener(this);
        etComment = (EmojiEditText) findViewById(R.id.et_comment);
        //输入框过滤表情，不能输入表情
        etComment.addEmoticonFilter(new ExpressionFilter());
        btSend = (Button) findViewById(R.id.btn_send);
        btSend.setOnClickListener(this);
        funcLayout = (FuncLayout) findViewById(R.id.layout_function);
        //添加表情
        emojiView = new EmojiView(context);
        emojiView.setBackgroundResource(R.color.colorLine);
        emojiView.setOnHandleEmojiListener(this);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);
        //控制按钮
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so whitespace-only input such as "  " disables the
                // send button.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    btSend.setEnabled(false);
                } else {
                    btSend.setEnabled(true);
                }
            }
        });

        //设置不可输入表情
        UIUtils.setProhibitEmoji(etComment);
    }

    /**
     * 展示评论输入框
     */
    public void showCommentInputView() {
        setVisibility(VISIBLE);
        //设置edittext 获取焦点
        //弹出软件盘，顺带弹出表情布局
        SoftKeyboardUtil.openSoftKeyboard(etComment);
    }

    /**
     * 关闭评论输入框
     */
    public void closeCommentInputView() {
        // Resetting the icon's selected state means the next OnSoftClose hides the panels, and the
        // next open starts with the emoji toggle off.
        funcLayout.hideAllFuncView();
        ivEmoji.setSelected(false);
        SoftKeyboardUtil.closeSoftKeyboard(etComment);
        setVisibility(GONE);
    }


    /**
     * 设置发送评论的监听
     */
    public void setOnSendTextListener(OnSendTextListener listener) {
        onSendTextListener = listener;
    }

    /**
     * 设置输入占位文字
     *
     * @param msg
     */
    public void setInputHintText(String msg) {
        etComment.setHint(msg);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Shows funcLayout on every keyboard pop, whatever the emoji icon's state.
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // While the emoji icon is selected, the panels stay shown after the keyboard closes;
        // otherwise all of them are hidden.
        if (!ivEmoji.isSelected()) {
            funcLayout.hideAllFuncView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_emoji://处理表情布局的显示与隐藏
                // The flag flips before toggleFuncView runs, so any OnSoftClose it triggers
                // already sees the new state.
                ivEmoji.setSelected(!ivEmoji.isSelected());
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etComment);
                break;
            case R.id.btn_send://发送消息
                String commentText = etComment.getText().toString();
                // Unlike the enabling rule, this check does not trim, and the text is passed on as
                // typed, with leading and trailing spaces kept.
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                if (onSendTextListener != null) {
                    onSendTextListener.onSendText(commentText);
                }
                // Clearing and closing are posted 50 ms later on funcLayout, after the listener
                // has returned. setText("") then triggers afterTextChanged, which disables the
                // send button.
                funcLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etComment.setText("");
                        //关闭评论弹窗
                        closeCommentInputView();
                    }
                }, 50);
                break;
        }
    }

    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public void onHandleEmoji(boolean isDelete, EmojiEntity emoji) {
        if (isDelete) {
            // A synthetic DEL key-down makes the EditText delete text the same way a backspace
            // press would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            String emojiTxt = emoji.getEmojiStr();
            if (TextUtils.isEmpty(emojiTxt)) {
                return;
            }
            // Inserts at the start of the current selection; any selected text is kept, not
            // replaced.
            int index = etComment.getSelectionStart();
            Editable editable = etComment.getText();
            editable.insert(index, emojiTxt);// 光标所在位置插入文字
        }
    }

    /**
     * 发消息接口
     */
    public interface OnSendTextListener {
        /**
         * Receives the raw, untrimmed text before the field is cleared.
         */
        void onSendText(String content);
    }
}
