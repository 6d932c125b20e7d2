/*
 * Bottom sheet built as a Fragment with no view of its own. Its views are attached directly to the
 * activity's content frame instead of a fragment container. Builder packs the titles and the
 * outside-touch flag into arguments and calls show, which adds the fragment. onCreateView then
 * builds a dimmed backdrop and a panel of option buttons plus a cancel button, and adds them to
 * android.R.id.content. Every button and the backdrop carry an Integer index tag that onClick
 * reads. onDestroyView detaches the views and reports onDismiss, while the dismissed flag blocks a
 * second show or dismiss and survives recreation.
 */
package com.dranedor.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 从底部弹出的选项菜单：若干选项按钮加一个取消按钮，盖在当前页面上（加到 android.R.id.content）。
 * 选中第 index 个选项回调 onOtherButtonClick，关闭时回调 onDismiss（isCancel：不是点选项关的）。
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final String TAG = "actionSheet";
    private static final String EXTRA_DISMISSED = "extra_dismissed";
    /**
     * Negative tags mark views that are not options: CANCEL_INDEX is the cancel button and
     * BG_INDEX is the backdrop, while option buttons use 0 to n-1.
     */
    private static final int CANCEL_INDEX = -1;
    private static final int BG_INDEX = -2;

    private ActionSheetListener listener;
    /**
     * Starts true so the first show() proceeds; show sets it to false and dismiss sets it back to
     * true.
     */
    private boolean dismissed = true;
    /**
     * Becomes false only when an option button is clicked, so the cancel button, the backdrop and
     * any outside dismiss all report isCancel as true.
     */
    private boolean isCancel = true;
    private View view;
    private ViewGroup group;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    /**
     * Does nothing while the sheet is already showing. commitAllowingStateLoss lets this run even
     * after the activity has saved its state.
     */
    public void show(FragmentManager manager, String tag) {
        if (!dismissed) {
            return;
        }
        dismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        // Does nothing when the sheet is already dismissed or the fragment is not attached to a
        // manager.
        if (dismissed || getFragmentManager() == null) {
            return;
        }
        dismissed = true;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag so a recreated sheet still knows whether it was already dismissed.
            dismissed = savedInstanceState.getBoolean(EXTRA_DISMISSED);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_DISMISSED, dismissed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        // pad is 10dp truncated to pixels; at density 2.75, 27.5 becomes 27.
        int pad = (int) (10 * density);

        FrameLayout root = new FrameLayout(context);
        View bg = new View(context);
        bg.setTag(BG_INDEX);
        // A semi-transparent black backdrop (alpha 136 of 255) fills the screen, and its clicks
        // reach onClick with BG_INDEX.
        bg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        bg.setOnClickListener(this);
        root.addView(bg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        // A clickable panel consumes touches on its padding and gaps, so those touches don't fall
        // through to the backdrop and close the sheet.
        panel.setClickable(true);
        String[] titles = getArguments().getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // Option buttons are stacked with a raw 1-pixel top margin, not 1dp. The cancel
                // button below them gets a pad-sized gap.
                panel.addView(button(context, titles[i], i, Color.parseColor("#007AFF")), buttonParams(density, 1));
            }
        }
        Button cancel = button(context, getArguments().getString(ARG_CANCEL_TITLE), CANCEL_INDEX, Color.parseColor("#FF3B30"));
        panel.addView(cancel, buttonParams(density, pad));
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(panel, panelParams);

        view = root;
        // The panel is added to the activity's content frame so it covers the whole page. The
        // superclass view returned here is the default null, so the fragment itself has no view.
        group = (ViewGroup) getActivity().getWindow().findViewById(android.R.id.content);
        group.addView(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private Button button(Context context, String title, int index, int textColor) {
        Button b = new Button(context);
        b.setTag(index);
        b.setText(title);
        b.setTextColor(textColor);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setAllCaps(false);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // Rounded corners of 8dp, converted to pixels.
        bg.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        b.setBackground(bg);
        b.setOnClickListener(this);
        return b;
    }

    private static LinearLayout.LayoutParams buttonParams(float density, int topMargin) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (46 * density));
        p.topMargin = topMargin;
        return p;
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this click listener was given an Integer index tag.
        int index = (Integer) v.getTag();
        // A tap on the backdrop closes the sheet only when cancelable-on-touch-outside was set to
        // true; otherwise it is ignored.
        if (index == BG_INDEX && !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
            return;
        }
        // An option click records a non-cancel dismissal and reports its index before dismissing.
        // Cancel and allowed backdrop taps go straight to dismiss.
        if (index >= 0) {
            isCancel = false;
            if (listener != null) {
                listener.onOtherButtonClick(this, index);
            }
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // The views attached to the content frame are removed here. onDismiss fires whenever the
        // view is destroyed, including when the activity itself goes away.
        if (group != null && view != null) {
            group.removeView(view);
        }
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        /**
         * The default cancel label, used when setCancelButtonTitle is not called.
         */
        private String cancelButtonTitle = "取消";
        private String[] otherButtonTitles;
        private ActionSheetListener listener;
        private boolean cancelableOnTouchOutside;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Each call creates and shows a new fragment. The listener is set directly on the instance
         * instead of being stored in the arguments bundle.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.setActionSheetListener(listener);
            sheet.show(fragmentManager, TAG);
            return sheet;
        }
    }
}
