/*
 * Placeholder shown when no student has submitted yet: an image stacked above a line of gray text,
 * with the pair centered inside a frame. The constructor builds everything through initViews and
 * then calls initEvents, which adds nothing.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;

public class HomeWorkEmptyView extends FrameLayout {

    private static final float textTopMarginDp = 20;
    private static final float textSizeSp = 16;

    public HomeWorkEmptyView(Context context) {
        super(context);
        initViews();
        initEvents();
    }

    private void initViews() {
        // The vertical LinearLayout wraps its content and is centered in the frame, so the image
        // and text stay grouped in the middle however tall the frame is made. The adapter makes
        // the frame as tall as the list.
        LinearLayout containerLinearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerLayoutParams.gravity = Gravity.CENTER;
        containerLinearLayout.setLayoutParams(containerLayoutParams);
        containerLinearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView emptyImageView = new ImageView(getContext());
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyImageView.setLayoutParams(imageViewParams);
        emptyImageView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_homework_empty));

        TextView emptyTextView = new TextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This gap of 20dp separates the image from the text below it.
        textViewParams.topMargin = ScreenUtil.dp2px(getContext(),textTopMarginDp);
        emptyTextView.setLayoutParams(textViewParams);
        // With font padding removed, the 20dp margin is not enlarged by the extra space a TextView
        // adds above its glyphs.
        emptyTextView.setIncludeFontPadding(false);
        // The sp value is turned into pixels here and passed as px, so the text is not scaled
        // again.
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(),textSizeSp));
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        emptyTextView.setText("还没有同学提交哦！");
        // No fixed extra spacing is added, and line height is multiplied by 1.2, which only shows
        // if the text wraps onto a second line.
        emptyTextView.setLineSpacing(0, 1.2f);

        containerLinearLayout.addView(emptyImageView);
        containerLinearLayout.addView(emptyTextView);

        addView(containerLinearLayout);
    }

    private void initEvents() {

    }
}
