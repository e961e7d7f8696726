/*
 * Shows a list of mock exams under a titled action bar. The top row is either a banner image or
 * plain header text, and every later row is one exam with a status button. Data arrives through
 * receiveCommand as command 2204, which passes a DataBean to ContentView.updateData. That method
 * joins the getMy list and the getOthers list and hands them, with the banner, to MyAdapter.
 * Pulling to refresh sends 2200, tapping the banner sends 2203 with its URL, and tapping an
 * enabled exam row sends 2301 with its paper id. The list stays invisible until the first update
 * and is hidden again on exit.
 */
package com.galvevio.student.main.screen.mockexam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.PowerRecyclerView;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetMockExamPaperBean;
import com.galvevio.student.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MockExamListScreen extends DefaultScreen {

    /**
     * Created inside ContentView.setupViews rather than in the constructor, so it is null until
     * createContentView runs. onPause2 checks for that, while updateData relies on setupViews
     * having already run.
     */
    private MySwipeRefreshLayout refreshLayout;
    private LayoutInflater inflater;
    /**
     * Keeps the observer passed to the constructor so the inner view holders can send banner
     * clicks (2203) and join requests (2301) to it.
     */
    private IObserver observer2;
    /**
     * Set in createContentView. receiveCommand uses it without a null check, so command 2204 must
     * not arrive before the content view is created.
     */
    private ContentView contentView31;

    public MockExamListScreen(Context context, IObserver observer) {
        super(context, observer);

        this.observer2 = observer;
        inflater = LayoutInflater.from(context);

    }

    @Override
    protected void onPause2() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("mock_sign_table");
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView31 = new ContentView(getContext());
        return contentView31;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("模拟考");
        return mainActionBar;
    }

    @Override
    protected void onExit() {
        // Hides the list on exit. It stays hidden until the next updateData makes it visible
        // again.
        super.onExit();
        if (contentView31 != null) {
            contentView31.dismissRecyclerView();
        }
    }

    @Override
    public void onMainActionButtonClick(int buttonId, View view) {

    }

    @Override
    public boolean receiveCommand(int commandId, IContainer data, IContainer result) {

        // isHandle starts true, so 2204, 2200 and 2201 are consumed here. Only the default branch
        // clears it and passes the command on to the superclass.
        boolean isHandle = true;
        switch (commandId) {
            case 2204:
                // The exam data comes from key 143 of the container. A null value is allowed and
                // makes updateData clear the list down to the header alone.
                GetMockExamPaperBean.DataBean mockExamBean = (GetMockExamPaperBean.DataBean) data.get(143);
                contentView31.updateData(mockExamBean);

                break;
            case 2200:
                String errorMessage = (String) data.get(21);

                break;
            case 2201:
                break;
            default:
                isHandle = false;
                break;

        }

        return isHandle ? true : super.receiveCommand(commandId, data, result);

    }

    /**
     * The screen's content view: a MySwipeRefreshLayout that holds the PowerRecyclerView, plus the
     * adapter that builds the header and exam rows.
     */
    private class ContentView extends FrameLayout implements com.galvevio.student.main.component.PowerRecyclerView.LoadingListener{

        private PowerRecyclerView recyclerView;
        private MyAdapter adapter;

        public ContentView(@NonNull Context context) {
            super(context);
            setupViews();
        }


        public void dismissRecyclerView(){
            if (recyclerView != null){
                recyclerView.setVisibility(INVISIBLE);
            }
        }

        /**
         * Ends the refresh spinner, calls setNoMore(true) and shows the list, then puts the getMy
         * entries before the getOthers entries. For example, 2 from getMy and 3 from getOthers
         * give 5 exam rows, with the getMy two at positions 1 and 2.
         */
        public void updateData(GetMockExamPaperBean.DataBean mockExamBean) {
            refreshLayout.setRefreshing(false);
            recyclerView.setNoMore(true);
            recyclerView.setVisibility(VISIBLE);
            if (mockExamBean != null) {
                List<GetMockExamPaperBean.DataBean.MockExamBean> mockExams = new ArrayList<>();
                // A null sublist is skipped. A bean with both sublists null still yields an empty
                // list and a view with only the header.
                if (mockExamBean.getMy() != null) {
                    mockExams.addAll(mockExamBean.getMy());
                }
                if (mockExamBean.getOthers() != null) {
                    mockExams.addAll(mockExamBean.getOthers());
                }
                adapter.updateNewBean(mockExamBean.getBanner(), mockExams);
            } else {
                adapter.updateNewBean(null, null);
            }
        }

        private void setupViews() {
            Context context = getContext();
            refreshLayout = new MySwipeRefreshLayout(getContext());
            LinearLayout.LayoutParams layoutParamsRefresh =
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
            refreshLayout.setLayoutParams(layoutParamsRefresh);

            // Pull-to-refresh is handled by this outer layout, which sends command 2200 with no
            // data. The spinner is stopped again by the next updateData or by onPause2.
            refreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    observer.handleMessage(2200, null, null);
                }
            });

            recyclerView = new PowerRecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setBackgroundColor(context.getResources().getColor(R.color.screen_bg));
            recyclerView.setLoadingListener(this);
            adapter = new MyAdapter();
            recyclerView.setAdapter(adapter);
            // Starts invisible so nothing shows before the first data arrives through updateData.
            recyclerView.setVisibility(INVISIBLE);
            refreshLayout.addView(recyclerView);

            addView(refreshLayout);
        }


        /**
         * The PowerRecyclerView callbacks take no action here. Refreshing goes through the
         * MySwipeRefreshLayout listener, and every update calls setNoMore(true).
         */
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {

        }

        /**
         * Maps adapter positions to content: position 0 is always the header built from banner,
         * and each position p from 1 on shows mockExams.get(p - 1).
         */
        private class MyAdapter extends RecyclerView.Adapter {

            public MyAdapter() {

            }

            private static final int VIEW_TYPE_HEADER = 0;
            private static final int VIEW_TYPE_ITEM = 1;
            private static final int VIEW_TYPE_ITEM_ALT = 1;
            private static final int VIEW_TYPE_FOOTER = 2;

            /**
             * mockExams is only cleared and refilled by updateNewBean, never replaced. banner,
             * however, can become null through updateNewBean.
             */
            private List<GetMockExamPaperBean.DataBean.MockExamBean> mockExams = new ArrayList<>();
            private GetMockExamPaperBean.DataBean.Banner banner = new GetMockExamPaperBean.DataBean.Banner();

            @Override
            public int getItemCount() {

                // The header row is always counted: an empty list gives 1, and 3 exams give 4 (the
                // header plus positions 1 to 3).
                if (mockExams == null || mockExams.size() == 0) {
                    return 1;
                } else {
                    return mockExams.size() + 1;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Only position 0 is a header. Every other position uses VIEW_TYPE_ITEM.
                if (position == 0) {
                    return VIEW_TYPE_HEADER;
                } else {
                    return VIEW_TYPE_ITEM;
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                if (viewHolder instanceof TopViewHolder){
                    ((TopViewHolder) viewHolder).bindTopView(banner);
                }
                if (viewHolder instanceof ItemViewHolder) {
                    if (mockExams != null) {
                        ((ItemViewHolder) viewHolder).bindData(mockExams.get(position - 1));
                        // The last exam sits at position mockExams.size() (position 3 when there
                        // are 3 exams), so its divider is hidden. This runs after bindData, which
                        // first makes the divider visible again on recycled holders.
                        if (position == mockExams.size()){
                            ((ItemViewHolder) viewHolder).setDivideGone();
                        }
                    }
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                switch (viewType) {
                    case VIEW_TYPE_HEADER:
                        // Passes the RecyclerView as parent with attachToRoot false, so layout
                        // params come from the parent while the RecyclerView attaches the view
                        // itself.
                        View headerView = inflater.inflate(R.layout.mock_exam_list_header, viewGroup, false);
                        return new TopViewHolder(headerView);
                    case VIEW_TYPE_ITEM:
                        View itemView = inflater.inflate(R.layout.mock_exam_list_item, viewGroup, false);
                        return new ItemViewHolder(itemView);
                    default:
                        View emptyView = inflater.inflate(R.layout.mock_exam_list_item, viewGroup, false);
                        return new ItemViewHolder(emptyView);
                }
            }

            /**
             * 更新数据源
             */
            public void updateNewBean(GetMockExamPaperBean.DataBean.Banner banner, List<GetMockExamPaperBean.DataBean.MockExamBean> list) {
                // Clears before copying, so each call replaces the previous rows instead of adding
                // to them. A null list leaves only the header, and notifyDataSetChanged rebinds
                // every row, including the header with the new banner.
                mockExams.clear();
                this.banner = banner;
                recyclerView.setNoMore(true);
                if (list != null) {
                    for (GetMockExamPaperBean.DataBean.MockExamBean bean : list) {
                        mockExams.add(bean);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Shows either the banner block or the header text, depending on the banner's getShowBanner
     * flag.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView bannerImage;
        private String bannerUrl;
        private String bannerText;
        private TextView headerText;
        private LinearLayout bannerLayout;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.banner);
            bannerLayout = itemView.findViewById(R.id.banner_layout);
            headerText = itemView.findViewById(R.id.header_text);
        }

        public void bindTopView(GetMockExamPaperBean.DataBean.Banner banner) {
            // Returns early if the inflated layout has no banner view, leaving the header as
            // inflated.
            if (bannerImage == null) {
                return;
            }
            // A null banner, or any getShowBanner value other than 1, goes to the else branch,
            // which hides the banner and shows headerText.
            if (banner != null && banner.getShowBanner() == 1) {
                bannerImage.setVisibility(VISIBLE);
                bannerLayout.setVisibility(VISIBLE);
                headerText.setVisibility(GONE);
                // The image size and the image are set only when getUrl is non-null. Otherwise the
                // view keeps whatever height and image it had before.
                if (banner.getUrl() != null) {
                    WindowManager wm = (WindowManager) getContext()
                            .getSystemService(Context.WINDOW_SERVICE);

                    // The height is the screen width divided by getImgRatio: a width of 1080 with
                    // a ratio of 2 gives 540. A ratio of 0 is caught here and gives a height of 0.
                    int width = wm.getDefaultDisplay().getWidth();
                    int heigh;
                    if (banner.getImgRatio() != 0){
                        heigh = (int)(width / banner.getImgRatio());
                    }else {
                        heigh = 0;
                    }
                    ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
                    params.height = heigh;
                    bannerImage.setLayoutParams(params);

                    bannerImage.setImageURI(banner.getImg());
                }
                bannerImage.setVisibility(VISIBLE);
                // Stored in a field that the listener reads at click time, so a click sends the
                // URL from the latest bind.
                bannerUrl = banner.getUrl();
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Sends the URL under key 11 as command 2203 to observer2, then releases
                        // the cargo right after handleMessage returns.
                        Cargo cargo = Cargo.obtain();
                        cargo.put(11, bannerUrl);
                        observer2.handleMessage(2203, cargo, null);
                        cargo.release();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                bannerImage.setVisibility(GONE);
                bannerLayout.setVisibility(GONE);
                headerText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Binds one exam row and turns the exam's status fields into one of five button states.
     * joinEnabled, set by updateButtonState, decides whether clicks are sent on.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private Button joinButton;
        private TextView startTimeView, regionView, studentNumberView, authorView, titleView;
        private View divider;
        private GetMockExamPaperBean.DataBean.MockExamBean mockExam;
        /**
         * These state values are passed only from bindData to updateButtonState.
         */
        public final int STATE_APPLIED = 0;
        public final int STATE_JOINABLE = 1;
        public final int STATE_IN_PROGRESS = 2;
        public final int STATE_ENDED = 3;
        public final int STATE_OUT_OF_RANGE = 4;
        private String paperTitle, paperId;
        /**
         * A value of 1 means clicks on the button or the row send 2301; a value of 0 means clicks
         * are only tracked.
         */
        private int joinEnabled = 1;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            joinButton = itemView.findViewById(R.id.join_states);
            titleView = itemView.findViewById(R.id.paper_title);
            regionView = itemView.findViewById(R.id.proper_city);
            authorView = itemView.findViewById(R.id.copyright);
            startTimeView = itemView.findViewById(R.id.start_time);
            studentNumberView = itemView.findViewById(R.id.student_number);
            divider = itemView.findViewById(R.id.divide);
            // When enabled, sends paperId under key 17 as command 2301. paperId is read from the
            // field at click time, so a recycled holder sends its current exam's id.
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (joinEnabled == 0){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Cargo cargo = Cargo.obtain();
                    cargo.put(17, paperId);
                    observer2.handleMessage(2301, cargo, null);
                    cargo.release();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Same logic as the join button, so tapping anywhere on the row acts like tapping the
            // button.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (joinEnabled == 0){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Cargo cargo = Cargo.obtain();
                    cargo.put(17, paperId);
                    observer2.handleMessage(2301, cargo, null);
                    cargo.release();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        public void setDivideGone(){
            if (divider != null){
                divider.setVisibility(GONE);
            }
        }

        /**
         * A null exam leaves the holder unchanged, including its texts, button state and divider.
         */
        private void bindData(GetMockExamPaperBean.DataBean.MockExamBean mockExam) {
            if (mockExam != null) {
                this.mockExam = mockExam;
                paperId = mockExam.getPaperId();
                if (mockExam.getPaperDetails() != null) {
                    paperTitle = mockExam.getPaperDetails().getTitle();
                } else {
                    paperTitle = "";
                }
                if (mockExam.getPaperDetails() != null) {
                    titleView.setText(mockExam.getPaperDetails().getTitle());
                    authorView.setText(mockExam.getPaperDetails().getAuthor());
                    // The formatted begin time loses its first five characters. A null string, or
                    // one of 6 characters or fewer, shows empty text.
                    String timeString = TimeUtil.getYYYY_MM_DD_HH_MM_SS_CHINA(mockExam.getPaperDetails().getBeginTime());
                    if (timeString != null && timeString.length() > 6){
                        startTimeView.setText(timeString.substring(5));
                    }else{
                        startTimeView.setText("");
                    }
                }
                // Only the first region's title is shown, wrapped in square brackets.
                if (mockExam.getRegions() != null && mockExam.getRegions().size() != 0 && mockExam.getRegions().get(0) != null) {
                    regionView.setText("[" + mockExam.getRegions().get(0).getTitle() + "]");
                }
                if (mockExam.getApplyMsg() != null) {
                    studentNumberView.setText(mockExam.getApplyMsg().getCount() + "人参加");
                }
                // With examStatus -1, the state is out of range when getCanJoin is 0, applied when
                // getIsApply is 1, and otherwise joinable (including when getApplyMsg is null). An
                // examStatus of 0 gives in progress, and any other value gives ended. For example,
                // status -1, canJoin 1 and isApply 1 give the applied state.
                if (mockExam.getExamStatus() == -1){
                    if (mockExam.getCanJoin() == 0){
                        updateButtonState(STATE_OUT_OF_RANGE);
                    }
                    else if (mockExam.getApplyMsg() != null){
                        if (mockExam.getApplyMsg().getIsApply() == 1){
                            updateButtonState(STATE_APPLIED);
                        }
                        else{
                            updateButtonState(STATE_JOINABLE);
                        }
                    }
                    else{
                        updateButtonState(STATE_JOINABLE);
                    }
                }else if (mockExam.getExamStatus() == 0){
                    updateButtonState(STATE_IN_PROGRESS);
                }else{
                    updateButtonState(STATE_ENDED);
                }

                // Resets the divider on recycled holders. onBindViewHolder hides it again
                // afterwards for the last row.
                divider.setVisibility(VISIBLE);
            }
        }

        /**
         * Resets joinEnabled to 1 first, so a holder recycled from a disabled row becomes
         * clickable again. The in progress, ended and out of range states set it to 0, while
         * applied stays clickable but is drawn at half opacity.
         */
        private void updateButtonState(int state){
            if (joinButton != null) {
                joinEnabled = 1;
                switch (state) {
                    case STATE_APPLIED:
                        joinButton.setText("已报名");
                        joinButton.setBackgroundResource(R.drawable.bg_mock_exam_join_button);
                        joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_title));
                        joinButton.setAlpha(0.5f);
                        break;
                    case STATE_JOINABLE:
                        joinButton.setText("报名");
                        joinButton.setBackgroundResource(R.drawable.bg_mock_exam_join_button);
                        joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_title));
                        joinButton.setAlpha(1.0f);
                        break;
                    case STATE_IN_PROGRESS:
                        joinEnabled = 0;
                        joinButton.setText("进行中");
                        // The disabled states swap the drawable background for a transparent
                        // color, so the button shows as plain text.
                        joinButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        joinButton.setTextColor(getResources().getColor(R.color.text_color_examing));
                        joinButton.setAlpha(1.0f);
                        break;
                    case STATE_ENDED:
                        joinEnabled = 0;
                        joinButton.setText("已结束");
                        joinButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_gray));
                        joinButton.setAlpha(1.0f);
                        break;
                    case STATE_OUT_OF_RANGE:
                        joinButton.setText("不在范围内");
                        joinEnabled = 0;
                        joinButton.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                        joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_gray));
                        joinButton.setAlpha(1.0f);
                        break;
                    // Any other state value gets the normal button style with clicks enabled.
                    default:
                        joinButton.setText("立即报名");
                        joinButton.setBackgroundResource(R.drawable.bg_mock_exam_join_button);
                        joinButton.setTextColor(getResources().getColor(R.color.text_color_primary_title));
                        joinButton.setAlpha(1.0f);
                        joinEnabled = 1;
                }


            }
        }
    }

}
