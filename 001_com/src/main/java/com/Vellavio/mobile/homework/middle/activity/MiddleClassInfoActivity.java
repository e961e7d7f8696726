/*
 * Shows the user's current class: teachers and classmates in two horizontal lists, plus a head
 * count, loaded through MiddleGetClassInfoApiParameter. errorView moves between LOADING, SUCCESS
 * and ERROR as each request starts and ends, and tapping it in the error state retries. The screen
 * listens for event 3000 between onCreate and onDestroy and reloads each time it arrives.
 * MiddleClassAddActivity sends that event after a successful join. From here the user can open the
 * classmates list or start a class change.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddleStudentInfoAdapter;
import com.Vellavio.mobile.homework.middle.adapter.MiddleTeacherInfoAdapter;
import com.Vellavio.mobile.homework.middle.api.MiddleApiListener;
import com.Vellavio.mobile.homework.middle.api.MiddleGetClassInfoApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleGetClassInfoApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.bean.MiddleClassInfo;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;

public class MiddleClassInfoActivity extends MyBaseActivity implements
		View.OnClickListener, MiddleCommonHeaderView.OnClickBackListener,
		EventCenterManager.OnHandleEventListener {

	private MiddleCommonHeaderView headerView;

	private HorizontalListView studentListView;
	private HorizontalListView teacherListView;
	private TextView noStudentView;
	private TextView studentCountView;
	private MiddleTeacherInfoAdapter teacherAdapter;
	private MiddleStudentInfoAdapter studentAdapter;
	private MiddleCustomErrorInfoView errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_class_info_layout);
		initViews();
		loadClassInfo();
		errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
		// Registration follows the first load, so any event 3000 received later starts another
		// load.
		registerEvent();
	}

	private void initViews() {
		headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_my_class_header);
		headerView.setLeftImage(R.drawable.middle_class_back_selector);
		headerView
				.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {

					@Override
					public void onClickBackListener(int resID) {
						if (resID == 0) {
							MiddleClassInfoActivity.this.finish();
						}
					}
				});
		headerView.setTitle(getString(R.string.middle_my_class_title));
		teacherListView = (HorizontalListView) findViewById(R.id.middle_teacher_list);
		studentListView = (HorizontalListView) findViewById(R.id.middle_student_list);
		noStudentView = (TextView) findViewById(R.id.middle_no_student);
		studentCountView = (TextView) findViewById(R.id.middle_student_all);
		errorView = (MiddleCustomErrorInfoView) findViewById(R.id.middle_error_view);
		errorView.setBackgroundResource(R.color.base_white);
		// This retry listener is replaced after each result: showErrorState clears it on success
		// and sets a new one on failure.
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				errorView
						.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
				loadClassInfo();
			}
		});
		studentAdapter = new MiddleStudentInfoAdapter(this);
		teacherAdapter = new MiddleTeacherInfoAdapter(this);

		teacherListView.bindAdapter(teacherAdapter);
		studentListView.bindAdapter(studentAdapter);

		findViewById(R.id.middle_change_class).setOnClickListener(this);
		findViewById(R.id.middle_lin_classmates).setOnClickListener(this);
	}

	@Override
	public void onClickBackListener(int resID) {
		switch (resID) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id != R.id.middle_add_teacher) {
			if (id == R.id.middle_lin_classmates) {
				Intent intent = new Intent(this, MiddleClassmatesActivity.class);
				startActivity(intent);
			} else if (id == R.id.middle_change_class) {
				Intent changeClassIntent = new Intent(this, MiddleTeacherSearchActivity.class);
				// "is_from_change_class" is the same value MiddleClassAddActivity compares its
				// from_type against.
				changeClassIntent.putExtra("from_type", "is_from_change_class");
				startActivity(changeClassIntent);
			}
		}
	}

	private void loadClassInfo() {
		MiddleGetClassInfoApiParameter apiParameter = new MiddleGetClassInfoApiParameter();
		MiddleRequestFactory.request(apiParameter, new MiddleApiListener() {

			@Override
			public void onApiFailed(int errorCode, String resolve) {
				showErrorState(false, resolve,
						MiddleCustomErrorInfoView.ErrorType.NET_ERROE);
			}

			@Override
			public void onApiSucceeded(ApiResponseData data) {
				// A response of any other type is ignored, leaving errorView in its current state,
				// for example LOADING.
				if (data instanceof MiddleGetClassInfoApiResponseData) {
					MiddleClassInfo classInfo = ((MiddleGetClassInfoApiResponseData) data)
							.getClassInfo();
					// A null class info is treated as empty content rather than a network failure,
					// so it gets the empty icon and a fixed message.
					if (classInfo != null) {
						showErrorState(true, "", null);
						showClassInfo(classInfo);
					} else {
						showErrorState(false, "获取信息失败!",
								MiddleCustomErrorInfoView.ErrorType.EMPTY_ERROR);
					}
				}
			}
		});
	}

	private void showClassInfo(MiddleClassInfo info) {
		// A null teacher list leaves the teacher views as they were.
		if (info.getTeacher_list() != null) {
			teacherAdapter.setData(info.getTeacher_list());
			teacherAdapter.notifyDataSetChanged();
			teacherListView.setVisibility(View.VISIBLE);
		}
		if (info.getUser_list() != null) {
			// An empty user list shows the no-student text in place of the list, while a null list
			// leaves the student views unchanged.
			if (info.getUser_list().size() == 0) {
				noStudentView.setVisibility(View.VISIBLE);
				studentListView.setVisibility(View.GONE);
			} else {
				studentAdapter.setData(info.getUser_list());
				studentAdapter.notifyDataSetChanged();
				noStudentView.setVisibility(View.GONE);
				studentListView.setVisibility(View.VISIBLE);
			}
		}
		// The count comes from total_count, not from the list size; a total of 35 shows as "35人".
		studentCountView.setText(info.getTotal_count() + "人");
	}

	private void showErrorState(boolean isSuccess, String errorInfo,
			MiddleCustomErrorInfoView.ErrorType errorType) {
		if (isSuccess) {
			errorView
					.setState(MiddleCustomErrorInfoView.ErrorViewState.SUCCESS);
			// Removing the listener on success stops taps on the view from starting another load.
			errorView.setOnClickListener(null);
		} else {
			errorView.applyState(MiddleCustomErrorInfoView.ErrorViewState.ERROR,
					errorInfo);
			errorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					errorView
							.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
					loadClassInfo();
				}
			});
			// errorType is null only on the success path, which never reaches this switch, so
			// switching on the enum does not meet a null here.
			switch (errorType) {
			case NET_ERROE:
				errorView.setIconResource(R.drawable.middle_error_net);
				break;
			case EMPTY_ERROR:
				errorView
						.setIconResource(R.drawable.middle_error_content_empty);
				break;
			default:
				break;
			}
		}
	}

	private void registerEvent() {
		// The same event id MiddleClassAddActivity sends after a successful join.
		EventCenterManager.registerListener(3000, this);
	}

	private void unregisterEvent() {
		EventCenterManager.unregisterListener(3000, this);
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
		switch (eventMessage.mEvent) {
		case 3000:
			// Starts a reload and shows LOADING; the request callback later replaces that state.
			loadClassInfo();
			errorView
					.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerEvent in onCreate, so this destroyed activity no longer receives
		// event 3000.
		unregisterEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
}
