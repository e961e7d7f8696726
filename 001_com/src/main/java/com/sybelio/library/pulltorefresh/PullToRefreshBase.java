/*
 * Lays out an optional header, the refreshable content and an optional footer in a LinearLayout.
 * Header and footer are hidden behind negative padding and revealed by scrolling the whole
 * container. Touch interception decides when the content is at an edge and a pull begins.
 * pullEvent turns the finger distance, divided by FRICTION, into a scroll and moves the state from
 * PULL_TO_REFRESH to RELEASE_TO_REFRESH, and release then enters REFRESHING and calls the
 * listener. onRefreshComplete returns to RESET, and SmoothScrollRunnable animates each scroll back
 * to rest or to the refreshing hold position.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sybelio.library.pulltorefresh.internal.AnimationStyle;
import com.sybelio.library.pulltorefresh.internal.Attrs;
import com.sybelio.library.pulltorefresh.internal.LoadingLayout;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.library.pulltorefresh.internal.PTRResources;

/**
 * 下拉(上拉)刷新容器。子类给出可刷新的内容控件并判断是否到了顶部/底部；
 * 到边后继续拉动，头部(尾部)提示随之露出，松手超过提示高度即进入刷新并回调监听。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum ScrollDirection {
        VERTICAL_SCROLL, HORIZONTAL_SCROLL
    }

    /**
     * 刷新回调: 从顶部(左侧)拉动、从底部(右侧)拉动
     */
    public interface OnRefreshListener<V extends View> {
        void onPullStartToRefresh(PullToRefreshBase<V> refreshView);

        void onPullEndToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /**
     * Finger travel is divided by this, and the view's size divided by it gives the maximum pull.
     */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    private int touchSlop;
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;
    private boolean isBeingDragged = false;

    /**
     * The state drives what the loading layouts show. REFRESHING comes from a finger release and
     * MANUAL_REFRESHING from setRefreshing.
     */
    private State state = State.RESET;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The end being pulled or refreshed now, set to START or END by the drag code and
     * setCurrentMode; it picks the header or footer on every state change.
     */
    private Mode currentMode = Mode.PULL_FROM_START;

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;

    private boolean pullToRefreshEnabled = true;
    private boolean disableScrollingWhileRefreshing = true;

    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private PTRResources ptrResources;
    private AnimationStyle animationStyle;

    private OnRefreshListener<T> onRefreshListener;

    private SmoothScrollRunnable currentSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    /**
     * 创建可刷新的内容控件
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否在顶部(左侧)，可以开始拉动
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容是否在底部(右侧)，可以开始拉动
     */
    protected abstract boolean isReadyForPullEnd();

    public abstract ScrollDirection getPullToRefreshScrollDirection();

    private void init(Context context, AttributeSet attrs) {
        // init runs inside the constructor, so the subclass overrides called here (the direction
        // and createRefreshableView) run before the subclass's own fields are set and must not
        // depend on them.
        setOrientation(getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ptrResources = new PTRResources(context, attrs);
        if (ptrResources.hasValue(Attrs.mode.getValue())) {
            String modeValue = ptrResources.getString(Attrs.mode.getValue());
            for (Mode m : Mode.values()) {
                // The mode attribute matches an enum name ignoring case; an unknown value keeps
                // the constructor's mode.
                if (m.name().equalsIgnoreCase(modeValue)) {
                    mode = m;
                    break;
                }
            }
        }
        animationStyle = AnimationStyle.mapStringToValue(ptrResources.getString(Attrs.animation_style.getValue()));

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // the content takes what the header and footer leave: the view's own size, between them in the negative padding
        super.addView(refreshableViewWrapper, -1, getOrientation() == HORIZONTAL
                ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f) : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // Both loading layouts are always created; updateUIForMode decides which of them are
        // attached.
        headerLayout = animationStyle.createLoadingLayout(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), ptrResources);
        footerLayout = animationStyle.createLoadingLayout(context, Mode.PULL_FROM_END, getPullToRefreshScrollDirection(), ptrResources);
        updateUIForMode();
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    protected LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setMode(Mode mode) {
        if (mode != null && mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    /**
     * 指定下一次刷新的方向(BOTH 模式下区分头尾)
     */
    public final void setCurrentMode(Mode mode) {
        // Other modes are ignored, so currentMode stays a single end.
        if (mode == Mode.PULL_FROM_START || mode == Mode.PULL_FROM_END) {
            this.currentMode = mode;
        }
    }

    /**
     * 以指定方向进入刷新状态(显示头部或尾部并回调)
     */
    public final void setRefreshingMode(Mode mode) {
        setCurrentMode(mode);
        setRefreshing(true);
    }

    public final boolean isPullToRefreshEnabled() {
        // Pulling needs both the flag and a mode that permits it.
        return pullToRefreshEnabled && mode.permitsPullToRefresh();
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 代码触发刷新(带回调)
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // Ignored while a refresh runs; otherwise it enters MANUAL_REFRESHING, which also
            // calls the refresh listener.
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * 刷新完成，头部/尾部收回
     */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            // RESET scrolls back and then calls onRefreshFinished.
            setState(State.RESET, true);
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (headerLayout != null) {
            headerLayout.setRefreshSubText(label == null ? null : label.toString());
        }
    }

    protected void updateUIForMode() {
        // Each layout is removed before it is added again, because Android rejects adding a view
        // that already has a parent.
        if (this == headerLayout.getParent()) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            // The header goes in front of the content wrapper and the footer after it.
            super.addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (this == footerLayout.getParent()) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        // With BOTH, a programmatic refresh uses the header until a drag picks an end.
        currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // Padding and layout params change during a layout pass; posting requestLayout lets them
        // take effect in a fresh pass.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * 头部、尾部用负边距藏在内容之外，拉动时用 scrollTo 露出
     */
    private void refreshLoadingViewsSize() {
        // A height of 1000 gives a maximum pull of 500 and an extent of 600. The header gets
        // height 600, and top padding -600 pushes it just out of view, with room beyond the
        // largest scroll.
        int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();
        if (getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL) {
            pLeft = mode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
            pRight = mode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
            setLoadingLayoutExtent(headerLayout, maximumPullScroll, true);
            setLoadingLayoutExtent(footerLayout, maximumPullScroll, true);
        } else {
            pTop = mode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
            pBottom = mode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
            setLoadingLayoutExtent(headerLayout, maximumPullScroll, false);
            setLoadingLayoutExtent(footerLayout, maximumPullScroll, false);
        }
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    private void setLoadingLayoutExtent(LoadingLayout layout, int extent, boolean horizontal) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // Skipped until the layout has params and the view has a size.
        if (lp == null || extent <= 0) {
            return;
        }
        if (horizontal) {
            lp.width = extent;
        } else {
            lp.height = extent;
        }
        layout.setLayoutParams(lp);
    }

    private int getMaximumPullScroll() {
        if (getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL) {
            return Math.round(getWidth() / FRICTION);
        }
        return Math.round(getHeight() / FRICTION);
    }

    private int getHeaderSize() {
        return getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL
                ? headerLayout.getWidth() : headerLayout.getHeight();
    }

    private int getFooterSize() {
        return getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL
                ? footerLayout.getWidth() : footerLayout.getHeight();
    }

    private int getRefreshScrollExtent(LoadingLayout layout) {
        // The point past which release starts a refresh, and where the layout is held while
        // refreshing: the layout's scroll padding when positive, otherwise its measured size.
        int padding = layout.getScrollPadding();
        if (padding > 0) {
            return padding;
        }
        return getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL
                ? layout.getMeasuredWidth() : layout.getMeasuredHeight();
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                // With BOTH either edge is enough; the move handler then checks which end the drag
                // actually points to.
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        // Up or cancel ends any drag and lets the child have the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag is under way, every further event is taken.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (disableScrollingWhileRefreshing && isRefreshing()) {
                    // While refreshing with scrolling disabled, moves are swallowed so the content
                    // cannot scroll.
                    return true;
                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff, absDiff;
                    if (getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL) {
                        diff = x - lastMotionX;
                        oppositeDiff = y - lastMotionY;
                    } else {
                        diff = y - lastMotionY;
                        oppositeDiff = x - lastMotionX;
                    }
                    absDiff = Math.abs(diff);
                    // A drag starts only past the touch slop, and only when it runs more along the
                    // main axis than across it.
                    if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            // lastMotion moves here but initialMotion stays at the down point, so
                            // pullEvent measures the pull from where the finger first landed.
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    // Down points are recorded only when an edge is reached; later moves compare
                    // against them.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // With scrolling disabled during a refresh, every touch reaching this view is consumed.
        if (disableScrollingWhileRefreshing && isRefreshing()) {
            return true;
        }
        // Touches that start at a screen edge are left alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    // Returning true keeps the following moves coming here when no child handled
                    // the down.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // && binds tighter than ||, so this reads as RELEASE_TO_REFRESH and (a
                    // listener or a subclass callback).
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null || state == State.RELEASE_TO_REFRESH && hasRefreshCallback()) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    if (isRefreshing()) {
                        // A drag during a refresh scrolls back to 0 and leaves the state as it is.
                        smoothScrollTo(0);
                        return true;
                    }
                    // Released short of the threshold, so the view resets and scrolls back.
                    setState(State.RESET, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 子类有自己的刷新回调时返回 true，松手时即使没有 OnRefreshListener 也进入刷新
     */
    protected boolean hasRefreshCallback() {
        return false;
    }

    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        final float initialMotionValue, lastMotionValue;
        if (getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL) {
            initialMotionValue = initialMotionX;
            lastMotionValue = lastMotionX;
        } else {
            initialMotionValue = initialMotionY;
            lastMotionValue = lastMotionY;
        }
        switch (currentMode) {
            case PULL_FROM_END:
                // Only pulls toward the chosen end count, divided by FRICTION. For the header, a
                // down point of 100 and a finger at 400 give min(-300, 0)/2 = -150; footer values
                // come out positive.
                newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getRefreshScrollExtent(footerLayout);
                break;
            case PULL_FROM_START:
            default:
                newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getRefreshScrollExtent(headerLayout);
                break;
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            // Scale is the fraction of the threshold pulled, so 150 against 120 gives 1.25, and it
            // feeds the layout's pull animation.
            float scale = itemDimension == 0 ? 0 : Math.abs(newScrollValue) / (float) itemDimension;
            if (currentMode == Mode.PULL_FROM_END) {
                footerLayout.onPull(scale);
            } else {
                headerLayout.onPull(scale);
            }
            // PULL_TO_REFRESH is entered from any other state while the pull is within the
            // threshold, and RELEASE_TO_REFRESH only from PULL_TO_REFRESH once the threshold is
            // passed. Pulls during a refresh change nothing here.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    protected final void setHeaderScroll(int value) {
        final int maximumPullScroll = getMaximumPullScroll();
        // Clamped to plus or minus the maximum pull, so with a maximum of 500, -700 becomes -500.
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        if (getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private LoadingLayout currentLoadingLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    protected void setState(State newState, boolean doScroll) {
        State oldState = state;
        state = newState;
        switch (state) {
            case RESET:
                // Both layouts are reset, since either may have been in use.
                headerLayout.reset();
                footerLayout.reset();
                isBeingDragged = false;
                smoothScrollTo(0);
                // onRefreshFinished runs only when a refresh ends, not when a pull is merely let
                // go.
                if (oldState == State.REFRESHING || oldState == State.MANUAL_REFRESHING) {
                    onRefreshFinished();
                }
                break;
            case PULL_TO_REFRESH:
                currentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                if (mode.showHeaderLoadingLayout() && currentMode != Mode.PULL_FROM_END) {
                    headerLayout.refreshing();
                }
                if (mode.showFooterLoadingLayout() && currentMode == Mode.PULL_FROM_END) {
                    footerLayout.refreshing();
                }
                if (doScroll) {
                    // The hold position puts the footer at +extent and the header at -extent, for
                    // example -120 for a 120 px header.
                    int target = currentMode == Mode.PULL_FROM_END ? getRefreshScrollExtent(footerLayout) : -getRefreshScrollExtent(headerLayout);
                    smoothScrollTo(target);
                }
                // The listener runs right away, while the hold scroll is only posted and still to
                // come.
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新结束(onRefreshComplete 之后)，子类可覆盖做收尾通知
     */
    protected void onRefreshFinished() {
    }

    /**
     * With no listener set there is no callback, even for a subclass whose hasRefreshCallback
     * returns true.
     */
    protected void callRefreshListener() {
        if (onRefreshListener != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener.onPullEndToRefresh(this);
            } else {
                onRefreshListener.onPullStartToRefresh(this);
            }
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        // Any running animation is stopped first, so two runnables never fight over the scroll.
        if (currentSmoothScrollRunnable != null) {
            currentSmoothScrollRunnable.stop();
        }
        final int oldScrollValue = getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL ? getScrollX() : getScrollY();
        // Already at the target, so nothing is posted.
        if (oldScrollValue != scrollValue) {
            currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, scrollValue);
            post(currentSmoothScrollRunnable);
        }
    }

    /**
     * Steps the scroll from scrollFromY to scrollToY over SMOOTH_SCROLL_DURATION_MS, one step per
     * animation frame.
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int scrollToY;
        private final int scrollFromY;
        private boolean continueRunning = true;
        private long startTime = -1;

        SmoothScrollRunnable(int fromY, int toY) {
            scrollFromY = fromY;
            scrollToY = toY;
        }

        @Override
        public void run() {
            if (startTime == -1) {
                // The first run only records the start time and then reposts.
                startTime = System.currentTimeMillis();
            } else {
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / SMOOTH_SCROLL_DURATION_MS;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                // Progress is counted in thousandths of the duration. 100 ms of 200 gives 500, the
                // decelerate curve maps 0.5 to 0.75, and so a scroll from 0 to -120 stands at -90.
                final int deltaY = Math.round((scrollFromY - scrollToY) * interpolator.getInterpolation(normalizedTime / 1000f));
                setHeaderScroll(scrollFromY - deltaY);
            }
            if (continueRunning && scrollToY != scrollFromY - 0 && startTime != -1
                    && System.currentTimeMillis() - startTime < SMOOTH_SCROLL_DURATION_MS) {
                postOnAnimation(this);
            } else if (continueRunning) {
                // Once the duration is over, the scroll snaps to the exact target unless stop was
                // called.
                setHeaderScroll(scrollToY);
            }
        }

        void stop() {
            continueRunning = false;
            // Also drops a pending post, so a stopped runnable is not run again.
            removeCallbacks(this);
        }
    }
}
