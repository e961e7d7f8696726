/*
 * Each setter stores one style value and then rebuilds the whole background or text color from all
 * stored values, so setters can be called in any order and a later call keeps what earlier ones
 * set. The background is a StateListDrawable of fresh GradientDrawables built by createShape. It
 * has a pressed entry only once a touch color has been set; otherwise one default shape is used.
 * updateTextColor chooses between a ColorStateList and a plain color in the same way.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose background is a shape drawn in code: a rounded rectangle (shape type 0) or an oval
 * (shape type 1), filled with the solid color and, while pressed, with the solid touch color.
 * The text color can switch the same way between a normal and a touch color.
 */
public class CustomButton extends Button {

    /**
     * Any shape type other than SHAPE_OVAL is drawn as a rectangle by createShape.
     */
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_OVAL = 1;

    private int shapeType = SHAPE_RECTANGLE;
    private float radius = 0;
    private int solidColor = Color.TRANSPARENT;
    private int solidTouchColor = Color.TRANSPARENT;
    /**
     * Becomes true on the first setSolidTouchColor call and is never cleared. Until then the
     * background has no pressed entry, so pressing leaves the fill unchanged.
     */
    private boolean hasSolidTouchColor = false;
    private int strokeColor = Color.TRANSPARENT;
    /**
     * Stroke width in pixels; at 0 createShape draws no stroke.
     */
    private int strokeWidth = 0;
    private int textNormalColor;
    private int textTouchColor;
    private boolean hasTextTouchColor = false;

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the text color that the theme or XML gave before any setter runs, so
        // updateTextColor has a normal color even if setTextNormalColor is never called.
        textNormalColor = getCurrentTextColor();
        // A platform button brings its own minimum size, padding and shadow; this one looks only
        // like its shape.
        setMinHeight(0);
        setMinimumHeight(0);
        setAllCaps(false);
        setStateListAnimator(null);
        // The minimum width is cleared only for buttons made in code; a button inflated with
        // attributes keeps whatever minimum width its style gives it.
        if (attrs == null) {
            setMinWidth(0);
            setMinimumWidth(0);
        }
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        updateBackground();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        updateBackground();
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        updateBackground();
    }

    public void setSolidTouchColor(int solidTouchColor) {
        this.solidTouchColor = solidTouchColor;
        this.hasSolidTouchColor = true;
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (strokeWidth == 0) {
            // Applies a default stroke of one dp, rounded to pixels and at least 1, only while no
            // width is set: density 2.75 gives 3 px and density 0.75 gives 1 px. A later
            // setStrokeWidth(0) turns the stroke off again.
            strokeWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        }
        updateBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateBackground();
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
        updateTextColor();
    }

    public void setTextTouchColor(int textTouchColor) {
        this.textTouchColor = textTouchColor;
        this.hasTextTouchColor = true;
        updateTextColor();
    }

    private GradientDrawable createShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shapeType == SHAPE_OVAL ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        // An oval has no corners, so the radius is ignored for it.
        if (shapeType != SHAPE_OVAL) {
            drawable.setCornerRadius(radius);
        }
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The empty state set matches
        // every state, so the pressed shape must be added before it or it would never show.
        if (hasSolidTouchColor) {
            background.addState(new int[]{android.R.attr.state_pressed}, createShape(solidTouchColor));
        }
        background.addState(new int[]{}, createShape(solidColor));
        setBackground(background);
    }

    private void updateTextColor() {
        if (hasTextTouchColor) {
            // Uses the same first-match order: pressed comes first, and the empty set falls back
            // to the normal color.
            setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{textTouchColor, textNormalColor}));
        } else {
            setTextColor(textNormalColor);
        }
    }
}
