/*
 * Checks permissions on platforms before API 23, where there is no runtime prompt, by probing each
 * capability through BelowMPermissionChecker. start and attemptCheck both compute one grant code
 * per permission into grantResults and pass them straight to the result listener. A listener set
 * via callback is therefore needed before either runs. attempt and cancel do nothing here.
 */
package com.galvevio.common.permission.request;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.listener.ActivityPermissionResultListener;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.service.BelowMPermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class DefaultBelowMRequest implements Request, Rational {

    /**
     * This request's own activity; release() clears it.
     */
    private Activity activity;
    private String[] permissions;
    private String[] deniedPermissions;
    private RationaleListener rationaleListener;
    private ActivityPermissionResultListener resultListener;
    private int requestCode;
    /**
     * Boxed codes filled by getDeniedPermissions in the same order as permissions; dispatchResult
     * unboxes them.
     */
    private Integer[] grantResults;

    public DefaultBelowMRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads grantResults, so getDeniedPermissions must have run first; its length then equals
     * permissions.length.
     */
    private void dispatchResult(String... permissions) {
        int[] ints = new int[grantResults.length];
        for (int i = 0; i < grantResults.length; ++i) {
            ints[i] = grantResults[i];
        }
        resultListener.onRequestPermissionsResult(permissions, ints);
    }

    /**
     * Read and write storage share one probe, as do coarse and fine location, and any permission
     * without a probe falls to default and counts as not held.
     */
    public static boolean hasPermission(String permission, Context context) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return BelowMPermissionChecker.cameraIsCanUse();
            case Manifest.permission.RECORD_AUDIO:
                return BelowMPermissionChecker.isMicrophoneValid();
            case Manifest.permission.READ_PHONE_STATE:
                return BelowMPermissionChecker.canReadPhoneState(context);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return BelowMPermissionChecker.isSdcardValid();
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return BelowMPermissionChecker.hasLocationPermission(context);
            default:
                return false;
        }
    }

    @Override
    public void attempt() {
    }

    @Override
    public void attemptCheck() {
        // The returned array is ignored; the call only refreshes grantResults before dispatching.
        getDeniedPermissions();
        dispatchResult(permissions);
    }

    @Override
    public Request cancel() {
        return this;
    }

    /**
     * A null listener is ignored and the previous one is kept.
     */
    public void callback(@NonNull ActivityPermissionResultListener listener) {
        if (listener != null) {
            this.resultListener = listener;
        }
    }

    /**
     * Overwrites grantResults as a side effect; for example {CAMERA, READ_CONTACTS} with a usable
     * camera sets {GRANTED, DENIED} and returns {READ_CONTACTS}.
     */
    public String[] getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        List<Integer> results = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission, activity)) {
                denied.add(permission);
                results.add(PackageManager.PERMISSION_DENIED);
            } else {
                results.add(PackageManager.PERMISSION_GRANTED);
            }
        }
        grantResults = results.toArray(new Integer[results.size()]);
        return denied.toArray(new String[denied.size()]);
    }

    @Override
    public Request permissions(@NonNull String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public void rationale(@NonNull RationaleListener listener) {
        this.rationaleListener = listener;
    }

    @Override
    public void release() {
        // After this, hasPermission receives a null context for the context-based probes.
        activity = null;
    }

    @Override
    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public Request start() {
        // Results are dispatched at once whether or not anything is denied, since this platform
        // has nothing to prompt.
        deniedPermissions = getDeniedPermissions();
        dispatchResult(permissions);
        return this;
    }

}
