/*
 * A password input row with the same left TextView label as LeftTextInputView, reading the same
 * LeftTextInputView attributes. createLeftView builds the label during superclass construction,
 * and parseAttributes styles it from this constructor. setViewVisibility shows or hides the whole
 * row.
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

public class LeftTextPasswordInputView extends PasswordInputView implements ILeftTextInputPassword{

    /**
     * Has no initializer, so the label assigned by createLeftView while the superclass constructs
     * is still set when parseAttributes runs.
     */
    protected TextView leftTextView;

    @ColorInt
    private int leftTextColor;
    @Dimension
    private int leftTextSize;
    @Dimension
    private int leftTextWidth;

    private String leftTextContent;

    public LeftTextPasswordInputView(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public LeftTextPasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public LeftTextPasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }


    private void parseAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.LeftTextInputView, 0, 0);

            // Values are in pixels. Absent attributes leave the size, color and width at 0 and the
            // text null.
            leftTextSize = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextSize, leftTextSize);
            leftTextColor = typedArray.getInteger(R.styleable.LeftTextInputView_leftTextColor, leftTextColor);
            leftTextWidth = typedArray.getDimensionPixelSize(R.styleable.LeftTextInputView_leftTextWidth, leftTextWidth);
            leftTextContent = typedArray.getString(R.styleable.LeftTextInputView_leftText);

            typedArray.recycle();
        }
        // The label has a fixed width from leftTextWidth, such as 240 px whatever the text, and 0
        // when the attribute is unset.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(leftTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        leftTextView.setLayoutParams(layoutParams);
        leftTextView.setTextColor(leftTextColor);
        // Pixel units avoid scaling the already-converted size a second time.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        leftTextView.setText(leftTextContent);
    }

    @Override
    public void setViewVisibility(int visibility) {
        // Calls setVisibility on this view directly, so any override higher in the chain is
        // bypassed and the whole row, label included, changes visibility.
        setVisibility(visibility);
    }

    @Override
    protected View createLeftView() {
        leftTextView = new TextView(getContext());
        leftTextView.setGravity(Gravity.LEFT);

        return leftTextView;
    }
}
