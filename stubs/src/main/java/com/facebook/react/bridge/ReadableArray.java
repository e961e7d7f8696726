// Stand-in for React Native (not served by any registry here): only the members this app calls.
// The app calls a() for toArrayList(); both names are kept.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    ReadableType getType(int index);

    ArrayList<Object> toArrayList();

    default ArrayList<Object> a() {
        return toArrayList();
    }
}
