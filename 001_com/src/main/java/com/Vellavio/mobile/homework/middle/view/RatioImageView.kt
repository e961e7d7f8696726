/*
 * ImageView whose height is derived from its measured width: the ratio comes from XML in the
 * constructor, and onMeasure swaps in an exact height spec.
 */
package com.Vellavio.mobile.homework.middle.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.Vellavio.mobile.homework.middle.R

/**
 * imageView 可设置宽高比
 */
class RatioImageView : ImageView {
    private var ratio = 0f//  宽高比为宽 / 长

    constructor(context: Context?,attrs:AttributeSet?) : super(context, attrs) {
        // Without attributes or a context the ratio stays 0, which turns the resizing off.
        if (attrs != null && context != null) {
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
            ratio = obtainStyledAttributes.getFloat(R.styleable.RatioImageView_ratio,0f)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val widthSize = MeasureSpec
            .getSize(widthMeasureSpec)

        if (ratio > 0) {
            // A width of 300 with ratio 1.5 gives exactly 200; toInt drops any fraction.
            val heightSize = (widthSize / ratio).toInt()
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
                MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


}
