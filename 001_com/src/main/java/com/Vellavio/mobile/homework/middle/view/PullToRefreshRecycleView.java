/*
 * Wraps a RecyclerView in the pull-to-refresh base with the same forwarding of start and end pulls
 * to one RefreshListener. The top check uses getScollYDistance, which estimates the scroll offset
 * from the first visible item and so needs a LinearLayoutManager on the list. The bottom check
 * uses the RecyclerView's own computed scroll range, offset and extent. The constructors,
 * initListeners and the fixed id follow the same order and rules as the scroll-view wrapper.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.pulltorefresh.PullToRefreshBase;
import com.sybelio.library.pulltorefresh.internal.Mode;

/**
 * 封装支持下拉刷新  RecycleView
 */
public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {

    public interface RefreshListener {
        void onRefresh(RecyclerView scrollView);
    }

    /**
     * Null until setRefreshListener is called; while it is null pulls notify no one.
     */
    RefreshListener refreshListener = null;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private OnRefreshListener<RecyclerView> internalRefreshListener = new OnRefreshListener<RecyclerView>() {

        @Override
        public void onPullStartToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            if (refreshListener != null) {
                refreshListener.onRefresh(refreshView.getRefreshableView());
            }
        }

        @Override
        public void onPullEndToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            if (refreshListener != null) {
                refreshListener.onRefresh(refreshView.getRefreshableView());
            }
        }
    };

    public PullToRefreshRecycleView(Context context) {
        super(context);
        initListeners();
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public PullToRefreshRecycleView(Context context, Mode mode) {
        super(context, mode);
        initListeners();
    }

    private void initListeners() {
        setDisableScrollingWhileRefreshing(false);
        setOnRefreshListener(internalRefreshListener);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recycleView = new RecyclerView(context, attrs);
        // Every instance gets this same id from resources.
        recycleView.setId(R.id.Middle_learn_fragment_recyclerView);
        return recycleView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // The estimate is allowed up to 2 px of slack, and zero or negative values count as the
        // top too; the first test is already covered by the second.
        if ((getScollYDistance() == 0) || (getScollYDistance() <= 2))
            return true;
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Range minus extent is the largest possible offset. For example, a range of 3000 and an
        // extent of 1000 are ready once the offset reaches 2000.
        double scrollViewChildHeight = getRefreshableView().computeVerticalScrollRange();
        int scrollchildYHeight = getRefreshableView().computeVerticalScrollOffset();
        int distanceHeight = getRefreshableView().computeVerticalScrollExtent();
        if (scrollchildYHeight >= (scrollViewChildHeight - distanceHeight))
            return true;
        else
            return false;
    }

    @Override
    public final ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL_SCROLL;
    }

    /**
     * Public, and called twice for each top check. It depends on the layout manager already being
     * set.
     */
    public int getScollYDistance() {
        // The cast fails with ClassCastException for any layout manager that is not a
        // LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRefreshableView().getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        // 列表为空时视为在顶部
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        // This assumes every item above has the height of the first visible one. For example,
        // position 3, height 200 and top -50 give 3*200+50 = 650.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
}
