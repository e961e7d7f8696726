// Stand-in for the Flutter embedding (not served by any registry): only the members this app calls.
// No Dart VM: the executor records the entrypoint and carries channel traffic in-process as Java
// objects (see BinaryMessenger).
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointLibrary;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this(pathToBundle, null, dartEntrypointFunctionName);
        }

        public DartEntrypoint(String pathToBundle, String dartEntrypointLibrary, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointLibrary = dartEntrypointLibrary;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + pathToBundle + ", function: " + dartEntrypointFunctionName + " )";
        }
    }

    private final AssetManager assetManager;
    private boolean isApplicationRunning = false;
    private DartEntrypoint entrypoint;

    private final Map<String, BinaryMessageHandler> binaryHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> nativeMethodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> nativeStreamHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartMethodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.EventSink> activeSinks = new ConcurrentHashMap<>();

    public DartExecutor(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (isApplicationRunning) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        Log.v(TAG, "Executing Dart entrypoint: " + dartEntrypoint);
        entrypoint = dartEntrypoint;
        isApplicationRunning = true;
    }

    public boolean isExecutingDart() {
        return isApplicationRunning;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    // ---- byte-level messages: nothing on the Dart side answers ----

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            binaryHandlers.remove(channel);
        } else {
            binaryHandlers.put(channel, handler);
        }
    }

    // ---- in-process method and event channels ----

    @Override
    public void setNativeMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeMethodHandlers.remove(channel);
        } else {
            nativeMethodHandlers.put(channel, handler);
        }
    }

    @Override
    public void setNativeStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            nativeStreamHandlers.remove(channel);
        } else {
            nativeStreamHandlers.put(channel, handler);
        }
    }

    @Override
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartMethodHandlers.remove(channel);
        } else {
            dartMethodHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = dartMethodHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result != null ? result : NO_REPLY);
        } else if (result != null) {
            // As in Flutter: an empty reply from Dart means the method is not implemented there.
            result.notImplemented();
        }
    }

    @Override
    public void invokeNative(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.Result reply = result != null ? result : NO_REPLY;
        MethodChannel.MethodCallHandler handler = nativeMethodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            reply.error("error", e.getMessage(), stackTrace(e));
        }
    }

    @Override
    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = nativeStreamHandlers.get(channel);
        if (handler == null) {
            sink.error("error", "No active stream to listen on " + channel, null);
            return;
        }
        if (activeSinks.remove(channel) != null) {
            try {
                handler.onCancel(null);
            } catch (RuntimeException e) {
                Log.e("EventChannel#" + channel, "Failed to close existing event stream", e);
            }
        }
        try {
            activeSinks.put(channel, sink);
            handler.onListen(arguments, sink);
        } catch (RuntimeException e) {
            activeSinks.remove(channel);
            Log.e("EventChannel#" + channel, "Failed to open event stream", e);
            sink.error("error", e.getMessage(), null);
        }
    }

    @Override
    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = nativeStreamHandlers.get(channel);
        if (activeSinks.remove(channel) != null && handler != null) {
            try {
                handler.onCancel(arguments);
            } catch (RuntimeException e) {
                Log.e("EventChannel#" + channel, "Failed to close event stream", e);
            }
        }
    }

    private static String stackTrace(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
