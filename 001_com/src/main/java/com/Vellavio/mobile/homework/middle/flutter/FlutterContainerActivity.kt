/*
 * Hosts the Flutter page and forwards four event-center events to Flutter as plugin method calls.
 * It subscribes to the events in onCreate and unsubscribes in onDestroy, so events reach Flutter
 * only while the activity exists. onHandleEvent maps each event id to one method name and passes
 * the event's object as the argument. It also sets dark status-bar text on creation and releases
 * the status-bar helper on destroy.
 */
package com.Vellavio.mobile.homework.middle.flutter

import android.os.Bundle
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.manager.EventCenterManager
import com.sybelio.sync.extflutter.IxvoVikBoostActivity
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl
import com.sybelio.view.toast.YQZYToast

class FlutterContainerActivity : IxvoVikBoostActivity(), EventCenterManager.OnHandleEventListener {
    var statusBarUtil: StatusBarUtil? = null
    /**
     * Must remove exactly the ids that registerEventListeners adds, so no listener for this
     * instance stays registered after destroy.
     */
    private fun unregisterEventListeners() {
        EventCenterManager.deleteEventListener(36867, this)
        EventCenterManager.deleteEventListener(36869, this)
        EventCenterManager.deleteEventListener(36870, this)
        EventCenterManager.deleteEventListener(202204001, this)
    }

    private fun registerEventListeners() {
        EventCenterManager.addEventListener(36867, this)
        EventCenterManager.addEventListener(36869, this)
        EventCenterManager.addEventListener(36870, this)
        EventCenterManager.addEventListener(202204001, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏黑色字体;
        statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil?.statusBarDarkFont(true)?.init()
        registerEventListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        statusBarUtil?.destroy()
        unregisterEventListeners()
    }

    override fun onHandleEvent(event: EventCenterManager.EventMessage?) {
        // Ids 36867, 36869 and 36870 go to FLUTTER_PLUGIN_NAME with mObject as the argument, and
        // 202204001 goes to the personal-question plugin with no argument. A null event or any
        // other id is ignored, and only the first and third ids show a debug-mode toast.
        if (event != null && event.mEvent == 36867){
            IxvoVikRouterInterceptImpl.invokeFlutterMethod(FlutterConstant.FLUTTER_PLUGIN_NAME, "searchResult", event.mObject)
            if (StudentCoreConfig.isDebugMode()) {
                YQZYToast.getCustomToast("searchResult" + event.mObject.toString()).show()
            }
        } else if (event != null && event.mEvent == 36869) {
            IxvoVikRouterInterceptImpl.invokeFlutterMethod(FlutterConstant.FLUTTER_PLUGIN_NAME, "linkedResult", event.mObject)
        } else if (event != null && event.mEvent == 36870) {
            IxvoVikRouterInterceptImpl.invokeFlutterMethod(FlutterConstant.FLUTTER_PLUGIN_NAME, "updateLatticePenList", event.mObject)
            if (StudentCoreConfig.isDebugMode()) {
                YQZYToast.getCustomToast("updateLatticePenList" + event.mObject.toString()).show()
            }
        } else if (event != null && event.mEvent == 202204001) {
            IxvoVikRouterInterceptImpl.invokeFlutterMethod(FlutterConstant.FLUTTER_PERSONAL_QUESTION_PLUGIN, "submitSuccess", null)
        }
    }
}
