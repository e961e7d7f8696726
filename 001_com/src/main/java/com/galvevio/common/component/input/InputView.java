/*
 * Composes a horizontal row of an optional left view, an edit area holding the EditText and a
 * clear button, and an optional right view. Every constructor funnels into parseAttributes, which
 * reads styling and builds the row. It also installs one internal TextWatcher that toggles the
 * clear button and forwards each callback to the single adapter set through
 * addTextChangedListener. Subclasses add side views by overriding createLeftView and
 * createRightView, which run while this class's constructor is still executing.
 */
package com.galvevio.common.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;

/**
 * 输入框
 */
public class InputView extends LinearLayout implements IInput {
    
    protected EditText editText;
    protected ImageView clearImage;
    
    @ColorInt
    private int textColor;
    @ColorInt
    private int hintTextColor;
    private String hint;
    @Dimension
    private int textSize;
    private Drawable clearDrawable;
    
    /**
     * Holds at most one adapter. Each addTextChangedListener call replaces the previous one, and
     * null stops forwarding.
     */
    protected TextWatcherAdapter textWatcher;
    
    /**
     * Only gates the toggle in afterTextChanged. Changing it neither shows nor hides the button
     * until the text next changes, and the button starts GONE.
     */
    private boolean clearEnabled = false;
    
    /**
     * Hook for creating the view placed left of the edit text.
     */
    protected View createLeftView() {
        // Both hooks are called while InputView's constructor runs, before subclass field
        // initializers and constructor bodies, so an override must not depend on values those
        // would set.
        return null;
    }
    
    /**
     * Hook for creating the view placed right of the edit text.
     */
    protected View createRightView() {
        return null;
    }
    
    @Override
    public void addTextChangedListener(TextWatcherAdapter textWatcher) {
        this.textWatcher = textWatcher;
    }
    
    protected void moveCursorToEnd() {
        // Places the caret after the last character, so "abc" gives position 3.
        editText.setSelection(getText().length());
    }
    
    @Override
    public String getText() {
        return editText.getText().toString();
    }
    
    @Override
    public String getTrimText() {
        // Strips leading and trailing whitespace, so "  ab " returns "ab".
        return editText.getText().toString().trim();
    }
    
    @Override
    public void setClearEnabled(boolean enable){
        this.clearEnabled = enable;
    }
    
    @Override
    public void setInputType(int type) {
        editText.setInputType(type);
    }
    
    @Override
    public void setText(CharSequence text) {
        // Goes through the internal watcher, so it updates the clear button and reaches the
        // adapter just like typed input.
        editText.setText(text);
    }

    @Override
    public void setViewVisibility(int visibility) {
        this.setVisibility(visibility);
    }

    private void parseAttributes(Context context, @Nullable AttributeSet attrs) {
        // The built-in clear icon is the fallback, and a clearSrc attribute replaces it.
        clearDrawable = ResourcesManager.instance().getDrawable(R.drawable.ic_input_clear);
        if (attrs != null) {
    
            TypedArray typedArray = context
                    .getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
    
            // Missing attributes, and the constructor without attrs, leave both colors and the
            // text size at 0 and the hint null.
            textColor = typedArray.getInteger(R.styleable.InputView_editTextTextColor, textColor);
            hintTextColor = typedArray.getInteger(R.styleable.InputView_editTextHintTextColor, hintTextColor);
    
            hint = typedArray.getString(R.styleable.InputView_editTextHint);
    
            textSize = typedArray.getDimensionPixelSize(R.styleable.InputView_editTextTextSize, textSize);
    
            Drawable drawable = typedArray.getDrawable(R.styleable.InputView_clearSrc);
            
            if (drawable != null) {
                clearDrawable = drawable;
            }
    
            typedArray.recycle();
        }
        
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // With a weight sum of 1 and the edit area at width 0 and weight 1, the edit area takes
        // all width left over after the side views.
        setWeightSum(1f);
        
        // The left hook runs before inflation and the right hook after it. The children are still
        // added in the order left view, edit area, right view.
        View leftView = createLeftView();
    
        // Inflated without a parent, so its XML root layout attributes are dropped in favour of
        // the parameters set below.
        LinearLayout editWrapLayout = (LinearLayout) LayoutInflater
                .from(context)
                .inflate(R.layout.input_view, null);
    
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    
        layoutParams.weight = 1;
    
        editWrapLayout.setLayoutParams(layoutParams);
        editWrapLayout.setWeightSum(1);
        editWrapLayout.setOrientation(HORIZONTAL);
        editWrapLayout.setGravity(Gravity.CENTER_VERTICAL);
    
        editText = editWrapLayout.findViewById(R.id.edit_text);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintTextColor);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
        clearImage = editWrapLayout.findViewById(R.id.clear_iv);
        clearImage.setImageDrawable(clearDrawable);
        clearImage.setVisibility(GONE);
        
        View rightView = createRightView();

        if (leftView != null) {
            addView(leftView);
        }
        
        addView(editWrapLayout);
        
        if (rightView != null) {
            addView(rightView);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // When enabled, empty text hides the clear button and any other text shows it.
                if (clearEnabled) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        clearImage.setVisibility(GONE);
                    } else {
                        clearImage.setVisibility(VISIBLE);
                    }
                }
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(editable);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(charSequence, start, count, after);
                }
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(charSequence, start, before, count);
                }
            }
        });

        clearImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Clearing goes through setText, so the watcher hides the button and the adapter
                // is notified. The click is then reported to the Sensors Data auto-track helper.
                editText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    
    
    public InputView(Context context) {
        super(context);
        parseAttributes(context, null);
    }
    
    public InputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }
    
    public InputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }
}
