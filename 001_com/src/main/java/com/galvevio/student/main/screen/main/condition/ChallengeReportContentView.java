/*
 * Builds, entirely in code, a pull-to-refresh report page for one challenge paper and switches it
 * between a graded state and a pending state. The constructor creates the whole view tree once,
 * and each create method fills a field that later code relies on, so updateReportBean can only run
 * after construction. updateReportBean is the one entry point for data: it stores the report and
 * toggles headers, counts, time texts and buttons. Pulls, taps on the content and button clicks
 * each become an observer.handleMessage call with a pooled Cargo that is obtained before the call
 * and released right after it returns.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.student.R;
import com.galvevio.student.main.component.DashedLineView;
import com.galvevio.student.main.component.DialView;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.button.CutoutButton;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

/**
 * Acts as its own refresh listener, so a pull-down and a tap on the content both end in onRefresh.
 */
public class ChallengeReportContentView extends MySwipeRefreshLayout implements MySwipeRefreshLayout.OnRefreshListener {

    /**
     * Both headers sit in the same FrameLayout slot, and updateReportBean keeps exactly one of
     * them visible.
     */
    private        UnMarkedHeaderView                    unmarkedHeader;
    private        MarkedHeaderView                      markedHeader;
    private        TextView                              finishedTimeView;
    private        TextView                              avgTimeView;
    private        StatisticsRowView                     correctRow;
    private        StatisticsRowView                     wrongRow;
    private        CutoutButton                          analysisButton;
    private        SoldButton                            continueButton, nextKeypointButton;

    /**
     * Receives every message this view sends; the screen that creates the view passes itself here.
     */
    private final IObserver observer;

    private LinearLayout         contentLayout;
    private LinearLayout         buttonLayout;
    private TextView             reloadHint;

    /**
     * The last report given to updateReportBean. It is null until the first update, and the click
     * handlers read it when they fire, not when they are built.
     */
    private GetPaperReportBean.PaperReportBean reportBean;

    /**
     * Registering the listener before building the tree means a pull works as soon as the view is
     * attached.
     */
    public ChallengeReportContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        setOnRefreshListener(this);
        addView(createContentLayout());
        setBackgroundColor(Color.WHITE);
        // With clipping off, children may draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * The scroll view takes weight 1 above the button layout, so the buttons stay pinned at the
     * bottom while the report above them scrolls.
     */
    private View createContentLayout() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(lp);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.addView(createScrollView());
        contentLayout.addView(createButtonLayout());

