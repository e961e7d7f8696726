/*
 * Builds the answer-sheet card of a paper report screen entirely in code: a title row with a count
 * and a colour legend, then up to three sections of numbered circular cells, one per question,
 * coloured by result. `update` takes a report bean, sorts each question list by question number
 * and picks a layout from the paper type. Types 5 and 7 merge all questions into one untitled
 * grid; other types show one titled section per non-empty question list. Each cell keeps its bound
 * question so taps can go to the listener set by `setItemClickListener`, which the outer click
 * handler also uses.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical card whose child order is fixed once in `initViews`; `update` later only toggles
 * visibility and refills the section grids, so no children are added or removed here after
 * construction.
 */
public class ReportAnswerSheetItemView extends LinearLayout{
    private TitleLayout titleLayout;
    private QuestionTypeItemView selectQuestionView;
    private QuestionTypeItemView fillQuestionView;
    private QuestionTypeItemView openQuestionView;
    private View selectDivideLine;
    private View fillDivideLine;
    private View openDivideLine;
    /**
     * Shared by this view's click handler and every answer cell's handler; stays null until
     * `setItemClickListener` is called, and then clicks do nothing.
     */
    private PaperReportScreen.ItemClickListener itemClickListener;
    /**
     * Last report passed to `update`, kept even when it is null; the click handlers read it to
     * decide between question clicks and screen clicks.
     */
    private GetPaperReportBean.PaperReportBean paperReport;

    public ReportAnswerSheetItemView(Context context) {
        super(context);
        initViews();
        initBackground();
        initTitles();
        initClickListener();
    }

