/*
 * Shows one student's correction records as a pull-to-refresh list grouped by date, with an edit
 * mode for checking and deleting records. onCreateView reads the arguments, builds the views and
 * requests page 1. Before each request, onRefresh sets loadType and currentPage; onApiCompleted
 * then reads them to either rebuild the date groups or append to them. The checked flags live on
 * the record beans inside timeGroupList, and check-all, delete and the event 77032 handler all
 * walk those same beans. Event 77031, carrying position, is sent each time the list is swapped for
 * the empty or error view.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.TakePictureActivity;
import com.sybelio.library.papercalculaterecognition.api.RecordApiParameter;
import com.sybelio.library.papercalculaterecognition.api.RecordApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.RecordDeleteApiParameter;
import com.sybelio.library.papercalculaterecognition.api.YQZYApiListener;
import com.sybelio.library.papercalculaterecognition.api.YQZYRequestFactory;
import com.sybelio.library.papercalculaterecognition.bean.RecordBean;
import com.sybelio.library.papercalculaterecognition.bean.RecordTimeBean;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.phototools.adapter.RecordListAdapter;
import com.sybelio.library.papercalculaterecognition.util.DateUtil;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.CustomErrorInfoView;
import com.sybelio.library.papercalculaterecognition.view.FooterLoadMoreView;
import com.sybelio.library.papercalculaterecognition.view.PullToRefreshListener;
import com.sybelio.library.papercalculaterecognition.view.PullToRefrushFrameLayout;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for pulls, item clicks, API results, clicks and event-center
 * messages. Its onApiCompleted and onApiError handle only list-page requests; the delete request
 * uses its own anonymous listener.
 */
