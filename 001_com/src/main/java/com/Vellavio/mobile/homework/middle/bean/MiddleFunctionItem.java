/*
 * Gson model of one function entry: image, URL, name, a type string with TYPE_NATIVE and TYPE_WEB
 * constants, a special value with SPECIAL_ constants, and a target holding a numeric type and
 * free-form params. Missing string keys stay "", special stays 0 and target stays null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MiddleFunctionItem {

    public static final String TYPE_NATIVE = "Native";
    public static final String TYPE_WEB = "Web";

    public static final int SPECIAL_DEFAULT = 0;
    public static final int SPECIAL_FIRST = 1;
    public static final int SPECIAL_SECOND = 2;

    @SerializedName("function_image")
    public String image = "";
    @SerializedName("function_url")
    public String url = "";
    @SerializedName("function_name")
    public String name = "";
    @SerializedName("function_type")
    public String type = "";
    @SerializedName("function_target")
    public MiddleFunctionTarget target;
    @SerializedName("function_special")
    public int special = 0;

    public static class MiddleFunctionTarget {
        public static final int TYPE_DEFAULT = 0;

        /**
         * Starts at -1 rather than TYPE_DEFAULT (0), so a target whose JSON lacks type can be told
         * apart from one that sets 0.
         */
        @SerializedName("type")
        public int type = -1;
        @SerializedName("params")
        public Map<String, Object> params;
    }
}
