// Stand-in for the Flutter embedding (not served by any registry): only the members this app calls.
// Takes its engine from FlutterEngineCache by the id in the launch Intent, as Flutter does, and
// shows an empty FlutterView (no rendering).
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;
        private boolean destroyEngineWithActivity = false;
        private String backgroundMode = FlutterActivityLaunchConfigs.DEFAULT_BACKGROUND_MODE;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode.name();
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode);
        }
    }

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }

    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    private boolean isFlutterEngineFromHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFlutterEngine();
        flutterView = new FlutterView(this);
        flutterView.setId(View.generateViewId());
        flutterView.attachToFlutterEngine(flutterEngine);
        setContentView(flutterView);
        configureFlutterEngine(flutterEngine);
    }

    private void setupFlutterEngine() {
        String cachedEngineId = getCachedEngineId();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            isFlutterEngineFromHost = true;
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                        + cachedEngineId + "'");
            }
            return;
        }
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine != null) {
            isFlutterEngineFromHost = true;
            return;
        }
        flutterEngine = new FlutterEngine(this);
        // The entrypoint runs here in onCreate, and getInitialRoute() is never passed to the
        // engine; Flutter's activity waits until onStart to start Dart, and sends the initial
        // route to the engine before it does.
        flutterEngine.getDartExecutor().executeDartEntrypoint(new io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint(
                io.flutter.FlutterInjector.instance().flutterLoader().findAppBundlePath(), getDartEntrypointFunctionName()));
        isFlutterEngineFromHost = false;
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /**
     * This empty body registers no plugins, whereas Flutter's default registers the generated
     * plugins whenever the engine was not supplied by the host.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getCachedEngineId() {
        return getIntent() == null ? null : getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID);
    }

    public String getDartEntrypointFunctionName() {
        return FlutterActivityLaunchConfigs.DEFAULT_DART_ENTRYPOINT;
    }

    public String getInitialRoute() {
        if (getIntent() != null && getIntent().hasExtra(FlutterActivityLaunchConfigs.EXTRA_INITIAL_ROUTE)) {
            return getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_INITIAL_ROUTE);
        }
        return FlutterActivityLaunchConfigs.DEFAULT_INITIAL_ROUTE;
    }

    public boolean shouldDestroyEngineWithHost() {
        boolean explicit = getIntent() != null
                && getIntent().getBooleanExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
        // When there is no cached or host engine, this stub always returns true, while Flutter
        // reads EXTRA_DESTROY_ENGINE_WITH_ACTIVITY and defaults to true only when that extra is
        // absent.
        return (getCachedEngineId() != null || isFlutterEngineFromHost) ? explicit : true;
    }

    protected FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        if (getIntent() != null && getIntent().hasExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE)) {
            return FlutterActivityLaunchConfigs.BackgroundMode.valueOf(
                    getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE));
        }
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            if (flutterView != null) {
                flutterView.detachFromFlutterEngine();
            }
            if (shouldDestroyEngineWithHost()) {
                flutterEngine.destroy();
                if (getCachedEngineId() != null) {
                    FlutterEngineCache.getInstance().remove(getCachedEngineId());
                }
            }
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
