/*
 * Exposes host-app services to Dart over the "yq_flutter_common_plugin" method channel,
 * dispatching each call by its method name. Both registration paths, onAttachedToEngine and
 * registerWith, build the same channel and attach a fresh plugin instance. The plugin keeps no
 * fields, so any instance serves equally. Replies go through result.success, and unknown method
 * names get notImplemented.
 */
package com.vellavio.ixvovik.yq_flutter_common_plugin

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.download.update.config.AppBaseLayoutConfig
import com.sybelio.logger.YrLogger
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.network.NetConnSwitchManager
import com.sybelio.network.YrCookieManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.NativeUtil
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import org.json.JSONObject

class IxvoVikCommonPlugin : FlutterPlugin, MethodCallHandler {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "yq_flutter_common_plugin")
        channel.setMethodCallHandler(IxvoVikCommonPlugin())
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "showToast" -> {
                // The toast is shown only when a non-null message argument is present; otherwise
                // this branch does nothing.
                if (call.arguments != null) {
                    if (call.argument<String>("message") != null) {
                        val message = call.argument<String>("message")
                        val toast = YQZYToast.getCustomToast(message)
                        toast.show()
                    }
                }
            }
            "getOs" -> {
                val os = Build.VERSION.RELEASE
                result.success(os)
            }
            "getVersion" -> {
                try {
                    val version = Utils.getVersionName(ContextProvider.getApplicationContext())
                    result.success(version)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result.success("")
                }
            }
            "getEnv" -> {
                try {
                    // Maps the server type to an integer: test gives 1, staging 2 and prod 3.
                    // Unknown types and exceptions also give 1.
                    when (BaseAppInfoConfig.getAppServerType()) {
                        "test" -> result.success(1)
                        "staging" -> result.success(2)
                        "prod" -> result.success(3)
                        else -> result.success(1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    result.success(1)
                }
            }
            "getSig" -> {
                try {
                    // Builds key=value pairs in sorted key order, joins them with '&', and hashes
                    // the result with NativeUtil.md5. For example, {b: 2, a: 1} becomes "a=1&b=2".
                    // A null value prints as "null".
                    val map = call.argument<Map<String, Any>>("params")
                    // A missing params map makes this constructor throw, which lands in the catch
                    // and replies "no_sig".
                    val list = ArrayList(map?.keys)
                    list.sort()
                    var str = ""
                    for (key in list) {
                        str = str + key.toString() + '=' + map?.get(key).toString() + "" + '&'
                    }
                    // Drops the trailing '&'. For an empty map the string is "", so substring(0,
                    // -1) throws and the reply is "no_sig".
                    str = str.substring(0, str.length - 1)
                    val sig = NativeUtil.md5(str)
                    result.success(sig)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result.success("no_sig")
                }
            }
            "getDeviceId" -> {
                val info = DeviceInfoManager.getDeviceInfo()
                result.success(info.deviceId)
            }
            "getDeviceModel" -> {
                val info = DeviceInfoManager.getDeviceInfo()
                result.success(info.deviceName)
            }
            "getChannel" -> {
                result.success(Utils.getChannel(ContextProvider.getApplicationContext(), "101006"))
            }
            "getProductId" -> {
                result.success(AppBaseLayoutConfig.getProductId())
            }
            "getAppKey" -> {
                val appKey = BaseAppInfoConfig.getAppKey()
                result.success(appKey)
            }
            "postException" -> {
                // Missing fields become empty strings. The crash is saved as a JSON string tagged
                // with type "flutter".
                val message = call.argument<String>("crash_message") ?: ""
                val detail = call.argument<String>("crash_detail") ?: ""
                val jsException = JSONObject()
                jsException.put("crash_message", message)
                jsException.put("crash_detail", detail)
                jsException.put("type", "flutter")
                YrLogger.saveJsCrash(jsException.toString())
            }
            "remoteLog" -> {
                if (call.arguments != null) {
                    if (call.argument<String>("message") != null) {
                        val message = call.argument<String>("message")
                        // The message is logged only when it is non-null, under a fixed tag.
                        YrLogger.d("【flutter_common_replugin】", message)
                    }
                }
            }
            "getCookies" -> {
                val cookies = YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost())
                result.success(cookies)
            }
            "getSessionKey" -> {
                // Reads the string stored under these two constants and defaults to an empty
                // string when nothing is stored.
                val sessionKey = SharedPreferencesManager.getString(SP_GENERATE_QR_CODE
                        , SP_FILE_KEY, "")
                result.success(sessionKey)
            }
            "getProxy" -> {
                var proxyInfo = ""
                // The system proxy properties are read only when the app's own proxy switch is
                // off. Otherwise the reply is an empty string.
                val isUseProxy = NetConnSwitchManager.getInstance().isUseProxy
                if (!isUseProxy) {
                    try {
                        val proxyHost = System.getProperty("http.proxyHost")
                        // A missing port becomes -1. A non-numeric port throws and the exception
                        // is swallowed; in both cases proxyInfo stays empty. For example, host h
                        // and port 8888 give "h:8888".
                        val proxyPort = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
                        Log.e("getProxyInfo", "proxyPort:$proxyPort")
                        if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                            proxyInfo = "$proxyHost:$proxyPort"
                        }
                    } catch (e: Exception) {
                    }
                }
                result.success(proxyInfo)
            }
            "encryptKeyWord" -> {
                if (call.arguments != null) {
                    // Encrypts the keyword only when it is present, and replies with the result of
                    // NativeUtil.encrypt.
                    if (call.argument<String>("keyword") != null) {
                        val encryptData = NativeUtil.encrypt(call.argument<String>("keyword"))
                        result.success(encryptData)
                    }
                }
            }
            "dataTrack" -> {
                if (call.arguments != null) {
                    // Passes module, op and etc on exactly as received, so any of them may be
                    // null.
                    LogHandlerManager.onEventRealTime(call.argument<String>("module"),
                            call.argument<String>("op"), call.argument<Map<String, Any>>("etc"))
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Nothing is kept at attach time, so there is nothing to release here.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    companion object {
        private const val SP_GENERATE_QR_CODE: String = "shared_preferences_set"
        private const val SP_FILE_KEY: String = "login_session_key"

        /**
         * Registration path for the Registrar API. It mirrors onAttachedToEngine but uses the
         * registrar's messenger.
         */
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            val channel = MethodChannel(registrar.messenger(), "yq_flutter_common_plugin")
            channel.setMethodCallHandler(IxvoVikCommonPlugin())
        }
    }
}
