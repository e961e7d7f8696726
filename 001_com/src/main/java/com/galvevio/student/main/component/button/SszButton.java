/*
 * Base for the styled buttons. The constructor fills a Theme through applyStyle and loads three
 * mutable copies of bg_ssz_btn. It lets styleDrawables colour the normal and pressed copies, then
 * wires all three into a state list and sets text colour, size and layout through the other hooks.
 * Every hook runs inside this constructor, so overrides must not depend on subclass fields, which
 * are still unset then. Later, onSizeChanged rounds the drawables into a pill from the view
 * height.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.ColorInt;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public abstract class SszButton extends Button
{
    /**
     * Has no members, so it does not restrict which ints are passed; the STYLE_ constants below
     * are the values the code handles.
     */
    public  @interface ButtonStyle {
    }

    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_MAIN = 1;
    public static final int STYLE_SUB = 2;
    public static final int STYLE_GRAY = 3;

    /**
     * Kept as fields so onSizeChanged and subclasses can change the corner radius after
     * construction.
     */
    protected GradientDrawable normalBackground;
    protected GradientDrawable pressedBackground;
    protected GradientDrawable disabledBackground;

    public SszButton(Context context, @ButtonStyle int style)
    {
        super(context);

        // The Theme lives only during construction and is not stored, so a later restyle would
        // need new backgrounds.
        Theme theme = new Theme();
        theme.style = style;

        applyStyle(style,theme);

        // mutate() gives each copy its own state, so colouring one does not change the other two
        // or other users of the resource.
        normalBackground = (GradientDrawable) ResourcesManager.instance().getDrawable(R.drawable.bg_ssz_btn).mutate();
        pressedBackground = (GradientDrawable) ResourcesManager.instance().getDrawable(R.drawable.bg_ssz_btn).mutate();
        disabledBackground = (GradientDrawable) ResourcesManager.instance().getDrawable(R.drawable.bg_ssz_btn).mutate();

        styleDrawables(normalBackground, pressedBackground, theme);

        // Set after styleDrawables, so this fixed disabled fill replaces anything a subclass put
        // on that drawable.
        int color = 0xfff4f4f4;
        disabledBackground.setColor(color);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first matching entry, so the disabled entry comes first. A
        // disabled button shows it even while pressed, and an enabled, unpressed button falls to
        // the second entry.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledBackground);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalBackground);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);

        setBackgroundDrawable(stateListDrawable);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveTextSize(theme));

        int normalTextColor = resolveTextColor(theme);
        int disabledTextColor = 0xffaaaaaa;

        // Enabled text uses resolveTextColor; disabled text uses a fixed colour.
        ColorStateList stateList = new ColorStateList(
                new int[][]{
                        {android.R.attr.state_enabled},
                        {-android.R.attr.state_enabled}
                },
                new int[]{
                        normalTextColor,
                        disabledTextColor
                });

        setTextColor(stateList);

        // Starts as WRAP_CONTENT with zero margins; overrides that skip super keep these for any
        // field they do not set.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        applyLayoutParams(theme, params);
        setLayoutParams(params);

        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Clears Button's default pressed elevation animation on API 21 and above.
            setStateListAnimator(null);
        }

        // Runs last so no padding is left around the text inside the fixed height.
        setPadding(0,0,0,0);

    }

    /**
     * STYLE_PLAIN and any unknown value give background and text the same text_color_sub. In that
     * case, as with STYLE_GRAY, strokeColor stays 0.
     */
    protected void applyStyle(@ButtonStyle int style,Theme theme){
        if(style == STYLE_MAIN){
            theme.backgroundColor = ResourcesManager.instance().getColor(R.color.main_button_color);
            theme.strokeColor = 0xff61b388;
            theme.textColor = 0xffffffff;
        }else if(style == STYLE_SUB){
            theme.backgroundColor = ResourcesManager.instance().getColor(R.color.sub_button_color);
            theme.textColor = ResourcesManager.instance().getColor(R.color.text_color_dark);
            theme.strokeColor = 0xfff1d56f;
        }else if(style == STYLE_GRAY){
            theme.backgroundColor = ResourcesManager.instance().getColor(R.color.gray_button_color);
            theme.textColor = ResourcesManager.instance().getColor(R.color.colorPrimary);
        }else{
            theme.backgroundColor = ResourcesManager.instance().getColor(R.color.text_color_sub);
            theme.textColor = ResourcesManager.instance().getColor(R.color.text_color_sub);
        }
    }

    protected int resolveTextSize(Theme theme){
        return ResourcesManager.instance().spToPx(16);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // Half the height gives fully round ends; for example, h = 88 gives a radius of 44. This
        // runs on every size change and overwrites any earlier radius.
        normalBackground.setCornerRadius(h / 2f);
        pressedBackground.setCornerRadius(h / 2f);

        disabledBackground.setCornerRadius(h / 2f);
    }

    @ColorInt
    protected abstract void styleDrawables(GradientDrawable normalDrawable,GradientDrawable pressedDrawable,Theme theme);

    @ColorInt
    protected int resolveTextColor(Theme theme){
        return theme.textColor;
    };

    protected void applyLayoutParams(Theme theme,ViewGroup.MarginLayoutParams params){
        // The default is full width minus 62.5 on each side, at 44 high.
        params.leftMargin = params.rightMargin = ResourcesManager.instance().dipToPx(62.5f);

        params.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        params.height = ResourcesManager.instance().dipToPx(44);
    }

    @Override
    public ViewGroup.MarginLayoutParams getLayoutParams() {
        // The cast holds because the constructor sets MarginLayoutParams; a parent that replaces
        // them with another type makes it throw ClassCastException.
        return (ViewGroup.MarginLayoutParams) super.getLayoutParams();
    }

    /**
     * Inner class that carries the colours applyStyle chooses to the other hooks; any field left
     * unset stays 0.
     */
    protected class Theme
    {
        @ButtonStyle
        protected int style;
        @ColorInt
        protected int backgroundColor;
        @ColorInt
        protected int strokeColor;
        @ColorInt
        int textColor;
    }
}
