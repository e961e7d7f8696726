/*
 * Builds a white title bar 56dp high with one single-line title that ellipsizes at the end, plus
 * an optional icon to its left. Callers set the text through the TextView returned by
 * getTitleName.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class CommonTitle extends LinearLayout {
    protected TextView titleView;

    public CommonTitle(Context context) {
        super(context);
        // initView must run before applyTheme, which colours the titleView that initView creates.
        initView();
        applyTheme();
    }

    private void initView() {
        setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourcesManager.instance().dipToPx(56))
        );

        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Weight 1 lets the title take the remaining row width, so long text is cut with an
        // ellipsis instead of running past the bar.
        titleViewParams.weight = 1;
        titleViewParams.gravity = Gravity.CENTER_VERTICAL;
        titleViewParams.leftMargin = titleViewParams.rightMargin = ResourcesManager.instance().dipToPx(15);
        titleView.setLayoutParams(titleViewParams);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // spToPx already converts to pixels, so the size is passed in PX units to avoid scaling it
        // twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        addView(titleView);
    }

    private void applyTheme() {
        setBackgroundColor(Color.WHITE);
        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
    }

    public TextView getTitleName() {
        return titleView;
    }

    public void setIcon(Drawable drawable) {
        // setCompoundDrawables draws the drawable within its own bounds, so those are first set to
        // its minimum size. The drawable must not be null.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);
        titleView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(8));
    }
}
