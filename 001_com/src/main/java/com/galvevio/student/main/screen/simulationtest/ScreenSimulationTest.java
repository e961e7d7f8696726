/*
 * Shows a mock-exam screen that switches between a countdown before the exam and a list of
 * already-started entries once it begins. The host sends command 2401 with the paper id, then
 * command 2403 with exam details; details are kept only when their paper id matches. The content
 * view passes them to an adapter that derives one of three states, and that state picks the rows,
 * the title and whether the bottom button shows. While the screen is resumed, a one-second ticker
 * re-evaluates the state and redraws the countdown; on exit the data is cleared.
 */
package com.galvevio.student.main.screen.simulationtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.service.net.bean.GetExamDetail;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenSimulationTest extends Screen {
    private MainActionBar titleBar;
    /**
     * Created in createContentView; the lifecycle hooks and updateData use it without a null
     * check, so they rely on it having been created first.
     */
    private ScreenSimulationTestContentView contentView58;
    /**
     * Set by command 2401 and null until then; because TextUtils.equals treats two nulls as equal,
     * details whose own paper id is null pass the filter before any id arrives.
     */
    private String paperId = null;

    public ScreenSimulationTest(Context context,
                                IObserver observer) {
        super(context, observer);

    }

    @Override
    protected void onExit() {
        super.onExit();
        // Clearing to null drops the adapter to the empty state, hides the bottom button and
        // restores the countdown title, so a re-entered screen does not show stale details.
        reset();
    }

    @Override
    protected void onResume2() {
        super.onResume2();
        // The ticker runs only while the screen is resumed; starting it also cancels any earlier
        // one.
        contentView58.startCutDown();
    }

    @Override
    protected void onPause2() {
        super.onPause2();
        contentView58.stopCutDown();
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("ScreenSimulationTest");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView58 = new ScreenSimulationTestContentView(getContext());
        return contentView58;
    }

    @Override
    protected BottomBar createBottomBar() {
        // No separate bottom bar; the start button sits inside the content view and is shown only
        // in the started state.
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        titleBar = new MainActionBar(getContext(), this);
        // This initial title matches the one updateStateViews sets for every state other than
        // started.
        titleBar.setTitle("离考试开始还有");
        return titleBar;
    }

    @Override
    public boolean receiveCommand(int command, IContainer param, IContainer error) {
        // Commands other than 2401 and 2403 return false, leaving them to other handlers.
        switch (command) {
            case 2401:
                // Key 17 of the container carries the paper id; a value of another type would
                // throw ClassCastException on this cast.
                paperId = (String) param.get(17);
                return true;
            case 2403:
                // Key 52 carries the exam detail; a null value goes on to clear the display.
                GetExamDetail.ExamDetail examDetail =
                        (GetExamDetail.ExamDetail) param.get(52);
                updateData(examDetail);
                return true;
            default:
                return false;
        }
    }

    public void reset() {
        contentView58.updateData(null);
    }

    public void updateData(GetExamDetail.ExamDetail examDetail) {
        // A non-null detail for a different paper is ignored and the current display stays as it
        // is, while null always clears it.
        if (examDetail != null) {
            // only show details belonging to the current paper
            if (TextUtils.equals(paperId, examDetail.getPaperId())) {
                contentView58.updateData(examDetail);
            }
        } else {
            contentView58.updateData(null);
        }
    }

    private class ScreenSimulationTestContentView extends FrameLayout {
        private BottomView bottomView;
        private RecyclerView recyclerView;
        private MyAdapter adapter;
        /**
         * Handle of the running one-second ticker, kept so the next start or stop can cancel it.
         */
        private Subscription cutDownSubscription;

        public ScreenSimulationTestContentView(@NonNull Context context) {
            super(context);
            initViews();
        }

        public void startCutDown() {
            // Cancelling first keeps a single ticker even if startCutDown runs twice without a
            // stop in between.
            if (cutDownSubscription != null) {
                cutDownSubscription.unsubscribe();
            }

            // Observable.interval emits 0, 1, 2 and so on, once per second; the values are
            // ignored, and each tick is delivered on the main thread because it touches the
            // adapter and views.
            cutDownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // After an error Rx ends the stream, so the countdown stops refreshing
                            // until the next startCutDown.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            adapter.cutDownRefresh();
                        }
                    });
        }

        public void stopCutDown() {
            if (cutDownSubscription != null) {
                cutDownSubscription.unsubscribe();
            }
        }

        public void updateData(GetExamDetail.ExamDetail examDetail) {
            adapter.updateData(examDetail);
        }

        private void initViews() {
            Context context = getContext();

            //底下按钮
            bottomView = new BottomView(context);
            LayoutParams bottomViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bottomViewLayoutParams.gravity = Gravity.BOTTOM;
            bottomView.setLayoutParams(bottomViewLayoutParams);
            bottomView.setBackgroundColor(Color.WHITE);
            // Hidden at first; updateStateViews shows it only when the exam has started.
            bottomView.setVisibility(View.GONE);

            // The adapter must exist before the updateData(null) call at the end of this method,
            // which forwards to it.
            adapter = new MyAdapter();
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new MyItemDecoration());

            addView(recyclerView);
            // Added after the list so the button is drawn over the list, anchored to the bottom
            // edge of the frame.
            addView(bottomView);

            // Starts in the empty state: no rows, bottom button hidden.
            updateData(null);
        }

        /**
         * Holds the current detail and a derived state, and both decide the row layout as well as
         * the outer title and button. The empty state has no rows. The not-started state has one
         * full-height countdown row. The started state has a header row followed by one row per
         * entry in getAlreadyStartBean.
         */
        private class MyAdapter extends RecyclerView.Adapter {
            public static final int STATE_NONE = 0;
            public static final int STATE_NOT_STARTED = 1;
            public static final int STATE_STARTED = 2;

            private static final int VIEW_TYPE_PENDING = 1;
            /**
             * Countdown rows use view type 1, the header uses 2 and list entries use 3;
             * onCreateViewHolder switches on these values.
             */
            private static final int VIEW_TYPE_COUNTDOWN = 1;
            private static final int VIEW_TYPE_TOP = 2;
            private static final int VIEW_TYPE_ITEM = 3;

            private GetExamDetail.ExamDetail examDetail;

            /**
             * Replaced by updateData(null) during view setup, which sets the empty state.
             */
            private int state = STATE_NOT_STARTED;

            /**
             * Only the started state shows the start button and the exam title; the empty and
             * not-started states both hide the button and show the countdown title.
             */
            private void updateStateViews() {
                if (state == STATE_STARTED) {
                    bottomView.setVisibility(View.VISIBLE);
                    titleBar.setTitle("示例学堂模拟考试");
                } else {
                    bottomView.setVisibility(View.GONE);
                    titleBar.setTitle("离考试开始还有");
                }
            }

            /**
             * Whether the exam has started comes from the detail itself, so the result can change
             * between ticks without new data arriving.
             */
            public int calculateState() {
                if (examDetail == null) {
                    return STATE_NONE;
                } else {
                    return examDetail.isExamStart() ? STATE_STARTED : STATE_NOT_STARTED;
                }
            }

            /**
             * Called every second by the ticker. If the state is unchanged and still not started,
             * it rebinds the countdown row so its number and clock hand update. If the state is
             * unchanged and started or empty, it does nothing. On a state change, for example from
             * not started to started when isExamStart turns true, it swaps the title and button
             * and rebuilds all rows.
             */
            public void cutDownRefresh() {
                int newState = calculateState();
                if (newState == state) {
                    if (state == STATE_NOT_STARTED) {
                        notifyDataSetChanged();
                    }
                } else {
                    state = newState;
                    updateStateViews();
                    notifyDataSetChanged();
                }
            }

            @Override
            public int getItemCount() {
                // Example: a started exam with three entries yields four rows, the header plus
                // three; a started exam with no entry list still shows the header alone.
                if (state == STATE_NONE) {
                    return 0;
                } else if (state == STATE_NOT_STARTED) {
                    return 1;
                } else {
                    if (examDetail != null && examDetail.getAlreadyStartBean() != null) {
                        return examDetail.getAlreadyStartBean().size() + 1;
                    } else {
                        return 1;
                    }
                }
            }

            @Override
            public int getItemViewType(int position) {
                // This method is never asked for a type in the empty state, since that state has
                // no rows; in the started state row 0 is the header.
                if (state == STATE_NOT_STARTED) {
                    return VIEW_TYPE_COUNTDOWN;
                } else {
                    if (position == 0) {
                        return VIEW_TYPE_TOP;
                    } else {
                        return VIEW_TYPE_ITEM;
                    }
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ScreenSimulationTest.ViewHolderCountDown) {
                    ((ViewHolderCountDown) holder).updateData(examDetail);
                } else if (holder instanceof ScreenSimulationTest.ViewHolderTop) {
                    ((ViewHolderTop) holder).updateData(examDetail);
                } else if (holder instanceof ScreenSimulationTest.ViewHolderItem) {
                    GetExamDetail.ExamDetail.GroupBean.AlreadyStartBean alreadyStartBean = null;
                    // Shift by one because row 0 is the header, so row 1 maps to entry 0.
                    int pos = position - 1;
                    // When this check fails the bean stays null, and the row keeps the text its
                    // view already shows: either the placeholders or a recycled row's earlier
                    // values.
                    if (examDetail != null && examDetail.getAlreadyStartBean() != null && pos < examDetail.getAlreadyStartBean().size()) {
                        alreadyStartBean = examDetail.getAlreadyStartBean().get(pos);
                    }
                    ((ViewHolderItem) holder).updateData(alreadyStartBean);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = null;
                switch (viewType) {
                    case VIEW_TYPE_ITEM:
                        ItemView itemView = new ItemView(getContext());
                        // List rows have a fixed 70dp height, while the countdown row below uses
                        // match-parent height to fill the list.
                        itemView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(70)));
                        holder = new ViewHolderItem(itemView);
                        break;
                    case VIEW_TYPE_TOP:
                        TopView topView = new TopView(getContext());
                        topView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        holder = new ViewHolderTop(topView);
                        break;
                    case VIEW_TYPE_COUNTDOWN:
                        CountDownView countDownView = new CountDownView(getContext());
                        countDownView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        holder = new ViewHolderCountDown(countDownView);
                        break;
                }
                // A view type outside the three cases falls through and returns null.
                return holder;
            }

            public void updateData(GetExamDetail.ExamDetail examDetail) {
                this.examDetail = examDetail;
                // The state is recomputed at once rather than on the next tick, so the title and
                // button follow new data immediately.
                state = calculateState();
                updateStateViews();
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Leaves a 12dp gap under the first row (the countdown or the header) and a thin 0.5dp gap
     * under every other row, which acts as a divider. A view with no adapter position, reported as
     * -1, gets the thin gap.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {//分割线
                outRect.bottom = ResourcesManager.instance().dipToPx(12);
            } else {
                outRect.bottom = ResourcesManager.instance().dipToPx(0.5f);
            }
        }
    }

    /**
     * Holder for the countdown row; onBindViewHolder tells the three holder kinds apart by their
     * class.
     */
    private class ViewHolderCountDown extends RecyclerView.ViewHolder {
        private CountDownView countDownView;

        public void updateData(GetExamDetail.ExamDetail examDetail) {
            if (countDownView != null) {
                countDownView.updateData(examDetail);
            }
        }

        public ViewHolderCountDown(CountDownView view) {
            super(view);
            this.countDownView = view;
        }
    }

    private class ViewHolderTop extends RecyclerView.ViewHolder {
        private TopView topView;

        public void updateData(GetExamDetail.ExamDetail examDetail) {
            if (topView != null) {
                topView.updateData(examDetail);
            }
        }

        public ViewHolderTop(TopView view) {
            super(view);
            this.topView = view;
        }
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ItemView itemView;

        public void updateData(GetExamDetail.ExamDetail.GroupBean.AlreadyStartBean bean) {
            if (itemView != null) {
                itemView.updateData(bean);
            }
        }

        public ViewHolderItem(ItemView view) {
            super(view);
            this.itemView = view;
        }
    }

    /**
     * Vertical layout with two blocks. The upper block is coloured, takes all leftover height and
     * centres a 191dp square clock with the countdown number over it. The lower block is padded
     * and shows the exam time and fixed notes.
     */
    private class CountDownView extends LinearLayout {
        private LinearLayout container;
        private FrameLayout clockContainer;
        private LinearLayout infoLayout;
        private TextView timeText, noticeText;
        private TextView countDownText;
        private ClockView clockView;

        public CountDownView(Context context) {
            super(context);
            initViews();
            applyColors();
        }

        private void initViews() {
            Context context = getContext();

            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            // Weight 1 with wrap-content height lets this block take all the height not used by
            // the info block below it.
            LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            container.setLayoutParams(containerLayoutParams);

            clockContainer = new FrameLayout(context);
            LayoutParams clockContainerParams = new LayoutParams(ResourcesManager.instance().dipToPx(191), ResourcesManager.instance().dipToPx(191));
            clockContainer.setLayoutParams(clockContainerParams);

            clockView = new ClockView(context);
            FrameLayout.LayoutParams clockViewLayoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            clockView.setLayoutParams(clockViewLayoutParams);

            countDownText = new TextView(context);
            countDownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            FrameLayout.LayoutParams countDownTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            countDownTextLayoutParams.gravity = Gravity.CENTER;
            countDownText.setLayoutParams(countDownTextLayoutParams);

            infoLayout = new LinearLayout(context);
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            infoLayout.setPadding(ResourcesManager.instance().dipToPx(15), 0, ResourcesManager.instance().dipToPx(15), 0);
            timeText = new TextView(context);
            timeText.getPaint().setFakeBoldText(true);
            LayoutParams timeTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeTextLayoutParams.topMargin = ResourcesManager.instance().dipToPx(36);
            timeTextLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(26);
            timeText.setLayoutParams(timeTextLayoutParams);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(18));
            timeText.setText("考试时间：未知");

            noticeText = new TextView(context);
            LayoutParams topTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            topTextLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(30);
            noticeText.setLayoutParams(topTextLayoutParams);
            noticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            noticeText.setText("① 届时请准备好草稿纸\n\n② 考试期间，不能随意退出或切换应用，否则做题结果可能丢失\n\n③ 请尽量保证考试期间网络顺畅，选择安静的环境进行考试。");

            clockContainer.addView(clockView);
            // Added after the clock so the text draws over the clock face.
            clockContainer.addView(countDownText);

            container.addView(clockContainer);

            infoLayout.addView(timeText);
            infoLayout.addView(noticeText);

            addView(container);
            addView(infoLayout);
        }

        private void applyColors() {
            container.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            countDownText.setTextColor(Color.WHITE);
            timeText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            noticeText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        }

        public void updateData(GetExamDetail.ExamDetail examInfo) {
            // Without a count unit nothing changes, so the placeholder time or the previous
            // countdown stays on screen. Otherwise the count and unit fill the centre text, and
            // the seconds value turns the clock hand.
            if (examInfo != null && examInfo.getCutDownCountUnit() != null) {
                timeText.setText(examInfo.getTimeString());
                setCountDownText(examInfo.getCutDownCountUnit().count + "", examInfo.getCutDownCountUnit().unit);
                clockView.setSecond(examInfo.getCutDownCountUnit().seconds);

            }
        }

        /**
         * The number is enlarged to 72sp through an absolute-size span, which takes pixels, hence
         * spToPx; the unit keeps the view's 14sp. For a count of 5 the text reads a large 5
         * followed by the small unit.
         */
        private void setCountDownText(@NonNull String text, @NonNull String unit) {
            SpannableStringBuilder countDownText = new SpannableStringBuilder();
            SpannableString cutDownTimeText = new SpannableString(text);
            cutDownTimeText.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(72)), 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownText.append(cutDownTimeText);
            countDownText.append(unit);
            this.countDownText.setText(countDownText);
        }
    }

    private class BottomView extends FrameLayout {
        private SoldButton button;

        public BottomView(@NonNull Context context) {
            super(context);
            initButton();
        }

        private void initButton() {
            Context context = getContext();
            // Gives 12dp of vertical padding around a 44dp-high button that is inset 62.5dp on
            // each side.
            setPadding(0, ResourcesManager.instance().dipToPx(12), 0, ResourcesManager.instance().dipToPx(12));
            button = new SoldButton(context, 2);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(44));
            lp.leftMargin = lp.rightMargin = ResourcesManager.instance().dipToPx(62.5f);
            button.setLayoutParams(lp);
            addView(button);
            button.setText("开始考试");
            button.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reports the button press to the observer as message 2500 with no parameters;
                    // the call after it records the click for analytics.
                    observer.handleMessage(2500, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Header row of the started state: a bold exam time above a numbered list of notes, on a white
     * background.
     */
    private class TopView extends LinearLayout {

        private TextView timeTextView;
        private TextView descView;

        public TopView(Context context) {
            super(context);
            initViews();
            applyColors();
        }

        private void initViews() {
            Context context = getContext();

            setPadding(ResourcesManager.instance().dipToPx(15), 0, ResourcesManager.instance().dipToPx(15), 0);

            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);

            timeTextView = new TextView(context);
            timeTextView.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams timeTextViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeTextViewLayoutParams.topMargin = ResourcesManager.instance().dipToPx(25);
            timeTextViewLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(12);
            timeTextView.setLayoutParams(timeTextViewLayoutParams);
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(18));
            timeTextView.setText("考试时间：未知");

            descView = new TextView(context);
            LinearLayout.LayoutParams descViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            descViewLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(30);
            descView.setLayoutParams(descViewLayoutParams);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            descView.setText("① 题目数量：未知。\n\n② 请准备好笔和草稿纸。\n\n③ 考试期间，不能随意退出或切换应用，否则答案可能会丢失。");
            addView(timeTextView);
            addView(descView);
        }

        private void applyColors() {
            timeTextView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            descView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        }

        public void updateData(GetExamDetail.ExamDetail examInfo) {
            // With a detail present, the notes are rebuilt with the question count as the first
            // item and gain a fourth note; a null detail keeps the placeholder texts.
            if (examInfo != null) {
                timeTextView.setText(examInfo.getTimeString());
                descView.setText("① " + examInfo.getQuestionCountString() + "\n\n② 请准备好笔和草稿纸。\n\n③ 考试期间，不能随意退出或切换应用，否则答案可能会丢失。\n\n④ 请尽量保证考试期间网络顺畅，选择安静的环境进行考试。");
            }
        }
    }

    /**
     * One row per started entry: the name on the left takes the spare width (weight 1), which
     * pushes the start time to the right edge.
     */
    private class ItemView extends LinearLayout {
        private TextView nameView;
        private TextView beginTimeView;

        public ItemView(Context context) {
            super(context);
            initViews();
            applyColors();
        }

        private void initViews() {
            setBackgroundColor(Color.WHITE);

            Context context = getContext();
            setPadding(ResourcesManager.instance().dipToPx(15), 0, ResourcesManager.instance().dipToPx(15), 0);

            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            nameView = new TextView(context);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            LinearLayout.LayoutParams nameViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
            nameView.setLayoutParams(nameViewLayoutParams);

            beginTimeView = new TextView(context);
            beginTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            LinearLayout.LayoutParams beginTimeViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            beginTimeView.setLayoutParams(beginTimeViewLayoutParams);

            addView(nameView);
            addView(beginTimeView);


            // Placeholder texts shown until a non-null entry is bound.
            nameView.setText("同学");
            beginTimeView.setText("刚刚开始");

        }

        private void applyColors() {
            nameView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            beginTimeView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

        }

        public void updateData(GetExamDetail.ExamDetail.GroupBean.AlreadyStartBean alreadyStartBean) {
            if (alreadyStartBean != null) {
                nameView.setText(alreadyStartBean.getName());
                beginTimeView.setText(alreadyStartBean.getBeginString());
            }
        }
    }

    /**
     * Draws a clock face, then a second hand rotated to match the seconds passed to setSecond.
     */
    private class ClockView extends View {
        private int width = 0;
        private int height = 0;
        private float secondAngle = 0;

        /**
         * Loaded once for each clock instance when it is constructed.
         */
        private Drawable scaleDrawable = ResourcesManager.instance().getDrawable(R.mipmap.clock_scale);
        private Drawable secondHandDrawable = ResourcesManager.instance().getDrawable(R.mipmap.clock_second_hand);

        public ClockView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            scaleDrawable.setBounds(0, 0, width, height);
            scaleDrawable.draw(canvas);

            canvas.save();
            canvas.rotate(secondAngle, width / 2f, height / 2f);
            secondHandDrawable.setBounds(0, 0, width, height);
            secondHandDrawable.draw(canvas);
            canvas.restore();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Cached for onDraw, which sizes both drawables from these values.
            width = w;
            height = h;
        }

        public void setSecond(long second) {
            // Seconds map to a counter-clockwise angle, because Canvas.rotate turns clockwise for
            // positive degrees: 15 gives -90, 30 gives -180 and 60 a full -360 turn. The
            // invalidate call then schedules a redraw.
            secondAngle = second / 60f * -360f;
            invalidate();
        }


    }


}
