// Stand-in for React Native (not served by any registry here): only the members this app calls.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

    public static JavaOnlyMap deepClone(ReadableMap map) {
        JavaOnlyMap res = new JavaOnlyMap();
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (map.getType(key)) {
                case Null:
                    res.putNull(key);
                    break;
                case Boolean:
                    res.putBoolean(key, map.getBoolean(key));
                    break;
                case Number:
                    res.putDouble(key, map.getDouble(key));
                    break;
                case String:
                    res.putString(key, map.getString(key));
                    break;
                case Map:
                    res.putMap(key, deepClone(map.getMap(key)));
                    break;
                case Array:
                    res.putArray(key, JavaOnlyArray.deepClone(map.getArray(key)));
                    break;
            }
        }
        return res;
    }

    @Override
    public boolean hasKey(String name) {
        return mBackingMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mBackingMap.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) mBackingMap.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) mBackingMap.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) mBackingMap.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) mBackingMap.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) mBackingMap.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) mBackingMap.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        Object value = mBackingMap.get(name);
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new IllegalArgumentException("Invalid value " + value + " for key " + name
                + " contained in JavaOnlyMap");
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> it = mBackingMap.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return it.hasNext();
            }

            @Override
            public String nextKey() {
                return it.next();
            }
        };
    }

    /**
     * Nested maps and arrays are turned into HashMap and ArrayList here, whereas React Native's
     * JavaOnlyMap gives a shallow HashMap copy that keeps them as ReadableMap and ReadableArray.
     */
    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : mBackingMap.entrySet()) {
            Object value = e.getValue();
            if (value instanceof ReadableMap) {
                value = ((ReadableMap) value).toHashMap();
            } else if (value instanceof ReadableArray) {
                value = ((ReadableArray) value).toArrayList();
            }
            map.put(e.getKey(), value);
        }
        return map;
    }

    @Override
    public void putNull(String key) {
        mBackingMap.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBackingMap.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        mBackingMap.put(key, value);
    }

    /**
     * Takes any ReadableMap and deep-clones a non-JavaOnlyMap source for each key, whereas React
     * Native's JavaOnlyMap casts the source to JavaOnlyMap and fails on other kinds.
     */
    @Override
    public void merge(ReadableMap source) {
        ReadableMapKeySetIterator it = source.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            mBackingMap.put(key, source instanceof JavaOnlyMap ? ((JavaOnlyMap) source).mBackingMap.get(key)
                    : deepClone(source).mBackingMap.get(key));
        }
    }

    @Override
    public String toString() {
        return mBackingMap.toString();
    }
}
