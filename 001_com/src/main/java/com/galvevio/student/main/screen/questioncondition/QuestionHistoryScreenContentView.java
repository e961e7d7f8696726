/*
 * Shows a student's answer history on one screen: a horizontally scrolling bar chart of questions
 * done per week or month sits as the header of a vertical list of papers from the selected period.
 * Data arrives through receiveCommand, where command 85 brings the chart data and command 90
 * brings the papers for one time range. Picking a bar, by tapping it or by letting the chart
 * settle with a bar under its center, flows from HistoryHistogramAdapter through
 * HistoryHistogramView to the listener set in initListeners. That listener asks the observer
 * (message 82) for the papers in that range. The histogramView field is shared: MyAdapter shows it
 * as its header row and HistoryHistogramItemView taps select through it, so initViews must create
 * it before initListeners attaches to it.
 */
package com.galvevio.student.main.screen.questioncondition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextUtil;
import com.galvevio.base.web.WebViewErrorView;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.ReportItemView;
import com.galvevio.student.service.net.bean.GetAnalysisResultBean;
import com.galvevio.student.service.net.bean.GetPaperByDurationResultBean;
import com.galvevio.student.util.ListUtil;

import java.util.List;

/**
 * Hosts an error view under a vertical list whose first row is the chart, and swaps which of the
 * two is visible as data or failures arrive in receiveCommand.
 */
public class QuestionHistoryScreenContentView extends FrameLayout implements ICommandReceiver {

    /**
     * Target of every outgoing request from this screen: 82 asks for a period's papers, 85 opens a
     * paper and 94 retries after an error.
     */
    private IObserver observer;

    private HistoryHistogramView histogramView;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private WebViewErrorView errorView;

    public QuestionHistoryScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;

