/*
 * Runtime permission requests with a callback. checkPermissions first drops storage permissions
 * the running Android version no longer grants and answers at once when everything is held.
 * Otherwise it finds the FragmentActivity behind the context, optionally explains the request in a
 * dialog, and hands it to a headless retained fragment. That fragment receives the system result,
 * calls the listener once, and after a denial can offer a shortcut to the app's settings page.
 * Only one request is pending per activity: a new one replaces the fragment's stored listener.
 */
package com.dalrerio.oasmart.util.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已授权时直接回调doAfterGrand；否则（需要时先用tip说明用途）向用户申请，
 * 被拒绝时用deniedTip提示可去设置中开启，并回调doAfterDenied。
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "permission_helper_fragment";
    /**
     * Fragment permission request codes must fit in the lower 16 bits, and this value does.
     */
    private static final int REQUEST_CODE = 0x7A01;

    public interface PermissionListener {

        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Filtering first means a list holding only no-longer-granted storage permissions counts
        // as held: on Android 11 and later, WRITE_EXTERNAL_STORAGE alone returns true.
        for (String permission : needed(permissions)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void checkPermissions(Context context, final PermissionListener listener, final String tip,
                                        final String deniedTip, final String... requested) {
        if (hasPermissions(context, requested)) {
            // The grant callback gets the list as requested, while the denial callbacks below get
            // the filtered list.
            listener.doAfterGrand(requested);
            return;
        }
        final String[] permissions = needed(requested);
        final FragmentActivity activity = findActivity(context);
        // Without a FragmentActivity (an application or service context, say) there is nowhere to
        // request from, so the call reports denial.
        if (activity == null || activity.isFinishing()) {
            listener.doAfterDenied(permissions);
            return;
        }
        boolean showRationale = false;
        // This is true if any permission should be explained. The system returns false on the very
        // first request, so the tip dialog appears only after an earlier refusal.
        for (String permission : permissions) {
            showRationale |= androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (showRationale && tip != null && tip.length() > 0) {
            // Not cancelable, so the user must pick a button and the listener always hears an
            // answer.
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(tip)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(activity, listener, deniedTip, permissions);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.doAfterDenied(permissions);
                        }
                    })
                    .show();
        } else {
            request(activity, listener, deniedTip, permissions);
        }
    }

    /**
     * 系统已不再授予的存储权限不再申请：Android 11起写外部存储不需要（也不会授予）WRITE_EXTERNAL_STORAGE，
     * Android 13起READ_EXTERNAL_STORAGE换成了按媒体类型的权限
     */
    private static String[] needed(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            list.add(permission);
        }
        return list.toArray(new String[0]);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void request(FragmentActivity activity, PermissionListener listener, String deniedTip, String[] permissions) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Committing a fragment after the state is saved would throw, so the request is reported
        // as denied instead.
        if (fm.isStateSaved()) {
            listener.doAfterDenied(permissions);
            return;
        }
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment at once, because requestPermissions below needs it
            // attached.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.request(listener, deniedTip, permissions);
    }

    /**
     * 界面之外的Fragment，用来接收权限申请的结果
     */
    public static class RequestFragment extends Fragment {

        private PermissionListener listener;
        private String deniedTip;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so the stored listener and deniedTip survive
            // a rotation while the system dialog is showing.
            setRetainInstance(true);
        }

        void request(PermissionListener listener, String deniedTip, String[] permissions) {
            this.listener = listener;
            this.deniedTip = deniedTip;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // A result with no stored listener, such as a second delivery, is ignored.
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            PermissionListener callback = listener;
            // Cleared before calling back, so each request is answered once even if the callback
            // starts a new request.
            listener = null;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant entry counts as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An empty permissions array means the request was interrupted; it falls through to a
            // denial with an empty list.
            if (permissions.length > 0 && denied.isEmpty()) {
                callback.doAfterGrand(permissions);
                return;
            }
            callback.doAfterDenied(denied.toArray(new String[0]));
            if (getActivity() != null && deniedTip != null && deniedTip.length() > 0) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("权限申请")
                        .setMessage(deniedTip)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // Opens this app's details page in system settings, where
                                // permissions can be switched on.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }
}
