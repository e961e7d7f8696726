/*
 * Content of the homework screen: a pull-to-refresh list of students who have submitted, above a
 * bottom area that holds a tip line and a submit button. Pulling down sends message 55 to the
 * observer, and the button sends 40. The screen later calls update with a HomeWorkBean. That stops
 * the spinner, keeps only the submitted papers from the first row, and hands them to the adapter.
 * If the logged-in user is among them, the tip and button switch to a submitted state that stays
 * until reset restores them. The adapter always shows one extra item: a count header above the
 * students, or an empty view when nobody has submitted.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.recyclerview.DividerItemDecoration;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.net.bean.GetHomeWorkBean.HomeWorkBean;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkScreenContentView extends LinearLayout implements MySwipeRefreshLayout.OnRefreshListener {
    private MySwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    private TextView tipText;
    private SoldButton submitButton;

    /**
     * Receives messages 40 and 55. In HomeWorkScreen it is the screen itself.
     */
    private IObserver observer;

    private static final float TEXT_SIZE_SP = 12;
    private static final float HINT_MARGIN_DP = 8;
    private static final float BUTTON_MARGIN_DP = 12;
    private SubmitStudentsAdapter adapter;

    public HomeWorkScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        // initViews must run first, because setupColors, setupTexts and setupListeners all use the
        // views it creates.
        initViews();
        setupColors();
        setupTexts();
        setupListeners();
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);

        recyclerView = new RecyclerView(getContext());
        LayoutParams recyclerViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        recyclerView.setLayoutParams(recyclerViewParams);
        // Fixed size is declared because the list's own size does not depend on its items. It
        // fills the refresh layout that holds it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        // A 1-pixel-tall shape of the divider color, as wide as the screen, serves as the line
        // drawn between list items.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
        drawable.setSize(ScreenUtil.getScreenW(getContext()), 1);
        divider.setDividerDrawable(drawable);
        recyclerView.addItemDecoration(divider);


        swipeRefreshLayout = new MySwipeRefreshLayout(getContext());
        LayoutParams swipeRefreshParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // In this vertical layout, MATCH_PARENT height with weight 1 gives the refresh layout the
        // parent's height minus the wrap-content bottom area. The button area therefore stays on
        // screen below the list.
        swipeRefreshParams.weight = 1;
        swipeRefreshLayout.setLayoutParams(swipeRefreshParams);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The RecyclerView sits inside the refresh layout, so a pull on the list reaches onRefresh
        // below.
        swipeRefreshLayout.addView(recyclerView);

        adapter = new SubmitStudentsAdapter();
        recyclerView.setAdapter(adapter);

        bottomLayout = new LinearLayout(getContext());
        LayoutParams bottomLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);

        tipText = new TextView(getContext());
        LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipTextParams.topMargin = ScreenUtil.dp2px(getContext(), HINT_MARGIN_DP);
        // The tip gets the same 8dp below as above, so it sits centered in its band above the
        // button.
        tipTextParams.bottomMargin = tipTextParams.topMargin;
        tipText.setLayoutParams(tipTextParams);
        tipText.setIncludeFontPadding(false);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtil.sp2px(getContext(), TEXT_SIZE_SP));

        submitButton = new SoldButton(getContext(), 2);
        // Width and height are copied from the params the SoldButton set on itself. Centering and
        // a 12dp bottom margin are then added on top.
        LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(submitButton.getLayoutParams());
        submitButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        submitButtonParams.bottomMargin = ScreenUtil.dp2px(getContext(), BUTTON_MARGIN_DP);
        submitButton.setLayoutParams(submitButtonParams);

        bottomLayout.addView(tipText);
        bottomLayout.addView(submitButton);

        // The add order stacks the list on top and the tip and button area beneath it.
        addView(swipeRefreshLayout);
        addView(bottomLayout);
    }

    private void setupTexts() {
        // Also called from reset, to undo the empty tip and the submitted text set in
        // filterSubmittedPapers.
        tipText.setText("请准备好草稿纸，答题更准确");
        submitButton.setText("开始测试");
    }

    private void setupListeners() {
        // setOnClickListener replaces any earlier listener, so calling this again from reset does
        // not stack clicks. It also restores the listener removed for a user who has submitted.
        submitButton.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Message 40 goes to the observer with no containers. The click is then reported
                // to the SensorsData auto-track helper.
                observer.handleMessage(40, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupColors() {
        bottomLayout.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorWhite));
        tipText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
    }

    @Override
    public void onRefresh() {
        // This only sends the request. The spinner keeps turning until update calls
        // setRefreshing(false).
        observer.handleMessage(55, null, null);
    }

    public void reset() {
        ((LinearLayoutManager) recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(0,
                        0);
        // After clearing, getItemCount returns 1 and getItemViewType returns TYPE_EMPTY, so the
        // list shows only the empty placeholder.
        adapter.clear();
        setupTexts();
        setupListeners();
    }

    public void update(HomeWorkBean homeWorkBean) {
        // The spinner is stopped before the null check, so a load that returns no bean still ends
        // the refresh animation.
        swipeRefreshLayout.setRefreshing(false);
        if (homeWorkBean == null) {
            return;
        }
        // The submitted state is only ever applied here, never undone. A later update without the
        // user's paper leaves the button as "已提交" until reset runs.
        adapter.update(filterSubmittedPapers(homeWorkBean));
    }

    private FrameLayout createCountHeader() {
        FrameLayout headerView = new FrameLayout(getContext());
        // Same sizes as HomeWorkNoEmptyView: a 92dp gray frame holding an 80dp white row.
        int viewHeight = ResourcesManager.instance().dipToPx(158 - 66);
        ViewGroup.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, viewHeight);
        headerView.setLayoutParams(params);
        headerView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(0, ResourcesManager.instance().dipToPx(9), 0, ResourcesManager.instance().dipToPx(11.4f));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.WHITE);

        LinearLayout horizontalLayout = new LinearLayout(getContext());
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView prefixView = new TextView(getContext());
        int textColor = Color.parseColor("#444444");
        prefixView.setTextColor(textColor);
        prefixView.setText("已有");
        prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(16));

        LinearLayout.LayoutParams prefixParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A single params object is shared by all three text views. BOTTOM lines the 16 and 24
        // sized texts up along their bottom edges.
        prefixParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        horizontalLayout.addView(prefixView, prefixParams);

        TextView countNumView = new TextView(getContext());
        countNumView.setTextColor(textColor);
        countNumView.setText("4");
        countNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(24));
        TextPaint textPaint = countNumView.getPaint();
        // Fake bold thickens the number's strokes on its paint without a bold typeface.
        textPaint.setFakeBoldText(true);

        horizontalLayout.addView(countNumView, prefixParams);

        TextView suffixView = new TextView(getContext());
        suffixView.setTextColor(textColor);
        suffixView.setText("位同学提交啦！");
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(16));

        horizontalLayout.addView(suffixView, prefixParams);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(88.5f);
        linearLayoutParams.gravity = Gravity.CENTER;

        linearLayout.addView(horizontalLayout, linearLayoutParams);

        headerView.addView(linearLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResourcesManager.instance()
                .dipToPx(158 - 66 - 12)));

        return headerView;
    }

    /**
     * Only the first row's student_papers are read, and later rows are ignored. The result is an
     * empty list when rows or papers are null or empty, and the tip and button are then left as
     * they are.
     */
    private List<HomeWorkBean.RowsBean.StudentPapersBean> filterSubmittedPapers(HomeWorkBean homeWorkBean) {
        List<HomeWorkBean.RowsBean.StudentPapersBean> submittedPapers = new ArrayList<>();
        List<HomeWorkBean.RowsBean> rowsBeanList = homeWorkBean.getRows();
        if (rowsBeanList == null || rowsBeanList.isEmpty()) {
            return submittedPapers;
        }
        List<HomeWorkBean.RowsBean.StudentPapersBean> stdPapers = rowsBeanList.get(0).getStudent_papers();
        if (stdPapers == null || stdPapers.isEmpty()) {
            return submittedPapers;
        }
        // Order is kept. For submit flags true, false, true, the result holds the first and third
        // papers.
        for (HomeWorkBean.RowsBean.StudentPapersBean stdPapersBean : stdPapers) {
            if (stdPapersBean.isSubmit()) {
                submittedPapers.add(stdPapersBean);
                // The uid is compared as a string against the logged-in user's id. On a match, the
                // tip is cleared and the button shows "已提交" with no click listener. A call to
                // reset restores them afterwards.
                if (String.valueOf(stdPapersBean.getUid()).equals(PersonManager.getInstance().getCookieUserId())) {
                    tipText.setText("");
                    submitButton.setText("已提交");
                    submitButton.setOnClickListener(null);
                }
            }
        }
        return submittedPapers;
    }

    /**
     * Adapter with one position more than there are papers. Position 0 is the count header and
     * position n shows papers[n - 1]. With no papers, the single item is the empty view.
     */
    public class SubmitStudentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final float TEXT_SIZE_SP_LARGE = 24;
        private static final float TEXT_SIZE_SP_SMALL = 16;
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_STUDENT = 2;
        private static final int TYPE_EMPTY = 3;
        /**
         * This is the only list the adapter reads. update and clear change its contents and never
         * replace it.
         */
        private List<HomeWorkBean.RowsBean.StudentPapersBean> papers = new ArrayList<>();

        public void clear() {
            papers.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // With 3 papers this returns 4, the header plus three students. With none it returns
            // 1, the empty view.
            return (papers == null ? 0 : papers.size()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The empty check comes first, so with no papers position 0 becomes the empty view
            // instead of the header.
            if (papers == null || papers.isEmpty()){
                return TYPE_EMPTY;
            } else if (position == 0) {
                return TYPE_HEADER;
            } else {
                return TYPE_STUDENT;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header shows papers.size(). Each student row is bound to papers[position - 1]
            // together with its list position, so the first student is bound with position 1.
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).headerView.setStuCount(papers.size());
            } else if (holder instanceof StudentItemViewHolder) {
                ((StudentItemViewHolder) holder).studentItemView.update(papers.get(position - 1), position);
            } else if (holder instanceof EmptyViewHolder){

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_HEADER:
                    viewHolder = new HeaderViewHolder(new HomeWorkNoEmptyView(getContext()));
                    break;
                case TYPE_STUDENT:
                    SubmitStudentItemView studentItemView = new SubmitStudentItemView(getContext());
                    // MATCH_PARENT width makes each student row span the list.
                    studentItemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    viewHolder = new StudentItemViewHolder(studentItemView);
                    break;
                case TYPE_EMPTY:
                    HomeWorkEmptyView homeWorkEmptyView = new HomeWorkEmptyView(getContext());
                    // The empty view takes the RecyclerView's current height, so its centered
                    // content sits in the middle of the visible list area.
                    homeWorkEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, parent.getHeight()));
                    viewHolder = new EmptyViewHolder(homeWorkEmptyView);
                default:

            }
            return viewHolder;
        }

        class StudentItemViewHolder extends RecyclerView.ViewHolder {

            SubmitStudentItemView studentItemView;

            StudentItemViewHolder(SubmitStudentItemView itemView) {
                super(itemView);
                studentItemView = itemView;
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            HomeWorkNoEmptyView headerView;

            HeaderViewHolder(HomeWorkNoEmptyView itemView) {
                super(itemView);
                headerView = itemView;
            }
        }

        class EmptyViewHolder extends RecyclerView.ViewHolder{
            HomeWorkEmptyView emptyView;

            public EmptyViewHolder(HomeWorkEmptyView emptyView) {
                super(emptyView);
                this.emptyView = emptyView;
            }
        }

        /**
         * A null list is ignored and the current rows stay. Otherwise the elements are copied into
         * the adapter's own list, so later changes to the caller's list do not alter what is
         * shown.
         */
        public void update(List<HomeWorkBean.RowsBean.StudentPapersBean> papers) {
            if (papers == null) {
                return;
            }
            this.papers.clear();
            this.papers.addAll(papers);
            notifyDataSetChanged();
        }
    }
}
