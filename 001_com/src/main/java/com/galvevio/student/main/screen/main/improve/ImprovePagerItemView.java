/*
 * Builds a practice home page: a pull-to-refresh list of row beans shown through an OpenAdapter,
 * under a title bar that turns opaque once the list leaves its top. The public updateData takes a
 * home-info response, a papers response or both, and the private add helpers append rows in a
 * fixed order before the adapter's whole list is replaced. Taps on rows come back through
 * receiveItemMessage, and each becomes a numbered message sent to the IObserver given at
 * construction, often with a Cargo attached. A one-second RxJava ticker, started in the
 * constructor and stopped by stopCutDown, rewrites the countdown text of visible exam rows. The
 * inner view classes and MyAdapter build rows from the same papers data and send the same kind of
 * observer messages.
 */
package com.galvevio.student.main.screen.main.improve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.base.util.TimeUtil;
import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.button.MiniCutoutButton;
import com.galvevio.student.main.component.button.MiniSoldButton;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.screen.main.improve.bean.ActivityEntryBean;
import com.galvevio.student.main.screen.main.improve.bean.AddImprovePlanBean;
import com.galvevio.student.main.screen.main.improve.bean.AddLearnLessonBean;
import com.galvevio.student.main.screen.main.improve.bean.BasePaperItemBean;
import com.galvevio.student.main.screen.main.improve.bean.ExamPaperItemBean;
import com.galvevio.student.main.screen.main.improve.bean.ImprovePlanBothBean;
import com.galvevio.student.main.screen.main.improve.bean.ImprovePlanSingleBean;
import com.galvevio.student.main.screen.main.improve.bean.JoinGroupItemBean;
import com.galvevio.student.main.screen.main.improve.bean.LearnLessonListBean;
import com.galvevio.student.main.screen.main.improve.bean.LearnLessonListSubItemBean;
import com.galvevio.student.main.screen.main.improve.bean.LearnLessonUnavailableBean;
import com.galvevio.student.main.screen.main.improve.bean.NoPaperItemBean;
import com.galvevio.student.main.screen.main.improve.bean.NormalPaperItemBean;
import com.galvevio.student.main.screen.main.improve.bean.PaperLoadingBean;
import com.galvevio.student.main.screen.main.improve.bean.TitleButtonBean;
import com.galvevio.student.main.screen.main.improve.bean.TopTipsBean;
import com.galvevio.student.service.net.bean.Banner;
import com.galvevio.student.service.net.bean.GetStudentHomeInfoBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.net.bean.ImprovePlan;
import com.galvevio.student.service.statistics.Click;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OpenAdapter.OpenAdapterListener so that row taps inside the adapter reach
 * receiveItemMessage. The instance keeps hasTeacher and cachedLearnLessonList from one updateData
 * call to the next, so the result of a call can depend on earlier calls.
 */
public class ImprovePagerItemView extends FrameLayout implements OpenAdapter.OpenAdapterListener {

    /**
     * Receives every outgoing message from this view and its inner views: refresh requests,
     * navigation and statistics. It is set once in the constructor, and later calls assume it is
     * non-null.
     */
    private IObserver observer;

    /**
     * Written only by the home-info path of updateData, from getHasTeacher() == 1, and read by
     * addPaperItems. When only the papers response arrives, this holds whatever the last home
     * response set, or false if no home response has come yet.
     */
    boolean hasTeacher = false;
    /**
     * Holds the bean list shown by recyclerView. refreshVisibleToDoItems treats an index in
     * adapter.getList() as the same number as an adapter position.
     */
    private OpenAdapter adapter;
    private FrameLayout contentContainer;
    private MySwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the ticker and the scroll code can ask for the visible position range and
     * look up views by position.
     */
    private LinearLayoutManager layoutManager;
    private TitleBar titleBar;

    /**
     * Holds the current one-second interval so that startCutDown can replace it and stopCutDown
     * can cancel it.
     */
    private Subscription cutDownSubscription;
    /**
     * Height in dp of the header area. getScrollYDistance returns it when the first row is off
     * screen, the scroll listener divides by it, and TopView uses it as the height of its
     * background image.
     */
    private static final int headerHeightDp = 211;
    /**
     * Learn-lesson row from the last refresh. addLearnLessonItems puts this same object back into
     * the list when the new row equals it, so the object's identity stays the same across
     * refreshes with unchanged content.
     */
    LearnLessonListBean cachedLearnLessonList;

