/*
 * Routes calls from a Flutter MethodChannel to a bridge class by reflection and lets native code
 * call into Dart over the same channel. The constructor opens the channel named moduleName on the
 * given DartExecutor and registers itself as its handler. The first incoming call creates the
 * bridge through its no-argument constructor and caches its public methods by name. Every later
 * call invokes the method with the matching name and returns its result to Flutter.
 */
package com.sybelio.sync.extflutter

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.reflect.Method
import java.util.LinkedHashMap

/**
 * @desc flutter方法回调
 */

class IxvoVikMethodCallHandler(
    message: DartExecutor,
    moduleName: String,
    bridgeClazz: Class<out IxvoVikBridgeInterface>) : MethodChannel.MethodCallHandler {
    private var bridgeInstance: Any? = null
    private val bridgeClass: Class<out IxvoVikBridgeInterface>
    var mMethodChannel: MethodChannel
    /**
     * The cache is keyed by name only. getMethods includes inherited methods, and same-named
     * overloads overwrite each other, so the last one listed wins.
     */
    private val methodCache: MutableMap<String, Method> = LinkedHashMap()

    /**
     * Sends a call to the Dart side over the same channel. A null callback discards the reply.
     */
    fun invokeMethod(method: String, params: Any? = null, callback: MethodChannel.Result? = null) {
        mMethodChannel.invokeMethod(method, params, callback)
    }

    init {
        mMethodChannel = MethodChannel(message, moduleName)
        mMethodChannel.setMethodCallHandler(this)
        bridgeClass = bridgeClazz
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        if (bridgeInstance == null) {
            bridgeInstance = bridgeClass.newInstance()
        }
        // 首次调用时按方法名缓存桥接类的public方法
        if (methodCache.isEmpty()) {
            val methods = bridgeClass.methods
            for (method in methods) {
                methodCache[method.name] = method
            }
        }
        // An unknown method name leaves this null, and Flutter then receives success(null).
        val targetMethod = methodCache[methodCall.method]
        // Null arguments invoke the method with no parameters; otherwise the arguments are passed
        // as one parameter. Bridge methods therefore take zero or one parameter.
        if (methodCall.arguments == null) {
            result.success(targetMethod?.invoke(bridgeInstance))
        } else {
            result.success(targetMethod?.invoke(bridgeInstance, methodCall.arguments))
        }
    }
}
