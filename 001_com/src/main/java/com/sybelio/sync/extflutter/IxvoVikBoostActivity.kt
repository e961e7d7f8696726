/*
 * Flutter host activity that stores itself in IxvoVikRouterInterceptImpl.currentActivity on create
 * and clears that field on destroy.
 */
package com.sybelio.sync.extflutter

import android.os.Bundle

import com.ixvovik.yq_router.initFlutter.CommonFlutterActivity

/**
 * @desc 承载Flutter页面的Activity，并记录为当前Activity
 */

open class IxvoVikBoostActivity: CommonFlutterActivity( ) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxvoVikRouterInterceptImpl.currentActivity=this
    }

    override fun onDestroy() {
        // The check is by type, not identity, so any CommonFlutterActivity held there is cleared,
        // even one other than this.
        if (IxvoVikRouterInterceptImpl.currentActivity is CommonFlutterActivity){
            IxvoVikRouterInterceptImpl.currentActivity=null
        }
        super.onDestroy()
    }

}
