/*
 * Keeps a marquee scrolling by always reporting the view as focused, because TextView runs its
 * marquee only for a focused or selected view.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不需要焦点也一直跑马灯的 TextView
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Unlimited repeat (-1) is set only when ellipsize is already MARQUEE from XML or style at
        // construction; calling setEllipsize later does not set it.
        if (getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            setMarqueeRepeatLimit(-1);
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
