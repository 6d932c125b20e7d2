package com.dranedor.ui.alert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * 提示框里进度圈的外观
 */
public class ProgressHelper {

    private final ProgressBar progressBar;

    ProgressHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setBarColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
