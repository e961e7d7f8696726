/*
 * A password input row with an ImageView on the left, styled like LeftImageInputView and reading
 * the same LeftImageInputView attributes, so one set of XML attributes serves both. createLeftView
 * creates leftImage while the superclass is being constructed. parseAttributes runs afterwards
 * from this constructor and applies the margin and drawable.
 */
package com.galvevio.common.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.galvevio.common.R;

public class LeftImagePasswordInputView extends PasswordInputView implements ILeftImageInputPassword {
    
    /**
     * Has no initializer, so the value assigned by createLeftView during superclass construction
     * survives until parseAttributes dereferences it.
     */
    protected ImageView leftImage;
    
    private Drawable leftImageDrawable;
    @Dimension
    private int leftImageMargin;
    
    public LeftImagePasswordInputView(Context context) {
        super(context);
        parseAttributes(context, null);
    }
    
    public LeftImagePasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }
    
    public LeftImagePasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }
    
    private void parseAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.LeftImageInputView, 0, 0);
            
            // Absent attributes leave a 0 margin and no drawable, and the one-argument constructor
            // skips reading them entirely.
            leftImageMargin = typedArray.getDimensionPixelSize(R.styleable.LeftImageInputView_leftImageMarginHorizontal, leftImageMargin);
            
            Drawable drawable = typedArray.getDrawable(R.styleable.LeftImageInputView_leftImageSrc);
            
            if (drawable != null) {
                leftImageDrawable = drawable;
            }
            
            typedArray.recycle();
        }
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One value sets both side margins, so 12 px gives 12 px on each side.
        layoutParams.leftMargin = layoutParams.rightMargin = leftImageMargin;
        
        leftImage.setLayoutParams(layoutParams);
        
        leftImage.setImageDrawable(leftImageDrawable);
    }
    
    @Override
    protected View createLeftView() {
        leftImage = new ImageView(getContext());
        
        return leftImage;
    }
}
