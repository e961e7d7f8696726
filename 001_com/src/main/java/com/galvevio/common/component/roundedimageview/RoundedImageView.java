/*
 * Setters store the shape and call invalidate; onDraw rebuilds the clip path on every draw from
 * the current size and padding. It clips the canvas, lets the ImageView draw its content, and then
 * restores the canvas. Only what super.onDraw paints is clipped, because the view background is
 * drawn before onDraw.
 */
package com.galvevio.common.component.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is clipped to a rectangle with rounded corners (one radius per Corner)
 * or to an oval.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * One radius per corner, indexed by the Corner values; an index outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final float[] cornerRadii = new float[]{0f, 0f, 0f, 0f};
    /**
     * When true, onDraw ignores the corner radii.
     */
    private boolean isOval = false;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = radius;
        }
        invalidate();
    }

    public void setCornerRadius(@Corner int corner, float radius) {
        cornerRadii[corner] = radius;
        invalidate();
    }

    public void setOval(boolean oval) {
        isOval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip area is the content box inside the padding, so content that reaches into the
        // padding is cut off.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (isOval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            // addRoundRect takes an x and y radius for each corner, clockwise from the top left.
            // Each radius is repeated so that every corner is circular.
            float[] radii = new float[]{
                    cornerRadii[Corner.TOP_LEFT], cornerRadii[Corner.TOP_LEFT],
                    cornerRadii[Corner.TOP_RIGHT], cornerRadii[Corner.TOP_RIGHT],
                    cornerRadii[Corner.BOTTOM_RIGHT], cornerRadii[Corner.BOTTOM_RIGHT],
                    cornerRadii[Corner.BOTTOM_LEFT], cornerRadii[Corner.BOTTOM_LEFT]};
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        // Saving and restoring the canvas keeps the clip from applying to anything drawn after the
        // image content.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
