package com.ixvovik.yq_router.initFlutter;

import android.content.Intent;
import android.os.Bundle;

import com.ixvovik.yq_router.YqRouterPlugin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * 承载 Flutter 页面的 Activity（使用 FlutterRouterManager 缓存的引擎）。
 * <p>
 * The page to show comes in the intent as FlutterRouterManager.URL_KEY with its params under
 * PARAMS_KEY; once the engine is attached it is told to open that page ("openFlutterPage" on the
 * router channel). Resume and pause are reported as "leftCycleObserver", and the activity is kept
 * as FlutterRouterManager's current Flutter activity while it lives.
 */
public class CommonFlutterActivity extends FlutterActivity {

    private MethodChannel routerChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterRouterManager.Companion.getInstance().setCurrentActivity(this);
        openFlutterPage(getIntent());
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        routerChannel = new MethodChannel(flutterEngine.getDartExecutor(), YqRouterPlugin.CHANNEL_NAME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFlutterPage(intent);
    }

    /**
     * 通知 Flutter 打开页面
     */
    private void openFlutterPage(Intent intent) {
        if (routerChannel == null || intent == null) {
            return;
        }
        String url = intent.getStringExtra(FlutterRouterManager.URL_KEY);
        if (url == null) {
            return;
        }
        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put(YqRouterPlugin.ROUTER_NAME_KEY, url);
        arguments.put(YqRouterPlugin.PARAMS_KEY, readParams(intent));
        CommonLogUtil.log_e("CommonFlutterActivity-----openFlutterPage-----" + url);
        routerChannel.invokeMethod(YqRouterPlugin.METHOD_OPEN_FLUTTER_PAGE, arguments);
    }

    private static Map<String, Object> readParams(Intent intent) {
        Map<String, Object> params = new HashMap<String, Object>();
        Serializable extra = intent.getSerializableExtra(FlutterRouterManager.PARAMS_KEY);
        if (extra instanceof FlutterUtil.SerializableMap) {
            Map<String, Object> map = ((FlutterUtil.SerializableMap) extra).getMap();
            if (map != null) {
                params.putAll(map);
            }
        }
        return params;
    }

    private void notifyLifecycle(String state) {
        if (routerChannel == null) {
            return;
        }
        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put(YqRouterPlugin.STATE_KEY, state);
        routerChannel.invokeMethod(YqRouterPlugin.METHOD_LEFT_CYCLE_OBSERVER, arguments);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlutterRouterManager.Companion.getInstance().setCurrentActivity(this);
        notifyLifecycle("resume");
    }

    @Override
    protected void onPause() {
        notifyLifecycle("pause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (FlutterRouterManager.Companion.getInstance().getCurrentFlutterActivity() == this) {
            FlutterRouterManager.Companion.getInstance().setCurrentActivity(null);
        }
        super.onDestroy();
    }
}
