/*
 * Keeps one lazily created manager that passes two replaceable callbacks to FlutterRouterManager.
 * The native-page opener is registered only when initFlutter runs. The engine lifecycle listener
 * is passed each time openFlutterActivity launches a page. Both callbacks default to objects whose
 * methods do nothing, so assignments must be made before the call that reads them.
 */
package com.ixvovik.yq_router

import android.content.Context

import com.ixvovik.yq_router.initFlutter.FlutterEngineLifecycleListener
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager
import com.ixvovik.yq_router.initFlutter.IOpenNativePage

import io.flutter.embedding.engine.FlutterEngine

class CommonOpenFlutterManager {

    //打开原生页面接口
    var nativePage: IOpenNativePage = object : IOpenNativePage {

        override fun openNativePage(
            context: Context,
            url: String,
            params: Map<String, Any>,
            requestCode: Int
        ) {
        }
    }

    //FlutterEngine生命周期回调接口
    var flutterEngineLifecycleListener: FlutterEngineLifecycleListener = object : FlutterEngineLifecycleListener {
                override fun beforeCreateEngine(engineId: String?) {
                }

                override fun onEngineCreated(engine: FlutterEngine?, engineId: String?) {
                }
            }

    fun initFlutter() {
        // The current nativePage value is passed at this point, so assigning a new opener later
        // reaches the router only if initFlutter is called again.
        FlutterRouterManager.getInstance().initOpenNativePageListener(nativePage)

    }

    /**
     * 打开flutter页面的时候,需要去调用下这个方法
     * @param path 路由名
     */
    fun openFlutterActivity(context: Context, path: String) {
        // Opens the route with an empty parameter map and autoRemoveFlutter set to false.
        launchFlutterActivity(context, path, emptyMap(), false)
    }


    /**
     * 启动FlutterActivity
     * @param context 启动flutter的上下文
     * @param routerName 路由名
     * @param params 传递flutter里面的参数
     * @param autoRemoveFlutter 是否自动移除engine
     */
    private fun launchFlutterActivity(context: Context, routerName: String, params: Map<String, Any>, autoRemoveFlutter: Boolean = false) {
        // The engine is set up with the listener that is current at launch time, before the
        // activity is opened on the next line.
        FlutterRouterManager.getInstance().initFlutterEngine(context, flutterEngineLifecycleListener)
        FlutterRouterManager.getInstance().openFlutterActivity(context, routerName, params, autoRemoveFlutter)
    }

    companion object {

        //获取单例
        @Synchronized
        fun getInstance(): CommonOpenFlutterManager {
            // @Synchronized keeps two threads from both seeing null and building two managers.
            if (mInstance == null) {
                mInstance = CommonOpenFlutterManager()
            }
            return mInstance!!
        }

        /**
         * Because this is a public var, setting it to null makes the next getInstance build a
         * fresh manager with the default no-op callbacks.
         */
        var mInstance: CommonOpenFlutterManager? = null

    }
}
