/*
 * Shows the detail screen for one mock exam paper: a header with the title, duration,
 * introduction, start time, a countdown or status line and a sign-up button, followed by one row
 * per participating school. Data arrives in receiveCommand under command 2302. That command passes
 * the bean to ContentView.updateData, which shows the list, stops the spinner and hands the bean
 * to the adapter to rebuild its school list. Pulling down sends message 2300 to the observer to
 * request the data again. Tapping the button while it is in the join state sends 2400 with the
 * paper id and title. The swipe layout is an outer-screen field that ContentView creates and
 * onPause2 also uses.
 */
package com.galvevio.student.main.screen.mockexam;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.PowerRecyclerView;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetMockExamPaperDetailBean;
import com.galvevio.student.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MockExamPaperInfoScreen extends DefaultScreen {

    /**
     * Set only in createContentView. onExit null-checks it, but the 2302 branch of receiveCommand
     * uses it directly, so that command must come after createContentView.
     */
    private ContentView contentView32;
    /**
     * Kept for the header's join button, which sends message 2400 through it.
     */
    private IObserver observer3;
    private LayoutInflater layoutInflater;
    /**
     * Created by ContentView.setupViews rather than here, and shared with onPause2 so the spinner
     * can be stopped from the screen.
     */
    private MySwipeRefreshLayout swipeRefreshLayout;

    public MockExamPaperInfoScreen(Context context, IObserver observer) {
        super(context, observer);
        this.observer3 = observer;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onPause2() {
        // Null until the content view has been built. Clears any spinner left from a pull-down
        // whose data has not yet arrived.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        // "mock_sign_detail" is the name this screen reports for statistics.
        Screen.ScreenStatisticBean screenStatisticBean = new Screen.ScreenStatisticBean("mock_sign_detail");
        return screenStatisticBean;
    }

    @Override
    protected ViewGroup createContentView() {
        return contentView32 = new ContentView(getContext());
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("考试详情");
        return mainActionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onMainActionButtonClick(int buttonId, View view) {

    }

    @Override
    public boolean receiveCommand(int commandId, IContainer args1, IContainer args2) {

        // Starts true so that handled commands return true without reaching super. The default
        // branch clears it so unknown commands go to the superclass handler.
        boolean accepted = true;
        switch (commandId) {

            // 2201 is consumed with no action, which also keeps it from the superclass handler.
            case 2201:
                break;

            case 2302: {
                // Key 23 of args1 carries the detail bean. A null value clears the school list and
                // leaves only an unbound header row.
                GetMockExamPaperDetailBean.DataBean dataBean = (GetMockExamPaperDetailBean.DataBean) args1.get(23);
                contentView32.updateData(dataBean);
            }
            break;

            default:
                accepted = false;
                break;
        }
        return accepted || super.receiveCommand(commandId, args1, args2);
    }

    @Override
    protected void onExit() {
        super.onExit();
        // Hides the list on exit; only updateData makes it visible again.
        if (contentView32 != null)
            contentView32.dismissRecyclerView();
    }

    /**
     * Wraps the recycler view in the swipe layout. Its two LoadingListener callbacks are empty, so
     * the recycler's own refresh and load-more gestures request nothing, and refreshing goes
     * through the swipe layout.
     */
    private class ContentView extends FrameLayout implements PowerRecyclerView.LoadingListener {

        private PowerRecyclerView recyclerView;
        private MyAdapter adapter;

        public ContentView(@NonNull Context context) {
            super(context);
            setupViews();
        }

        private void setupViews() {

            Context context = getContext();

            // Stored in the outer screen's field, not in ContentView, so onPause2 can reach it.
            swipeRefreshLayout = new MySwipeRefreshLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRefreshLayout.setLayoutParams(layoutParams);
            swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-down asks for fresh data with message 2300. The spinner is stopped by
                    // updateData when 2302 delivers the data, or by onPause2.
                    observer.handleMessage(2300, null, null);
                }
            });

            recyclerView = new PowerRecyclerView(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The recycler's built-in refresh is off so the swipe layout handles the pull-down
            // gesture. Load-more stays enabled, but updateData marks it as having nothing more.
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setBackgroundColor(context.getResources().getColor(R.color.screen_bg));
            recyclerView.setLoadingListener(this);

            adapter = new MyAdapter();
            recyclerView.setAdapter(adapter);

            swipeRefreshLayout.addView(recyclerView);
            // Starts hidden so that a blank header is not shown before the first data; updateData
            // makes it visible.
            recyclerView.setVisibility(INVISIBLE);
            addView(swipeRefreshLayout);
        }

        public void dismissRecyclerView() {
            if (recyclerView != null) {
                recyclerView.setVisibility(INVISIBLE);
            }
        }

        public void updateData(GetMockExamPaperDetailBean.DataBean dataBean) {
            recyclerView.setVisibility(VISIBLE);
            // All schools come in one bean, so load-more is marked finished each time data
            // arrives.
            recyclerView.setNoMore(true);
            swipeRefreshLayout.setRefreshing(false);
            adapter.updateNewBean(dataBean);

        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
        }

        /**
         * Picks one unit by range: up to 59 gives seconds, up to 3599 whole minutes, below 86399
         * whole hours, otherwise whole days, and a negative value gives an empty string. The value
         * is a double and Math.floor returns a double, so 7200 yields floor(7200 / 3600) = 2.0 and
         * the text "2.0小时".
         */
        private String formatCountdown(long endTimeMss, long currentRealTimeMss) {
            long currentTimeSec = SystemClock.currentThreadTimeMillis() / 1000;
            double countdown = 54 + currentTimeSec - currentTimeSec;
            if (countdown >= 0) {
                if (countdown <= 59) {
                    return countdown + "秒";
                } else if (countdown > 59 && countdown <= 3599) {
                    return Math.floor(countdown / 60) + "分钟";
                } else if (countdown > 3599 && countdown < 86399) {
                    return Math.floor(countdown / 3600) + "小时";
                } else {
                    return Math.floor(countdown / 3600 / 24) + "天";
                }
            } else {
                return "";
            }
        }

        /**
         * Row 0 is the header, and rows 1 to n map to schools[0] to schools[n-1].
         */
        private class MyAdapter extends RecyclerView.Adapter {

            private static final int VIEW_TYPE_HEADER = 0;
            private static final int VIEW_TYPE_ITEM = 1;
            private static final int VIEW_TYPE_EMPTY = 2;
            /**
             * Has the same value as VIEW_TYPE_ITEM, so it selects the same branch in any switch.
             */
            private final static int VIEW_TYPE_SCHOOL_ITEM = 1;
            private GetMockExamPaperDetailBean.DataBean dataBean;
            /**
             * Never reassigned, only cleared and refilled by updateNewBean, so the null test in
             * getItemCount cannot be true.
             */
            private List<GetMockExamPaperDetailBean.DataBean.School> schools = new ArrayList<>();

            @Override
            public int getItemViewType(int position) {
                // Only two types are returned: header for position 0 and item for every other
                // position.
                if (position == 0) {
                    return VIEW_TYPE_HEADER;
                } else {
                    return VIEW_TYPE_ITEM;
                }
            }

            @Override
            public int getItemCount() {
                // With no schools the count is 1, which leaves only the header row; 3 schools give
                // 4 rows.
                if (schools == null || schools.size() == 0) {
                    return 1;
                }
                return schools.size() + 1;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder;
                View view;
                switch (viewType) {
                    case VIEW_TYPE_HEADER:
                        view = layoutInflater.inflate(R.layout.mock_paper_info_header, parent, false);
                        holder = new TopViewHolder(view);
                        break;

                    case VIEW_TYPE_ITEM:
                        view = layoutInflater.inflate(R.layout.mock_paper_info_item, parent, false);
                        holder = new ItemViewHolder(view);
                        break;

                    case VIEW_TYPE_EMPTY:
                        view = layoutInflater.inflate(R.layout.mock_paper_info_empty, parent, false);
                        // Match-parent parameters make the empty view fill the list instead of
                        // wrapping its content.
                        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                        holder = new EmptyViewHolder(view);
                        break;

                    default:
                        view = layoutInflater.inflate(R.layout.mock_paper_info_item, parent, false);
                        holder = new ItemViewHolder(view);
                        break;
                }

                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof TopViewHolder) {
                    // With no bean the header is not rebound and keeps whatever its views already
                    // held.
                    if (dataBean != null)
                        ((TopViewHolder) holder).bindContent(dataBean);
                }
                // Position p reads schools[p - 1], and the row is last when p equals the size.
                // With 3 schools, row 3 binds schools[2] and hides its divider.
                if (holder instanceof ItemViewHolder) {
                    ((ItemViewHolder) holder).updateData(schools.get(position - 1), position == schools.size());
                }
            }

            /**
             * Clears first so that a null bean, or one without schools, leaves only the header.
             * addAll puts the entries into the adapter's own list, and notifyDataSetChanged then
             * rebinds every row including the header.
             */
            public void updateNewBean(GetMockExamPaperDetailBean.DataBean dataBean) {
                this.schools.clear();
                this.dataBean = dataBean;
                if (dataBean != null) {
                    if (dataBean.getSchools() != null)
                        this.schools.addAll(dataBean.getSchools());
                }
                notifyDataSetChanged();

            }
        }

        private class TopViewHolder extends RecyclerView.ViewHolder {

            private TextView paperTitleView;
            private TextView timeLengthView;
            private TextView summaryView;
            private TextView startTimeView;
            private TextView countdownView;
            private Button joinButton;
            private TextView joinNumberView;
            private View joinNumberLayout;
            /**
             * paperId and paperTitle are captured in bindContent and read when the button is
             * tapped.
             */
            private String paperId;
            private String paperTitle;

            private View dividerBottom;
            private View dividerBottom1;

            /**
             * Instance constants. STATE_JOIN is the only state in which a tap sends a message.
             */
            public final int STATE_SIGNED_UP = 0;
            public final int STATE_JOIN = 1;
            public final int STATE_IN_PROGRESS = 2;
            public final int STATE_ENDED = 3;
            public final int STATE_OUT_OF_RANGE = 4;
            /**
             * Starts as STATE_JOIN. bindContent changes it only for status -1 with applyMsg
             * present, or for any other status value.
             */
            private int joinState = STATE_JOIN;

            public TopViewHolder(@NonNull View itemView) {
                super(itemView);
                paperTitleView = itemView.findViewById(R.id.paper_title);
                timeLengthView = itemView.findViewById(R.id.paper_time_length);
                summaryView = itemView.findViewById(R.id.paper_summary);
                startTimeView = itemView.findViewById(R.id.paper_start_time);
                countdownView = itemView.findViewById(R.id.time_countdown);
                joinButton = itemView.findViewById(R.id.join_states);
                joinNumberView = itemView.findViewById(R.id.join_number);
                joinNumberLayout = itemView.findViewById(R.id.join_number_layout);
                dividerBottom = itemView.findViewById(R.id.divide_bottom);
                dividerBottom1 = itemView.findViewById(R.id.divide_bottom1);

                joinButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Taps in any other state are ignored, and the button stays visible but
                        // does nothing.
                        if (joinState == STATE_JOIN) {
                            Cargo cargo = Cargo.obtain();
                            // Key 17 carries the paper id and key 26 the title, both from the last
                            // bindContent.
                            cargo.put(17, paperId);
                            cargo.put(26, paperTitle);
                            observer3.handleMessage(2400, cargo, null);
                            cargo.release();
                        }
                    }
                });
            }

            /**
             * Fills three separately guarded sections: paper details, the school and participant
             * count, and the exam status. A missing part leaves its views with their earlier
             * values. The status section reads dataBean without a null check; onBindViewHolder
             * only calls it with a non-null bean.
             */
            public void bindContent(GetMockExamPaperDetailBean.DataBean dataBean) {
                if (dataBean != null && dataBean.getPaperDetails() != null) {
                    GetMockExamPaperDetailBean.DataBean.PaperDetailBean paperDetailBean = dataBean.getPaperDetails();
                    if (paperDetailBean == null) return;
                    paperId = paperDetailBean.getPaperId();
                    paperTitle = paperDetailBean.getTitle();
                    paperTitleView.setText(paperDetailBean.getTitle());
                    // The duration is shown as received, followed by minutes, so 90 gives
                    // "考试时长：90分钟".
                    timeLengthView.setText("考试时长：" + paperDetailBean.getDuration() + "分钟");

                    // The summary is hidden entirely when the introduction is null or empty, so no
                    // blank line remains.
                    if (paperDetailBean.getIntroduce() != null && paperDetailBean.getIntroduce().length() != 0) {
                        summaryView.setText(paperDetailBean.getIntroduce());
                        summaryView.setVisibility(VISIBLE);
                    } else {
                        summaryView.setVisibility(GONE);
                    }

                    String beginTimeStr = TimeUtil.getYYYY_MM_DD_HH_MM_SS_CHINA(paperDetailBean.getBeginTime());
                    // Drops the first five characters of the formatted time. A null result, or one
                    // of six characters or fewer, leaves nothing after the label.
                    if(beginTimeStr != null && beginTimeStr.length() > 6){
                        beginTimeStr = beginTimeStr.substring(5);
                    }else{
                        beginTimeStr = "";
                    }
                    startTimeView.setText("开考时间：" + beginTimeStr);
                }

                if (dataBean != null && dataBean.getSchools() != null && dataBean.getApplyMsg() != null) {
                    int schoolsNum = dataBean.getSchools().size();
                    // The participant total comes from applyMsg, not from adding up the school
                    // rows.
                    int personNum = dataBean.getApplyMsg().getCount();

                    if (schoolsNum != 0) {//一个都没有的话不显示参赛学校数
                        joinNumberView.setText(schoolsNum + "所学校，" + personNum + "人已参加");
                        dividerBottom.setVisibility(VISIBLE);
                        dividerBottom1.setVisibility(VISIBLE);
                        joinNumberLayout.setVisibility(VISIBLE);
                    } else {
                        // Clearing the text and hiding both dividers along with the layout removes
                        // the whole participant strip.
                        joinNumberView.setText("");
                        dividerBottom.setVisibility(GONE);
                        dividerBottom1.setVisibility(GONE);
                        joinNumberLayout.setVisibility(GONE);
                    }

                }

                // Status -1 is treated as before the start, 0 as in progress and any other value
                // as ended.
                if (dataBean.getExamStatus() == -1) {
                    // When applyMsg is null the button keeps its previous state.
                    if (dataBean.getApplyMsg() != null) {
                        if (dataBean.getApplyMsg().getIsApply() == 1) {//已报名
                            setJoinState(STATE_SIGNED_UP);
                        } else {
                            // The literal 1 equals STATE_JOIN, the only state in which the button
                            // responds.
                            setJoinState(1);
                        }
                    }

                    if (dataBean != null && dataBean.getRemainingTime() != null) {
                        GetMockExamPaperDetailBean.DataBean.RemainingTime remainingTime = dataBean.getRemainingTime();
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        StringBuilder stringBuilder = new StringBuilder();
                        // The prefix is eight characters, seven Chinese characters and a space,
                        // which is why the spans below start at index 8.
                        stringBuilder.append("离考试开始还有 ");
                        // Only the largest non-zero unit is shown. Seconds are shown as the
                        // fallback even when they are zero.
                        if (remainingTime.getDay() != 0) {
                            stringBuilder.append(remainingTime.getDay());
                            stringBuilder.append(" 天");
                        } else {
                            if (remainingTime.getHour() != 0) {
                                stringBuilder.append(remainingTime.getHour());
                                stringBuilder.append(" 小时");
                            } else {
                                if (remainingTime.getMin() != 0) {
                                    stringBuilder.append(remainingTime.getMin());
                                    stringBuilder.append(" 分钟");
                                } else {
                                    stringBuilder.append(remainingTime.getSecond());
                                    stringBuilder.append(" 秒");
                                }
                            }
                        }

                        SpannableString spannableString = new SpannableString(stringBuilder.toString());
                        // The span runs from index 8 to length - 2. For "离考试开始还有 5 天" (length 11)
                        // it covers "5". For "离考试开始还有 3 小时" (length 12) it covers "3 ", because
                        // the two-character units leave their leading space inside.
                        spannableString.setSpan(new ForegroundColorSpan(0xff6dc898), 8, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The same range is enlarged to 25sp, converted to pixels.
                        spannableString.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(25f)), 8, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);

                        countdownView.setText(builder);
                    }

                } else if (dataBean.getExamStatus() == 0) {
                    setJoinState(STATE_IN_PROGRESS);
                    countdownView.setText("考试进行中");
                } else {
                    setJoinState(STATE_ENDED);
                    countdownView.setText("考试已结束");
                }
            }

            /**
             * Does nothing until the button has been found. joinState is stored before the switch.
             * Signed-up keeps the join styling at half alpha. In-progress, ended and out-of-range
             * use a transparent background with coloured text.
             */
            private void setJoinState(int state) {
                if (joinButton != null) {
                    joinState = state;
                    switch (joinState) {
                        case STATE_SIGNED_UP:
                            joinButton.setText("已报名");
                            joinButton.setBackgroundResource(R.drawable.bg_mock_exam_join_button);
                            joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_title));
                            joinButton.setAlpha(0.5f);
                            break;
                        case STATE_JOIN:
                            joinButton.setText("立即报名");
                            joinButton.setBackgroundResource(R.drawable.bg_mock_exam_join_button);
                            joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_title));
                            joinButton.setAlpha(1f);
                            joinState = STATE_JOIN;
                            break;
                        case STATE_IN_PROGRESS:
                            joinButton.setText("进行中");
                            joinButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                            joinButton.setTextColor(getResources().getColor(R.color.text_color_examing));
                            joinButton.setAlpha(1f);
                            break;
                        case STATE_ENDED:
                            joinButton.setText("已结束");
                            joinButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                            joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_gray));
                            joinButton.setAlpha(1f);
                            break;
                        case STATE_OUT_OF_RANGE:
                            joinButton.setText("不在范围内");
                            joinButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                            joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_gray));
                            joinButton.setAlpha(1f);
                            break;
                        // Unknown values are shown and stored as STATE_JOIN, so the button becomes
                        // tappable.
                        default:
                            joinButton.setText("立即报名");
                            joinButton.setBackgroundResource(R.drawable.bg_mock_exam_join_button);
                            joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_title));
                            joinButton.setAlpha(1f);
                            joinState = STATE_JOIN;
                            break;
                    }
                }
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView schoolNameView;
            private TextView studentNumberView;
            private View divideView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                schoolNameView = itemView.findViewById(R.id.school_name);
                studentNumberView = itemView.findViewById(R.id.student_number);
                divideView = itemView.findViewById(R.id.divide);
            }

            /**
             * A null school leaves the recycled row's old text and divider unchanged.
             */
            public void updateData(GetMockExamPaperDetailBean.DataBean.School school, boolean isLastItem) {
                if (school != null) {
                    schoolNameView.setText(school.getTitle());
                    // The count is shown with a 人 suffix, so 12 gives "12人".
                    studentNumberView.setText(school.getCount() + "人");
                    if (isLastItem)
                        divideView.setVisibility(GONE);
                    else
                        divideView.setVisibility(VISIBLE);
                }
            }
        }

        /**
         * Wraps the layout inflated for VIEW_TYPE_EMPTY and keeps no child views.
         */
        private class EmptyViewHolder extends RecyclerView.ViewHolder {

            public EmptyViewHolder(@NonNull View itemView) {
                super(itemView);

            }

            public void updateEmpty(String str) {

            }
        }

    }

}