    /**
     * initViews must run before bindRefreshListener, because it creates refreshLayout. initViews
     * also starts the countdown ticker, so a new instance ticks until stopCutDown is called.
     */
    public ImprovePagerItemView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        initViews();
        bindRefreshListener();
    }

    /**
     * Only stops the pull-to-refresh spinner. Every branch of the public updateData calls it
     * first, so the spinner started by a pull ends when any data arrives.
     */
    public void reset() {
        refreshLayout.setRefreshing(false);
    }

    // Ticks every second so the visible to-do items can refresh their countdowns
    public void startCutDown() {
        // Any running interval is cancelled before a new one is made, so calling this twice never
        // leaves two tickers updating the same rows.
        if (cutDownSubscription != null) {
            cutDownSubscription.unsubscribe();
        }
        // Ticks are observed on the Android main thread because each tick touches views and calls
        // notifyItemChanged. onError only prints the stack trace, and after an error the interval
        // delivers nothing more until startCutDown is called again.
        cutDownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        refreshVisibleToDoItems();
                    }
                });
    }

    /**
     * Cancels the ticker but keeps the field. A later startCutDown cancels the old subscription
     * again and then starts a new one.
     */
    public void stopCutDown() {
        if (cutDownSubscription != null) {
            cutDownSubscription.unsubscribe();
        }
    }

    /**
     * The two null checks choose exactly one of four branches, because the conditions do not
     * overlap and cover every case. Each branch builds a new list and replaces the adapter's list
     * with it in one call. The nulls stand for responses that have not arrived yet, so the missing
     * half is filled with placeholder or loading rows.
     */
    public void updateData(GetStudentHomeInfoBean.DataBean dataBean, GetStudentPapersBean.StudentPapersDataBean data) {

        // Neither response is here. The list gets a tips row, the default title, the join-plan
        // prompt, the to-do title and a loading row.
        if ((dataBean == null) && (data == null)) {
            reset();
            List<IOpenBean> dataList = new ArrayList<>();
            dataList.add(new TopTipsBean(""));
            titleBar.setTextViewTitle("提分");
            dataList.add(new AddImprovePlanBean());
            addToDoTitle(dataList);
            addLoadingItem(dataList);
            adapter.update(dataList);
        }
        // Only home info is here. Its rows are followed by the to-do title and a loading row that
        // waits for the papers.
        if ((dataBean != null) && (data == null)) {
            reset();
            List<IOpenBean> list = new ArrayList<>();
            updateData(list, dataBean);
            addToDoTitle(list);
            addLoadingItem(list);
            adapter.update(list);
        }
        // Only papers are here. The home part is filled with the same placeholder rows as the
        // empty case. addPaperItems then reads hasTeacher as it was left by an earlier home
        // response.
        if ((data != null) && (dataBean == null)) {
            reset();
            List<IOpenBean> dataList = new ArrayList<>();
            dataList.add(new TopTipsBean(""));
            titleBar.setTextViewTitle("提分");
            dataList.add(new AddImprovePlanBean());
            updateData(dataList, data);
            adapter.update(dataList);
        }
        // The home rows are added first, so hasTeacher is set from this same response before
        // addPaperItems reads it.
        if ((dataBean != null) && (data != null)) {
            reset();
            List<IOpenBean> dataList = new ArrayList<>();
            updateData(dataList, dataBean);
            updateData(dataList, data);
            adapter.update(dataList);
        }

    }

    /**
     * Appends the home-info rows in order: tips/title, activity banners, improvement plan and
     * learn lessons. It also refreshes hasTeacher as a side effect.
     */
    private void updateData(List<IOpenBean> list, GetStudentHomeInfoBean.DataBean dataBean) {
        // Only the value 1 counts as having a teacher; 0, 2 or any other number gives false.
        hasTeacher = dataBean.getHasTeacher() == 1;

        addSemesterTitle(list, dataBean);

        addActivityEntry(list, dataBean.getOperation());

        addImprovePlanItems(list, dataBean);

        addLearnLessonItems(list, dataBean);

    }

    /**
     * The to-do title always comes before the paper rows, so the header shows even when
     * addPaperItems adds only a join-group or no-paper row.
     */
    private void updateData(List<IOpenBean> list, GetStudentPapersBean.StudentPapersDataBean data) {
        addToDoTitle(list);
        addPaperItems(list, data);
    }

    /**
     * Adds nothing unless getShowLearn() is 1. An unavailable flag of 1 wins over any chapter
     * list, and a missing or empty chapter list gives the add-lesson prompt carrying the server's
     * tip.
     */
    private void addLearnLessonItems(@NonNull List<IOpenBean> list,@NonNull GetStudentHomeInfoBean.DataBean dataBean) {

        if (dataBean.getShowLearn() != 1) {
            return;
        }

        // The server tip is used when it is non-empty; otherwise a built-in fallback message is
        // shown.
        if (dataBean.getLearnChaptersUnavailable() == 1) {
            if (TextUtils.isEmpty(dataBean.getLearnChaptersUnavailableTip())) {
                list.add(new LearnLessonUnavailableBean("请稍后，小神龙要休息一会"));
            } else {
                list.add(new LearnLessonUnavailableBean(dataBean.getLearnChaptersUnavailableTip()));
            }
        } else if (dataBean.getLearnChapters() != null && !dataBean.getLearnChapters().isEmpty()) {
            // The section title comes before the list row, and the list row holds every chapter as
            // a sub-item rather than one row per chapter.
            list.add(new TitleButtonBean(TitleButtonBean.TitleType.LEARN_LESSON, "我的课程", ""));
            List<LearnLessonListSubItemBean> subItems = new ArrayList<>();
            for (GetStudentHomeInfoBean.LearnChapter chapter : dataBean.getLearnChapters()) {
                // A chapter of type 2 is marked as a package. That same type then chooses which
                // style color is read below.
                LearnLessonListSubItemBean subItemBean = new LearnLessonListSubItemBean(chapter.getTitle(), chapter.getId(), chapter.getType() == 2);

                // Default color for when no style, or no color for this chapter's kind, is given.
                // An empty picUrl means the server sent no entry image.
                String bgColor = "#6DC898";
                String picUrl = "";

                if (chapter.getStyle() != null) {
                    // Packages (type 2) take packageBgColor and other chapters take
                    // chapterBgColor. The other field is ignored even when it is present.
                    if (chapter.getType() == 2) {
                        if (chapter.getStyle().getPackageBgColor() != null) {
                            bgColor = chapter.getStyle().getPackageBgColor();

                            // A leading "#" is added only when the value has none anywhere, so a
                            // server value such as 6DC898 becomes #6DC898 while #6DC898 stays as
                            // it is.
                            if (!bgColor.contains("#")) {
                                bgColor = "#" + bgColor;
                            }
                        }
                    } else {
                        if (chapter.getStyle().getChapterBgColor() != null) {
                            bgColor = chapter.getStyle().getChapterBgColor();

                            if (!bgColor.contains("#")) {
                                bgColor = "#" + bgColor;
                            }
                        }
                    }

                    // The entry image is read for both chapter kinds, but only when a style object
                    // exists.
                    if (chapter.getStyle().getEnter() != null) {
                        picUrl = chapter.getStyle().getEnter();
                    }
                }
                subItemBean.setBgColor(bgColor);
                subItemBean.setPicUrl(picUrl);
                subItems.add(subItemBean);
            }

            // Built only to compare with the cached row through equals; it is not itself added to
            // the list.
            LearnLessonListBean bean = new LearnLessonListBean(subItems);

            // When the content is equal, the earlier object goes back into the list. Otherwise a
            // new row is built from the same subItems and becomes the cache for the next refresh.
            if (cachedLearnLessonList != null && bean.equals(cachedLearnLessonList)) {
                list.add(cachedLearnLessonList);
            } else {
                cachedLearnLessonList = new LearnLessonListBean(subItems);
                list.add(cachedLearnLessonList);
            }

        } else {
            // The tip may be null or empty; it is passed on without any check here.
            list.add(new AddLearnLessonBean(dataBean.getNoLearnChaptersTip()));
        }

    }

    /**
     * A pull-to-refresh only sends message 62 to the observer. The spinner keeps turning until the
     * data comes back through updateData or reset is called.
     */
    private void bindRefreshListener() {
        refreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                observer.handleMessage(62, null, null);
            }
        });
    }

    private void refreshVisibleToDoItems() {
        // Both calls return -1 when nothing is laid out. The first loop then makes one call with
        // -1, gets no view back and does nothing.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // Only visible rows are touched, so rows scrolled away show a fresh countdown when they
        // are bound again.
        for (int i = first; i <= last; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view instanceof ToDoItemView) {
                ToDoItemView toDoItemView = (ToDoItemView) view;
                toDoItemView.refreshContent();
            }
        }

        // The start is raised to 0 and the end is capped at the list size, so a -1 position or a
        // layout that is ahead of a shorter new list never indexes out of range.
        for (int i = Math.max(first, 0); i <= last && i < adapter.getList().size(); i++) {
            IOpenBean item = adapter.getList().get(i);
            if (item instanceof ExamPaperItemBean) {
                ExamPaperItemBean examBean = (ExamPaperItemBean) item;
                Object tag = examBean.getTag();
                // Only exams that have begun get a new countdown. Exams that have not begun keep
                // the fixed time string set by addPaperItems.
                if (tag instanceof GetStudentPapersBean.Paper && examBean.isBegin()) {
                    examBean.setTime(((GetStudentPapersBean.Paper) tag).getCutDownString());
                    // The bean is changed in place and only its own position is redrawn, so other
                    // rows are left as they are.
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Builds the view tree, with the refresh layout filling the container and the title bar on
     * top. It then attaches the adapter and scroll listener and starts the ticker.
     */
    private void initViews() {

        Context context = getContext();

        // A FrameLayout draws later children above earlier ones, so adding refreshLayout first and
        // titleBar second lets the list scroll under the bar.
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleBar = new TitleBar(context);
        LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleBar.setLayoutParams(titleBarParams);

        refreshLayout = new MySwipeRefreshLayout(context);
        LayoutParams refreshLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(refreshLayoutParams);

        recyclerView = new RecyclerView(context);
        ViewGroup.LayoutParams recyclerViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutParams(recyclerViewParams);

        // The RecyclerView sits inside the refresh layout so that a pull at the top of the list
        // starts a refresh.
        refreshLayout.addView(recyclerView);
        contentContainer.addView(refreshLayout);
        contentContainer.addView(titleBar);
        addView(contentContainer);

        // The adapter reports row taps to this view through receiveItemMessage.
        adapter = new OpenAdapter(getContext());
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
        // Only onScrolled does work here. It chooses the title bar style again after every scroll
        // step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The division only matters through comparison with zero. The bar is transparent
                // only when the first row's top is exactly at the list top. For example, a first
                // row whose top is at -50px gives 50, a ratio above 0, and the colored bar.
                float distance = getScrollYDistance();
                float hight = ResourcesManager.instance().dipToPx(headerHeightDp);
                if (Float.compare(distance / hight, 0) == 0) {
                    titleBar.applyScrollStyle(true);
                } else {
                    titleBar.applyScrollStyle(false);
                }
            }
        });
        // The ticker starts as soon as the view is built, before any data arrives. The first ticks
        // find no matching rows.
        startCutDown();
    }

    /**
     * Turns a tapped row bean into an observer message. Beans are checked in the order written, so
     * BasePaperItemBean subclasses go to the paper branch unless an earlier type matches first.
     */
    @Override
    public void receiveItemMessage(IOpenBean iOpenBean) {
        // Tapping the join-plan prompt and the improvement-plan title button both send 191.
        if (iOpenBean instanceof AddImprovePlanBean) {
            observer.handleMessage(191, null, null);
        } else if (iOpenBean instanceof AddLearnLessonBean) {
            observer.handleMessage(219, null, null);
        } else if ((iOpenBean instanceof TitleButtonBean)) {
            TitleButtonBean bean = (TitleButtonBean) iOpenBean;
            switch (bean.getTitleType()) {
                case LEARN_LESSON:
                    observer.handleMessage(219, null, null);
                    break;
                case TO_DO_HOMEWORK:
                    observer.handleMessage(69, null, null);
                    break;
                case IMPROVE_PLAN:
                    observer.handleMessage(191, null, null);
                    //设置
                    break;
            }
        } else if ((iOpenBean instanceof ImprovePlanSingleBean)) {
            // Single-plan rows carry the raw plan info in their tag. WRONG_QUESTION passes that
            // info on, while WEAK_POINT needs the tag to be a WeakKeypointInfo for its cast.
            ImprovePlanSingleBean bean = (ImprovePlanSingleBean) iOpenBean;
            switch (bean.getCurrent()) {
                case WRONG_QUESTION:
                    // The Cargo is obtained, filled and released around the one handleMessage
                    // call. The summary text is built here from the counts on the row bean.
                    Cargo data = Cargo.obtain();
                    data.put(131, "错题复习");
                    data.put(132, buildWrongQuestionSummary(bean.getFinishCount(), bean.getTotalCount()));
                    data.put(133, "开始练习");
                    data.put(135, bean.getTag());
                    observer.handleMessage(193, data, null);
                    data.release();
                    break;
                case WEAK_POINT:
                    Cargo data1 = Cargo.obtain();
                    data1.put(131, "薄弱知识点复习");
                    // The cast assumes the tag was set from getWeakKeypointInfo(), as
                    // addImprovePlanItems does for WEAK_POINT rows.
                    data1.put(134, ((ImprovePlan.WeakKeypointInfo) bean.getTag()).getKeypoints());
                    data1.put(21, bean.getMasteryType());
                    observer.handleMessage(194, data1, null);
                    data1.release();
                    break;
            }
        } else if (iOpenBean instanceof ImprovePlanBothBean) {
            // The both-plans row keeps its two infos in a two-slot array: slot 0 holds the
            // weak-keypoint info and slot 1 the wrong-question info, as filled in
            // addImprovePlanItems.
            ImprovePlanBothBean bean = (ImprovePlanBothBean) iOpenBean;
            switch (bean.getCurrent()) {
                case WRONG_QUESTION:
                    Cargo data = Cargo.obtain();
                    data.put(131, "错题复习");
                    data.put(132, buildWrongQuestionSummary(bean.getWrongQuestionFinishCount(), bean.getWrongQuestionTotalCount()));
                    data.put(133, "开始练习");
                    // Slot 1 is null when the plan had no wrong-question info. The null is then
                    // put into the Cargo as it is.
                    data.put(135, bean.getTags()[1]);
                    observer.handleMessage(193, data, null);
                    data.release();
                    break;
                case WEAK_POINT:
                    Cargo data1 = Cargo.obtain();
                    data1.put(131, "薄弱知识点复习");
                    // Slot 0 can be null when the plan had no weak-keypoint info. getKeypoints()
                    // would then throw before any message is sent.
                    data1.put(134, ((ImprovePlan.WeakKeypointInfo) bean.getTags()[0]).getKeypoints());
                    data1.put(21, bean.getMasteryType());
                    observer.handleMessage(194, data1, null);
                    data1.release();
                    break;
            }
        } else if (iOpenBean instanceof JoinGroupItemBean) {
            // The join-group row sends 68, the same message as the join button in JoinGroupView.
            observer.handleMessage(68, null, null);
        } else if (iOpenBean instanceof BasePaperItemBean) {
            // Any paper row, whether normal or exam, sends 64 with the paper in its tag and then
            // logs a click statistic.
            BasePaperItemBean bean = (BasePaperItemBean) iOpenBean;
            Cargo data = Cargo.obtain();
            data.put(23, bean.getTag());
            observer.handleMessage(64, data, null);
            data.release();
            Click.statisticMessage(observer, "u_go");
        } else if (iOpenBean instanceof ActivityEntryBean) {
            ActivityEntryBean activityEntryBean = (ActivityEntryBean) iOpenBean;
            // A banner without a router is ignored, so no statistic is logged and no navigation
            // message is sent.
            Banner banner = activityEntryBean.getClickedBanner();
            // The banner id is passed twice to the statistics call, once for each of its two extra
            // slots.
            if (banner != null && banner.getRouter() != null) {
                Click.statisticMessage(observer, "o_banner", String.valueOf(banner.getId()), String.valueOf(banner.getId()));
                Cargo data = Cargo.obtain();
                data.put(221, banner.getRouter());
                observer.handleMessage(205, data, null);
                data.release();
            }
        } else if (iOpenBean instanceof LearnLessonListBean) {}
    }

    /**
     * Gives three results. Equal counts give the all-done message. More total than finished gives
     * a spanned message whose finished count is green. More finished than total gives an empty
     * string.
     */
    private CharSequence buildWrongQuestionSummary(int finishCount, int totalCount) {
        int wrongQuestionTotal = totalCount;
        int wrongQuestionFinish = finishCount;
        CharSequence text = "";
        // Equal counts include 0 of 0, which gives the all-done message with the number 0.
        if (wrongQuestionTotal == wrongQuestionFinish) {//比较两者差
            text = String.format("本周%d道错题已全部复习完，相似题练习检验一下吧", wrongQuestionTotal);
        } else if (wrongQuestionTotal > wrongQuestionFinish) {
            // The format string ends with exactly one character after the finished count. The
            // colored span is therefore placed from the end of the text. Example: total 12 and
            // finished 5 make a 14-character text, so start = 14 - 1 - 1 = 12 and end = 13,
            // covering just "5".
            SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("本周共%d道错题，已掌握%d道", wrongQuestionTotal, wrongQuestionFinish));
            String finishCountStr = String.valueOf(wrongQuestionFinish);
            // This works only while the text after the last %d stays one character long. A longer
            // suffix would make the span color the wrong characters.
            int start = (ssb.length() - finishCountStr.length() - 1);
            int end = start + finishCountStr.length();
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#6DC898"));
            ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = ssb;
        }
        return text;
    }

    /**
     * Spaces and draws thin grey lines between RecyclerView rows. Position 0 gets a larger gap and
     * no line, and every later row gets a line as tall as the gap reserved under it.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight = 0;
        private Drawable dividerDrawable = null;

        public ItemDecoration() {
            // A half-dp line. After dipToPx it is an integer pixel height, and that same number is
            // used as the offset in getItemOffsets.
            dividerHeight = ResourcesManager.instance().dipToPx(0.5f);
            dividerDrawable = new ColorDrawable(0xffe1e1e1);
        }

        /**
         * Draws the divider in the bottom offset of each attached child, inset by the parent's
         * horizontal padding.
         */
        public void drawHorizontalLine(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int paddingleft = parent.getPaddingLeft();
            int paddingright = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin and is dividerHeight tall, so it
                // fills exactly the space getItemOffsets reserved.
                int bottom = child.getBottom() + params.bottomMargin;
                int top = bottom + dividerHeight;

                dividerDrawable.setBounds(paddingleft, bottom, paddingright, top);
                int position = parent.getChildAdapterPosition(child);
                // The bounds are set for every child, but the first adapter position is never
                // drawn, because its larger 12dp gap stands in for the line.
                if (position != 0) {
                    dividerDrawable.draw(canvas);
                }

            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.bottom = ResourcesManager.instance().dipToPx(12);
            } else {
                outRect.bottom = dividerHeight;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawHorizontalLine(c, parent, state);
        }
    }

    /**
     * Estimates how far the list has scrolled, and it is only exact while the first row is on
     * screen. Once a later row is first, it returns the full header height, and the scroll
     * listener then chooses the colored bar.
     */
    public int getScrollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisiblePositionView = layoutManager.findViewByPosition(firstVisiblePosition);
        // The check is true only at position 0, because -1 comes with a null view. The same test
        // also rules out multiplying by a later row's height.
        if (firstVisiblePositionView != null && firstVisiblePosition <= 0) {
            int top = firstVisiblePositionView.getTop();
            int itemHeight = firstVisiblePositionView.getHeight();
            // At position 0 this is simply -top. A first row whose top is at -120px gives 120.
            return (firstVisiblePosition * itemHeight) - top;
        } else {
            // The fallback is the full header height in pixels, which marks the list as scrolled
            // past the header.
            return ResourcesManager.instance().dipToPx(headerHeightDp);
        }
    }

    /**
     * Custom-drawn backdrop. A filled band and a background image slide up, and two balloon images
     * rise off the top, as scrollProgress goes from 0 to 1.
     */
    private class BackView extends View {

        private Paint paint;

        private Drawable backgroundDrawable;
        private Drawable smallBalloonDrawable;
        private Drawable bigBalloonDrawable;

        private int backgroundHeight;
        private int smallBalloonX;
        private int smallBalloonStartY;
        private int smallBalloonWidth;
        private int smallBalloonHeight;

        private int bigBalloonRightMargin;
        private int bigBalloonStartY;
        private int bigBalloonRightOffset;
        private int bigBalloonHeight;

        /**
         * Drives every moving part in onDraw. At 0 everything is at rest; at 1 the background has
         * moved up 190dp and both balloons sit just above the top edge.
         */
        private float scrollProgress;

        public BackView(Context context) {
            super(context);
            paint = new Paint();
            paint.setColor(0xffeffffc);
            paint.setAntiAlias(true);

            backgroundHeight = ResourcesManager.instance().dipToPx(115);
            smallBalloonX = ResourcesManager.instance().dipToPx(18);
            smallBalloonStartY = ResourcesManager.instance().dipToPx(100);
            smallBalloonWidth = ResourcesManager.instance().dipToPx(30);
            smallBalloonHeight = ResourcesManager.instance().dipToPx(45);

            bigBalloonRightMargin = ResourcesManager.instance().dipToPx(18);
            bigBalloonStartY = ResourcesManager.instance().dipToPx(60);
            bigBalloonRightOffset = ResourcesManager.instance().dipToPx(44.5f);
            bigBalloonHeight = ResourcesManager.instance().dipToPx(65);

            backgroundDrawable = ResourcesManager.instance().getDrawable(R.mipmap.improve_background);
            bigBalloonDrawable = ResourcesManager.instance().getDrawable(R.mipmap.fire_balloon_big);
            smallBalloonDrawable = ResourcesManager.instance().getDrawable(R.mipmap.fire_balloon_small);
        }

        /**
         * Stores the progress and asks for a redraw. Nothing clamps it, so values outside 0..1
         * push the parts past the positions described for 0 and 1.
         */
        private void setScrollProgress(float scrollProgress) {
            this.scrollProgress = scrollProgress;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            int bgOriDrawableWidth = backgroundDrawable.getIntrinsicWidth();
            int bgOriDrawableHeight = backgroundDrawable.getIntrinsicHeight();
            // The image is scaled to backgroundHeight while its aspect ratio is kept. A 750x300
            // image with backgroundHeight 230px becomes 575px wide.
            int bgScaledWidth = (int) (bgOriDrawableWidth * ((float) backgroundHeight / bgOriDrawableHeight));

            float translateScrollHeight = ResourcesManager.instance().dipToPx(190f);


            // At rest the image sits on the bottom edge of the view.
            int bgOffsetY = height - backgroundHeight;
            // Moves the image up by progress times 190dp. At progress 0.5 and 190dp = 380px, it is
            // 190px above its resting place.
            float currentTransLateY = bgOffsetY - (float) translateScrollHeight * scrollProgress;

            // The fill runs from the top down to the image's current bottom, so no gap shows above
            // the image as it rises.
            canvas.drawRect(0, 0, width, currentTransLateY + backgroundHeight, paint);


            // The bounds are placed at y = 0 and centered horizontally; the vertical position
            // comes only from the translate below.
            backgroundDrawable.setBounds((width - bgScaledWidth) / 2, 0, (width - bgScaledWidth) / 2 + bgScaledWidth, backgroundHeight);

            // save and restore keep the translate from moving the balloons drawn afterwards.
            canvas.save();
            canvas.translate(0, currentTransLateY);
            backgroundDrawable.draw(canvas);
            canvas.restore();

            int smallBalloonTop = smallBalloonStartY;
            int smallBalloonBottom = smallBalloonStartY + smallBalloonHeight;
            int heightOffset = smallBalloonBottom - smallBalloonTop;

            // Subtracting (top + height) times progress puts the balloon's bottom at 0 when
            // progress is 1. The compound assignment truncates the float result to an int.
            // Example: top 100px, height 45px and progress 0.5 give 100 - 72.5, stored as 27.
            smallBalloonTop -= ((float) smallBalloonTop + (float) heightOffset) * scrollProgress;
            // The bottom is worked out again from the new top, so the balloon keeps its height
            // while it moves.
            smallBalloonBottom = smallBalloonTop + heightOffset;

            smallBalloonDrawable.setBounds(smallBalloonX, smallBalloonTop, smallBalloonX + smallBalloonWidth, smallBalloonBottom);
            smallBalloonDrawable.draw(canvas);

            int bigBallooonTop = bigBalloonStartY;
            int bigBalloonBottom = bigBalloonStartY + bigBalloonHeight;
            heightOffset = bigBalloonBottom - bigBallooonTop;

            bigBallooonTop -= ((float) bigBallooonTop + (float) heightOffset) * scrollProgress;
            bigBalloonBottom = bigBallooonTop + heightOffset;

            // The big balloon is anchored to the right edge. Its right side stays
            // bigBalloonRightMargin in from the edge, and it is bigBalloonRightOffset wide.
            bigBalloonDrawable.setBounds(width - bigBalloonRightOffset - bigBalloonRightMargin, bigBallooonTop, width - bigBalloonRightMargin, bigBalloonBottom);
            bigBalloonDrawable.draw(canvas);
        }
    }

    /**
     * Vertical bar with an optional status-bar spacer above a 56dp centered title. It starts
     * transparent, and the list's scroll listener switches it between transparent and filled.
     */
    private class TitleBar extends LinearLayout {

        @Nullable
        private View statusBarView;

        private TextView titleView;

        public TitleBar(Context context) {
            super(context);
            initLayout();
            // Starts in the at-top style, the same as applyScrollStyle(true), so the bar is
            // transparent before the first scroll event.
            hideStatusBarView();
        }

        /**
         * INVISIBLE rather than GONE keeps the spacer's height, so the title does not jump when
         * the spacer becomes visible again.
         */
        private void hideStatusBarView() {
            if (statusBarView != null) {
                statusBarView.setVisibility(View.INVISIBLE);
            }
            setBackgroundColor(Color.TRANSPARENT);
        }

        public void setTextViewTitle(String title) {
            titleView.setText(title);
        }

        private void initLayout() {
            Context context = getContext();

            setOrientation(LinearLayout.VERTICAL);

            // The spacer is added above the title so that the title sits below the system status
            // bar area.
            statusBarView = SystemBarCompat.getCustomStatusBarView(getContext(), ResourcesManager.instance().getColor(R.color.colorPrimaryDark));
            if (statusBarView != null) {
                addView(statusBarView);
            }

            titleView = new TextView(context);
            LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(56));
            titleView.setLayoutParams(titleViewParams);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            titleView.setTextColor(0xffffffff);
            titleView.setText("提分");
            titleView.setGravity(Gravity.CENTER);
            addView(titleView);
        }

        /**
         * true means the list is at its top: transparent bar, hidden spacer. false fills both with
         * the primary color and shows the spacer.
         */
        private void applyScrollStyle(boolean isScrollTop) {
            if (isScrollTop) {
                if (statusBarView != null) {
                    statusBarView.setVisibility(View.INVISIBLE);
                }
                setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (statusBarView != null) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Header row widget for MyAdapter. It shows a background image and slogan over a white card
     * whose contents depend on the improvement plan. setMode rebuilds the card only when the mode
     * changes, and refreshState updates what is inside.
     */
    private class TopView extends LinearLayout {

        /**
         * Negative top margin for the white card, pulling it 22dp up over the bottom of the header
         * image.
         */
        private static final int HEADER_OVERLAP_DP = 22;

        /**
         * MODE_UNSET is never a real mode, so the first setMode call always builds the card.
         */
        private static final int MODE_UNSET = -1;
        private static final int MODE_NO_PLAN = 0;
        private static final int MODE_PLAN_TASKS = 1;
        private static final int MODE_NO_TASK = 2;
        /**
         * Lets setMode skip a rebuild when the mode has not changed.
         */
        private int currentMode = MODE_UNSET;
        private TextView activityEntry;


        private FrameLayout headerFrame;
        private ImageView backgroundImage;
        private LinearLayout bottomContainer;

        private LinearLayout topTipsContainer;
        private TextView slogan;

        private WeakKeypointTaskView weakKeypointView;
        private View wrongDivider;
        private WrongQuestionTaskView wrongQuestionView;
        private View activityDivider;
        private FrameLayout joinPlanContainer;
        private TextView emptyText;

        /**
         * Set together with info in updateData. The click handlers and refreshState read them.
         */
        private ImprovePlan improvePlan;
        private GetStudentPapersBean.Info info;

        public TopView(Context context) {
            super(context);
            initViews();
        }

        /**
         * Lazily creates a cached half-dp divider. Every create method returns the same instance
         * on each call, so setMode can remove and add them again freely.
         */
        private View createActivityDivider(){
            if (activityDivider == null) {
                activityDivider = new View(getContext());
                activityDivider.setVisibility(View.GONE);
                activityDivider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,ResourcesManager.instance().dipToPx(0.5f));
                params.rightMargin = ResourcesManager.instance().dipToPx(15);
                params.leftMargin = ResourcesManager.instance().dipToPx(15);
                activityDivider.setLayoutParams(params);
            }
            return activityDivider;
        }

        /**
         * Same lazy cached pattern. This divider is shown only when both task views are visible.
         */
        private View createWrongDivider() {
            if (wrongDivider == null) {
                wrongDivider = new View(getContext());
                wrongDivider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(0.5f));
                params.rightMargin = ResourcesManager.instance().dipToPx(15);
                params.leftMargin = ResourcesManager.instance().dipToPx(15);
                wrongDivider.setLayoutParams(params);
            }
            return wrongDivider;
        }

        /**
         * Lazily built 85dp row. Tapping the row and tapping its button both open practice, unless
         * the weak-keypoint info reports no task.
         */
        private WeakKeypointTaskView createWeakKeypointView() {
            if (weakKeypointView == null) {
                weakKeypointView = new WeakKeypointTaskView(getContext());
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(85));
                weakKeypointView.setLayoutParams(params);
                weakKeypointView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // improvePlan and its weak-keypoint info are read at click time, so the
                        // check uses the latest data rather than the data at creation.
                        if (!improvePlan.getWeakKeypointInfo().isNoTask()) {
                            openWeakKeypointPractice();
                        }
                    }
                });
                weakKeypointView.setContinueButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!improvePlan.getWeakKeypointInfo().isNoTask()) {
                            openWeakKeypointPractice();
                        }
                    }
                });
            }
            return weakKeypointView;
        }

        /**
         * Only the continue button opens practice here; a tap on the rest of the row does nothing.
         */
        private WrongQuestionTaskView createWrongQuestionView() {
            if (wrongQuestionView == null) {
                wrongQuestionView = new WrongQuestionTaskView(getContext());
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(85));
                wrongQuestionView.setLayoutParams(params);
                wrongQuestionView.setContinueButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!improvePlan.getWrongQuestionInfo().isNoTask()) {
                            openWrongQuestionPractice();
                        }
                    }
                });
            }
            return wrongQuestionView;
        }

        /**
         * Builds the fixed header image and slogan tips plus the empty white card. setMode fills
         * the card later.
         */
        private void initViews() {
            setOrientation(LinearLayout.VERTICAL);

            Context context = getContext();

            headerFrame = new FrameLayout(context);
            FrameLayout.LayoutParams headerFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            headerFrame.setLayoutParams(headerFrameParams);
            headerFrame.setBackgroundColor(0xffebfffa);

            backgroundImage = new ImageView(context);
            // The image height uses headerHeightDp, the same height the outer scroll code treats
            // as the header.
            FrameLayout.LayoutParams backgoundParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(headerHeightDp));
            backgroundImage.setLayoutParams(backgoundParams);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            topTipsContainer = new LinearLayout(context);
            topTipsContainer.setOrientation(VERTICAL);
            topTipsContainer.setGravity(Gravity.LEFT);
            FrameLayout.LayoutParams topTipsParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The tips container sits 55dp down at the top-right and starts hidden; only
            // MODE_NO_PLAN shows it.
            topTipsParams.gravity = Gravity.RIGHT;
            topTipsParams.topMargin = ResourcesManager.instance().dipToPx(55);
            topTipsParams.rightMargin = ResourcesManager.instance().dipToPx(32.5f);
            topTipsContainer.setLayoutParams(topTipsParams);
            topTipsContainer.setVisibility(View.GONE);

            slogan = new TextView(context);
            slogan.setSingleLine();
            slogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            LinearLayout.LayoutParams sloganParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            slogan.setLayoutParams(sloganParams);
            slogan.setTextColor(0xff9da5a1);
            slogan.setText("让每一道题，都凝聚成你的提高");

            bottomContainer = new LinearLayout(context);
            bottomContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams contentContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The negative margin makes the white card overlap the header image by
            // HEADER_OVERLAP_DP.
            contentContainerParams.topMargin = -ResourcesManager.instance().dipToPx(HEADER_OVERLAP_DP);
            bottomContainer.setLayoutParams(contentContainerParams);
            bottomContainer.setBackgroundColor(Color.WHITE);

            topTipsContainer.addView(slogan);

            headerFrame.addView(backgroundImage);
            headerFrame.addView(topTipsContainer);

            addView(headerFrame);
            addView(bottomContainer);

            backgroundImage.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.improve_background));
        }

        /**
         * Sends 194 with the keypoints and mastery type, and does nothing while improvePlan is
         * null.
         */
        private void openWeakKeypointPractice() {
            if (improvePlan != null) {
                Cargo data = Cargo.obtain();
                data.put(131, "薄弱知识点复习");
                data.put(134, improvePlan.getWeakKeypointInfo().getKeypoints());
                data.put(21, improvePlan.getMasteryType());
                observer.handleMessage(194, data, null);
                data.release();
            }
        }

        /**
         * Sends 193 with the summary built from improvePlan and the whole wrong-question info
         * object.
         */
        private void openWrongQuestionPractice() {
            Cargo data = Cargo.obtain();
            data.put(131, "错题复习");
            data.put(132, buildWrongQuestionSummary());
            data.put(133, "开始练习");
            data.put(135, improvePlan.getWrongQuestionInfo());
            observer.handleMessage(193, data, null);
            data.release();
        }

        /**
         * Pulls the header 27dp up. Modes that show plan content use this, and MODE_NO_PLAN undoes
         * it.
         */
        private void setHeaderOverlap() {
            ViewGroup.LayoutParams originalParams = headerFrame.getLayoutParams();
            // After addView, the LinearLayout has swapped the FrameLayout params it was given for
            // its own type, so this cast succeeds once the header is attached.
            if (originalParams != null && originalParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) originalParams;
                frameParams.topMargin = -ResourcesManager.instance().dipToPx(27);
            }
        }

        /**
         * Puts the header's top margin back to 0, the layout MODE_NO_PLAN uses.
         */
        private void clearHeaderOverlap() {
            ViewGroup.LayoutParams originalParams = headerFrame.getLayoutParams();
            if (originalParams != null && originalParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) originalParams;
                frameParams.topMargin = 0;
            }
        }

        /**
         * Chooses the mode from improvePlan: null or not joined gives NO_PLAN, joined with no
         * tasks gives NO_TASK, and anything else gives PLAN_TASKS. It then sets the activity entry
         * from info.
         */
        private void refreshState() {
            if (improvePlan != null) {
                // The not-joined check comes first, so it wins even if the no-task flag is also
                // set.
                if (improvePlan.isNoJoinImprovePlan()) {
                    setMode(MODE_NO_PLAN);
                } else if (improvePlan.isHasNoImproveTask()) {
                    setMode(MODE_NO_TASK);
                } else {
                    setMode(MODE_PLAN_TASKS);
                    // All three task parts are hidden first, then shown again from the join flags,
                    // so a part from an earlier state cannot stay visible.
                    createWrongQuestionView().setVisibility(View.GONE);
                    createWrongDivider().setVisibility(View.GONE);
                    createWeakKeypointView().setVisibility(View.GONE);
                    if (improvePlan.isJoinWrongQuestion()) {
                        createWrongQuestionView().setVisibility(View.VISIBLE);
                        createWrongQuestionView().updateData(improvePlan.getWrongQuestionInfo());
                    }
                    if (improvePlan.isJoinWeakKeypoint()) {
                        // The divider appears only when both tasks are shown, between the
                        // wrong-question row and the weak-keypoint row.
                        if (improvePlan.isJoinWrongQuestion()) {
                            createWrongDivider().setVisibility(View.VISIBLE);
                        }
                        createWeakKeypointView().setVisibility(View.VISIBLE);
                        createWeakKeypointView().updateData(improvePlan.getWeakKeypointInfo());
                    }
                }
            } else {
                setMode(MODE_NO_PLAN);
            }

            // setMode has always run before this line, and every mode creates activityEntry and
            // activityDivider, so both fields are set by now. The entry shows only when
            // getShowActivityEntry() is 1.
            if(info != null && info.getShowActivityEntry() == 1){
                activityEntry.setVisibility(View.VISIBLE);
                activityDivider.setVisibility(View.VISIBLE);
                activityEntry.setText(info.getActivityEntryTitle());

            }else {
                activityEntry.setVisibility(View.GONE);
                activityDivider.setVisibility(View.GONE);
            }

            // Entry type 2 gets a different left icon, and every other type gets the notice icon.
            // Both keep the right arrow.
            if(info != null){
                if(info.getActivityEntryType() == 2){
                    activityEntry.setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.instance().getDrawable(R.mipmap.ic_king_head),
                             null, ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right), null);
                }else {
                    activityEntry.setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.instance().getDrawable(R.mipmap.ic_notice),
                             null, ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right), null);
                }
            }
        }

        /**
         * Both arguments may be null: MyAdapter passes null, null when it has no data. With a null
         * plan the card shows MODE_NO_PLAN.
         */
        public void updateData(ImprovePlan improvePlan, GetStudentPapersBean.Info info) {
            this.improvePlan = improvePlan;
            this.info = info;
            refreshState();
        }

        /**
         * Same rules and span math as the outer buildWrongQuestionSummary, but the counts come
         * from improvePlan. A missing plan or info gives an empty string.
         */
        private CharSequence buildWrongQuestionSummary() {
            CharSequence text = "";
            if (improvePlan != null) {
                ImprovePlan.WrongQuestionInfo wrongQuestionInfo = improvePlan.getWrongQuestionInfo();
                if (wrongQuestionInfo != null) {
                    int wrongQuestionTotal = wrongQuestionInfo.getCount();
                    int wrongQuestionFinish = wrongQuestionInfo.getFinish();
                    if (wrongQuestionTotal == wrongQuestionFinish) {//比较两者差
                        text = String.format("本周%d道错题已全部复习完，相似题练习检验一下吧", wrongQuestionTotal);
                    } else if (wrongQuestionTotal > wrongQuestionFinish) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("本周共%d道错题，已掌握%d道", wrongQuestionTotal, wrongQuestionFinish));
                        String finishCountStr = String.valueOf(wrongQuestionFinish);
                        int start = (ssb.length() - finishCountStr.length() - 1);
                        int end = start + finishCountStr.length();
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#6DC898"));
                        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text = ssb;
                    }
                }
            }
            return text;
        }

        /**
         * Lazily built two-line entry row, 62.5dp tall. On click it logs a statistic and sends 205
         * with the recent holiday paper id, or an empty string when there is none, plus the
         * exam-entry flag and entry type.
         */
        private View createActivityEntry(){

            if(activityEntry == null){
                activityEntry = new TextView(getContext());
                activityEntry.setVisibility(View.GONE);
                activityEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(16));
                activityEntry.setMaxLines(2);
                activityEntry.setTextColor(0xff474747);
                activityEntry.setPadding(ResourcesManager.instance().dipToPx(28),0,ResourcesManager.instance().dipToPx(15), 0);
                activityEntry.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(62.5f));
                activityEntry.setLayoutParams(params);
                activityEntry.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(14));
                activityEntry.setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.instance().getDrawable(R.mipmap.ic_notice),
                        null,
                        ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right),
                        null);
                activityEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Click.statisticMessage(observer,"u_holidayintroduction");

                            Cargo data = Cargo.obtain();
                            // info is read at click time and must be non-null. The entry is
                            // visible only when refreshState saw a non-null info.
                            data.put(17,info.getRecentHolidayPaper() == null ? "" : info.getRecentHolidayPaper().getPaper_id());
                            data.put(154,info.getShowExamEntry());
                            data.put(200,info.getActivityEntryType());
                            observer.handleMessage(205,data,null);
                            data.release();
                    }
                });
            }
            return activityEntry;
        }

        /**
         * Lazily built wrapper holding a full-width join button inset 62.5dp on each side. Tapping
         * it sends 191, the same message as the list's join-plan row.
         */
        private View createJoinPlanButton() {
            if (joinPlanContainer == null) {
                joinPlanContainer = new FrameLayout(getContext());
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                joinPlanContainer.setLayoutParams(params);

                // The second constructor argument is passed through as it is; its meaning is set
                // by SoldButton.
                Button joinButton = new SoldButton(getContext(), 1);
                FrameLayout.LayoutParams joinButtonParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(44));
                joinButtonParams.leftMargin = ResourcesManager.instance().dipToPx(62.5f);
                joinButtonParams.rightMargin = ResourcesManager.instance().dipToPx(62.5f);
                joinButtonParams.bottomMargin = ResourcesManager.instance().dipToPx(20);
                joinButtonParams.topMargin = ResourcesManager.instance().dipToPx(22);
                joinButton.setLayoutParams(joinButtonParams);
                joinButton.setText("加入提分计划");
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        observer.handleMessage(191, null, null);
                    }
                });
                joinPlanContainer.addView(joinButton);
            }
            return joinPlanContainer;
        }

        /**
         * Lazily built single-line centered message that fills the card in MODE_NO_TASK.
         */
        private View createEmptyText() {
            if (emptyText == null) {
                emptyText = new TextView(getContext());
                emptyText.setSingleLine();
                emptyText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = ResourcesManager.instance().dipToPx(22);
                emptyText.setLayoutParams(params);
                emptyText.setPadding(0, 0, 0, ResourcesManager.instance().dipToPx(15));
                emptyText.setText("(\u0e51\u2022\u0300\u3142\u2022\u0301)\u0648\u2727学霸你好！本周暂无查漏补缺");
            }
            return emptyText;
        }

        /**
         * Clears the card and adds the cached views for the mode, in that mode's order. Each view
         * can have only one parent, so removeAllViews has to run before they are added again.
         */
        private void setMode(int mode) {
            // Calling it again with the same mode keeps the current card. refreshState still
            // updates visibility and content inside it.
            if (currentMode == mode) return;
            currentMode = mode;
            switch (mode) {
                case MODE_NO_PLAN: {
                    clearHeaderOverlap();
                    topTipsContainer.setVisibility(View.VISIBLE);
                    // MODE_NO_PLAN puts the join button above the activity entry; the other two
                    // modes order their views differently.
                    bottomContainer.removeAllViews();
                    bottomContainer.addView(createJoinPlanButton());
                    bottomContainer.addView(createActivityDivider());
                    bottomContainer.addView(createActivityEntry());
                    break;
                }
                case MODE_PLAN_TASKS: {
                    setHeaderOverlap();
                    topTipsContainer.setVisibility(View.GONE);
                    bottomContainer.removeAllViews();
                    bottomContainer.addView(createActivityEntry());
                    bottomContainer.addView(createActivityDivider());
                    bottomContainer.addView(createWrongQuestionView());
                    bottomContainer.addView(createWrongDivider());
                    bottomContainer.addView(createWeakKeypointView());
                    break;
                }
                case MODE_NO_TASK: {
                    setHeaderOverlap();
                    topTipsContainer.setVisibility(View.GONE);
                    bottomContainer.removeAllViews();
                    bottomContainer.addView(createEmptyText());
                    bottomContainer.addView(createActivityDivider());
                    bottomContainer.addView(createActivityEntry());
                    break;
                }
            }
        }
    }

    /**
     * List row asking the user to join a class. A weight-1 text column holds a title and subtitle,
     * and a fixed 80x32dp button sends 68 when tapped.
     */
    private class JoinGroupView extends LinearLayout {

        private LinearLayout textContainer;
        private MiniCutoutButton joinButton;

        private TextView titleText;
        private TextView subtitleText;

        public JoinGroupView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            Context context = getContext();

            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            textContainer = new LinearLayout(context);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            // Weight 1 with MATCH_PARENT width lets the text column take whatever width the button
            // leaves.
            LinearLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            containerParams.leftMargin = ResourcesManager.instance().dipToPx(15);
            textContainer.setLayoutParams(containerParams);

            titleText = new TextView(context);
            titleText.setSingleLine();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            LinearLayout.LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleTextParams.bottomMargin = ResourcesManager.instance().dipToPx(10);
            titleText.setLayoutParams(titleTextParams);
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

            subtitleText = new TextView(context);
            subtitleText.setSingleLine();
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            LinearLayout.LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subtitleText.setLayoutParams(subtitleParams);
            subtitleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            joinButton = new MiniCutoutButton(context, 1);
            LinearLayout.LayoutParams buttonParams = new LayoutParams(ResourcesManager.instance().dipToPx(80), ResourcesManager.instance().dipToPx(32));
            buttonParams.leftMargin = ResourcesManager.instance().dipToPx(12);
            buttonParams.rightMargin = ResourcesManager.instance().dipToPx(12);
            joinButton.setLayoutParams(buttonParams);

            textContainer.addView(titleText);
            textContainer.addView(subtitleText);

            addView(textContainer);
            addView(joinButton);

            setBackgroundColor(Color.WHITE);

            titleText.setText("加入班级才可查看练习");
            subtitleText.setText("输入老师号一起提分吧");
            joinButton.setText("加入班级");

            // Same message as tapping a JoinGroupItemBean row in receiveItemMessage.
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(68, null, null);
                }
            });
        }
    }

    /**
     * Shared layout for a plan task row: icon, title and progress text, and a button slot.
     * Subclasses set the icon and title and switch between continue, no-task and finished states.
     */
    private class TaskView extends LinearLayout {

        protected ImageView iconView;

        protected LinearLayout textContainer;
        protected TextView titleText;
        protected TextView progressText;

        /**
         * The continue button and the check icon share one FrameLayout cell and are both centered.
         * The show methods toggle them so the same spot holds one or the other.
         */
        protected FrameLayout buttonContainer;
        protected MiniCutoutButton continueButton;
        protected ImageView correctIcon;

        public TaskView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            Context context = getContext();

            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            iconView = new ImageView(context);
            LinearLayout.LayoutParams iconViewParams = new LayoutParams(ResourcesManager.instance().dipToPx(38), ResourcesManager.instance().dipToPx(38));
            iconViewParams.leftMargin = ResourcesManager.instance().dipToPx(20);
            iconViewParams.rightMargin = ResourcesManager.instance().dipToPx(17);
            iconView.setLayoutParams(iconViewParams);

            textContainer = new LinearLayout(context);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            textContainer.setLayoutParams(containerParams);

            titleText = new TextView(context);
            titleText.setSingleLine();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            LinearLayout.LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleTextParams.bottomMargin = ResourcesManager.instance().dipToPx(5);
            titleText.setLayoutParams(titleTextParams);
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

            progressText = new TextView(context);
            progressText.setSingleLine();
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            LinearLayout.LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            progressText.setLayoutParams(subtitleParams);
            progressText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            // The container is as tall as the row, so the centered button or icon sits in the
            // row's vertical middle.
            buttonContainer = new FrameLayout(context);
            LinearLayout.LayoutParams buttonContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            buttonContainerParams.rightMargin = ResourcesManager.instance().dipToPx(12);
            buttonContainerParams.leftMargin = ResourcesManager.instance().dipToPx(12);
            buttonContainer.setLayoutParams(buttonContainerParams);

            continueButton = new MiniCutoutButton(context, 1);
            FrameLayout.LayoutParams continueParams = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(80), ResourcesManager.instance().dipToPx(32));
            continueParams.gravity = Gravity.CENTER;
            continueButton.setLayoutParams(continueParams);

            correctIcon = new ImageView(context);
            FrameLayout.LayoutParams correctIconParams = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(24), ResourcesManager.instance().dipToPx(24));
            correctIconParams.gravity = Gravity.CENTER;
            correctIcon.setLayoutParams(correctIconParams);

            textContainer.addView(titleText);
            textContainer.addView(progressText);

            // The icon is added after the button, so it draws above it whenever both are visible.
            buttonContainer.addView(continueButton);
            buttonContainer.addView(correctIcon);

            addView(iconView);
            addView(textContainer);
            addView(buttonContainer);

            correctIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.icon_correct));
            correctIcon.setVisibility(View.GONE);
        }

        /**
         * Disables the button and changes its label. It does not change the button's visibility,
         * so the button keeps whatever visibility the last state left.
         */
        protected void showNoTask() {
            correctIcon.setVisibility(View.INVISIBLE);
            continueButton.setEnabled(false);
            continueButton.setText("暂无");
        }

        /**
         * Shows an enabled continue button and hides the check icon, turning a finished row back
         * into an active one.
         */
        protected void showContinue() {
            correctIcon.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setEnabled(true);
            continueButton.setText("继续");
        }

        /**
         * Shows the check icon in place of the button. INVISIBLE keeps the slot's width, so the
         * text column does not get wider.
         */
        protected void showFinished() {
            correctIcon.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.INVISIBLE);
        }

        /**
         * A null listener is ignored, so an earlier listener stays in place rather than being
         * cleared.
         */
        public void setContinueButtonOnClickListener(View.OnClickListener listener) {
            if (listener != null) {
                continueButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Wrong-question task row. updateData stores the info and applies the finished, no-task or
     * continue state in that order of priority.
     */
    private class WrongQuestionTaskView extends TaskView {

        private ImprovePlan.WrongQuestionInfo wrongQuestionInfo;

        public WrongQuestionTaskView(Context context) {
            super(context);
            iconView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.icon_capture));
            titleText.setText("错题复习");
        }

        /**
         * Builds a label, the finished count in green, then "/total" and a unit. For finish 3 and
         * total 10 the numeric part reads 3/10, with only the 3 colored.
         */
        private void showProgress(int finish, int total) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("已掌握");
            ssb.append(Html.fromHtml("<font color='#6DC898'>" + finish + "</font>"));
            ssb.append("/" + total + "题");
            progressText.setText(ssb);
        }

        /**
         * Checks the finished state before the no-task state, so a finished info shows the check
         * even if it also reports no task. A null info leaves the row as it was.
         */
        private void initViews() {
            if (wrongQuestionInfo != null) {
                if (wrongQuestionInfo.isFinish()) {
                    showFinished();
                    showProgress(wrongQuestionInfo.getFinish(), wrongQuestionInfo.getCount());
                } else if (wrongQuestionInfo.isNoTask()) {
                    showNoTask();
                    progressText.setText("暂无错题复习");
                } else {
                    showContinue();
                    showProgress(wrongQuestionInfo.getFinish(), wrongQuestionInfo.getCount());
                }
            }
        }

        public void updateData(ImprovePlan.WrongQuestionInfo wrongQuestionInfo) {
            this.wrongQuestionInfo = wrongQuestionInfo;
            initViews();
        }
    }

    /**
     * Weak-keypoint task row with the same state rules as the wrong-question row. It reads the
     * finish and total counts from a differently named info API and uses a different unit.
     */
    private class WeakKeypointTaskView extends TaskView {

        private ImprovePlan.WeakKeypointInfo weakKeypointInfo;

        public WeakKeypointTaskView(Context context) {
            super(context);
            iconView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.icon_challenge));
            titleText.setText("薄弱知识点");
        }

        /**
         * Same layout as the wrong-question progress, with a different unit after the total.
         */
        private void showProgress(int finish, int total) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("已掌握");
            ssb.append(Html.fromHtml("<font color='#6DC898'>" + finish + "</font>"));
            ssb.append("/" + total + "个");
            progressText.setText(ssb);
        }

        /**
         * Same priority as the wrong-question row: finished, then no task, then continue. A null
         * info changes nothing.
         */
        private void initViews() {
            if (weakKeypointInfo != null) {
                if (weakKeypointInfo.isFinish()) {
                    showFinished();
                    showProgress(weakKeypointInfo.getFinishCount(), weakKeypointInfo.getTotalCount());
                } else if (weakKeypointInfo.isNoTask()) {
                    showNoTask();
                    progressText.setText("本周暂无题目复习");
                } else {
                    showContinue();
                    showProgress(weakKeypointInfo.getFinishCount(), weakKeypointInfo.getTotalCount());
                }
            }
        }

        public void updateData(ImprovePlan.WeakKeypointInfo weakKeypointInfo) {
            this.weakKeypointInfo = weakKeypointInfo;
            initViews();
        }
    }

    /**
     * Fixed-layout RecyclerView adapter: a header row, a to-do title, then either one join-group
     * row or one row per paper. Which of these it shows depends on teacherMode.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * TYPE_TOP is the same value as TYPE_HEADER, so onCreateViewHolder's TYPE_TOP case builds
         * the row for position 0.
         */
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_TOP = TYPE_HEADER;
        private static final int TYPE_TODO_TITLE = 3;
        private static final int TYPE_JOIN_GROUP = 2;
        private static final int TYPE_TODO_ITEM = 4;

        private static final int MODE_NO_TEACHER = 0;
        private static final int MODE_HAS_TEACHER = 1;
        /**
         * Starts as no-teacher and changes only when updateData gets data with non-null info.
         */
        private int teacherMode = MODE_NO_TEACHER;

        private GetStudentPapersBean.StudentPapersDataBean data;

        /**
         * No teacher gives three rows: header, title and join-group. With a teacher it is header
         * plus title plus one row per paper, so 5 papers give 7 rows and null papers give 2.
         */
        @Override
        public int getItemCount() {
            int total = 0;
            if (data != null && data.getPapers() != null) {
                total = data.getPapers().size();
            }

            if (teacherMode == MODE_NO_TEACHER) {
                return 1 + 1 + 1;
            } else if (teacherMode == MODE_HAS_TEACHER) {
                return 1 + 1 + total;
            } else {
                return 0;
            }
        }

        /**
         * Position 0 is always the header and position 1 is always the to-do title. Position 2 is
         * join-group without a teacher, and every other position is a paper row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (teacherMode == MODE_NO_TEACHER) {
                if (position == 1) {
                    return TYPE_TODO_TITLE;
                }
                if (position == 2) {
                    return TYPE_JOIN_GROUP;
                }
            } else if (teacherMode == MODE_HAS_TEACHER) {
                if (position == 1) {
                    return TYPE_TODO_TITLE;
                }
            }
            return TYPE_TODO_ITEM;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopViewHolder) {
                if (this.data != null) {
                    ((TopViewHolder) holder).updateData(this.data.getImprovePlan(), this.data.getInfo());
                } else {
                    ((TopViewHolder) holder).updateData(null, null);
                }
            } else if (holder instanceof ToDoTitleViewHolder) {
                // Without a teacher the empty message is never shown; the join-group row stands in
                // for it.
                if (teacherMode == MODE_NO_TEACHER) {
                    ((ToDoTitleViewHolder) holder).setIsEmpty(false);
                } else {
                    // With null data the title holder is left as it is, so a recycled holder keeps
                    // its last empty state.
                    if (this.data != null) {
                        if (this.data.getPapers() == null || this.data.getPapers().size() == 0) {
                            ((ToDoTitleViewHolder) holder).setIsEmpty(true);
                        } else {
                            ((ToDoTitleViewHolder) holder).setIsEmpty(false);
                        }
                    }
                }
            } else if (holder instanceof ToDoItemViewHolder) {
                if (this.data != null && this.data.getPapers() != null) {
                    // Position 2 maps to paper 0 and position 6 maps to paper 4.
                    int index = position - 1 - 1;
                    ((ToDoItemViewHolder) holder).updateData(this.data.getPapers().get(index));
                }
            } else if (holder instanceof JoinGroupViewHolder) {

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_TOP: {
                    TopView topView = new TopView(getContext());
                    topView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    viewHolder = new TopViewHolder(topView);
                    break;
                }
                case TYPE_TODO_TITLE: {
                    ToDoTitleView toDoTitleView = new ToDoTitleView(getContext());
                    toDoTitleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder = new ToDoTitleViewHolder(toDoTitleView);
                    break;
                }
                case TYPE_TODO_ITEM: {
                    ToDoItemView toDoItemView = new ToDoItemView(getContext());
                    toDoItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder = new ToDoItemViewHolder(toDoItemView);
                    break;
                }
                case TYPE_JOIN_GROUP: {
                    JoinGroupView joinGroupView = new JoinGroupView(getContext());
                    joinGroupView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(85)));
                    viewHolder = new JoinGroupViewHolder(joinGroupView);
                    break;
                }
            }
            return viewHolder;
        }

        /**
         * Stores the data and redraws every row. Null data or null info keeps the previous
         * teacherMode rather than resetting it.
         */
        public void updateData(GetStudentPapersBean.StudentPapersDataBean data) {
            this.data = data;

            if (this.data != null && this.data.getInfo() != null) {
                if (this.data.getInfo().isHasTeacher()) {
                    teacherMode = MODE_HAS_TEACHER;
                } else {
                    teacherMode = MODE_NO_TEACHER;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Holder that passes bind data on to its TopView.
         */
        private class TopViewHolder extends RecyclerView.ViewHolder {

            private TopView topView;

            public TopViewHolder(TopView topView) {
                super(topView);
                this.topView = topView;
            }

            public void updateData(ImprovePlan improvePlan, GetStudentPapersBean.Info info) {
                if (topView != null) {
                    topView.updateData(improvePlan, info);
                }
            }
        }

        /**
         * Holds the JoinGroupView. That view has fixed text and its own click handler, so nothing
         * is bound.
         */
        private class JoinGroupViewHolder extends RecyclerView.ViewHolder {

            public JoinGroupViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holder for the to-do title row; it passes on only the empty flag.
         */
        private class ToDoTitleViewHolder extends RecyclerView.ViewHolder {
            private ToDoTitleView toDoTitleView;

            public ToDoTitleViewHolder(ToDoTitleView toDoTitleView) {
                super(toDoTitleView);
                this.toDoTitleView = toDoTitleView;
            }

            public void setIsEmpty(boolean isEmpty) {
                if (toDoTitleView != null) {
                    toDoTitleView.setIsEmpty(isEmpty);
                }
            }
        }

        private class ToDoItemViewHolder extends RecyclerView.ViewHolder {

            private ToDoItemView toDoItemView;

            public ToDoItemViewHolder(ToDoItemView toDoItemView) {
                super(toDoItemView);
                this.toDoItemView = toDoItemView;
            }

            public void updateData(GetStudentPapersBean.Paper paper) {
                if (toDoItemView != null) {
                    toDoItemView.updateData(paper);
                }
            }
        }
    }

    /**
     * Section title for pending practice, with a centered title, a right-aligned history link that
     * sends 69, and an empty-state block below that starts hidden.
     */
    private class ToDoTitleView extends LinearLayout {

        private TextView titleText;
        private TextView historyLink;
        private LinearLayout emptyContainer;
        private FrameLayout headerContainer;
        private View dividerView;
        private ImageView emptyIcon;
        private TextView emptyText;

        public ToDoTitleView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {

            Context context = getContext();
            LinearLayout.LayoutParams params;
            setOrientation(LinearLayout.VERTICAL);
            headerContainer = new FrameLayout(context);
            // The header is a fixed 54dp so the centered title and the link share one line height.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(54));
            headerContainer.setLayoutParams(params);

            titleText = new TextView(context);
            titleText.setSingleLine();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER;
            titleText.setLayoutParams(titleParams);
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

            historyLink = new TextView(context);
            historyLink.setSingleLine();
            historyLink.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams titleLinkParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleLinkParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            titleLinkParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            historyLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            historyLink.setLayoutParams(titleLinkParams);
            historyLink.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right), null);
            historyLink.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(5));
            historyLink.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            // The empty block holds a divider, an image and a message. setIsEmpty toggles the
            // whole block as one.
            emptyContainer = new LinearLayout(getContext());
            emptyContainer.setOrientation(LinearLayout.VERTICAL);
            emptyContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            emptyContainer.setLayoutParams(params);
            emptyContainer.setBackgroundColor(Color.WHITE);
            emptyContainer.setVisibility(View.GONE);

            dividerView = new View(getContext());
            params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(0.5f));
            dividerView.setLayoutParams(params);
            dividerView.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));

            emptyIcon = new ImageView(getContext());
            params = new LayoutParams(ResourcesManager.instance().dipToPx(73.5f), ResourcesManager.instance().dipToPx(66f));
            params.topMargin = ResourcesManager.instance().dipToPx(25);
            params.bottomMargin = ResourcesManager.instance().dipToPx(15);
            emptyIcon.setLayoutParams(params);
            emptyIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.paper_pan));

            emptyText = new TextView(getContext());
            emptyText.setSingleLine();
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ResourcesManager.instance().dipToPx(27.5f);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            emptyText.setLayoutParams(params);
            emptyText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            headerContainer.addView(titleText);
            headerContainer.addView(historyLink);

            emptyContainer.addView(dividerView);
            emptyContainer.addView(emptyIcon);
            emptyContainer.addView(emptyText);

            addView(headerContainer);
            addView(emptyContainer);

            titleText.setText("待完成练习");
            historyLink.setText("做题历史");
            emptyText.setText("暂时没有练习哦");

            headerContainer.setBackgroundColor(Color.WHITE);


            // Same message as the TO_DO_HOMEWORK title button in receiveItemMessage.
            historyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(69, null, null);
                }
            });
        }

        /**
         * GONE removes the empty block's height, so a non-empty list starts right under the
         * header.
         */
        public void setIsEmpty(boolean isEmpty) {
            if (isEmpty) {
                emptyContainer.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for one practice paper. A left info column holds tag, title, teacher and time or count
     * lines, and on the right sits an action button or an ended hint. refreshContent redraws it
     * from the stored paper, on bind and on every ticker tick.
     */
    private class ToDoItemView extends LinearLayout {

        /**
         * MODE_COUNTS shows the count line. MODE_EXAM_TIME swaps it for the time line and the type
         * tag.
         */
        private static final int MODE_NONE = 0;
        private static final int MODE_COUNTS = 1;
        private static final int MODE_EXAM_TIME = 2;
        private int mode = MODE_NONE;

        private LinearLayout infoContainer;
        private LinearLayout headerRow;
        private TextView typeTag;
        private TextView titleText;
        private TextView teacherText;
        private TextView timeText;
        private LinearLayout countRow;
        private CountItemView firstCount;
        private View firstDivider;
        private CountItemView secondCount;
        private View secondDivider;
        private CountItemView thirdCount;
        private MiniSoldButton actionButton;

        private TextView doneHint;

        /**
         * Stored so refreshContent can redraw on ticks, and so the click handlers send the paper
         * bound at the moment of the click.
         */
        private GetStudentPapersBean.Paper paper;

        public ToDoItemView(Context context) {
            super(context);
            initViews();
        }

        /**
         * Builds the layout and fills it with placeholder texts. updateData replaces them through
         * refreshContent.
         */
        private void initViews() {

            setBackgroundColor(Color.WHITE);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(ResourcesManager.instance().dipToPx(15), ResourcesManager.instance().dipToPx(15), ResourcesManager.instance().dipToPx(15), ResourcesManager.instance().dipToPx(15));
            headerRow = new LinearLayout(getContext());
            headerRow.setOrientation(HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ResourcesManager.instance().dipToPx(8);
            headerRow.setLayoutParams(params);

            typeTag = new TextView(getContext());
            typeTag.setPadding(ResourcesManager.instance().dipToPx(5), ResourcesManager.instance().dipToPx(2), ResourcesManager.instance().dipToPx(5), ResourcesManager.instance().dipToPx(2));
            typeTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
            typeTag.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            typeTag.setBackgroundColor(ResourcesManager.instance().getColor(R.color.sub_button_color));
            LinearLayout.LayoutParams tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tagParams.rightMargin = ResourcesManager.instance().dipToPx(7);
            typeTag.setLayoutParams(tagParams);

            titleText = new TextView(getContext());
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(titleParams);
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

            infoContainer = new LinearLayout(getContext());
            infoContainer.setOrientation(LinearLayout.VERTICAL);
            // Weight 1 lets the info column take the width left by the fixed 80x32dp button or the
            // hint.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            params.rightMargin = ResourcesManager.instance().dipToPx(12);
            infoContainer.setLayoutParams(params);

            teacherText = new TextView(getContext());
            teacherText.setSingleLine();
            // The teacher line is cut in the middle, so the start of the name and the end of the
            // time text both stay visible.
            teacherText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ResourcesManager.instance().dipToPx(7);
            teacherText.setLayoutParams(params);
            teacherText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            timeText = new TextView(getContext());
            timeText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeText.setLayoutParams(params);

            countRow = new LinearLayout(getContext());
            countRow.setOrientation(LinearLayout.HORIZONTAL);
            countRow.setGravity(Gravity.CENTER_VERTICAL);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            countRow.setLayoutParams(params);

            firstCount = new CountItemView(getContext());
            LinearLayout.LayoutParams firstParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            firstCount.setLayoutParams(firstParams);
            firstCount.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            firstDivider = new View(getContext());
            LinearLayout.LayoutParams divideParams = new LayoutParams(ResourcesManager.instance().dipToPx(0.5f), ResourcesManager.instance().dipToPx(12));
            divideParams.leftMargin = ResourcesManager.instance().dipToPx(12);
            divideParams.rightMargin = ResourcesManager.instance().dipToPx(12);
            firstDivider.setLayoutParams(divideParams);
            firstDivider.setBackgroundColor(0xffdddddd);

            secondCount = new CountItemView(getContext());
            LinearLayout.LayoutParams secondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            secondCount.setLayoutParams(secondParams);

            secondDivider = new View(getContext());
            LinearLayout.LayoutParams secondDivideParams = new LayoutParams(ResourcesManager.instance().dipToPx(0.5f), ResourcesManager.instance().dipToPx(12));
            secondDivideParams.leftMargin = ResourcesManager.instance().dipToPx(12);
            secondDivideParams.rightMargin = ResourcesManager.instance().dipToPx(12);
            secondDivider.setLayoutParams(secondDivideParams);
            secondDivider.setBackgroundColor(0xffdddddd);

            thirdCount = new CountItemView(getContext());
            LinearLayout.LayoutParams thirdParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            thirdCount.setLayoutParams(thirdParams);

            actionButton = new MiniSoldButton(getContext(), 1);
            LinearLayout.LayoutParams actionParams;
            actionParams = new LayoutParams(ResourcesManager.instance().dipToPx(80), ResourcesManager.instance().dipToPx(32));
            actionButton.setLayoutParams(actionParams);

            doneHint = new TextView(getContext());
            doneHint.setGravity(Gravity.CENTER_VERTICAL);
            doneHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            doneHint.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            LinearLayout.LayoutParams doneHintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            doneHint.setLayoutParams(doneHintParams);
            doneHint.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right), null);
            doneHint.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(4.5f));

            headerRow.addView(typeTag);
            headerRow.addView(titleText);

            countRow.addView(firstCount);
            countRow.addView(firstDivider);
            countRow.addView(secondCount);
            countRow.addView(secondDivider);
            countRow.addView(thirdCount);

            infoContainer.addView(headerRow);
            infoContainer.addView(teacherText);
            infoContainer.addView(timeText);
            infoContainer.addView(countRow);

            addView(infoContainer);
            addView(actionButton);
            addView(doneHint);
            doneHint.setVisibility(View.GONE);

            // Placeholder values shown until the first updateData; refreshContent overwrites the
            // title, teacher line and counts.
            typeTag.setText("模拟考");
            doneHint.setText("未开始");
            titleText.setText("寒假练习");
            teacherText.setText("老师  2天前发布");
            firstCount.setText("30题");
            secondCount.setText("30分钟");
            thirdCount.setText("23人已交卷");
            actionButton.setText("开始");

            // The button and the ended hint send the same 64 message with the paper, and both do
            // nothing before a paper is bound.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (paper != null) {
                        Cargo data = Cargo.obtain();
                        data.put(23, paper);
                        observer.handleMessage(64, data, null);
                        data.release();
                        Click.statisticMessage(observer, "u_go");
                    }
                }
            });

            doneHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paper != null) {
                        Cargo data = Cargo.obtain();
                        data.put(23, paper);
                        observer.handleMessage(64, data, null);
                        data.release();
                        Click.statisticMessage(observer, "u_go");
                    }
                }
            });

            // Starts in count mode, so the time line and type tag stay hidden until an exam paper
            // is bound.
            timeText.setText("考试时间");
            setMode(MODE_COUNTS);
        }

        /**
         * Action button and ended hint take turns in the same place; only one is visible at a
         * time.
         */
        private void showActionButton() {
            actionButton.setVisibility(View.VISIBLE);
            doneHint.setVisibility(View.GONE);
        }

        /**
         * Used only for exams that have not begun. The hint then stands in for the button.
         */
        private void showEndedState() {
            actionButton.setVisibility(View.GONE);
            doneHint.setVisibility(View.VISIBLE);
        }

        /**
         * Redraws every text from paper. Types 1, 2 and 3 show question count, duration and
         * submissions. Type 4 drops the duration. Type 9 shows an exam countdown or time window.
         * Any other type keeps the mode and counts from an earlier bind.
         */
        private void refreshContent() {
            if (paper != null) {
                titleText.setText(paper.getTitle());

                // The button is shown and labeled before the type checks, so the type 9 branch can
                // override both.
                showActionButton();
                if (paper.isShouldScan()) {
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
                    actionButton.setText("扫一扫交卷");
                } else {
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                    actionButton.setText("开始");
                }

                teacherText.setText(paper.getTeacherName() + "  " + paper.getTimeDisp());

                // Types 1 to 3 show the duration slot again, because a type 4 bind on this
                // recycled view may have hidden it.
                if (paper.getType() == 1 ||
                        paper.getType() == 3 ||
                        paper.getType() == 2) {
                    setMode(MODE_COUNTS);

                    secondCount.setVisibility(View.VISIBLE);
                    secondDivider.setVisibility(View.VISIBLE);

                    firstCount.setText(paper.getQuestionCount() + "题");
                    // An empty duration text is shown as the built-in "不限" label instead of a
                    // blank slot.
                    if (TextUtils.isEmpty(paper.getPaperDurationDisp())) {
                        secondCount.setText("不限");
                    } else {
                        secondCount.setText(paper.getPaperDurationDisp());
                    }
                    thirdCount.setText(paper.getGroupSubmitNum() + "人已交卷");

                } else if (paper.getType() == 4) {
                    // Type 4 counts sets of papers instead of questions and has no duration, so
                    // the middle slot and its divider are hidden.
                    setMode(MODE_COUNTS);
                    secondCount.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.GONE);

                    firstCount.setText(paper.getSummerPaperCount() + "套");
                    thirdCount.setText(paper.getSummerPaperSubmitCount() + "人已交卷");
                } else if (paper.getType() == 9) {
                    setMode(MODE_EXAM_TIME);

                    firstCount.setText(paper.getSummerPaperCount() + "套");
                    thirdCount.setText(paper.getSummerPaperSubmitCount() + "人已交卷");

                    // A begun exam shows the countdown in green. Status 1 gives the start label,
                    // and any other status gives the resume label.
                    if (paper.isBegin()) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        ssb.append("离考试结束还剩 ");
                        ssb.append(Html.fromHtml("<font color='#6DC898'>" + paper.getCutDownString() + "</font>"));
                        timeText.setText(ssb);
                        showActionButton();
                        // The label is set after the scan check above, so an exam's label never
                        // shows the scan text.
                        if (paper.getStatus() == 1) {
                            actionButton.setText("开始");
                        } else {
                            actionButton.setText("继续答题");
                        }
                    } else {
                        // An exam that has not begun shows its fixed time string, and the button
                        // is swapped for the hint.
                        timeText.setText(paper.getTimeString());
                        showEndedState();
                    }
                }
            } else {
                titleText.setText("该练习不存在");
            }
        }

        /**
         * Stores the paper first, because refreshContent and the click handlers both read the
         * field.
         */
        public void updateData(GetStudentPapersBean.Paper paper) {
            this.paper = paper;
            refreshContent();
        }

        /**
         * Any mode other than the two listed only stores the value and leaves visibility
         * unchanged.
         */
        private void setMode(int mode) {
            this.mode = mode;
            if (mode == MODE_EXAM_TIME) {
                countRow.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                typeTag.setVisibility(View.VISIBLE);
            } else if (mode == MODE_COUNTS) {
                countRow.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                typeTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single-line, 14sp secondary-color text used for each count in a paper row.
     */
    private class CountItemView extends AppCompatTextView {
        public CountItemView(Context context) {
            super(context);
            setSingleLine();
            setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        }
    }

    /**
     * Both branches add the same empty tips row. Only the title differs: a non-empty semester
     * title replaces the default.
     */
    private void addSemesterTitle(@NonNull List<IOpenBean> list, @NonNull GetStudentHomeInfoBean.DataBean dataBean) {
        if (TextUtils.isEmpty(dataBean.getSemesterTitle())) {
            list.add(new TopTipsBean(""));
            titleBar.setTextViewTitle("提分");
        } else {
            list.add(new TopTipsBean(""));
            titleBar.setTextViewTitle(dataBean.getSemesterTitle());
        }
    }

    /**
     * Adds the banner row only when operation is non-null and has at least one banner. The bean
     * gets the observer so it can report on its own.
     */
    private void addActivityEntry(List<IOpenBean> list, GetStudentHomeInfoBean.OperationBean operation) {
        // getBanners() is called without a null check, so a non-null operation is expected to
        // carry a non-null banner list.
        if (operation != null && operation.getBanners().size() > 0) {
            ActivityEntryBean bean = new ActivityEntryBean(observer);
            bean.setBanners(operation.getBanners());
            list.add(bean);
        }
    }

    /**
     * Chooses the plan rows by precedence: no plan or not joined gives the join prompt, both parts
     * joined gives one combined row, and a single joined part with its info gives a single row. A
     * plan that matches none of these adds nothing.
     */
    private void addImprovePlanItems(@NonNull List<IOpenBean> list, @NonNull GetStudentHomeInfoBean.DataBean dataBean) {

        // A missing plan is treated like not having joined, and the join prompt is added.
        if (dataBean.getImprovePlan() != null) {
            ImprovePlan improvePlan = dataBean.getImprovePlan();
            if (improvePlan.isNoJoinImprovePlan()) {
                list.add(new AddImprovePlanBean());
            } else if (improvePlan.isJoinWeakKeypoint() && improvePlan.isJoinWrongQuestion()) {
                // Every joined case that adds rows puts the plan title with its settings button
                // first.
                list.add(new TitleButtonBean(TitleButtonBean.TitleType.IMPROVE_PLAN, "提分计划", "设置"));

                ImprovePlanBothBean bean = new ImprovePlanBothBean();
                bean.setMasteryType(improvePlan.getMasteryType());
                // Slot 0 holds the weak-keypoint info and slot 1 the wrong-question info.
                // receiveItemMessage reads them by these indexes.
                Object[] tags = new Object[2];
                if (improvePlan.getWeakKeypointInfo() != null) {
                    ImprovePlan.WeakKeypointInfo weakKeypointInfo = improvePlan.getWeakKeypointInfo();
                    bean.setWeakPonintNoTask(weakKeypointInfo.isNoTask());
                    bean.setWeakPointFinishCount(weakKeypointInfo.getFinishCount());
                    bean.setWeakPointTotalCount(weakKeypointInfo.getTotalCount());
                    tags[0] = weakKeypointInfo;
                } else {
                    // A missing info counts as no task and leaves its slot null, so the combined
                    // row still shows with that half empty.
                    bean.setWeakPonintNoTask(true);
                }

                if (improvePlan.getWrongQuestionInfo() != null) {
                    ImprovePlan.WrongQuestionInfo wrongQuestionInfo = improvePlan.getWrongQuestionInfo();
                    bean.setWrongQuestionNoTask(wrongQuestionInfo.isNoTask());
                    bean.setWrongQuestionFinishCount(wrongQuestionInfo.getFinish());
                    bean.setWrongQuestionTotalCount(wrongQuestionInfo.getCount());
                    tags[1] = wrongQuestionInfo;
                } else {
                    bean.setWrongQuestionNoTask(true);
                }

                bean.setTags(tags);

                list.add(bean);
            } else if (improvePlan.isJoinWeakKeypoint() && improvePlan.getWeakKeypointInfo() != null) {
                list.add(new TitleButtonBean(TitleButtonBean.TitleType.IMPROVE_PLAN, "提分计划", "设置"));

                ImprovePlan.WeakKeypointInfo weakKeypointInfo = improvePlan.getWeakKeypointInfo();
                ImprovePlanSingleBean bean = new ImprovePlanSingleBean();
                bean.setCurrent(ImprovePlanSingleBean.PlanType.WEAK_POINT);
                bean.setFinish(weakKeypointInfo.isFinish());
                bean.setNoTask(weakKeypointInfo.isNoTask());
                bean.setFinishCount(weakKeypointInfo.getFinishCount());
                bean.setTotalCount(weakKeypointInfo.getTotalCount());
                bean.setTag(improvePlan.getWeakKeypointInfo());
                bean.setMasteryType(improvePlan.getMasteryType());

                list.add(bean);

            } else if (improvePlan.isJoinWrongQuestion() && improvePlan.getWrongQuestionInfo() != null) {
                // Reached when only the wrong-question part is joined and its info exists. If that
                // info is missing too, no plan row is added at all.
                list.add(new TitleButtonBean(TitleButtonBean.TitleType.IMPROVE_PLAN, "提分计划", "设置"));

                ImprovePlan.WrongQuestionInfo wrongQuestionInfo = improvePlan.getWrongQuestionInfo();
                ImprovePlanSingleBean bean = new ImprovePlanSingleBean();
                bean.setCurrent(ImprovePlanSingleBean.PlanType.WRONG_QUESTION);
                bean.setFinish(wrongQuestionInfo.isFinish());
                bean.setNoTask(wrongQuestionInfo.isNoTask());
                bean.setFinishCount(wrongQuestionInfo.getFinish());
                bean.setTotalCount(wrongQuestionInfo.getCount());
                bean.setTag(improvePlan.getWrongQuestionInfo());
                bean.setMasteryType(improvePlan.getMasteryType());
                list.add(bean);

            }
        } else {
            // Same join prompt as the not-joined case, so a missing plan looks the same as not
            // having joined.
            list.add(new AddImprovePlanBean());
        }
    }

    /**
     * Placeholder row appended while the papers response has not arrived.
     */
    private void addLoadingItem(@NonNull List<IOpenBean> list) {
        list.add(new PaperLoadingBean("努力加载中..."));
    }

    /**
     * Title row whose button sends 69 through receiveItemMessage.
     */
    private void addToDoTitle(@NonNull List<IOpenBean> list) {
        list.add(new TitleButtonBean(TitleButtonBean.TitleType.TO_DO_HOMEWORK, "待完成练习", "做题历史"));

    }

    /**
     * Without a teacher, from either source, only a join-group row is added. With a teacher and no
     * papers, a no-paper row is added. Otherwise each paper of a known type becomes one row, in
     * server order.
     */
    private void addPaperItems(@NonNull List<IOpenBean> list, @NonNull GetStudentPapersBean.StudentPapersDataBean data) {

        // A teacher flag from either the home response or the papers info is enough. The empty
        // branches just fall through to the paper handling below.
        if (hasTeacher) {
            //有老师
        } else if ((data.getInfo() != null && data.getInfo().isHasTeacher())) {
            //有老师
        } else {
            list.add(new JoinGroupItemBean());
            return;
        }

        // An empty or null paper list gives a single no-paper row and no per-paper rows.
        if (data.getPapers() == null || data.getPapers().isEmpty()) {
            list.add(new NoPaperItemBean());
            return;
        }

        // Types other than 1, 2, 3, 4 and 9 add no row, so the list can have fewer rows than the
        // response has papers.
        for (GetStudentPapersBean.Paper paper : data.getPapers()) {
            if (paper.getType() == 9) {
                ExamPaperItemBean bean = new ExamPaperItemBean();
                bean.setTitle(paper.getTitle());
                bean.setBegin(paper.isBegin());
                bean.setDoing(paper.getStatus() != 1);
                bean.setTag(paper);

                // Begun exams get a countdown, which the ticker updates each second; others get a
                // fixed time string.
                if (paper.isBegin()) {
                    bean.setTime(paper.getCutDownString());
                } else {
                    bean.setTime(paper.getTimeString());
                }

                list.add(bean);

            } else if (paper.getType() == 1 ||
                    paper.getType() == 3 ||
                    paper.getType() == 4 ||
                    paper.getType() == 2) {
                NormalPaperItemBean bean = new NormalPaperItemBean();
                bean.setTitle(paper.getTitle());
                // Only the value 1 turns on the scan flag.
                bean.setShouldScan(paper.getShouldScan() == 1);
                bean.setTeacherName(paper.getTeacherName());
                bean.setTag(paper);
                // When there is an expiry time it decides the date text. The creation time display
                // is used only when no expiry is given.
                if (paper.getTimeInfo() != null && !TextUtils.isEmpty(paper.getTimeInfo().getExpiredTime())) {
                    Date date = TimeUtil.parseUtc(paper.getTimeInfo().getExpiredTime());
                    // An expiry equal to the current millisecond still counts as open. Any earlier
                    // time gives the overdue marker instead of an end date.
                    if (date.getTime() >= System.currentTimeMillis()) {
                        // The pattern prints month, day and hour without zero padding.
                        // SimpleDateFormat uses the device's default time zone, so the same UTC
                        // instant can show a different day on other devices.
                        String dateString = new SimpleDateFormat("M月d日H:mm").format(date);
                        bean.setEndDate(dateString + "截止");
                    } else {
                        // The overdue marker is set as the order date, not the end date, so an
                        // overdue paper shows no end date.
                        bean.setOrderDate("已逾期");
                    }
                } else {
                    // An empty creation time still sets the order date, to an empty string, rather
                    // than leaving it unset.
                    if (!TextUtils.isEmpty(paper.getCreateTimeDisp())) {
                        bean.setOrderDate(paper.getCreateTimeDisp());
                    } else {
                        bean.setOrderDate("");
                    }
                }
                // Type 4 counts sets of papers and the other types count questions; both use the
                // same question-number field of the bean.
                if (paper.getType() == 4) {
                    bean.setSummerType(true);
                    bean.setQuestionNumber(paper.getSummerPaperCount());
                } else {
                    bean.setSummerType(false);
                    bean.setQuestionNumber(paper.getQuestionCount());
                }
                list.add(bean);
            }
        }
    }
}