        return contentLayout;
    }

    /**
     * The colour comes from a state list, so calling setEnabled(false) in the pending state
     * changes how this text looks without setting a new colour.
     */
    private View createFinishedTimeView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        finishedTimeView = new TextView(getContext());
        finishedTimeView.setLayoutParams(lp);
        finishedTimeView.setSingleLine(true);
        finishedTimeView.setEllipsize(TextUtils.TruncateAt.END);
        finishedTimeView.setTextSize(24);
        finishedTimeView.setTextColor(ResourcesManager.instance().getStateColorList(R.color.text_color_highlight_selector));

        return finishedTimeView;
    }

    private View createMarkedHeader() {
        markedHeader = new MarkedHeaderView(getContext());

        return markedHeader;
    }

    /**
     * A FrameLayout overlaps the two headers instead of stacking them, so switching states does
     * not shift the content below.
     */
    private View createHeaderLayout() {
        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(createMarkedHeader());
        layout.addView(createUnmarkedHeader());
        return layout;
    }

    /**
     * Starts GONE. Despite its initial text, the graded branch of updateReportBean replaces the
     * text with the next follow-up title and shows it together with the next-keypoint button.
     */
    private View createReloadHint(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = ResourcesManager.instance().dipToPx(10);
        lp.bottomMargin = ResourcesManager.instance().dipToPx(23);

        reloadHint  = new TextView(getContext());
        reloadHint.setLayoutParams(lp);
        reloadHint.setSingleLine();
        reloadHint.setEllipsize(TextUtils.TruncateAt.END);
        reloadHint.setIncludeFontPadding(false);
        reloadHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        reloadHint.setText("点击屏幕重新加载");
        reloadHint.setVisibility(GONE);

        return reloadHint;
    }

    /**
     * When the report has a paper, this sends message 86 with the paper's keypoint id under key
     * 31. Without a paper the click sends nothing but is still tracked.
     */
    private View createContinueButton() {
        continueButton = new SoldButton(getContext(), 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(continueButton.getLayoutParams());
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ResourcesManager.instance().dipToPx(16);
        continueButton.setLayoutParams(params);
        continueButton.setLayoutParams(params);
        continueButton.setText("继续挑战");
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (reportBean.getPaper() != null) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(31, reportBean.getPaper().getKeypoint_id());
                    observer.handleMessage(86, cargo, null);
                    cargo.release();
                }
                // Reports the click to Sensors Data auto-tracking; the handler is annotated for
                // that SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return continueButton;
    }

    /**
     * Holds the header, finished count, average time and statistics rows that scroll together.
     */
    private View createScrollContent() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.addView(createHeaderLayout());
        layout.addView(createFinishedTimeView());
        layout.addView(createAvgTimeView());
        layout.addView(createStatisticsLayout());

        // tapping the content reloads the report
        layout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The guard stops repeated taps from sending several reload requests while one is
                // in flight. onRefresh is called directly so that a tap takes the same path as a
                // pull.
                if (!isRefreshing()) {
                    setRefreshing(true);
                    onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return layout;
    }

    /**
     * A height of 0 with weight 1 lets the scroll view fill whatever height the button layout
     * leaves over.
     */
    private View createScrollView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , 0);
        lp.weight = 1;
        ScrollView sv = new ScrollView(getContext());
        sv.setLayoutParams(lp);
        sv.addView(createScrollContent());
        return sv;
    }

    /**
     * Both rows start at count 0 and enabled. updateReportBean sets their counts and enabled state
     * in either branch.
     */
    private View createStatisticsLayout() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = lp.bottomMargin = ResourcesManager.instance().dipToPx(12);
        lp.weight = 1;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);

        correctRow = createStatisticsRow(R.drawable.ic_correct_selector, "正确");
        wrongRow = createStatisticsRow(R.drawable.ic_wrong_selector, "错误");
        layout.addView(correctRow);
        layout.addView(wrongRow);

        return layout;
    }

    /**
     * The text is filled by setTimeCost and hidden or shown by setTimeVisible.
     */
    private View createAvgTimeView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = ResourcesManager.instance().dipToPx(2);

        avgTimeView = new TextView(getContext());
        avgTimeView.setLayoutParams(lp);
        avgTimeView.setSingleLine(true);
        avgTimeView.setEllipsize(TextUtils.TruncateAt.END);
        avgTimeView.setTextSize(16);
        avgTimeView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

        return avgTimeView;
    }

    private View createUnmarkedHeader() {
        unmarkedHeader = new UnMarkedHeaderView(getContext());

        return unmarkedHeader;
    }

    /**
     * Sends message 88 with an empty cargo; the hosting screen adds its source id before
     * forwarding it.
     */
    private View createAnalysisButton() {
        analysisButton = new CutoutButton(getContext(), 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(analysisButton.getLayoutParams());
        params.gravity = Gravity.CENTER_HORIZONTAL;
        analysisButton.setLayoutParams(params);
        analysisButton.setText("查看解析");
        analysisButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Cargo cargo = Cargo.obtain();
                observer.handleMessage(88, cargo, null);
                cargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return analysisButton;
    }

    private void setCondition(float condition) {
        markedHeader.setCondition(condition);
    }

    /**
     * The spend string goes through formatTime, so an empty or null value is shown as "00:00".
     */
    private void setTimeCost(String timeCost) {
        avgTimeView.setText(ResourcesManager.instance().getString(R.string.challenge_avg_time_label, formatTime(timeCost)));
    }

    /**
     * Sends message 49 with an empty cargo. The refresh spinner keeps running until the next
     * updateReportBean call, which always calls setRefreshing(false) first.
     */
    @Override
    public void onRefresh() {
        Cargo cargo = Cargo.obtain();
        observer.handleMessage(49, cargo, null);
        cargo.release();
    }

    /**
     * Only defers to the parent, so touch handling stays with the swipe-refresh layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Stops the spinner in both branches, then picks a state. A non-null report whose paper
     * reports grading over gets the graded state. A null report, a report without a paper, or a
     * report still being graded gets the pending state.
     */
    public void updateReportBean(GetPaperReportBean.PaperReportBean reportBean) {
        this.reportBean = reportBean;
        setRefreshing(false);

        if (reportBean != null && reportBean.getPaper() != null && reportBean.getPaper().isGradingOver()) {
            GetPaperReportBean.PaperReportBean.InfoBean bean = reportBean.getInfo();
            setCondition(reportBean.getFollow_up_info().getMastery());
            setTimeVisible(true);
            // For example, with a total of 10 and 7 right, the finished text gets (7, 10), the
            // correct row shows 7 and the wrong row shows 10 - 7 = 3.
            setFinishedTime(bean.getSummary_total_count(), bean.getSummary_right_count());
            setTimeCost(bean.getSpend());
            correctRow.setCount(bean.getSummary_right_count());
            wrongRow.setCount(bean.getSummary_total_count() - bean.getSummary_right_count());
            correctRow.setEnabled(true);
            wrongRow.setEnabled(true);
            finishedTimeView.setEnabled(true);
            unmarkedHeader.setVisibility(View.GONE);
            markedHeader.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

            // A next follow-up id swaps the continue button for the next-keypoint button plus the
            // follow-up title. Without one, only continue shows and the hint is hidden.
            if (this.reportBean.getFollow_up_info() != null && this.reportBean.getFollow_up_info().getNext_follow_id() != null) {
                reloadHint.setText(reportBean.getFollow_up_info().getNext_follow_title());
                nextKeypointButton.setVisibility(View.VISIBLE);
                reloadHint.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);
            } else {
                continueButton.setVisibility(View.VISIBLE);
                nextKeypointButton.setVisibility(View.GONE);
                reloadHint.setVisibility(View.GONE);
            }
        } else {
            // In the pending state the counts reset to 0 and their views are disabled, which picks
            // the disabled colours from the state lists.
            correctRow.setEnabled(false);
            wrongRow.setEnabled(false);
            finishedTimeView.setEnabled(false);
            markedHeader.setVisibility(View.GONE);
            unmarkedHeader.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            correctRow.setCount(0);
            wrongRow.setCount(0);
            // When info is present, the finished text gets (0, total) and the spend is set, but
            // setTimeVisible(false) below still hides both texts until grading is over.
            if (reportBean != null && reportBean.getInfo() != null) {
                GetPaperReportBean.PaperReportBean.InfoBean infoBean = reportBean.getInfo();
                setFinishedTime(infoBean.getSummary_total_count(), 0);
                setTimeCost(infoBean.getSpend());
            }
            setTimeVisible(false);

        }
    }

    /**
     * Builds one icon, dashed line and count row, starting at a count of 0.
     */
    private StatisticsRowView createStatisticsRow(int icon, String label) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(20);

        StatisticsRowView row = new StatisticsRowView(getContext());
        row.setLayoutParams(layoutParams);
        row.setIcon(icon);
        row.setCount(0);
        row.setResult(label);
        return row;
    }

    /**
     * Starts GONE and is shown only by updateReportBean when a next follow-up id exists. A click
     * sends message 87 with that id under key 31.
     */
    private View createNextKeypointButton() {
        nextKeypointButton = new SoldButton(getContext(), 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nextKeypointButton.getLayoutParams());
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ResourcesManager.instance().dipToPx(16);
        nextKeypointButton.setLayoutParams(params);
        nextKeypointButton.setLayoutParams(params);
        nextKeypointButton.setText("攻克下一知识点");
        nextKeypointButton.setVisibility(View.GONE);
        nextKeypointButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Cargo cargo = Cargo.obtain();
                cargo.put(31, reportBean.getFollow_up_info().getNext_follow_id());
                observer.handleMessage(87, cargo, null);
                cargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return nextKeypointButton;
    }

    /**
     * Children are stacked top to bottom in this order: analysis, continue, next keypoint, hint.
     * The whole layout is hidden in the pending state.
     */
    private View createButtonLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ResourcesManager.instance().dipToPx(36);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setLayoutParams(params);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);

        buttonLayout.addView(createAnalysisButton());
        buttonLayout.addView(createContinueButton());
        buttonLayout.addView(createNextKeypointButton());
        buttonLayout.addView(createReloadHint());

        return buttonLayout;
    }

    /**
     * INVISIBLE rather than GONE keeps the space these texts take, so the layout height stays the
     * same in both states.
     */
    private void setTimeVisible(boolean visible) {
        if (visible) {
            finishedTimeView.setVisibility(VISIBLE);
            avgTimeView.setVisibility(VISIBLE);
        } else {
            finishedTimeView.setVisibility(INVISIBLE);
            avgTimeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The format arguments go to the string resource with the finished count first and the total
     * second.
     */
    private void setFinishedTime(int total, int finished) {
        finishedTimeView.setText(ResourcesManager.instance().getString(R.string.challenge_finished_time_label, finished, total));
    }


    /**
     * Empty or null input becomes "00:00"; any other string passes through unchanged.
     */
    private String formatTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "00:00";
        } else {
            return timeStr;
        }
    }

    /**
     * Header for the graded state: a 115dp-wide dial above a title. It is an inner class so it can
     * use the outer view's context helpers.
     */
    class MarkedHeaderView extends LinearLayout {

        private DialView dialView;

        private TextView titleText;

        public MarkedHeaderView(Context context) {
            super(context);
            setOrientation(VERTICAL);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(params);

            addView(createDial());
            addView(createTitle());
        }

        private View createDial() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(115), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ResourcesManager.instance().dipToPx(74);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            dialView = new DialView(getContext());
            dialView.setLayoutParams(params);

            return dialView;
        }

        private View createTitle() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = ResourcesManager.instance().dipToPx(16);
            params.bottomMargin = ResourcesManager.instance().dipToPx(32);

            titleText = new TextView(getContext());
            titleText.setLayoutParams(params);
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setTextSize(18);
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.main_button_color));

            return titleText;
        }

        /**
         * The same mastery value drives the dial fill and the title, which gets the value
         * formatted by NumberUtils.formatMastery.
         */
        public void setCondition(float condition) {
            dialView.setPercent(condition);
            titleText.setText(ResourcesManager.instance().getString(R.string.challenge_report_title_label, NumberUtils.formatMastery(condition)));
        }
    }

    /**
     * Header for the pending state: an image, a bold title and a fixed hint line.
     */
    class UnMarkedHeaderView extends LinearLayout {

        private SimpleDraweeView imageView;

        private TextView titleText, hintText;

        public UnMarkedHeaderView(Context context) {
            super(context);
            setOrientation(VERTICAL);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(params);
            setGravity(Gravity.CENTER_HORIZONTAL);

            addView(createImage());
            addView(createTitle());
            addView(createHint());
        }

        private View createImage() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(127.5F), ResourcesManager.instance().dipToPx(81.5F));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = ResourcesManager.instance().dipToPx(100);
            imageView = new SimpleDraweeView(getContext());
            imageView.setLayoutParams(params);

            Uri uri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.mipmap.judging_paper);

            // With autoplay on, an animated resource starts playing as soon as it is loaded.
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();

            // CENTER scaling draws the image at its own size inside the fixed 127.5 x 81.5 dp box,
            // without stretching it.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(this.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER).build();

            imageView.setHierarchy(hierarchy);
            imageView.setController(controller);

            return imageView;
        }

        private View createHint(){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = ResourcesManager.instance().dipToPx(10);
            lp.bottomMargin = ResourcesManager.instance().dipToPx(23);

            hintText  = new TextView(getContext());
            hintText.setLayoutParams(lp);
            hintText.setSingleLine();
            hintText.setEllipsize(TextUtils.TruncateAt.END);
            hintText.setIncludeFontPadding(false);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            hintText.setText("点击屏幕重新加载");

            return hintText;
        }

        private View createTitle() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = ResourcesManager.instance().dipToPx(15);

            titleText = new TextView(getContext());
            titleText.setLayoutParams(params);
            titleText.setSingleLine();
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setIncludeFontPadding(false);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setText("正在判卷中");

            return titleText;

        }
    }

    /**
     * A static nested class: it uses no state from the outer view, only its own three children.
     */
    static class StatisticsRowView extends LinearLayout {

        private TextView resultLabel, countText;

        public StatisticsRowView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            addView(createResultView());
            addView(createDashedLine());
            addView(createCountView());
        }

        private View createCountView() {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            countText = new TextView(getContext());
            countText.setLayoutParams(lp);
            countText.setSingleLine(true);
            countText.setEllipsize(TextUtils.TruncateAt.END);
            countText.setTextSize(16);
            countText.setTextColor(ResourcesManager.instance().getStateColorList(R.color.text_color_primary_selector));

            return countText;
        }

        private View createDashedLine() {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(75.5f), ResourcesManager.instance().dipToPx(2));
            lp.leftMargin = lp.rightMargin = ResourcesManager.instance().dipToPx(19.5f);
            lp.gravity = Gravity.CENTER_VERTICAL;

            DashedLineView line = new DashedLineView(getContext());
            line.setColor(0xffd3d3d3);
            line.setInterval(ResourcesManager.instance().dipToPx(5f));
            line.setLayoutParams(lp);

            return line;
        }

        private View createResultView() {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            resultLabel = new TextView(getContext());
            resultLabel.setLayoutParams(lp);
            resultLabel.setSingleLine(true);
            resultLabel.setEllipsize(TextUtils.TruncateAt.END);
            resultLabel.setTextSize(16);
            resultLabel.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            return resultLabel;
        }

        public void setCount(int count) {
            // The count is shown with a fixed suffix, so 3 becomes "3题".
            countText.setText(count + "题");
        }

        /**
         * A ViewGroup's setEnabled does not reach its children, so this override passes the state
         * on to let the label and count state lists change colour.
         */
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            countText.setEnabled(enabled);
            resultLabel.setEnabled(enabled);
        }

        public void setIcon(@DrawableRes int resId) {
            // mutate() gives this row its own drawable state, separate from other uses of the same
            // resource.
            Drawable drawable = ResourcesManager.instance().getDrawable(resId).mutate();

            int size = ResourcesManager.instance().dipToPx(24);
            // setCompoundDrawables draws with the drawable's own bounds, so the icon is fixed here
            // as a 24dp square.
            drawable.setBounds(0, 0, size, size);
            resultLabel.setCompoundDrawables(drawable, null, null, null);
            resultLabel.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(8));
        }

        public void setResult(String result) {
            resultLabel.setText(result);
        }
    }

}
