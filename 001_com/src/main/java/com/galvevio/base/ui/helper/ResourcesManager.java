/*
 * Holds one shared Context, set through setContext, and turns resource ids and dp or sp values
 * into colors, strings, drawables and pixel sizes. The instance is created on the first call to
 * instance(). If no context is set, the methods behave differently: color and dimension getters
 * return 0, string and color-state getters return null, getDrawable throws, and the unit
 * converters fail on the null context.
 */
package com.galvevio.base.ui.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ResourcesManager {
    private static ResourcesManager instance;
    private Context context;

    private ResourcesManager() {}

    public static ResourcesManager instance() {
        if (instance == null) {
            instance = new ResourcesManager();
        }
        return instance;
    }

    /**
     * Rounds to the nearest pixel for positive input. At density 2.0, 46 dp gives (int)(92.5) =
     * 92.
     */
    public int dipToPx(float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dip + 0.5f);
    }

    public int getColor(@ColorRes int colorId) {
        if (context != null) {
            return context.getResources().getColor(colorId);
        } else {
            return 0;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The float dimension is truncated, not rounded, so 10.8 px becomes 10.
     */
    public int getDimension(@DimenRes int dimenId) {
        if (context != null) {
            return (int) context.getResources().getDimension(dimenId);
        } else {
            return 0;
        }
    }

    public Drawable getDrawable(@DrawableRes int resourcesId) {
        if (context == null)
            throw new IllegalArgumentException("mContext尚未初始化");
        Drawable drawable = context.getResources().getDrawable(resourcesId);
        return drawable;
    }

    public ColorStateList getStateColorList(int id) {
        if (context != null) {
            return context.getResources().getColorStateList(id);
        } else {
            return null;
        }

    }

    public String getString(@StringRes int stringId) {
        if (context != null) {
            return context.getResources().getString(stringId);
        } else {
            return null;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Uses scaledDensity, so the result follows the user font-size setting. At 2.0, 14 sp gives
     * (int)(28.5) = 28.
     */
    public int spToPx(float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (scale * sp + 0.5f);
    }

    public String getString(@StringRes int stringId, Object... formatArgs) {
        if (context != null) {
            return context.getResources().getString(stringId, formatArgs);
        } else {
            return null;
        }
    }
}
