/*
 * Base Fragment that handles back presses against the fragment back stack and reports lifecycle
 * and visibility changes to SensorsData auto-tracking.
 */
package com.sybelio.library.takevideo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class BaseFrg : Fragment() {

    /**
     * The back stack is popped only when it holds more than one entry, so the last entry is never
     * popped; with one entry or none the activity finishes instead. Any exception also falls back
     * to finishing.
     */
    open fun onBackPressed() {
        try {
            if (fragmentManager != null && fragmentManager!!.backStackEntryCount > 1) {
                fragmentManager!!.popBackStackImmediate()
            } else {
                activity?.finish()
            }
        } catch (e: Exception) {
            activity?.finish()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each tracked override calls super first and then reports the same arguments to the tracking
     * helper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
