/*
 * Flutter host fragment that stores its parent activity in
 * IxvoVikRouterInterceptImpl.currentActivity on create and clears that field on destroy.
 */
package com.sybelio.sync.extflutter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.ixvovik.yq_router.initFlutter.CommonFlutterFragment

/**
 * @desc 承载Flutter页面的Fragment，并记录所在Activity为当前Activity
 */
class IxvoVikBoostFragment:CommonFlutterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached. In onCreate it is already
        // attached.
        IxvoVikRouterInterceptImpl.currentActivity=requireActivity()
    }

    override fun onDestroy() {
        // The check is by type, so any FragmentActivity held there is cleared, not only this
        // fragment's parent.
        if (IxvoVikRouterInterceptImpl.currentActivity is FragmentActivity){
            IxvoVikRouterInterceptImpl.currentActivity=null
        }
        super.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
