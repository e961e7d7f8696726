// Stand-in for React Native (not served by any registry here): only the members this app calls.
// The app's build of React Native was shrunk: it calls a() for keySetIterator(), b() for
// toHashMap(), d(key) for getMap(key) and e(key) for getArray(key). Both names are kept.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();

    HashMap<String, Object> toHashMap();

    default ReadableMapKeySetIterator a() {
        return keySetIterator();
    }

    default HashMap<String, Object> b() {
        return toHashMap();
    }

    default ReadableMap d(String name) {
        return getMap(name);
    }

    default ReadableArray e(String name) {
        return getArray(name);
    }
}
