/*
 * An input row whose left view is a TextView label with configurable text, color, size and fixed
 * width. createLeftView builds the left-aligned label during superclass construction. This class's
 * constructor then applies the attributes to the label in parseAttributes.
 */
package com.galvevio.common.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.galvevio.common.R;

public class LeftTextInputView extends InputView implements ILeftTextInput{
    
    /**
     * Has no initializer, so the TextView stored by createLeftView during superclass construction
     * is not reset before parseAttributes uses it.
     */
    protected TextView leftTextView;
    
    @ColorInt
    private int leftTextColor;
    @Dimension
    private int leftTextSize;
    @Dimension
    private int leftTextWidth;
    
    private String leftTextContent;
    
    public LeftTextInputView(Context context) {
        super(context);
        parseAttributes(context, null);
    }
    
    public LeftTextInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }
    
    public LeftTextInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }
    
    
    private void parseAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.LeftTextInputView, 0, 0);

            // Sizes come back in pixels. Without attributes, the size, color and width stay 0 and
            // the text stays null.
            leftTextSize = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextSize, leftTextSize);
            leftTextColor = typedArray.getInteger(R.styleable.LeftTextInputView_leftTextColor, leftTextColor);
            leftTextWidth = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextWidth, leftTextWidth);
            leftTextContent = typedArray.getString(R.styleable.LeftTextInputView_leftText);
            
            typedArray.recycle();
        }

        // The label gets a fixed pixel width from leftTextWidth, such as 240 px, whatever the
        // length of its text. Without the attribute the width is 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(leftTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        leftTextView.setLayoutParams(layoutParams);
        leftTextView.setTextColor(leftTextColor);
        // COMPLEX_UNIT_PX keeps the already-converted pixel size from being scaled a second time.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        leftTextView.setText(leftTextContent);
    }
    
    @Override
    protected View createLeftView() {
        leftTextView = new TextView(getContext());
        leftTextView.setGravity(Gravity.LEFT);
        
        return leftTextView;
    }
}
