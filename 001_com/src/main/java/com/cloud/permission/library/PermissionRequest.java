/*
 * start first collects the permissions the DoubleChecker reports as missing for the source's
 * Context. If none are missing, onGranted runs at once. If no Activity can be found by unwrapping
 * the Context, or the device is below API 23, onDenied runs with that list. Otherwise a headless
 * PermissionRequestFragment shows the system dialog. Its callback checks every permission again
 * and picks onGranted or onDenied from that fresh result. onGranted always receives the full
 * requested list, while onDenied receives only the ones still missing.
 */
package com.cloud.permission.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.cloud.permission.library.checker.DoubleChecker;
import com.cloud.permission.library.checker.PermissionChecker;
import com.cloud.permission.library.source.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * One runtime request. start() runs onGranted at once when every permission is already granted;
 * otherwise it shows the system request and then runs onGranted (all granted) or onDenied (with
 * the permissions still denied).
 */
public class PermissionRequest {

    private final Source mSource;
    private final List<String> mPermissions;
    /**
     * The constructor binds this checker to the request's source, so checks see that source's
     * settings.
     */
    private final PermissionChecker mChecker = new DoubleChecker();

    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;

    PermissionRequest(Source source, List<String> permissions) {
        mSource = source;
        mPermissions = permissions;
        mChecker.setSource(source);
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        // Only the missing permissions are passed on to the dialog, so ones that are already
        // granted are not asked for again.
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            dispatchGranted();
            return;
        }
        Activity activity = findActivity(mSource.getContext());
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Nothing can show the system dialog: the permissions stay denied.
            dispatchDenied(denied);
            return;
        }
        PermissionRequestFragment.request(activity, denied.toArray(new String[0]),
                new PermissionRequestFragment.Callback() {
                    @Override
                    public void onRequestPermissionsResult() {
                        // The fragment passes no grant results back, so the state is queried again
                        // here. This also covers permissions the user granted by some other route
                        // while the dialog was open.
                        List<String> stillDenied = getDeniedPermissions();
                        if (stillDenied.isEmpty()) {
                            dispatchGranted();
                        } else {
                            dispatchDenied(stillDenied);
                        }
                    }
                });
    }

    private List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        Context context = mSource.getContext();
        for (String permission : mPermissions) {
            if (!mChecker.hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void dispatchGranted() {
        if (mGranted != null) {
            // Callers get the whole requested list here, not just the ones the dialog granted.
            mGranted.onAction(mPermissions);
        }
    }

    private void dispatchDenied(List<String> denied) {
        if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext until an Activity turns up. A
     * plain Context, or the end of the chain, gives null.
     */
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would otherwise loop forever.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
