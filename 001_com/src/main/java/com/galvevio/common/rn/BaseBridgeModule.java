/*
 * Base for React Native native modules that reach the app through an AppBridgeInterface, which
 * subclasses obtain with getAppBridgeInterface.
 */
package com.galvevio.common.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class BaseBridgeModule extends ReactContextBaseJavaModule {

    private AppBridgeInterface mAppBridgeInterface;

    /**
     * This constructor leaves the bridge unset, so getAppBridgeInterface returns null for modules
     * built with it.
     */
    public BaseBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public BaseBridgeModule(ReactApplicationContext reactContext, AppBridgeInterface appBridgeInterface) {
        super(reactContext);
        this.mAppBridgeInterface = appBridgeInterface;
    }

    public AppBridgeInterface getAppBridgeInterface() {
        return mAppBridgeInterface;
    }
}
