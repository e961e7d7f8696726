/*
 * A plain TextView whose look is chosen after construction. The constructor sets 14 text and 11 by
 * 6 padding. setButtonStyle stores a style and calls updateStyle, which applies the matching text
 * colour and background. Backgrounds are built lazily and cached per instance, so switching
 * between the two styles reuses the same two drawables.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.galvevio.base.component.RoundBoxColorDrawable;
import com.galvevio.base.component.RoundColorDrawable;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class MultiSszButton extends TextView {

    public static final int STYLE_NONE = 0;
    public static final int STYLE_HOLLOW_OUT = 1;
    public static final int STYLE_FULL = 2;

    /**
     * Starts as STYLE_NONE, so a new instance has no background or style colour until
     * setButtonStyle is called.
     */
    private int style = STYLE_NONE;

    public MultiSszButton(Context context) {
        super(context);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        setPadding(ResourcesManager.instance().dipToPx(11),
                ResourcesManager.instance().dipToPx(6),
                ResourcesManager.instance().dipToPx(11),
                ResourcesManager.instance().dipToPx(6));
    }

    private void updateStyle(){
        // STYLE_NONE and any unknown value match no case, so the text colour and background
        // already set stay as they are.
        switch (style){
            case STYLE_FULL:
                setTextColor(ResourcesManager.instance().getColor(R.color.text_color_dark));
                setBackgroundDrawable(getYellowBeFullBgDrawable());
                break;

            case STYLE_HOLLOW_OUT:
                setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                setBackgroundDrawable(getGreenHollowOutBgDrawable());
                break;
        }
    }

    private Drawable hollowBackground;
    private Drawable fullBackground;

    private Drawable getGreenHollowOutBgDrawable(){
        // Created only on first use; toggling FULL, HOLLOW_OUT, FULL returns the cached objects on
        // later calls.
        if(hollowBackground == null){
            hollowBackground = new RoundBoxColorDrawable(ResourcesManager.instance().getColor(R.color.colorPrimary), ResourcesManager.instance().dipToPx(1));
        }
        return hollowBackground;
    }

    private Drawable getYellowBeFullBgDrawable(){
        if(fullBackground == null){
            fullBackground = new RoundColorDrawable(ResourcesManager.instance().getColor(R.color.sub_button_color));
        }
        return fullBackground;
    }

    public void setButtonStyle(int style){
        // The value is stored before updateStyle because updateStyle reads the field, not a
        // parameter.
        this.style = style;
        updateStyle();
    }
}