    /**
     * Whole-card tap: once the report's paper says grading is over, the tap is ignored; otherwise,
     * including when no report has been set yet, it becomes a screen click.
     */
    private void initClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Short-circuit keeps `getPaper()` from being called when no report is set, so a
                // card tapped before `update` falls through to the screen-click branch.
                if(paperReport != null && paperReport.getPaper().isGradingOver()){ // 批改结束后点击不做处理
                }else if(itemClickListener != null)
                    itemClickListener.onScreenClick();
                // Runs after either branch, so a tap is reported to the analytics helper even when
                // it is ignored.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initBackground() {
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorWhite));
    }

    /**
     * One-pixel, full-width separator; each call builds a new view because a view can only have
     * one parent.
     */
    private View getDivideLine(){
        View divide = new View(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divide.setLayoutParams(lp);
        divide.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
        return divide;
    }

    /**
     * Twelve-dip band in the screen background colour that sets this card apart from whatever sits
     * above it.
     */
    private View getTopDivide(){
        View divide = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(12));
        divide.setLayoutParams(lp);
        divide.setBackgroundColor(ResourcesManager.instance().getColor(R.color.screen_bg));
        return divide;
    }

    public void setItemClickListener(PaperReportScreen.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callers may call this repeatedly; each call re-sorts, resets visibility of all three
     * sections and rewrites the title count. If the report or its question bean is null, it
     * returns early and the previous content stays on screen.
     */
    public void update(GetPaperReportBean.PaperReportBean paperReport){
        // Stored before the null check on purpose, so a null report also switches cell clicks back
        // to screen clicks.
        this.paperReport = paperReport;
        if(paperReport == null)
            return;
        GetPaperReportBean.PaperReportBean.QuestionBean questions = paperReport.getQuestion();
        if(questions == null)
            return;
        // Sorts the lists the getters return, in place, so both branches below, and anything else
        // holding those lists, see ascending question numbers.
        sortByQuestionNo(questions.getQuestion_select());
        sortByQuestionNo(questions.getQuestion_fill());
        sortByQuestionNo(questions.getQuestion_open());

        // 类型5和7：所有题目合并为一组，按题号排序显示
        GetPaperReportBean.PaperReportBean.PaperBean paper = paperReport.getPaper();
        int questionNum = 0;
        // Types 5 and 7 reuse the select section as a single grid for every question; the fill and
        // open sections and their lines are hidden.
        if (paper.getType() == 5
                || paper.getType() == 7) {
            List<GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean> practiceQuestions = new ArrayList<>();
            if (questions.getQuestion_select() != null) {
                practiceQuestions.addAll(questions.getQuestion_select());
            }
            if (questions.getQuestion_fill() != null) {
                practiceQuestions.addAll(questions.getQuestion_fill());
            }
            if (questions.getQuestion_open() != null) {
                practiceQuestions.addAll(questions.getQuestion_open());
            }
            // Counts the merged list, for example 3 select, 2 fill and 4 open questions give 9,
            // shown later as the title count.
            questionNum = practiceQuestions.size();
            // Sorting again is needed because the three sorted lists were only concatenated:
            // numbers 1, 4 | 2 | 3 become 1, 4, 2, 3 before this sort.
            sortByQuestionNo(practiceQuestions);

            selectDivideLine.setVisibility(VISIBLE);
            selectQuestionView.setVisibility(VISIBLE);
            // The select section's title is hidden in this branch; the other branch calls
            // `showTitle` so the title comes back if a later update has a different type.
            selectQuestionView.hideTitle();
            selectQuestionView.update(practiceQuestions);

            fillDivideLine.setVisibility(GONE);
            fillQuestionView.setVisibility(GONE);

            openDivideLine.setVisibility(GONE);
            openQuestionView.setVisibility(GONE);
        } else {
            // A null or empty list hides both the section and its divider, so no stray line is
            // left between sections.
            if(questions.getQuestion_select() == null || questions.getQuestion_select().isEmpty()) {
                selectDivideLine.setVisibility(GONE);
                selectQuestionView.setVisibility(GONE);
            }else{
                selectDivideLine.setVisibility(VISIBLE);
                selectQuestionView.setVisibility(VISIBLE);
                selectQuestionView.showTitle();
                selectQuestionView.update(questions.getQuestion_select());
                questionNum += questions.getQuestion_select().size();
                int questionNums = questions.getQuestion_select().size();
                // Type 10, or a section score of zero, drops the score from the title. For
                // example, 4 questions with a select score of 20 give "选择题 (4小题，共20分）", and with a
                // score of 0 they give "选择题 (4小题）".
                if (paper.getType() == 10
                        || paper.getQuestion_select_score() == 0) {
                    selectQuestionView.setTitle(String.format("选择题 (%d小题）", questionNums));
                } else {
                    selectQuestionView.setTitle(String.format("选择题 (%d小题，共%d分）", questionNums, paper.getQuestion_select_score()));
                }

            }
            if(questions.getQuestion_fill() == null || questions.getQuestion_fill().isEmpty()) {
                fillDivideLine.setVisibility(GONE);
                fillQuestionView.setVisibility(GONE);
            }else{
                fillDivideLine.setVisibility(VISIBLE);
                fillQuestionView.setVisibility(VISIBLE);
                fillQuestionView.update(questions.getQuestion_fill());
                questionNum += questions.getQuestion_fill().size();
                int questionNums = questions.getQuestion_fill().size();
                if (paper.getType() == 10
                        || paper.getQuestion_fill_score() == 0) {
                    fillQuestionView.setTitle(String.format("填空题 (%d小题）", questionNums));
                } else {
                    fillQuestionView.setTitle(String.format("填空题 (%d小题，共%d分）", questionNums, paper.getQuestion_fill_score()));
                }

            }

            if(questions.getQuestion_open() == null || questions.getQuestion_open().isEmpty()) {
                openDivideLine.setVisibility(GONE);
                openQuestionView.setVisibility(GONE);
            }else{
                openDivideLine.setVisibility(VISIBLE);
                openQuestionView.setVisibility(VISIBLE);
                // The grid is filled from `getContainSubQuestionOpen()`, while the section count
                // below uses the size of `getQuestion_open()`.
                openQuestionView.update(questions.getContainSubQuestionOpen());
                // `questionNum` totals only the visible sections, since empty lists skip this
                // branch.
                questionNum += questions.getQuestion_open().size();
                int questionNums = questions.getQuestion_open().size();
                if (paper.getType() == 10
                        || paper.getQuestion_open_score() == 0) {
                    openQuestionView.setTitle(String.format("解答题 (%d小题）", questionNums));
                } else {
                    openQuestionView.setTitle(String.format("解答题 (%d小题，共%d分）", questionNums, paper.getQuestion_open_score()));
                }
            }
        }

        // 类型10使用另一组图例，最后一项为空心框
        if (paper.getType() == 10) {
            // Replaces the default legend set in `TitleLayout.initLabels`; `Color.WHITE` is the
            // cue `createLabelView` uses to draw an outline-only swatch.
            int[] colors = {
                    Color.parseColor("#6DC898"),
                    Color.parseColor("#FF8A8A"),
                    Color.parseColor("#B6B6B6"),
                    Color.WHITE
            };
            String[] labels = {"正确", "错误", "未做", "未改"};
            titleLayout.setLabels(colors, labels);
        }

        // Runs for both branches; the title reads "答题卡(n题)" with the total computed above.
        titleLayout.setQuestionNum(questionNum);
    }

    /**
     * Builds all children once, in a fixed top-to-bottom order: top band, title row, then a
     * divider and section for each of select, fill and open.
     */
    private void initViews(){
        setOrientation(VERTICAL);
        ViewGroup.LayoutParams lp;

        titleLayout = new TitleLayout(getContext());
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(lp);

        selectDivideLine = getDivideLine();
        selectQuestionView = new QuestionTypeItemView(getContext());
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectQuestionView.setLayoutParams(lp);

        fillDivideLine = getDivideLine();
        fillQuestionView = new QuestionTypeItemView(getContext());
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fillQuestionView.setLayoutParams(lp);

        openDivideLine = getDivideLine();
        openQuestionView = new QuestionTypeItemView(getContext());
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        openQuestionView.setLayoutParams(lp);

        // The order in which views are added is the on-screen order, and `update` depends on each
        // divider sitting directly above its section.
        addView(getTopDivide());
        addView(titleLayout);
        addView(selectDivideLine);
        addView(selectQuestionView);
        addView(fillDivideLine);
        addView(fillQuestionView);
        addView(openDivideLine);
        addView(openQuestionView);
    }

    /**
     * Default section titles shown until `update` writes titles that carry counts.
     */
    private void initTitles(){
        selectQuestionView.setTitle("选择题");
        fillQuestionView.setTitle("填空题");
        openQuestionView.setTitle("解答题");
    }

    /**
     * In-place ascending sort by `getQuestion_no()`; null or empty lists are left alone so callers
     * need not check first.
     */
    private void sortByQuestionNo(List<GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean> questions) {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        Collections.sort(questions, new Comparator<GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean>() {
            @Override
            public int compare(GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean object1,
                               GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean object2) {
                // The difference gives the order, for example numbers 2 and 5 give -3, so question
                // 2 comes first; equal numbers keep their order because `Collections.sort` is
                // stable.
                return object1.getQuestion_no() - object2.getQuestion_no();
            }
        });
    }

    /**
     * One question section: a title above a five-column grid of answer cells. Being an inner class
     * gives its cells direct access to the outer `paperReport` and `itemClickListener`.
     */
    class QuestionTypeItemView extends LinearLayout {
        private static final float TITLE_MARGIN_DP = 15f;
        private static final float TITLE_TEXT_SIZE_SP = 16f;

        private TextView titleView;
        private ReportAnswerGridLayout gridLayout;

        public QuestionTypeItemView(Context context) {
            super(context);
            initViews();
            initTitleStyle();
        }

        private void initViews(){
            setOrientation(VERTICAL);
            setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            titleView = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left, top and right margins share this value; `TitleLayout` reuses the same constant
            // so the card title lines up with section titles.
            int margin = ScreenUtil.dp2px(getContext(), TITLE_MARGIN_DP);
            lp.setMargins(margin, margin, margin, 0);
            titleView.setLayoutParams(lp);
            titleView.setIncludeFontPadding(false);
            // The size is converted to pixels first and applied with COMPLEX_UNIT_PX, so the
            // system does not scale it a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), TITLE_TEXT_SIZE_SP));

            gridLayout = new ReportAnswerGridLayout(getContext());
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gap between the section title and the first row of cells.
            lp.topMargin = ResourcesManager.instance().dipToPx(15);
            gridLayout.setLayoutParams(lp);

            addView(titleView);
            addView(gridLayout);
        }

        /**
         * Grid that places `AnswerItemView` cells left to right, five per row, with equal-width
         * columns.
         */
        public class ReportAnswerGridLayout extends GridLayout{
            private static final int COLUMN_COUNT = 5;

            public ReportAnswerGridLayout(Context context) {
                super(context);

                initGrid();
            }

            private void initGrid(){
                // With only a column count set, children fill row by row, so cell order follows
                // the order of the list.
                setColumnCount(COLUMN_COUNT);
                setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            /**
             * Returns fresh params on each call because a LayoutParams instance must not be shared
             * between children.
             */
            protected GridLayout.LayoutParams createItemParams(){
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                // An UNDEFINED start lets the grid auto-place each child, and a weight of 1
                // spreads spare width evenly, so all five columns get the same width.
                lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                lp.bottomMargin = ResourcesManager.instance().dipToPx(15);
                return lp;
            }

            /**
             * Fills the grid with plain numbered cells from `rangeStart` to `rangeEnd` inclusive,
             * for example 1..15 gives 15 cells in three rows. These cells are never bound, so
             * their `questionResult` stays null and, once a report is set, tapping them does
             * nothing.
             */
            public void setDefault(int rangeStart, int rangeEnd){
                removeAllViews();
                for(int i = rangeStart; i <= rangeEnd; i++){
                    AnswerItemView answerItem = new AnswerItemView(getContext());
                    answerItem.setText(i + "");
                    answerItem.setLayoutParams(createItemParams());
                    addView(answerItem);
                }
            }

            /**
             * Rebuilds the grid from scratch, one bound cell per question in list order, then pads
             * short rows.
             */
            public void update(List<GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean> questions){
                // Clearing first keeps repeated updates from stacking cells.
                removeAllViews();
                for(int i = 0; i < questions.size(); i++){
                    GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean question = questions.get(i);
                    AnswerItemView answerItem = new AnswerItemView(getContext());
                    answerItem.setLayoutParams(createItemParams());
                    addView(answerItem);
                    // Binding after `addView` is harmless here because `bind` only sets colours,
                    // text and visibility on the cell's own children.
                    answerItem.bind(question);
                }
                int size = questions.size();
                // Only the count of real questions matters to the padding; placeholders are never
                // bound.
                addPlaceholders(size);
            }

            // 题目不足一行时补足不可见的占位view
            protected void addPlaceholders(int size) {
                // With fewer than five questions the weighted columns would stretch across the
                // full width, so invisible cells fill the row. For example, 3 questions get 2
                // placeholders, and 7 questions get none, because the second row already has its
                // column widths from the first.
                if (size < COLUMN_COUNT) {
                    for (int i = 0; i < COLUMN_COUNT-size; i++) {
                        AnswerItemView answerItemView = new AnswerItemView(getContext());
                        answerItemView.setVisibility(INVISIBLE);
                        answerItemView.setLayoutParams(createItemParams());
                        addView(answerItemView);
                    }
                }
            }

            /**
             * One round cell: a numbered label with optional overlays for the mark icon (top
             * right), the teacher or unchecked tag (top right) and the redo icon (bottom right).
             */
            private class AnswerItemView extends FrameLayout {
                /**
                 * Used as both width and height of the label, which is what makes the oval
                 * background a circle.
                 */
                public static final float ITEM_SIZE_DP = 44f;

                private static final float ITEM_TEXT_SIZE_SP = 16f;
                private static final float ITEM_STROKE_DP = 1f;

                private FrameLayout container;
                private TextView label;
                private ImageView markIcon;
                private TextView teacherTag;
                private ImageView redoIcon;

                /**
                 * Set only by `bind`; the click handler uses it to tell real question cells from
                 * placeholders and from `setDefault` cells.
                 */
                private GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean questionResult;

                /** 答对 */
                private int correctColor = Color.parseColor("#6DC898");
                private int correctBgColor = Color.parseColor("#E0F3E9");
                /** 半对 */
                private int halfCorrectColor = Color.parseColor("#FDC67F");
                private int halfCorrectBgColor = Color.parseColor("#FFF6EA");
                /** 答错 */
                private int wrongColor = Color.parseColor("#FF8A8A");
                private int wrongBgColor = Color.parseColor("#FFE3E3");
                /** 未做 */
                private int unansweredColor = Color.parseColor("#B6B6B6");
                private int unansweredBgColor = Color.parseColor("#F1F1F1");
                /** 未改 */
                private int unmodifiedColor = Color.parseColor("#B6B6B6");
                /**
                 * Unmodified shares its stroke and text colour with unanswered but has a different
                 * fill, which is what separates the two states.
                 */
                private int unmodifiedBgColor = Color.parseColor("#FFFFFF");


                public AnswerItemView(Context context) {
                    super(context);
                    initViews();
                    initDefaultStyle();
                    initClickListener();
                }

                /**
                 * With a report set, a tap reports its bound question if there is one; without a
                 * report it falls back to a screen click, matching the outer card.
                 */
                private void initClickListener() {
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Checking `paperReport` rather than the bound question means
                            // placeholders and unbound cells stay silent once a report exists.
                            if(paperReport != null){
                                if(questionResult != null && itemClickListener != null)
                                    itemClickListener.onQuestionClick(questionResult);
                            }else if(itemClickListener != null)
                                itemClickListener.onScreenClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }

                /**
                 * Neutral look with a zero-width stroke; the mark and redo images are set here
                 * once, and `bind` only toggles whether they are shown.
                 */
                private void initDefaultStyle(){
                    label.setBackgroundDrawable(createBorderDrawable(ScreenUtil.dp2px(getContext(), 0),
                            Color.parseColor("#f1f1f1"), Color.parseColor("#f1f1f1")));
                    label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                    markIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_ques_mark));
                    redoIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_circle_right));
                }

                /**
                 * Used by `setDefault`; it resets the neutral style together with the text so that
                 * a reused cell does not keep a result colour.
                 */
                public void setText(String text){
                    label.setText(text);
                    label.setBackgroundDrawable(createBorderDrawable(ScreenUtil.dp2px(getContext(), 0),
                        Color.parseColor("#f1f1f1"), Color.parseColor("#f1f1f1")));
                    label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                }

                /**
                 * The inner container wraps its content and is centred, so the overlays line up
                 * with the label's corners rather than with the grid cell, which may be wider.
                 */
                private void initViews(){
                    container=new FrameLayout(getContext());
                    FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                    lp.gravity= Gravity.CENTER;
                    container.setLayoutParams(lp);

                    label=new TextView(getContext());
                    // A size in dip converted to pixels, so the cell looks the same size on every
                    // screen density.
                    int iconSize = ResourcesManager.instance().dipToPx(ITEM_SIZE_DP);
                    lp = new FrameLayout.LayoutParams(iconSize,iconSize);
                    lp.gravity= Gravity.CENTER;
                    label.setLayoutParams(lp);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), ITEM_TEXT_SIZE_SP));
                    label.setGravity(Gravity.CENTER);

                    markIcon=new ImageView(getContext());
                    lp=new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    lp.gravity= Gravity.TOP|Gravity.RIGHT;
                    markIcon.setLayoutParams(lp);
                    markIcon.setVisibility(GONE);

                    teacherTag = new TextView(getContext());
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    teacherTag.setLayoutParams(lp);
                    teacherTag.setTextColor(Color.WHITE);
                    teacherTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(10));
                    int curSize = ResourcesManager.instance().dipToPx(4);
                    int verticalSize = ResourcesManager.instance().dipToPx(1);
                    teacherTag.setPadding(curSize, verticalSize, curSize, verticalSize);
                    teacherTag.setVisibility(GONE);

                    redoIcon=new ImageView(getContext());
                    lp=new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    lp.gravity=Gravity.BOTTOM|Gravity.RIGHT;
                    redoIcon.setLayoutParams(lp);
                    redoIcon.setVisibility(GONE);

                    // Later children draw on top, so the mark icon, tag and redo icon overlay the
                    // label.
                    container.addView(label);
                    container.addView(markIcon);
                    container.addView(teacherTag);
                    container.addView(redoIcon);

                    addView(container);
                }

                /**
                 * Each `show*` method sets text colour, a one-dip oval border and fill, and the
                 * label text together, so each state replaces all of the previous state's look.
                 */
                private void showUnanswered(String answerText){
                    label.setTextColor(unansweredColor);
                    label.setBackgroundDrawable(createBorderDrawable(ScreenUtil.dp2px(getContext(), ITEM_STROKE_DP),
                            unansweredColor, unansweredBgColor));
                    label.setText(answerText);
                }

                private void showCorrect(String answerText){
                    label.setTextColor(correctColor);
                    label.setBackgroundDrawable(createBorderDrawable(ScreenUtil.dp2px(getContext(), ITEM_STROKE_DP),
                            correctColor, correctBgColor));
                    label.setText(answerText);
                }

                private void showHalfCorrect(String answerText){
                    label.setTextColor(halfCorrectColor);
                    label.setBackgroundDrawable(createBorderDrawable(ScreenUtil.dp2px(getContext(), ITEM_STROKE_DP),
                            halfCorrectColor, halfCorrectBgColor));
                    label.setText(answerText);
                }

                private void showWrong(String answerText){
                    label.setTextColor(wrongColor);
                    label.setBackgroundDrawable(createBorderDrawable(ScreenUtil.dp2px(getContext(), ITEM_STROKE_DP),
                            wrongColor, wrongBgColor));
                    label.setText(answerText);
                }

                private void showUnmodified(String answerText) {
                    label.setTextColor(unmodifiedColor);
                    label.setBackgroundDrawable(createBorderDrawable(ScreenUtil.dp2px(getContext(), ITEM_STROKE_DP),
                            unmodifiedColor, unmodifiedBgColor));
                    label.setText(answerText);
                }

                /**
                 * Rounded rectangle used as the tag's background; the fixed 23-dip radius makes
                 * short tags look like pills.
                 */
                private Drawable createCircleDrawable(int color) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(color);
                    drawable.setCornerRadius(ResourcesManager.instance().dipToPx(23f));

                    return drawable;
                }

                /**
                 * Oval with the given stroke width, stroke colour and fill; on the square label it
                 * draws as a circle.
                 */
                private Drawable createBorderDrawable(int width, int color, int bgColor){
                    GradientDrawable gd = new GradientDrawable();//创建drawable
                    gd.setColor(bgColor);
                    gd.setShape(GradientDrawable.OVAL);
                    gd.setStroke(width, color);
                    return gd;
                }

                /**
                 * Applies one question's state. The overlays are set first and do not depend on
                 * the answer state; then exactly one colour style is chosen, checked in this
                 * order: unanswered, unmodified, then correctness.
                 */
                private void bind(GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean questionResult){
                    this.questionResult = questionResult;
                    if(questionResult.isN_isMark()){
                        markIcon.setVisibility(VISIBLE);
                    }else
                        markIcon.setVisibility(GONE);

                    // 批改状态标识
                    if (questionResult.getHas_teacher_mark()) {
                        // 有老师批注
                        teacherTag.setVisibility(VISIBLE);
                        // A teacher annotation takes precedence over the unchecked flag; when
                        // neither is set, the tag is hidden so a reused cell drops the previous
                        // state.
                        teacherTag.setText("有批注");
                        teacherTag.setBackgroundDrawable(createCircleDrawable(Color.parseColor("#6DC898")));
                    } else if(questionResult.getOpen_question_uncheck()){
                        // 未批改
                        teacherTag.setVisibility(VISIBLE);
                        teacherTag.setText("未批改");
                        teacherTag.setBackgroundDrawable(createCircleDrawable(Color.parseColor("#FF8A8A")));
                    } else {
                        teacherTag.setVisibility(GONE);
                    }


                    if(questionResult.isN_isShowRedoRightIcon()){
                        redoIcon.setVisibility(VISIBLE);
                    }else
                        redoIcon.setVisibility(GONE);

                    // An unanswered question stops here, so it never shows as wrong even if its
                    // correctness value is 0.
                    if(!questionResult.isN_isAnswered()){
                        showUnanswered(questionResult.getQuestionTitle());
                        return;
                    }

                    // Either flag marks an answered question as not yet graded; both skip the
                    // correctness check below.
                    if (questionResult.getOpen_question_uncheck() || questionResult.getNo_check()==1) {
                        // 未改
                        showUnmodified(questionResult.getQuestionTitle());
                        return;
                    }

                    // 0 gives the wrong style, 1 the correct style, and any other value, such as 2
                    // or -1, the half-correct style.
                    int n_isCorrect = questionResult.getN_isCorrect();
                    if(n_isCorrect == 0){
                        showWrong(questionResult.getQuestionTitle());
                    }else if(n_isCorrect == 1){
                        showCorrect(questionResult.getQuestionTitle());
                    }else{
                        showHalfCorrect(questionResult.getQuestionTitle());
                    }
                }
            }
        }

        /**
         * Runs after `initViews` because `titleView` must exist first.
         */
        private void initTitleStyle(){
            titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        }

        /**
         * Passes through to the grid; see `ReportAnswerGridLayout.setDefault`.
         */
        public void setDefault(int rangeStart, int rangeEnd){
            gridLayout.setDefault(rangeStart, rangeEnd);
        }

        /**
         * Replaces every cell in the grid; the title is left unchanged and is set separately with
         * `setTitle`.
         */
        public void update(List<GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean> questions){
            gridLayout.update(questions);
        }

        public void setTitle(String title){
            titleView.setText(title);
        }

        /**
         * Used by types 5 and 7, whose merged grid has no per-type heading.
         */
        public void hideTitle() {
            titleView.setVisibility(GONE);
        }

        public void showTitle() {
            titleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Header row: the "答题卡" count on the left, taking spare width, and a row of legend swatches on
     * the right.
     */
    class TitleLayout extends LinearLayout{

        private static final float LABEL_MARGIN_DP = 12f;
        private static final float TITLE_MARGIN_DP = 17f;

        private TextView titleView;
        private LabelLayout labelLayout;

        /**
         * Order matters: `initLabels` and `initTitleText` use views created in `initViews`.
         */
        public TitleLayout(Context context) {
            super(context);
            initViews();
            initLabels();
            initTitleText();
        }

        private void initTitleText() {
            // Placeholder count shown until `update` calls `setQuestionNum` with the real total.
            titleView.setText("答题卡(15题)");
        }

        /**
         * Default legend of four entries; it also overrides the title colour that `initViews` set.
         */
        private void initLabels(){
            titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            int[] colors = {
                    Color.parseColor("#6DC898"),
                    Color.parseColor("#FF8A8A"),
                    Color.parseColor("#FDC67F"),
                    Color.parseColor("#B6B6B6")
            };
            String[] labels = {"正确", "错误", "半对", "未做"};
            labelLayout.fillLabels(colors, labels);
        }

        /**
         * Rebuilds the legend; `colors` and `labels` are paired by index, and the loop runs over
         * `colors.length`.
         */
        public void setLabels(int []colors, String[] labels) {
            if (labelLayout != null) {
                labelLayout.fillLabels(colors, labels);
            }
        }

        /**
         * Overwrites the whole title, for example 9 gives "答题卡(9题)".
         */
        public void setQuestionNum(int num) {
            titleView.setText("答题卡(" + num + "题)");
        }

        /**
         * The title's weight lets it take all spare width, which pushes the legend against the
         * right edge.
         */
        private void initViews(){
            titleView = new TextView(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Weight works here with WRAP_CONTENT width because the row is horizontal; the
            // leftover width goes to the title.
            lp.weight = 1;
            // Borrows the section title margin and text size so the header lines up with the
            // section titles below.
            lp.leftMargin = ScreenUtil.dp2px(getContext(), QuestionTypeItemView.TITLE_MARGIN_DP);
            lp.topMargin = lp.bottomMargin = ScreenUtil.dp2px(getContext(), TITLE_MARGIN_DP);
            titleView.setLayoutParams(lp);
            titleView.setIncludeFontPadding(false);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), QuestionTypeItemView.TITLE_TEXT_SIZE_SP));
            titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            labelLayout = new LabelLayout(getContext());
            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.rightMargin = ScreenUtil.dp2px(getContext(), LABEL_MARGIN_DP);
            labelLayout.setLayoutParams(lp);

            addView(titleView);
            addView(labelLayout);
        }

        /**
         * Legend entry: an 8-dip square swatch drawn as the text's left compound drawable, 4 dip
         * from the label text.
         */
        private TextView createLabelView(int color){
            TextView label = new TextView(getContext());
            LayoutParams labelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelLp.leftMargin = ScreenUtil.dp2px(getContext(), 10);
            label.setLayoutParams(labelLp);
            label.setIncludeFontPadding(false);

            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 12));
            label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            label.setGravity(Gravity.CENTER_VERTICAL);

            // `Color.WHITE` is taken to mean a stroked square with no fill, so a white entry stays
            // visible on the white card.
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            // 白色表示只画边框
            if(color == Color.WHITE)
                background.setStroke(ResourcesManager.instance().dipToPx(1), ResourcesManager.instance().getColor(R.color.text_color_sub));
            else
                background.setColor(color);

            int size = ResourcesManager.instance().dipToPx(8);
            // Bounds are required because `setCompoundDrawables` uses the drawable's current
            // bounds, and a GradientDrawable without a set size has no intrinsic size.
            background.setBounds(0,0, size, size);
            label.setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 4));
            label.setCompoundDrawables(background, null, null, null);

            return label;
        }

        /**
         * Horizontal container that holds only legend labels; it is cleared and refilled on each
         * `fillLabels` call.
         */
        class LabelLayout extends LinearLayout{
            public LabelLayout(Context context) {
                super(context);
            }

            /**
             * Clears the container first, so calling it again replaces the legend instead of
             * adding to it.
             */
            private void fillLabels(int[] colors, String[] labels){
                removeAllViews();
                for(int i = 0; i < colors.length; i++){
                    TextView label = createLabelView(colors[i]);
                    label.setText(labels[i]);
                    addView(label);
                }
            }
        }
    }
}
