// Stand-in for React Native (not served by any registry here): only the members this app calls.
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}
