/*
 * A chat input bar that combines a text field, an emoji panel, a hold-to-talk voice button, a
 * picture shortcut and a send button, built on a layout that tracks the soft keyboard's height.
 * initView inflates the layout and wires every control. It makes this view the click,
 * function-panel and emoji handler, and registers an EmojiView in the FuncLayout under
 * FUNC_TYPE_EMOTION. Text edits swap the send button and the voice icon. Send, picture and speak
 * actions are handed to listeners the host sets. Keyboard callbacks from the superclass keep the
 * function panel's height and visibility in step with the keyboard.
 */
package com.dalrerio.oasmart.view.chatview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEntity;
import com.dalrerio.oasmart.view.widget.emoji.EmojiView;
import com.dalrerio.oasmart.view.widget.emoji.ExpressionFilter;
import com.dalrerio.oasmart.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.FuncLayout;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ChatInputMenuView extends AutoHeightLayout implements View.OnClickListener, FuncLayout.OnFuncChangeListener, EmojiView.OnHandleEmojiListener {

    protected Button btSend;
    protected ImageView ivPicture;
    protected ImageView ivExpression;
    protected EmojiEditText etInputMsg;

    protected Button btVoice;
    protected ImageView ivVoice;

    protected FuncLayout funcLayout;
    protected EmojiView emojiView;

    /**
     * Key under which emojiView is added to funcLayout and later toggled by the emoji icon in
     * onClick.
     */
    public static final int FUNC_TYPE_EMOTION = -1;

    protected LayoutInflater mInflater;

    public ChatInputMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this after super, so all child views and listeners exist before any
     * callback fires. Inflating with attach true adds the layout's views as children of this one.
     */
    private void initView(Context context) {

        mInflater = LayoutInflater.from(context);
        View chatInputMenu = mInflater.inflate(R.layout.layout_chat_input_menu, this, true);

        ivPicture = chatInputMenu.findViewById(R.id.iv_picture);
        ivPicture.setOnClickListener(this);

        ivExpression = chatInputMenu.findViewById(R.id.iv_emoji);
        ivExpression.setOnClickListener(this);
        etInputMsg = chatInputMenu.findViewById(R.id.et_input_message);
        etInputMsg.addEmoticonFilter(new ExpressionFilter());

        btSend = chatInputMenu.findViewById(R.id.btn_send);

        ivVoice = chatInputMenu.findViewById(R.id.iv_voice);
        btVoice = chatInputMenu.findViewById(R.id.btn_voice);

        funcLayout = chatInputMenu.findViewById(R.id.layout_function);

        funcLayout.setOnFuncChangeListener(this);
        btSend = chatInputMenu.findViewById(R.id.btn_send);
        btSend.setOnClickListener(this);
        emojiView = new EmojiView(context);
        emojiView.setOnHandleEmojiListener(this);

        // The emoji panel is registered under this key, so toggleFuncView(FUNC_TYPE_EMOTION, ...)
        // in onClick can find and show it.
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);

        ivVoice.setOnClickListener(this);

        etInputMsg.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores focusability when the field is touched while unfocused. Returning false
                // leaves the touch unconsumed, so the field still places the cursor and handles
                // the event as usual.
                if (!etInputMsg.isFocused()) {
                    etInputMsg.setFocusable(true);
                    etInputMsg.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        etInputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Show the send button only while there is text to send
                if (!TextUtils.isEmpty(s)) {
                    btSend.setVisibility(VISIBLE);
                    ivVoice.setVisibility(GONE);
                } else {
                    btSend.setVisibility(GONE);
                    ivVoice.setVisibility(VISIBLE);
                }
            }
        });
        btVoice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                // Each touch event on the voice button, whether down, move or up, starts a
                // record-audio permission request. requestEach emits one Permission here. Only
                // when that permission is granted is the same view and event passed on to
                // chatInputToSpeakListener.
                new RxPermissions((Activity) getContext()).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Both denied branches only log, so the speak listener is not called for
                        // that event.
                        if (permission.granted){
                            if (null != chatInputToSpeakListener){
                                chatInputToSpeakListener.onPressToSpeakListener(v,event);
                            }

                        }else if (permission.shouldShowRequestPermissionRationale){
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            KLog.i(permission.name + "显示权限");
                        }else{
//                            用户拒绝了该权限，并且选中『不再询问』
                            KLog.i(permission.name +"权限拒绝");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    public interface OnSendChatTextListener {
        void onSendText(String text);
    }
    public interface OnSelectPictureListener {
        void onSelectPicture();
    }
    public interface ChatInputToSpeakListener {
        /**
         * The boolean this returns is ignored by this view.
         */
        boolean onPressToSpeakListener(View v, MotionEvent event);
    }
    protected OnSendChatTextListener onSendChatTextListener = null;
    protected OnSelectPictureListener onSelectPictureListener = null;
    protected ChatInputToSpeakListener chatInputToSpeakListener;
    public void setChatInputToSpeakListener(ChatInputToSpeakListener chatInputToSpeakListener){
        this.chatInputToSpeakListener = chatInputToSpeakListener;
    }

    public void setOnSendChatTextListener(OnSendChatTextListener onSendChatTextListener) {
        this.onSendChatTextListener = onSendChatTextListener;
    }

    public void setOnSelectPictureListener(OnSelectPictureListener onSelectPictureListener) {
        this.onSelectPictureListener = onSelectPictureListener;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Gives the function panel the keyboard's current height.
        funcLayout.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // While the keyboard is up, the panel is made visible. onFuncChange is then reported with
        // Integer.MIN_VALUE, a key no panel is registered under here. onFuncChange is empty in
        // this class, so that report only matters to an overriding subclass.
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If the panel was only standing in for the keyboard, closing the keyboard also hides
        // every panel. Otherwise a function view such as the emoji panel is showing in the
        // keyboard's place, and its key is reported.
        if (funcLayout.isOnlyShowSoftKeyboard()) {
            SoftKeyboardUtil.closeSoftKeyboard(this);
            funcLayout.hideAllFuncView();
        } else {
            onFuncChange(funcLayout.getCurrentFuncKey());
        }
    }

    public FuncLayout getFuncLayout() {
        return funcLayout;
    }


    /**
     * Switches between hold-to-talk mode and text mode. isShown is true only while btVoice and all
     * its ancestors are visible. Going to text mode focuses the field and opens the keyboard.
     * Going to voice mode closes the keyboard and hides every panel.
     */
    private void toggleVoiceButton() {
        if (btVoice.isShown()) {
            btVoice.setVisibility(GONE);
            etInputMsg.setVisibility(VISIBLE);
            etInputMsg.requestFocus();
            SoftKeyboardUtil.openSoftKeyboard(etInputMsg);
            ivVoice.setImageResource(R.mipmap.ic_voice);
        } else {
            btVoice.setVisibility(VISIBLE);
            etInputMsg.setVisibility(GONE);
            SoftKeyboardUtil.closeSoftKeyboard(this);
            funcLayout.hideAllFuncView();
            ivVoice.setImageResource(R.mipmap.ic_softkeyboard_nomal);
        }
    }

    /**
     * The text is read before clearing. Clearing fires afterTextChanged, which hides the send
     * button and brings back the voice icon. The content goes to the listener as it is; the send
     * button is only visible while the field is non-empty.
     */
    private void sendText() {
        String content = etInputMsg.getText().toString();
        etInputMsg.setText("");
        if (null != onSendChatTextListener) {
            onSendChatTextListener.onSendText(content);
        }
    }

    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:  // text send button
                sendText();
                break;
            case R.id.iv_emoji:  // emoji
                // Leaves voice mode first, so emoji land in a visible field. Unlike
                // toggleVoiceButton, the keyboard is not opened here; toggleFuncView receives the
                // field and the current keyboard state.
                if (btVoice.isShown()) {
                    btVoice.setVisibility(GONE);
                    etInputMsg.setVisibility(VISIBLE);
                    etInputMsg.requestFocus();
                    ivVoice.setImageResource(R.mipmap.ic_voice);
                }
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etInputMsg);

                break;
            case R.id.iv_picture:
                // Panels are hidden before the host's picture picker takes over.
                funcLayout.hideAllFuncView();
                if (null != onSelectPictureListener) {
                    onSelectPictureListener.onSelectPicture();
                }
                break;
            case R.id.iv_voice:
                toggleVoiceButton();
                break;
        }
    }

    @Override
    public void onHandleEmoji(boolean delete, EmojiEntity emoji) {
        if (delete) {
            // This acts like a backspace key press and removes text
            // the same way the keyboard would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etInputMsg.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            String name = emoji.getEmojiStr();
            // Entries with an empty or null string insert nothing.
            if (TextUtils.isEmpty(name)) return;
            // The emoji string is inserted at the selection start and nothing is replaced. For
            // example, with text "ab" and the cursor at 1, the result is "a", then the emoji
            // string, then "b".
            int index = etInputMsg.getSelectionStart();
            Editable edit = etInputMsg.getText();
            edit.insert(index, name);
        }
    }

}
