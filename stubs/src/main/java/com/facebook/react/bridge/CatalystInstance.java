// Stand-in for React Native (not served by any registry here): only the members this app calls.
package com.facebook.react.bridge;

import java.util.Collection;

public interface CatalystInstance {
    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);

    Collection<NativeModule> getNativeModules();

    String getSourceURL();

    void destroy();

    boolean isDestroyed();
}
