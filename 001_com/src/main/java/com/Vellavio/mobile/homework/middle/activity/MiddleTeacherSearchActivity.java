/*
 * Lets a student look up a teacher's classes by the number the teacher gave, then opens
 * MiddleClassAddActivity to join or change a class. The from_type extra sets the title, hint and
 * button label, and it is passed on to the next screen. Submitting shows a loading dialog and
 * requests the class list for the code and the current user id. Before moving on, it checks that
 * the returned classes match the user's school level. When the add screen returns RESULT_OK for
 * request 301, this screen closes too.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleApiListener;
import com.Vellavio.mobile.homework.middle.api.MiddleClassListGetApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleClassListGetApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

/**
 * 查找老师的页面
 * 
 * 
 */
public class MiddleTeacherSearchActivity extends MyBaseActivity implements
		View.OnClickListener {
	/**
	 * Values expected in the EXTRA_FROM_TYPE extra; only EXTRA_IS_FROM_CHANGE_CLASS is tested
	 * here, and any other non-empty value gets the add-teacher texts.
	 */
	public static final String EXTRA_IS_FROM_TEACHER = "is_from_teacher";
	public static final String EXTRA_IS_FROM_USER_INFO = "is_from_user_info";
	public static final String EXTRA_IS_FROM_CHANGE_CLASS = "is_from_change_class";

	/**
	 * 界面title
	 */
	public static String headerTitle = "添加老师";

	/**
	 * 从哪里发起的动作
	 */
	public static final String EXTRA_FROM_TYPE = "from_type";
	/**
	 * Raw from_type extra; when it is null or empty, the layout's own hint and button text are
	 * kept.
	 */
	private String fromType;

	/**
	 * 下一步按钮
	 */
	private TextView nextButton;
	/**
	 * 输入老师的编号
	 */
	private ClearEditText teacherIdEdit;

	/**
	 * Replaced by a new dialog on every submit and dismissed first thing in whichever API callback
	 * fires.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_teacher_search_activity);
		fromType = this.getIntent().getStringExtra(EXTRA_FROM_TYPE);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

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

	/**
	 * 初始化View
	 */
	private void initViews() {
		MiddleCommonHeaderView headerView = (MiddleCommonHeaderView) this
				.findViewById(R.id.middle_user_header);
		headerView.setViewVisibility(0, View.GONE);
		headerView.setBackImageResource(R.drawable.middle_class_back_selector);
		headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {

			@Override
			public void onClickBackListener(int clickId) {
				if (clickId == 0) {
					MiddleTeacherSearchActivity.this.finish();
				}
			}
		});
		teacherIdEdit = (ClearEditText) this
				.findViewById(R.id.middle_edit_teacher_id);
		nextButton = (TextView) this.findViewById(R.id.middle_btn_next);
		this.findViewById(R.id.middle_btn_next).setOnClickListener(this);
		// headerTitle is static, so when fromType is empty the title set by an earlier instance is
		// shown again.
		if (!Utils.isStringEmpty(fromType)) {
			if (Utils.isStringEquals(fromType, EXTRA_IS_FROM_CHANGE_CLASS)) {
				headerTitle = "更换班级";

				teacherIdEdit.setHint("输入老师给的号码更换班级");
				nextButton.setText("确定");

			} else {
				headerTitle = "添加老师";

				teacherIdEdit.setHint("输入老师给的号码加入班级");

				nextButton.setText("下一步");
			}
		}
		headerView.setCenterText(headerTitle);
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.middle_btn_next:
			submitSearch();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	/**
	 * 提交查找
	 */
	private void submitSearch() {
		// A dialog is built even when the input is empty, but it is shown only when there is a
		// code to send.
		loadingDialog = MiddleDialog.createLoadingDialog(this,
				getString(R.string.middle_submit_loading_text));
		String teacherId = teacherIdEdit.getText().toString();
		if (!Utils.isStringEmpty(teacherId)) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			requestClassList(teacherId);
		} else {
			StudentToast.getCustomToastWithFlag("请填写老师手机号或编码", true).show();
		}
	}

	/**
	 * 请求班级列表数据
	 */
	private void requestClassList(String teacherCode) {
		// The user id is sent as a string taken from UserInfoData; the request carries the raw
		// typed code with no trimming.
		MiddleRequestFactory.request(new MiddleClassListGetApiParameter(teacherCode,
				"" + UserInfoData.getInstance().getUserInfo().getUserId()), new MiddleApiListener() {

			@Override
			public void onApiSucceeded(ApiResponseData responseData) {
				loadingDialog.dismiss();
				if (responseData instanceof MiddleClassListGetApiResponseData) {
					MiddleClassListGetApiResponseData classListData = (MiddleClassListGetApiResponseData) responseData;
					MiddleClazzListItem classListItem = classListData.getClazzListItem();
					if (classListItem != null
							&& classListItem.getClazz_list() != null
							&& classListItem.getClazz_list().size() > 0) {

						// Scans the classes for the two school levels and stops early once both
						// have been seen.
						boolean middleHas = false;
						boolean seniorHas = false;
						for (int i = 0; i < classListItem.getClazz_list()
								.size(); i++) {
							if (Utils.isStringEquals(classListItem.getClazz_list().get(i)
									.getKtwelve(), "JUNIOR_SCHOOL")) {
								middleHas = true;
							}
							if (Utils.isStringEquals(classListItem.getClazz_list().get(i)
									.getKtwelve(), "SENIOR_SCHOOL")) {
								seniorHas = true;
							}
							if (seniorHas && middleHas) {
								break;
							}
						}

						UserInfoItem userInfo = UserInfoData.getInstance().getUserInfoItem();
						String clazzLevel = userInfo.getClazzLevel();
						// Senior users need at least one senior class. Junior users need a junior
						// class, except when clazzLevel is "99", where a senior class is enough.
						// Example: a junior user with level 99 and only SENIOR_SCHOOL classes
						// passes, while with level 7 the same list is rejected. Users of any other
						// level skip the check.
						if (Utils.isStringEquals(userInfo.getKtwelve(),
								"SENIOR_SCHOOL")) {
							if (!seniorHas) {
								StudentToast
										.getResToastDefault(
												R.string.middle_teacher_is_not_senior)
										.show();
								return;
							}
						} else if (Utils.isStringEquals(userInfo.getKtwelve(),
								"JUNIOR_SCHOOL")) {
							if (!middleHas) {
								if (!Utils.isStringEquals(clazzLevel, "99")) {
									StudentToast
											.getResToastDefault(
													R.string.middle_teacher_is_not_middle)
											.show();
									return;
								} else {
									if (!seniorHas) {
										StudentToast
												.getResToastDefault(
														R.string.middle_teacher_is_not_middle)
												.show();
										return;
									}
								}
							}
						}

						Intent addClassIntent = new Intent(
								MiddleTeacherSearchActivity.this,
								MiddleClassAddActivity.class);
						// Request code 301 is matched in onActivityResult to close this screen
						// after a successful add.
						addClassIntent.putExtra(
								"class_item", classListItem);
						addClassIntent.putExtra(EXTRA_FROM_TYPE, fromType);
						startActivityForResult(addClassIntent, 301);
					} else {
						// Reached when the item or its class list is null, or the list is empty.
						StudentToast.getResToastDefault(
								R.string.middle_get_class_error).show();
					}
				}
			}

			@Override
			public void onApiFailed(int errorType, String errorMsg) {
				loadingDialog.dismiss();
				// Every error shows the server message; codes 1001, 2002 and 30000 keep the typed
				// code, and any other error clears the field.
				switch (errorType) {
				case 1001:
				case 2002:
				case 30000:
					StudentToast.getCustomToastDefault(errorMsg).show();
					break;

				default:
					StudentToast.getCustomToastDefault(errorMsg).show();
					teacherIdEdit.setText("");
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results, such as the user backing out of the add screen, leave this screen open
		// for another search.
		if (resultCode == RESULT_OK && requestCode == 301) {
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
