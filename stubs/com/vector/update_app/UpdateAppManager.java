// Stand-in for the unavailable update_app library, written from its callers. checkNewApp asks the
// app's HttpManager for the update address's answer, lets the callback's parseJson read it, and
// calls hasNewApp or noNewApp on the main thread. showDialogFragment shows a plain dialog with the
// update log; its update button hands the APK address to the system (browser / download) to fetch.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private final Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        handleResponse(result, callback);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        callback.noNewApp(error);
                    }
                });
            }
        };
        try {
            if (builder.post) {
                builder.httpManager.asyncPost(builder.updateUrl, builder.params, httpCallback);
            } else {
                builder.httpManager.asyncGet(builder.updateUrl, builder.params, httpCallback);
            }
        } catch (Exception e) {
            callback.onAfter();
            reportException(e);
        }
    }

    private void handleResponse(String result, UpdateCallback callback) {
        try {
            UpdateAppBean bean = callback.parseJson(result);
            // The choice rests on a non-empty APK address alone, where the library goes by the
            // bean's update flag.
            if (bean != null && !TextUtils.isEmpty(bean.getApkFileUrl())) {
                updateApp = bean;
                callback.hasNewApp(bean, this);
            } else {
                callback.noNewApp("没有新版本");
            }
        } catch (Exception e) {
            reportException(e);
            callback.noNewApp(e.getMessage());
        }
    }

    public void showDialogFragment() {
        final Activity activity = builder.activity;
        if (updateApp == null || activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(updateApp.getTargetSize())) {
            message.append(updateApp.getTargetSize()).append('\n');
        }
        if (!TextUtils.isEmpty(updateApp.getUpdateLog())) {
            message.append(updateApp.getUpdateLog());
        }
        String title = TextUtils.isEmpty(updateApp.getNewVersion())
                ? "发现新版本" : "发现新版本 " + updateApp.getNewVersion();
        // A plain AlertDialog with no header picture stands in for the library's own update dialog
        // fragment.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!updateApp.isConstraint())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Only hands the address to the system to open. The library downloads
                            // the APK itself, shows the progress and starts the install.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(updateApp.getApkFileUrl())));
                        } catch (Exception e) {
                            reportException(e);
                        }
                    }
                });
        if (!updateApp.isConstraint()) {
            dialogBuilder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyCancel();
                }
            });
            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    notifyCancel();
                }
            });
        }
        AlertDialog dialog = dialogBuilder.show();
        if (builder.themeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.themeColor);
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.themeColor);
            }
        }
    }

    private void notifyCancel() {
        if (builder.dialogFragmentListener != null) {
            builder.dialogFragmentListener.onUpdateNotifyDialogCancel(updateApp);
        }
    }

    private void reportException(Exception e) {
        if (builder.exceptionHandler != null) {
            builder.exceptionHandler.onException(e);
        }
    }

    public static class Builder {

        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private ExceptionHandler exceptionHandler;
        private int topPic;
        private int themeColor;
        private IUpdateDialogFragmentListener dialogFragmentListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /** Kept for the dialog's header picture; the plain dialog here shows none. */
        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogFragmentListener = listener;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
