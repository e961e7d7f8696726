/*
 * Base for title-less dialog fragments from the framework DialogFragment. The style is set when
 * the fragment is built, and the window is centered each time it starts. show adds the fragment
 * under a new tag and removes it first if it is already added.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.app.DialogFragment
import android.app.FragmentManager
import android.view.Gravity
import com.Vellavio.mobile.homework.middle.R

abstract class BaseDialogFragment:DialogFragment() {
    override fun onStart() {
        super.onStart()
        isCancelable = true
        dialog?.run {
            window?.run {
                val params=attributes
                params.gravity=Gravity.CENTER
                attributes=params
            }
        }
    }

    fun show(manager: FragmentManager): BaseDialogFragment {
        manager.beginTransaction().run {
            // Removing the fragment and running the transaction at once keeps one instance from
            // being added twice.
            if (this@BaseDialogFragment.isAdded) {
                manager.beginTransaction().remove(this@BaseDialogFragment).commit()
                manager.executePendingTransactions()
            }
            // The tag is the current time in milliseconds, so calls made in different milliseconds
            // get different tags.
            this.add(this@BaseDialogFragment, System.currentTimeMillis().toString())
            this.commitAllowingStateLoss()
        }
        return this
    }

    init {
        setStyle(STYLE_NO_TITLE, R.style.TipDialogStyle)
    }

}
