/*
 * Builds a vertical card from code: a title, a horizontal legend row with one coloured dot and
 * description per curve, a 180 dp tall MultiCurveView, and two optional text lines for a
 * prediction and an explanation. The constructor creates every child in initComponent, so the
 * setters work on those views from the start. setModel fills the legend from the model's curves
 * and then hands the same model to the chart, keeping legend colours matched to line colours. The
 * prediction and explanation views stay hidden until their text setters run.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;

import java.util.List;

public class PredictionView extends LinearLayout implements SszViewContract, SszResetContract {

    private TextView titleView;
    private LinearLayout linesContainer;
    private MultiCurveView multiCurveView;
    private TextView predictionView;
    private TextView explainView;

    public PredictionView(Context context) {
        super(context);
        initComponent();
        initTheme();
        initListener();
        initLanguage();
    }

    /**
     * Legend entries follow curve order, with each dot using the curve's line colour.
     */
    private void fillDescriptions(@Nullable MultiCurveView.Model model) {

        if (model == null) return;

        List<MultiCurveView.CurveLine> curveLines = model.getCurveLines();
        if (curveLines == null) return;

        // Clearing happens only after both null checks, so a null model or curve list leaves the
        // previous legend in place.
        linesContainer.removeAllViews();

        for (int i = 0, len = curveLines.size(); i < len; i++) {
            MultiCurveView.CurveLine curveLine = curveLines.get(i);
            DescriptionView item = new DescriptionView(getContext());
            // The first item keeps default parameters with no margin; each later one gets 12 dp on
            // its left to space the horizontal row.
            if (i != 0) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = dipToPx(12);
                item.setLayoutParams(params);
            }
            item.setDotColor(curveLine.getLineColor());
            item.setText(curveLine.getDescription());
            linesContainer.addView(item);
        }
    }

    /**
     * Rounds to the nearest pixel; 15 dp at density 1.5 is 22.5 + 0.5 = 23 px.
     */
    public int dipToPx(float dipValue){
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public int getColor(int res) {
        return getContext().getResources().getColor(res);
    }

    /**
     * Children are added in display order: title, legend, chart, prediction, explanation.
     */
    @Override
    public void initComponent() {
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dipToPx(15);
        layoutParams.rightMargin = dipToPx(15);
        layoutParams.topMargin = dipToPx(15);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(16));

        linesContainer = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = containerParams.rightMargin = dipToPx(15);
        containerParams.topMargin = dipToPx(5);
        linesContainer.setLayoutParams(containerParams);

        multiCurveView = new MultiCurveView(getContext());
        // The chart gets a fixed 180 dp height and the full width minus 15 dp margins on each
        // side.
        LayoutParams chartParams = new LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(180));
        chartParams.topMargin = dipToPx(20);
        chartParams.bottomMargin = dipToPx(10);
        chartParams.leftMargin = chartParams.rightMargin = dipToPx(15);
        multiCurveView.setLayoutParams(chartParams);

        predictionView = new TextView(getContext());
        LayoutParams predictionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        predictionParams.leftMargin = dipToPx(15);
        predictionParams.rightMargin = dipToPx(15);
        predictionParams.bottomMargin = dipToPx(8);
        predictionView.setLayoutParams(predictionParams);
        predictionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(14));
        // Hidden so it takes no space until setPredictionTVText makes it visible.
        predictionView.setVisibility(View.GONE);

        explainView = new TextView(getContext());
        LayoutParams explainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        explainParams.leftMargin = dipToPx(15);
        explainParams.rightMargin = dipToPx(15);
        explainParams.bottomMargin = dipToPx(20);
        explainView.setLayoutParams(explainParams);
        explainView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(12));
        explainView.setVisibility(View.GONE);

        addView(titleView);
        addView(linesContainer);
        addView(multiCurveView);
        addView(predictionView);
        addView(explainView);
    }

    @Override
    public void initTheme() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Setting text makes the view visible; there is no call here that hides it again.
     */
    public void setExplainTVText(CharSequence text) {
        explainView.setVisibility(View.VISIBLE);
        explainView.setText(text);
    }

    public void setExplainTVTextColor(@ColorInt int color) {
        explainView.setTextColor(color);
    }

    @Override
    public void initLanguage() {

    }

    /**
     * The legend is filled before the chart receives the model, and the chart redraws itself
     * through invalidate.
     */
    public void setModel(MultiCurveView.Model model) {
        fillDescriptions(model);
        multiCurveView.setModel(model);
    }

    /**
     * The drawable is placed at the text's start with its intrinsic size and 5 dp padding.
     */
    public void setPredictionTVDrawable(Drawable drawable) {
        predictionView.setCompoundDrawablePadding(dipToPx(5));
        predictionView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setPredictionTVText(CharSequence text) {
        predictionView.setVisibility(View.VISIBLE);
        predictionView.setText(text);
    }

    public void setPredictionTVTextColor(@ColorInt int color) {
        predictionView.setTextColor(color);
    }

    public void setTitleTVDrawable(Drawable drawable) {
        titleView.setCompoundDrawablePadding(dipToPx(6));
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setTitleTVText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleTVTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * Uses scaledDensity, so sizes follow the user's font-scale setting; 12 sp at scale 2.0 gives
     * 24 px.
     */
    public int spToPx(float spValue){
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    @Override
    public void sszReset() {

    }

    /**
     * An inner class so it can use the outer view's spToPx and dipToPx.
     */
    class DescriptionView extends AppCompatTextView {

        public DescriptionView(Context context) {
            super(context);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(12));
            setCompoundDrawablePadding(dipToPx(4));
            setGravity(Gravity.CENTER_VERTICAL);
        }

        /**
         * An 8 dp oval drawn at the left of the text; setSize gives the shape the intrinsic bounds
         * that setCompoundDrawablesWithIntrinsicBounds needs.
         */
        public void setDotColor(@ColorInt int color) {
            GradientDrawable dotDrawable = new GradientDrawable();
            dotDrawable.setColor(color);
            dotDrawable.setShape(GradientDrawable.OVAL);
            int dotSize = dipToPx(8);
            dotDrawable.setSize(dotSize, dotSize);
            setCompoundDrawablesWithIntrinsicBounds(dotDrawable, null, null, null);
        }
    }

}
