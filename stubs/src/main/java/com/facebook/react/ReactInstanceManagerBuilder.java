// Stand-in for React Native (not served by any registry here): only the members this app calls.
// The app's shrunk build calls a(String) for setBundleAssetName, b(String) for setJSBundleFile,
// c(String) for setJSMainModulePath and a(boolean) for setUseDeveloperSupport; both names are kept.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    private final List<ReactPackage> mPackages = new ArrayList<>();
    private String mJSBundleAssetName;
    private String mJSBundleFile;
    private String mJSMainModulePath;
    private Application mApplication;
    private boolean mUseDeveloperSupport;
    private LifecycleState mInitialLifecycleState;
    private NativeModuleCallExceptionHandler mNativeModuleCallExceptionHandler;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleAssetName = bundleAssetName;
        mJSBundleFile = null;
        return this;
    }

    public ReactInstanceManagerBuilder a(String bundleAssetName) {
        return setBundleAssetName(bundleAssetName);
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        mJSBundleFile = jsBundleFile;
        return this;
    }

    public ReactInstanceManagerBuilder b(String jsBundleFile) {
        return setJSBundleFile(jsBundleFile);
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    public ReactInstanceManagerBuilder c(String jsMainModulePath) {
        return setJSMainModulePath(jsMainModulePath);
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        mPackages.addAll(reactPackages);
        return this;
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        mUseDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder a(boolean useDeveloperSupport) {
        return setUseDeveloperSupport(useDeveloperSupport);
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManagerBuilder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
        mNativeModuleCallExceptionHandler = handler;
        return this;
    }

    public ReactInstanceManager build() {
        if (mApplication == null) {
            throw new AssertionError("Application property has not been set with this builder");
        }
        if (!mUseDeveloperSupport && mJSBundleAssetName == null && mJSBundleFile == null) {
            throw new AssertionError("JS Bundle File or Asset URL has to be provided when dev support is disabled");
        }
        if (mJSMainModulePath == null && mJSBundleAssetName == null && mJSBundleFile == null) {
            throw new AssertionError("Either MainModulePath or JS Bundle File needs to be provided");
        }
        // A builder with no initial lifecycle state falls back to BEFORE_CREATE here. React
        // Native's builder rejects a missing initial lifecycle state with an assertion.
        return new ReactInstanceManager(mApplication, mPackages, mJSBundleFile, mJSBundleAssetName,
                mJSMainModulePath, mUseDeveloperSupport,
                mInitialLifecycleState == null ? LifecycleState.BEFORE_CREATE : mInitialLifecycleState,
                mNativeModuleCallExceptionHandler);
    }
}
