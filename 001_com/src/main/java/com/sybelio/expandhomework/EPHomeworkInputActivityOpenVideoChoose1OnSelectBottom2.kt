/*
 * Permission callback object that shows a toast asking the user to check storage permission or the
 * storage card.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

object EPHomeworkInputActivityOpenVideoChoose1OnSelectBottom2 : Action<List<String>> {
    override fun onAction(permissions: List<String>?) {
        YQZYToast.getCustomToast("请检查存储权限或存储卡是否正确").show()
    }
}
