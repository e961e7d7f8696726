/*
 * Adds nothing to AlwaysMarqueeTextView: each of the three constructors passes straight through,
 * so the view can be built in code or inflated from XML, with or without a default style.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.library.views.AlwaysMarqueeTextView;

/**
 * 拍照模块用的 TextView: 标题栏按钮与标题，带跑马灯
 */
public class CustomTextView extends AlwaysMarqueeTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
