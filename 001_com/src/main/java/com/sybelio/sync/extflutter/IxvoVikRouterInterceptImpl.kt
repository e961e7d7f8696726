/*
 * Routes navigation requests from YQRouter into Flutter. Method routes go to registered
 * method-call handlers, fragment routes build a Flutter fragment, and every other route type opens
 * a Flutter activity. init stores the bridge map and activity class and sets up the engine group,
 * so it should run before any route is handled. Each fragment or activity path gets an engine id,
 * cached in engineIds. When that engine is created, one handler per bridge entry is added to
 * moduleMap under the bridge name followed by the engine id. invokeFlutterMethod and method routes
 * match handlers by key prefix, so one module name reaches that bridge's handler in every engine.
 */
package com.sybelio.sync.extflutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sybelio.library.router.IRouterInterceptInterface
import com.sybelio.library.router.Postcard
import com.sybelio.library.router.RouteType
import com.sybelio.library.router.YQRouter
import com.sybelio.utils.ContextProvider
import com.ixvovik.yq_router.initFlutter.CommonFlutterFragment
import com.ixvovik.yq_router.initFlutter.FlutterEngineLifecycleListener
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager
import com.ixvovik.yq_router.initFlutter.IOpenNativePage
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

object IxvoVikRouterInterceptImpl : IRouterInterceptInterface {

    /**
     * Keys are the bridge name joined to the engine id, e.g. "user" + "activity_engine_id_123"
     * gives "useractivity_engine_id_123". Entries are added only in onEngineCreated.
     */
    private var moduleMap: MutableMap<String, IxvoVikMethodCallHandler> = mutableMapOf()
    private var birdgeMap: Map<String, Class<out IxvoVikBridgeInterface>>? = null
    private var activityClass: Class<out IxvoVikBoostActivity> = IxvoVikBoostActivity::class.java
    private var fragmentClass: Class<out CommonFlutterFragment>? = IxvoVikBoostFragment::class.java
    /**
     * Maps a route path to the engine id first generated for it, so opening the same path again
     * reuses that id instead of making a new timestamp id.
     */
    private val engineIds: MutableMap<String, String> = mutableMapOf()
    var currentActivity: Activity? = null

    fun init(bridgeMap: Map<String, Class<out IxvoVikBridgeInterface>>,
             activityClazz: Class<out IxvoVikBoostActivity>? = IxvoVikBoostActivity::class.java) {
        this.activityClass = activityClazz ?: IxvoVikBoostActivity::class.java
        this.birdgeMap = bridgeMap
        val flutterRouterManager = FlutterRouterManager.getInstance()
        flutterRouterManager.initEngineGroup(ContextProvider.getApplicationContext() as Application)
    }

    fun initFragment(fragmentClazz: Class<out CommonFlutterFragment>? = IxvoVikBoostFragment::class.java) {
        this.fragmentClass = fragmentClazz
    }

    fun invokeFlutterMethod(moduleName: String, method: String, params: Any?) {
        // The prefix match also hits keys of any bridge whose name starts with moduleName, e.g.
        // "user" matches a bridge named "userInfo".
        moduleMap.filter { it.key.startsWith(moduleName) }
            .forEach { it.value.invokeMethod(method, params) }
    }

    fun invokeFlutterMethod(moduleName: String, method: String, params: Any?,
                            callback: MethodChannel.Result? = null) {
        moduleMap.filter { it.key.startsWith(moduleName) }
            .forEach { it.value.invokeMethod(method, params, callback) }
    }

