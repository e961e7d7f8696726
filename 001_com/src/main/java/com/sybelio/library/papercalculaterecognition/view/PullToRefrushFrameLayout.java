/*
 * A frame layout that wraps a pull-to-refresh list and an error view. It turns pull-down gestures,
 * load-more triggers and error-view taps into calls on one PullToRefreshListener. Both children
 * are looked up in onFinishInflate, so the layout must be inflated with those ids before most
 * methods are used. Pulling from the start can update a last-refreshed label and reports
 * TYPE_REFRESH. The footer added by addFooterView reports TYPE_LOAD_MORE when tapped or when the
 * last item becomes visible, and tapping the error view reports TYPE_REFRESH. The remaining
 * methods forward list settings, selection and error-view state, and one scrolls the list by a
 * pixel offset through reflection.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.view.toast.YQZYToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class PullToRefrushFrameLayout extends FrameLayout implements PullToRefreshListView.RefreshListener {
    private PullToRefreshListView refreshListView = null;
    private CustomErrorInfoView errorView = null;
    private PullToRefreshListener refreshListener = null;
    /**
     * Stays null until addFooterView runs, and setFooterState ignores calls made before then.
     */
    private FooterLoadMoreView footerView = null;
    /**
     * When false, pulls from the start skip updating the last-updated label.
     */
    private boolean timeViewEnabled = true;
    /**
     * Holds the last value passed to setSwipeMenu.
     */
    private boolean swipeMenuEnabled = true;

    public PullToRefrushFrameLayout(Context context) {
        super(context);
    }

    public PullToRefrushFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView() {
        // The footer is inflated without a parent and then added to the inner ListView. Its layout
        // root must be a FooterLoadMoreView, or the cast fails.
        footerView = (FooterLoadMoreView) LayoutInflater.from(getContext()).inflate(R.layout.paper_custom_footer_load_more_layout, null);
        refreshListView.getRefreshableView().addFooterView(footerView);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                YQZYToast.getCustomToast("").show();
                // A tap shows the footer as loading and asks for more with operate mode 1.
                footerView.setState(FooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
                if (refreshListener != null) {
                    refreshListener.onRefresh(PullToRefreshListener.TYPE_LOAD_MORE, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        refreshListView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Auto load-more is skipped while the list reports it is scrolled to the top.
                // Otherwise it differs from a footer tap only in its operate mode, 3 instead of 1.
                if (!refreshListView.isScrollToTop()) {
                    footerView.setState(FooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(PullToRefreshListener.TYPE_LOAD_MORE, 3);
                    }
                }
            }
        });
        // The footer starts hidden, and callers change it through setFooterState.
        footerView.setState(FooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
    }

    public void addHeaderView(View view) {
        refreshListView.getRefreshableView().addHeaderView(view);
    }

    public void addSelfhoodFooterView(View view) {
        refreshListView.getRefreshableView().addFooterView(view);
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return refreshListView;
    }

    public PullToRefreshListView getmPullToRefreshListView() {
        return refreshListView;
    }

    /**
     * Looks for a method with this exact name and these parameter types, then makes it accessible
     * and invokes it. It returns null when owner is null, when no such method is found, or when
     * the call fails, printing the exception in that last case. Otherwise it returns the method's
     * result, boxed for primitives.
     */
    public Object invokeMethod(Object owner, String methodName, Object[] args, Class[] parameterTypes) {

        if (owner == null) {
            return null;
        }

        Method method = null;
        Object object = null;
        // getDeclaredMethod sees non-public members of one class only, so the loop checks the
        // owner's class and then each superclass, stopping before Object. Methods declared on
        // Object itself are never found.
        for (Class<?> clazz = owner.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                //这里不往外抛，继续到父类中查找
            } catch (SecurityException ex) {
            }

            if (method != null) {
                break;
            }
        }

        if (method != null) {
            // This lets non-public methods found by getDeclaredMethod be called.
            method.setAccessible(true);
            try {
                object = method.invoke(owner, args);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            }
        }

        return object;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both ids must be present in the layout, or the calls below throw.
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        errorView = (CustomErrorInfoView) findViewById(R.id.teacher_pull_to_refresh_error_view);
        refreshListView.setRefreshListener(this);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the error view shows LOADING and asks for a full refresh with operate
                // mode 1.
                errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                if (refreshListener != null) {
                    refreshListener.onRefresh(PullToRefreshListener.TYPE_REFRESH, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onRefresh(ListView refreshView, Mode pullType) {
        // Only pulls from the start are handled, and any other mode is ignored here. In this
        // class, load-more comes only from the footer.
        if (pullType == Mode.PULL_FROM_START) {
            if (timeViewEnabled) {
                // The label is a string resource followed by the current date and time formatted
                // for the device locale.
                refreshListView.setLastUpdatedLabel(getResources().getString(R.string.teacher_refresh_last_refresh) + new Date().toLocaleString());
            }
            if (refreshListener != null) {
                // The saved last-visible index is reset only when a listener exists, and before
                // that listener is told to refresh.
                refreshListView.resetSavedLastVisibleIndex();
                refreshListener.onRefresh(PullToRefreshListener.TYPE_REFRESH, 1);
            }
        }
    }

    public void onRefreshComplete() {
        refreshListView.onRefreshComplete();
    }

    public void removeHeaderView(View view) {
        refreshListView.getRefreshableView().removeHeaderView(view);
    }

    public void scrollListVertical(Activity activity, final int scrollDy) {
        scrollVertical(refreshListView.getRefreshableView(), activity, scrollDy);
    }

    public void scrollVertical(final ListView listView, Activity activity, final int scrollDy) {
        if (listView == null) {
            return;
        }
        // 通过反射调用 AbsListView 的 trackMotionScroll 滚动列表
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both deltas are the negated offset, so a scrollDy of 100 passes (-100, -100). If
                // the method is not found, invokeMethod returns null and the list does not move.
                invokeMethod(listView, "trackMotionScroll",
                        new Object[]{-scrollDy, -scrollDy}, new Class[]{int.class, int.class});
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        refreshListView.setAdapter(adapter);
    }

    public void setCustomErrorTitleListener(OnClickListener listener) {
        errorView.setCustomErrorTitleListener(listener);
    }

    public void setDividerDrawable(Drawable divider) {
        // A null divider is ignored rather than clearing the current one.
        if (divider != null) {
            refreshListView.getRefreshableView().setDivider(divider);
        }
    }

    public void setDividerHeight(int heigth) {
        // -1 means keep the current height. Any other value, including 0, is applied.
        if (heigth != -1) {
            refreshListView.getRefreshableView().setDividerHeight(heigth);
        }
    }

    public void setErrorIcon(int resId) {
        errorView.setErrorIcon(resId);
    }

    public void setErrorInfo(String msg) {
        errorView.setErrorInfo(msg);
    }

    public void setErrorTitle(boolean enable, String text) {
        errorView.setEnableAgain(enable, text);
    }

    public void setFooterState(FooterLoadMoreView.LoadMoreStatus state) {
        if (footerView != null) {
            footerView.setState(state);
        }
    }

    public void setListSelectionFromTop(int position, int y) {
        refreshListView.getRefreshableView().setSelectionFromTop(position, y);
    }

    public void setListViewBottom() {
        int height = refreshListView.getRefreshableView().getBottom();
        refreshListView.getRefreshableView().setStackFromBottom(true);
        refreshListView.getRefreshableView().setSelection(height);
        refreshListView.getRefreshableView().setStackFromBottom(false);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshListView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshListView.setOnItemLongClickListener(listener);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshing(Mode type) {
        refreshListView.setRefreshing(type);
        // A refresh from the start also selects row 0 of the inner list.
        if (type == Mode.PULL_FROM_START) {
            refreshListView.getRefreshableView().setSelection(0);
        }
    }

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        // Does nothing if the list has not been bound yet.
        if (refreshListView != null) {
            refreshListView.setOnScrollListener(listener);
        }
    }

    public void setState(CustomErrorInfoView.ErrorViewState state) {
        errorView.setState(state);
    }

    public void setState(CustomErrorInfoView.ErrorViewState state, String msg) {
        errorView.setState(state, msg);
    }

    public void setStateNullData(CustomErrorInfoView.ErrorViewState state, String msg, int errorIconRes) {
        errorView.setState(state, msg);
        errorView.setShowErrorNullIcon(errorIconRes);
        // This removes the retry listener set in onFinishInflate, so tapping the error view no
        // longer triggers a refresh, and nothing in this class restores it.
        errorView.setOnClickListener(null);
    }

    public void setSwipeMenu(boolean enabled) {
        swipeMenuEnabled = enabled;
        // The flag is stored and then passed straight to the list.
        refreshListView.setSwipeMenu(swipeMenuEnabled);
    }

    public void setTimeViewGone() {
        // There is no setter here that turns the label back on.
        timeViewEnabled = false;
    }

    public void setmPullToRefreshListView(PullToRefreshListView refreshListView) {
        // Replaces only the field. Refresh callbacks and the error view remain tied to the list
        // bound in onFinishInflate.
        this.refreshListView = refreshListView;
    }
}
