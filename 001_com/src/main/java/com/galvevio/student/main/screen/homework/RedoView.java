/*
 * Renders a tappable row in a paper report that summarises redoing wrong questions and forwards
 * taps to a PaperReportScreen.ItemClickListener. The constructor builds a vertical layout holding
 * one TitleView and installs the click handler. Later, update reads a report bean, keeps its
 * redo-question bean, and fills the title and arrow texts according to the redo status. A tap
 * hands that stored bean to the listener, so update should run before the row can be tapped.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

/**
 * 试卷重做按钮视图
 */

public class RedoView extends LinearLayout {

    /**
     * Set only by update and read by the click handler; until update runs, a tap passes null to
     * the listener.
     */
    private GetPaperReportBean.PaperReportBean.RedoQuestionBean redoQuestion;

    private TitleView titleView;

    /**
     * May stay null; the click handler checks it before use.
     */
    private PaperReportScreen.ItemClickListener itemClickListener;

    boolean redoFlag = false;

    /**
     * initTitle must run here because update writes into titleView and would fail on a null field.
     */
    public RedoView (Context context) {

        super(context);

        initTitle();

        initClickListener();
    }

    public void setItemClickListener (PaperReportScreen.ItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    /**
     * Reads the redo-question bean from the report and fills both texts; status 0, 1 and 2 each
     * set text and colour, and any other status leaves the previous texts unchanged.
     */
    public void update (GetPaperReportBean.PaperReportBean paperReport) {

        redoQuestion = paperReport.getRedo_question();
        switch (redoQuestion.getStatus()) {
            // The wording depends on getRating of the report info, not on getRedo_rating as in the
            // other two cases.
            case 0:
                // 判断等级显示
                if (paperReport.getInfo() != null && !TextUtils.isEmpty(paperReport.getInfo().getRating())) {
                    titleView.titleView.setText("重做错题, 获得新等级");
                } else {
                    titleView.titleView.setText("重做错题, 获得新分数");
                }
                titleView.arrowTextView.setText("开始重做");
                titleView.arrowTextView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                break;

            // The colon prefix is chosen by getRedo_rating alone, even when the value after it is
            // a question count.
            case 1:
                SpannableStringBuilder subTitle = new SpannableStringBuilder();
                // When scores are shown, the value is the redo rating if present, otherwise the
                // redo score plus 分; when they are hidden, it is correct over total, e.g. 2
                // correct of 5 gives 2/5题.
                if(paperReport.getPaper().isN_isShowScore()) {
                    // 判断等级显示
                    if(paperReport.getInfo() != null && !TextUtils.isEmpty( paperReport.getInfo().getRedo_rating())){
                        subTitle.append(paperReport.getInfo().getRedo_rating());
                    }else{
                        subTitle.append(redoQuestion.getScore() + "分");
                    }
                }else{
                    subTitle.append(countCorrectQuestions(paperReport) + "/" + countTotalQuestions(paperReport) + "题");
                }
                // The green span covers only the value text; appending the spanned value to the
                // prefix keeps its colour, so the prefix stays the default colour.
                subTitle.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.ssz_common_green_color)),
                        0,
                        subTitle.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder title = new SpannableStringBuilder();
                // 判断等级显示
                if(paperReport.getInfo() != null && !TextUtils.isEmpty( paperReport.getInfo().getRedo_rating())){
                    title.append("重做等级: ");
                }else{
                    title.append("重做得分: ");
                }
                title.append(subTitle);
                titleView.titleView.setText(title);

                // A count of zero gives a fixed message instead of 0道错题未重做.
                if (redoQuestion.getNot_redo_count() == 0) {
                    titleView.arrowTextView.setText("已全部重做");
                } else {
                    titleView.arrowTextView.setText((redoQuestion.getNot_redo_count() + "道错题未重做"));
                }
                titleView.arrowTextView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

                break;

            // The value is the fixed marking text in green, and the arrow text follows the same
            // not-redone count rule as status 1.
            case 2:
                String questionMarkingTextValue = "判卷中";

                SpannableString questionMarkingText = new SpannableString(questionMarkingTextValue);
                questionMarkingText.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.ssz_common_green_color)),
                        0,
                        questionMarkingTextValue.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder titleString = new SpannableStringBuilder();
                // 判断等级显示
                if(paperReport.getInfo() != null && !TextUtils.isEmpty( paperReport.getInfo().getRedo_rating())){
                    titleString.append("重做等级: ");
                }else{
                    titleString.append("重做得分: ");
                }
                titleString.append(questionMarkingText);
                titleView.titleView.setText(titleString);

                if (redoQuestion.getNot_redo_count() == 0) {
                    titleView.arrowTextView.setText("已全部重做");
                } else {
                    titleView.arrowTextView.setText((redoQuestion.getNot_redo_count() + "道错题未重做"));
                }
                titleView.arrowTextView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle () {
        setOrientation(VERTICAL);
        titleView = new TitleView(getContext());
        addView(titleView);
    }

    /**
     * 设置重做按钮的点击事件
     */
    private void initClickListener () {
        // A tap on any part of this row is forwarded, not just the arrow text.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick (View v) {
                if (itemClickListener != null) {
                    itemClickListener.onRedoClick(redoQuestion);
                }
                // Reports the click to the analytics SDK after the listener, whether or not a
                // listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Counts fill and select questions together, so the total matches the two lists that
     * countCorrectQuestions walks.
     */
    private int countTotalQuestions (GetPaperReportBean.PaperReportBean report) {
        return report.getQuestion().getQuestion_fill().size() + report.getQuestion().getQuestion_select().size();
    }

    /**
     * Each question counts at most once: the redo-right flag counts it and skips the correctness
     * check; otherwise only n_isCorrect equal to 1 counts. With three select questions, one
     * flagged, and one correct fill question out of two, the result is 2.
     */
    private int countCorrectQuestions (GetPaperReportBean.PaperReportBean report) {
        int total = 0;
        for (GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean questionResultBean : report.getQuestion().getQuestion_select()) {
            if (questionResultBean.isN_isShowRedoRightIcon()) {
                total++;
                continue;
            }
            if (questionResultBean.getN_isCorrect() == 1) {
                total++;
            }
        }

        for (GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean questionResultBean : report.getQuestion().getQuestion_fill()) {
            if (questionResultBean.isN_isShowRedoRightIcon()) {
                total++;
                continue;
            }
            if (questionResultBean.getN_isCorrect() == 1) {
                total++;
            }
        }

        return total;
    }

    /**
     * RedoView的标题类
     */
    class TitleView extends CommonTitle {

        /**
         * Holds the right-hand status text that update rewrites; it is created in initView.
         */
        private TextView arrowTextView;

        public TitleView (Context context) {
            super(context);

            initView();

            // initView must run first, since applyTheme dereferences arrowTextView.
            applyTheme();
        }

        private void applyTheme () {
            Drawable arrow = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right);
            // setCompoundDrawables draws with the drawable's own bounds, so without these bounds
            // the arrow would have zero size.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            arrowTextView.setCompoundDrawables(null, null, arrow, null);
            arrowTextView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(7.0F));
        }

        private void initView () {
            arrowTextView = new TextView(getContext());
            LinearLayout.LayoutParams arrowTextViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            arrowTextViewLp.gravity = Gravity.CENTER_VERTICAL;
            arrowTextViewLp.rightMargin = ResourcesManager.instance().dipToPx(15.0F);
            arrowTextView.setLayoutParams(arrowTextViewLp);
            // The size is already converted from sp to pixels, so the pixel unit keeps it from
            // being scaled a second time.
            arrowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14.0F));
            arrowTextView.setGravity(Gravity.CENTER_VERTICAL);
            addView(arrowTextView);
        }
    }
}
