/*
 * Declares the callbacks a React Native bridge module makes into the app: events addressed by
 * controllerId with ReadableMap parameters, finish and result notices, and plain named events,
 * most of them carrying a reactTag string.
 */
package com.galvevio.common.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface AppBridgeInterface {

    void sendEventWithFlag(String controllerId, ReadableMap param, Boolean shouldForward, String reactTag);
    void sendEventWithCallback(String controllerId, ReadableMap param, String reactTag, Callback callback);
    void sendEvent(String controllerId, ReadableMap params, String reactTag);
    void onFinish(Boolean backToReactMainView, String reactTag);
    void notifyResult(int errorCode, Boolean success, String reactTag);
    void onEvent(String eventName);

}
