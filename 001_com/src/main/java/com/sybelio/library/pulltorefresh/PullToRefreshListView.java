/*
 * Supplies a plain ListView as the refreshable child of the adapter-view pull-to-refresh base and
 * adds a second listener, RefreshListener, that receives the list and the current pull mode each
 * time the base calls callRefreshListener. Because hasRefreshCallback reports only whether this
 * listener is set, setting it is what makes the base see a refresh callback here. The swipe-menu
 * flag is only stored and returned by this class.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.Mode;

/**
 * 可下拉/上拉刷新的 ListView。除 OnRefreshListener 外，还可设置 RefreshListener，
 * 刷新时回调 onRefresh(列表, 方向)。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public interface RefreshListener {
        void onRefresh(ListView listView, Mode mode);
    }

    private RefreshListener refreshListener;
    private boolean swipeMenuEnabled = false;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes handed in at creation go straight to the ListView constructor.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 开始一次刷新前复位"最后一项"记录
     */
    public void prepareRefresh() {
        resetSavedLastVisibleIndex();
    }

    public void setSwipeMenu(boolean enabled) {
        this.swipeMenuEnabled = enabled;
    }

    public boolean isSwipeMenuEnabled() {
        return swipeMenuEnabled;
    }

    @Override
    protected boolean hasRefreshCallback() {
        // This does not consult the base implementation, so a callback counts as present only when
        // a RefreshListener has been set.
        return refreshListener != null;
    }

    @Override
    protected void callRefreshListener() {
        // The base behaviour runs first and the extra listener second; with no listener set, only
        // the base runs.
        super.callRefreshListener();
        if (refreshListener != null) {
            refreshListener.onRefresh(getRefreshableView(), getCurrentMode());
        }
    }
}
