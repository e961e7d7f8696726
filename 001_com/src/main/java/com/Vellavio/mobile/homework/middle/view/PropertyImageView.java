/*
 * Image view that keeps a fixed aspect ratio, read from two float layout attributes, by taking one
 * side from the parent's measure spec and deriving the other. onMeasure boxes its specs into a
 * MeasureClosure and hands it to SafeAspectJ's around advice. The closure calls measureWithRatio,
 * which computes the derived size and stores both sizes in fields. It then passes adjusted specs
 * to the inherited onMeasure through superOnMeasure. A boolean attribute picks which side leads,
 * and width leads by default.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.Vellavio.mobile.homework.middle.R;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PropertyImageView extends AppCompatImageView {

    private static JoinPoint.StaticPart onMeasureJoinPoint = null;

    /**
     * Terms of the ratio; only their quotient matters, so 16 and 9 give the same result as 32 and
     * 18.
     */
    private final float propertyWidth;

    private final float propertyHeight;

    /**
     * Sizes from the latest measureWithRatio pass, overwritten on every measure.
     */
    private float measuredWidth;

    private float measuredHeight;

    /**
     * True means width comes from the parent and height is derived; false reverses the roles.
     */
    private final boolean dependsOnWidth;

    static {
        initJoinPoints();
    }


    /**
     * Chains to the two-argument constructor with null attributes and on to a default style of 0,
     * so all ratio attributes keep their defaults.
     */
    public PropertyImageView(Context context) {
        this(context, null);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PropertyImageView.java", PropertyImageView.class);
        onMeasureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onMeasure", "com.Vellavio.mobile.homework.middle.view.PropertyImageView",
                "int:int", "widthMeasureSpec:heightMeasureSpec", "", "void"), 40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The method body runs as a closure through the SafeAspectJ around advice.
        try {
            // The int specs are boxed with Conversions because the join point and the closure
            // state hold Objects; MeasureClosure unboxes them in the same order.
            JoinPoint joinPoint = Factory.makeJP(onMeasureJoinPoint, this, this,
                    Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec), joinPoint};
            aspect.aroundJoinPoint(new MeasureClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Worked example with width leading and a 16:9 ratio: a width size of 1080 gives height 1080 *
     * 9 / 16 = 607.5, cast to 607 and made an EXACTLY spec, while the width spec passes through
     * unchanged, mode included. With height leading, a height of 900 gives width 900 * 16 / 9 =
     * 1600.
     */
    static final void measureWithRatio(PropertyImageView propertyImageView,int widthMeasureSpec, int heightMeasureSpec,JoinPoint joinPoint) {
        int newWidthMeasureSpec;

        int newHeightMeasureSpec;

        if (propertyImageView.dependsOnWidth) {

            // Only the size part of the spec is read, so AT_MOST, EXACTLY and UNSPECIFIED are all
            // treated alike; an UNSPECIFIED size of 0 derives a height of 0.
            propertyImageView.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

            // Float division: a zero width term gives Infinity or NaN here, which the int cast
            // below turns into Integer.MAX_VALUE or 0.
            propertyImageView.measuredHeight = propertyImageView.measuredWidth * propertyImageView.propertyHeight
                    / propertyImageView.propertyWidth;

            newWidthMeasureSpec = widthMeasureSpec;
            // The int cast drops the fraction, and EXACTLY makes the derived size binding on the
            // inherited measurement.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) propertyImageView.measuredHeight, MeasureSpec.EXACTLY);

        } else {

            // Height-leading branch: the parent's height size is kept, and the width is scaled by
            // width over height.
            propertyImageView.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

            propertyImageView.measuredWidth = propertyImageView.measuredHeight * propertyImageView.propertyWidth
                    / propertyImageView.propertyHeight;

            // Mirrors the width-leading branch: truncated derived width, EXACTLY mode, and the
            // original height spec passed through.
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) propertyImageView.measuredWidth, MeasureSpec.EXACTLY);
            newHeightMeasureSpec = heightMeasureSpec;
        }

        // Measuring ends in the inherited onMeasure with the adjusted specs, so ImageView's own
        // measuring still runs and sets the final dimension.
        propertyImageView.superOnMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    public PropertyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are read from the layout's attribute set only; defStyleAttr goes to the
        // superclass but is not passed to obtainStyledAttributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PropertyImageView);

        // Unset attributes default to width leading and to both ratio terms being 0.
        dependsOnWidth = typedArray.getBoolean(R.styleable.PropertyImageView_is_depend_width, true);

        propertyWidth = typedArray.getFloat(R.styleable.PropertyImageView_property_width, 0);
        propertyHeight = typedArray.getFloat(R.styleable.PropertyImageView_property_height, 0);

        // The TypedArray is recycled once all three values are read, as the platform API requires.
        typedArray.recycle();
    }

    /**
     * Lets any Throwable from the advice leave onMeasure unchanged, even checked ones, which
     * onMeasure does not declare.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static measureWithRatio reach the inherited onMeasure, which it cannot call through
     * super.
     */
    private void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
