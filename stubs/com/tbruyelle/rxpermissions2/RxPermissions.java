// Small working replacement for the unavailable RxPermissions library, written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks the platform for runtime permissions when subscribed to, through a headless fragment
 * that receives the answer, and emits the results. Permissions already granted are not asked
 * again. An activity that is not a FragmentActivity cannot receive the answer, so for it the
 * current state is reported without asking.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsRequester";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(results -> {
            for (Permission p : results) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (!isGranted(name)) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || !(activity instanceof FragmentActivity)) {
                    emitCurrent(emitter, permissions);
                    return;
                }
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                // A new headless fragment is added for every request and removes itself once
                // answered, while the library keeps one such fragment under its tag and reuses it
                // for all requests.
                RequestFragment fragment = new RequestFragment();
                fragment.owner = RxPermissions.this;
                fragment.emitter = emitter;
                fragment.all = permissions;
                fragment.missing = missing.toArray(new String[0]);
                // Not committed now: the request may come while this FragmentManager runs its own
                // transactions (from a fragment's lifecycle), where a synchronous commit is refused.
                fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Checks through the platform even below Android M, so a permission missing from the manifest
     * reads as denied there; the library itself reports every permission as granted below M.
     */
    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private void emitCurrent(ObservableEmitter<Permission> emitter, String[] permissions) {
        for (String name : permissions) {
            boolean granted = isGranted(name);
            boolean rationale = !granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.shouldShowRequestPermissionRationale(name);
            emitter.onNext(new Permission(name, granted, rationale));
        }
        emitter.onComplete();
    }

    /** Headless fragment: asks once when created, reports and removes itself on the answer. */
    public static class RequestFragment extends Fragment {
        RxPermissions owner;
        ObservableEmitter<Permission> emitter;
        String[] all;
        String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // Recreated by the system after the request it belonged to was lost.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || owner == null) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!emitter.isDisposed()) {
                owner.emitCurrent(emitter, all);
            }
        }
    }
}
