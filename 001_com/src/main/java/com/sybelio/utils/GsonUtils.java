package com.sybelio.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for parsing and writing JSON. The three getters are names used by different
 * callers for the same instance.
 */
public final class GsonUtils {

    private static final Gson sGson = new Gson();

    private GsonUtils() {

    }

    public static Gson getGsson() {
        return sGson;
    }

    public static Gson getGson() {
        return sGson;
    }

    public static Gson getGsonInstance() {
        return sGson;
    }
}
