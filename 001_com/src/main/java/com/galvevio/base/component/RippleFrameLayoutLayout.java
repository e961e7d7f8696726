package com.galvevio.base.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows a ripple from the touch point when pressed. The ripple is drawn over the
 * children, so the layout's own background stays free.
 */
public class RippleFrameLayoutLayout extends FrameLayout {

    private static final int DEFAULT_RIPPLE_COLOR = 0x1F000000;

    private RippleDrawable rippleDrawable;

    public RippleFrameLayoutLayout(Context context) {
        this(context, null);
    }

    public RippleFrameLayoutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleFrameLayoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setRippleColor(DEFAULT_RIPPLE_COLOR);
    }

    public void setRippleColor(int color) {
        rippleDrawable = new RippleDrawable(ColorStateList.valueOf(color), null,
                new android.graphics.drawable.ColorDrawable(Color.WHITE));
        setForeground(rippleDrawable);
    }
}
