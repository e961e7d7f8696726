/*
 * Plain mutable bean holding three strings that start as null. Setters store whatever they get
 * without checks, and the class defines no equals or hashCode, so two instances compare by
 * identity.
 */
package com.sybelio.library.storage4h5;

/**
 * H5 本地存储的一条数据: 分类、键、值(json 参数里的 category / key / value)
 */
public class H5Data {

    private String category;

    private String key;

    private String value;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
