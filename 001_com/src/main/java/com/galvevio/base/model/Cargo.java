/*
 * Integer-keyed map container. obtain always builds a new instance, and release empties the map.
 * clone makes a shallow copy: the new cargo has its own map, but its values are shared with this
 * one.
 */
package com.galvevio.base.model;

import java.util.HashMap;
import java.util.Map;

public class Cargo implements IContainer {

    private HashMap<Integer, Object> entries = new HashMap<>();

    private Cargo() {

    }

    public static Cargo obtain() {
        return new Cargo();
    }

    @Override
    public boolean contains(int k) {
        return entries.containsKey(k);
    }

    @Override
    public Object get(int k) {
        return entries.get(new Integer(k));
    }

    /**
     * Returns the live map, so any change made through it changes this cargo.
     */
    public Map<Integer, Object> getAll() {
        return entries;
    }

    @Override
    public void put(int k, Object v) {
        entries.put(new Integer(k), v);
    }

    public void putAll(Map<Integer, Object> params) {
        if (params != null)
            this.entries.putAll(params);
    }

    @Override
    public void release() {
        this.entries.clear();
    }

    @Override
    public Cargo clone() {
        Cargo params = Cargo.obtain();
        params.putAll(this.entries);
        return params;
    }

}
