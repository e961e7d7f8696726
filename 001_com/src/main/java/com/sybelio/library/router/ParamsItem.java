/*
 * Serializable descriptor of one route parameter. The two-argument constructor leaves key null,
 * and getTypeClazz falls back to String.class when type is null.
 */
package com.sybelio.library.router;

import java.io.Serializable;

/**
 * 路由参数: name 是放进 Bundle 的名字，key 是链接里的参数名(为空时用 name)，type 是值类型
 */
public class ParamsItem implements Serializable {

    public String name;

    public String key;

    public Type type;

    public ParamsItem(String name, Type type) {
        this(null, name, type);
    }

    public ParamsItem(String key, String name, Type type) {
        this.key = key;
        this.name = name;
        this.type = type;
    }

    public Class<?> getTypeClazz() {
        return type == null ? String.class : type.getClazz();
    }
}
