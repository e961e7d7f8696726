package com.sybelio.library.liveroom.support.util;

/**
 * Only forwards the three androidx constructors, so behaviour is
 * androidx.collection.SimpleArrayMap's. PermissionUtils uses it for its SDK table.
 */
public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
    /**
     * Create a new empty SimpleArrayMap.
     */
    public SimpleArrayMap() {
        super();
    }

    /**
     * Create a new SimpleArrayMap with a given initial capacity.
     */
    public SimpleArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * Create a new SimpleArrayMap with the mappings from the given SimpleArrayMap.
     */
    public SimpleArrayMap(androidx.collection.SimpleArrayMap<K,V> map) {
        super(map);
    }
}
