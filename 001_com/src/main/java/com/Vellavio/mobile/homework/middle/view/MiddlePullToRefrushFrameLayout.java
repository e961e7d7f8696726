/*
 * Wraps a pull-to-refresh list and an error/loading panel in one frame and turns their events into
 * calls on a single MiddlePullToRefreshListener. The children are found in onFinishInflate, so the
 * inflated layout must hold both ids before any other method runs. A pull from the top, a tap on
 * the error panel, a tap on the load-more footer and reaching the last item each call
 * refreshListener.onRefresh with their own pair of numbers. The host then reports back through
 * completeRefresh, setErrorViewState and setLoadMoreStatus. A reflective helper scrolls the inner
 * ListView by a pixel amount on the UI thread.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.Mode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Registers itself as the list's RefreshListener, so pulls reach onRefresh below.
 */
public class MiddlePullToRefrushFrameLayout extends FrameLayout implements
		PullToRefreshListView.RefreshListener {

	/**
	 * Set from the layout in onFinishInflate; most methods dereference it without a null check.
	 */
	private PullToRefreshListView listView = null;
	private MiddleRefrushErrorInfoView errorInfoView = null;
	/**
	 * May stay null; every call site checks it before use.
	 */
	private MiddlePullToRefreshListener refreshListener = null;
	/**
	 * Null until addLoadMoreFooter runs, which is why setLoadMoreStatus guards it.
	 */
	private MiddleCustomFooterLoadMoreView footerLoadMoreView = null;
	/**
	 * Read only on a pull from the top, to decide whether the last-updated label is rewritten.
	 */
	private boolean showLastRefreshTime = true;
	private boolean pullEnabled = true;

	public MiddlePullToRefrushFrameLayout(Context context) {
		super(context);
	}

	public MiddlePullToRefrushFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both lookups need the matching ids in the inflated children, or the calls that follow
		// throw a NullPointerException.
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		errorInfoView = (MiddleRefrushErrorInfoView) findViewById(R.id.middle_pull_to_refresh_error_view);
		listView.setRefreshListener(this);
		// Tapping anywhere on the error panel retries: it switches the panel to LOADING and sends
		// onRefresh(1, 1), the same pair a pull from the top sends.
		errorInfoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				errorInfoView
						.setState(MiddleRefrushErrorInfoView.ErrorViewState.LOADING);
				if (refreshListener != null) {
					refreshListener.onRefresh(1, 1);
				}
			}
		});
	}

	/**
	 * 设置Error显示样式
	 * 
	 * @param state
	 */
	public void setErrorViewState(
			MiddleRefrushErrorInfoView.ErrorViewState state) {
		errorInfoView.setState(state);
	}

	/**
	 * 设置Error显示样式和文本信息
	 * 
	 * @param state
	 */
	public void setErrorViewStateMessage(
			MiddleRefrushErrorInfoView.ErrorViewState state, String ErrorViewTitler) {
		errorInfoView.applyState(state, ErrorViewTitler);
	}

	public void setErrorViewClickListener(
			View.OnClickListener onClickListener) {
		errorInfoView.setTitleClickListener(onClickListener);
	}

	/**
	 * 设置Error文本信息
	 * 
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		errorInfoView.setMessage(errorMessage);
	}

	/**
	 * 完成刷新
	 * 
	 */
	public void completeRefresh() {
		listView.onRefreshComplete();
	}

	/**
	 * 设置Loadmore
	 * 
	 * @param status
	 */
	public void setLoadMoreStatus(
			MiddleCustomFooterLoadMoreView.LoadMoreStatus status) {
		if (footerLoadMoreView != null) {
			footerLoadMoreView.setLoadMoreStatus(status);
		}
	}

	/**
	 * 
	 * 刷新模式 顶部下拉和底部上拉。
	 * 
	 * @param mode
	 */
	public void setRefreshMode(Mode mode) {
		listView.setMode(mode);
		if (mode == Mode.PULL_FROM_START) {
			// 下拉refresh时，要将滚动条滚到最顶部
			((ListView) listView.getRefreshableView()).setSelection(0);
		}
	}

	/**
	 * 是否启用下拉刷新
	 * 
	 * @param pullEnabled
	 */
	public void setPullEnabled(boolean pullEnabled) {
		this.pullEnabled = pullEnabled;
		listView.setPullToRefreshEnabled(this.pullEnabled);

	}

	/**
	 * 获取ListView
	 */
	public PullToRefreshListView getListView() {
		return listView;
	}

	/**
	 * 设置Error样式和图标
	 * 
	 * @param state
	 * @param iconRes
	 */
	public void setErrorViewStateAndIcon(
			MiddleRefrushErrorInfoView.ErrorViewState state,
			String ErrorViewTitler, int iconRes) {
		// The message goes through applyState, then the icon is shown, which hides the title when
		// iconRes is non-zero.
		errorInfoView.applyState(state, ErrorViewTitler);
		errorInfoView.showIconResource(iconRes);
		// Clears the retry click set in onFinishInflate, so a tap on this panel no longer calls
		// onRefresh.
		errorInfoView.setOnClickListener(null);
	}

	public void scrollToBottom() {

		int bottom = ((ListView) listView.getRefreshableView()).getBottom();
		((ListView) listView.getRefreshableView()).setStackFromBottom(true);
		((ListView) listView.getRefreshableView()).setSelection(bottom);
		((ListView) listView.getRefreshableView()).setStackFromBottom(false);
	}

	public PullToRefreshListView getRefreshListView() {
		return listView;
	}

	public void setListView(PullToRefreshListView listView) {
		// Only swaps the field; the refresh listener from onFinishInflate is not attached to the
		// new view.
		this.listView = listView;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		if (listView != null) {
			listView.setOnScrollListener(listener);

		}

	}

	/**
	 * 
	 * @param selection
	 *            Which position to jump to
	 * @param offset
	 *            Distance in pixels of the item from the top of the list
	 */
	public void setSelectionFromTop2(int selection, int offset) {
		((ListView) listView.getRefreshableView()).setSelectionFromTop(selection, offset);
	}

	public void setRefreshListener(MiddlePullToRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 添加加载更多
	 */
	public void addLoadMoreFooter() {
		// Each call inflates and adds a new footer and repoints the field at it.
		footerLoadMoreView = (MiddleCustomFooterLoadMoreView) LayoutInflater
				.from(getContext()).inflate(
						R.layout.middle_custom_footer_load_more_layout, null);
		((ListView) listView.getRefreshableView()).addFooterView(footerLoadMoreView);
		// A tap on the footer shows the loading state and sends onRefresh(2, 1).
		footerLoadMoreView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				footerLoadMoreView
						.setLoadMoreStatus(MiddleCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
				if (refreshListener != null) {
					refreshListener.onRefresh(2, 1);
				}
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Skipped while a pull refresh is running, so reaching the end does not start a
				// second load at the same time; otherwise it sends onRefresh(2, 3).
				if (!listView.isRefreshing()) {
					footerLoadMoreView.setLoadMoreStatus(MiddleCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
					if (refreshListener != null) {
						refreshListener.onRefresh(2, 3);
					}
				}
			}
		});

		// The footer starts hidden until the host sets a status.
		footerLoadMoreView
				.setLoadMoreStatus(MiddleCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
	}

	public void addHeaderView2(View view) {
		((ListView) listView.getRefreshableView()).addHeaderView(view);
	}

	public void removeHeaderView2(View view) {
		((ListView) listView.getRefreshableView()).removeHeaderView(view);
	}

	public void addFooterView2(View view) {
		((ListView) listView.getRefreshableView()).addFooterView(view);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {

		listView.setOnItemClickListener(onItemClickListener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {

		listView.setOnItemLongClickListener(onItemLongClickListener);

	}

	public void setAdapter(ListAdapter listAdapter) {
		listView.setAdapter(listAdapter);
	}

	/**
	 * 隐藏最近刷新时间
	 */
	public void hideLastRefreshTime() {
		showLastRefreshTime = false;
	}

	/**
	 * 设置错误提示标题是否可用及其文本
	 */
	public void setErrorInfoEnabled(boolean titleEnabled, String title) {
		errorInfoView.setTitleEnabled(titleEnabled, title);
	}

	public void setErrorIconResource(int resId) {
		errorInfoView.setIconBackground(resId);
	}

	/**
	 * 上拉下拉刷新回调方法
	 */
	@Override
	public void onRefresh(ListView view, Mode mode) {
		// Only pulls from the start are handled; any other mode returns without calling the
		// listener.
		if (mode == Mode.PULL_FROM_START) {
			if (showLastRefreshTime) {
				// The label is the string resource followed by the current time in the default
				// locale's format.
				listView
						.setLastUpdatedLabel(getResources()
								.getString(
										R.string.middle_refresh_last_refresh)
								+ new Date().toLocaleString());
			}
			if (refreshListener != null) {
				// prepareRefresh is only called when there is a listener to load the data.
				listView.prepareRefresh();
				refreshListener.onRefresh(1, 1);
			}
		}
	}

	public void scrollListViewBy(Activity activity, final int deltaY) {
		scrollListViewOnUiThread((ListView) listView.getRefreshableView(), activity, deltaY);
	}

	public void scrollListViewOnUiThread(final ListView listView,
			Activity activity, final int deltaY) {
		// The parameter shadows the field; the check is on the ListView passed in, and activity
		// must be non-null.
		if (listView != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Passes the negated deltaY twice as the two int arguments of
					// trackMotionScroll, so a positive deltaY gives a scroll amount of -deltaY.
					invokeMethod(listView, "trackMotionScroll", new Object[] {
							-deltaY, -deltaY }, new Class[] { int.class,
							int.class });
				}
			});
		}
	}

	/**
	 * Returns null when object is null, no matching method is found, the call fails (the stack
	 * trace is printed), or the method returns nothing.
	 */
	public Object invokeMethod(Object object, String methodName,
			Object[] methodParams, Class<?>[] methodTypes) {
		Object returnValue = null;
		if (object == null) {
			return null;
		}
		// 沿继承链向上查找声明的方法
		Class<?> c = object.getClass();
		Method method = null;
		while (true) {
			// Object itself is never searched, so a method declared only there is reported as not
			// found.
			if (c == Object.class) {
				method = null;
				break;
			}

			try {
				method = c.getDeclaredMethod(methodName, methodTypes);
				break;
			} catch (NoSuchMethodException e) {
				c = c.getSuperclass();
			} catch (SecurityException e) {
				c = c.getSuperclass();
			}

		}
		if (method != null) {

			// Lifts the access check so a non-public method can be invoked.
			method.setAccessible(true);
			try {
				returnValue = method.invoke(object, methodParams);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return returnValue;
		}
		return null;
	}

}
