// Stand-in for the Flutter embedding (not served by any registry): only the members this app calls.
// No Dart VM runs here: channels pass Java objects in-process. The byte-level send/setMessageHandler
// pair is kept as in Flutter; the object-level methods below carry MethodChannel/EventChannel traffic.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    // ---- in-process channel traffic (stand-in only) ----

    /** Native side of a method channel (set by MethodChannel.setMethodCallHandler). */
    void setNativeMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native side of an event channel (set by EventChannel.setStreamHandler). */
    void setNativeStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** The "Dart" side of a method channel, for a driver that plays the Flutter app. */
    void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native -> Dart: MethodChannel.invokeMethod. */
    void invokeDart(String channel, MethodCall call, MethodChannel.Result result);

    /** Dart -> native: what a Flutter page does when it calls a platform method. */
    void invokeNative(String channel, MethodCall call, MethodChannel.Result result);

    /** Dart starts listening on an event channel. */
    void listen(String channel, Object arguments, EventChannel.EventSink sink);

    /** Dart stops listening on an event channel. */
    void cancel(String channel, Object arguments);
}
