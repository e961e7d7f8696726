/*
 * Runs the runtime permission flow on API 23 and above. start checks each permission with
 * ContextCompat and reports straight to the result listener if all are granted. Otherwise it asks
 * the rationale listener when the activity says a rationale should be shown, or calls attempt,
 * which passes the denied subset to ActivityCompat.requestPermissions. The system answer arrives
 * through the activity, not this class, and attemptCheck rebuilds and reports the codes. The
 * static helpers read a shared static activity set by the latest constructor.
 */
package com.galvevio.common.permission.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvevio.common.permission.listener.ActivityPermissionResultListener;
import com.galvevio.common.permission.listener.RationaleListener;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(23)
public class DefaultMRequest implements Request, Rational {

    /**
     * Static and used only by the static helpers. The latest constructor call wins, and release()
     * clears it only while it still holds this request's activity.
     */
    private static Activity activity;
    /**
     * Per-instance activity used for checks and the request; once release clears it, attempt does
     * nothing.
     */
    private Activity requestActivity;
    private String[] permissions;
    /**
     * Set by start and read by attempt, so attempt asks for nothing until start has found denied
     * permissions.
     */
    private String[] deniedPermissions;
    private RationaleListener rationaleListener;
    private ActivityPermissionResultListener resultListener;
    private int requestCode;

    public DefaultMRequest(Activity activity) {
        DefaultMRequest.activity = activity;
        this.requestActivity = activity;
    }

    /**
     * For example {CAMERA, RECORD_AUDIO} with only the camera granted yields {RECORD_AUDIO}.
     */
    private String[] getDeniedPermissions() {
        int[] grantResults = buildResultCodes();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denied.add(permissions[i]);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * permissions must already be set; the codes follow its order.
     */
    private int[] buildResultCodes() {
        int[] ints = new int[permissions.length];
        for (int i = 0; i < ints.length; i++) {
            String permission = permissions[i];
            if (isGranted(requestActivity, permission)) {
                ints[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                ints[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        return ints;
    }

    // Returns true if any of the permissions should not show a rationale.
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAlwaysDeniedPermissions(@NonNull String... permissions) {
        // Uses the static activity, meaning the one from the most recently constructed request; an
        // empty argument returns false.
        for (String permission : permissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermissions(@NonNull String... permissions) {
        // An empty argument returns true, because no check fails.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void attempt() {
        // A null or empty denied list means there is nothing to ask for; the request code lets the
        // activity's result callback be matched to this request.
        if (requestActivity != null && deniedPermissions != null && deniedPermissions.length > 0) {
            ActivityCompat.requestPermissions(requestActivity, deniedPermissions, requestCode);
        }
    }

    @Override
    public void attemptCheck() {
        // Reports fresh codes for every permission, not only the ones that were denied.
        int[] grantResults = buildResultCodes();
        notifyResult(grantResults);
    }

    @Override
    public DefaultMRequest cancel() {
        return this;
    }

    public void callback(@NonNull ActivityPermissionResultListener listener) {
        if (listener != null) {
            this.resultListener = listener;
        }
    }

    @Override
    public void rationale(@NonNull RationaleListener listener) {
        this.rationaleListener = listener;
    }

    @Override
    public void release() {
        // The static field is cleared only if it still points at this request's activity, so a
        // newer request keeps its activity for the static helpers.
        if (DefaultMRequest.activity == requestActivity) {
            DefaultMRequest.activity = null;
        }
        requestActivity = null;
    }

    @Override
    public DefaultMRequest permissions(@NonNull String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public DefaultMRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public DefaultMRequest start() {
        deniedPermissions = getDeniedPermissions();
        if(deniedPermissions.length>0){
            // A rationale listener must have been set when a rationale is needed; this request
            // passes itself so the listener can call attempt later.
            if (shouldShowRationale(deniedPermissions)) {
                rationaleListener.showRequestPermissionRationale(requestCode, this, deniedPermissions);
            } else {
                attempt();
            }
        }else{
            // Every permission is already granted, so the result is reported at once without
            // prompting.
            int[] grantResults = buildResultCodes();
            notifyResult(grantResults);
        }
        return this;
    }

    private static boolean isGranted(Context context, @NonNull String permission) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission);
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean shouldShowRationale(String... permissions) {
        for (String permission : permissions) {
            // Null or empty names are skipped, and one permission needing a rationale is enough to
            // return true.
            if (!TextUtils.isEmpty(permission) && requestActivity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * resultListener must have been set via callback before any result is reported.
     */
    private void notifyResult(int[] grantResults) {
        resultListener.onRequestPermissionsResult(permissions, grantResults);
    }
}
