// Stand-in for React Native (not served by any registry here): only the members this app calls.
// No JavaScript engine: creating the context builds the native modules of every package into a
// CatalystInstanceImpl, records the bundle to load and tells the listeners on the UI thread. The
// app's shrunk build calls a(listener) for addReactInstanceEventListener, c() for
// createReactContextInBackground, d() for onHostResume, e() for hasStartedCreatingInitialContext,
// i() for destroy and j() for getCurrentReactContext; both names are kept.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike React Native, which builds the context on a new background thread, this stub builds the
 * native modules and the catalyst instance on whatever thread calls
 * createReactContextInBackground. Only setupReactContext is posted to the UI thread, so
 * getCurrentReactContext is already set when that call returns.
 */
public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final String mJSBundleAssetName;
    private final String mJSMainModulePath;
    private final boolean mUseDeveloperSupport;
    private final NativeModuleCallExceptionHandler mNativeModuleCallExceptionHandler;
    private final List<ReactRootView> mAttachedRootViews = Collections.synchronizedList(new ArrayList<ReactRootView>());
    private final CopyOnWriteArrayList<ReactInstanceEventListener> mReactInstanceEventListeners = new CopyOnWriteArrayList<>();
    private volatile ReactContext mCurrentReactContext;
    private volatile boolean mHasStartedCreatingInitialContext = false;
    private LifecycleState mLifecycleState;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
                         String jsBundleAssetName, String jsMainModulePath, boolean useDeveloperSupport,
                         LifecycleState initialLifecycleState, NativeModuleCallExceptionHandler handler) {
        mApplication = application;
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
        mJSBundleAssetName = jsBundleAssetName;
        mJSMainModulePath = jsMainModulePath;
        mUseDeveloperSupport = useDeveloperSupport;
        mLifecycleState = initialLifecycleState;
        mNativeModuleCallExceptionHandler = handler;
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(mPackages);
    }

    public String getJSMainModulePath() {
        return mJSMainModulePath;
    }

    public boolean getDevSupportEnabled() {
        return mUseDeveloperSupport;
    }

    public void createReactContextInBackground() {
        if (mHasStartedCreatingInitialContext) {
            throw new AssertionError("createReactContextInBackground should only be called when creating the react "
                    + "application for the first time. When reloading JS, e.g. from a new file, explicitly"
                    + "use recreateReactContextInBackground");
        }
        mHasStartedCreatingInitialContext = true;
        final ReactApplicationContext reactContext = createReactContext();
        mCurrentReactContext = reactContext;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupReactContext(reactContext);
            }
        });
    }

    public void c() {
        createReactContextInBackground();
    }

    private ReactApplicationContext createReactContext() {
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
            reactPackage.createViewManagers(reactContext);
        }
        CatalystInstanceImpl catalystInstance = new CatalystInstanceImpl(modules, mNativeModuleCallExceptionHandler);
        reactContext.initializeWithInstance(catalystInstance);
        catalystInstance.runJSBundle(mJSBundleFile != null ? mJSBundleFile : "assets://" + mJSBundleAssetName);
        return reactContext;
    }

    private void setupReactContext(ReactApplicationContext reactContext) {
        ((CatalystInstanceImpl) reactContext.getCatalystInstance()).initialize();
        if (mLifecycleState == LifecycleState.RESUMED && mCurrentActivity != null) {
            reactContext.onHostResume(mCurrentActivity);
        }
        synchronized (mAttachedRootViews) {
            for (ReactRootView rootView : mAttachedRootViews) {
                runApplication(rootView, reactContext);
            }
        }
        for (ReactInstanceEventListener listener : mReactInstanceEventListeners) {
            listener.onReactContextInitialized(reactContext);
        }
    }

    private void runApplication(ReactRootView rootView, ReactContext reactContext) {
        JavaOnlyMap appParams = new JavaOnlyMap();
        appParams.putDouble("rootTag", rootView.getId());
        if (rootView.getAppProperties() != null) {
            appParams.putMap("initialProps", com.facebook.react.bridge.Arguments.fromBundle(rootView.getAppProperties()));
        }
        ((CatalystInstanceImpl) reactContext.getCatalystInstance())
                .callFunction("AppRegistry", "runApplication", new Object[]{rootView.getJSModuleName(), appParams});
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    public boolean e() {
        return hasStartedCreatingInitialContext();
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.add(listener);
    }

    public void a(ReactInstanceEventListener listener) {
        addReactInstanceEventListener(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.remove(listener);
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public ReactContext j() {
        return getCurrentReactContext();
    }

    public void attachRootView(ReactRootView rootView) {
        mAttachedRootViews.add(rootView);
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null && reactContext.getCatalystInstance() != null
                && ((CatalystInstanceImpl) reactContext.getCatalystInstance()).isInitialized()) {
            runApplication(rootView, reactContext);
        }
    }

    public void detachRootView(ReactRootView rootView) {
        if (mAttachedRootViews.remove(rootView)) {
            ReactContext reactContext = mCurrentReactContext;
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                ((CatalystInstanceImpl) reactContext.getCatalystInstance())
                        .callFunction("AppRegistry", "unmountApplicationComponentAtRootTag", new Object[]{rootView.getId()});
            }
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        onHostResume(activity);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null && activity != null) {
            reactContext.onHostResume(activity);
        }
    }

    /** Host resumed, without naming an activity. */
    public void d() {
        onHostResume(mCurrentActivity);
    }

    /**
     * This stub calls onHostPause on the context from any lifecycle state. React Native skips that
     * call when the state is already BEFORE_RESUME.
     */
    public void onHostPause() {
        mDefaultBackButtonImpl = null;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.onHostPause();
        }
    }

    /**
     * This stub goes straight to onHostDestroy on the context. React Native first pauses a context
     * that is still resumed and only then destroys it.
     */
    public void onHostDestroy() {
        mCurrentActivity = null;
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
    }

    /**
     * This stub always hands the press to the default handler. When a context exists, React Native
     * instead sends the hardware back press to JS, and the default handler runs only if JS passes
     * it back.
     */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = mDefaultBackButtonImpl;
        if (handler != null) {
            handler.invokeDefaultOnBackPressed();
        }
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public void destroy() {
        onHostDestroy();
        mAttachedRootViews.clear();
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.destroy();
            mCurrentReactContext = null;
        }
        mHasStartedCreatingInitialContext = false;
        mReactInstanceEventListeners.clear();
    }

    public void i() {
        destroy();
    }
}
