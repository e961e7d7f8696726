/*
 * Gives every AppBridgeInterface method an empty body so a subclass overrides only the callbacks
 * it needs; being abstract, it is extended rather than instantiated.
 */
package com.galvevio.common.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public abstract class AppBridgeAdapter implements AppBridgeInterface  {

    /**
     * Each default does nothing, so calls to callbacks a subclass leaves alone are silently
     * dropped.
     */
    @Override
    public void sendEventWithFlag(String controllerId, ReadableMap param, Boolean shouldForward, String reactTag) {

    }

    @Override
    public void sendEventWithCallback(String controllerId, ReadableMap param, String reactTag, Callback callback) {

    }

    @Override
    public void sendEvent(String controllerId, ReadableMap params, String reactTag) {

    }

    @Override
    public void onFinish(Boolean backToReactMainView, String reactTag) {

    }

    @Override
    public void notifyResult(int errorCode, Boolean success, String reactTag) {

    }

    @Override
    public void onEvent(String eventName) {

    }

}
