package com.sybelio.library_common_middle.dialog

import android.app.Dialog
import java.util.LinkedList
import java.util.Queue

/**
 *描述: Dialog队列<br/>
 */
class MyQueue {
    /**
     * First in, first out. LinkedList is not synchronized.
     */
    private val mDialogQueue: Queue<Dialog> = LinkedList()

    fun offer(dialog: Dialog) {
        mDialogQueue.offer(dialog)
    }

    /**
     * Retrieves and removes the head of this queue,
     * or returns `null` if this queue is empty.
     */
    fun poll(): Dialog? {
        return mDialogQueue.poll()
    }

}
