package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Builders of the plain ask-and-confirm dialogs; the caller shows them.
 */
public class DialogHelper {

    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * A message with one OK button that just closes it.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return getDialog(context).setMessage(message).setPositiveButton(OK, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, message, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        return getConfirmDialog(context, "", message, OK, CANCEL, true, onOkClickListener, onCancelClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, title, message, positiveText, negativeText, true, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText, boolean cancelable,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, title, message, positiveText, negativeText, cancelable, onOkClickListener, null);
    }

    /**
     * An empty title leaves the dialog without one. With cancelable false only the two buttons close it.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText, boolean cancelable,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, onOkClickListener);
        builder.setNegativeButton(negativeText, onCancelClickListener);
        return builder;
    }
}
