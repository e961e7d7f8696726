package com.ixvovik.yq_router.initFlutter;

import android.os.Bundle;

import com.ixvovik.yq_router.YqRouterPlugin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * 承载 Flutter 页面的 Fragment（FlutterRouterManager.buildFlutterFragment 使用缓存的引擎创建）。
 * <p>
 * The page comes in the arguments as FlutterRouterManager.URL_KEY with its params under
 * PARAMS_KEY; once the engine is attached it is told to open that page ("openFlutterPage" on the
 * router channel).
 */
public class CommonFlutterFragment extends FlutterFragment {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String url = arguments.getString(FlutterRouterManager.URL_KEY);
        if (url == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        Serializable extra = arguments.getSerializable(FlutterRouterManager.PARAMS_KEY);
        if (extra instanceof FlutterUtil.SerializableMap) {
            Map<String, Object> map = ((FlutterUtil.SerializableMap) extra).getMap();
            if (map != null) {
                params.putAll(map);
            }
        }
        Map<String, Object> call = new HashMap<String, Object>();
        call.put(YqRouterPlugin.ROUTER_NAME_KEY, url);
        call.put(YqRouterPlugin.PARAMS_KEY, params);
        CommonLogUtil.log_e("CommonFlutterFragment-----openFlutterPage-----" + url);
        new MethodChannel(flutterEngine.getDartExecutor(), YqRouterPlugin.CHANNEL_NAME)
                .invokeMethod(YqRouterPlugin.METHOD_OPEN_FLUTTER_PAGE, call);
    }
}
