/*
 * Receives calls from Dart over a MethodChannel and forwards them to FlutterRouterManager. On
 * attach it keeps the application context and registers itself as the handler of the channel named
 * by CHANNEL_NAME. On detach it clears that handler. Each incoming call is logged and then
 * dispatched by method name. openNativePage passes routerName and params to the native-page opener
 * held by the router manager. closeFlutterPage finishes the router manager's current Flutter
 * activity. Any other method name is answered with notImplemented.
 */
package com.ixvovik.yq_router

import android.content.Context

import com.ixvovik.yq_router.initFlutter.CommonLogUtil
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** YqRouterPlugin */
class YqRouterPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Set in onAttachedToEngine; the openNativePage branch asserts it non-null, so it relies on
     * attach having run first.
     */
    private var applicationContext: Context? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        applicationContext = flutterPluginBinding.applicationContext
        // The Dart side must open a channel with exactly this name, or its calls never reach
        // onMethodCall.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this);
        CommonLogUtil.log_e("YqRouterPlugin-----onAttachedToEngine-----")
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        CommonLogUtil.log_e("YqRouterPlugin-----onMethodCall-----" + call.method)
        invokeFlutterMethod(call, result)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is removed; applicationContext keeps its value after detach.
        channel.setMethodCallHandler(null)
    }


    companion object {
        //通信的名称
        const val CHANNEL_NAME = "com.17zuoye.flutter.router"

        //路由名称
        const val ROUTER_NAME_KEY = "routerName"

        //open native page 打开原生页，参数：routerName ,params
        const val METHOD_OPEN_NATIVE_PAGE = "openNativePage"

        //open flutter page 打开flutter页面
        const val METHOD_OPEN_FLUTTER_PAGE = "openFlutterPage"


        //close flutter page 关闭当前flutter页面
        const val METHOD_CLOSE_FLUTTER_PAGE = "closeFlutterPage"


        //flutter 生命周期监听
        const val METHOD_LEFT_CYCLE_OBSERVER = "leftCycleObserver"


        //参数Key
        const val PARAMS_KEY = "params"

        //状态Key
        const val STATE_KEY = "state"
    }


    private fun invokeFlutterMethod(call: MethodCall, result: Result) {
        when (call.method) {
            METHOD_OPEN_NATIVE_PAGE -> {
                // A missing routerName becomes an empty string and missing params become an empty
                // map, so the opener always receives non-null arguments.
                val eventName = call.argument<String?>(ROUTER_NAME_KEY) ?: ""
                val eventValue = call.argument<Map<String, Any>>(PARAMS_KEY) ?: mutableMapOf()
                CommonLogUtil.log_e("YqRouterPlugin- onMethodCall---begin:eventName:$eventName--eventValue:$eventValue")
                // If no opener is registered, the safe call skips it silently. The application
                // context, not an activity, is passed, with request code 0.
                FlutterRouterManager.getInstance().getFlutterNativePage()?.openNativePage(
                    applicationContext!!,
                    eventName,
                    eventValue,0
                )
                CommonLogUtil.log_e("YqRouterPlugin- onMethodCall---end:eventName:$eventName")

                // Success is reported even when no opener ran. The value is the device's Android
                // release text, not anything returned by the opener.
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }
            METHOD_CLOSE_FLUTTER_PAGE -> run {
                CommonLogUtil.log_e("YqRouterPlugin- onMethodCall---begin:eventName:closeFlutterPage")
                // When no current Flutter activity is known, nothing is finished.
                FlutterRouterManager.getInstance().getCurrentFlutterActivity()?.finish()
                // Answering with null still completes the Dart-side call, whether or not an
                // activity was closed.
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }
}
