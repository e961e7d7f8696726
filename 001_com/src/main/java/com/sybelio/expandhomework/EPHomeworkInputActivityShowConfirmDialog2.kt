/*
 * Dialog click listener whose onClick does nothing, for a dialog button that needs no action.
 */
package com.sybelio.expandhomework

import com.sybelio.library.dialogs.DialogFactory

object EPHomeworkInputActivityShowConfirmDialog2 : DialogFactory.DialogOnClickListener{
    override fun onClick() {
    }
}
