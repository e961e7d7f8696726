/*
 * Callback for a bottom permission dialog in the video flow, where isCamera picks the camera or
 * the microphone permission. Closing the dialog only shows a toast naming the permission the user
 * may have refused. Pressing next requests that one permission. On grant, the microphone path
 * calls activity.takeVideo("RECORD") and the camera path calls
 * activity.requestVideoPermission(false). On denial, a toast names the permission to check.
 */
package com.sybelio.expandhomework

import android.Manifest
import com.cloud.permission.library.MixPermission
import com.sybelio.expandhomework.utils.EPPermissionDialogUtil
import com.sybelio.view.toast.YQZYToast

class EPHomeworkInputActivityVideoPermission1(
    private val activity: EPHomeworkInputActivity,
    private val isCamera: Boolean
) : EPPermissionDialogUtil.BottomDialogCallBack {
    override fun closeBtnClick() {
        if (isCamera) {
            YQZYToast.getCustomToast("您可能拒绝了相机权限").show()
        } else {
            YQZYToast.getCustomToast("您可能拒绝了麦克风权限").show()
        }
    }

    override fun nextBtnClick() {
        // Both lambdas ignore the permission list they receive; only isCamera decides the branch,
        // and nothing is requested until start() is called.
        MixPermission.with(activity)
            .runtime()
            .permission(
                if (isCamera) Manifest.permission.CAMERA else Manifest.permission.RECORD_AUDIO
            )
            .onGranted { _ ->
                if (!isCamera) activity.takeVideo("RECORD") else
                    activity.requestVideoPermission(false)
            }
            .onDenied { _ ->
                if (isCamera) {
                    YQZYToast.getCustomToast("请检查相机权限").show()
                } else {
                    YQZYToast.getCustomToast("请检查麦克风权限").show()
                }
            }
            .start()
    }

}
