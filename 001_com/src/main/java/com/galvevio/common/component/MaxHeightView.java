/*
 * Caps a frame's measured height at a limit computed from the screen height and two optional XML
 * attributes. The constructors read the attributes, and updateMaxHeight turns them into maxHeight.
 * onMeasure then clamps the incoming height spec to that limit before normal frame measuring.
 * updateMaxHeight is private and only called from the constructors, so the limit is never
 * recomputed afterwards.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galvevio.common.R;

/**
 * Limits its height to a ratio of the screen height and/or a fixed dimension.
 */

public class MaxHeightView extends FrameLayout {
    
    private final static float DEFAULT_HEIGHT_RATIO = 0.6f;
    
    private final static float DEFAULT_MIN_RATIO = 0.0f;
    private final static float DEFAULT_MIN_DIMEN = 0.0f;
    
    /**
     * Both fields start at 0, which means unset. The one-argument constructor never reads
     * attributes, so it always gets the default limit of 0.6 times the screen height.
     */
    private float heightRatio = DEFAULT_MIN_RATIO;
    private float heightDimen = DEFAULT_MIN_DIMEN;
    private float maxHeight = 0;
    
    public MaxHeightView(Context context) {
        super(context);
        updateMaxHeight();
    }
    
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int count = typedArray.getIndexCount();
        
        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            
            if(attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                
                heightRatio = typedArray.getFloat(attr, DEFAULT_MIN_RATIO);
            }else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                
                // getDimension returns pixels, already scaled from dp or sp.
                heightDimen = typedArray.getDimension(attr, DEFAULT_MIN_DIMEN);
            }
        }
        
        typedArray.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        
        switch (modeHeight) {
            case View.MeasureSpec.EXACTLY:
                // Every mode clamps the same way. A size above maxHeight is cut down to it and the
                // mode is kept, so EXACTLY 1500 with a limit of 1200 becomes EXACTLY 1200. A size
                // at or below the limit passes through unchanged, including an UNSPECIFIED spec of
                // size 0.
                if (!(sizeHeight <= maxHeight)) {
                    sizeHeight = (int) maxHeight;
                }
                break;
            
            case View.MeasureSpec.UNSPECIFIED:
                if (!(sizeHeight <= maxHeight)) {
                    sizeHeight = (int) maxHeight;
                }
                break;
            
            case View.MeasureSpec.AT_MOST:
                if (!(sizeHeight <= maxHeight)) {
                    sizeHeight = (int) maxHeight;
                }
                break;
        }
        
        
        // The int cast drops the fraction of maxHeight, so a limit of 1199.4 becomes 1199.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        updateMaxHeight();
    }
    
    
    private void updateMaxHeight() {
        
        // 两个都未设置，高度为默认使用屏幕高度的百分比。
        if (heightDimen <= 0 && heightRatio <= 0) {
            
            maxHeight = getScreenHeight(getContext()) * DEFAULT_HEIGHT_RATIO;
            
            return;
        }
        
        // With only a ratio, the limit scales the screen height: 0.5 on a 2000 px screen gives
        // 1000.
        if (heightDimen <= 0 && heightRatio > 0) {
            
            maxHeight = getScreenHeight(getContext()) * heightRatio;
            
            return;
        }
        
        // With only a dimension, that dimension is the limit as is.
        if (heightDimen > 0 && heightRatio <= 0) {
            
            maxHeight = heightDimen;
            
            return;
        }
        
        // With both set, the smaller wins: 800 px against 0.5 × 2000 = 1000 gives 800.
        maxHeight = Math.min(heightDimen, getScreenHeight(getContext()) * heightRatio);
        
    }
    
    public MaxHeightView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        parseAttributes(context, attrs);
        updateMaxHeight();
    }
    
    
    private int getScreenHeight(Context context) {
        
        // Uses the default display's pixel height, so ratios are relative to the whole display
        // rather than to the parent.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        return display.getHeight();
    }
    
}
