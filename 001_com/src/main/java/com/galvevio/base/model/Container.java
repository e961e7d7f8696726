/*
 * An integer-keyed object store backed by a HashMap; put replaces any earlier value for a key, and
 * get returns null for absent keys.
 */
package com.galvevio.base.model;

import android.annotation.SuppressLint;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class Container implements IContainer {
    private HashMap<Integer,Object> map = new HashMap<>();

    @Override
    public void put(int key, Object object) {
        map.put(key, object);
    }

    @Override
    public Object get(int key) {
        return map.get(key);
    }

    @Override
    public void release() {

    }

    @Override
    public IContainer clone() {
        Container container = new Container();
        // putAll copies the key-to-value references, so the clone gets its own map but shares the
        // stored objects with this one.
        container.map.putAll(map);
        return container;
    }

    @Override
    public boolean contains(int key) {
        return map.containsKey(key);
    }
}
