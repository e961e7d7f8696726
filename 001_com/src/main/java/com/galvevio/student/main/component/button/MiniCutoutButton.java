/*
 * A smaller CutoutButton with a fixed 80 by 32 size and 14 text, replacing the base full-width,
 * 44-high layout with 16 text.
 */
package com.galvevio.student.main.component.button;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.ui.helper.ResourcesManager;

public class MiniCutoutButton extends CutoutButton{
    public MiniCutoutButton(Context context, @ButtonStyle int style) {
        super(context, style);
    }

    @Override
    protected void applyLayoutParams(Theme theme, ViewGroup.MarginLayoutParams params) {
        // Super is not called, so both margins stay 0 instead of the base 62.5 and the
        // MATCH_PARENT width is replaced.
        params.width = ResourcesManager.instance().dipToPx(80);
        params.height = ResourcesManager.instance().dipToPx(32);
    }

    @Override
    protected int resolveTextSize(Theme theme) {
        return ResourcesManager.instance().spToPx(14);
    }
}
