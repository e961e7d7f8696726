/*
 * Builds and drives the paper report screen, whose score tab and class ranking tab are filled from
 * data the screen's observer delivers as numbered commands. receiveCommand is the only entry point
 * for incoming data: it reads Cargo keys and forwards the values down the view tree ContentView →
 * ReportView → ScoreView / RankView. User actions travel back up as observer.handleMessage calls
 * with numeric command ids and Cargo payloads, and each Cargo is released after sending. Some
 * state crosses layers: ReportView.report is read by the click handlers, and hasRedoEntry, set
 * when a score report is shown, decides whether the MVP button may appear later. onDestroy2 resets
 * the whole tree through sszReset.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.MultiCurveView;
import com.galvevio.base.component.PredictionView;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.SegmentSelectView;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.component.button.SszButton;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.report.ExperienceImproveView;
import com.galvevio.student.main.screen.report.ForceImproveView;
import com.galvevio.student.service.net.bean.GetPaperReportBean;
import com.galvevio.student.service.net.bean.GetReportRankingResultBean;
import com.galvevio.student.service.net.bean.MiddleCanUseMVPInfo;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.MasteryTypeUtil;
import com.galvevio.student.util.PaperStateUtil;
import com.galvevio.student.util.ViewUtil;
import com.sybelio.library.router.YQRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Screen with no bottom bar and no main action bar. Its whole content is a ContentView, created
 * in createContentView and kept in contentView.
 */
public class PaperReportScreen extends Screen
{
    /**
     * Set by createContentView. receiveCommand and onDestroy2 both dereference it, so they rely on
     * the base Screen having built the content view first.
     */
    private ContentView contentView;
    /**
     * Set to true when command 33 carries Cargo key 262, whatever value that key holds. Nothing in
     * this class clears it.
     */
    private boolean rankPending;
    /**
     * True only while the last score report shown had a visible redo entry with a non-zero
     * not-redo count. ScoreView.update writes it and ScoreView.upMvpStatus reads it, so the MVP
     * button can only appear after a matching score report has been shown.
     */
    private boolean             hasRedoEntry = false;
    /**
     * Once-per-screen guard for the redo entry analytics event. reportRedoEntry sets it after the
     * first report, and sszReset does not clear it, so later score refreshes never report again.
     */
    private boolean             redoReported = false;

    public PaperReportScreen(Context context, IObserver observer)
    {
        super(context, observer);
    }

    /**
     * Page and sub-page identifiers for screen statistics. The same "paper_screen" string is the
     * Cargo key 36 value in ReportView's statistics messages.
     */
    @Override
    protected ScreenStatisticBean getScreenStatisticBean()
    {
        return new ScreenStatisticBean("paper_screen", "paper_report");
    }

    /**
     * Dispatches on the command id and returns true when it handled the command. Unknown ids, and
     * command 243 without MVP info, return the still-false handled flag, which tells the caller
     * the command was not consumed here.
     */
    @Override
    public boolean receiveCommand(int id, IContainer container, final IContainer result)
    {
        boolean handled = false;
        switch(id)
        {
            // Command 65 delivers a paper report under key 14. It first picks the header layout
            // (title only, or score plus rank), then pushes the report into the views.
            case 65:
                GetPaperReportBean.PaperReportBean report = (GetPaperReportBean.PaperReportBean)container.get(14);

                // A null report or paper skips the header choice, but the report still goes to
                // updateScore below. There it resets the bottom button to score mode and stops the
                // score refresh spinner.
                if (report != null && report.getPaper() != null) {
                    int type = report.getPaper().getType();
                    // For these paper types the header always shows just the paper title and the
                    // rank tab is never offered, whatever the grading status.
                    if (type == 10
                            || type == 3
                            || type == 5
                            || type == 6
                            || type == 7) {
                        contentView.onlyScoreReport(report.getPaper().getTitle());
                    } else {
                        // Every other type gets the score/rank header only once PaperStateUtil
                        // reports grading finished. Until then it is treated like the title-only
                        // types.
                        if (isPaperGraded(report)) {
                            contentView.scoreReportAndRank();
                        } else {
                            contentView.onlyScoreReport(report.getPaper().getTitle());
                        }
                    }
                }

                // The cast to a primitive boolean unboxes, so this command must always carry a
                // Boolean under key 241.
                boolean isShowForceChangeAnim = (boolean)container.get(241);
                contentView.updateScore(report,isShowForceChangeAnim);
                break;
            // Command 33 carries the screen's opening arguments. It sets the animation flag, the
            // rank-pending flag and the initial tab, and then records one score-report statistics
            // event.
            case 33:
            {
                //read arguments
                if(container.contains(121))
                {
                    // Key 121 arms the one-shot improvement animation that ContentView.updateScore
                    // plays on the next report. When the key is absent the flag is explicitly
                    // cleared, so a reused screen does not replay a stale animation.
                    contentView.setShowForceChange((boolean) container.get(121));
                }
                else
                {
                    contentView.setShowForceChange(false);
                }

                if (container.contains(262)) {
                    rankPending = true;
                }
                // The rank tab opens only when key 62 is present and true. Absent means false.
                boolean isCanReportRank = false;
                if(container.contains(62))
                {
                    isCanReportRank = (boolean)container.get(62);
                }

                // The order matters: scoreReportAndRank itself switches to the score tab, so
                // switchToRankTab has to come after it for the rank list to end up visible.
                if( isCanReportRank ){
                    contentView.scoreReportAndRank();
                    contentView.switchToRankTab();

                }else{
                    // With no key 25 the title becomes empty rather than null, so TextView.setText
                    // always gets a string.
                    String paperName = "";
                    if(container.contains(25)){
                         paperName = (String)container.get(25);
                    }

                    contentView.onlyScoreReport(paperName);
                }
                // Always records the score-report page view, even when the rank tab was opened,
                // because both branches fall through to this call.
                contentView.statisticsScoreReport();
                break;
            }
            // Command 168 delivers class ranking data under key 52. A null value just stops the
            // rank list's refresh spinner, as RankView.update shows.
            case 168:
            {
                GetReportRankingResultBean.DataBean rankData = (GetReportRankingResultBean.DataBean)container.get(52);
                contentView.updateRank(rankData);
                break;
            }
            // Command 243 updates the MVP button. Without the MVP info key it returns false, which
            // reports the command as not handled.
            case 243:{
                if (!container.contains(MainCargoId.MIDDLE_MVP_INFO)) {
                    return handled;
                }
                MiddleCanUseMVPInfo middleCanUseMVPInfo = (MiddleCanUseMVPInfo)container.get(MainCargoId.MIDDLE_MVP_INFO);
                contentView.updateMvpStatus(middleCanUseMVPInfo);
                break;
            }
            // Command 2600 only redraws the rank list, so like states or counts already changed in
            // the held ranking beans become visible.
            case 2600:
            {
                contentView.updateLikeDisplay();
                break;
            }
            default:
                return handled;
        }

        return true;
    }

    /**
     * Sends the "redo entry shown" analytics event at most once per screen. The label passed
     * depends on the redo status: status 0 uses one label, and status 1 uses another label
     * depending on whether getNot_redo_count() is zero. The paper type goes along as a string.
     * Other status values send nothing and leave redoReported false. The caller must pass a report
     * whose redo question and paper are both non-null.
     */
    private void reportRedoEntry(GetPaperReportBean.PaperReportBean report) {
        GetPaperReportBean.PaperReportBean.RedoQuestionBean redoQuestion = report.getRedo_question();
        String redoText ;
        switch (redoQuestion.getStatus()) {
            case 0:
                redoText = "完全重做";
                if (!redoReported) {
                    SensorsDataAPIManager.getInstance().reportSszRedoErrorBtnShow(report.getPaper().getType() + "", redoText);
                    redoReported = true;
                }
                break;
            // Status 1 splits on the not-redo count. For example, status 1 with count 0 sends the
            // "redo finished" label, and status 1 with count 3 sends the "partly redone" label.
            case 1:
                if (redoQuestion.getNot_redo_count() == 0) {
                    redoText = "重做完成";
                    if (!redoReported) {
                        SensorsDataAPIManager.getInstance().reportSszRedoErrorBtnShow(report.getPaper().getType() + "", redoText);
                        redoReported = true;
                    }
                } else {
                    redoText = "部分重做";
                    if (!redoReported) {
                        SensorsDataAPIManager.getInstance().reportSszRedoErrorBtnShow(report.getPaper().getType() + "", redoText);
                        redoReported = true;
                    }
                }
                break;
        }
    }

    /**
     * Builds the content tree and also stores it in contentView. Every later command goes through
     * that field.
     */
    @Override
    protected ViewGroup createContentView()
    {
        return contentView = new ContentView(getContext());
    }

