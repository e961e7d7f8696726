/*
 * Read-only Gson-mapped key, value and category strings; with no setters or constructor arguments,
 * the fields get values only from deserialization or reflection and stay null for missing keys.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleH5Data {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
