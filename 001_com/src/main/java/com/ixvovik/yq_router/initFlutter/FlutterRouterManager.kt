/*
 * Keeps one process-wide router that creates Flutter engines from a shared FlutterEngineGroup,
 * caches each under an id, and opens Flutter screens on the most recent one. initEngineGroup must
 * run before initFlutterEngine, which otherwise throws. initFlutterEngine stores the new engine
 * and its id, and openFlutterActivity and buildFlutterFragment later attach to that cached id.
 * Both pass the route url and a SerializableMap of params under URL_KEY and PARAMS_KEY.
 * Separately, it holds the current Activity and a native-page handler that callers set and read
 * back.
 */
package com.ixvovik.yq_router.initFlutter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * @Description: flutter管理类
 */
@SuppressLint("StaticFieldLeak")
class FlutterRouterManager private constructor() {

    companion object {
        const val URL_KEY = "url" //url
        const val PARAMS_KEY = "params" //路由param

        private var instance: FlutterRouterManager? = null

        fun getInstance(): FlutterRouterManager {
            // The unlocked check skips the lock once the instance exists; the second check inside
            // the lock stops two racing threads from each creating one.
            if (instance == null) {
                synchronized(FlutterRouterManager::class) {
                    if (instance == null) {
                        instance = FlutterRouterManager()
                    }
                }
            }
            return instance!!
        }

    }

    //跳转原生页面 native的cls
    private val nativePageMap = hashMapOf<String, IOpenNativePage>()

    //跳转原生页面
    private var nativePage: IOpenNativePage? = null

    //引擎组缓存
    private var engineGroup: FlutterEngineGroup? = null

    //当前引擎
    private var currentEngine: FlutterEngine? = null

    //当前FlutterActivity
    private var currentActivity: Activity? = null

    //缓存flutter引擎ID
    private var flutterEngineId: String? = null

    //初始化FlutterEngineGroup
    fun initEngineGroup(app: Application) {
        // Repeat calls keep the first group, so the Application passed later is ignored.
        if (engineGroup == null) {
            engineGroup = FlutterEngineGroup(app)
        }
    }

    //创建flutterEngine 定义main入口
    fun initFlutterEngine(
        context: Context,
        lifecycleListenerType: FlutterEngineLifecycleListener?,
        cacheEngineId: String? = "engine_" + System.currentTimeMillis()
    ) {
        // Engines can only be created from the group, so calling this before initEngineGroup fails
        // here.
        if (engineGroup == null) {
            throw Exception("未初始化FlutterEngineGroup")
        }
        // The default id is computed per call, e.g. "engine_" followed by the current millis, so
        // each call without an id makes a distinct cache key; this id replaces the previous one
        // for later screens.
        flutterEngineId = cacheEngineId
        // The listener sees the id before the engine exists and gets the engine afterwards in
        // onEngineCreated.
        lifecycleListenerType?.beforeCreateEngine(cacheEngineId)
        //定义main入口
        val dartEntrypoint =
            DartExecutor.DartEntrypoint(
                FlutterInjector.instance()
                    .flutterLoader().findAppBundlePath(),
                "main"
            )
        //创建引擎 初始化引擎
        currentEngine = getFlutterEngineGroup()?.createAndRunEngine(context, dartEntrypoint)
        //缓存引擎
        FlutterEngineCache.getInstance().put(cacheEngineId ?: "", currentEngine)
        lifecycleListenerType?.onEngineCreated(currentEngine, cacheEngineId)
    }

    /**
     * 开启缓存引擎Activity
     */
    fun openFlutterActivity(
        context: Context,
        path: String,
        params: Map<String, Any>?,
        isTranBg: Boolean = false,
        requestCode: Int = 0,
        activityClass: Class<out FlutterActivity> = CommonFlutterActivity::class.java
    ) {
        // The intent only names the cached engine id, so the activity uses whichever engine
        // initFlutterEngine registered last, or the key "" if none was created.
        val intent: Intent = FlutterActivity
            .CachedEngineIntentBuilder(activityClass, flutterEngineId ?: "")
            .backgroundMode(if (isTranBg) FlutterActivityLaunchConfigs.BackgroundMode.transparent else FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .build(context)
        intent.putExtra(URL_KEY, path)
        val serializableMap = FlutterUtil.SerializableMap()
        serializableMap.map = params
        intent.putExtra(PARAMS_KEY, serializableMap)
        // An Activity context can receive a result for requestCode; other contexts need
        // FLAG_ACTIVITY_NEW_TASK because Android requires a new task when starting from outside an
        // Activity.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 缓存FlutterFragment
     */
    fun buildFlutterFragment(
        url: String,
        params: Map<String, Any>?,
        destroyEngineWithFragment: Boolean = false,
        fragmentClazz: Class<out CommonFlutterFragment> = CommonFlutterFragment::class.java
    ): FlutterFragment {
        //缓存引擎
        val flutterFragment =
            FlutterFragment.CachedEngineFragmentBuilder(
                fragmentClazz,
                flutterEngineId ?: ""
            )
                .renderMode(RenderMode.texture)
                .destroyEngineWithFragment(destroyEngineWithFragment)//完全由flutter 引擎管理 ，某个fragment销毁不要销毁引擎
                .build<FlutterFragment>()
        val serializableMap = FlutterUtil.SerializableMap()
        serializableMap.map = params
        // The values go into the builder's argument bundle; the safe call drops them silently if
        // that bundle is null.
        flutterFragment.arguments?.putString(URL_KEY, url)
        flutterFragment.arguments?.putSerializable(PARAMS_KEY, serializableMap)
        return flutterFragment
    }


    /**
     * 清除flutter引擎的缓存 以及 清除缓存的路由
     */
    fun clearFlutterEngineCache() {
        // Any failure during clearing is swallowed, so the caller gets no signal.
        try {
            FlutterEngineCache.getInstance().clear()
            nativePageMap.clear()
        } catch (e: Exception) {

        }
    }

    /**
     * 清除缓存的flutter引擎和缓存的路由
     */
    fun removeFlutterEngineCache(id: String) {
        try {
            FlutterEngineCache.getInstance().remove(id)
            // Route entries are keyed by the same id as the engine they belong to.
            nativePageMap.remove(id)
        } catch (e: Exception) {

        }
    }

    //保存当前FlutterActivity
    fun setCurrentActivity(flutterActivity: Activity?) {
        this.currentActivity = flutterActivity
    }

    //获得当前FlutterActivity
    fun getCurrentFlutterActivity(): Activity? {
        return currentActivity
    }

    //获得当前FlutterEngine
    fun getCurrentEngine(): FlutterEngine? {
        return currentEngine
    }

    //获取FlutterEngineGroup
    fun getFlutterEngineGroup(): FlutterEngineGroup? {
        return engineGroup
    }

    fun getFlutterNativePage(): IOpenNativePage? {
        // Although the return type is nullable, this never returns null; it throws until
        // initOpenNativePageListener has been given a handler.
        return nativePage ?: throw Exception("未初始化IOpenNativePage")
    }

    //获取缓存flutter引擎ID
    fun getFlutterEngineId(): String? {
        return flutterEngineId
    }

    //清空FlutterEngineGroup
    fun destoryFlutterEngineGroup() {
        // Only the group reference is dropped; cached engines stay, and initFlutterEngine throws
        // until initEngineGroup runs again.
        engineGroup = null
    }

    /**
     * 初始化原生跳转监听
     */
    fun initOpenNativePageListener(openNative: IOpenNativePage?) {
        nativePage = openNative
    }
}
