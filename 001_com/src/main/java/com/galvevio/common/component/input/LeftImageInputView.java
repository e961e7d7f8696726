/*
 * An input row whose left view is an ImageView with an optional drawable and equal horizontal
 * margins. The superclass constructor calls createLeftView, which creates and stores leftImage.
 * This class's constructor then runs parseAttributes to style that image.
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

public class LeftImageInputView extends InputView implements ILeftImageInput {
    
    /**
     * Has no initializer, and that matters: the field is assigned during superclass construction,
     * and an initializer would run afterwards and reset it before parseAttributes uses it.
     */
    protected ImageView leftImage;
    
    private Drawable leftImageDrawable;
    @Dimension
    private int leftImageMargin;
    
    public LeftImageInputView(Context context) {
        super(context);
        parseAttributes(context, null);
    }
    
    public LeftImageInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }
    
    public LeftImageInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }
    
    private void parseAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
    
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.LeftImageInputView, 0, 0);
    
            // The margin defaults to 0 and the drawable to none when attributes are absent, as
            // they always are in the one-argument constructor.
            leftImageMargin = typedArray.getDimensionPixelSize(R.styleable.LeftImageInputView_leftImageMarginHorizontal, leftImageMargin);
    
            Drawable drawable = typedArray.getDrawable(R.styleable.LeftImageInputView_leftImageSrc);
            
            if (drawable != null) {
                leftImageDrawable = drawable;
            }
    
            typedArray.recycle();
        }
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One value sets both the left and right margins, so 8 px gives 8 px on each side.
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
