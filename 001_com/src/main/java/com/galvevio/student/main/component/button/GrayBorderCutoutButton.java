/*
 * Keeps CutoutButton's white normal fill, strokeColor pressed fill and text colour. It replaces
 * both borders with btn_border_default_color at the same stroke width.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class GrayBorderCutoutButton extends CutoutButton{

    public GrayBorderCutoutButton(Context context, @ButtonStyle int style) {
        super(context, style);
    }

    @Override
    protected void styleDrawables(GradientDrawable normalDrawable, GradientDrawable pressedDrawable, Theme theme) {

        // Super runs first so its style-coloured strokes are overwritten here; reversing the order
        // would bring that border back.
        super.styleDrawables(normalDrawable, pressedDrawable, theme);

        int color = ResourcesManager.instance().getColor(R.color.btn_border_default_color);
        int strokewidth = ResourcesManager.instance().getDimension(R.dimen.button_stroke_width);

        normalDrawable.setStroke(strokewidth, color);
        pressedDrawable.setStroke(strokewidth, color);
    }
}
