// Stand-in for the Flutter embedding (not served by any registry): only the members this app calls.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class FlutterInjector {
    private static FlutterInjector instance;

    public static synchronized FlutterInjector instance() {
        if (instance == null) {
            instance = new FlutterInjector(new FlutterLoader());
        }
        return instance;
    }

    /**
     * Here an instance can be replaced even after instance() has handed one out, whereas Flutter's
     * setInstance throws IllegalStateException once the instance has been read.
     */
    public static synchronized void setInstance(FlutterInjector injector) {
        instance = injector;
    }

    public static synchronized void reset() {
        instance = null;
    }

    private final FlutterLoader flutterLoader;

    private FlutterInjector(FlutterLoader flutterLoader) {
        this.flutterLoader = flutterLoader;
    }

    public FlutterLoader flutterLoader() {
        return flutterLoader;
    }
}
