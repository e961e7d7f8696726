/*
 * A RelativeLayout measured with its width spec in both directions, so its height follows its
 * width.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

/**
 * Description : 正方形UI
 */
public class SquareRelativeLayout extends RelativeLayout {
    
    public SquareRelativeLayout(Context context) {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing widthMeasureSpec means an EXACTLY 300 px width yields an EXACTLY 300 px height.
        // With an AT_MOST width the height is only bounded by that size, so the result is square
        // only if the content fills it.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
    
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SquareRelativeLayout(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareRelativeLayout(Context context,
                                AttributeSet attrs,
                                int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