    /**
     * Runs the base teardown first, then resets the view tree: tabs back to score, rank list
     * cleared, and any improvement overlays removed.
     */
    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        contentView.sszReset();
    }

    /**
     * Returns null; ReportView adds its own PaperReportActionBar at the top of the content
     * instead.
     */
    @Override
    protected BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar()
    {
        return null;
    }

    /**
     * Callbacks from the score tab's item views. ScoreView creates the only implementation here in
     * initListener, and it turns each tap into an observer command, mostly with the question
     * number under Cargo key 22.
     */
    public interface ItemClickListener
    {
        void onLevelDescClick(String url);
        void onNoFlagWrongQuesReasonClick(GetPaperReportBean.PaperReportBean.WrongQuestionBean wrongQuestionBean);
        void onErrorNoticeItemClick(GetPaperReportBean.PaperReportBean.WrongQuestionRateBean item);
        void onFillVacancyItemClick(GetPaperReportBean.PaperReportBean.WeekKeypointsBean item);
        void onQuestionClick(GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean item);
        void onHasUnCheckAnswerQuesTipOnClick(GetPaperReportBean.PaperReportBean.InfoBean infoBean);
        void onRedoClick(GetPaperReportBean.PaperReportBean.RedoQuestionBean redoQuestionBean);
        void onScreenClick();
    }

    /**
     * Root content: a FrameLayout that stacks ReportView underneath, with the lazily added force
     * and experience improvement overlays drawn on top because they are added later.
     */
    class ContentView extends FrameLayout implements SszViewContract, SszResetContract
    {
        private ReportView reportView;
        /**
         * Mastery improvement overlay. It is created on first use by getForceView and removed and
         * nulled by removeForceView, so it only exists while an animation has run since the last
         * reset.
         */
        private ForceImproveView forceView;
        /**
         * Experience improvement overlay, inflated from layout_exp_improve on first use. It
         * follows the same create/remove lifecycle as forceView.
         */
        private ExperienceImproveView experienceView;
        /**
         * One-shot arming flag for the improvement animation. setShowForceChange sets it, and
         * updateScore clears it as soon as it schedules an animation.
         */
        private boolean showForceChange;

        /**
         * Follows the contract's fixed init order: components, theme, listeners, language. Only
         * initComponent does work here.
         */
        public ContentView(Context context)
        {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        /**
         * Resets and detaches the overlay, then drops the reference so the next getExperienceView
         * call inflates a fresh one. When no overlay exists it does nothing.
         */
        private void removeExperienceView() {
            if( experienceView != null){
                experienceView.reset();
                removeView(experienceView);
                experienceView = null;
            }
        }

        /**
         * Same lifecycle as removeExperienceView: reset, detach, and null the reference so
         * getForceView builds a new instance next time.
         */
        private void removeForceView() {
            if(forceView != null){
                forceView.reset();
                removeView(forceView);
                forceView = null;
            }
        }

        @Override
        public void initLanguage()
        {

        }

        /**
         * Adds the single ReportView as the first child, which keeps it below any overlay added
         * later.
         */
        @Override
        public void initComponent()
        {
            reportView = new ReportView(getContext());
            addView(reportView);
        }

        @Override
        public void initListener()
        {

        }

        @Override
        public void initTheme()
        {

        }

        public void onlyScoreReport(String paperName){
            reportView.onlyScoreReport(paperName);
        }


        public void scoreReportAndRank(){
            reportView.scoreReportAndRank();
        }

        public void setShowForceChange(boolean showForceChange) {
            this.showForceChange = showForceChange;
        }

        public void showExamPaperGrading() {
            reportView.showExamPaperGrading();
        }

        /**
         * Resets the report first and then removes both overlays. Each removal is a no-op when its
         * overlay was never created.
         */
        @Override
        public void sszReset()
        {
            reportView.sszReset();
            removeExperienceView();
            removeForceView();
        }

        public void statisticsScoreReport() {
            reportView.statisticsScoreReport();
        }

        public void switchToRankTab() {
            reportView.switchToRankTab();
        }

        public void updateLikeDisplay()
        {
            reportView.updateLikeDisplay();
        }

        /**
         * Skips the update when reportView is null. In the normal construction order it is set in
         * the constructor through initComponent.
         */
        public void updateMvpStatus(MiddleCanUseMVPInfo middleCanUseMVPInfo) {
            if(reportView != null) {
                reportView.updateMvpStatus(middleCanUseMVPInfo);
            }
        }

        public void updateRank(GetReportRankingResultBean.DataBean data)
        {
            reportView.updateRank(data);
        }

        /**
         * Plays at most one improvement animation and then always refreshes the report view. The
         * animation needs the caller's flag, a non-null report and the armed showForceChange flag.
         * A mastery diff takes priority over an experience diff. Disarming happens before the
         * delayed post, so a second report arriving inside the 200 ms window cannot schedule a
         * second animation. The overlay is only created inside the delayed runnable, after the
         * score views have been rebuilt.
         */
        public void updateScore(@Nullable final GetPaperReportBean.PaperReportBean report,boolean isShowForceChangeAnim) {
            if(isShowForceChangeAnim) {
                if (report != null) {
                    if (report.getMasteryDiff() != null && showForceChange) {
                        //展示能力提高动画
                        showForceChange = false;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getForceView().update(report.getMasteryDiff());
                            }
                        }, 200);
                    } else if (report.getExperienceDiff() != null && showForceChange) {
                        showForceChange = false;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getExperienceView().update(report.getExperienceDiff().getBeforeExperience(), report.getExperienceDiff().getDiff(), report.getExperienceDiff().getExceedPercent());
                            }
                        }, 200);
                    }
                }
            }
            // Runs regardless of the animation outcome, including for a null report. The report
            // view then resets its bottom button to score mode.
            this.reportView.updateScore(report);
        }

        /**
         * Inflates the experience overlay on first call and adds it on top of the report. Its
         * enter callback sends observer command 201 with no payload.
         */
        private ExperienceImproveView getExperienceView() {
            if (experienceView == null) {
                experienceView = (ExperienceImproveView) View.inflate(getContext() ,R.layout.layout_exp_improve ,null);

                experienceView.setListener(new ExperienceImproveView.ExpImproveViewListener() {
                    @Override
                    public void onEnterClick() {
                        observer.handleMessage(201 ,null ,null);
                    }
                });
                addView(experienceView);
            }
            return experienceView;
        }


        /**
         * Creates the mastery overlay on first call and adds it as the topmost child, so it covers
         * the report while it animates.
         */
        private ForceImproveView getForceView() {
            if (forceView == null) {
                forceView = new ForceImproveView(getContext());
                addView(forceView);
            }
            return forceView;
        }

        /**
         * Vertical column: custom action bar (46 dp), a weighted content frame holding the stacked
         * score and rank tabs, then a divider, the practice button container and the MVP button at
         * the bottom. The mode decides whether the divider and practice button show, and which
         * label the button carries.
         */
        class ReportView extends LinearLayout implements SszResetContract
        {
            private static final int MODE_NONE      = 0;

            private static final int MODE_FLAT = 1;

            /**
             * applyTabState and the click handler compare the mode against the next three values.
             * Score mode hides the bottom practice button.
             */
            private static final int MODE_SCORE    = 0;
            private static final int MODE_CONTINUE_PRACTICE    = 1;
            private static final int MODE_SIMILAR_PRACTICE     = 2;
            /**
             * Padded white strip around actionButton. Its visibility follows the mode, and it is
             * shown together with the divider above it.
             */
            private FrameLayout buttonContainer;
            private int mode;
            private PaperReportActionBar actionBar;
            private FrameLayout          contentFrame;
            private ScoreView scoreView;
            private RankView rankView;
            private View                 divider;
            private SszButton  actionButton;
            private TextView mvpButton;
            /**
             * Last report handed to updateScore, which may be null. The action button handler,
             * ScoreView's fill-vacancy and MVP click handlers all read it, so it must be stored
             * before the score views are rebuilt.
             */
            GetPaperReportBean.PaperReportBean report;

            /**
             * Sets mode before initView because initView ends with applyTabState, which reads it.
             * bindClick comes last because it needs the actionButton that initView creates.
             */
            public ReportView(Context context)
            {
                super(context);
                mode = MODE_SCORE;
                initView();
                bindClick();

            }

            /**
             * Maps the mode to the bottom strip. Score mode hides both the divider and the button.
             * The two practice modes show them and set the button label to "continue practising"
             * or "practise similar questions again". Any other value leaves the views as they
             * were.
             */
            private void applyTabState(){
                if(this.mode == MODE_SCORE){
                    divider.setVisibility(GONE);
                    buttonContainer.setVisibility(GONE);
                }else if(this.mode == MODE_CONTINUE_PRACTICE){
                    divider.setVisibility(VISIBLE);
                    buttonContainer.setVisibility(VISIBLE);
                    actionButton.setText("继续修炼");
                }else if(this.mode == MODE_SIMILAR_PRACTICE){
                    divider.setVisibility(VISIBLE);
                    buttonContainer.setVisibility(VISIBLE);
                    actionButton.setText("再次练习相似题");
                }

            }

            /**
             * The practice button sends a mode-specific command built from the stored report.
             * Every path, including the early return for a null report, ends in the Sensors Data
             * auto-track call so each tap is recorded.
             */
            private void bindClick() {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(report == null){
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Continue practice needs the paper. It sends command 184 with the
                        // keypoint id under key 31 and the sync flag under key 136. With no paper
                        // only the tap is tracked.
                        if(mode == MODE_CONTINUE_PRACTICE){
                            if(report.getPaper() != null){
                                Cargo out = Cargo.obtain();
                                out.put(31, report.getPaper().getKeypoint_id());
                                out.put(136, report.getPaper().getIsSync());
                                observer.handleMessage(184, out, null);
                                out.release();
                            }
                        }else if(mode == MODE_SIMILAR_PRACTICE){
                            // Similar practice sends command 185 with the report's conquer info
                            // under key 125. No paper check is needed because only the report
                            // itself is read.
                            Cargo out = Cargo.obtain();
                            //跳转相似题练习页面
                            out.put(125, report.getConquer_info());
                            observer.handleMessage(185, out, null);
                            out.release();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


            /**
             * Title-only header: the action bar shows the paper name, and the score tab is forced
             * visible with the rank tab hidden.
             */
            public void onlyScoreReport(String paperName){
                actionBar.switchToTextCenterView();
                actionBar.setTitle(paperName);


                scoreView.setVisibility(VISIBLE);
                rankView.setVisibility(GONE);
            }


            /**
             * Score/rank header: the action bar takes its fixed score-report title and the score
             * tab is selected. A caller wanting the rank tab must call switchToRankTab afterwards.
             */
            public void scoreReportAndRank(){
                actionBar.switchToSegmentCenterView();
                switchToScoreReportTab();
            }

            public void showExamPaperGrading() {
                scoreView.showExamPaperGrading();
            }

            /**
             * Returns to the score tab, then resets the score view and clears the rank list and
             * its scroll position.
             */
            @Override
            public void sszReset()
            {
                switchToScoreReportTab();
                scoreView.sszReset();
                rankView.reset();
            }

            /**
             * Sends statistics command 105 with page "paper_screen" under key 36 and sub-page
             * "paper_report_rank" under key 37. The Cargo is released after sending.
             */
            public void statisticsRank() {
                Cargo out = Cargo.obtain();
                out.put(36, "paper_screen");
                out.put(37, "paper_report_rank");
                observer.handleMessage(105, out, null);
                out.release();
            }

            /**
             * Same statistics message as statisticsRank, but with sub-page "paper_report_grade".
             * receiveCommand calls it for command 33.
             */
            public void statisticsScoreReport() {
                Cargo out = Cargo.obtain();
                out.put(36, "paper_screen");
                out.put(37, "paper_report_grade");
                observer.handleMessage(105, out, null);
                out.release();
            }

            public void switchToRankTab(){
                scoreView.setVisibility(GONE);
                rankView.setVisibility(VISIBLE);
            }

            public void switchToScoreReportTab(){
                scoreView.setVisibility(VISIBLE);
                rankView.setVisibility(GONE);
            }

            public void updateLikeDisplay()
            {
                rankView.updateLikeDisplay();
            }

            /**
             * Guards against a null scoreView. After initView it always holds the ScoreView built
             * there.
             */
            public void updateMvpStatus(MiddleCanUseMVPInfo middleCanUseMVPInfo) {
                if(scoreView != null) {
                    scoreView.upMvpStatus(middleCanUseMVPInfo);
                }
            }

            public void updateRank(GetReportRankingResultBean.DataBean data)
            {
                rankView.update(data);
            }

            /**
             * Stores the report, picks the bottom button mode from the paper type, then rebuilds
             * the score tab. Type 6 selects similar practice; types 5 and 7 select continue
             * practice; every other type, and a null report or paper, selects score mode and hides
             * the button. For example, type 7 shows the "continue practising" button.
             */
            public void updateScore(@Nullable GetPaperReportBean.PaperReportBean report)
            {
                this.report = report;
                if(report == null||report.getPaper() == null){
                    setMode(MODE_SCORE);
                }else {
                    if(report.getPaper().getType() == 6){
                        setMode(MODE_SIMILAR_PRACTICE);
                    }else if(report.getPaper().getType() == 5 ||
                            report.getPaper().getType() == 7){
                        setMode(MODE_CONTINUE_PRACTICE);
                    }else{
                        setMode(MODE_SCORE);
                    }
                }
                // Also runs for a null report. ScoreView.update then only stops its refresh
                // spinner and keeps the content it already shows.
                scoreView.update(report);

            }


            /**
             * Builds the column in its visual order and applies the initial mode, so the bottom
             * strip starts hidden.
             */
            private void initView()
            {
                setOrientation(VERTICAL);
                actionBar = new PaperReportActionBar(getContext(), PaperReportScreen.this);
                LayoutParams actionParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(46));
                actionBar.setLayoutParams(actionParams);

                contentFrame = new FrameLayout(getContext());
                // Height MATCH_PARENT with weight 1 inside the vertical LinearLayout lets the
                // frame take all the space the action bar, divider and bottom buttons leave.
                LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1);
                contentFrame.setLayoutParams(frameParams);


                scoreView = new ScoreView(getContext());
                scoreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                rankView = new RankView(getContext());
                rankView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                buttonContainer = new FrameLayout(getContext());
                // 62.5 dp of side padding and 7.5 dp top and bottom keep the practice button
                // narrower than the screen and centred.
                buttonContainer.setPadding(ResourcesManager.instance().dipToPx(62.5f),ResourcesManager.instance().dipToPx(7.5f),ResourcesManager.instance().dipToPx(62.5f),ResourcesManager.instance().dipToPx(7.5f));
                buttonContainer.setBackgroundColor(0xffffffff);
                LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                buttonContainer.setLayoutParams(buttonParams);
                divider = new View(getContext());
                LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(0.5f));
                divider.setBackgroundColor(0xffe5e5e5);
                divider.setLayoutParams(dividerParams);

                // The 1 is passed straight to the SoldButton constructor. The button fills the
                // container's padded width.
                actionButton = new SoldButton(getContext(),1);
                FrameLayout.LayoutParams buttonConParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                actionButton.setLayoutParams(buttonConParams);
                buttonContainer.addView(actionButton);

                mvpButton = new TextView(getContext());
                // The MVP button is 60 dp tall with white text on orange and starts hidden.
                // ScoreView.upMvpStatus alone changes its visibility, colours, text and click
                // handler.
                LayoutParams mvpParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(getContext(),60));
                mvpButton.setLayoutParams(mvpParams);
                mvpButton.setBackgroundColor(Color.parseColor("#FFA754"));
                mvpButton.setTextColor(Color.parseColor("#FFFFFF"));
                mvpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(18.0F));
                mvpButton.setGravity(Gravity.CENTER);
                mvpButton.setVisibility(GONE);

                // Both tabs share the frame at full size. Only visibility changes choose between
                // them, and the rank tab, added second, draws on top when both are visible.
                contentFrame.addView(scoreView);
                contentFrame.addView(rankView);

                addView(actionBar);
                addView(contentFrame);
                addView(divider);
                addView(buttonContainer);
                addView(mvpButton);
                applyTabState();
            }



            /**
             * Every mode change goes through here so the bottom strip is refreshed right away.
             */
            private void setMode(int mode){
                this.mode = mode;
                applyTabState();
            }

            /**
             * Action bar whose title area is replaced by a CenterView holding one centred title
             * line, so setTitle writes into that view.
             */
            class PaperReportActionBar extends MainActionBar
            {
                private CenterView centerView;

                public PaperReportActionBar(Context context, MainActionBarListener listener)
                {
                    super(context, listener);
                }

                /**
                 * Creates the CenterView and stores it in centerView, which setTitle and both
                 * switch methods dereference.
                 */
                private View createCenterView()
                {
                    centerView = new CenterView(getContext());
                    return centerView;
                }

                /**
                 * Lets the base build its views, then clears titleContainer and puts the
                 * CenterView in. The title methods below depend on this having run.
                 */
                @Override
                protected void initViews()
                {
                    super.initViews();
                    titleContainer.removeAllViews();
                    titleContainer.addView(createCenterView());
                }

                @Override
                public void setTitle(String title)
                {
                    centerView.setTitle(title);
                }

                public void switchToSegmentCenterView()
                {
                    centerView.switchToSegmentCenterView();
                }

                public void switchToTextCenterView()
                {
                    centerView.switchToTextCenterView();
                }

                /**
                 * Title area of the report action bar: a 59 dp frame with primary background and
                 * 16 dp side margins, holding a single-line centred title that is cut off with an
                 * ellipsis at the end.
                 */
                class CenterView extends FrameLayout
                {
                    private TextView          titleView;

                    public CenterView(Context context)
                    {
                        super(context);
                        initView();
                    }

                    /**
                     * The text colour comes from getTextColor() of the enclosing action bar, so
                     * the title matches the bar's theme. Long titles are cut with a trailing
                     * ellipsis on one line.
                     */
                    private TextView createTitleView()
                    {

                        TextView tv = new TextView(getContext());
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                        layoutParams.gravity = Gravity.CENTER;
                        tv.setLayoutParams(layoutParams);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(18));
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setGravity(Gravity.CENTER);
                        tv.setSingleLine(true);
                        tv.setTextColor(getTextColor());
                        return tv;
                    }

                    /**
                     * The colorsModel built here is only a local and is not passed to any view.
                     * The title view is added and made visible at the end.
                     */
                    private void initView()
                    {
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                                ResourcesManager.instance().dipToPx(59));
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.instance().dipToPx(16);

                        setLayoutParams(layoutParams);
                        setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                        final SegmentSelectView.ColorsModel colorsModel = new SegmentSelectView.ColorsModel();
                        colorsModel.setNormalBgColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                        colorsModel.setSelectedBgColor(0xffffffff);
                        colorsModel.setNormalTextColor(0xffffffff);
                        colorsModel.setSelectTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));

                        titleView = createTitleView();

                        addView(titleView);
                        switchToTextCenterView();
                    }

                    public void setTitle(String title)
                    {
                        titleView.setText(title);
                    }


                    /**
                     * Both switch methods just make the single title visible. This one also
                     * replaces any paper name with the fixed "score report" heading, so the header
                     * reads the same for every paper that offers a rank tab.
                     */
                    public void switchToSegmentCenterView()
                    {
                        titleView.setVisibility(VISIBLE);
                        setTitle("成绩报告");
                    }

                    /**
                     * Only ensures the title is visible and leaves the current text;
                     * onlyScoreReport sets the paper name right after calling it.
                     */
                    public void switchToTextCenterView()
                    {
                        titleView.setVisibility(VISIBLE);
                    }
                }
            }

            /**
             * Pull-to-refresh list for the class ranking. Pulling sends command 144, and the
             * answer comes back through receiveCommand command 168 into update, which stops the
             * spinner and refills the adapter.
             */
            class RankView extends MySwipeRefreshLayout implements MySwipeRefreshLayout.OnRefreshListener
            {
                private RecyclerView recyclerView;
                private RankAdapter adapter;

                public RankView(Context context)
                {
                    super(context);
                    initComponent();
                }

                /**
                 * Asks the observer for fresh ranking data with command 144 and no payload. The
                 * spinner keeps running until update is called.
                 */
                @Override
                public void onRefresh()
                {
                    observer.handleMessage(144, null, null);
                }

                /**
                 * White background; a vertical LinearLayoutManager recycler fills the refresh
                 * layout, and this view is its own refresh listener.
                 */
                private void initComponent()
                {
                    setBackgroundColor(0xffffffff);

                    recyclerView = new RecyclerView(getContext());
                    ViewGroup.LayoutParams recyclerViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    recyclerView.setLayoutParams(recyclerViewParams);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    adapter = new RankAdapter();
                    recyclerView.setAdapter(adapter);

                    setOnRefreshListener(this);

                    addView(recyclerView);
                }

                /**
                 * Scrolls back to the header and empties the adapter. adapter.clear also hides the
                 * prediction chart in the header.
                 */
                public void reset()
                {
                    recyclerView.scrollToPosition(0);
                    adapter.clear();
                }

                /**
                 * Stops the spinner before the null check, so even an empty answer ends the
                 * refresh.
                 */
                public void update(GetReportRankingResultBean.DataBean data)
                {
                    setRefreshing(false);

                    if (data == null)
                    {
                        return;
                    }

                    // Passes both the header info and the ranking list. A null ranking list leaves
                    // the previous rows in place while the header info is still replaced.
                    adapter.update(data.getInfo(), data.getRanking());
                }

                /**
                 * Rebinds every row so changed like states and counts are redrawn. No new data is
                 * fetched.
                 */
                public void updateLikeDisplay()
                {
                    adapter.notifyDataSetChanged();
                }

                /**
                 * Footer row after the last ranking: centred single-line encouragement text
                 * between two short grey lines.
                 */
                class BottomView extends FrameLayout
                {
                    private TextView          hintView;

                    public BottomView(Context context)
                    {
                        super(context);

                        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        hintView = new TextView(getContext());
                        FrameLayout.LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        hintParams.gravity = Gravity.CENTER;
                        hintParams.topMargin = hintParams.bottomMargin = ResourcesManager.instance().dipToPx(10);
                        hintView.setLayoutParams(hintParams);
                        hintView.setGravity(Gravity.CENTER_VERTICAL);
                        hintView.setSingleLine();
                        hintView.setEllipsize(TextUtils.TruncateAt.END);
                        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                        // A 45 dp by 1 px grey rectangle, used as both the left and right compound
                        // drawable with 10 dp padding, draws a rule on each side of the hint.
                        GradientDrawable splitLineDrawable = new GradientDrawable();
                        splitLineDrawable.setColor(0xffdddddd);
                        splitLineDrawable.setSize(ResourcesManager.instance().dipToPx(45), 1);

                        hintView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(10));
                        hintView.setCompoundDrawablesWithIntrinsicBounds(splitLineDrawable, null, splitLineDrawable, null);

                        hintView.setText("好好做题，就有机会上榜哦");
                        addView(hintView);
                    }
                }

                /**
                 * Shown as the only row after the header when the ranking list is empty: a person
                 * icon beside a grey "nobody on the list yet" hint, centred.
                 */
                class EmptyView extends FrameLayout
                {
                    private TextView          hintView;

                    public EmptyView(Context context)
                    {
                        super(context);
                        initView();
                    }

                    private void initView()
                    {
                        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        hintView = new TextView(getContext());
                        FrameLayout.LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        hintParams.gravity = Gravity.CENTER;
                        hintView.setLayoutParams(hintParams);
                        hintView.setSingleLine();
                        hintView.setEllipsize(TextUtils.TruncateAt.END);
                        hintView.setGravity(Gravity.CENTER_VERTICAL);
                        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                        hintView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

                        Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_person);
                        hintView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        hintView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(10));

                        hintView.setText("暂时没有小伙伴上榜");
                        addView(hintView);
                    }
                }

                /**
                 * One ranking row, split by weight sum 5: rank badge 1, name 2, score 2, and a
                 * fixed 44 dp like control with a 15 dp right margin. Row height is 62 dp.
                 */
                class ItemView extends LinearLayout
                {
                    private RankNumView rankNumView;
                    private TextView    nameText;
                    private TextView    scoreText;
                    private LikeView    likeView;

                    /**
                     * Bean last bound by update. The like handler mutates it in place, so the
                     * change survives rebinding until new data replaces the list.
                     */
                    private GetReportRankingResultBean.DataBean.RankingBean rankData;

                    public ItemView(Context context)
                    {
                        super(context);

                        initView();
                        applyTextColors();
                        bindLikeClick();
                    }

                    /**
                     * A like tap toggles the bean's state locally before telling the observer.
                     * Liked becomes unliked with count minus one and key 55 = 0; unliked becomes
                     * liked with count plus one and key 55 = 1. For example, liked with count 5
                     * becomes unliked with 4. The whole adapter is then redrawn and command 142 is
                     * sent with the bean under key 52.
                     */
                    private void bindLikeClick()
                    {
                        likeView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v)
                            {
                                // Without a bound bean or like info, only the tap is tracked and
                                // nothing else changes.
                                if (rankData == null || rankData.getLike() == null)
                                {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }

                                Cargo out = Cargo.obtain();
                                if (rankData.getLike().isSelfLiked())
                                {
                                    out.put(55, 0);
                                    rankData.getLike().setSelfLiked(false);
                                    rankData.getLike().setCount(rankData.getLike().getCount() - 1);
                                }
                                else
                                {
                                    out.put(55, 1);
                                    rankData.getLike().setSelfLiked(true);
                                    rankData.getLike().setCount(rankData.getLike().getCount() + 1);
                                }

                                // Redraws all rows rather than just this one, so the new state
                                // shows before the observer is even called.
                                adapter.notifyDataSetChanged();

                                out.put(52, rankData);
                                observer.handleMessage(142, out, null);
                                out.release();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }

                    /**
                     * Sets the default main text colour for name and score. update overrides the
                     * score colour for hidden scores and restores it when scores are shown.
                     */
                    private void applyTextColors()
                    {
                        scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                        nameText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                    }

                    /**
                     * Binds one ranking bean. A null bean is stored and the view is left showing
                     * its previous contents. Otherwise it sets the rank badge and name, then
                     * either the score text or a double-star icon, and finally the like state and
                     * count when like info exists.
                     */
                    public void update(GetReportRankingResultBean.DataBean.RankingBean bean)
                    {
                        rankData = bean;

                        if (rankData == null)
                        {
                            return;
                        }

                        rankNumView.setNum(rankData.getRank());
                        nameText.setText(rankData.getUsername());


                        // Visible scores clear any leftover star icon first, because recycled rows
                        // may have shown a hidden score before.
                        if (rankData.isShowScore())
                        {
                            scoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

                            // Score text is the plain score followed by an optional redo bonus in
                            // the primary colour, rounded to whole points by %.0f. For example,
                            // score "85" with bonus 4.6 reads "85 + 5".
                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            if (rankData.getScore() != null) {
                                builder.append(rankData.getScore());
                            }

                            if (rankData.getRedoImproveScore() != null) {
                                SpannableString spannableString = new SpannableString(String.format(" + %.0f", rankData.getRedoImproveScore()));
                                spannableString.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(spannableString);
                            }

                            scoreText.setText(builder);
                        }
                        else
                        {
                            // Hidden scores show no text, only the double-star icon, in the
                            // secondary colour.
                            scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                            scoreText.setText("");

                            Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_double_star);
                            scoreText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }

                        // Without like info the like view keeps whatever state and count it last
                        // showed.
                        if (rankData.getLike() != null)
                        {
                            if (rankData.getLike().isSelfLiked())
                            {
                                likeView.setState(LikeView.STATE_LIKED);
                            }
                            else
                            {
                                likeView.setState(LikeView.STATE_UNLIKED);
                            }
                            likeView.setText(String.format("%d", rankData.getLike().getCount()));
                        }
                    }

                    /**
                     * Builds the four weighted columns; widths are 0 so the weights share the
                     * space left after the fixed-width like view.
                     */
                    private void initView()
                    {
                        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(62)));
                        setWeightSum(5);

                        rankNumView = new RankNumView(getContext());
                        LinearLayout.LayoutParams rankNumViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rankNumViewParams.gravity = Gravity.CENTER_VERTICAL;
                        rankNumViewParams.weight = 1;
                        rankNumView.setLayoutParams(rankNumViewParams);

                        nameText = new TextView(getContext());
                        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        nameTextParams.gravity = Gravity.CENTER_VERTICAL;
                        nameTextParams.weight = 2;
                        nameText.setLayoutParams(nameTextParams);
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                        scoreText = new TextView(getContext());
                        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        scoreTextParams.gravity = Gravity.CENTER_VERTICAL;
                        scoreTextParams.weight = 2;
                        scoreText.setLayoutParams(scoreTextParams);
                        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                        scoreText.setGravity(Gravity.CENTER_VERTICAL);

                        likeView = new LikeView(getContext());
                        LinearLayout.LayoutParams likeViewParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(44), LinearLayout.LayoutParams.WRAP_CONTENT);
                        likeViewParams.gravity = Gravity.CENTER_VERTICAL;
                        likeViewParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                        likeView.setLayoutParams(likeViewParams);

                        addView(rankNumView);
                        addView(nameText);
                        addView(scoreText);
                        addView(likeView);
                    }

                    /**
                     * Single-line text view showing the like count, with a heart-style icon on the
                     * left whose image and text colour follow the liked state.
                     */
                    class LikeView extends AppCompatTextView
                    {
                        /**
                         * setState accepts only these two values; any other value leaves the
                         * current style unchanged.
                         */
                        public static final int STATE_UNLIKED = 1;
                        public static final int STATE_LIKED   = 2;

                        public LikeView(Context context)
                        {
                            super(context);

                            initComponent();
                        }

                        private void applyLikedStyle()
                        {
                            Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_like);
                            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            setTextColor(ResourcesManager.instance().getColor(R.color.like_color));
                        }

                        private void applyUnlikedStyle()
                        {
                            Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_no_like);
                            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            setTextColor(ResourcesManager.instance().getColor(R.color.no_like_color));
                        }

                        private void initComponent()
                        {
                            setSingleLine();
                            setEllipsize(TextUtils.TruncateAt.END);
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                            setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(6));
                        }

                        public void setState(int state)
                        {
                            switch (state)
                            {
                                case STATE_LIKED:
                                    applyLikedStyle();
                                    break;
                                case STATE_UNLIKED:
                                    applyUnlikedStyle();
                                    break;
                            }
                        }
                    }

                    /**
                     * Rank badge: a medal image for ranks 1 to 3 and plain numeric text otherwise.
                     * Both children are stacked and centred, and only one is visible at a time.
                     */
                    class RankNumView extends FrameLayout
                    {
                        private ImageView imageView;
                        private TextView  textView;

                        public RankNumView(Context context)
                        {
                            super(context);

                            initView();
                        }

                        private void initView()
                        {
                            imageView = new ImageView(getContext());
                            FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            imageViewParams.gravity = Gravity.CENTER;
                            imageView.setLayoutParams(imageViewParams);

                            textView = new TextView(getContext());
                            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            textViewParams.gravity = Gravity.CENTER;
                            textView.setLayoutParams(textViewParams);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                            textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

                            addView(imageView);
                            addView(textView);
                        }

                        private void showImage()
                        {
                            imageView.setVisibility(VISIBLE);
                            textView.setVisibility(GONE);
                        }

                        private void showText()
                        {
                            imageView.setVisibility(GONE);
                            textView.setVisibility(VISIBLE);
                        }

                        /**
                         * Picks the first, second or third medal for ranks 1–3. Any other value,
                         * including 0 or negative numbers, shows the number as text; rank 12 shows
                         * "12".
                         */
                        public void setNum(int num)
                        {
                            switch (num)
                            {
                                case 1:
                                    showImage();
                                    imageView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_rank_first));
                                    break;
                                case 2:
                                    showImage();
                                    imageView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_rank_second));
                                    break;
                                case 3:
                                    showImage();
                                    imageView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_rank_third));
                                    break;
                                default:
                                    showText();
                                    textView.setText(String.format("%d", num));
                                    break;
                            }
                        }
                    }
                }

                /**
                 * Adapter laying out a header row, then either one empty-state row or the ranking
                 * rows followed by a footer. Its item count is always two more than the ranking
                 * count.
                 */
                class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                {
                    private static final int TYPE_TOP    = 1;
                    private static final int TYPE_ITEM   = 2;
                    private static final int TYPE_EMPTY  = 3;
                    private static final int TYPE_BOTTOM = 4;

                    /**
                     * Header data passed to TopView on bind. It may be null, in which case
                     * TopView.update leaves the header as it was.
                     */
                    private GetReportRankingResultBean.DataBean.InfoBean         info;
                    /**
                     * Owned copy of the rankings: update clears it and copies the new list in
                     * rather than keeping the caller's list.
                     */
                    private List<GetReportRankingResultBean.DataBean.RankingBean> rankings = new ArrayList<>();

                    /**
                     * Set each time a TYPE_TOP holder is created. clear uses it to reset the
                     * header, and the empty row uses its measured height.
                     */
                    private TopView topView;

                    /**
                     * Resets the header's prediction chart, drops the header info and rows, and
                     * redraws. Afterwards the list shows the header plus the empty-state row.
                     */
                    public void clear()
                    {
                        if (topView != null)
                        {
                            topView.sszReset();
                        }

                        info = null;
                        rankings.clear();
                        notifyDataSetChanged();
                    }

                    @Override
                    public int getItemCount()
                    {
                        // Header plus footer, or header plus empty row, add exactly two positions.
                        // For example, 3 rankings give 5 positions: header 0, rows 1–3 and footer
                        // 4; no rankings give header 0 and empty row 1.
                        return rankings.size() + 2;
                    }

                    /**
                     * Position 0 is always the header. With no rankings every other position is
                     * the empty row, and only position 1 exists. Otherwise the last position is
                     * the footer and everything between is a ranking row.
                     */
                    @Override
                    public int getItemViewType(int position)
                    {
                        if (position == 0)
                        {
                            return TYPE_TOP;
                        }
                        else
                        {
                            if (rankings.isEmpty())
                            {
                                return TYPE_EMPTY;
                            }
                            else if (position == getItemCount() - 1)
                            {
                                return TYPE_BOTTOM;
                            }
                            else
                            {
                                return TYPE_ITEM;
                            }
                        }
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
                    {
                        // Only header and ranking rows carry data. Ranking rows read index
                        // position - 1 because the header takes position 0. The empty and footer
                        // rows are static and need no binding.
                        if (holder instanceof TopViewHolder)
                        {
                            ((TopViewHolder) holder).view.update(info);
                        }
                        else if (holder instanceof ItemViewHolder)
                        {
                            ((ItemViewHolder) holder).view.update(rankings.get(position - 1));
                        }
                    }

                    /**
                     * Builds a fresh view per type and returns null only for an unknown type.
                     * TYPE_TOP also records the header in topView for later use.
                     */
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
                    {
                        RecyclerView.ViewHolder holder = null;
                        switch (viewType)
                        {
                            case TYPE_TOP:
                                topView = new TopView(getContext());
                                holder = new TopViewHolder(topView);
                                break;
                            case TYPE_ITEM:
                                holder = new ItemViewHolder(new ItemView(getContext()));
                                break;
                            case TYPE_EMPTY:
                                // Sizes the empty row to the list height minus the header's
                                // measured height, so the hint is centred in the space below the
                                // header. This depends on the header view having been created and
                                // measured before the empty row.
                                FrameLayout emptyView = new EmptyView(getContext());
                                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() - topView.getMeasuredHeight()));
                                holder = new EmptyViewHolder(emptyView);
                                break;
                            case TYPE_BOTTOM:
                                holder = new BottomViewHolder(new BottomView(getContext()));
                                break;
                        }

                        return holder;
                    }

                    /**
                     * Always replaces the header info, even with null. Rows are replaced only when
                     * a list is passed, so a null list keeps the old rows. Both cases redraw.
                     */
                    public void update(GetReportRankingResultBean.DataBean.InfoBean infoData, List<GetReportRankingResultBean.DataBean.RankingBean> rankingData)
                    {
                        this.info = infoData;
                        if (rankingData != null)
                        {
                            rankings.clear();
                            rankings.addAll(rankingData);
                        }

                        notifyDataSetChanged();
                    }

                    /**
                     * Holder for the static footer; it adds nothing to the base ViewHolder.
                     */
                    class BottomViewHolder extends RecyclerView.ViewHolder
                    {
                        public BottomViewHolder(View itemView)
                        {
                            super(itemView);
                        }
                    }

                    class EmptyViewHolder extends RecyclerView.ViewHolder
                    {
                        public EmptyViewHolder(View itemView)
                        {
                            super(itemView);
                        }
                    }

                    /**
                     * Keeps the typed ItemView so onBindViewHolder can call update without a cast.
                     */
                    class ItemViewHolder extends RecyclerView.ViewHolder
                    {
                        ItemView view;

                        public ItemViewHolder(ItemView itemView)
                        {
                            super(itemView);
                            view = itemView;
                        }
                    }

                    /**
                     * Keeps the typed TopView so onBindViewHolder can pass it the header info.
                     */
                    class TopViewHolder extends RecyclerView.ViewHolder
                    {
                        TopView view;

                        public TopViewHolder(TopView itemView)
                        {
                            super(itemView);
                            view = itemView;
                        }
                    }

                    /**
                     * List header column: coloured banner (encouragement or city rank), three
                     * statistic cells, the prediction chart, a 12 dp spacer, the list title row,
                     * and a 1 px divider. update switches the banner and cell titles between city
                     * mode for paper type 9 and class mode for everything else.
                     */
                    class TopView extends LinearLayout implements SszResetContract
                    {
                        /**
                         * Heights in dp, converted by dipToPx: info cells 80, list title row 56,
                         * and the spacer above the title row 12.
                         */
                        public static final float INFO_VIEW_HEIGHT   = 80;
                        public static final float HEADER_HEIGHT      = 56;
                        public static final float DIVIDER_HEIGHT     = 12;

                        private FrameLayout        headerLayout;
                        private EncourageView      encourageView;
                        private TextView           cityRankText;
                        private InfoView           infoView;
                        private PredictionViewWithTopSpace predictionView;
                        private ListHeaderView     listHeaderView;

                        public TopView(Context context)
                        {
                            super(context);
                            initView();
                        }

                        /**
                         * Adds the children top to bottom in display order. The city rank line
                         * starts hidden, so the banner initially shows the encouragement view.
                         */
                        private void initView()
                        {
                            setOrientation(VERTICAL);
                            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            headerLayout = new FrameLayout(getContext());
                            FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            headerLayout.setLayoutParams(headerParams);
                            headerLayout.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));

                            encourageView = new EncourageView(getContext());

                            cityRankText = new TextView(getContext());
                            cityRankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                            cityRankText.setGravity(Gravity.CENTER);
                            cityRankText.setTextColor(Color.WHITE);
                            FrameLayout.LayoutParams cityRankTxtParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            cityRankTxtParams.topMargin = cityRankTxtParams.bottomMargin = ResourcesManager.instance().dipToPx(20);
                            cityRankText.setLayoutParams(cityRankTxtParams);
                            cityRankText.setText("位于全市第1024名");

                            infoView = new InfoView(getContext());

                            predictionView = new PredictionViewWithTopSpace(getContext());

                            listHeaderView = new ListHeaderView(getContext());
                            LayoutParams listHeaderViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(HEADER_HEIGHT));
                            listHeaderView.setLayoutParams(listHeaderViewParams);

                            headerLayout.addView(encourageView);
                            headerLayout.addView(cityRankText);
                            // Hidden until update receives a type 9 paper. The text set above is
                            // overwritten there before the line is shown.
                            cityRankText.setVisibility(GONE);
                            addView(headerLayout);
                            addView(infoView);
                            addView(predictionView);
                            addView(ViewUtil.getHDivideSpace(getContext(), ResourcesManager.instance().dipToPx(DIVIDER_HEIGHT)));
                            addView(listHeaderView);
                            addView(ViewUtil.getHDivideSpace(getContext(), 1));
                        }

                        /**
                         * Only the prediction chart needs resetting; it goes back to hidden until
                         * updatePrediction finds chart data again.
                         */
                        @Override
                        public void sszReset()
                        {
                            predictionView.sszReset();
                        }

                        /**
                         * Ignores null info and keeps the previous header. Both branches set every
                         * cell title and value, because the same header can switch between city
                         * and class mode and must not keep the other mode's labels.
                         */
                        public void update(GetReportRankingResultBean.DataBean.InfoBean infoBean)
                        {
                            if (infoBean == null)
                            {
                                return;
                            }

                            // Paper type 9 switches to city mode: the banner shows the city rank
                            // line and the cells show city count, city average and city maximum
                            // with no units.
                            if (infoBean.getPaperType() == 9)
                            {
                                encourageView.setVisibility(GONE);
                                cityRankText.setVisibility(VISIBLE);

                                // The rank number is enlarged to 28 sp inside the sentence. For
                                // example, city rank 37 reads "位于全市第 37 名" with only "37"
                                // enlarged.
                                String cityRank = infoBean.getCityRank() + "";
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append("位于全市第 ");
                                SpannableString sp = new SpannableString(cityRank);
                                sp.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(28)),
                                        0, cityRank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(sp);
                                builder.append(" 名");
                                cityRankText.setText(builder);

                                infoView.getmSubmitPaperNum().getmTitle().setText("考试人数");
                                infoView.getmAvgScore().getmTitle().setText("全市平均分");
                                infoView.getmMaxScore().getmTitle().setText("最高分");

                                // %d requires an integral count, and %.1f and %.0f require
                                // floating values. City average 78.26 shows "78.3" and maximum
                                // 96.5 shows "97" under the HALF_UP rounding of Formatter.
                                infoView.getmSubmitPaperNum().getmInfo().setText(String.format("%d", infoBean.getCityTotalCount()));
                                infoView.getmAvgScore().getmInfo().setText(String.format("%.1f", infoBean.getCityAvgScore()));
                                infoView.getmMaxScore().getmInfo().setText(String.format("%.0f", infoBean.getCityMaxScore()));
                            }
                            else
                            {
                                // Class mode: the banner shows an on-board or not-on-board icon
                                // with the server's board and encouragement texts, and the cells
                                // use class titles.
                                encourageView.setVisibility(VISIBLE);
                                cityRankText.setVisibility(GONE);

                                if (infoBean.isOnBoard())
                                {
                                    encourageView.getmIcon().setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_on_rank));
                                }
                                else
                                {
                                    encourageView.getmIcon().setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_not_on_rank));
                                }

                                encourageView.getmBoardTopText().setText(infoBean.getBoardText());
                                encourageView.getmBoardBottomText().setText(infoBean.getEncourageText());

                                infoView.getmSubmitPaperNum().getmTitle().setText("全班交卷人数");
                                infoView.getmAvgScore().getmTitle().setText("全班平均分");
                                infoView.getmMaxScore().getmTitle().setText("全班最高分");

                                // Class values carry units: 42 submissions show "42人", average
                                // 78.26 shows "78.3分", and maximum 96.5 shows "97分".
                                infoView.getmSubmitPaperNum().getmInfo().setText(String.format("%d人", infoBean.getSubmitCount()));
                                infoView.getmAvgScore().getmInfo().setText(String.format("%.1f分", infoBean.getAvgScore()));
                                infoView.getmMaxScore().getmInfo().setText(String.format("%.0f分", infoBean.getMaxScore()));
                            }

                            // Runs in both modes; the chart decides its own visibility from the
                            // prediction data.
                            predictionView.updatePrediction(infoBean);
                        }

                        /**
                         * List title row: the weighted, ellipsized title on the left and a fixed
                         * note on the right explaining that scores are first score plus redo
                         * improvement.
                         */
                        class ListHeaderView extends LinearLayout
                        {
                            private TextView       titleView;
                            private TextView noteView;

                            public ListHeaderView(Context context)
                            {
                                super(context);

                                initView();
                                applyColors();
                            }

                            private void initView()
                            {
                                titleView = new TextView(getContext());
                                LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                                titleParams.weight = 1;
                                titleParams.leftMargin = titleParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                                titleParams.gravity = Gravity.CENTER_VERTICAL;
                                titleView.setLayoutParams(titleParams);
                                titleView.setSingleLine();
                                titleView.setEllipsize(TextUtils.TruncateAt.END);
                                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                                noteView = new TextView(getContext());
                                LayoutParams noteViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                noteViewParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                                noteViewParams.gravity = Gravity.CENTER_VERTICAL;
                                noteView.setLayoutParams(noteViewParams);
                                noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                                addView(titleView);
                                addView(noteView);
                            }

                            private void applyColors()
                            {
                                setBackgroundColor(0xffffffff);
                                titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                                titleView.setText("班级成绩排行榜");
                                noteView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                                noteView.setText("注：初次成绩+重做提分");
                            }
                        }

                        /**
                         * Three equal cells (weight sum 3, weight 1 each) for submissions, average
                         * and maximum. TopView.update rewrites their titles and values through the
                         * getters.
                         */
                        class InfoView extends LinearLayout
                        {
                            private ItemView submitItem;
                            private ItemView avgItem;
                            private ItemView maxItem;

                            public InfoView(Context context)
                            {
                                super(context);
                                initView();
                                setTitles();
                            }

                            private void initView()
                            {
                                setBackgroundColor(0xffffffff);
                                setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(INFO_VIEW_HEIGHT)));
                                // Each cell has width 0 and weight 1, so the three cells split the
                                // 80 dp row's width evenly.
                                setWeightSum(3);

                                submitItem = new ItemView(getContext());
                                LinearLayout.LayoutParams submitItemParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                                submitItemParams.gravity = Gravity.CENTER_VERTICAL;
                                submitItemParams.weight = 1;
                                submitItem.setLayoutParams(submitItemParams);

                                avgItem = new ItemView(getContext());
                                LinearLayout.LayoutParams avgItemParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                                avgItemParams.gravity = Gravity.CENTER_VERTICAL;
                                avgItemParams.weight = 1;
                                avgItem.setLayoutParams(avgItemParams);

                                maxItem = new ItemView(getContext());
                                LinearLayout.LayoutParams maxItemParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                                maxItemParams.gravity = Gravity.CENTER_VERTICAL;
                                maxItemParams.weight = 1;
                                maxItem.setLayoutParams(maxItemParams);

                                addView(submitItem);
                                addView(avgItem);
                                addView(maxItem);
                            }

                            /**
                             * Default class-mode titles. TopView.update sets titles again on every
                             * call, so these only show before the first update.
                             */
                            private void setTitles()
                            {
                                submitItem.getmTitle().setText("全班交卷人数");
                                avgItem.getmTitle().setText("全班平均分");
                                maxItem.getmTitle().setText("全班最高分");
                            }

                            public ItemView getmAvgScore()
                            {
                                return avgItem;
                            }

                            public ItemView getmMaxScore()
                            {
                                return maxItem;
                            }

                            public ItemView getmSubmitPaperNum()
                            {
                                return submitItem;
                            }

                            /**
                             * One statistic cell: a 12 sp secondary-colour title above a 14 sp
                             * main-colour value, centred horizontally with 8 dp between them.
                             */
                            class ItemView extends LinearLayout
                            {
                                private TextView  titleText;
                                private TextView  infoText;

                                public ItemView(Context context)
                                {
                                    super(context);
                                    initView();
                                    applyColors();
                                }

                                private void initView()
                                {
                                    setOrientation(VERTICAL);

                                    titleText = new TextView(getContext());
                                    LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    titleTextParams.gravity = Gravity.CENTER_HORIZONTAL;
                                    titleText.setLayoutParams(titleTextParams);
                                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));

                                    infoText = new TextView(getContext());
                                    LayoutParams infoTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    infoTextParams.topMargin = ResourcesManager.instance().dipToPx(8);
                                    infoTextParams.gravity = Gravity.CENTER_HORIZONTAL;
                                    infoText.setLayoutParams(infoTextParams);
                                    infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                                    addView(titleText);
                                    addView(infoText);
                                }

                                private void applyColors()
                                {
                                    titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                                    infoText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                                }

                                public TextView getmInfo()
                                {
                                    return infoText;
                                }

                                public TextView getmTitle()
                                {
                                    return titleText;
                                }
                            }
                        }

                        /**
                         * Banner content for class mode: an icon beside two white lines, bold
                         * board text above the encouragement text, inside 20 dp vertical and 25 dp
                         * horizontal margins.
                         */
                        class EncourageView extends FrameLayout
                        {
                            private LinearLayout    container;
                            private ImageView       iconView;
                            private LinearLayout    textContainer;
                            private TextView  boardTopText;
                            private TextView  boardBottomText;

                            public EncourageView(Context context)
                            {
                                super(context);
                                initView();
                                applyColors();
                            }

                            private void initView()
                            {
                                container = new LinearLayout(getContext());
                                LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                containerParams.topMargin = containerParams.bottomMargin = ResourcesManager.instance().dipToPx(20);
                                containerParams.leftMargin = containerParams.rightMargin = ResourcesManager.instance().dipToPx(25);
                                container.setLayoutParams(containerParams);

                                iconView = new ImageView(getContext());
                                LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                iconView.setLayoutParams(iconViewParams);

                                textContainer = new LinearLayout(getContext());
                                LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                textContainerParams.leftMargin = ResourcesManager.instance().dipToPx(20);
                                textContainer.setLayoutParams(textContainerParams);
                                textContainer.setOrientation(LinearLayout.VERTICAL);

                                boardTopText = new TextView(getContext());
                                LinearLayout.LayoutParams boardTopTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                boardTopText.setLayoutParams(boardTopTextParams);
                                boardTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                                boardTopText.setTypeface(Typeface.DEFAULT_BOLD);

                                boardBottomText = new TextView(getContext());
                                LinearLayout.LayoutParams boardBottomTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                boardBottomTextParams.topMargin = ResourcesManager.instance().dipToPx(4);
                                boardBottomText.setLayoutParams(boardBottomTextParams);
                                boardBottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                                textContainer.addView(boardTopText);
                                textContainer.addView(boardBottomText);

                                container.addView(iconView);
                                container.addView(textContainer);

                                addView(container);
                            }

                            private void applyColors()
                            {
                                boardTopText.setTextColor(0xffffffff);
                                boardBottomText.setTextColor(0xffffffff);
                            }

                            public TextView getmBoardBottomText()
                            {
                                return boardBottomText;
                            }

                            public TextView getmBoardTopText()
                            {
                                return boardTopText;
                            }

                            public ImageView getmIcon()
                            {
                                return iconView;
                            }
                        }

                        //为预测曲线加了一段顶部间隔
                        class PredictionViewWithTopSpace extends LinearLayout implements SszViewContract, SszResetContract
                        {
                            /**
                             * Curve chart below the 12 dp divider, shifted down by a further 10 dp
                             * margin. updatePrediction gives it a model only when chart data
                             * exists.
                             */
                            private PredictionView        predictionChart;

                            /**
                             * Per-curve styles indexed by the chart entry's position: entry 0 is
                             * line type 1, 2 dp wide and has a shaded region; entries 1–3 are type
                             * 2 and 1 dp wide. The server's chart list must therefore hold at most
                             * four entries.
                             */
                            private final int[] lineTypes = new int[]{1, 2, 2, 2};
                            private final int[] lineColors = new int[]{Color.parseColor("#75CB9D"), Color.parseColor("#FFA7A7"), Color.parseColor("#FDDD7F"), Color.parseColor("#7FBDFD")};
                            private final int[] lineWidths = new int[]{ResourcesManager.instance().dipToPx(2), ResourcesManager.instance().dipToPx(1), ResourcesManager.instance().dipToPx(1), ResourcesManager.instance().dipToPx(1)};
                            private final boolean[] regionFlags = new boolean[]{true, false, false, false};
                            /**
                             * Number of equal y-axis steps: 2 steps give 3 y labels at 0, half the
                             * maximum, and the maximum.
                             */
                            private final int lineCount = 2;
                            /**
                             * Score spacing between x-axis labels.
                             */
                            private final int labelInterval = 20;

                            /**
                             * Fixed init order from the contract; initTheme starts the view
                             * hidden.
                             */
                            public PredictionViewWithTopSpace(Context context)
                            {
                                super(context);
                                initComponent();
                                initTheme();
                                initListener();
                                initLanguage();
                            }

                            /**
                             * Stacks a 12 dp coloured divider above the white chart and sets the
                             * chart's fixed title and explanation texts and their colours.
                             */
                            @Override
                            public void initComponent()
                            {
                                setOrientation(VERTICAL);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                setLayoutParams(layoutParams);

                                predictionChart = new PredictionView(getContext());
                                LayoutParams predictionChartParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                predictionChartParams.topMargin = ResourcesManager.instance().dipToPx(10);
                                predictionChart.setLayoutParams(predictionChartParams);
                                predictionChart.setBackgroundColor(0xffffffff);
                                predictionChart.setTitleTVTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                                predictionChart.setTitleTVText("中考水平预测");
                                predictionChart.setPredictionTVTextColor(ResourcesManager.instance().getColor(R.color.colorPrimaryDark));
                                predictionChart.setExplainTVTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                                predictionChart.setExplainTVText("曲线横轴表示分数区间，纵轴表示某个分数区间上的人数百分比。通过将学生本次模拟考试的成绩与过去三年的中考成绩分布做对比进行预测。");

                                addView(ViewUtil.getLandscapeDivideSpaceInLL(getContext(), 0, 0, ResourcesManager.instance().dipToPx(12), ResourcesManager.instance().getColor(R.color.divide_line_color)));
                                addView(predictionChart);

                            }

                            @Override
                            public void initTheme()
                            {
                                setVisibility(GONE);   //这里加上GONE，让组件默认首先不可见，后面更新数据后，才判断要不要可见
                            }

                            /**
                             * Hides the whole block. The chart model is kept, but it stays
                             * invisible until a later updatePrediction shows it again.
                             */
                            @Override
                            public void sszReset()
                            {
                                setVisibility(GONE);
                            }

                            @Override
                            public void initListener()
                            {

                            }

                            @Override
                            public void initLanguage()
                            {

                            }

                            /**
                             * Returns the largest value in the list, compared with Float.compare,
                             * so a NaN counts as larger than any number. A null list yields 1.0
                             * and an empty list yields 0.0. For example, [0.02, 0.15, 0.08] yields
                             * 0.15.
                             */
                            private float findMaxPercent(List<Float> percentList)
                            {
                                float maxPercent = 1.0f;
                                if (percentList != null)
                                {
                                    maxPercent = 0.0f;
                                    for (float percent : percentList)
                                    {
                                        if (Float.compare(maxPercent, percent) < 0)
                                        {
                                            maxPercent = percent;
                                        }
                                    }
                                }

                                return maxPercent;
                            }

                            /**
                             * Turns the prediction info into a chart model and shows the block
                             * only when at least one curve was built. The prediction icon and text
                             * are set whenever a prediction exists, even when no chart data
                             * follows.
                             */
                            private void updatePrediction(@Nullable GetReportRankingResultBean.DataBean.InfoBean info)
                            {
                                //为true表示要显示这个预测表，false表示不用显示
                                boolean needShow = false;

                                if (info != null)
                                {
                                    GetReportRankingResultBean.DataBean.InfoBean.PredictionBean prediction = info.getPrediction();
                                    if (prediction != null)
                                    {
                                        List<GetReportRankingResultBean.DataBean.InfoBean.PredictionBean.ChartDataBean> chartDataBeanList = prediction.getChartData();
                                        if (chartDataBeanList != null)
                                        {
                                            // Defaults for the axis: x range 100 until a curve
                                            // with data sets it, and the overall maximum starts at
                                            // 0 so the first curve's maximum replaces it.
                                            int xIndex = 100;
                                            float maxPercentForAll = 0.0f;

                                            List<MultiCurveView.CurveLine> curveLines = new ArrayList<>();
                                            // One curve per chart entry, styled by its index. Each
                                            // curve carries its own maximum, label and percent
                                            // list.
                                            for (int i = 0; i < chartDataBeanList.size(); ++i)
                                            {
                                                GetReportRankingResultBean.DataBean.InfoBean.PredictionBean.ChartDataBean beanItem = chartDataBeanList.get(i);

                                                MultiCurveView.CurveLine curveLine = new MultiCurveView.CurveLine();
                                                curveLine.setLineType(lineTypes[i]);
                                                curveLine.setLineColor(lineColors[i]);
                                                curveLine.setLineWidth(lineWidths[i]);

                                                float lineMaxPercent = findMaxPercent(beanItem.getData());
                                                curveLine.setMaxPercent(lineMaxPercent);
                                                curveLine.setDescription(beanItem.getLabel());
                                                curveLine.setShowRegion(regionFlags[i]);

                                                curveLine.setPercentList(beanItem.getData());

                                                // Only the first curve gets the self-score flag
                                                // marker. The flag bitmap is decoded again on every
                                                // update.
                                                if (i == 0)
                                                {
                                                    curveLine.setFlagScore(info.getSelfScore());
                                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_canvas_flag);
                                                    curveLine.setFlagBitmap(bitmap);
                                                }

                                                // xIndex is overwritten by each line with data in
                                                // turn, so the x axis follows the length of the last
                                                // such line. Its initial 100 survives only when no
                                                // line has data.
                                                if (beanItem.getData() != null)
                                                {
                                                    xIndex = beanItem.getData().size() - 1;
                                                }
                                                curveLines.add(curveLine);

                                                // Tracks the highest curve maximum so every curve
                                                // shares one y scale. For example, maxima 0.12 and
                                                // 0.25 give 0.25.
                                                if (Float.compare(maxPercentForAll, curveLine.getMaxPercent()) < 0)
                                                {
                                                    maxPercentForAll = curveLine.getMaxPercent();
                                                }
                                            }

                                            // Any chart entry, even one without data, adds a
                                            // curve, so the chart shows as soon as the list is
                                            // non-empty.
                                            if (!curveLines.isEmpty())
                                            {
                                                needShow = true;

                                                MultiCurveView.Model curveViewModel = new MultiCurveView.Model();
                                                curveViewModel.setCurveLines(curveLines);

                                                List<MultiCurveView.Label> xLabels = new ArrayList<>();
                                                // The x labels are the first position labelled "分数",
                                                // then multiples of 20, and the real end score as
                                                // the last label when xIndex is not a multiple of
                                                // 20. For xIndex 100: deltaX 0, 6 labels = "分数", 20,
                                                // 40, 60, 80, 100. For xIndex 150: deltaX 10,
                                                // 150/20+1 = 8 plus 1 = 9 labels = "分数", 20…140,
                                                // 150.
                                                int deltaX = (xIndex % labelInterval);
                                                int xLabelNum = xIndex / labelInterval + 1;
                                                if (deltaX > 0)
                                                {
                                                    ++xLabelNum;
                                                }
                                                for (int i = 0; i < xLabelNum; ++i)
                                                {
                                                    MultiCurveView.Label label = new MultiCurveView.Label();
                                                    if (i == 0)
                                                    {
                                                        label.setLabel("分数");
                                                    }
                                                    else
                                                    {
                                                        if (i == xLabelNum - 1 && deltaX > 0)
                                                        {
                                                            label.setLabel(String.format("%d", xIndex));
                                                        }
                                                        else
                                                        {
                                                            label.setLabel(String.format("%d", i * labelInterval));
                                                        }
                                                    }

                                                    label.setColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                                                    label.setTextSize(ResourcesManager.instance().spToPx(12));
                                                    xLabels.add(label);
                                                }
                                                curveViewModel.setxAxisLabels(xLabels);

                                                List<MultiCurveView.Label> yLabels = new ArrayList<>();
                                                // Builds lineCount + 1 labels at i * max /
                                                // lineCount. Position 0 is the "人数比" caption and the
                                                // rest are percentages with one decimal. For a
                                                // maximum of 0.25 the labels are 0 (caption),
                                                // "12.5%" and "25.0%".
                                                for (int i = 0; i < lineCount + 1; ++i)
                                                {
                                                    MultiCurveView.Label label = new MultiCurveView.Label();
                                                    float percent = i * maxPercentForAll / lineCount;
                                                    label.setPercent(percent);
                                                    if (i == 0)
                                                    {
                                                        label.setLabel("人数比");
                                                    }
                                                    else
                                                    {
                                                        label.setLabel(String.format("%.1f%%", percent * 100));
                                                    }
                                                    label.setColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                                                    label.setTextSize(ResourcesManager.instance().spToPx(12));
                                                    yLabels.add(label);
                                                }
                                                curveViewModel.setyAxisLabels(yLabels);

                                                predictionChart.setModel(curveViewModel);
                                            }
                                        }

                                        predictionChart.setPredictionTVDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_prediction_flag));
                                        predictionChart.setPredictionTVText(prediction.getPredictText());
                                    }
                                }

                                // Shown only when a model was built in this call. Otherwise the
                                // block is hidden, even if an earlier update had shown it.
                                if (needShow)
                                {
                                    setVisibility(VISIBLE);
                                }
                                else
                                {
                                    setVisibility(GONE);
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Pull-to-refresh score tab. Pulling sends command 49, and the new report comes back
             * through ReportView.updateScore into update, which stops the spinner and rebuilds the
             * item list. The item views it creates share itemClickListener, which turns taps into
             * observer commands.
             */
            class ScoreView extends MySwipeRefreshLayout implements MySwipeRefreshLayout.OnRefreshListener ,SszResetContract
            {
                /**
                 * Single listener shared by every item view that update creates; initListener
                 * builds it once in the constructor.
                 */
                private ItemClickListener itemClickListener;
                private ScrollView       scrollView;
                private LinearLayout     contentLayout;

                public ScoreView(Context context)
                {
                    super(context);
                    initComponent();
                    initListener();
                }

                /**
                 * The refresh layout holds a viewport-filling ScrollView whose vertical
                 * contentLayout is rebuilt by update and by the grading tip methods.
                 */
                private void initComponent()
                {
                    setOnRefreshListener(this);

                    scrollView = new ScrollView(getContext());
                    scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    scrollView.setFillViewport(true);

                    contentLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    contentLayout.setLayoutParams(contentLayoutParams);
                    contentLayout.setOrientation(LinearLayout.VERTICAL);
                    scrollView.addView(contentLayout);
                    addView(scrollView);
                }

                private void initListener()
                {
                    // Each callback packs its Cargo, sends the command, releases the Cargo and,
                    // for most callbacks, logs a click statistic through Click.
                    itemClickListener = new ItemClickListener()
                    {
                        @Override
                        public void onLevelDescClick(String url)
                        {
                            // Opens the level description by routing to the given URL with
                            // YQRouter.
                            YQRouter.getIntance().build(url).navigation(getContext());
                        }

                        @Override
                        public void onNoFlagWrongQuesReasonClick(GetPaperReportBean.PaperReportBean.WrongQuestionBean wrongQuestionBean)
                        {
                            // Sends command 126 with the first wrong question number under key 22
                            // and records a "mark" click.
                            Cargo out = Cargo.obtain();
                            out.put(22, wrongQuestionBean.getFirst_wrong_no());
                            observer.handleMessage(126,
                                    out, null);
                            out.release();
                            Click.statisticMessage(observer, "mark");
                        }

                        @Override
                        public void onErrorNoticeItemClick(GetPaperReportBean.PaperReportBean.WrongQuestionRateBean item)
                        {
                            // Sends command 47 with the tapped question number under key 22 and
                            // records a "mark" click.
                            Cargo out = Cargo.obtain();
                            out.put(22, item.getQuestion_no());
                            observer.handleMessage(47,
                                    out, null);
                            out.release();
                            Click.statisticMessage(observer, "mark");
                        }

                        @Override
                        public void onFillVacancyItemClick(GetPaperReportBean.PaperReportBean.WeekKeypointsBean item)
                        {
                            // A null item, or a report or paper not yet stored, ignores the tap.
                            // report here is ReportView's field, set by updateScore before this
                            // view is rebuilt.
                            if(item == null){
                                return;
                            }
                            if(report == null || report.getPaper() == null){
                                return;
                            }

                            // Sends command 48 with the keypoint id under key 31 and the paper
                            // sync flag under key 136. The statistic records "fight" with the
                            // mastery type value and keypoint id.
                            Cargo out = Cargo.obtain();
                            out.put(31, item.getId());
                            out.put(136, report.getPaper().getIsSync());
                            observer.handleMessage(48,
                                    out, null);
                            out.release();
                            Click.statisticMessage(observer, "fight", MasteryTypeUtil.getValue(item.getMasteryType()), item.getId());
                        }

                        @Override
                        public void onHasUnCheckAnswerQuesTipOnClick(GetPaperReportBean.PaperReportBean.InfoBean infoBean)
                        {
                            // Sends command 178 with the first unchecked open question number
                            // under key 22. No click statistic is logged.
                            Cargo out = Cargo.obtain();
                            out.put(22, infoBean.getUncheck_open_question_no());
                            observer.handleMessage(178,
                                    out, null);
                            out.release();
                        }

                        @Override
                        public void onQuestionClick(GetPaperReportBean.PaperReportBean.QuestionBean.QuestionResultBean item)
                        {
                            // Sends command 46 with the question number, then logs the result
                            // code: -1 for an unchecked open question, 1 when getN_isCorrect() is
                            // 1, and 0 otherwise.
                            Cargo out = Cargo.obtain();
                            out.put(22, item.getQuestion_no());
                            observer.handleMessage(46,
                                    out, null);
                            out.release();

                            int result = item.getOpen_question_uncheck() ? -1 : (item.getN_isCorrect() == 1)?1:0;
                            Click.statisticMessage(observer, "single", String.valueOf(result));
                        }

                        @Override
                        public void onRedoClick(GetPaperReportBean.PaperReportBean.RedoQuestionBean item) {

                            // First sends one status command: 235 for status 0; for status 1, 237
                            // when no questions remain to redo and 236 otherwise; any other status
                            // sends none. Exceptions from this step are caught and printed, so the
                            // navigation below still runs.
                            try {
                                if (item.getStatus() == 0) {
                                    observer.handleMessage(235, null, null);
                                } else if (item.getStatus() == 1) {
                                    if (item.getNot_redo_count() == 0) {
                                        observer.handleMessage(237, null, null);
                                    } else {
                                        observer.handleMessage(236, null, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Then sends command 125 with the first not-redone question number
                            // under key 22 and records a "redo" click, whatever the status.
                            Cargo out = Cargo.obtain();
                            out.put(22, item.getFirst_not_redo_no());
                            observer.handleMessage(125, out, null);
                            out.release();
                            Click.statisticMessage(observer, "redo");
                        }

                        @Override
                        public void onScreenClick()
                        {
                            // Shows the spinner as if the user had pulled, then runs the same
                            // refresh request.
                            setRefreshing(true);
                            onRefresh();
                        }
                    };
                }

                /**
                 * Requests a fresh score report with command 49; update ends the spinner when the
                 * report arrives.
                 */
                @Override
                public void onRefresh()
                {
                    observer.handleMessage(49, null, null);
                }

                /**
                 * Replaces all score content with a single grading refresh tip.
                 */
                public void showCommonPaperGrading() {
                    contentLayout.removeAllViews();
                    GradingRefreshTipView gradingRefreshTipView = new GradingRefreshTipView(getContext());
                    contentLayout.addView(gradingRefreshTipView);
                }

                /**
                 * Replaces all score content with a grading icon and a two-line tip: "正在判卷中" above
                 * a smaller 14 sp secondary-colour line saying scores will be published once all
                 * practice is marked.
                 */
                public void showExamPaperGrading() {
                    contentLayout.removeAllViews();

                    EmptyView emptyView = new EmptyView(getContext());
                    emptyView.setDrawable(R.mipmap.ic_grading);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("正在判卷中");
                    builder.append("\n");
                    SpannableString spannableString = new SpannableString("全部练习批改完成后将统一公布成绩");
                    spannableString.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.text_color_sub)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(14)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    emptyView.setTipText(builder);
                    contentLayout.addView(emptyView);
                }

                /**
                 * Nothing to reset here; the content is rebuilt on every update.
                 */
                @Override
                public void sszReset() {

                }

                /**
                 * Configures the MVP button from the MVP info. The button is visible only when the
                 * info says it can be used and hasRedoEntry is true. Showing it sends command 230
                 * for production type 1102 or 234 for 1101. For type 1102 the colours and
                 * clickability follow isServed(). The text always comes from the data, and the
                 * click handler is replaced on every call.
                 */
                public void upMvpStatus(MiddleCanUseMVPInfo middleCanUseMVPInfo) {
                    // Without data the button keeps its previous state. This method dereferences
                    // its argument, so it must not be null.
                    if (middleCanUseMVPInfo.getData() == null) {
                        return;
                    }
                    final int productionType = middleCanUseMVPInfo.getData().getProductionType();
                    // hasRedoEntry comes from the last ScoreView.update, so a report with a redo
                    // entry and a non-zero not-redo count must be shown before this call for the
                    // button to appear.
                    if (middleCanUseMVPInfo.getData().isCanUse() && hasRedoEntry) {
                        mvpButton.setVisibility(View.VISIBLE);
                        if (productionType == 1102) {
                            observer.handleMessage(230, null, null);
                        } else if (productionType == 1101) {
                            observer.handleMessage(234, null, null);
                        }
                    } else {
                        mvpButton.setVisibility(View.GONE);
                    }

                    // Only type 1102 changes colours: served gives orange with white text and
                    // clickable; not served gives light grey with dark text and not clickable.
                    // Other types keep the colours set earlier.
                    if (productionType == 1102) {
                        if (middleCanUseMVPInfo.getData().isServed()) {
                            mvpButton.setBackgroundColor(Color.parseColor("#FFA754"));
                            mvpButton.setTextColor(Color.parseColor("#FFFFFF"));
                            mvpButton.setClickable(true);
                        } else {
                            mvpButton.setBackgroundColor(Color.parseColor("#F1F1F1"));
                            mvpButton.setTextColor(Color.parseColor("#FF171717"));
                            mvpButton.setClickable(false);
                        }
                    }

                    mvpButton.setText(middleCanUseMVPInfo.getData().getMvpBottomBtnMsg());
                    if (mvpButton != null) {
                        // Clicks send command 226 with the production type captured at this call.
                        // The first not-redone question number is added under key 22 only when the
                        // stored report has redo info.
                        mvpButton.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                Cargo out = Cargo.obtain();
                                out.put(MainCargoId.MVP_PRODUCTION_TYPE, productionType);
                                if (report != null && report.getRedo_question() != null) {
                                    out.put(22, report.getRedo_question().getFirst_not_redo_no());
                                }
                                observer.handleMessage(226, out, null);
                                out.release();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }

                /**
                 * Rebuilds the score tab from a report. The spinner stops first. A null report or
                 * paper returns early and keeps the old content. Otherwise all views are cleared
                 * and added in a fixed order: score summary, optional redo entry, answer sheet,
                 * then, except for paper types 5 and 7, wrong-question analysis, keypoint rates
                 * and one item per weak keypoint.
                 */
                public void update(@Nullable final GetPaperReportBean.PaperReportBean report)
                {
                    setRefreshing(false);
                    if(report == null){
                        return;
                    }
                    GetPaperReportBean.PaperReportBean.PaperBean paper = report.getPaper();
                    if(paper == null){
                        return;
                    }

                    contentLayout.removeAllViews();

                    int reportType = paper.getType();

                    ReportScoreItemView scoreItemView = new ReportScoreItemView(getContext());
                    scoreItemView.update(report);
                    scoreItemView.setItemClickListener(itemClickListener);
                    contentLayout.addView(scoreItemView);

                    // The redo entry appears only when the report asks for it. Showing it also
                    // triggers the once-per-screen analytics event and updates hasRedoEntry, which
                    // decides MVP button visibility later.
                    if (report.getRedo_question() != null && report.getRedo_question().isIs_show_redo_entry()) {
                        RedoView redoView = new RedoView(getContext());
                        redoView.update(report);
                        reportRedoEntry(report);
                        redoView.setItemClickListener(itemClickListener);
                        contentLayout.addView(redoView);
                        // True only while some questions remain to redo; a count of 0 means redo
                        // is complete, and the MVP button then stays hidden.
                        hasRedoEntry = report.getRedo_question().getNot_redo_count() != 0;
                    }else{
                        hasRedoEntry = false;
                    }

                    ReportAnswerSheetItemView sheetItemView = new ReportAnswerSheetItemView(getContext());
                    sheetItemView.update(report);
                    sheetItemView.setItemClickListener(itemClickListener);
                    contentLayout.addView(sheetItemView);
                    // Types 5 and 7 stop after the answer sheet; every other type can show the
                    // analysis sections below it.
                    if(!(reportType == 5 || reportType == 7)){
                        // Added only when at least one question was wrong.
                        if (report.getWrong_question() != null && report.getWrong_question().getWrong_question_count() > 0)
                        {
                            WrongQuesAnalysisView wrongQuesAnalysisView = new WrongQuesAnalysisView(getContext());
                            wrongQuesAnalysisView.update(report.getWrong_question());
                            wrongQuesAnalysisView.setItemClickListener(itemClickListener);
                            contentLayout.addView(wrongQuesAnalysisView);
                        }

                        if(report.getKeypoint_correct_rates() != null && !report.getKeypoint_correct_rates().isEmpty()){
                            KeypointCorrectRatesView keypointCorrectRatesView = new KeypointCorrectRatesView(getContext());
                            keypointCorrectRatesView.update(report.getKeypoint_correct_rates());
                            contentLayout.addView(keypointCorrectRatesView);
                        }

                        // A null weak-keypoint list counts as zero, so no items are added. The
                        // flag passed to update is true only for the first item.
                        int vacancyCount = report.getWeek_keypoints() == null ? 0 : report.getWeek_keypoints().size();
                        for (int i = 0; i < vacancyCount;i++){
                            FillVacancyItemView vacancyItemView = new FillVacancyItemView(getContext());
                            vacancyItemView.update(report.getWeek_keypoints().get(i),(i == 0));
                            vacancyItemView.setItemClickListener(itemClickListener);
                            contentLayout.addView(vacancyItemView);
                        }
                    }


                }
            }
        }
    }

    /**
     * Delegates the grading check to PaperStateUtil using the paper status. A null report or paper
     * counts as not graded, so the caller falls back to the title-only header.
     */
    private boolean isPaperGraded(@Nullable GetPaperReportBean.PaperReportBean report) {
        if (report != null) {
            GetPaperReportBean.PaperReportBean.PaperBean paperBean = report.getPaper();
            if (paperBean != null) {
                return PaperStateUtil.isGradeFinish(paperBean.getStatus());
            }
        }
        return false;
    }
}
