/*
 * React Native package that registers exactly one native module, AppBridgeModule, linked to the
 * AppBridgeInterface given at construction, and provides no custom view managers.
 */
package com.galvevio.student.main.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galvevio.common.rn.AppBridgeInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SszReactPackage implements ReactPackage {

    private AppBridgeInterface bridge;

    public SszReactPackage(AppBridgeInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every call builds a new module, and each one shares the same bridge object passed to
        // this package.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AppBridgeModule(reactContext, bridge));

        return modules;
    }
}
