/*
 * Shows a paper report inside a pull-to-refresh layout, using a RecyclerView whose adapter always
 * holds exactly one ItemView bound to the outer paperReport field. The owner calls update with a
 * fetched report or reset to clear it, and both rebind the item through notifyDataSetChanged.
 * ItemView.update then picks between the grading placeholder and the scored result. Pulling down,
 * or tapping the item while grading is not over, sends message 49 to the observer. The two buttons
 * send messages 60 and 61 with Cargo payloads built from whatever report is stored when they are
 * clicked.
 */
package com.galvevio.student.main.screen.wrongreport;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.SszSwipeRefreshLayout;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.DashedLineView;
import com.galvevio.student.main.component.button.CutoutButton;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Acts as its own OnRefreshListener, so a pull gesture and a tap on the item end in the same
 * onRefresh call.
 */
public class WrongReportScreenContentView extends SszSwipeRefreshLayout implements SszSwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = WrongReportScreenContentView.class.getSimpleName();

    /**
     * Single adapter created in initViews; content changes reach the item only through its
     * notifyDataSetChanged, never by touching the item view directly.
     */
    private WrongReportAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Receives messages 49, 60 and 61; it is kept for the view's lifetime and called without a
     * null check, so the constructor needs a non-null one.
     */
    private IObserver observer;
    /**
     * Shared state read by the adapter on every bind and by the item's click listeners at click
     * time; null binds the placeholder and makes both buttons and the item tap do nothing beyond
     * analytics tracking.
     */
    private GetPaperReportBean.PaperReportBean paperReport;

    public WrongReportScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        initViews();
    }

    /**
     * Builds the view tree once: a vertical, non-reversed list filling this layout, the refresh
     * listener, and finally the adapter, so the layout manager is in place before the first bind.
     */
    private void initViews() {
        setBackgroundColor(0xFFFFFFFF);
        recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        // Fixed size fits here because the list never changes item count: getItemCount is
        // constantly one.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        RecyclerView.LayoutParams layoutParams1 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams1);
        setOnRefreshListener(this);
        addView(recyclerView);

        adapter = new WrongReportAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * Called by the pull gesture and also by the item's tap handler, which turns the spinner on
     * itself before calling this.
     */
    @Override
    public void onRefresh() {
        // ask the observer to reload the report
        observer.handleMessage(49, null, null);
    }

    /**
     * Returns the list to its empty state; it scrolls to the top first so the next report does not
     * appear scrolled down, then drops the report and rebinds, which sends ItemView.update into
     * resetState.
     */
    public void reset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        paperReport = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * Entry point for a fetched report. The spinner is stopped before the null check, so a reload
     * that ends in update(null) still stops refreshing; a null report keeps what was shown before,
     * unlike reset, which clears it.
     */
    public void update(GetPaperReportBean.PaperReportBean paperReport) {
        setRefreshing(false);
        if (paperReport == null) {
            return;
        }
        this.paperReport = paperReport;
        adapter.notifyDataSetChanged();
    }

    /**
     * The only list item. It is a non-static inner class so its listeners read the outer
     * paperReport and observer when clicked rather than a value captured at bind time. The
     * constructor order matters: initViews creates the children that applyTextColors and
     * bindListeners then use.
     */
    class ItemView extends LinearLayout {

        private FrameLayout container;

        private GradingLayout gradingLayout;
        private ExpressionLayout expressionLayout;

        private TextView scoreText;
        private TextView timeText;

        private LinearLayout categoryContainer;
        private ItemViewCategory correctCategory;
        private ItemViewCategory wrongCategory;

        private LinearLayout buttonContainer;
        private CutoutButton explainButton;
        private SoldButton actionButton;

        private TextView keypointTitle;

        public ItemView(Context context) {
            super(context);
            initViews();
            applyTextColors();
            bindListeners();
        }

        /**
         * Vertical stack: a fixed-height frame holding the grading placeholder and the result
         * expression on top of each other, then score, time, the correct and wrong rows, the two
         * buttons and the keypoint title.
         */
        private void initViews() {
            setOrientation(VERTICAL);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            container = new FrameLayout(getContext());
            // The fixed 200dp height keeps the rows below in place no matter which overlaid child
            // is visible.
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(200)));

            expressionLayout = new ExpressionLayout(getContext());
            FrameLayout.LayoutParams expressionLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both overlays are anchored bottom-centre, so whichever is shown sits directly above
            // the score line whatever its own height.
            expressionLayoutLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
            expressionLayout.setLayoutParams(expressionLayoutLayoutParams);
            expressionLayout.setOrientation(VERTICAL);

            gradingLayout = new GradingLayout(getContext());
            FrameLayout.LayoutParams gradingLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gradingLayoutLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
            gradingLayout.setLayoutParams(gradingLayoutLayoutParams);
            gradingLayout.setOrientation(VERTICAL);
            // Starts hidden; resetState shows it and the show methods hide it again.
            gradingLayout.setVisibility(GONE);

            scoreText = new TextView(getContext());
            LinearLayout.LayoutParams scoreTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            scoreTextLayoutParams.topMargin = ResourcesManager.instance().dipToPx(8);
            scoreText.setLayoutParams(scoreTextLayoutParams);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(20));

            timeText = new TextView(getContext());
            LinearLayout.LayoutParams timeTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            timeTextLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(15);
            timeTextLayoutParams.topMargin = ResourcesManager.instance().dipToPx(5);
            timeText.setLayoutParams(timeTextLayoutParams);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            categoryContainer = new LinearLayout(getContext());
            categoryContainer.setOrientation(VERTICAL);
            LinearLayout.LayoutParams categoryContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            categoryContainerLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(81);
            categoryContainerLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(81);
            categoryContainer.setLayoutParams(categoryContainerLayoutParams);

            correctCategory = new ItemViewCategory(getContext());
            LinearLayout.LayoutParams correctCategoryLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            correctCategoryLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(20);
            correctCategory.setLayoutParams(correctCategoryLayoutParams);

            wrongCategory = new ItemViewCategory(getContext());
            LinearLayout.LayoutParams wrongCategoryLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wrongCategory.setLayoutParams(wrongCategoryLayoutParams);

            buttonContainer = new LinearLayout(getContext());
            buttonContainer.setOrientation(VERTICAL);
            LinearLayout.LayoutParams buttonContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonContainerLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(63);
            buttonContainerLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(63);
            buttonContainerLayoutParams.topMargin = ResourcesManager.instance().dipToPx(60);
            buttonContainer.setLayoutParams(buttonContainerLayoutParams);

            explainButton = new CutoutButton(getContext(), 1);
            explainButton.setPadding(0, ResourcesManager.instance().dipToPx(12.5f), 0, ResourcesManager.instance().dipToPx(12.5f));
            LinearLayout.LayoutParams explainButtonPairLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            explainButtonPairLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(15);
            explainButton.setLayoutParams(explainButtonPairLayoutParams);

            actionButton = new SoldButton(getContext(), 1);
            actionButton.setPadding(0, ResourcesManager.instance().dipToPx(12.5f), 0, ResourcesManager.instance().dipToPx(12.5f));
            LinearLayout.LayoutParams actionButtonPairLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionButton.setLayoutParams(actionButtonPairLayoutParams);

            keypointTitle = new TextView(getContext());
            LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tagLayoutParams.topMargin = ResourcesManager.instance().dipToPx(8);
            tagLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(10);
            keypointTitle.setLayoutParams(tagLayoutParams);
            // A long keypoint title stays on one line and is cut with a trailing ellipsis instead
            // of growing the item.
            keypointTitle.setSingleLine();
            keypointTitle.setEllipsize(TextUtils.TruncateAt.END);
            keypointTitle.setIncludeFontPadding(false);
            keypointTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            // Add order inside the frame sets drawing order, with expressionLayout above
            // gradingLayout, though the state methods keep only one of them visible.
            container.addView(gradingLayout);
            container.addView(expressionLayout);
            categoryContainer.addView(correctCategory);
            categoryContainer.addView(wrongCategory);
            buttonContainer.addView(explainButton);
            buttonContainer.addView(actionButton);
            addView(container);
            addView(scoreText);
            addView(timeText);
            addView(categoryContainer);
            addView(buttonContainer);
            addView(keypointTitle);
        }

        /**
         * Each handler checks paperReport at click time, and each reports the click to SensorsData
         * analytics whether or not a message was sent.
         */
        private void bindListeners() {
            explainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (paperReport != null) {
                        // A fresh Cargo per click carries the paper id under key 17 and is
                        // released right after handleMessage returns rather than kept.
                        Cargo data = Cargo.obtain();
                        data.put(17, paperReport.getPaper().getPaper_id());
                        observer.handleMessage(60, data, null);
                        data.release();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (paperReport != null) {
                        Cargo data = Cargo.obtain();
                        // The keypoint id comes from one of two places: the conquer info's
                        // keypoint with key 34 set to 2, or the paper's own keypoint id with 34
                        // set to 1. update uses the same shouldShowKeypoint check for the button
                        // caption, so caption and payload follow the same rule.
                        if (shouldShowKeypoint(paperReport)) {
                            data.put(31, paperReport.getConquer_info().getKeypoint().getId());
                            data.put(34, 2);
                        } else {
                            data.put(31, paperReport.getPaper().getKeypoint_id());
                            data.put(34, 1);
                        }
                        observer.handleMessage(61, data, null);
                        data.release();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping anywhere on the item while the paper is still being graded starts a refresh,
            // matching the placeholder's tap-to-reload line. setRefreshing and onRefresh resolve
            // to the outer swipe layout, because ItemView has neither. Once grading is over, a tap
            // only records analytics.
            setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (paperReport != null) {
                        if (!paperReport.getPaper().isGradingOver()) {
                            setRefreshing(true);
                            onRefresh();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Sets only fixed captions and colours; the score colour changes per state and is set in
         * resetState and the show methods instead.
         */
        private void applyTextColors() {
            timeText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            explainButton.setText("查看解析");
            keypointTitle.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        }

        /**
         * Placeholder state for a missing or ungraded report. Buttons become INVISIBLE, not GONE,
         * so they keep their space and the item's height does not change when results arrive. The
         * gray category styles also write 0题 into both counts, clearing numbers left from an
         * earlier report.
         */
        private void resetState() {
            expressionLayout.setVisibility(GONE);
            gradingLayout.setVisibility(VISIBLE);
            setScoreVisible(false);
            setSpendTime("00:00");
            scoreText.setText("0题");
            scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            correctCategory.setStyle(ItemViewCategory.STYLE_CORRECT_GRAY);
            wrongCategory.setStyle(ItemViewCategory.STYLE_WRONG_GRAY);
            buttonContainer.setVisibility(INVISIBLE);
            keypointTitle.setText("");
        }

        /**
         * A report whose paper is not graded yet gets the same placeholder as null. Otherwise the
         * all-right flag picks the success or failure expression, and shouldShowKeypoint picks the
         * action caption and keypoint title. Both branches make the buttons visible.
         */
        public void update(GetPaperReportBean.PaperReportBean paperReport) {
            if (paperReport == null || !paperReport.getPaper().isGradingOver()) {
                resetState();
                return;
            }
            if (paperReport.getInfo().isAllRight()) {
                showAllCorrect(paperReport);
            } else {
                showWithMistakes(paperReport);
            }
            if (shouldShowKeypoint(paperReport)) {
                buttonContainer.setVisibility(VISIBLE);
                actionButton.setText("攻克知识点");
                keypointTitle.setText(paperReport.getConquer_info().getKeypoint().getTitle());
            } else {
                buttonContainer.setVisibility(VISIBLE);
                actionButton.setText("再次攻克");
                keypointTitle.setText("");
            }
        }

        /**
         * Score reads right / total followed by 题. The wrong count is derived rather than read: a
         * total of 10 with 7 right gives 3 wrong. Each row gets setStyle before setCount, since
         * some styles rewrite the count text.
         */
        private void showWithMistakes(GetPaperReportBean.PaperReportBean paperReport) {
            expressionLayout.setVisibility(VISIBLE);
            gradingLayout.setVisibility(GONE);
            setScoreVisible(true);
            setSpendTime(paperReport.getInfo().getSpend());
            scoreText.setText(paperReport.getInfo().getSummary_right_count() + " / " +
                    paperReport.getInfo().getSummary_total_count() + "题");
            scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            expressionLayout.setStyle(ExpressionLayout.STYLE_FAILURE);
            correctCategory.setStyle(ItemViewCategory.STYLE_CORRECT);
            correctCategory.setCount(paperReport.getInfo().getSummary_right_count());
            wrongCategory.setStyle(ItemViewCategory.STYLE_WRONG);
            wrongCategory.setCount(paperReport.getInfo().getSummary_total_count() - paperReport.getInfo().getSummary_right_count());
        }

        /**
         * INVISIBLE rather than GONE keeps the score and time lines reserving their space in the
         * placeholder state.
         */
        private void setScoreVisible(boolean visible) {
            if (visible) {
                timeText.setVisibility(VISIBLE);
                scoreText.setVisibility(VISIBLE);
            } else {
                timeText.setVisibility(INVISIBLE);
                scoreText.setVisibility(INVISIBLE);
            }
        }

        /**
         * Prefixes 耗时 to the string as given, with no formatting: resetState passes 00:00 and the
         * show methods pass the report's spend value.
         */
        private void setSpendTime(String time) {
            timeText.setText("耗时" + time);
        }

        /**
         * Fills the same fields as showWithMistakes but with the success expression. The wrong
         * count is still computed as total minus right, not fixed at 0, so it shows whatever the
         * two summary counts give; 10 and 10 give 0.
         */
        private void showAllCorrect(GetPaperReportBean.PaperReportBean paperReport) {
            expressionLayout.setVisibility(VISIBLE);
            gradingLayout.setVisibility(GONE);
            setScoreVisible(true);
            setSpendTime(paperReport.getInfo().getSpend());
            scoreText.setText(paperReport.getInfo().getSummary_right_count() + " / " +
                    paperReport.getInfo().getSummary_total_count() + "题");
            scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            expressionLayout.setStyle(ExpressionLayout.STYLE_SUCCESS);
            correctCategory.setStyle(ItemViewCategory.STYLE_CORRECT);
            correctCategory.setCount(paperReport.getInfo().getSummary_right_count());
            wrongCategory.setStyle(ItemViewCategory.STYLE_WRONG);
            wrongCategory.setCount(paperReport.getInfo().getSummary_total_count() - paperReport.getInfo().getSummary_right_count());
        }

    }

    /**
     * True only when conquer info exists and asks for the keypoint; missing conquer info counts as
     * false, and callers then use the paper's own keypoint id.
     */
    private boolean shouldShowKeypoint(GetPaperReportBean.PaperReportBean paperReport) {
        return paperReport.getConquer_info() != null && paperReport.getConquer_info().isShowKeypoint();
    }

    /**
     * Placeholder built once in the constructor: an animated image above a two-line styled
     * caption. It holds no report data, so binding never touches it apart from its visibility.
     */
    private static class GradingLayout extends LinearLayout {
        private SimpleDraweeView image;
        private TextView text;

        public GradingLayout(Context context) {
            super(context);

            initViews();
            bindContent();
        }

        private void initViews() {
            setOrientation(LinearLayout.VERTICAL);
            image = new SimpleDraweeView(getContext());
            LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(127.5f), ResourcesManager.instance().dipToPx(81.5f));
            lpLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(lpLayoutParams);

            text = new TextView(getContext());
            LinearLayout.LayoutParams ltLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ltLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ltLayoutParams.topMargin = ResourcesManager.instance().dipToPx(15.5f);
            text.setLayoutParams(ltLayoutParams);
            text.setIncludeFontPadding(false);
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            text.setLineSpacing(0, 1.2f);

            addView(image);
            addView(text);
        }

        /**
         * Span ranges are character offsets into the built text. The first line 正在判卷中 fills 0 to 5
         * (bold, 16sp, main colour), the newline sits at 5, and the eight characters of 点击屏幕重新加载
         * fill 6 to 14 (14sp, sub colour). Changing either caption means changing these indexes
         * too.
         */
        private void bindContent() {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("正在判卷中" + "\n");
            stringBuilder.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(16)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.text_color_main)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append("点击屏幕重新加载");
            stringBuilder.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(14)), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.text_color_sub)), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(stringBuilder);

            Uri uri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.mipmap.judging_paper);
            AbstractDraweeController encodedImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            // CENTER scale type draws the image at its own size inside the 127.5 by 81.5dp box,
            // without scaling it.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER)
                    .build();
            image.setHierarchy(hierarchy);
            image.setController(encodedImageController);
        }
    }

    /**
     * Icon above a large caption in the primary colour; both get content only from setStyle, so
     * the layout stays empty until the first call.
     */
    private static class ExpressionLayout extends LinearLayout {

        public static final int STYLE_SUCCESS = 1;
        public static final int STYLE_FAILURE = 2;

        private ImageView icon;
        private TextView text;

        public ExpressionLayout(Context context) {
            super(context);

            initViews();
            applyColors();
        }

        private void initViews() {
            setOrientation(LinearLayout.VERTICAL);
            icon = new ImageView(getContext());
            LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            icon.setLayoutParams(lpLayoutParams);

            text = new TextView(getContext());
            LinearLayout.LayoutParams ltLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ltLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ltLayoutParams.topMargin = ResourcesManager.instance().dipToPx(10);
            text.setLayoutParams(ltLayoutParams);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(28));
            text.setIncludeFontPadding(false);

            addView(icon);
            addView(text);
        }

        private void applyColors() {
            text.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        }

        @Retention(RetentionPolicy.SOURCE)
        @IntDef(value = {STYLE_SUCCESS, STYLE_FAILURE})
        @interface Style {
        }

        /**
         * Any value other than the two styles leaves the icon and caption as they were.
         */
        public void setStyle(@Style int style) {
            switch (style) {
                case STYLE_SUCCESS:
                    icon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_great));
                    text.setText("攻克成功");
                    break;
                case STYLE_FAILURE:
                    icon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_persistent_effort));
                    text.setText("攻克失败");
                    break;
            }
        }
    }

    /**
     * One summary row: icon, label, a dashed filler and the count. Style and count are set by
     * separate calls.
     */
    private static class ItemViewCategory extends LinearLayout {

        public static final int STYLE_CORRECT = 1;
        public static final int STYLE_WRONG = 2;
        public static final int STYLE_CORRECT_GRAY = 3;
        public static final int STYLE_WRONG_GRAY = 4;

        private ImageView icon;
        private TextView label;
        private DashedLineView dashedLine;
        private TextView countText;

        public ItemViewCategory(Context context) {
            super(context);

            initViews();
            applyColors();
        }

        private void initViews() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            Context context = getContext();

            icon = new ImageView(context);
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(24), ResourcesManager.instance().dipToPx(24));
            iconLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(8);
            icon.setLayoutParams(iconLayoutParams);

            label = new TextView(context);
            LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            label.setLayoutParams(labelLayoutParams);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

            dashedLine = new DashedLineView(context);
            // Weight 1 lets the dashed line take the width left over between label and count,
            // which pushes the count to the row's right edge.
            LayoutParams dashedLineLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(1),
                    1);
            dashedLineLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(19);
            dashedLineLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(19);
            dashedLine.setLayoutParams(dashedLineLayoutParams);
            dashedLine.setInterval(ResourcesManager.instance().dipToPx(5));

            countText = new TextView(context);
            LayoutParams countTextLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            countText.setLayoutParams(countTextLayoutParams);
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

            addView(icon);
            addView(label);
            addView(dashedLine);
            addView(countText);
        }

        private void applyColors() {
            label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            dashedLine.setColor(ResourcesManager.instance().getColor(R.color.dashed_line_color));
        }

        @Retention(RetentionPolicy.SOURCE)
        @IntDef(value = {STYLE_CORRECT, STYLE_WRONG, STYLE_CORRECT_GRAY, STYLE_WRONG_GRAY})
        public @interface Style {
        }

        /**
         * Writes the number followed by 题, so 3 becomes 3题; a negative value is shown as it is.
         */
        public void setCount(int count){
            countText.setText(count +"题");
        }

        /**
         * Sets label, icon and count colour per style. Only the gray styles also reset the count
         * text to 0题, so a count set before a gray style is lost. Unknown values change nothing.
         */
        public void setStyle(@Style int style) {
            switch (style) {
                case STYLE_CORRECT:
                    label.setText("正确");
                    icon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.icon_correct));
                    countText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                    break;
                case STYLE_WRONG:
                    label.setText("错误");
                    icon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.icon_wrong));
                    countText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                    break;
                case STYLE_CORRECT_GRAY:
                    label.setText("正确");
                    countText.setText("0题");
                    icon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.icon_correct_gray));
                    countText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                    break;
                case STYLE_WRONG_GRAY:
                    label.setText("错误");
                    countText.setText("0题");
                    icon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.icon_wrong_gray));
                    countText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                    break;
            }
        }
    }

    /**
     * Always reports exactly one item bound from the outer paperReport; the notifyDataSetChanged
     * calls in reset and update are what rebind it.
     */
    public class WrongReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.itemLayout.update(paperReport);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType is ignored because there is only one kind of item; the item uses the outer
            // view's context, not the parent's.
            ItemView view = new ItemView(getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Keeps the typed ItemView so binding can call update without casting itemView.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemView itemLayout;

            ItemViewHolder(ItemView itemView) {
                super(itemView);
                itemLayout = itemView;
            }
        }
    }

}
