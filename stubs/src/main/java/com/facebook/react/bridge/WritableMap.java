// Stand-in for React Native (not served by any registry here): only the members this app calls.
// The app calls a(key, map) for putMap(key, map); both names are kept.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putArray(String key, ReadableArray value);

    void putMap(String key, ReadableMap value);

    void merge(ReadableMap source);

    default void a(String key, ReadableMap value) {
        putMap(key, value);
    }
}
