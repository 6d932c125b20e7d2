// Plain stand-in for the unavailable Baidu document reader: a plain WebView with no document
// renderer, so loadDoc shows nothing and reports the load as failed through the listener.
package com.baidu.bdocreader;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BDocView extends WebView {

    private OnDocLoadStateListener onDocLoadStateListener;

    public interface OnDocLoadStateListener {

        void onCurrentPageChanged(int currentPage);

        void onDocLoadComplete();

        void onDocLoadFailed(String errorDesc);
    }

    public BDocView(Context context) {
        super(context);
    }

    public BDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDocLoadStateListener(OnDocLoadStateListener listener) {
        onDocLoadStateListener = listener;
    }

    /**
     * Always reports a failed load and shows nothing, where the Baidu reader would render the
     * document.
     */
    public void loadDoc(BDocInfo docInfo) {
        if (onDocLoadStateListener != null) {
            onDocLoadStateListener.onDocLoadFailed("LOAD_RENDER_FALED: no document renderer in this build");
        }
    }

    public void setFontSize(float fontSize) {
    }
}
