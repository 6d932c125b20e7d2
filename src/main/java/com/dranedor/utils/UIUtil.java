/*
 * Shows a short or a long toast with the given text for any caller holding a Context.
 */
package com.dranedor.utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
