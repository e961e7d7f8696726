/*
 * Converts between JSON text and objects through one shared Gson instance with default settings,
 * which Gson allows across threads.
 */
package com.sybelio.middle.student.dubbing.utils;

import com.google.gson.Gson;

/**
 * json 与对象互转
 */
public class JsonConversionUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
