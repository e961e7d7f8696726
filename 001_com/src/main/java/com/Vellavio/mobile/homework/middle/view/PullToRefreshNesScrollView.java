/*
 * Wraps a NestedScrollView in the pull-to-refresh base so that one callback fires when the user
 * pulls from either end. Each constructor runs initListeners after super, which registers an
 * internal listener that forwards both start and end pulls to the optional RefreshListener. The
 * base asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin; both compare the
 * inner view's scroll offset with its top and bottom.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.pulltorefresh.PullToRefreshBase;
import com.sybelio.library.pulltorefresh.internal.Mode;

/**
 * 封装支持下拉刷新  NesScrollView
 */
public class PullToRefreshNesScrollView extends PullToRefreshBase<NestedScrollView> {

    public interface RefreshListener {
        void onRefresh(NestedScrollView scrollView);
    }

    /**
     * Null until setRefreshListener is called; while it is null the internal listener does nothing
     * on a pull.
     */
    RefreshListener refreshListener = null;

    /**
     * 设置滚动监听
     */
    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        getRefreshableView().setOnScrollChangeListener(listener);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Both callbacks pass the same inner view to the same onRefresh, so a receiver cannot tell a
     * pull at the top from one at the bottom.
     */
    private OnRefreshListener<NestedScrollView> internalRefreshListener = new OnRefreshListener<NestedScrollView>() {

        @Override
        public void onPullStartToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
            if (refreshListener != null) {
                refreshListener.onRefresh(refreshView.getRefreshableView());
            }
        }

        @Override
        public void onPullEndToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
            if (refreshListener != null) {
                refreshListener.onRefresh(refreshView.getRefreshableView());
            }
        }
    };

    public PullToRefreshNesScrollView(Context context) {
        super(context);
        initListeners();
    }

    public PullToRefreshNesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public PullToRefreshNesScrollView(Context context, Mode mode) {
        super(context, mode);
        initListeners();
    }

    private void initListeners() {
        setDisableScrollingWhileRefreshing(false);
        // Must run after super, once the base has built the inner view, so that each constructor
        // path gets the forwarding listener.
        setOnRefreshListener(internalRefreshListener);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView = new NestedScrollView(context, attrs);
        // Gives every instance the same resource id, so two of these views in one hierarchy would
        // share that id.
        scrollView.setId(R.id.Middle_learn_fragment_ScrollView);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Only an exact offset of 0 counts as the top; any scroll at all blocks a pull from the
        // start.
        if (getRefreshableView().getScrollY() == 0) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Content height is the first child's height times scaleY, floored, or 0 with no child.
        // For example, a 2000 px child, scale 1 and an 800 px view are ready once scrollY reaches
        // 1200; with no child the limit is negative, so it is always ready.
        double scrollViewChildHeight = Math.floor((getRefreshableView().getChildCount() > 0 ? getRefreshableView().getChildAt(0).getHeight() : 0) * getRefreshableView().getScaleY());
        int scrollchildYHeight = getRefreshableView().getScrollY();
        int distanceHeight = getRefreshableView().getHeight();
        if (scrollchildYHeight >= (scrollViewChildHeight - distanceHeight)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL_SCROLL;
    }

}
