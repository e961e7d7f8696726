package com.ixvovik.yq_router.initFlutter;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * FlutterEngine 生命周期回调（FlutterRouterManager.initFlutterEngine）。
 */
public interface FlutterEngineLifecycleListener {

    /**
     * 引擎创建前
     *
     * @param engineId 将要缓存的引擎ID
     */
    void beforeCreateEngine(String engineId);

    /**
     * 引擎创建并缓存后
     *
     * @param engine   新建的引擎
     * @param engineId 缓存的引擎ID
     */
    void onEngineCreated(FlutterEngine engine, String engineId);
}
