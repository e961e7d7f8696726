/*
 * A text view that adds no behaviour to AlwaysMarqueeTextView; both constructors pass their
 * arguments straight through.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.sybelio.library.views.AlwaysMarqueeTextView;

import java.util.HashMap;

public class CustomTextView extends AlwaysMarqueeTextView {

    private static final String normalFontPath = "font/font_family_normal.ttf";
    private static final String boldFontPath = "font/font_family_bold.ttf";

    /**
     * Static, so a single map is shared by all instances for the life of the process.
     */
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context) {
        super(context);
    }

}
