/*
 * Layout-only container for the tips; it adds no behaviour, and its onFinishInflate only calls the
 * parent.
 */
package com.galvevio.student.main.screen.plan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PlanIndexScreenTipsView extends LinearLayout {
    public PlanIndexScreenTipsView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public PlanIndexScreenTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanIndexScreenTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
