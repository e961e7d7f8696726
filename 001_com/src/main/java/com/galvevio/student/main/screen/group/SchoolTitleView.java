/*
 * Header row for one school group: a 40dp-high white bar with a small rounded accent mark at the
 * left, followed by the school name. initViews builds and adds the children, and initStyles, which
 * runs after it, colors them. update only replaces the text, so the adapter can rebind the same
 * view to another school.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.component.RoundColorDrawable;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class SchoolTitleView extends LinearLayout {
    private View dividerView;

    private TextView titleText;

    public SchoolTitleView(Context context) {
        super(context);

        initViews();

        initStyles();
    }

    private void initViews() {
        Context ctx = getContext();

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.instance().dipToPx(40)
        );
        setLayoutParams(lp);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        dividerView = new View(ctx);
        // Makes a 3.5dp by 13dp vertical mark with a 15dp left inset, the same inset as the text
        // in the class rows.
        LayoutParams lp2 = new LayoutParams(
                ResourcesManager.instance().dipToPx(3.5f),
                ResourcesManager.instance().dipToPx(13)
        );
        lp2.leftMargin = ResourcesManager.instance().dipToPx(15);
        lp2.rightMargin = ResourcesManager.instance().dipToPx(6);
        dividerView.setLayoutParams(lp2);
        titleText = new TextView(ctx);
        // spToPx already gives pixels, so COMPLEX_UNIT_PX keeps TextView from scaling the size a
        // second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        LayoutParams lp3 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleText.setLayoutParams(lp3);

        addView(dividerView);
        addView(titleText);
    }

    private void initStyles() {
        setBackgroundColor(Color.WHITE);
        // The accent drawable uses the primary color, with both 1.75dp arguments equal to half of
        // the mark's 3.5dp width.
        RoundColorDrawable drawable = new RoundColorDrawable(ResourcesManager.instance().getColor(
                R.color.colorPrimary), ResourcesManager.instance().dipToPx(1.75f), ResourcesManager.instance().dipToPx(1.75f));
        dividerView.setBackgroundDrawable(drawable);

        titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
    }

    public void update(String schoolName) {
        titleText.setText(schoolName);
    }
}
