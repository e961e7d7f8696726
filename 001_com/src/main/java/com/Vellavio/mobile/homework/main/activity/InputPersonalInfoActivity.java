/*
 * Collects a student's name, school stage, school and grade, then asks the server for accounts
 * matching them and routes to an account list, a single-account detail screen or a no-match
 * dialog. The stage radio group gates the school picker, which receives PRIMARY_SCHOOL or
 * JUNIOR_SCHOOL, and a chosen school gates the grade-list request; changing stage clears both
 * picks. Picker results arrive through onActivityResult into selectedSchool and selectedGrade,
 * which the submit handler checks before requestPossibleAccounts reads them. Both network calls
 * show the shared loadingDialog, and their callbacks dismiss it and touch views only if the
 * activity is not finishing.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.StudentNormalDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.GetGradeListApiParameter;
import com.Vellavio.mobile.homework.main.api.GetGradeListResponseData;
import com.Vellavio.mobile.homework.main.api.GetPossibleAccountListApiParameter;
import com.Vellavio.mobile.homework.main.api.GetPossibleAccountListResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.bean.GradeItem;
import com.Vellavio.mobile.homework.main.bean.GradeListItem;
import com.Vellavio.mobile.homework.main.bean.PossibleAccountListItem;
import com.Vellavio.mobile.homework.main.bean.SchoolItem;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.middle.util.OnlineServiceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.Serializable;

/**
 * 判断是否选择学校
 */

