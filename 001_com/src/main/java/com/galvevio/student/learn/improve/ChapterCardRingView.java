/*
 * Shows a progress fraction as a coloured ring with a centred percentage text over it. Both views
 * are built once in the constructor, and setProgress updates them together.
 */
package com.galvevio.student.learn.improve;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SimpleRingView;

/**
 * 环形进度，用法是使用setProgress(float progress)方法传入0～1的进度即可
 */

public class ChapterCardRingView extends FrameLayout {

    private TextView percentText;
    private SimpleRingView ringView;

    public ChapterCardRingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        percentText = new TextView(getContext());
        LayoutParams percentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        percentParams.gravity = Gravity.CENTER;
        percentText.setLayoutParams(percentParams);
        percentText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

        ringView = new SimpleRingView(getContext());
        // Ring stroke width is 4 units from dipToPx.
        ringView.setCircleWide(ResourcesManager.instance().dipToPx(4));

        LayoutParams ringParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ringParams.gravity = Gravity.CENTER;

        ringView.setLayoutParams(ringParams);
        ringView.setCircleBackgroundColor(ResourcesManager.instance().getColor(R.color.progress_bar_bg_color));
        ringView.setCircleProgressColor(ResourcesManager.instance().getColor(R.color.colorPrimary));


        // The ring is added first so the percent text draws over its centre.
        addView(ringView);
        addView(percentText);

    }

    /**
     * 进度的范围是：0～1
     */
    public void setProgress(float progress) {
        ringView.setPercent(progress);
        // The percent is truncated, not rounded, so 0.999 shows 99% and 0.37 shows 37%. The span
        // then shrinks only the final % sign to half size.
        String percentText = (int) (progress * 100) + "%";
        SpannableString spannable = new SpannableString(percentText);
        spannable.setSpan(new RelativeSizeSpan(0.5f), percentText.length() - 1, percentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.percentText.setText(spannable);
    }

}
