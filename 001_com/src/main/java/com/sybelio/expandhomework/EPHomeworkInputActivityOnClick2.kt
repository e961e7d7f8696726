/*
 * Permission callback object that shows a toast asking the user to check the recording permission
 * and ignores the permission list.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

object EPHomeworkInputActivityOnClick2 : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {
        YQZYToast.getCustomToast("请检查录音权限是否正确").show()
    }
}
