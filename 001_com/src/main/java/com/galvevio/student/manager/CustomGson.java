package com.galvevio.student.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The one Gson the math module uses for server data, stored beans and the H5 bridge. Nulls are
 * left out of the JSON it writes.
 */
public class CustomGson {

    private static volatile CustomGson sInstance;

    private final Gson gson;

    private CustomGson() {
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }

    public static CustomGson getsInstance() {
        if (sInstance == null) {
            synchronized (CustomGson.class) {
                if (sInstance == null) {
                    sInstance = new CustomGson();
                }
            }
        }
        return sInstance;
    }

    public static CustomGson getInstance() {
        return getsInstance();
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String mapToJson(Map<?, ?> map) {
        return gson.toJson(map);
    }
}
