/*
 * Tints a drawable on a mutable copy, so other drawables loaded from the same resource keep their
 * color.
 */
package com.galvevio.common.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class SkxDrawableHelper {

    //  public drawable copy, not null
    @NonNull
    private static Drawable wrapMutable(@NonNull Drawable drawable) {
        Drawable wrapped;
        // newDrawable gives a separate instance, and mutate gives it state of its own, so setting
        // a tint does not spread to drawables that share the constant state. Without a constant
        // state, the passed drawable itself is wrapped and mutated, and that instance is tinted.
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            wrapped = state.newDrawable();
        } else {
            wrapped = drawable;
        }
        wrapped = DrawableCompat.wrap(wrapped);
        return wrapped.mutate();
    }

    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        // Callers must use the returned drawable, since the tint is set on the wrapper.
        Drawable tinted = wrapMutable(drawable);
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

}
