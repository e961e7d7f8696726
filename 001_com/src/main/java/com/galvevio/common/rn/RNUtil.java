/*
 * Static helpers that move data between JSON strings, Android Bundles and React Native
 * ReadableMap/WritableMap objects, and that reach into ReactRootView and CatalystInstanceImpl by
 * reflection. buildPageBundle ties the converters together: it copies a module bundle, then adds a
 * token, a profile parsed by jsonToBundle, a page id and page parameters merged by
 * readableMapToBundle. The class keeps no state, so its methods can be called in any order. JSON
 * and reflection failures are printed rather than thrown, so callers get no signal that a parse,
 * write or call did not happen.
 */
package com.galvevio.common.rn;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.galvevio.common.gson.CustomGson;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RNUtil {

    /**
     * Builds the launch bundle for one page: the page id and token are plain strings, the profile
     * JSON becomes a nested Bundle, and page_param holds pageBundle's entries with extra's entries
     * laid over them.
     */
    public static Bundle buildPageBundle(Bundle moduleBundle, Bundle pageBundle, ReadableMap extra, String pageId, String token, String profileInfo) {
        Bundle bundle = copyBundle(moduleBundle);
        // copyBundle returns a new Bundle even for null input, so this check always passes and all
        // four keys are written, while moduleBundle itself stays unchanged.
        if (bundle != null) {
            bundle.putString("access_token", token);
            bundle.putBundle("profile_info", jsonToBundle(profileInfo));
            bundle.putString("page_id", pageId);
            bundle.putBundle("page_param", readableMapToBundle(pageBundle, extra));
        }
        return bundle;
    }

    /**
     * 安全的复制bundle
     */
    public static Bundle copyBundle(Bundle bundle) {
        // Null yields an empty Bundle rather than null, so callers can add keys without a null
        // check; otherwise a new Bundle receives the mappings, and adding keys to it leaves the
        // source's key set alone.
        if (bundle == null) {
            return new Bundle();
        } else {
            return new Bundle(bundle);
        }
    }

    /**
     * 把Json解析成Bundle，值本身是Json对象时递归解析成子Bundle
     */
    public static Bundle jsonToBundle(String json) {
        // Stays null when json does not parse as an object; the recursion below uses that null to
        // tell nested objects from plain values.
        Bundle bundle = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            bundle = new Bundle();
            Iterator it = jsonObject.keys();
            while(it.hasNext()) {
                String key = (String) it.next();
                // Every value is read back as text, so numbers and booleans end up as strings; for
                // {"a":1,"b":{"c":"x"}}, a is stored as the string "1" and b as a child Bundle
                // holding c="x".
                String value = jsonObject.getString(key);
                Bundle b = jsonToBundle(value);
                if (b == null) {
                    bundle.putString(key, value);
                } else {
                    bundle.putBundle(key, b);
                }
            }
        } catch (JSONException e) {
            // Also reached for every leaf value, since each non-object value is first tried as
            // JSON, so a stack trace is printed per plain value.
            e.printStackTrace();
        }

        return bundle;
    }

    public static WritableMap  copyReadableMap(ReadableMap readableMap) {
        if (readableMap != null) {
            return Arguments.b(Arguments.a(readableMap));
        }
        return null;
    }

    /**
     * Same recursion as jsonToBundle: unparseable input returns null, each value is read as a
     * string, values that parse as JSON objects are stored as nested maps through a(key, b), and
     * the rest are stored as strings.
     */
    public static WritableMap jsonToWritableMap(String json) {
        WritableMap writableMap = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            writableMap = Arguments.b();
            Iterator it = jsonObject.keys();
            while(it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObject.getString(key);
                WritableMap b = jsonToWritableMap(value);
                if (b == null) {
                    writableMap.putString(key, value);
                } else {
                    writableMap.a(key, b);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return writableMap;
    }

    /**
     * 把readableMap里的数据填充到bundle里面
     */
    public static Bundle readableMapToBundle(Bundle bundle, @Nullable ReadableMap extra) {
        // Starts from a copy of bundle, or an empty Bundle when null, so the caller's bundle is
        // not changed; extra's entries are written on top, so a key present in both takes extra's
        // value.
        Bundle b = null;
        if (bundle == null) {
            b = new Bundle();
        } else {
            b = new Bundle(bundle);
        }

        if (extra != null) {
            ReadableMapKeySetIterator it = extra.a();
            while(it.hasNextKey()) {
                String key = it.nextKey();
                ReadableType type = extra.getType(key);
                switch (type) {
                    case Null:
                        b.putString(key, null);
                        break;
                    case Boolean:
                        b.putBoolean(key, extra.getBoolean(key));
                        break;
                    case Number:
                        // All numbers become doubles, so an integer 3 is stored as 3.0 and must be
                        // read back with getDouble.
                        b.putDouble(key, extra.getDouble(key));
                        break;
                    case String:
                        b.putString(key, extra.getString(key));
                        break;
                    case Map:
                        b.putBundle(key, Arguments.a(extra.d(key)));
                        break;
                    case Array:
                        // An array value aborts the whole conversion with an exception, so no
                        // partial Bundle is returned.
                        throw new UnsupportedOperationException("Arrays aren't supported yet.");
                    default:
                        throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
                }
            }
        }

        return b;
    }

    /**
     * Renders one entry as text: booleans as "true" or "false", numbers as integers, strings as
     * they are, maps and arrays as JSON through CustomGson. It returns null for a null map, a Null
     * entry, or when reading throws.
     */
    public static String getStringValue(@Nullable ReadableMap readableMap, String key) {
        String value = null;
        if (readableMap != null) {
            try {
                ReadableType type = readableMap.getType(key);
                switch (type) {
                    case Null:
                        break;
                    case Boolean:
                        value = String.valueOf(readableMap.getBoolean(key));
                        break;
                    case Number:
                        // Read with getInt rather than getDouble, so a fractional number does not
                        // keep its fraction in the result.
                        value = String.valueOf(readableMap.getInt(key));
                        break;
                    case String:
                        value = readableMap.getString(key);
                        break;
                    case Map: {
                        ReadableMap mapValue = readableMap.d(key);
                        value = CustomGson.getInstance().toJson(mapValue == null ? null : mapValue.b());
                        break;
                    }
                    case Array: {
                        ReadableArray arrayValue = readableMap.e(key);
                        value = CustomGson.getInstance().toJson(arrayValue == null ? null : arrayValue.a());
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }

        }

        return value;
    }

    /**
     * Writes reactInstanceManager into ReactRootView's declared field a by reflection; if the
     * lookup or write fails, the stack trace is printed and the view is left unchanged.
     */
    public static void setReactInstanceManager(ReactRootView reactRootview, ReactInstanceManager reactInstanceManager) {
        try {
            Field field = ReactRootView.class.getDeclaredField("a");
            field.setAccessible(true);
            field.set(reactRootview, reactInstanceManager);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflection pattern, writing moduleName into declared field b; failures are only
     * printed.
     */
    public static void setJSModuleName(ReactRootView reactRootView, String moduleName) {
        try {
            Field field = ReactRootView.class.getDeclaredField("b");
            field.setAccessible(true);
            field.set(reactRootView, moduleName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes appProperties, which may be null, into declared field c by the same pattern.
     */
    public static void setAppProperties(ReactRootView reactRootView, @Nullable Bundle appProperties) {
        try {
            Field field = ReactRootView.class.getDeclaredField("c");
            field.setAccessible(true);
            field.set(reactRootView, appProperties);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes the view's declared no-argument method d; an exception thrown inside d arrives
     * wrapped in InvocationTargetException and is only printed.
     */
    public static void invokeRootViewInternal(ReactRootView reactRootView) {
        try {
            Method method = ReactRootView.class.getDeclaredMethod("d");
            method.setAccessible(true);
            method.invoke(reactRootView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从指定的文件中加载脚本
     */
    @WorkerThread
    public static void loadScriptFromFile(ReactInstanceManager reactInstanceManager, String basePath, String fileName) {

        // The instance comes from j().a(); CatalystInstanceImpl's declared
        // loadScriptFromFile(String, String, boolean) is then called on it by reflection with
        // false as the last argument.
        CatalystInstance catalystInstance = reactInstanceManager.j().a();
        try {
            Method loadScriptFromFile = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromFile", String.class, String.class, boolean.class);
            loadScriptFromFile.setAccessible(true);
            loadScriptFromFile.invoke(catalystInstance, basePath, fileName, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从assets目录中加载脚本
     */
    @WorkerThread
    public static void loadScriptFromAssets(ReactInstanceManager reactInstanceManager, AssetManager assetManager, String fileName) {

        CatalystInstance catalystInstance = reactInstanceManager.j().a();

        try {
            String sourceURL = "assets://" + fileName;
            Method loadScriptFromAssets = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromAssets", AssetManager.class, String.class, boolean.class);
            loadScriptFromAssets.setAccessible(true);
            loadScriptFromAssets.invoke(catalystInstance, assetManager, sourceURL, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
