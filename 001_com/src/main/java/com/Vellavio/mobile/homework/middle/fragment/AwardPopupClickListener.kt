/*
 * Supplies a dialog click listener whose onClick does nothing.
 */
package com.Vellavio.mobile.homework.middle.fragment

import com.sybelio.library.dialogs.DialogFactory

internal object AwardPopupClickListener: DialogFactory.DialogOnClickListener {
    override fun onClick() {

    }

}