    override fun onPluginIntercept(context: Context?, intent: Intent?, postcard: Postcard?): Any? {
        var fragment: Fragment? = null

        postcard?.let {
            // Copies the bundle's non-null values into a plain map; keys with null values are
            // dropped.
            val map = mutableMapOf<String, Any>().apply {
                it.bundle?.let {
                    for (key in it.keySet()) {
                        it.get(key)?.let {
                            this[key] = it
                        }
                    }
                }
            }

            var targetName = postcard.targetName

            postcard.uri?.let {
                if (it.scheme != null) {
                    // A uri with the "flutter" scheme replaces postcard.targetName with the whole
                    // uri string.
                    if (it.scheme.equals("flutter")) {
                        targetName = it.toString()
                    }
                }
            }

            if (it.routeType == RouteType.METHOD) {

                // With exactly one handler, the whole target name is the method name. With no
                // handlers, a method route does nothing.
                if (moduleMap.size == 1) {
                    moduleMap.forEach {
                        if (map.isEmpty()) {
                            it.value.invokeMethod(targetName)
                        } else {
                            it.value.invokeMethod(targetName, map)
                        }
                    }
                } else if (moduleMap.size > 1) {
                    // with several modules the path is "module\method"
                    val list = targetName.split("\\")
                    // A target such as user\login splits into "user" and "login". Any other number
                    // of parts is ignored without error.
                    if (list.size == 2) {
                        if (map.isEmpty()) {
                            moduleMap.filter { entry -> entry.key.startsWith(list[0]) }
                                .forEach { it.value.invokeMethod(list[1]) }
                        } else {
                            moduleMap.filter { entry -> entry.key.startsWith(list[0]) }
                                .forEach { it.value.invokeMethod(list[1], map) }
                        }
                    }
                }

            } else if (it.routeType == RouteType.FRAGMENT) {

                fragment = createFragment(targetName, map)

            } else {

                openActivity(context, targetName, map)

            }
        }

        // Non-null only for fragment routes; method routes, activity routes and a null postcard
        // all return null.
        return fragment
    }

    private fun createFragment(path: String, map: Map<String, Any>): Fragment? {
        // getOrElse does not store the generated default; initFlutterEngine saves it into
        // engineIds.
        val engineId = engineIds.getOrElse(path) { "fragment_cache_id_${System.currentTimeMillis()}" }
        initFlutterEngine(path, engineId)

        // initFragment can set fragmentClass to null, in which case the two-argument builder is
        // used.
        fragmentClass?.let {
            return FlutterRouterManager.getInstance().buildFlutterFragment(path, map, false, it)
        }
        return FlutterRouterManager.getInstance().buildFlutterFragment(path, map)
    }

    private fun openActivity(context: Context?, path: String, map: Map<String, Any>) {
        val engineId = engineIds.getOrElse(path) { "activity_engine_id_${System.currentTimeMillis()}" }
        initFlutterEngine(path, engineId)

        val flutterRouterManager = FlutterRouterManager.getInstance()
        // The !! throws if the caller passes a null context.
        flutterRouterManager.openFlutterActivity(
            context!!, path, map, false,
            0, activityClass)
    }

    private fun initFlutterEngine(path: String, engineId: String) {
        // Stored before the engine starts, so later routes to the same path find this id.
        engineIds[path] = engineId

        val flutterRouterManager = FlutterRouterManager.getInstance()
        flutterRouterManager.initEngineGroup(ContextProvider.getApplicationContext() as Application)
        // The listener is registered again on every engine init. Native pages requested from
        // Flutter open through YQRouter from the current Flutter activity, so results for
        // requestCode come back to that activity.
        FlutterRouterManager.getInstance().initOpenNativePageListener(object : IOpenNativePage {
            override fun openNativePage(context: Context, url: String, params: Map<String, Any>, requestCode: Int) {
                YQRouter.getIntance().build(url).withMap(params)
                    .navigation(FlutterRouterManager.getInstance().getCurrentFlutterActivity(), requestCode)
            }
        })
        FlutterRouterManager.getInstance().initFlutterEngine(ContextProvider.getApplicationContext(),
                object : FlutterEngineLifecycleListener {
                    override fun onEngineCreated(flutterEngine: FlutterEngine?, engineId: String?) {
                        birdgeMap?.let {
                            // Each handler is bound to the dart executor of the manager's current
                            // engine, not the flutterEngine argument. The !! throws if there is no
                            // current engine.
                            it.forEach { (name, clazz) ->
                                moduleMap[name + engineId] = IxvoVikMethodCallHandler(
                                    FlutterRouterManager.getInstance().getCurrentEngine()!!.dartExecutor,
                                        name, clazz)
                            }
                        }
                    }

                    override fun beforeCreateEngine(engineId: String?) {

                    }
                }, engineId
        )
    }
}
