/*
 * Builds a compact arrow button on top of SszButton's constructor. The constructor passes style 0,
 * then places an arrow drawable to the right of the text with a small gap. The overrides make the
 * normal background transparent, use 14 spToPx text and fix the size at 80 by 32 through dipToPx.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ArrowButton extends SszButton{

    public ArrowButton(Context context) {
        // Style 0 equals STYLE_PLAIN, so applyStyle takes its final else branch and the text gets
        // the text_color_sub colour.
        super(context,0);  //set no style

        setGravity(Gravity.CENTER);
        setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right),null);
        setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(7));
    }

    @Override
    protected void styleDrawables(GradientDrawable normalDrawable, GradientDrawable pressedDrawable, Theme theme) {
        // Colour 0 is fully transparent. Only the normal state is recoloured here, so the pressed
        // state keeps whatever fill bg_ssz_btn carries.
        normalDrawable.setColor(0);
    }

    @Override
    protected int resolveTextSize(Theme theme) {
        return ResourcesManager.instance().spToPx(14);
    }

    @Override
    protected void applyLayoutParams(Theme theme, ViewGroup.MarginLayoutParams params) {
        params.width = ResourcesManager.instance().dipToPx(80);
        params.height = ResourcesManager.instance().dipToPx(32);
    }
}