public class RecordFragment extends Fragment
		implements
			PullToRefreshListener,
			AdapterView.OnItemClickListener,
			YQZYApiListener,
			View.OnClickListener,
			EventCenterManager.OnHandleEventListener {

	/**
	 * Compared against editMode, which updataEditMode sets from its argument; the adapter receives
	 * the same value.
	 */
	private static final int			EDIT_MODE_ON							= 1;											// 编辑模式打开
	private static final int			EDIT_MODE_OFF							= 0;											// 编辑模式关闭
	private static final int			CHECK_STATE_ON							= 1;										// 选中
	/**
	 * Passed to onRefresh as loadType and stored in the field, so onApiCompleted knows whether a
	 * response replaces the groups or extends them.
	 */
	public static final int				LOAD_TYPE_REFRESH						= 1;
	public static final int				LOAD_TYPE_MORE						= 2;
	private static final int			FIRST_PAGE								= 0;
	/**
	 * Every bean from each list response is appended here; it is emptied only on a refresh.
	 */
	private ArrayList<RecordBean.ProcessListBean>				processList									= new ArrayList<RecordBean.ProcessListBean>();
	private RecordListAdapter			recordAdapter;																// data adapter
	private PullToRefrushFrameLayout	pullToRefreshLayout;														// pulltorefresh
	/**
	 * Date groups handed to the adapter, each holding its own beans in processList. Grouping fills
	 * it, and the check and delete code reads the checked flags from it.
	 */
	private List<RecordTimeBean>		timeGroupList							= new ArrayList<RecordTimeBean>();
	private TextView					retryTextView;
	private TextView					infoTextView;
	private RelativeLayout				editBarLayout;
	private TextView					checkAllTextView;
	private TextView					deleteTextView;
	private View						abnormalLayout;
	private View						homeworkListView;
	private String						studentInfo;
	private View						loadMoreFooterView;
	private TextView					footerEmptyTextView;
	private TextView					loadMoreHistoryTextView;
	/**
	 * Taken from the "position" argument and sent with each event 77031.
	 */
	private int							position;
	private int refreshMode = 0;
	private int							loadType								= LOAD_TYPE_REFRESH;							// 加载类型
	/**
	 * Pages start at 1; an empty raw response counts as "no records" only while this is 1.
	 */
	private int							currentPage								= 1;
	/**
	 * Label of the most recently created group. It survives load-more pages, so a page whose first
	 * record shares the previous page's last date adds to that group instead of starting a new
	 * one.
	 */
	private String						lastTalkTime							= "";
	private int editMode = EDIT_MODE_OFF;
	/**
	 * 0 or 1; chackAll toggles it, and each successful non-empty load resets it to 0.
	 */
	private int							allCheckedState							= 0;
	/**
	 * Remembers that edit mode hid, or kept from showing, the history footer, so leaving edit mode
	 * can show it again.
	 */
	private boolean						historyFooterHidden						= false;
	

	/**
	 * Must run after initData, because the adapter is built with studentInfo, and before
	 * onRefresh, which touches the footer views and pullToRefreshLayout.
	 */
	private void initViews(View view) {
		TextView emptyHistoryTextView = (TextView) view.findViewById(R.id.empty_history);
		TextView empty_footer_view = (TextView) view.findViewById(R.id.empty_footer);
		ImageView iv_abnormal = (ImageView) view.findViewById(R.id.iv_abnormal);
		SampleToolsManager.getInstance().setBackGround(iv_abnormal, R.drawable.abnormal_drawable, R.drawable.yqx_abnormal_drawable);
		// The two history-entry views show only when isYqxEquals() is true; both open the history
		// activity from onClick.
		empty_footer_view.setVisibility(SampleToolsManager.isYqxEquals() ? View.VISIBLE : View.GONE);
		emptyHistoryTextView.setVisibility(SampleToolsManager.isYqxEquals() ? View.VISIBLE : View.GONE);
		
		// The same id is looked up again at 118 as the pull-to-refresh layout; this reference is
		// used only to toggle visibility.
		homeworkListView = (View) view.findViewById(R.id.primary_teacher_homework_list);
		abnormalLayout = (View) view.findViewById(R.id.layout_abnormal);
		retryTextView = (TextView) view.findViewById(R.id.tv_retry);
		SampleToolsManager.getInstance().setBackGround(retryTextView,
				R.drawable.around_corner_blue_transparent,
				R.drawable.around_corner_red_transparent);
		infoTextView = (TextView) view.findViewById(R.id.tv_info);

		editBarLayout = (RelativeLayout) view.findViewById(R.id.rl_layout);
		checkAllTextView = (TextView) view.findViewById(R.id.tv_check_all);
		deleteTextView = (TextView) view.findViewById(R.id.tv_delete);
		SampleToolsManager.getInstance().setTextViewColor(checkAllTextView);
		SampleToolsManager.getInstance().setBackGround(deleteTextView,
				R.drawable.around_corner_blue_transparent,
				R.drawable.around_corner_red_transparent);

		retryTextView.setOnClickListener(this);
		deleteTextView.setOnClickListener(this);
		checkAllTextView.setOnClickListener(this);
		emptyHistoryTextView.setOnClickListener(this);

		pullToRefreshLayout = (PullToRefrushFrameLayout) view.findViewById(R.id.primary_teacher_homework_list);
		pullToRefreshLayout.setPullToRefreshListener(this);
		pullToRefreshLayout.setOnItemClickListener(this);
		// Inflated without a parent and attached below as a custom footer; its two text views are
		// shown or hidden per page in onApiCompleted.
		loadMoreFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.paper_histry_load_more_layout, null);
		// 自定义加载更多View
		footerEmptyTextView = (TextView) loadMoreFooterView.findViewById(R.id.paper_custom_footer);
		loadMoreHistoryTextView = (TextView) loadMoreFooterView.findViewById(R.id.load_more_history);
		loadMoreHistoryTextView.setOnClickListener(this);
		pullToRefreshLayout.addSelfhoodFooterView(loadMoreFooterView);
		pullToRefreshLayout.addFooterView();
		recordAdapter = new RecordListAdapter(getActivity(), studentInfo);
		pullToRefreshLayout.setAdapter(recordAdapter);

	}

	/**
	 * Undoes registerEventListener; onDestroyView calls it so events stop reaching this fragment
	 * once its views are gone.
	 */
	private void unregisterEventListener() {
		EventCenterManager.deleteEventListener(77032, this);
	}

	/**
	 * The confirm button runs deletePicture, and the cancel button only closes the dialog.
	 */
	private void showDeleteConfirmDialog() {
		CommonDialog.getDialog(
				getActivity(),
				"",
				"删除选中的批改记录？\n一旦删除将不可恢复哦",
				new DialogFactory.DialogOnClickListener() {
					public void onClick() {
						deletePicture();
					}
				},
				new DialogFactory.DialogOnClickListener() {

					public void onClick() {

					}
				}, false, "删除", "取消").show();

	}

	/**
	 * Without arguments, studentInfo stays null and position stays 0, and both are still used in
	 * requests and events.
	 */
	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			studentInfo = bundle.getString("intent_key_student_info");
			position = bundle.getInt("position");
		}
	}

	// 全选操作
	public void chackAll() {
		// Flips between states, e.g. 0 becomes 1 (every bean checked, label "取消全选") and 1 becomes
		// 0 (clearCheckSate).
		allCheckedState = allCheckedState == 0 ? 1 : 0;
		checkAllTextView.setText(allCheckedState == 1 ? "取消全选" : "全选");
		// 如果全部选中
		if (allCheckedState == 1) {
			if (timeGroupList != null || timeGroupList.size() > 0) {
				for (int i = 0; i < timeGroupList.size(); i++) {
					List<RecordBean.ProcessListBean> list = timeGroupList.get(i).processList;
					if (list != null || list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							list.get(j).checked = true;
						}
					}
				}
				this.recordAdapter.notifyDataSetChanged();
			}
		} else {

			clearCheckSate();
		}
	}

	/**
	 * Unchecks every bean in every group, redraws the adapter and sets allCheckedState back to 0.
	 */
	public void clearCheckSate() {
		if (timeGroupList != null || timeGroupList.size() > 0) {
			for (int i = 0; i < timeGroupList.size(); i++) {
				List<RecordBean.ProcessListBean> list = timeGroupList.get(i).processList;
				if (list != null || list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						list.get(j).checked = false;
					}
				}
			}
			this.recordAdapter.notifyDataSetChanged();
			allCheckedState = 0;
		}
	}

	public void deletePicture() {
		// Collects the ids of checked beans across all groups, each followed by a comma, e.g. ids
		// 12 and 15 give "12,15,". The string is sent as built.
		StringBuffer strBuffer = new StringBuffer("");
		if (timeGroupList != null || timeGroupList.size() > 0) {
			for (int i = 0; i < timeGroupList.size(); i++) {
				List<RecordBean.ProcessListBean> list = timeGroupList.get(i).processList;
				if (list != null || list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).checked) {
							strBuffer.append(list.get(j).recordId);
							strBuffer.append(",");
						}
					}
				}
			}
		}
		// An empty buffer means nothing is checked, so a toast is shown and no request is sent.
		if (Utils.isStringEmpty(strBuffer.toString())) {
			YQZYToast.getCustomToast("没有选中任何照片哦。").show();
		} else {
			YQZYRequestFactory.request(new RecordDeleteApiParameter(strBuffer.toString(), studentInfo), new YQZYApiListener() {
				@Override
				public void onApiCompleted(ApiResponseData data) {
					// The callback can arrive after the fragment is detached, so UI work runs only
					// while it is added. On success, page 1 is reloaded so the groups are rebuilt
					// without the deleted records.
					if (isAdded()) {
						onRefresh(LOAD_TYPE_REFRESH, 1);
						YQZYToast.getCustomToast("删除成功").show();
					}

				}

				@Override
				public void onApiError(int errorCode, String msg) {
					if (isAdded()) {
						YQZYToast.getCustomToast("删除失败" + msg + "(" + errorCode + ")").show();
					}

				}
			});
		}
	}

	/**
	 * False until initViews has run; after that, true only while the empty or error view is
	 * showing.
	 */
	public boolean getLayoutAbnormalVisible() {
		return abnormalLayout != null && abnormalLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onApiCompleted(ApiResponseData data) {
		// Responses that arrive after the fragment is detached are dropped before they touch any
		// view.
		if (!isAdded()) {
			return;
		}

		if (data instanceof RecordApiResponseData) {
			RecordApiResponseData response = (RecordApiResponseData) data;
			// Stops the refresh indicator before any branch, including the early returns below.
			pullToRefreshLayout.onRefreshComplete();
			String jsonContent = response.getRawData();
			// On page 1, an empty raw body shows the empty view with the "去试试" label. onClick maps
			// that label to opening TakePictureActivity.
			if (Utils.isStringEmpty(jsonContent) && currentPage == 1) {
				homeworkListView.setVisibility(View.GONE);
				EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77031, position));
				editBarLayout.setVisibility(View.GONE);
				abnormalLayout.setVisibility(View.VISIBLE);
				infoTextView.setText("还没有检查过练习哦～");
				retryTextView.setText("去试试");
			} else {

				// Gson returns null for empty input, so recordBean can be null here; the next line
				// turns that into a null list.
				RecordBean recordBean = GsonUtils.getGsson().fromJson(jsonContent, RecordBean.class);
				List<RecordBean.ProcessListBean> list = recordBean == null ? null : recordBean.processList;
				if (list != null) processList.addAll(list);
				if (loadType == LOAD_TYPE_REFRESH) {
					// A refresh with no rows shows the empty view and returns before the check-all
					// reset further down.
					if (list == null || list.size() == 0) {

						homeworkListView.setVisibility(View.GONE);
						EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77031, position));
						editBarLayout.setVisibility(View.GONE);
						abnormalLayout.setVisibility(View.VISIBLE);
						infoTextView.setText("还没有检查过练习哦～");
						retryTextView.setText("去试试");
						return;
					} else {

						homeworkListView.setVisibility(View.VISIBLE);
						abnormalLayout.setVisibility(View.GONE);
						// 数据按日期分组
						groupRecordsByDate(list);

						recordAdapter.setRecordList(timeGroupList);
						// A page with fewer than 20 rows is treated as the last one, so the
						// load-more footer is hidden. Outside edit mode, and when isYqxEquals() is
						// true, the history footer is shown. In edit mode, showing it is deferred
						// through historyFooterHidden.
						if(list.size() < 20){
							if(SampleToolsManager.isYqxEquals() && EDIT_MODE_ON != editMode) {
								footerEmptyTextView.setVisibility(View.VISIBLE);
								loadMoreHistoryTextView.setVisibility(View.VISIBLE);
							}
							if(EDIT_MODE_ON == editMode) {
								historyFooterHidden = true;
							} 
							pullToRefreshLayout.setFooterState(FooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
						}
					}
				} else if (loadType == LOAD_TYPE_MORE) {
					// An empty load-more page gets the same footer handling as a short refresh
					// page, plus a "no more data" toast, then returns.
					if (list == null || list.size() == 0) {
						if(SampleToolsManager.isYqxEquals() && EDIT_MODE_ON != editMode) {
							footerEmptyTextView.setVisibility(View.VISIBLE);
							loadMoreHistoryTextView.setVisibility(View.VISIBLE);
						}
						if(EDIT_MODE_ON == editMode) {
							historyFooterHidden = true;
						} 
						pullToRefreshLayout.setFooterState(FooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
						YQZYToast.getCustomToast("暂无更多数据").show();
						return;
					} else {
						groupRecordsByDate(list);
						// Resets the list view's saved last-visible index before the grown group
						// list is set.
						pullToRefreshLayout.getmPullToRefreshListView().resetSavedLastVisibleIndex();
						recordAdapter.setRecordList(timeGroupList);
					}
				}

				// Resets the check-all toggle after any non-empty load, so the next tap selects
				// all.
				checkAllTextView.setText("全选");
				allCheckedState = 0;
				pullToRefreshLayout.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
				recordAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onApiError(int errorCode, String msg) {
		if (!isAdded()) {
			return;
		}

		pullToRefreshLayout.onRefreshComplete();
		// Only refresh failures replace the list with the error view. A failed load-more just
		// stops the indicator, and currentPage keeps its already-incremented value.
		if (loadType == LOAD_TYPE_REFRESH) {
			EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77031, position));
			// 请求失败展示网络异常提示
			abnormalLayout.setVisibility(View.VISIBLE);
			infoTextView.setText("网络异常");
			retryTextView.setText("点击重试");
		}

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.tv_retry == viewId) {
			// The label set by onApiCompleted or onApiError chooses the action. "点击重试" reloads
			// page 1; any other label opens TakePictureActivity and finishes the host activity.
			if ("点击重试".equals(retryTextView.getText().toString())) {
				onRefresh(LOAD_TYPE_REFRESH, 1);
			} else {
				Intent intent = new Intent(getActivity(), TakePictureActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		}

		if (R.id.tv_check_all == viewId) {
			chackAll();
		}
		if (R.id.tv_delete == viewId) {
			showDeleteConfirmDialog();
		}
		// Both history entries, the footer one and the empty-view one, open the same history
		// activity.
		if(R.id.load_more_history == viewId ||viewId == R.id.empty_history){
			PaperOpenActivityManager.getInstance().startHistoryActivity(getActivity());
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
		View view = layoutInflater.inflate(R.layout.picture_record_fragment, viewGroup, false);

		// Order matters: initData supplies studentInfo to the adapter in initViews, and onRefresh
		// needs the views that initViews creates.
		registerEventListener();
		initData();
		initViews(view);
		StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_result_list");
		onRefresh(LOAD_TYPE_REFRESH, 1);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears a stored preference string each time the view is destroyed.
		SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_record_click_fault", "");
		unregisterEventListener();
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage message) {
		// Recomputes check-all from the beans: 1 only if every bean in every group is checked. For
		// example, 2 of 3 checked gives "全选" and state 0. With no beans at all, checkboxNum stays
		// 1 and the label reads "取消全选".
		if (message.mEvent == 77032) {
			int checkboxNum = 1;
			for (int k = 0; k < timeGroupList.size(); k++) {
				List<RecordBean.ProcessListBean> recordList = timeGroupList.get(k).processList;
				for (int i = 0; i < recordList.size(); i++) {
					if (!recordList.get(i).checked) {
						checkboxNum = 0;
					}
				}
			}
			if (checkboxNum != 0) {
				checkAllTextView.setText("取消全选");
				allCheckedState = 1;
			} else {
				checkAllTextView.setText("全选");
				allCheckedState = 0;
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicks are only reported to analytics here; no navigation happens.
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void onRefresh(int loadType, int mode) {
		// The stored loadType is what onApiCompleted and onApiError branch on when the response
		// returns.
		refreshMode = mode;
		this.loadType = loadType;
		// A refresh resets lastTalkTime, currentPage and both lists before requesting. Without
		// this, groupRecordsByDate would keep appending to the old groups.
		if (loadType == LOAD_TYPE_REFRESH) {
			footerEmptyTextView.setVisibility(View.GONE);
			loadMoreHistoryTextView.setVisibility(View.GONE);
			lastTalkTime = "";
			currentPage = 1;
			pullToRefreshLayout.setRefreshing(Mode.PULL_FROM_START);
			processList.clear();
			timeGroupList.clear();
			YQZYRequestFactory.request(new RecordApiParameter(currentPage, studentInfo), this);
		} else if (loadType == LOAD_TYPE_MORE) {
			// Load-more asks for page 1 when the adapter holds no groups, and otherwise for the
			// next page, e.g. currentPage 1 becomes 2. The increment happens before the response
			// arrives.
			if (recordAdapter.getRecordList() == null) {
				currentPage = 1;
			} else {
				if (recordAdapter.getRecordList().size() == 0) {
					currentPage = 1;
				} else {
					currentPage++;
				}
			}
			YQZYRequestFactory.request(new RecordApiParameter(currentPage, studentInfo), this);
		}

	}

	/**
	 * Entering edit mode shows the edit bar and, if the history footer is visible, hides it and
	 * sets historyFooterHidden. Leaving edit mode hides the bar, resets the check-all label and
	 * shows the footer again if it was hidden.
	 */
	public void updataEditMode(int mode) {
		recordAdapter.setEditMode(mode);
		editMode = mode;
		if (EDIT_MODE_ON == mode) {
			editBarLayout.setVisibility(View.VISIBLE);
			if(SampleToolsManager.isYqxEquals()&& footerEmptyTextView.getVisibility() == View.VISIBLE) {
				historyFooterHidden = true;
				footerEmptyTextView.setVisibility(View.GONE);
				loadMoreHistoryTextView.setVisibility(View.GONE);
			}
		} else {
			editBarLayout.setVisibility(View.GONE);
			checkAllTextView.setText("全选");
			if(SampleToolsManager.isYqxEquals() && historyFooterHidden) {
				footerEmptyTextView.setVisibility(View.VISIBLE);
				loadMoreHistoryTextView.setVisibility(View.VISIBLE);
				historyFooterHidden = false;
			}
		}
	}

	/**
	 * The first pass adds a group whenever a record's date label differs from lastTalkTime. The
	 * second pass puts each record into every group with a matching label. Groups stay one per
	 * date only when records with equal labels arrive next to each other.
	 */
	private void groupRecordsByDate(List<RecordBean.ProcessListBean> list) {
		RecordTimeBean recordTimeBean;
		for (int i = 0; i < list.size(); i++) {
			String time = DateUtil.getTalkTime2(list.get(i).createAt);
			if (!lastTalkTime.equals(time)) {
				lastTalkTime = time;
				recordTimeBean = new RecordTimeBean(lastTalkTime);
				timeGroupList.add(recordTimeBean);
			}
		}

		// All groups are scanned, older ones included, so records continuing the previous page's
		// last date join that existing group.
		for (int i = 0; i < timeGroupList.size(); i++) {
			String timeGroup = timeGroupList.get(i).time;
			for (int j = 0; j < list.size(); j++) {
				String timeDate = DateUtil.getTalkTime2(list.get(j).createAt);
				if (timeDate.equals(timeGroup)) {
					timeGroupList.get(i).processList.add(list.get(j));
				}
			}
		}
	}

	/**
	 * Subscribes to event 77032, which onHandleEvent uses to resync the check-all state;
	 * unregisterEventListener removes it.
	 */
	private void registerEventListener() {
		EventCenterManager.addEventListener(77032, this);

	}

	/**
	 * This lifecycle override and the ones below call super first, then pass the same arguments to
	 * the analytics helper.
	 */
	@SensorsDataInstrumented
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@SensorsDataInstrumented
	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@SensorsDataInstrumented
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
