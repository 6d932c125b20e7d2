/*
 * Builds a rounded, single-line search box entirely in code and turns its text field's events into
 * two callbacks. The constructor adds the icon, the field and the clear button in that order. It
 * then wires three listeners that share the field: the clear button empties it, the editor-action
 * listener sends the trimmed text on the search key or Enter, and the text watcher toggles the
 * clear button and fires onClearEmpty when the text goes from some to none. The listener may be
 * set at any time, because it is read when each event happens; a null listener drops the events.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box: a search icon, the text field and a clear button shown while there is text. The
 * keyboard's search key reports the text to {@link OnClickSearchListener#onSearch(String)};
 * emptying the field (by typing or the clear button) reports
 * {@link OnClickSearchListener#onClearEmpty()}.
 */
public class SearchView extends LinearLayout {

    public interface OnClickSearchListener {
        void onSearch(String text);

        void onClearEmpty();
    }

    /**
     * Protected so a subclass can hide or restyle the icon after this constructor has built it.
     */
    protected final ImageView ivSearch;
    private final EditText etSearch;
    private final ImageView ivClear;
    private OnClickSearchListener onClickSearchListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(dp(16));
        setBackground(background);

        ivSearch = new ImageView(context);
        ivSearch.setImageResource(android.R.drawable.ic_menu_search);
        addView(ivSearch, new LayoutParams(dp(20), dp(20)));

        etSearch = new EditText(context);
        etSearch.setId(com.dalrerio.oasmart.R.id.et_search_key);
        etSearch.setBackground(null);
        etSearch.setSingleLine(true);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etSearch.setHint("搜索");
        etSearch.setPadding(dp(6), 0, dp(6), 0);
        // Width 0 with weight 1 lets the field take all the space left between the two 20dp icons.
        addView(etSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivClear = new ImageView(context);
        ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at start; afterTextChanged shows it whenever the field holds text.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the field; the text watcher then hides this button and reports
                // onClearEmpty.
                etSearch.setText("");
            }
        });
        addView(ivClear, new LayoutParams(dp(20), dp(20)));

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Also accepts an Enter key event, either from a hardware key or from a keyboard
                // that sends one instead of the search action; only its down half counts, so one
                // press searches once.
                boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterKey) {
                    if (onClickSearchListener != null) {
                        onClickSearchListener.onSearch(getSearchText());
                    }
                    // True marks the action as handled even when no listener is set.
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            // Recorded before each edit, so onClearEmpty fires only on a change from some text to
            // none; clearing an already empty field reports nothing.
            private boolean hadText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                hadText = s.length() > 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.length() == 0;
                ivClear.setVisibility(empty ? GONE : VISIBLE);
                if (empty && hadText && onClickSearchListener != null) {
                    onClickSearchListener.onClearEmpty();
                }
            }
        });
    }

    /**
     * Converts dp to pixels for this display and truncates any fraction; e.g. 10dp at density 2.75
     * gives 27.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnClickSearchListener(OnClickSearchListener listener) {
        this.onClickSearchListener = listener;
    }

    /**
     * Hands out the inner EditText itself, not this view, so callers can change it directly.
     */
    public EditText getSearchView() {
        return etSearch;
    }

    /**
     * The text typed, without surrounding blanks.
     */
    public String getSearchText() {
        String text = etSearch.getText().toString();
        // Text made only of blanks, such as three spaces, trims to the empty string.
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }
}
