package com.galvevio.student.util;

import android.text.TextUtils;

/**
 * Assertions on the caller's own state. A failed check throws IllegalStateException, because it
 * means a programming error rather than bad input.
 */
public class Check {

    public static void beTrue(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("check failed: condition is false");
        }
    }

    public static void notNull(Object object) {
        if (object == null) {
            throw new IllegalStateException("check failed: object is null");
        }
    }

    public static void notEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalStateException("check failed: string is empty");
        }
    }
}
