/*
 * Reads pull-to-refresh attributes from a layout's AttributeSet through a PTRAttributeSet wrapper.
 * Each getter first checks hasValue and returns 0, null or the caller's default when the attribute
 * is absent or no AttributeSet was given. When a value is a resource reference it is resolved
 * through the Context's Resources; otherwise the raw attribute text is used.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 读取布局里写在 {@link Attrs#name} 命名空间下的属性。没有 AttributeSet 时所有属性都不存在。
 */
public class PTRResources {

    private final Context context;
    private final PTRAttributeSet attributeSet;

    public PTRResources(Context context, AttributeSet attrs) {
        this.context = context;
        this.attributeSet = attrs == null ? null : new PTRAttributeSet(attrs);
    }

    public boolean hasValue(String name) {
        return attributeSet != null && attributeSet.getAttributeValue(name) != null;
    }

    public int getInt(String name) {
        if (!hasValue(name)) {
            return 0;
        }
        // A nonzero id means a resource reference. Dimensions are decoded with complexToFloat and
        // truncated, so a 16dp dimension resource yields 16 rather than pixels; any other type
        // returns its raw data word.
        int resId = attributeSet.getAttributeResourceValue(name);
        if (resId != 0) {
            TypedValue value = new TypedValue();
            context.getResources().getValue(resId, value, true);
            return value.type == TypedValue.TYPE_DIMENSION
                    ? (int) TypedValue.complexToFloat(value.data) : value.data;
        }
        String raw = attributeSet.getAttributeValue(name);
        // Every character except digits, dot and minus is stripped, so "10dp" gives 10 and
        // "12.7sp" gives 12. Text with no digits fails to parse and falls back to
        // getAttributeIntValue.
        try {
            // 尺寸写法如 "10dp" 只取数字
            return (int) Float.parseFloat(raw.replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return attributeSet.getAttributeIntValue(name);
        }
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        if (!hasValue(name)) {
            return defaultValue;
        }
        return attributeSet.getAttributeBooleanValue(name, defaultValue);
    }

    public String getString(String name) {
        if (!hasValue(name)) {
            return null;
        }
        int resId = attributeSet.getAttributeResourceValue(name);
        if (resId != 0) {
            try {
                // If the reference does not resolve to a string, the exception is swallowed and
                // the raw attribute text is returned instead.
                return context.getResources().getString(resId);
            } catch (Exception ignored) {
            }
        }
        return attributeSet.getAttributeValue(name);
    }

    public Drawable getDrawable(String name) {
        // A missing attribute or a resource id of 0 yields null.
        int resId = getAttributeResourceValue(name);
        if (resId == 0) {
            return null;
        }
        try {
            return context.getResources().getDrawable(resId);
        } catch (Exception e) {
            return null;
        }
    }

    public int getAttributeResourceValue(String name) {
        if (!hasValue(name)) {
            return 0;
        }
        return attributeSet.getAttributeResourceValue(name);
    }
}
