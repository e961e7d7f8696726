/*
 * Shows a student's paper history as a swipe-to-refresh list that can be switched between two tabs
 * and filtered by a date range picked from a dropdown in the action bar. ContentView asks for data
 * by sending a Cargo to the observer: code 2100 for a first page and 2101 for the next page. It
 * carries the tab flags under keys 128 and 129, a paging sort timestamp under 28 and the selected
 * range's minimum timestamp under 29. receiveCommand passes replies with code 2102 to
 * ContentView.update, which replaces the data, and replies with code 2103 to ContentView.more,
 * which appends. Both use the echoed keys to drop replies that no longer match the current tab,
 * date range or last loaded paper. The active tab, the selected dates and the per-tab paper caches
 * in QuestionsAdapter live in ContentView, and onDestroy2 clears them.
 */
package com.galvevio.student.main.screen.questioncondition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.PowerRecyclerView;
import com.galvevio.student.main.popupwindow.CommonTopOperaSelectPopupWindow;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetQuestionHistoryResultBean;
import com.galvevio.student.service.net.bean.TimeInfoBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.PaperTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen shell that supplies the action bar with the date dropdown button, the ContentView list
 * and no bottom bar, and routes incoming commands into ContentView.
 */
public class QuestionHistoryScreen extends DefaultScreen {

    /**
     * Assigned only in createContentView; onMainActionButtonClick, receiveCommand and onDestroy2
     * all dereference it, so they rely on the content view having been created first.
     */
    private ContentView contentView;
    /**
     * Assigned in createMainActionBar and read by ContentView to anchor the popup, swap its arrow
     * drawable and show the selected range title, so the action bar must be built before
     * ContentView shows the popup or accepts dates.
     */
    private ActionButton actionButton;

