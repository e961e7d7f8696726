/*
 * Card that charts per-knowledge-point correct rates as columns. It stacks a 12dp spacer, a title
 * row with a hint on the right, a 1-pixel divider and a ColumnChartView. update turns each rate
 * bean into one column. The bean's title becomes the label, the rate divided by 100 becomes the
 * percent, and the color is weak or good depending on whether the rate is below 60.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

import java.util.ArrayList;
import java.util.List;

public class KeypointCorrectRatesView extends LinearLayout {


    private ColumnChartView chartView;
    private TitleView titleView;


    public KeypointCorrectRatesView(Context context) {
        super(context);
        // setupTexts runs after initViews because it writes into the title view created there.
        initViews();
        setupTexts();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleView(getContext());
        chartView = new ColumnChartView(getContext());

        // The add order sets the vertical stacking: spacer, title, divider, then chart.
        addView(getTopDivide());
        addView(titleView);
        addView(getDivideLine());
        addView(chartView);
    }

    private void setupTexts() {
        setBackgroundColor(Color.WHITE);
        titleView.getTitleName().setText("知识点正确率");
        // hintView is private to TitleView, but Java lets the enclosing class read an inner
        // class's private members.
        titleView.hintView.setText("水平滑动查看更多");
    }

    /**
     * The height is 1 raw pixel, not dp, so the line stays one pixel thick on every density.
     */
    private View getDivideLine() {
        View view = new View(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
        return view;
    }

    /**
     * A 12dp band in the screen background color separates this card from the content above it.
     */
    private View getTopDivide() {
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(12));
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.screen_bg));
        return view;
    }

    /**
     * The list is iterated directly, so it must not be null. An empty list gives the chart an
     * empty model list.
     */
    public void update(List<GetPaperReportBean.PaperReportBean.KeypointCorrectRatesBean> list){
        List<ColumnChartView.ColumnModel> columnModels = new ArrayList<>();
        for (GetPaperReportBean.PaperReportBean.KeypointCorrectRatesBean keypointCorrectRatesBean :
                list){
            ColumnChartView.ColumnModel columnModel = new ColumnChartView.ColumnModel();
            columnModel.setLabel(keypointCorrectRatesBean.getTitle());
            // The percent is the rate divided by 100, while the color test below uses the raw
            // rate.
            columnModel.setPercent(keypointCorrectRatesBean.getCorrect_rate()/100);

            // Float.compare below 0 means strictly under 60. A rate of 59 is weak and exactly 60
            // is good.
            if (Float.compare(keypointCorrectRatesBean.getCorrect_rate(), 60f) < 0){
                columnModel.setColor(ResourcesManager.instance().getColor(R.color.condition_weak));
            } else {
                columnModel.setColor(ResourcesManager.instance().getColor(R.color.condition_good));
            }
            columnModels.add(columnModel);
        }

        // A new model list is built on every call and handed to the chart.
        chartView.setColumnModels(columnModels);
    }

    /**
     * Title row based on CommonTitle. It appends a hint TextView as its last child after the base
     * title content.
     */
    class TitleView extends CommonTitle {

        private TextView hintView;

        public TitleView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            hintView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            // A 15dp right margin keeps the hint off the row's right edge.
            params.rightMargin = ResourcesManager.instance().dipToPx(15);
            hintView.setLayoutParams(params);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourcesManager.instance().spToPx(14));
            hintView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            addView(hintView);
        }
    }
}
