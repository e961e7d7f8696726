/*
 * A standalone TextView styled as an outlined box. The constructor picks the stroke and text
 * colour for STYLE_PRIMARY or STYLE_SECONDARY and builds a rounded white background. It then sets
 * text size, layout params, centring and padding. setStyle repeats the colour choice on an
 * existing view, replacing the background and text colour but leaving size, layout and padding as
 * the constructor set them. Its Theme and ButtonStyle are separate from SszButton's.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class VCodeButton extends TextView {

    protected class Theme {
        @ButtonStyle
        protected int style;
        @ColorInt
        protected int strokeColor;
        @ColorInt
        int textColor;
    }

    /**
     * Has no members, so any int is accepted; only STYLE_PRIMARY and STYLE_SECONDARY produce
     * colours.
     */
    public  @interface ButtonStyle {
    }

    public static final int STYLE_PRIMARY = 1;
    public static final int STYLE_SECONDARY = 2;

    public VCodeButton(Context context,@ButtonStyle int style) {
        super(context);

        Theme theme = new Theme();

        theme.style = style;

        // Any other style leaves both colours 0, so the border and text are transparent.
        if(style == STYLE_PRIMARY){
            theme.strokeColor = ResourcesManager.instance().getColor(R.color.colorPrimary);
            theme.textColor = theme.strokeColor;
        }else if(style == STYLE_SECONDARY){
            theme.strokeColor = ResourcesManager.instance().getColor(R.color.text_color_sub);
            theme.textColor = theme.strokeColor;
        }

        setBackgroundDrawable(createBackground(theme));

        // Size and colour go through overridable hooks that run inside the constructor, before any
        // subclass fields are set.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveTextSize(theme));
        setTextColor(resolveTextColor(theme));

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        applyLayoutParams(theme, params);
        setLayoutParams(params);

        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        setPadding(ResourcesManager.instance().dipToPx(6),ResourcesManager.instance().dipToPx(8),ResourcesManager.instance().dipToPx(6),ResourcesManager.instance().dipToPx(8));
    }

    @ColorInt
    protected int resolveTextColor(Theme theme){
        return theme.textColor;
    };

    protected int resolveTextSize(Theme theme){
        return ResourcesManager.instance().spToPx(14);
    }

    @ColorInt
    protected GradientDrawable createBackground(Theme theme){

        // A new drawable is built on each call, so setStyle never reuses the previous one.
        GradientDrawable background = new GradientDrawable();

        background.setCornerRadius(ResourcesManager.instance().dipToPx(4));
        // The stroke width is 2 raw pixels, unlike the radius, which goes through dipToPx.
        background.setStroke(2,theme.strokeColor);
        background.setColor(0xffffffff);


        return background;
    }

    public void setStyle(@ButtonStyle int style) {
        // Mirrors the constructor's branching; keep the two in step. Text size is not reapplied
        // here.
        Theme theme = new Theme();
        theme.style = style;
        if(style == STYLE_PRIMARY){
            theme.strokeColor = ResourcesManager.instance().getColor(R.color.colorPrimary);
            theme.textColor = theme.strokeColor;
        }else if(style == STYLE_SECONDARY){
            theme.strokeColor = ResourcesManager.instance().getColor(R.color.text_color_sub);
            theme.textColor = theme.strokeColor;
        }
        setBackgroundDrawable(createBackground(theme));
        setTextColor(resolveTextColor(theme));
    }

    /**
     * Empty, so by default the params stay WRAP_CONTENT both ways with no margins; subclasses can
     * set sizes here.
     */
    protected void applyLayoutParams(Theme theme, ViewGroup.MarginLayoutParams params) {

    }

    @Override
    public ViewGroup.MarginLayoutParams getLayoutParams() {
        // The cast holds because the constructor sets MarginLayoutParams; any other type set by a
        // parent would throw ClassCastException.
        return (ViewGroup.MarginLayoutParams) super.getLayoutParams();
    }
}
