// Stand-in for React Native (not served by any registry here): only the members this app calls.
// No JavaScript engine runs here. Scripts handed to the instance are recorded, not run; calls to JS
// modules are logged and passed to an optional JSCallListener; invokeNativeMethod plays the JS side
// calling a native module's @ReactMethod.
package com.facebook.react.bridge;

import android.content.res.AssetManager;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstanceImpl implements CatalystInstance {
    private static final String TAG = "ReactNative";

    /** Receives every call the native side makes into a JS module. */
    public interface JSCallListener {
        void onJSCall(String module, String method, Object[] args);
    }

    private static JSCallListener sJSCallListener;

    public static void setJSCallListener(JSCallListener listener) {
        sJSCallListener = listener;
    }

    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private final List<String> mLoadedScripts = new ArrayList<>();
    private final NativeModuleCallExceptionHandler mExceptionHandler;
    private String mSourceURL;
    private volatile boolean mDestroyed;

    public CatalystInstanceImpl(Collection<NativeModule> modules, NativeModuleCallExceptionHandler exceptionHandler) {
        for (NativeModule module : modules) {
            NativeModule existing = mNativeModules.get(module.getName());
            if (existing != null && !module.canOverrideExistingModule()) {
                throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                        + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                        + module.getName() + ". If this was your intention, set canOverrideExistingModule=true");
            }
            mNativeModules.put(module.getName(), module);
        }
        mExceptionHandler = exceptionHandler;
    }

    private volatile boolean mInitialized;

    public CatalystInstanceImpl(Collection<NativeModule> modules) {
        this(modules, null);
    }

    /**
     * A second call returns quietly in this stub, where React Native asserts that the instance has
     * not been initialized already.
     */
    public void initialize() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        for (NativeModule module : mNativeModules.values()) {
            module.initialize();
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /** The first bundle: a file path or an assets:// URL. */
    public void runJSBundle(String sourceURL) {
        mSourceURL = sourceURL;
        mLoadedScripts.add(sourceURL);
    }

    @SuppressWarnings("unused")
    private void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mSourceURL = sourceURL;
        mLoadedScripts.add(fileName);
        Log.d(TAG, "script recorded (no JS engine): " + fileName);
    }

    @SuppressWarnings("unused")
    private void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        mSourceURL = assetURL;
        mLoadedScripts.add(assetURL);
        Log.d(TAG, "script recorded (no JS engine): " + assetURL);
    }

    public List<String> getLoadedScripts() {
        return Collections.unmodifiableList(mLoadedScripts);
    }

    @Override
    public String getSourceURL() {
        return mSourceURL;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                switch (method.getName()) {
                                    case "hashCode":
                                        return System.identityHashCode(proxy);
                                    case "equals":
                                        return proxy == args[0];
                                    default:
                                        return jsInterface.getSimpleName() + "@JS";
                                }
                            }
                            callFunction(jsInterface.getSimpleName(), method.getName(), args == null ? new Object[0] : args);
                            return null;
                        }
                    });
            mJSModules.put(jsInterface, module);
        }
        return (T) module;
    }

    public void callFunction(String module, String method, Object[] args) {
        if (mDestroyed) {
            Log.w(TAG, "Calling JS function after bridge has been destroyed: " + module + "." + method);
            return;
        }
        Log.d(TAG, "JS call " + module + "." + method + java.util.Arrays.toString(args));
        JSCallListener listener = sJSCallListener;
        if (listener != null) {
            listener.onJSCall(module, method, args);
        }
    }

    /** Plays the JS side: calls the @ReactMethod named methodName of the module named moduleName. */
    public Object invokeNativeMethod(String moduleName, String methodName, Object... args) {
        NativeModule module = mNativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(ReactMethod.class)
                    && m.getParameterTypes().length == (args == null ? 0 : args.length)) {
                try {
                    return m.invoke(module, args);
                } catch (Exception e) {
                    Exception cause = e instanceof java.lang.reflect.InvocationTargetException
                            && e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    if (mExceptionHandler != null) {
                        mExceptionHandler.handleException(cause);
                        return null;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + methodName + " on " + moduleName);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        // This stub returns the first registered module that is an instance of the given class, in
        // registration order, so a superclass or interface matches too. React Native resolves the
        // class through the name in its @ReactModule annotation instead.
        for (NativeModule module : mNativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return (T) module;
            }
        }
        return null;
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(mNativeModules.values());
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        // This stub calls onCatalystInstanceDestroy on every module at once on the calling thread.
        // React Native marks the bridge destroyed and runs this module teardown later on its
        // native-modules queue thread.
        for (NativeModule module : mNativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }
}
