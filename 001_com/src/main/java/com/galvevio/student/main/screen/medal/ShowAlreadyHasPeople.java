/*
 * Draws a centered caption between two short horizontal lines, showing how many people already
 * hold a medal. The constructor sets a horizontal orientation and runs initComponent before
 * initTheme, which styles the text created there. setCount fills the caption from an integer.
 * setLineColor and setTextColor recolor the parts and return the view so calls can be chained.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.main.component.drawable.Divider;

public class ShowAlreadyHasPeople extends LinearLayout implements SszViewContract {

    private TextView countText;
    private Divider rightLine , leftLine;
    public ShowAlreadyHasPeople(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initComponent();
        initTheme();
    }

    @Override
    public void initComponent() {

        // Each line is 45dp wide and half a dp thick, centered vertically against the text, which
        // keeps a 15dp gap on each side.
        int width = ResourcesManager.instance().dipToPx(45);
        int height = ResourcesManager.instance().dipToPx(0.5f);
        leftLine = new Divider(getContext());
        LayoutParams leftLineParams = new LayoutParams(width, height);
        leftLineParams.gravity = Gravity.CENTER;
        countText = new TextView(getContext());
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = ResourcesManager.instance().dipToPx(15);
        countParams.rightMargin = ResourcesManager.instance().dipToPx(15);

        rightLine = new Divider(getContext());
        LayoutParams rightLineParams = new LayoutParams(width, height);
        rightLineParams.gravity = Gravity.CENTER;

        addView(leftLine, leftLineParams);
        addView(countText, countParams);
        addView(rightLine, rightLineParams);


    }

    @Override
    public void initTheme() {
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        // Default white text; setTextColor can replace it later.
        countText.setTextColor(Color.WHITE);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initLanguage() {

    }

    public void setCount(int count) {
        countText.setText("已有" + count +"人获得此勋章");
    }

    public ShowAlreadyHasPeople setLineColor(int color) {
        // Both lines always get the same color.
        rightLine.setColor(color);
        leftLine.setColor(color);
        return this;
    }

    public ShowAlreadyHasPeople setTextColor(int color) {
        countText.setTextColor(color);
        return this;
    }
}
