/*
 * AppCompatTextView subclass that only forwards the three standard constructors, so it behaves
 * like AppCompatTextView and can be created in code or inflated from layouts, with or without a
 * style.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Base TextView of the live course widgets (MarqueeTextView extends it).
 */
public class CourseTextView extends AppCompatTextView {

    public CourseTextView(Context context) {
        super(context);
    }

    public CourseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
