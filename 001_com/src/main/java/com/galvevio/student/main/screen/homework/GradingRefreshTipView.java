/*
 * A full-width text row, 46dp tall, that shows a fixed centered prompt saying grading is in
 * progress and asking the user to pull down to refresh. All styling is applied once from the
 * constructor.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class GradingRefreshTipView extends TextView {
    public GradingRefreshTipView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(46));
        setLayoutParams(params);

        // The size is converted to pixels first and passed with COMPLEX_UNIT_PX, so the system
        // does not scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        setGravity(Gravity.CENTER);
        setText("正在判卷中,下拉刷新");
    }
}
