// Stand-in for React Native (not served by any registry here): only the members this app calls.
// The app calls a(ReadableMap) for toBundle, b(Bundle) for fromBundle and b() for createMap;
// both names are kept.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class Arguments {
    /**
     * This stub returns a JavaOnlyMap held in plain Java, where React Native returns a
     * WritableNativeMap backed by native code. createArray likewise gives a JavaOnlyArray here.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap b() {
        return createMap();
    }

    public static WritableMap b(Bundle bundle) {
        return fromBundle(bundle);
    }

    public static Bundle a(ReadableMap readableMap) {
        return toBundle(readableMap);
    }

    private static void addEntry(WritableArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof String) {
            array.pushString((String) value);
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof Bundle) {
            array.pushMap(fromBundle((Bundle) value));
        } else if (value instanceof Map) {
            array.pushMap(makeNativeMap((Map<?, ?>) value));
        } else if (value instanceof List) {
            array.pushArray(fromList((List<?>) value));
        } else if (value.getClass().isArray()) {
            array.pushArray(fromArray(value));
        } else if (value instanceof ReadableMap) {
            array.pushMap((ReadableMap) value);
        } else if (value instanceof ReadableArray) {
            array.pushArray((ReadableArray) value);
        } else {
            throw new IllegalArgumentException("Unknown value type " + value.getClass());
        }
    }

    private static void putEntry(WritableMap map, String key, Object value) {
        if (value == null) {
            map.putNull(key);
        } else if (value instanceof String) {
            map.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Bundle) {
            map.putMap(key, fromBundle((Bundle) value));
        } else if (value instanceof Map) {
            map.putMap(key, makeNativeMap((Map<?, ?>) value));
        } else if (value instanceof List) {
            map.putArray(key, fromList((List<?>) value));
        } else if (value.getClass().isArray()) {
            map.putArray(key, fromArray(value));
        } else if (value instanceof ReadableMap) {
            map.putMap(key, (ReadableMap) value);
        } else if (value instanceof ReadableArray) {
            map.putArray(key, (ReadableArray) value);
        } else {
            throw new IllegalArgumentException("Could not convert " + value.getClass());
        }
    }

    public static WritableMap makeNativeMap(Map<?, ?> objects) {
        WritableMap map = createMap();
        if (objects != null) {
            for (Map.Entry<?, ?> e : objects.entrySet()) {
                putEntry(map, String.valueOf(e.getKey()), e.getValue());
            }
        }
        return map;
    }

    public static WritableArray fromList(List<?> list) {
        WritableArray array = createArray();
        for (Object o : list) {
            addEntry(array, o);
        }
        return array;
    }

    /**
     * This stub walks any Java array by reflection, so Object[], long[] and other element types
     * convert one element at a time. React Native accepts only String, Bundle, int, float, double
     * and boolean arrays and throws IllegalArgumentException for any other array type.
     */
    public static WritableArray fromArray(Object array) {
        WritableArray result = createArray();
        int n = Array.getLength(array);
        for (int i = 0; i < n; i++) {
            addEntry(result, Array.get(array, i));
        }
        return result;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            putEntry(map, key, bundle.get(key));
        }
        return map;
    }

    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Bundle bundle = new Bundle();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);
            switch (readableType) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, readableMap.getArray(key).toArrayList());
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return bundle;
    }
}
