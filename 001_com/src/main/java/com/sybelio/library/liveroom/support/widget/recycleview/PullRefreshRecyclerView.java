/*
 * Adds a pull-down refresh header to the RecyclerView and reports taps and horizontal swipes
 * through one listener. setAdapter wraps the caller's adapter in a HeaderAndFooterWrapper carrying
 * a RecyclerViewHeader. onTouchEvent grows the header's visible height while the list is dragged
 * down at its top. On release taller than the header's content it starts a refresh, and it
 * animates the header back with a Scroller that computeScroll applies frame by frame. A refresh
 * holds the header at content height until stopRefresh collapses it.
 */
package com.sybelio.library.liveroom.support.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.support.widget.LinearLayoutManager;
import com.sybelio.library.liveroom.support.widget.RecyclerView;

public class PullRefreshRecyclerView extends RecyclerView {

    /**
     * Finger travel is divided by 1.5, so a 90 px drag grows the header by 60 px.
     */
    private static final float OFFSET_RADIO = 1.5f;
    private static final int SCROLLBACK_HEADER = 0;
    public static final int SCROLL_DURATION = 200;


    private float mLastY = -1;
    private float mLastX = -1;
    private float mInitY = -1;
    private float mInitX = -1;
    private Scroller mScroller;
    private boolean mEnablePullRefresh = true;
    private boolean mEnableRefresh = true;
    private boolean mPullRefreshing = false;
    private OnRefreshListener mOnRefreshListener;
    private RecyclerViewHeader mHeaderView;
    private int mScrollBack;
    private androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    public PullRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());

        // init header view
        mHeaderView = new RecyclerViewHeader(context);
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Runs after a release and does nothing when the header is hidden or is refreshing at or below
     * its content height. Otherwise it shrinks the header to 0, or to the content height while
     * refreshing. Example: refreshing with 300 visible and 150 of content scrolls from 300 by -150
     * over 200 ms.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }

        if (mPullRefreshing && height <= mHeaderView.getRealityHeight()) {
            return;
        }

        // default: scroll back to dismiss header.
        int finalHeight = 0;

        if (mPullRefreshing && height > mHeaderView.getRealityHeight()) {
            finalHeight = mHeaderView.getRealityHeight();
        }

        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate();
    }

    /**
     * Adds the scaled drag to the visible height; negative deltas shrink it, floored at 0. While
     * not refreshing, the header shows READY once it is taller than its content and NORMAL
     * otherwise.
     */
    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新提示
            if (mHeaderView.getVisibleHeight() > mHeaderView.getRealityHeight()) {
                mHeaderView.setState(RecyclerViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(RecyclerViewHeader.STATE_NORMAL);
            }
        }
        smoothScrollBy(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y when a move arrives after a reset, so the first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        // For open-class playback only the base handling runs: no header pull, refresh, tap or
        // swipe callbacks.
        if(CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveRoomLibraryConfig.courseVideoType)){
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitY = mLastY = ev.getRawY();
                mInitX = mLastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // When mEnableRefresh is false, moves are consumed here without reaching the base
                // class, so a drag neither scrolls the list nor pulls the header.
                if (!mEnableRefresh) {
                    return true;
                }
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                mLastX = ev.getRawX();
                // The header is pulled only while item 0 or 1 of the installed adapter is the
                // first fully visible one. Once shown it follows the finger both ways; before
                // that, only a downward drag opens it.
                if (((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                        || ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1) {
                    if (mHeaderView.getVisibleHeight() > 0 || deltaY > 0) {
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                    }
                }
                break;
            // Any other action, including up and cancel, ends the drag. A release at the top past
            // the content height starts a refresh, and the header then animates back.
            default:
                mLastY = -1; // reset
                mLastX = -1; // reset
                if (((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0 || ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1) {
                    if (mEnablePullRefresh && mHeaderView.getVisibleHeight() > mHeaderView.getRealityHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(RecyclerViewHeader.STATE_REFRESHING);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else {
                    resetHeaderHeight();
                }

                // mPullRefreshing is set just above, so a release that starts a refresh is not
                // also treated as a tap or swipe.
                if(ev.getAction() == MotionEvent.ACTION_UP){
                    if(!mPullRefreshing){
                        float sDx = ev.getRawX() - mInitX;
                        float sDy = ev.getRawY() - mInitY;
                        // Under 10 px on both axes is a tap. Example: dx -250 and dy 40 is
                        // horizontal and beyond 200, so onFlipLeft fires.
                        if(Math.abs(sDy) < 10 && Math.abs(sDx) < 10){
                            if (mOnRefreshListener != null) {
                                mOnRefreshListener.onClick();
                            }
                        }else if (Math.abs(sDx) > Math.abs(sDy) && Math.abs(sDx) > 200){
                            if (sDx > 0) {
                                LiveLog.d("onProcessEvent", "向右滑...");
                                if (mOnRefreshListener != null) {
                                    mOnRefreshListener.onFlipRight();
                                }
                            } else if (sDx < 0) {
                                LiveLog.d("onProcessEvent", "向左滑...");
                                if (mOnRefreshListener != null) {
                                    mOnRefreshListener.onFlipLeft();
                                }
                            }
                        }

                    }

                    mInitY = -1;
                    mInitX = -1;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's current Y into the header height and posts another
        // invalidate until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Notifies both the caller's adapter and the wrapper actually installed on the view.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (mHeaderAndFooterWrapper != null) {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }


    @Override
    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        super.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
    }

    /**
     * Sets mEnableRefresh, which gates move handling in onTouchEvent; mEnablePullRefresh is a
     * separate flag.
     */
    public void setEnablePullRefresh(boolean enablePullRefresh) {
        mEnableRefresh = enablePullRefresh;
    }

    /**
     * Chooses which text the header shows when it next enters the refreshing state.
     */
    public void setIfHasData(boolean isHasData){
        if(null != mHeaderView){
            mHeaderView.setHasData(isHasData);
        }
    }


    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends a refresh by animating the header from its current height to 0, and does nothing when
     * no refresh is running.
     */
    public void stopRefresh() {
        mScrollBack = SCROLLBACK_HEADER;
        int height = mHeaderView.getVisibleHeight();
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mScroller.startScroll(0, height, 0, 0 - height, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * onRefresh fires on a release past the threshold; the others fire on a finger-up that does
     * not start a refresh.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onFlipRight();

        void onFlipLeft();

        void onClick();
    }
}