public class InputPersonalInfoActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * Extra key under which the school picker returns the chosen SchoolItem; the grade picker uses
	 * the literal key "sele_item" instead.
	 */
	public static String REQUEST_STRING_FOR_CHOOSE_SCHOOL = "school";
	/**
	 * Also passed as the request code when the school picker starts, but onActivityResult matches
	 * it against the result code, so the picker's choice is read only if it finishes with result
	 * code 1.
	 */
	public static int REQUEST_CODE_FOR_CHOOSE_SCHOOL = 0x1;
	/**
	 * Matched against the result code in onActivityResult, so a grade is read only when
	 * GradeSelectActivity finishes with result code 2.
	 */
	public static int REQUEST_CODE_FOR_CHOOSE_GRADE = 0x2;
	CommonHeaderView headerView;
	private EditText nameEdit;
	private RadioGroup typeRadioGroup;
	private TextView schoolEdit;
	private TextView gradeEdit;
	private SchoolItem selectedSchool;
	private GradeItem selectedGrade;
	/**
	 * Recomputed from the checked radio button before each use, so it never carries a stale stage
	 * into a request.
	 */
	private String schoolType;

	/**
	 * Built once in initViews and shared by both requests, so onCreate must run initViews before
	 * any click can reach a request method.
	 */
	private Dialog loadingDialog;

	private TextView customServiceText;
	/**
	 * Captured when submit is pressed and read later by requestPossibleAccounts when it builds the
	 * query.
	 */
	private String userName;

	private void initViews() {

		headerView = (CommonHeaderView) findViewById(R.id.main_input_personal_info_header);
		headerView.setImageVisible(View.VISIBLE);
		headerView.setCenterText(getResources().getString(
				R.string.main_input_personal_info_title));
		headerView.setOnClickBackListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		nameEdit = (EditText) findViewById(R.id.main_input_personal_info_edit_name);
		schoolEdit = (TextView) findViewById(R.id.main_input_personal_info_school_edit);
		gradeEdit = (TextView) findViewById(R.id.main_input_personal_info_grade_edit);
		typeRadioGroup = (RadioGroup) findViewById(R.id.main_input_personal_info_type_radio_group);
		// Any stage change resets school and grade to their prompt texts, because the school list
		// and grade list depend on the stage and an old pick could otherwise be submitted with the
		// new stage.
		typeRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					@SensorsDataInstrumented
					public void onCheckedChanged(RadioGroup radioGroup, int i) {
						selectedSchool = null;
						schoolEdit
								.setText(R.string.main_input_personal_info_select_school_tip);
						selectedGrade = null;
						gradeEdit
								.setText(R.string.main_input_personal_info_select_class_tip);
						SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
					}
				});

		findViewById(R.id.main_input_personal_info_commit).setOnClickListener(
				this);

		findViewById(R.id.main_input_personal_info_class).setOnClickListener(
				this);

		findViewById(R.id.main_input_personal_info_school).setOnClickListener(
				this);

		// Loading dialog with an empty message; it is shown at the start of each request and
		// dismissed in its callbacks.
		loadingDialog = BaseCustomDialog.getLoadingDialog(
				InputPersonalInfoActivity.this, "");

		customServiceText = (TextView) this
				.findViewById(R.id.tv_goto_custom_server);
		SpannableString textSpannableString = new SpannableString(
				"如有问题,请联系客服");
		// The span covers length - 4 to length, the last four characters; for this 10-character
		// text that is indices 6 to 10, the "联系客服" part. SPAN_EXCLUSIVE_INCLUSIVE lets text
		// appended at the end take the colour too.
		int errorTextLength = textSpannableString.length();
		textSpannableString.setSpan(new ForegroundColorSpan(0xff0599f6),
				errorTextLength - 4, errorTextLength,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		customServiceText.setText(textSpannableString);
		customServiceText.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				contactCustomerService();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 联系客服
	 */
	private void contactCustomerService() {
		// Logs the analytics event, then opens online service with the account question type;
		// reached both from the link text and from the no-account dialog's bottom listener.
		StudentStatisticsManager.onEventInfo(
				"m_AiBxllsP",
				"no_account_contact_customer_service");

		OnlineServiceUtil.loadKfConfig(InputPersonalInfoActivity.this,
				"{questionType=question_account_ms}");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_input_personal_info_activity);

		initViews();

		StudentStatisticsManager.onEventInfo(
				"m_AiBxllsP",
				"fill_in_user_information");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-null school with a non-null name updates the label; otherwise selectedSchool
		// is still overwritten but the label keeps its previous text.
		if (resultCode == REQUEST_CODE_FOR_CHOOSE_SCHOOL) {
			selectedSchool = (SchoolItem) data
					.getSerializableExtra(REQUEST_STRING_FOR_CHOOSE_SCHOOL);
			if (selectedSchool != null && selectedSchool.getSchool_name() != null) {
				schoolEdit.setText(selectedSchool.getSchool_name());
			}
		} else if (resultCode == REQUEST_CODE_FOR_CHOOSE_GRADE) {
			selectedGrade = (GradeItem) data
					.getSerializableExtra("sele_item");
			if (selectedGrade != null && selectedGrade.getDescription() != null) {
				gradeEdit.setText(selectedGrade.getDescription());
			}
		}
	}

	@Override
	public String fillReportTitle() {
		// Falls back to an empty title if headerView is not yet bound or reading its text throws.
		String title = "";
		try {
			title = headerView.getCenterText();
		} catch (Exception e) {

		}
		return title;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		// 提交
		if (v.getId() == R.id.main_input_personal_info_commit) {
			StudentStatisticsManager
					.onEventInfo(
							"m_AiBxllsP",
							"click_on_the_user_information_query");

			// Checks run in the order name, stage, school, grade; the first missing one shows a
			// toast and returns before any request is sent.
			userName = nameEdit.getText().toString();
			if (Utils.isStringEmpty(userName)) {
				YQZYToast.getCustomToast("请先输入姓名", true).show();
				// The click is recorded before every early return because the tracking call at the
				// end of the method is skipped on those paths.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// RadioGroup reports -1 when no button is checked.
			if (typeRadioGroup.getCheckedRadioButtonId() == -1) {
				YQZYToast.getCustomToast("请先选择学段", true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (selectedSchool == null) {
				YQZYToast.getCustomToast("请先选择学校", true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			
			if (selectedGrade == null) {
				YQZYToast.getCustomToast("请先选择年级", true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			requestPossibleAccounts();

		} else if (v.getId() == R.id.main_input_personal_info_class) {

			// The grade list needs both a stage and a school id, so the same two checks as submit
			// run before the request.
			if (typeRadioGroup.getCheckedRadioButtonId() == -1) {
				YQZYToast.getCustomToast("请先选择学段", true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (selectedSchool == null) {
				YQZYToast.getCustomToast("请先选择学校", true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			requestGradeList();

		} else if (v.getId() == R.id.main_input_personal_info_school) {

			if (typeRadioGroup.getCheckedRadioButtonId() == -1) {
				YQZYToast.getCustomToast("请先选择学段", true).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// Any checked button other than the primary one maps to JUNIOR_SCHOOL.
			if (typeRadioGroup.getCheckedRadioButtonId() == R.id.main_input_personal_info_type_radio_prim) {
				schoolType = "PRIMARY_SCHOOL";
			} else {
				schoolType = "JUNIOR_SCHOOL";
			}

			Intent intent = new Intent(this, ChooseSchoolActivity.class);
			// The stage string travels under ChooseSchoolActivity.KTEWLVE so the picker can filter
			// by it.
			intent.putExtra(ChooseSchoolActivity.KTEWLVE, schoolType);
			startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_SCHOOL);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void requestPossibleAccounts() {
		loadingDialog.show();
		// schoolType is refreshed here although the account query itself sends only the name,
		// grade level and school id.
		if (typeRadioGroup.getCheckedRadioButtonId() == R.id.main_input_personal_info_type_radio_prim) {
			schoolType = "PRIMARY_SCHOOL";
		} else {
			schoolType = "JUNIOR_SCHOOL";
		}

		StudyCraftRequestFactory.request(
				new GetPossibleAccountListApiParameter(userName,selectedGrade.getLevel(), selectedSchool.getSchool_id()),
				new StudyCraftApiListener() {

					@Override
					public void onApiCompleted(final ApiResponseData apiResponseData) {
						if (isFinishing()) {
							return;
						}
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// Responses of any other type are ignored after the loading dialog is
						// dismissed.
						if (apiResponseData instanceof GetPossibleAccountListResponseData) {
							GetPossibleAccountListResponseData accountListResponseData = (GetPossibleAccountListResponseData) apiResponseData;
							PossibleAccountListItem accountItem = accountListResponseData
									.getItem();
							// Branches on the account count: a null item or empty list shows the
							// no-match dialog, more than one opens PersonalInfoResultActivity with
							// the whole item, exactly one opens PersonalInfoDetailActivity with
							// that account; for example three accounts open the list screen, one
							// opens the detail screen.
							if (accountItem == null || accountItem.getAccount_list().size() <= 0) {
								// First listener opens the search-teacher flow through OpenAssist
								// with both flags true; the second listener has an empty body.
								StudentNormalDialog studentNormalDialog = BaseCustomDialog
										.getAlertDialog(InputPersonalInfoActivity.this,
														null,
														"没有符合条件的账号，请注册一起中学学生账号，或重新输入个人信息",
														new DialogFactory.DialogOnClickListener() {
															@Override
															public void onClick() {
																OpenAssist mOpenAssist = new OpenAssist();
																mOpenAssist
																		.openSearchTeacherActivity(
																				InputPersonalInfoActivity.this,
																				true,
																				true);
															}
														},
														new DialogFactory.DialogOnClickListener() {
															@Override
															public void onClick() {

															}
														}, true, "前往注册",
														"重新输入");
								// The bottom area of the dialog routes to the same
								// customer-service flow as the link text.
								studentNormalDialog.setBottomListener(new DialogFactory.DialogOnClickListener() {
									
									@Override
									public void onClick() {
										contactCustomerService();
									}
								});
								studentNormalDialog.show();
								StudentStatisticsManager
										.onEventInfo(
												"m_AiBxllsP",
												"no_account_with_pop");
							} else {
								if (accountItem.getAccount_list().size() > 1) {
									Intent intent = new Intent(
											InputPersonalInfoActivity.this,
											PersonalInfoResultActivity.class);
									intent.putExtra(
											PersonalInfoResultActivity.ACCOUNT_LIST,
											accountItem);
									startActivity(intent);
								} else {
									if (accountItem.getAccount_list().size() == 1) {
										Intent intent = new Intent(
												InputPersonalInfoActivity.this,
												PersonalInfoDetailActivity.class);
										intent.putExtra(
												PersonalInfoDetailActivity.ACCOUNT_ITEM,
												(Serializable) accountItem.getAccount_list()
														.get(0));
										startActivity(intent);
									}
								}
							}

						}
					}

					@Override
					public void onApiError(final int errorCode, final String message) {
						if (isFinishing()) {
							return;
						}
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// Errors surface only as a toast of the server message; selections stay as
						// they were so the user can resubmit.
						YQZYToast.getCustomToast(message).show();
					}
				});
	}

	/**
	 * Sends the school id and stage; on success opens GradeSelectActivity for a result, passing
	 * the grade list under "grade_item" and the current selection under "class_id". A null list
	 * item leaves the screen unchanged.
	 */
	private void requestGradeList() {
		loadingDialog.show();
		if (typeRadioGroup.getCheckedRadioButtonId() == R.id.main_input_personal_info_type_radio_prim) {
			schoolType = "PRIMARY_SCHOOL";
		} else {
			schoolType = "JUNIOR_SCHOOL";
		}

		StudyCraftRequestFactory.request(
				new GetGradeListApiParameter(selectedSchool.getSchool_id(),
						schoolType), new StudyCraftApiListener() {

					@Override
					public void onApiCompleted(
							final ApiResponseData apiResponseData) {
						if (isFinishing()) {
							return;
						}
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						if (apiResponseData instanceof GetGradeListResponseData) {
							GetGradeListResponseData gradeListResponseData = (GetGradeListResponseData) apiResponseData;
							GradeListItem gradeListItem = gradeListResponseData
									.getItem();
							if (gradeListItem != null) {
								Intent intent = new Intent(
										InputPersonalInfoActivity.this,
										GradeSelectActivity.class);
								intent.putExtra("grade_item",
										gradeListItem);
								intent.putExtra("class_id",
										selectedGrade);
								startActivityForResult(
										intent,
										REQUEST_CODE_FOR_CHOOSE_GRADE);
							}

						}
					}

					@Override
					public void onApiError(final int errorCode,
							final String message) {
						if (isFinishing()) {
							return;
						}
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						YQZYToast.getCustomToast(message).show();
					}
				});
	}
}
