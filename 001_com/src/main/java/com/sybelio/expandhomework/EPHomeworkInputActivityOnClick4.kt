/*
 * Permission callback object that shows a recording-permission toast; the permission list it
 * receives is never read.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

object EPHomeworkInputActivityOnClick4 : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {
        YQZYToast.getCustomToast("请检查录音权限是否正确").show()
    }
}
