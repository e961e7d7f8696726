/*
 * Null-tolerant equality: two nulls or the same reference match, otherwise equals decides.
 */
package com.galvevio.student.util;

public class ObjectUtil {

    public static boolean isEquals(Object object1, Object object2) {
        return object1 == object2 ? true : (object1 == null ? object2 == null : object1.equals(object2));
    }
}