        // Views must exist before initListeners, which attaches listeners to histogramView and
        // errorView.
        initViews();
        initListeners();
    }

    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer response) {
        boolean consume = true;
        switch (command) {
            case 85:
                GetAnalysisResultBean.AnalysisData analysisData = (GetAnalysisResultBean.AnalysisData) cargo.get(27);
                // A missing payload shows the error view only when the chart has never received
                // data; if earlier data is on screen, it is left in place. Either way the command
                // counts as consumed.
                if (analysisData == null) {
                    if (!histogramView.isShow()) {
                        recyclerView.setVisibility(GONE);
                        errorView.setVisibility(VISIBLE);
                    }
                    return true;
                }
                recyclerView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                // Feeding the chart first lets it clamp its selection and report the selected
                // period, and that report sends the request for the period's papers.
                histogramView.updateData(analysisData);
                // With neither weeks nor months, MyAdapter switches to empty mode, which hides the
                // chart header as well and shows a single empty row.
                if (ListUtil.isEmpty(analysisData.getWeek()) && ListUtil.isEmpty(analysisData.getMonth())) {
                    adapter.setEmpty(true);
                } else {
                    adapter.setEmpty(false);
                }
                break;
            case 90:
                // Key 28 holds the end time and key 29 the begin time, the same keys that the
                // request built in initListeners fills.
                updatePapers(
                        ((Long) cargo.get(28)),
                        ((Long) cargo.get(29)),
                        (GetPaperByDurationResultBean.PaperByDurationData) (cargo.get(30)));
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }

    public void reset() {
        // Scrolls the outer list back to the chart header, then returns the chart to week mode
        // with the newest week selected.
        recyclerView.scrollToPosition(0);
        histogramView.reset();
    }

    private void initViews() {
        Context mContext = getContext();
        histogramView = new HistoryHistogramView(mContext);
        // The chart is never added to this layout directly; MyAdapter places it as row 0, so it
        // gets RecyclerView layout params.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        histogramView.setLayoutParams(lp);

        recyclerView = new RecyclerView(mContext);
        // The list is match_parent on both axes, so changes to its rows never change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(fp);
        // Puts 5dp under the chart header and 1dp under every other row.
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        errorView = new WebViewErrorView(getContext());
        errorView.setVisibility(GONE);
        // The error view is added first so the list draws above it; only their visibility, set in
        // receiveCommand, decides which one the user sees.
        addView(errorView);
        addView(recyclerView);
    }

    private void initListeners() {
        histogramView.setHistoryHistogramListener(new HistoryHistogramListener() {

            @Override
            public void onSelectTimelineChange(GetAnalysisResultBean.Timeline timeline, int mode, boolean lastSelected, int selectedPosition) {
                // A null timeline means nothing is selected, for example when the current mode has
                // no periods, so no paper request is sent.
                if (timeline == null) return;
                Cargo cargo = Cargo.obtain();
                // End time goes under key 28 and begin time under key 29; updatePapers reads the
                // response with the same keys to match it to the selection.
                cargo.put(28, timeline.getEndTime());
                cargo.put(29, timeline.getBeginTime());
                observer.handleMessage(82, cargo, null);
                cargo.release();
            }

            @Override
            public void beforeNotifyDataSetChanged() {

            }
        });
        errorView.setOnRetryListener(new WebViewErrorView.OnRetryListener() {
            @Override
            public void onRetry(String s) {
                // A retry sends message 94 without a payload; fresh data is expected back through
                // command 85.
                observer.handleMessage(94, null, null);
            }
        });
    }

    private void updatePapers(long endTime, long beginTime, GetPaperByDurationResultBean.PaperByDurationData paperByDurationData) {
        // Responses can arrive after the user has moved to another bar, so a response is applied
        // only when its begin and end times equal those of the current selection. It is dropped
        // when nothing is selected.
        GetAnalysisResultBean.Timeline timeline = histogramView.getSelectTimeline();
        if (timeline == null) return;
        if (timeline.getBeginTime() == beginTime && timeline.getEndTime() == endTime) {
            // A null payload clears the paper list, and MyAdapter then shows the empty row under
            // the header.
            if (paperByDurationData == null) {
                adapter.updateData(null);
            } else {
                adapter.updateData(paperByDurationData.getPapers());
            }
        }
    }

    /**
     * Row 0 is the chart header and rows from 1 on are papers, hence position - 1 when binding.
     * When empty is set, the whole list is one empty row with no header.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int HEADER_COUNT = 1;
        private static final int TYPE_TOP = 0;
        private static final int TYPE_PAPER = 1;
        private static final int TYPE_EMPTY = 2;

        private List<GetPaperByDurationResultBean.Paper> papers;
        /**
         * Starts true, so before any data arrives the list shows only the empty row.
         */
        public boolean empty = true;

        @Override
        public int getItemCount() {
            // Three shapes: empty mode gives 1 row (the empty view only), no papers gives 2
            // (header plus empty view), and otherwise the header plus one row per paper, so 4
            // papers give 5 rows.
            if (empty) return 1;
            if (papers == null || papers.isEmpty()) return 1 + 1;
            return 1 + papers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Must match getItemCount: in empty mode every row is the empty type, so the header is
            // not created.
            if (empty) return TYPE_EMPTY;
            if (position == 0) return TYPE_TOP;
            else if (papers == null || papers.isEmpty()) return TYPE_EMPTY;
            return TYPE_PAPER;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only paper rows bind data; the header and the empty row have nothing to bind.
            if (holder instanceof ReportItemViewHolder) {
                ((ReportItemViewHolder) holder).updateData(papers.get(position - 1));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_TOP: {
                    // Each header row reuses the one histogramView instead of building a new
                    // chart, so the chart keeps its selection and scroll position across rebinds.
                    return new TopViewHolder(histogramView);
                }
                case TYPE_PAPER: {
                    ItemView itemView = new ItemView(getContext());
                    // Paper rows have a fixed height of 66dp.
                    itemView.setLayoutParams(
                            new RecyclerView.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    ResourcesManager.instance().dipToPx(66f)
                            )
                    );
                    return new ReportItemViewHolder(itemView);
                }
                case TYPE_EMPTY: {
                    EmptyView emptyView = new EmptyView(getContext());
                    // These params replace the ones EmptyView sets on itself in its own initViews.
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    ));
                    return new EmptyViewHolder(emptyView);
                }
                default:
                    return null;
            }
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
            // Changes the number and types of rows, so the whole data set is refreshed.
            notifyDataSetChanged();
        }

        public void updateData(List<GetPaperByDurationResultBean.Paper> papers) {
            this.papers = papers;
            // Stops any fling first so the list does not keep scrolling over rows that are being
            // replaced.
            recyclerView.stopScroll();
            notifyDataSetChanged();
        }
    }

    /**
     * Wraps a paper row and forwards each bound paper to it.
     */
    private class ReportItemViewHolder extends RecyclerView.ViewHolder {

        private ItemView itemView;

        public ReportItemViewHolder(View v) {
            super(v);
            itemView = (ItemView) v;
        }

        public void updateData(GetPaperByDurationResultBean.Paper paper) {
            if (itemView != null) {
                itemView.updateData(paper);
            }
        }
    }

    /**
     * One paper row: a title, a subtitle holding either a status or a score, and an action button.
     * Tapping the row or its button both open the bound paper.
     */
    private class ItemView extends ReportItemView.ViewDetailStyle {

        /**
         * The paper currently bound; null leaves the row blank and makes taps do nothing.
         */
        GetPaperByDurationResultBean.Paper paper;

        public ItemView(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(
                    ResourcesManager.instance().dipToPx(15f),
                    0,
                    ResourcesManager.instance().dipToPx(15f),
                    0
            );
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            // Both handlers call this row's initViews to open the bound paper, then report the
            // click to the Sensors Data analytics helper.
            setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    initViews();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            setOnButtonClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    initViews();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void applyColors() {
            // A null paper blanks every text so a reused row shows nothing from its previous
            // paper.
            if (paper == null) {
                titleView.setText("");
                subTitleView.setText("");
                operationButton.setText("");
            } else {
                // A status above 2 picks the first button label, and 2 or below picks the second;
                // the same threshold picks the status text when no score flag is present.
                if (paper.getStatus() > 2) {
                    operationButton.setText("检测报告");
                } else {
                    operationButton.setText("继续作答");
                }
                titleView.setText(paper.getTitle());
                // The score flag has three values: null shows a status (a fixed label for status
                // above 2, otherwise the creation time), true shows the score over the total score
                // with trailing zeros removed, and false shows the correct count over the question
                // count.
                if (paper.getN_isShowScore() == null) {
                    if (paper.getStatus() > 2)
                        setStatusText("判卷中");
                    else setStatusText(paper.getCreateTimeDisp());
                } else if (paper.getN_isShowScore()) {
                    setScoreText("分数：",
                            TextUtil.removerEndZero(paper.getScore()),
                            "/" + TextUtil.removerEndZero(paper.getPaperTotalScore()));
                } else {
                    setScoreText("正确率：",
                            "" + paper.getSummaryCorrectCount(),
                            "/" + paper.getSummaryQuestionNumber());
                }
            }
        }

        public void updateData(GetPaperByDurationResultBean.Paper paper) {
            // The paper is stored before the texts are filled, because applyColors and the click
            // handlers read the field.
            this.paper = paper;
            applyColors();
        }

        // Opens the paper bound to this item.
        private void initViews() {
            // An unbound row sends nothing.
            if (paper == null) return;
            Cargo cargo = Cargo.obtain();
            // The paper goes under key 23 with message 85 to the screen's observer.
            cargo.put(23, paper);
            observer.handleMessage(85, cargo, null);
            cargo.release();
        }

        private void setScoreText(String prefix, String score, String postfix) {
            // Any null part clears the subtitle rather than showing a partial text.
            if (prefix == null || score == null || postfix == null) {
                subTitleView.setText("");
                return;
            }
            String text = prefix + score + postfix;
            SpannableString str = new SpannableString(text);
            ForegroundColorSpan span =
                    new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary));
            // Colors only the score part: a 3-character prefix followed by score "85" gives a span
            // from index 3 to 5, so the prefix and the "/100" postfix keep the default color.
            str.setSpan(span, prefix.length(), prefix.length() + score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitleView.setText(str);
        }

        private void setStatusText(String status) {
            // A null status, for example a missing creation time, clears the subtitle.
            if (status == null) {
                subTitleView.setText("");
                return;
            }
            subTitleView.setText(status);
        }
    }

    /**
     * Holds the shared chart as the list header; there is only ever this one chart instance, so
     * there is never more than one header row.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {

        private HistoryHistogramView histogramView;

        public TopViewHolder(View v) {
            super(v);
            histogramView = (HistoryHistogramView) v;
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    /**
     * White panel with an icon and a message side by side, centered horizontally with 70dp above
     * and 132.5dp below.
     */
    private class EmptyView extends FrameLayout {

        private LinearLayout container;
        private ImageView icon;
        private TextView message;

        public EmptyView(Context context) {
            super(context);
            initViews();
            bindContent();
        }

        private void initViews() {
            // onCreateViewHolder in MyAdapter replaces these params with full width and
            // wrap-content height.
            setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container = new LinearLayout(getContext());
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = ResourcesManager.instance().dipToPx(70f);
            lp.bottomMargin = ResourcesManager.instance().dipToPx(132.5f);
            container.setLayoutParams(lp);
            icon = new ImageView(getContext());
            LinearLayout.LayoutParams llp =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.CENTER_VERTICAL;
            icon.setLayoutParams(llp);
            message = new TextView(getContext());
            LinearLayout.LayoutParams llp2 =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llp2.gravity = Gravity.CENTER_VERTICAL;
            // Leaves a 14dp gap between the icon and the message.
            llp2.leftMargin = ResourcesManager.instance().dipToPx(14f);
            message.setLayoutParams(llp2);
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16f));
            container.addView(icon);
            container.addView(message);
            addView(container);
        }

        private void bindContent() {
            setBackgroundColor(Color.WHITE);
            icon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_empty));
            message.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            message.setText("没有做题记录");
        }

    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = ResourcesManager.instance().dipToPx(5f);
            } else {
                outRect.bottom = ResourcesManager.instance().dipToPx(1f);
            }
        }
    }

    /**
     * Vertical stack of a two-option switcher for week or month, a 200dp horizontal list of bars
     * and a summary line. It owns the HistoryHistogramAdapter and passes its selection events
     * outward through listener.
     */
    private class HistoryHistogramView extends LinearLayout {

        /**
         * Height in dp of the summary line; draw also uses it to size the white band behind the
         * text.
         */
        public static final float TEXT_AREA_HEIGHT = 62.5f;

        private Paint paint;

        private HistoryHistogramAdapter adapter;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private AlternativeView switcher;
        private TextView summaryText;
        private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
        /**
         * Outer listener, set by QuestionHistoryScreenContentView; it receives every selection
         * change after this view has updated its summary.
         */
        private HistoryHistogramListener listener;

        public HistoryHistogramView(Context context) {
            super(context);

            initViews();
            applyStyle();
            bindListeners();
        }

        @Override
        public void draw(Canvas canvas) {
            // Paints a white band across the bottom, tall enough for the summary line plus the bar
            // labels, 62.5 + 28 = 90.5dp. It is drawn before super.draw so the children paint over
            // it.
            int w = canvas.getWidth();
            int h = canvas.getHeight();

            int textArea = ResourcesManager.instance().dipToPx(TEXT_AREA_HEIGHT + 28f);
            canvas.drawRect(new Rect(0, h - textArea, w, h), paint);

            super.draw(canvas);
        }

        /**
         * Null when no data is set or the current mode has no valid selection.
         */
        public GetAnalysisResultBean.Timeline getSelectTimeline() {
            return adapter.getSelectedTimeline();
        }

        public boolean isShow() {
            // receiveCommand never passes null to updateData, so once this is true it stays true,
            // and later failures keep the old chart instead of showing the error view.
            return adapter.getAnalysisData() != null;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        public void reset() {
            // adapter.reset sets week mode itself and picks the newest week, so the adapter ends
            // up in week mode after this call.
            switcher.select(0);
            adapter.reset();
        }

        public void scrollToSelectPosition(int position) {
            // Offset that centers a 64dp item: with a width of 1080px and 64dp equal to 192px, the
            // item starts 540 - 96 = 444px from the left edge.
            int secWidth = getWidth() / 2 - ResourcesManager.instance().dipToPx(64f) / 2;
            layoutManager.scrollToPositionWithOffset(position, secWidth);
        }

        public void select(int position) {
            // Stores the index for the current mode only; the other mode keeps its own selection.
            adapter.setSelectedPosition(position);
        }

        public void setHistoryHistogramListener(HistoryHistogramListener listener) {
            this.listener = listener;
        }

        public void updateData(GetAnalysisResultBean.AnalysisData analysisData) {
            adapter.updateData(analysisData);
        }

        private void bindListeners() {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Switcher index 1 shows months and index 0 shows weeks; any other index changes
            // nothing.
            switcher.setAlternativeViewListener(new AlternativeView.AlternativeViewListener() {
                @Override
                public void onAlternativeSelect(int index) {
                    if (index == 1) {
                        adapter.setState(HistoryHistogramAdapter.MODE_MONTH);
                    } else if (index == 0) {
                        adapter.setState(HistoryHistogramAdapter.MODE_WEEK);
                    }
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Once scrolling stops, select the item under the horizontal center.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // This runs on a later turn of the looper, after the scroll has
                                // settled. x is the chart's center in pixels, and the first
                                // visible child whose span covers it, edges included, is selected.
                                // Selecting it then recenters that bar through
                                // scrollToSelectPosition.
                                int start = layoutManager.findFirstVisibleItemPosition();
                                int end = layoutManager.findLastVisibleItemPosition();
                                int x = HistoryHistogramView.this.getWidth() / 2;
                                for (int i = start; i <= end; ++i) {
                                    View view = layoutManager.findViewByPosition(i);
                                    if (view == null) continue;
                                    if (view.getLeft() <= x && view.getRight() >= x) {
                                        select(i);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                    scrollState = newState;
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Relays adapter events: refreshes stop this list's scrolling first, and selection
            // changes update the summary before reaching the outer listener.
            adapter.setHistoryHistogramListener(new HistoryHistogramListener() {
                @Override
                public void beforeNotifyDataSetChanged() {
                    // Stops a fling so it does not continue across bars that are being rebound.
                    recyclerView.stopScroll();
                    if (listener != null) {
                        listener.beforeNotifyDataSetChanged();
                    }
                }

                @Override
                public void onSelectTimelineChange(GetAnalysisResultBean.Timeline timeline, int mode, boolean lastSelected, int selectedPosition) {
                    // Every selection change recenters the chosen bar, even when the timeline is
                    // null.
                    scrollToSelectPosition(selectedPosition);
                    if (timeline != null) {
                        // The newest period gets a week or month prefix according to mode; older
                        // periods show only their date range and question count.
                        if (!lastSelected) {
                            summaryText.setText(timeline.getBeginTimeFormat() + "-" +
                                    timeline.getEndTimeFormat() +
                                    "，完成" + timeline.getCount() + "道题");
                        } else {
                            if (mode == HistoryHistogramAdapter.MODE_WEEK) {
                                summaryText.setText("本周(" + timeline.getBeginTimeFormat() + "-" +
                                        timeline.getEndTimeFormat() +
                                        ")，完成" + timeline.getCount() + "道题");
                            } else if (mode == HistoryHistogramAdapter.MODE_MONTH) {
                                summaryText.setText("本月(" + timeline.getBeginTimeFormat() + "-" +
                                        timeline.getEndTimeFormat() +
                                        ")，完成" + timeline.getCount() + "道题");
                            }
                        }
                    }
                    // The outer listener requests the papers for the new selection.
                    if (listener != null) {
                        listener.onSelectTimelineChange(timeline, mode, lastSelected, selectedPosition);
                    }
                }
            });
        }

        private void applyStyle() {
            // LinearLayout skips its own drawing when it has no background; clearing the flag
            // keeps this view's drawing enabled.
            setWillNotDraw(false);
            summaryText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        }

        private void initViews() {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            Context context = getContext();
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            switcher = new AlternativeView(context);
            // Switcher is 152dp by 29dp with 13dp above and below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(152f),
                    ResourcesManager.instance().dipToPx(29f)
            );
            lp.topMargin = ResourcesManager.instance().dipToPx(13f);
            lp.bottomMargin = ResourcesManager.instance().dipToPx(13f);
            switcher.setLayoutParams(lp);
            recyclerView = new RecyclerView(context);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(200f)
            );
            recyclerView.setLayoutParams(rlp);
            // Pads the first and last bars so either end of the list can scroll to the center.
            recyclerView.addItemDecoration(new HistoryHistogramItemDecoration());
            summaryText = new TextView(context);
            LinearLayout.LayoutParams splp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(TEXT_AREA_HEIGHT)
            );
            summaryText.setLayoutParams(splp);
            summaryText.setGravity(Gravity.CENTER);
            summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16f));
            addView(switcher);
            addView(recyclerView);
            addView(summaryText);
            // Created last; bindListeners, which the constructor runs after initViews, attaches
            // the adapter's listener.
            adapter = new HistoryHistogramAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * beforeNotifyDataSetChanged fires before each full refresh of the bar list.
     * onSelectTimelineChange reports the selected timeline (null when none), the mode, whether it
     * is the last one in the list and its index.
     */
    private interface HistoryHistogramListener {
        void beforeNotifyDataSetChanged();

        void onSelectTimelineChange(GetAnalysisResultBean.Timeline timeline, int mode, boolean lastSelected, int selectedPosition);
    }

    /**
     * One column of the chart, 64dp wide: a bar filling the height above a 28dp label.
     */
    private class HistoryHistogramItemView extends LinearLayout {

        public static final float ITEM_WIDTH = 64f;
        public static final float TEXT_HEIGHT = 28f;

        private HistogramView histogram;
        private TextView label;

        private GetAnalysisResultBean.Timeline timeline;
        /**
         * Largest count in the current mode, used to scale the bar; zero means no scaling is
         * applied.
         */
        private int maxCount;
        /**
         * Adapter position captured at bind time; a tap selects that index in the current mode.
         */
        private int position = 0;

        public HistoryHistogramItemView(Context context) {
            super(context);

            initChildViews();
            applyColors();
            setupClickListener();
        }

        private void setupClickListener() {
            setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // histogramView is the screen's shared chart; selecting through it updates the
                    // highlight, the summary and the paper request.
                    histogramView.select(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void applyColors() {
            histogram.setColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            label.setText("6/29－7/06");
        }

        private void bindTimeline() {
            if (timeline != null) {
                int count = timeline.getCount();
                // Bar height is the share of the largest count: with counts 3, 6 and 12 the
                // maximum is 12, giving 0.25, 0.5 and 1.0. A zero maximum skips the division.
                if (maxCount != 0) {
                    setBarPercent((float) count / (float) maxCount);
                }
                label.setText(timeline.getBeginTimeFormat() + "-" + timeline.getEndTimeFormat());
            }
        }

        public void select(boolean select) {
            // The selected bar uses the primary color with the main text color on its label;
            // unselected bars use a fixed grey and the secondary text color.
            if (select) {
                histogram.setColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            } else {
                histogram.setColor(0xFFE1E2E2);
                label.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            }
        }

        /**
         * Position is stored so a later tap on this recycled view selects the index it is
         * currently bound to.
         */
        public void updateData(GetAnalysisResultBean.Timeline timeline, int maxCount, int adapterPosition) {
            this.timeline = timeline;
            this.maxCount = maxCount;
            this.position = adapterPosition;
            bindTimeline();
        }

        private void initChildViews() {
            Context context = getContext();
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            histogram = new HistogramView(context);
            // Bar is 36dp wide and takes all height left over after the label, through weight 1.
            LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(36),
                    LayoutParams.MATCH_PARENT,
                    1f
            );
            histogram.setLayoutParams(hlp);
            label = new TextView(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(TEXT_HEIGHT)
            );
            label.setLayoutParams(llp);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(11));
            addView(histogram);
            addView(label);
        }

        private void setBarPercent(float percent) {
            histogram.setPercent(percent);
        }
    }

    private class HistoryHistogramItemViewHolder extends RecyclerView.ViewHolder {

        private HistoryHistogramItemView itemView;

        public HistoryHistogramItemViewHolder(View view) {
            super(view);
            itemView = (HistoryHistogramItemView) view;
        }

        public void select(boolean select) {
            if (itemView != null) {
                itemView.select(select);
            }
        }

        public void updateData(GetAnalysisResultBean.Timeline timeline, int maxCount, int adapterPosition) {
            if (itemView != null) {
                itemView.updateData(timeline, maxCount, adapterPosition);
            }
        }
    }

    /**
     * Holds both period lists and one selected index per mode, so switching modes keeps each
     * mode's own selection. An index of -1 means nothing is selected.
     */
    private class HistoryHistogramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int MODE_WEEK = 0;
        public static final int MODE_MONTH = 1;

        private HistoryHistogramListener listener;

        private int weekIndex = -1;
        private int monthIndex = -1;
        /**
         * Largest counts per mode, recomputed in refresh and passed to each bar for scaling.
         */
        private int maxWeekCount = 0;
        private int maxMonthCount = 0;
        private int mode = MODE_WEEK;
        private GetAnalysisResultBean.AnalysisData analysisData;

        public void reset() {
            // Without data there is nothing to select, so no events are sent.
            if (analysisData == null) return;
            mode = MODE_WEEK;
            // Selects the newest week, for example index 11 of 12 weeks, or 0 when there is no
            // week list; monthIndex is kept.
            weekIndex = analysisData.getWeek() != null ? analysisData.getWeek().size() - 1 : 0;
            // The selection is reported before the rows refresh, so the bar is recentered and its
            // papers requested first.
            notifySelection();
            if (listener != null) {
                listener.beforeNotifyDataSetChanged();
            }
            refresh();
        }

        public void setHistoryHistogramListener(HistoryHistogramListener listener) {
            this.listener = listener;
        }

        /**
         * No new data, so the max counts stay valid and only a rebind is needed for the highlight.
         */
        public void setSelectedPosition(int position) {
            if (mode == MODE_WEEK) {
                weekIndex = position;
            } else if (mode == MODE_MONTH) {
                monthIndex = position;
            }
            notifySelection();
            if (listener != null) {
                listener.beforeNotifyDataSetChanged();
            }
            notifyDataSetChanged();
        }

        public void setState(int state) {
            // The selection of the new mode is reported before the rows change to that mode's
            // list.
            mode = state;
            notifySelection();
            refresh();
        }

        public GetAnalysisResultBean.AnalysisData getAnalysisData() {
            return analysisData;
        }

        /**
         * Order matters: indices are clamped to the new lists before refresh rebinds rows and
         * before the selection is reported.
         */
        public void updateData(GetAnalysisResultBean.AnalysisData analysisData) {
            this.analysisData = analysisData;
            clampSelections();
            refresh();
            notifySelection();
        }

        @Override
        public int getItemCount() {
            // Zero rows when there is no data or the current mode's list is null.
            if (analysisData == null) return 0;
            if (mode == MODE_WEEK) {
                if (analysisData.getWeek() != null) {
                    return analysisData.getWeek().size();
                }
            } else if (mode == MODE_MONTH) {
                if (analysisData.getMonth() != null) {
                    return analysisData.getMonth().size();
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof HistoryHistogramItemViewHolder) {
                HistoryHistogramItemViewHolder holder = (HistoryHistogramItemViewHolder) viewHolder;
                if (mode == MODE_WEEK) {
                    // The list for the current mode is not null here, because getItemCount returns
                    // zero otherwise.
                    holder.updateData(analysisData.getWeek().get(position), maxWeekCount, position);
                } else if (mode == MODE_MONTH) {
                    holder.updateData(analysisData.getMonth().get(position), maxMonthCount, position);
                }
                // Every rebind sets the highlight explicitly, because recycled views keep their
                // last selected state.
                if (position == getSelectedIndex()) {
                    holder.select(true);
                } else {
                    holder.select(false);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Each bar is a fixed 64dp wide, which scrollToSelectPosition and
            // HistoryHistogramItemDecoration also assume.
            HistoryHistogramItemView itemView = new HistoryHistogramItemView(getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ResourcesManager.instance().dipToPx(HistoryHistogramItemView.ITEM_WIDTH),
                    LayoutParams.WRAP_CONTENT
            ));
            return new HistoryHistogramItemViewHolder(itemView);
        }

        /**
         * Index for the current mode, or 0 for any mode other than week or month.
         */
        private int getSelectedIndex() {
            if (mode == MODE_WEEK) {
                return weekIndex;
            } else if (mode == MODE_MONTH) {
                return monthIndex;
            }
            return 0;
        }

        private GetAnalysisResultBean.Timeline getSelectedTimeline() {
            List<GetAnalysisResultBean.Timeline> timelines = getCurrentTimelines();
            // Returns null for -1 or an index past the end of the list, so callers get null rather
            // than an exception.
            if (timelines == null || getSelectedIndex() >= timelines.size() || getSelectedIndex() == -1) return null;
            return timelines.get(getSelectedIndex());
        }

        private List<GetAnalysisResultBean.Timeline> getCurrentTimelines() {
            if (analysisData == null) return null;
            if (mode == MODE_WEEK) return analysisData.getWeek();
            else if (mode == MODE_MONTH) return analysisData.getMonth();
            return null;
        }

        private boolean isLastSelected() {
            if (getCurrentTimelines() == null) return false;
            // True when the selected index is the last one in the list: with 5 periods, index 4 is
            // last.
            return getCurrentTimelines().size() == (getSelectedIndex() + 1);
        }

        private void refresh() {
            // Max counts are recomputed before the listener runs and the rows are rebound with
            // them.
            computeMaxCounts();
            if (listener != null) {
                listener.beforeNotifyDataSetChanged();
            }
            notifyDataSetChanged();
        }

        private void notifySelection() {
            if (listener != null) {
                // Gathers the selected timeline, mode, last flag and index from the current state.
                listener.onSelectTimelineChange(getSelectedTimeline(), mode, isLastSelected(), getSelectedIndex());
            }
        }

        private void clampSelections() {
            // Indices that are -1 or past the end move to the newest period: with 10 weeks, 12
            // becomes 9 and -1 becomes 9. An empty list sets the index to -1, and a null list
            // leaves it unchanged.
            if (analysisData == null) return;
            if (analysisData.getWeek() != null) {
                if (weekIndex == -1 || weekIndex >= analysisData.getWeek().size()) {
                    weekIndex = analysisData.getWeek().size() - 1;
                }
            }
            if (analysisData.getMonth() != null) {
                if (monthIndex == -1 || monthIndex >= analysisData.getMonth().size()) {
                    monthIndex = analysisData.getMonth().size() - 1;
                }
            }
        }

        private void computeMaxCounts() {
            // Reset first, so a missing list leaves its maximum at zero and its bars unscaled.
            maxWeekCount = 0;
            maxMonthCount = 0;
            if (analysisData == null) return;
            if (analysisData.getWeek() != null) {
                for (GetAnalysisResultBean.Timeline timeline : analysisData.getWeek()) {
                    if (timeline.getCount() > maxWeekCount) {
                        maxWeekCount = timeline.getCount();
                    }
                }
            }
            if (analysisData.getMonth() != null) {
                for (GetAnalysisResultBean.Timeline timeline : analysisData.getMonth()) {
                    if (timeline.getCount() > maxMonthCount) {
                        maxMonthCount = timeline.getCount();
                    }
                }
            }
        }
    }

    /**
     * Insets the first item on the left and the last item on the right by half the list width
     * minus half a bar: 1080px wide with 192px bars gives 444px, so both ends can sit at the
     * center.
     */
    private class HistoryHistogramItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = parent.getWidth() / 2 - ResourcesManager.instance().dipToPx(HistoryHistogramItemView.ITEM_WIDTH) / 2;
            } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.right = parent.getWidth() / 2 - ResourcesManager.instance().dipToPx(HistoryHistogramItemView.ITEM_WIDTH) / 2;
            }
        }
    }
}
