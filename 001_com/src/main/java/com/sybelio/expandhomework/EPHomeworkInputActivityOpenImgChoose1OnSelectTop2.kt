/*
 * Permission callback that shows a no-camera-permission toast; as a class, each use needs a new
 * instance.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

class EPHomeworkInputActivityOpenImgChoose1OnSelectTop2 : Action<List<String>> {
    override fun onAction(data: List<String>) {
        YQZYToast.getCustomToast("没有相机权限").show()
    }
}