    public QuestionHistoryScreen(Context context, IObserver iObserver) {
        super(context, iObserver);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("paper_screen", "paper_history");
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("我的做题历史");
        actionButton = new ActionButton(getContext());
        actionButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Action id 4 is the value onMainActionButtonClick tests, so the two must be changed
        // together.
        actionButton.setActionId(4);
        actionButton.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(4));
        // Starts with a down arrow; showTimeSelectPopupWindow switches it to an up arrow and the
        // popup's dismiss listener switches it back.
        Drawable drawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_down);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        int padding = ResourcesManager.instance().dipToPx(14);
        actionButton.setPadding(padding, 0, padding, 0);
        mainActionBar.setActionButton(actionButton);
        return mainActionBar;
    }

    @Override
    public void onMainActionButtonClick(int actionId, View actionButton) {
        // Only the dropdown button's id toggles the date popup; other action ids fall through with
        // no effect here.
        if (actionId == 4) {
            contentView.switchTimeSelectPopupWindow();
        }
    }

    @Override
    public boolean receiveCommand(int code, IContainer args, IContainer ext) {
        switch (code) {
            // Posts message 105 with the same screen name and page name pair that
            // onTeacherSelected sends.
            case 2100:
                Cargo cargo = Cargo.obtain();
                cargo.put(36, "paper_screen");
                cargo.put(37, "paper_history_teacher");
                observer.handleMessage(105, cargo, null);
                cargo.release();
                break;
            case 2102:
                // The reply bean sits under key 52, next to the request values echoed back: the
                // tab flags under 128 and 129, the sort timestamp under 28 and the minimum
                // timestamp under 29. update compares these with the current state to reject stale
                // replies.
                GetQuestionHistoryResultBean.DataBean dataBean = (GetQuestionHistoryResultBean.DataBean) args.get(52);
                int type = (int) args.get(128);
                int type2 = (int) args.get(129);
                long sortTimestamp = (long) args.get(28);
                long minTimestamp = (long) args.get(29);
                contentView.update(dataBean, type, type2, sortTimestamp, minTimestamp);
                break;
            case 2103:
                // Same key layout as the 2102 case, but the papers are appended through more
                // instead of replacing the list.
                GetQuestionHistoryResultBean.DataBean dataBean2 = (GetQuestionHistoryResultBean.DataBean) args.get(52);
                int type1 = (int) args.get(128);
                int type3 = (int) args.get(129);
                long sortTimestamp1 = (long) args.get(28);
                long minTimestamp1 = (long) args.get(29);
                contentView.more(dataBean2, type1, type3, sortTimestamp1, minTimestamp1);
                break;
        }
        // The base class is called after every case, including the codes handled above, and its
        // result is what gets returned.
        return super.receiveCommand(code, args, ext);
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // Runs after the base teardown and puts the content view back on the teacher tab, with no
        // selected dates and empty caches, so a reused screen starts clean.
        contentView.reset();
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    /**
     * List header with two equal halves, each showing a total count and a label above a coloured
     * bar; tapping a half selects that tab, and the bar colour is the only visual marker of the
     * selection.
     */
    class QuestionSummaryInfoView extends LinearLayout implements SszViewContract {

        private SummaryInfoItemView teacherItemView;
        private SummaryInfoItemView selfItemView;

        public QuestionSummaryInfoView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        /**
         * Colours the teacher half's bar with the primary colour and the other bar white, then
         * switches the list to the teacher cache, which also fires a refresh, and finally posts
         * message 105 with the teacher page name.
         */
        private void onTeacherSelected() {
            teacherItemView.setBottomLineIndicatorColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            selfItemView.setBottomLineIndicatorColor(Color.WHITE);
            contentView.switchToTeacherPapers();

            Cargo cargo = Cargo.obtain();
            cargo.put(36, "paper_screen");
            cargo.put(37, "paper_history_teacher");
            observer.handleMessage(105, cargo, null);
            cargo.release();
        }

        /**
         * Mirror of onTeacherSelected: highlights the self half, switches the list to the self
         * cache, which triggers a refresh, and posts message 105 with the student page name.
         */
        private void onStudentSelected() {
            teacherItemView.setBottomLineIndicatorColor(Color.WHITE);
            selfItemView.setBottomLineIndicatorColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            contentView.switchToSelfPapers();

            Cargo cargo = Cargo.obtain();
            cargo.put(36, "paper_screen");
            cargo.put(37, "paper_history_student");
            observer.handleMessage(105, cargo, null);
            cargo.release();
        }

        /**
         * Zeroes both counts and highlights the teacher half, the same state initTheme sets up, so
         * the header agrees with the TYPE_TEACHER that ContentView.reset restores.
         */
        private void resetSelection() {
            teacherItemView.setQuestionNum(0);
            selfItemView.setQuestionNum(0);
            teacherItemView.setBottomLineIndicatorColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            selfItemView.setBottomLineIndicatorColor(Color.WHITE);
        }

        @Override
        public void initComponent() {
            // The weight sum of 2 and the weight of 1 on each item split the width left over after
            // the fixed 1-pixel divider evenly between the two halves.
            setWeightSum(2);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            teacherItemView = new SummaryInfoItemView(getContext());
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            teacherItemView.setLayoutParams(layoutParams);

            selfItemView = new SummaryInfoItemView(getContext());
            LayoutParams l2 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            l2.weight = 1;
            selfItemView.setLayoutParams(l2);

            addView(teacherItemView);
            // The divider is inset 19dp at top and bottom, so it does not run the full height of
            // the header.
            addView(createDividerView(ResourcesManager.instance().dipToPx(19)));
            addView(selfItemView);
        }

        /**
         * Builds a 1-pixel-wide line that matches the parent's height, shortened by equal top and
         * bottom margins.
         */
        private View createDividerView(int margin) {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = margin;
            layoutParams.topMargin = margin;
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
            return view;
        }

        @Override
        public void initTheme() {
            setBackgroundColor(Color.WHITE);

            teacherItemView.setQuestionNum(0);
            teacherItemView.setQuestionType("老师发布");
            teacherItemView.setBottomLineIndicatorColor(ResourcesManager.instance().getColor(R.color.colorPrimary));

            selfItemView.setQuestionNum(0);
            selfItemView.setQuestionType("自主练习");
            selfItemView.setBottomLineIndicatorColor(Color.WHITE);
        }

        @Override
        public void initListener() {
            teacherItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTeacherSelected();
                    Click.statisticMessage(observer, "u_history_teacher");
                }
            });
            selfItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStudentSelected();
                    Click.statisticMessage(observer, "u_history_student");
                }
            });
        }

        @Override
        public void initLanguage() {

        }

        /**
         * Both halves take their totals from the reply's total count bean, whichever tab asked for
         * it, so every accepted first-page reply refreshes both numbers.
         */
        private void updateCounts(GetQuestionHistoryResultBean.DataBean.TotalCountBean totalCountBean) {
            teacherItemView.setQuestionNum(totalCountBean.getTeacherPaperTotalCount());
            selfItemView.setQuestionNum(totalCountBean.getSelfPaperTotalCount());
        }

        /**
         * One half of the header: a vertical stack of a count, a label and a full-width 2.5dp bar
         * that the parent recolours to show the selection.
         */
        class SummaryInfoItemView extends LinearLayout implements SszViewContract {

            private TextView countView;
            private TextView typeView;
            private View indicatorView;

            public SummaryInfoItemView(Context context) {
                super(context);
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            @Override
            public void initComponent() {
                setOrientation(LinearLayout.VERTICAL);

                countView = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = ResourcesManager.instance().dipToPx(20);
                countView.setLayoutParams(layoutParams);
                // The count digits are drawn at 25sp, and setQuestionNum shrinks only the suffix
                // character to 14sp.
                countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(25));

                typeView = new TextView(getContext());
                LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams1.topMargin = ResourcesManager.instance().dipToPx(10);
                layoutParams1.bottomMargin = ResourcesManager.instance().dipToPx(20);
                typeView.setLayoutParams(layoutParams1);

                indicatorView = new View(getContext());
                LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(2.5f));
                indicatorView.setLayoutParams(layoutParams2);

                addView(countView);
                addView(typeView);
                addView(indicatorView);
            }

            @Override
            public void initTheme() {
                countView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            }

            @Override
            public void initListener() {

            }

            @Override
            public void initLanguage() {

            }

            public void setBottomLineIndicatorColor(int color) {
                indicatorView.setBackgroundColor(color);
            }

            /**
             * Formats the number with %d and appends the single character "道" under a 14sp size
             * span. For num 12 the text is "12道", with the digits at the view's 25sp and the
             * suffix at 14sp.
             */
            public void setQuestionNum(int num) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString daoSuString = new SpannableString("道");
                daoSuString.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(14)),
                        0,
                        daoSuString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(String.format("%d", num));
                builder.append(daoSuString);
                countView.setText(builder);
            }

            public void setQuestionType(String questionType) {
                typeView.setText(questionType);
            }

        }

    }

    /**
     * Swipe-refresh container holding the history list. It owns the active tab, the selected date
     * range and the date popup, builds the refresh and load-more requests, and accepts or drops
     * the replies.
     */
    class ContentView extends MySwipeRefreshLayout implements SszViewContract, MySwipeRefreshLayout.OnRefreshListener, PowerRecyclerView.LoadingListener {

        private static final int TYPE_TEACHER = 0;
        private static final int TYPE_SELF = 1;

        private PowerRecyclerView recyclerView;
        private QuestionsAdapter adapter;
        private QuestionSummaryInfoView summaryInfoView;
        /**
         * Null until the first accepted reply brings a dates list or the user picks a range; its
         * minimum timestamp goes into every request and is checked against every reply.
         */
        private GetQuestionHistoryResultBean.DataBean.DatesBean selectedDates;
        /**
         * Created on first use by getTimeSelectPopupWindow; reset and dismissTimeSelectPopupWindow
         * check it for null so that they do not create it.
         */
        private CommonTopOperaSelectPopupWindow timeSelectPopupWindow;
        /**
         * Starts at TYPE_TEACHER, matching the header's initial teacher highlight.
         */
        private int paperType = 0;

        public ContentView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        private void requestRefresh() {
            // Calls onRefresh directly, so a tab or range switch sends a new first-page request
            // without turning on the swipe spinner.
            onRefresh();
        }

        @Override
        public void initComponent() {
            // The swipe gesture of this layout is what sends first-page requests.
            setOnRefreshListener(this);

            recyclerView = new PowerRecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The list's own pull-to-refresh is turned off so that only the outer swipe layout
            // refreshes, while load-more stays on for paging.
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(true);
            TextView textView = new TextView(getContext());
            // The footer height of 80 and the text size of 36 are raw pixels, not dp or sp, so
            // they do not scale with screen density.
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            textView.setGravity(Gravity.CENTER);
            textView.setText("正在加载...");
            recyclerView.addBottomLoadMoreView(textView);
            recyclerView.setLoadingListener(this);

            ItemDecoration itemDecoration = new ItemDecoration();
            recyclerView.addItemDecoration(itemDecoration);

            adapter = new QuestionsAdapter();
            recyclerView.setAdapter(adapter);

            addView(recyclerView);
        }

        private void showTimeSelectPopupWindow() {
            // Drops the popup below the action button and flips the button arrow up; the dismiss
            // listener set in getTimeSelectPopupWindow flips it back down.
            getTimeSelectPopupWindow().showAsDropDown(actionButton);
            Drawable drawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_up);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        /**
         * Shows the cached self papers at once, then asks for a fresh first page, whose accepted
         * reply replaces that cache.
         */
        private void switchToSelfPapers() {
            paperType = TYPE_SELF;
            adapter.switchSelfDoPaperType();
            requestRefresh();
        }

        /**
         * Same as switchToSelfPapers for the teacher tab: shows the cached teacher list at once,
         * then requests a fresh first page.
         */
        private void switchToTeacherPapers() {
            paperType = TYPE_TEACHER;
            adapter.switchTeacherArrangePaperType();
            requestRefresh();
        }


        @Override
        public void initTheme() {
        }

        @Override
        public void initListener() {

        }

        @Override
        public void initLanguage() {

        }

        /**
         * Builds a first-page request. Sort timestamp 0 means no paging cursor, and the minimum
         * timestamp is the selected range's, or 0 when none is selected yet. Exactly one of keys
         * 128 and 129 is set to 1, naming the active tab, and the Cargo goes out as code 2100 and
         * is released after the call.
         */
        @Override
        public void onRefresh() {
            Cargo cargo = Cargo.obtain();
            cargo.put(28, 0L);
            if (selectedDates != null) {
                cargo.put(29, selectedDates.getMinTimestamp());
            } else {
                cargo.put(29, 0L);
            }

            if (isTeacherPaperType()) {
                cargo.put(128,1);
                cargo.put(129, 0);
            } else {
                cargo.put(129, 1);
                cargo.put(128, 0);
            }

            observer.handleMessage(2100, cargo, null);
            cargo.release();
        }

        /**
         * Builds a next-page request as code 2101. The cursor under key 28 is the sort timestamp
         * of the last cached paper of the active tab, or 0 when that cache is empty. For example,
         * if the last teacher paper has sort timestamp T, the request carries T, and more later
         * appends only while the last teacher paper still has T.
         */
        @Override
        public void onLoadMore() {
            Cargo cargo = Cargo.obtain();
            if (selectedDates != null) {
                cargo.put(29, selectedDates.getMinTimestamp());
            } else {
                cargo.put(29, 0L);
            }

            if (isTeacherPaperType()) {
                GetQuestionHistoryResultBean.DataBean.PapersBean lastTeacherPaper = adapter.getLastTeacherPaper();
                if (lastTeacherPaper != null) {
                    cargo.put(28, lastTeacherPaper.getSortTimestamp());
                } else {
                    cargo.put(28, 0L);
                }
                cargo.put(128,1);
                cargo.put(129, 0);

            } else {
                cargo.put(129, 1);
                cargo.put(128, 0);
                GetQuestionHistoryResultBean.DataBean.PapersBean lastSelfPaper = adapter.getLastSelfPaper();
                if (lastSelfPaper != null) {
                    cargo.put(28, lastSelfPaper.getSortTimestamp());
                } else {
                    cargo.put(28, 0L);
                }
            }
            observer.handleMessage(2101, cargo, null);
            cargo.release();
        }

        private boolean isSelfPaperType() {
            return paperType == TYPE_SELF;
        }

        private boolean isTeacherPaperType() {
            return paperType == TYPE_TEACHER;
        }

        /**
         * Appends a page. loadMoreComplete runs before any check, so the footer stops even for a
         * reply that is then dropped. The reply is ignored when the bean is null, when its tab
         * flag names the other tab, when its minimum timestamp differs from the selected range, or
         * when its cursor no longer equals the last cached paper's sort timestamp.
         */
        public void more(GetQuestionHistoryResultBean.DataBean dataBean, int needTeacherPapers, int needSelfPapers, long lastSortTimestamp, long minTimestamp) {
            recyclerView.loadMoreComplete();
            if (dataBean == null) {
                return;
            }

            if (needTeacherPapers == 1 && isSelfPaperType()) {
                // 需要老师做题数据，但是当前老师做题tab没有被选中.
                return;
            }
            if (needSelfPapers == 1 && isTeacherPaperType()) {
                // 需要自身做题数据，但是当前自身做题tab没有被选中.
                return;
            }
            if (selectedDates != null && selectedDates.getMinTimestamp() != minTimestamp) {
                // 所需请求的日期和当前已经选择的日期不匹配.
                return;
            }

            if (isTeacherPaperType()) {
                GetQuestionHistoryResultBean.DataBean.PapersBean lastTeacherPaper = adapter.getLastTeacherPaper();
                // With an empty cache there is no last paper, so any cursor is accepted.
                if (lastTeacherPaper != null && lastTeacherPaper.getSortTimestamp() != lastSortTimestamp) {
                    // 所需请求的分页时间戳和当前的老师做题时间戳不匹配.
                    return;
                }

                List<GetQuestionHistoryResultBean.DataBean.PapersBean> papers = dataBean.getTeacherPapers();
                adapter.addTeacherPapers(papers);
                // A page shorter than 20 is treated as the last one. For example, 12 returned
                // papers turn load-more off, and a full page of 20 leaves it on until a later page
                // returns fewer; a null list leaves the flag unchanged.
                if (papers != null && papers.size() < 20) {
                    recyclerView.setNoMore(true);
                }
            } else if (isSelfPaperType()) {
                GetQuestionHistoryResultBean.DataBean.PapersBean lastSelfPaper = adapter.getLastSelfPaper();
                if (lastSelfPaper != null && lastSelfPaper.getSortTimestamp() != lastSortTimestamp) {
                    // 所需请求的分页时间戳和当前的自主做题时间戳不匹配.
                    return;
                }

                List<GetQuestionHistoryResultBean.DataBean.PapersBean> papers = dataBean.getSelfPapers();
                adapter.addSelfPapers(papers);
                if (papers != null && papers.size() < 20) {
                    recyclerView.setNoMore(true);
                }
            }
        }

        /**
         * Replaces the first page. The refresh spinner is stopped, the no-more flag is cleared and
         * load-more is completed before any check, so indicators reset even when the reply is then
         * dropped by the same tab and date checks that more uses.
         */
        public void update(GetQuestionHistoryResultBean.DataBean dataBean, int needTeacherPapers, int needSelfPapers, long lastSortTimestamp, long minTimestamp) {
            setRefreshing(false);
            recyclerView.setNoMore(false);
            recyclerView.loadMoreComplete();

            if (dataBean == null) {
                return;
            }

            if (needTeacherPapers == 1 && isSelfPaperType()) {
                // 需要老师做题数据，但是当前老师做题tab没有被选中.
                return;
            }
            if (needSelfPapers == 1 && isTeacherPaperType()) {
                // 需要自身做题数据，但是当前自身做题tab没有被选中.
                return;
            }

            if (selectedDates != null && selectedDates.getMinTimestamp() != minTimestamp) {
                // 所需请求的日期和当前已经选择的日期不匹配.
                return;
            }

            // Dates and totals are taken only from replies that pass the checks; dates are
            // reconciled before the list is replaced.
            updateDates(dataBean.getDates());
            updateTotalCount(dataBean.getTotalCount());

            if (isTeacherPaperType()) {
                List<GetQuestionHistoryResultBean.DataBean.PapersBean> teacherPapers = dataBean.getTeacherPapers();
                // Only the active tab's cache is replaced; the other tab keeps its earlier papers
                // until it is selected and refreshed.
                adapter.updateTeacherPapers(teacherPapers);
                if (teacherPapers != null && teacherPapers.size() < 20) {
                    recyclerView.setNoMore(true);
                }
            } else if (isSelfPaperType()) {
                List<GetQuestionHistoryResultBean.DataBean.PapersBean> selfPapers = dataBean.getSelfPapers();
                adapter.updateSelfPapers(selfPapers);
                if (selfPapers != null && selfPapers.size() < 20) {
                    recyclerView.setNoMore(true);
                }
            }
        }

        /**
         * Stores the picked range, shows its title on the action button and requests a first page
         * with its minimum timestamp, so replies still in flight for the old range fail the date
         * check.
         */
        private void selectDates(GetQuestionHistoryResultBean.DataBean.DatesBean datesBean) {
            this.selectedDates = datesBean;
            actionButton.setText(selectedDates.getTitle());
            requestRefresh();
        }

        /**
         * Keeps the selection by matching titles. If the selected title is found in the new list,
         * that fresher entry replaces the stored one; otherwise the first entry is used. An empty
         * list keeps the old selection, and a null list returns before the popup is touched.
         */
        private void updateDates(@Nullable List<GetQuestionHistoryResultBean.DataBean.DatesBean> dates) {
            if (dates == null) {
                return;
            }
            boolean matchSelectedDates = false;
            if (selectedDates != null) {
                for (GetQuestionHistoryResultBean.DataBean.DatesBean datesBean : dates) {
                    if (!selectedDates.getTitle().equals(datesBean.getTitle())) {
                        continue;
                    }

                    matchSelectedDates = true;
                    selectedDates = datesBean;
                    break;
                }

                if (!matchSelectedDates) {
                    if (!dates.isEmpty()) {
                        selectedDates = dates.get(0);
                    }
                }
            } else {
                if (!dates.isEmpty()) {
                    selectedDates = dates.get(0);
                }
            }

            if (selectedDates != null) {
                actionButton.setText(selectedDates.getTitle());
            }
            // Pushes the reconciled selection and the full list into the popup on every accepted
            // refresh, creating the popup if needed.
            getTimeSelectPopupWindow().update(selectedDates, dates);
        }

        /**
         * A null total count bean leaves the header counts unchanged. summaryInfoView is assigned
         * only when the adapter creates the header holder.
         */
        private void updateTotalCount(@Nullable GetQuestionHistoryResultBean.DataBean.TotalCountBean totalCountBean) {
            if (totalCountBean == null) {
                return;
            }
            summaryInfoView.updateCounts(totalCountBean);
        }

        /**
         * Leaves a 1-pixel gap below every row, including the header and the empty view.
         */
        class ItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 1;
            }
        }

        /**
         * Shown at list position 1 while the active tab has no papers: an image placed 78dp from
         * the top above a message line.
         */
        class EmptyView extends LinearLayout implements SszViewContract {

            public EmptyView(Context context) {
                super(context);
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            @Override
            public void initComponent() {
                setOrientation(LinearLayout.VERTICAL);
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = ResourcesManager.instance().dipToPx(78);
                imageView.setLayoutParams(layoutParams);
                Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_no_question_empty);
                imageView.setImageDrawable(drawable);

                TextView messageTextView = new TextView(getContext());
                LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams1.topMargin = ResourcesManager.instance().dipToPx(15);
                messageTextView.setLayoutParams(layoutParams1);

                messageTextView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                addView(imageView);
                addView(messageTextView);
            }

            @Override
            public void initTheme() {

            }

            @Override
            public void initListener() {

            }

            @Override
            public void initLanguage() {

            }
        }

        /**
         * One history row: a period heading, a title and status stack with an action hint and
         * arrow on the right. Tapping the row posts the bound paper.
         */
        class PaperItemView extends LinearLayout implements SszViewContract {

            private TextView periodView;
            private TextView titleView;
            private TextView statusView;
            private TextView actionView;
            /**
             * The paper last passed to update; taps are ignored while it is null.
             */
            private GetQuestionHistoryResultBean.DataBean.PapersBean paper;

            public PaperItemView(Context context) {
                super(context);
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            @Override
            public void initComponent() {
                setOrientation(LinearLayout.VERTICAL);
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                periodView = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                periodView.setLayoutParams(layoutParams);
                int paddingH = ResourcesManager.instance().dipToPx(15);
                int paddingV = ResourcesManager.instance().dipToPx(12);
                periodView.setPadding(paddingH, paddingV, paddingH, paddingV);
                periodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                LinearLayout containerLinearLayout = new LinearLayout(getContext());
                containerLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                containerLinearLayout.setWeightSum(1);
                containerLinearLayout.setBackgroundResource(R.drawable.item_ripple);

                LinearLayout titleAndStatusLinearLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams titleAndStatuslayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleAndStatuslayoutParams.weight = 1;
                titleAndStatusLinearLayout.setLayoutParams(titleAndStatuslayoutParams);
                int padding = ResourcesManager.instance().dipToPx(15);
                titleAndStatusLinearLayout.setPadding(padding, 0, padding, 0);
                titleAndStatusLinearLayout.setOrientation(LinearLayout.VERTICAL);

                titleView = new TextView(getContext());
                LinearLayout.LayoutParams titlelayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titlelayoutParams.topMargin = ResourcesManager.instance().dipToPx(15);
                titleView.setLayoutParams(titlelayoutParams);
                // The title wraps to at most two lines and the status to one, each ending in an
                // ellipsis when cut.
                titleView.setMaxLines(2);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                statusView = new TextView(getContext());
                LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                statusLayoutParams.topMargin = ResourcesManager.instance().dipToPx(4);
                statusLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(15);
                statusView.setLayoutParams(statusLayoutParams);
                statusView.setSingleLine();
                statusView.setEllipsize(TextUtils.TruncateAt.END);
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                actionView = new TextView(getContext());
                LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                actionLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                actionLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                actionView.setLayoutParams(actionLayoutParams);
                actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                actionView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

                titleAndStatusLinearLayout.addView(titleView);
                titleAndStatusLinearLayout.addView(statusView);
                containerLinearLayout.addView(titleAndStatusLinearLayout);
                containerLinearLayout.addView(actionView);

                addView(periodView);
                addView(containerLinearLayout);
            }

            @Override
            public void initTheme() {
                periodView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                statusView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

                actionView.setGravity(Gravity.CENTER_VERTICAL);
                Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right);
                actionView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(7));
                actionView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }

            @Override
            public void initListener() {
                // Sends the bound paper under key 23 as message 2102 and releases the Cargo right
                // after the call.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paper == null) {
                            return;
                        }
                        Cargo cargo = Cargo.obtain();
                        cargo.put(23, paper);
                        observer.handleMessage(2102, cargo, null);
                        cargo.release();
                    }
                });
            }

            @Override
            public void initLanguage() {
                // Sample texts that stay visible only until update binds a non-null paper, which
                // overwrites all three.
                periodView.setText("9/20-9/26");
                titleView.setText("[章节攻克]12.1全等三角形");
                statusView.setText("正确率：12/15");
            }

            /**
             * Ties the action hint to clickability, so a row that cannot be opened also shows no
             * hint or arrow.
             */
            @Override
            public void setClickable(boolean clickable) {
                super.setClickable(clickable);
                if (clickable) {
                    actionView.setVisibility(VISIBLE);
                } else {
                    actionView.setVisibility(GONE);
                }
            }

            /**
             * Binds a paper given the paper of the row above, which is null for the first row. The
             * period heading is hidden when it equals the previous row's period, which groups
             * rows: periods A, A, B show headings on the first and third rows only. The text is
             * set even when hidden, so recycled rows stay correct.
             */
            public void update(GetQuestionHistoryResultBean.DataBean.PapersBean paper, GetQuestionHistoryResultBean.DataBean.PapersBean last) {
                this.paper = paper;
                if (this.paper != null) {
                    int paperType = this.paper.getType();

                    if (last != null && last.getShowPeriod().equals(paper.getShowPeriod())) {
                        periodView.setVisibility(GONE);
                    } else {
                        periodView.setVisibility(VISIBLE);
                    }
                    periodView.setText(this.paper.getShowPeriod());

                    // Mock exam titles get a spaced label with a yellow background at 12sp in
                    // front of the title.
                    if (PaperTypeUtil.isMockExamType(this.paper.getType())) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        SpannableString spannableString = new SpannableString(" 模拟考 ");
                        spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#FFE583")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.text_color_main)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(12)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableStringBuilder.append(spannableString);
                        spannableStringBuilder.append(" ");
                        spannableStringBuilder.append(this.paper.getTitle());
                        titleView.setText(spannableStringBuilder);
                    } else {
                        titleView.setText(this.paper.getTitle());
                    }

                    // Status 2 or lower offers the continue action, except that mock exams become
                    // unclickable; any higher status offers the report. Every branch calls
                    // setClickable, so recycled rows never keep an old state.
                    if (this.paper.getStatus() <= 2) {
                        if (PaperTypeUtil.isMockExamType(paperType)) {
                            setClickable(false);
                        } else {
                            setClickable(true);
                            actionView.setText("继续作答");
                        }
                    } else {
                        setClickable(true);
                        actionView.setText("检测报告");
                    }

                    // The status line follows a fixed order of precedence: pending correction
                    // first, then a null show-score flag decides by paper type, then a true flag
                    // shows the score, and a false flag shows the correct count over the question
                    // count.
                    if (this.paper.isHasCorrectingStudentAnswer()) {
                        // 有未批改的学生答案时，显示等待老师批改.
                        showWaitingTeacherCorrection();
                    } else if (this.paper.getnIsShowScore() == null) {
                        // With no show-score flag, self-exercise papers show their correct count
                        // and mock exams show a fixed ended message; other types go through the
                        // status and expiry checks below.
                        if (PaperTypeUtil.isSelfExerciseType(paperType)) {
                            String corrent = String.format("正确率：%d/%d",
                                    this.paper.getSummaryCorrectCount(),
                                    this.paper.getSummaryQuestionNumber());
                            statusView.setText(corrent);
                        } else if (PaperTypeUtil.isMockExamType(paperType)) {
                            statusView.setText("考试已结束");
                        } else {
                            // For other types, a status above 2 shows the waiting-for-correction
                            // text; otherwise an expired time info shows the overdue text, and
                            // anything else shows the paper's display date.
                            if (this.paper.getStatus() > 2) {
                                showWaitingTeacherCorrection();
                            } else {
                                TimeInfoBean timeInfoBean = this.paper.getTimeInfoBean();
                                if (timeInfoBean != null && timeInfoBean.isOverExpiredTime()) {
                                    showOverdueStatus();
                                } else {
                                    statusView.setText(this.paper.getShowDate());
                                }
                            }
                        }
                    } else if (this.paper.getnIsShowScore()) {
                        // Both score and total score pass through TextUtil.removerEndZero before
                        // they are put into the text.
                        String score = String.format("分数：%s/%s", TextUtil.removerEndZero(this.paper.getScore()),
                                TextUtil.removerEndZero(this.paper.getPaperTotalScore()));
                        statusView.setText(score);
                    } else {
                        String corrent = String.format("正确率：%d/%d",
                                this.paper.getSummaryCorrectCount(),
                                this.paper.getSummaryQuestionNumber());
                        statusView.setText(corrent);
                    }
                }
            }

            /**
             * Status text in a fixed red shade, used when the time info reports that the expiry
             * time has passed.
             */
            private void showOverdueStatus() {
                SpannableString spannableString = new SpannableString("逾期未交");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A8A")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusView.setText(spannableString);
            }

            /**
             * Same red styling for the pending-correction text; it is reached both from the
             * correction flag and from status above 2.
             */
            private void showWaitingTeacherCorrection() {
                SpannableString spannableString = new SpannableString("等待老师批改");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A8A")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusView.setText(spannableString);
            }
        }

        /**
         * Lays out position 0 as the summary header. When displayedPapers is empty, position 1 is
         * the empty view; otherwise position p shows displayedPapers[p - 1].
         */
        class QuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private static final int VIEW_TYPE_SUMMARY = 1;
            private static final int VIEW_TYPE_EMPTY = 2;
            private static final int VIEW_TYPE_PAPER = 3;

            /**
             * Each tab has its own cache so that switching tabs can show earlier data at once;
             * displayedPapers is a copy of whichever cache is active.
             */
            private List<GetQuestionHistoryResultBean.DataBean.PapersBean> teacherPapers = new ArrayList<>();
            private List<GetQuestionHistoryResultBean.DataBean.PapersBean> selfPapers = new ArrayList<>();
            private List<GetQuestionHistoryResultBean.DataBean.PapersBean> displayedPapers = new ArrayList<>();

            /**
             * A null list is ignored and keeps the previous papers; otherwise the self cache and
             * the displayed copy are both replaced.
             */
            public void updateSelfPapers(List<GetQuestionHistoryResultBean.DataBean.PapersBean> papers) {
                if (papers != null) {
                    this.selfPapers.clear();
                    this.selfPapers.addAll(papers);
                    this.displayedPapers.clear();
                    this.displayedPapers.addAll(this.selfPapers);
                    notifyDataSetChanged();
                }
            }

            public void updateTeacherPapers(List<GetQuestionHistoryResultBean.DataBean.PapersBean> papers) {
                if (papers != null) {
                    this.teacherPapers.clear();
                    this.teacherPapers.addAll(papers);
                    displayedPapers.clear();
                    displayedPapers.addAll(this.teacherPapers);
                    notifyDataSetChanged();
                }
            }

            /**
             * Appends to the teacher cache, then rebuilds the whole displayed copy and rebinds
             * every row.
             */
            public void addTeacherPapers(List<GetQuestionHistoryResultBean.DataBean.PapersBean> papers) {
                if (papers != null) {
                    this.teacherPapers.addAll(papers);
                    displayedPapers.clear();
                    displayedPapers.addAll(this.teacherPapers);
                    notifyDataSetChanged();
                }
            }

            public void addSelfPapers(List<GetQuestionHistoryResultBean.DataBean.PapersBean> papers) {
                if (papers != null) {
                    this.selfPapers.addAll(papers);
                    displayedPapers.clear();
                    displayedPapers.addAll(this.selfPapers);
                    notifyDataSetChanged();
                }
            }

            /**
             * Copies the self cache into the displayed list without touching either cache.
             */
            public void switchSelfDoPaperType() {
                displayedPapers.clear();
                displayedPapers.addAll(selfPapers);
                notifyDataSetChanged();
            }

            public void switchTeacherArrangePaperType() {
                displayedPapers.clear();
                displayedPapers.addAll(teacherPapers);
                notifyDataSetChanged();
            }

            /**
             * Gives the paging cursor source for onLoadMore and more: null when the cache is
             * empty, otherwise its last element.
             */
            public GetQuestionHistoryResultBean.DataBean.PapersBean getLastTeacherPaper() {
                if (teacherPapers.isEmpty()) {
                    return null;
                }
                return teacherPapers.get(teacherPapers.size() - 1);
            }

            public GetQuestionHistoryResultBean.DataBean.PapersBean getLastSelfPaper() {
                if (selfPapers.isEmpty()) {
                    return null;
                }
                return selfPapers.get(selfPapers.size() - 1);
            }

            /**
             * Empties both caches and the displayed list, leaving the header and the empty view as
             * the only items.
             */
            public void clear() {
                teacherPapers.clear();
                selfPapers.clear();
                displayedPapers.clear();
                notifyDataSetChanged();
            }

            @Override
            public int getItemCount() {
                // Always one item more than the paper count, and at least 2. Zero papers gives 2
                // (header plus empty view); five papers give 6.
                return Math.max(displayedPapers.size(), 1) + 1;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                // The header and empty holders need no binding; for paper rows, index 0 gets a
                // null previous paper, so its period heading always shows.
                if (viewHolder instanceof PaperItemViewHolder) {
                    int index = position - 1;
                    GetQuestionHistoryResultBean.DataBean.PapersBean last = null;
                    if (index > 0) {
                        last = displayedPapers.get(index - 1);
                    }

                    GetQuestionHistoryResultBean.DataBean.PapersBean current = displayedPapers.get(index);
                    ((PaperItemViewHolder) viewHolder).paperItemView.update(current, last);
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                // Creating the header holder also stores the new header in
                // ContentView.summaryInfoView, so each newly created header replaces the reference
                // that later count updates use.
                RecyclerView.ViewHolder viewHolder = null;
                switch (viewType) {
                    case VIEW_TYPE_SUMMARY:
                        summaryInfoView = new QuestionSummaryInfoView(getContext());
                        viewHolder = new QuestionSummaryInfoViewHolder(summaryInfoView);
                        break;
                    case VIEW_TYPE_EMPTY:
                        EmptyView emptyView = new EmptyView(getContext());
                        viewHolder = new EmptyViewHolder(emptyView);
                        break;
                    case VIEW_TYPE_PAPER:
                        viewHolder = new PaperItemViewHolder(new PaperItemView(getContext()));
                        break;
                }
                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 is always the header, whatever the data.
                if (position == 0) {
                    return VIEW_TYPE_SUMMARY;
                }

                if (displayedPapers.isEmpty()) {
                    return VIEW_TYPE_EMPTY;
                }

                return VIEW_TYPE_PAPER;
            }

            /**
             * Holders keep a typed reference to their view; only the paper holder's reference is
             * read during binding.
             */
            class QuestionSummaryInfoViewHolder extends RecyclerView.ViewHolder {
                QuestionSummaryInfoView summaryInfoView;

                public QuestionSummaryInfoViewHolder(@NonNull QuestionSummaryInfoView summaryInfoView) {
                    super(summaryInfoView);
                    this.summaryInfoView = summaryInfoView;
                }
            }

            class EmptyViewHolder extends RecyclerView.ViewHolder {
                EmptyView emptyView;

                public EmptyViewHolder(@NonNull EmptyView emptyView) {
                    super(emptyView);
                    this.emptyView = emptyView;
                }
            }

            class PaperItemViewHolder extends RecyclerView.ViewHolder {
                PaperItemView paperItemView;

                public PaperItemViewHolder(@NonNull PaperItemView paperItemView) {
                    super(paperItemView);
                    this.paperItemView = paperItemView;
                }
            }
        }

        /**
         * Creates the popup once and wires its listeners. Dismissing restores the down arrow, and
         * picking a range calls selectDates and then posts the u_history_choose click event.
         */
        public CommonTopOperaSelectPopupWindow getTimeSelectPopupWindow() {
            if (timeSelectPopupWindow == null) {
                timeSelectPopupWindow = new CommonTopOperaSelectPopupWindow(getContext());
                timeSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_down);
                        actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                });
                timeSelectPopupWindow.setOnSelectListener(new CommonTopOperaSelectPopupWindow.OnSelectListener<GetQuestionHistoryResultBean.DataBean.DatesBean>() {
                    @Override
                    public void onSelected(GetQuestionHistoryResultBean.DataBean.DatesBean datesBean) {
                        selectDates(datesBean);
                        Click.statisticMessage(observer, "u_history_choose");
                    }
                });
            }

            return timeSelectPopupWindow;
        }

        private void dismissTimeSelectPopupWindow() {
            if (timeSelectPopupWindow != null) {
                timeSelectPopupWindow.dismiss();
            }
        }

        /**
         * Toggles the popup: dismisses it if it is showing, otherwise shows it and flips the
         * arrow.
         */
        public void switchTimeSelectPopupWindow() {
            if (getTimeSelectPopupWindow().isShowing()) {
                dismissTimeSelectPopupWindow();
            } else {
                showTimeSelectPopupWindow();
            }
        }

        /**
         * Returns to the teacher tab, resets the header if it exists, drops the selected dates,
         * resets the popup if one was created and empties the adapter. The action button text is
         * not changed.
         */
        public void reset() {
            paperType = TYPE_TEACHER;
            if (summaryInfoView != null) {
                summaryInfoView.resetSelection();
            }
            selectedDates = null;
            if (timeSelectPopupWindow != null) {
                timeSelectPopupWindow.reset();
            }
            adapter.clear();
        }
    }
}
