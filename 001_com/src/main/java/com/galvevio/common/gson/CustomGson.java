/*
 * Lazily creates one CustomGson and one Gson, each with double-checked locking. The instance
 * methods delegate to the static Gson, so every caller shares the same configuration.
 */
package com.galvevio.common.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Shared Gson for the common module (RN bundle configs, OSS tokens, Jenkins bundle info).
 */
public class CustomGson {

    /**
     * volatile lets the unlocked null check see only a fully constructed object.
     */
    private static volatile CustomGson instance;
    private static volatile Gson gson;

    private CustomGson() {
    }

    public static CustomGson getInstance() {
        if (instance == null) {
            synchronized (CustomGson.class) {
                if (instance == null) {
                    instance = new CustomGson();
                }
            }
        }
        return instance;
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (CustomGson.class) {
                if (gson == null) {
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    /**
     * Alias of getInstance.
     */
    public static CustomGson getsInstance() {
        return getInstance();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return getGson().toJson(src);
    }
}
