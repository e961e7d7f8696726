/*
 * Shows queued dialogs one at a time through a single shared instance. Dialogs go into a FIFO
 * MyQueue, and null entries are dropped. show() displays the head only when no dialog is current.
 * Its dismiss listener clears the current dialog and calls show() again, so the queue drains in
 * order. Dialogs added after the queue empties wait for the next show() call.
 */
package com.sybelio.library_common_middle.dialog

import android.app.Dialog
import android.content.DialogInterface

/**
 *描述: Dialog队列工具类<br/>
 */
class QueueDialogUtils private constructor() {

    private val dialogQueue = MyQueue()
    private var mCurrentDialog: Dialog? = null

    fun addDialog(dialogs: List<Dialog?>) {
        for (dialog in dialogs) {
            if(dialog != null) {
                dialogQueue.offer(dialog)
            }
        }
    }

    fun show() {
        if (mCurrentDialog == null) {
            mCurrentDialog = dialogQueue.poll()
            if (mCurrentDialog != null) {
                mCurrentDialog!!.show()
                // This replaces any dismiss listener the dialog already had.
                mCurrentDialog!!.setOnDismissListener {
                    mCurrentDialog = null
                    show()
                }
            }
        }
    }

    fun addDialog(dialog: Dialog?) {
        if(dialog != null) {
            dialogQueue.offer(dialog)
        }
    }

    companion object {

        val instance: QueueDialogUtils
            get() = DialogQueueHolder.singleton

        private val TAG = QueueDialogUtils::class.java.simpleName
    }

    object DialogQueueHolder {

        val singleton = QueueDialogUtils()
    }

}
