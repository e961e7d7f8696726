/*
 * Maps each route parameter kind to the Class used for it. Primitives use their primitive class
 * objects, such as int.class, and CHAR maps to CharSequence.class.
 */
package com.sybelio.library.router;

/**
 * 路由参数的值类型
 */
public enum Type {
    STRING(String.class),
    INT(int.class),
    LONG(long.class),
    SHORT(short.class),
    DOUBLE(double.class),
    FLOAT(float.class),
    BOOLEAN(boolean.class),
    CHAR(CharSequence.class);

    private final Class<?> clazz;

    Type(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
