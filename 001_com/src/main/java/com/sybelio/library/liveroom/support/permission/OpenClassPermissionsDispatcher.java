/*
 * Drives one runtime permission request for an Activity, described by an OpenClassPermissionState
 * that carries the permissions and a request code. checkWithPermission can report success at once
 * through OpenClassPermissionRequestResult. It can also hand off to
 * OpenClassActivityCheckPermissionRequest when a rationale is due, or ask the system. The system's
 * answer comes back through onRequestPermissionsResult, which maps the request code back to its
 * state. Success is reported only when the Activity implements OpenClassPermissionRequestResult.
 */
package com.sybelio.library.liveroom.support.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.sybelio.library.liveroom.common.utils.system.SystemUtil;

public class OpenClassPermissionsDispatcher {

    public static void checkWithPermission(Activity target, OpenClassPermissionState state) {
        if (SystemUtil.isActivityInviladate(target))
            return;
        if (hasSelfPermissions(target, state)) {
            if (target instanceof OpenClassPermissionRequestResult) {
                ((OpenClassPermissionRequestResult) target).premissionSuccess(state);
            }
            return;
        }
        // A rationale is due if any one of the state's permissions needs it.
        boolean showRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, state.getPermission());
        if (showRationale) {
            new OpenClassActivityCheckPermissionRequest(target).proceed(state);
        } else {
            ActivityCompat.requestPermissions(target, state.getPermission(), state.getRequestCode());
        }
    }

    public static boolean hasSelfPermissions(Activity target, OpenClassPermissionState state) {
        if (SystemUtil.isActivityInviladate(target))
            return false;
        return hasSelfPermissions(target, state.getPermission());
    }

    public static boolean hasSelfPermissions(Activity target, String... permissions) {
        if (SystemUtil.isActivityInviladate(target))
            return false;
        return PermissionUtils.hasSelfPermissions(target, permissions);
    }

    public static void onRequestPermissionsResult(Activity target, int requestCode, int[] grantResults) {
        OpenClassPermissionState state = OpenClassPermissionState.permission(requestCode);
        // Request codes with no matching state are ignored, so results for other requests fall
        // through untouched.
        if (state == null) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (target instanceof OpenClassPermissionRequestResult) {
                ((OpenClassPermissionRequestResult) target).premissionSuccess(state);
            }
        } else {
            OpenClassActivityCheckPermissionRequest.showMissingPermissionDialog(target, state);
        }
    }

}
