/*
 * Builds the lesson detail screen in code as stacked layers: a bottom picture, a pull-to-refresh
 * list backed by LessonDetailAdapter, and a 90dp guide bar drawn above both. It acts as the
 * adapter's listener. Section and report clicks pass straight to its own listener, and a test
 * click opens a result dialog built here. A history click either opens a pass-state dialog or asks
 * the listener to load more from a computed index. setItems feeds the data and ends the refresh
 * spinner, and setGuideTips shows or hides the guide bar.
 */
package com.galvevio.student.learn.lesson.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.lesson.dialog.TestGoodDialog;
import com.galvevio.student.learn.lesson.dialog.TestHistoryDialog;
import com.galvevio.student.learn.lesson.dialog.TestWeakDialog;
import com.galvevio.student.learn.lesson.model.TestHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailContentView extends RelativeLayout implements LessonDetailAdapter.LessonDetailAdapterListener {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LessonDetailAdapter adapter;

    private ImageView bottomImage;

    private UserGuideView guideView;

    private LessonDetailContentViewListener listener;

    public LessonDetailContentView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Children are added in drawing order: the picture first, then the refresh layout over it,
     * then the guide bar on top. One MATCH_PARENT params object is shared by this view, the
     * refresh layout and the list.
     */
    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        refreshLayout = new SwipeRefreshLayout(getContext());
        refreshLayout.setLayoutParams(layoutParams);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LessonDetailAdapter(getContext());
        // This must be set before any click can arrive, since this view handles the adapter's
        // callbacks.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        bottomImage = new ImageView(getContext());
        bottomImage.setImageResource(R.mipmap.ic_bottom_pic);
        RelativeLayout.LayoutParams bottomImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(73));
        bottomImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImage.setLayoutParams(bottomImageParams);
        addView(bottomImage);

        refreshLayout.addView(recyclerView);
        addView(refreshLayout);

        // The guide bar is inflated without a parent, so its size and bottom rule are set here.
        // Its 90dp height matches the bottom margin the adapter gives the last row.
        guideView = (UserGuideView) LayoutInflater.from(getContext()).inflate(R.layout.lesson_user_guide_view, null);
        LayoutParams guideParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(90));
        guideParams.addRule(ALIGN_PARENT_BOTTOM);
        guideView.setLayoutParams(guideParams);
        // Hidden until setGuideTips receives non-empty text.
        guideView.setVisibility(GONE);
        addView(guideView);

        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks so they don't reach the list underneath
            }
        });


    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Stops any running refresh animation, then replaces the list; null clears it to an empty
     * list.
     */
    public void setItems(List<IModel> models) {
        refreshLayout.setRefreshing(false);
        if (models != null) {
            adapter.setModels(models);
        } else {
            adapter.setModels(new ArrayList<IModel>());
        }
    }

    public void setGuideTips(String tips) {
        // Null or empty text hides the bar; anything else shows the bar with that text.
        if (TextUtils.isEmpty(tips)) {
            guideView.setVisibility(GONE);
        } else {
            guideView.setVisibility(VISIBLE);
            guideView.setTips(tips);
        }
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onSectionClicked(String remark, String title) {
        if (listener != null) {
            listener.onSectionClicked(remark, title);
        }
    }

    @Override
    public void onTestClicked(TestHistoryModel.Test test) {
        showTestDialog(test);
    }

    /**
     * The decision uses the last test in the list. For a passed history, the literal date shown
     * does nothing; otherwise a weak dialog opens if the last test is passed, and a good dialog if
     * not. For an unpassed history, onLoadMore gets the test count plus one when the last test is
     * finished. For example, 3 tests with the last finished give 4, and an unfinished last test
     * gives 3.
     */
    @Override
    public void onHistoryClicked(TestHistoryModel historyModel) {
        if (historyModel.getTests() != null && !historyModel.getTests().isEmpty()) {
            TestHistoryModel.Test test = historyModel.getTests().get(historyModel.getTests().size() - 1);
            if (historyModel.isPassed()) {
                if (historyModel.getDate().equals("等待批改")) {
                    return;
                }
                if (test.isPassed()) {
                    showWeakDialog();
                } else {
                    showGoodDialog();
                }
            } else {
                if (listener != null) {
                    listener.onLoadMore(historyModel.getTests().size() + (test.isFinished() ? 1 : 0));
                }
            }
        } else if (!historyModel.isPassed()) {
            if (listener != null) {
                listener.onLoadMore(1);
            }
        }
    }

    @Override
    public void onReportClicked() {
        if (listener != null) {
            listener.onReportClicked();
        }
    }

    /**
     * The summary joins the report url value with the sum of the total and correct counts. A zero
     * count hides its bar.
     */
    private void showTestDialog(TestHistoryModel.Test test) {


        TestHistoryDialog dialog = new TestHistoryDialog(getContext());
        dialog.setTestName(test.getTestName());
        dialog.setSummary(test.getReportUrl() + "" + "   共" + (test.getTotalCount() + test.getCorrectCount()) + "题");
        // The comment text depends on the pass and finish flags; only the passed case includes the
        // correct count.
        if (!test.isPassed()) {
            if (test.isFinished()) {
                dialog.setComment("Good ~ 你已经攻克了所有的薄弱点");
            } else {
                dialog.setComment("做的很好，继续保持");
            }
        } else {
            dialog.setComment("有" + test.getCorrectCount() + "个知识点薄弱，已标记为黄色，需要练习");
        }
        if (test.getCorrectCount() == 0) {
            dialog.getSecondItem().setVisible(false);
        }
        if (test.getTotalCount() == 0) {
            dialog.getFirstItem().setVisible(false);
        }
        // The larger count fills its bar and the other bar gets the ratio. For example, total 6
        // and correct 3 give 1 and 0.5. Equal counts, including both zero, give 1 to both bars, so
        // no division by zero happens.
        if (test.getCorrectCount() == test.getTotalCount()) {
            dialog.getFirstItem().setProgress(1);
            dialog.getSecondItem().setProgress(1);
        } else if (test.getCorrectCount() > test.getTotalCount()) {
            dialog.getSecondItem().setProgress(1);
            dialog.getFirstItem().setProgress(((float) test.getTotalCount()) / test.getCorrectCount());
        } else {
            dialog.getFirstItem().setProgress(1);
            dialog.getSecondItem().setProgress(((float) test.getCorrectCount()) / test.getTotalCount());
        }

        dialog.getFirstItem().setLabel(test.getTotalCount() + "题正确");
        dialog.getSecondItem().setLabel(test.getCorrectCount() + "题错误");
        dialog.show();
    }

    private void showWeakDialog() {
        new TestWeakDialog(getContext()).show();
    }

    private void showGoodDialog() {
        new TestGoodDialog(getContext()).show();
    }

    public void setListener(LessonDetailContentViewListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the screen's owner; onLoadMore receives the index computed in onHistoryClicked.
     */
    public interface LessonDetailContentViewListener {
        void onReportClicked();

        void onSectionClicked(String urlRemark, String title);

        void onLoadMore(int from);


    }


}
