/*
 * Lets the user pick one class from a teacher's class list, then either join it or, when from_type
 * is "is_from_change_class", start a class change. The intent must carry a MiddleClazzListItem
 * with a non-empty class list, or the screen closes. Tapping the class name opens
 * MiddleClassSeleActivity for request 302, and the item it returns becomes selectedClassInfo.
 * Submit checks that choice and asks for confirmation. It then either posts the join, sends event
 * 3000 and finishes with RESULT_OK, or validates the change and moves on to a scan-code or
 * verify-code screen.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.middle.Config;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleApiListener;
import com.Vellavio.mobile.homework.middle.api.MiddleClassAddNewApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleValidateJoinclazzApiParameter;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

public class MiddleClassAddActivity extends MyBaseActivity implements
		View.OnClickListener {

	public static final String addClassTitle = "加入班级";
	/**
	 * The same extra key reads the list from the incoming intent and passes it on to the selection
	 * screen.
	 */
	public static final String classItemKey = "class_item";
	private TextView schoolNameView;
	private TextView teacherNameView;
	private TextView submitView;
	private TextView classNameView;
	/**
	 * Read once in onCreate. When it is null or has no classes, views and listeners are never set
	 * up, so no click handler runs without it.
	 */
	private MiddleClazzListItem classItem;
	/**
	 * Stays null until the selection screen returns a choice, and submit refuses to go on while it
	 * is null.
	 */
	private MiddleClazzListItem.MiddleClazzInfoItem selectedClassInfo;
	private MiddleNormalDialog confirmDialog;
	private Dialog loadingDialog;
	/**
	 * Compared with "is_from_change_class". Null or any other value means a plain join.
	 */
	private String fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_class_add_activity);
		classItem = (MiddleClazzListItem) getIntent().getSerializableExtra(
				classItemKey);
		fromType = getIntent().getStringExtra("from_type");
		// finish() does not end onCreate, so it is these else branches that keep initViews and
		// bindClassInfo from running on missing data.
		if (classItem == null) {
			finish();
		} else {
			if (classItem.getClazz_list() == null
					|| classItem.getClazz_list().size() == 0) {
				finish();
			} else {
				initViews();
				bindClassInfo();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume is reported here and each pause in onPause, so the analytics and push calls
		// stay paired.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	private void initViews() {
		MiddleCommonHeaderView headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_header);
		headerView.setButtonVisibility(0, View.GONE);
		headerView.setTitle(addClassTitle);
		headerView.applyStyle();
		headerView.setLeftImage(R.drawable.middle_class_back_selector);
		headerView
				.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {

					@Override
					public void onClickBackListener(int resID) {
						// Only a callback with resID 0 closes the screen; other values do nothing.
						if (resID == 0) {
							MiddleClassAddActivity.this.finish();
						}
					}
				});
		schoolNameView = (TextView) findViewById(R.id.middle_class_school_name);
		teacherNameView = (TextView) findViewById(R.id.middle_class_teacher_name);
		submitView = (TextView) findViewById(R.id.middle_class_add_submit);
		classNameView = (TextView) findViewById(R.id.middle_class_name);
		findViewById(R.id.middle_class_not_found).setOnClickListener(this);
		submitView.setOnClickListener(this);
		classNameView.setOnClickListener(this);
	}

	private void bindClassInfo() {
		if (Utils.isStringEmpty(classItem.getSchool_name())) {
			schoolNameView.setText("未获取到学校");
		} else {
			schoolNameView.setText("学校: " + classItem.getSchool_name());
		}
		if (Utils.isStringEmpty(classItem.getTeacher_name())) {
			teacherNameView.setText("未获取到老师姓名");
		} else {
			if (Utils.isStringEmpty(classItem.getSubject())) {
				teacherNameView.setText("老师： " + classItem.getTeacher_name());
			} else {
				teacherNameView.setText("老师： " + classItem.getTeacher_name()
						+ "(" + classItem.getSubject() + ")");
			}
		}
		// When fromType is empty, the submit button keeps the text set in the layout.
		if (!Utils.isStringEmpty(fromType)) {
			if (Utils.isStringEquals(fromType, "is_from_change_class")) {
				submitView.setText("更换");
			} else {
				submitView.setText("加入");
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存页面状态
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.middle_class_add_submit) {
			// Any of these cases blocks submission with the same toast: no choice yet, a class id
			// or teacher id of 0, or a class whose status flag is false.
			if (selectedClassInfo == null
					|| selectedClassInfo.getClazz_id() == 0
					|| classItem.getTeacher_id() == 0
					|| !selectedClassInfo.isClazz_status()) {
				StudentToast.getResToastWithFlag(R.string.middle_alert_sele_no_class, true)
						.show();
				return;
			}
			showConfirmDialog(selectedClassInfo.getClazz_name());
		} else if (id == R.id.middle_class_name) {
			if (classItem != null && classItem.getClazz_list() != null
					&& classItem.getClazz_list().size() > 0) {
				Intent intent = new Intent(this, MiddleClassSeleActivity.class);
				intent.putExtra(classItemKey, classItem);
				// The current class id is sent only for a real choice; an id of 0 counts as none.
				if (selectedClassInfo != null
						&& selectedClassInfo.getClazz_id() != 0) {
					intent.putExtra("class_id",
							selectedClassInfo.getClazz_id());
				}
				// Request code 302 is matched in onActivityResult to read the chosen item.
				startActivityForResult(intent, 302);
			}

		} else if (id == R.id.middle_class_not_found) {
			Intent intent = new Intent(this, MiddleCommonWebViewActivity.class);
			// The help page address is BASE_URL, inherited through Config, followed by a path from
			// StaticResourceDataManager.
			intent.putExtra("load_url", Config.BASE_URL
					+ StaticResourceDataManager.commonClassHelpUrl);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void showConfirmDialog(String className) {
		// The confirm button runs submitJoin, which cancels this dialog itself. The other button
		// only cancels it.
		confirmDialog = MiddleDialog
				.createNormalDialog(this,
						"加入" + className,
						"请确认是否加入新班级，加错班级将不能收到你的练习",
						new DialogFactory.DialogOnClickListener() {

							@Override
							public void onClick() {
								submitJoin();
							}
						}, new DialogFactory.DialogOnClickListener() {

							@Override
							public void onClick() {
								confirmDialog.cancel();
							}
						}, false, "确认加入", "暂不加入");
		confirmDialog.show();
		// Done after show(). The message view is made visible and all its compound drawables are
		// cleared, so the message appears with no icon.
		TextView messageView = confirmDialog.getAlertMessageTextView();
		messageView.setVisibility(View.VISIBLE);
		messageView.setCompoundDrawables(null, null, null, null);
	}

	protected void submitJoin() {
		// 关闭确认框
		confirmDialog.cancel();
		// The same fromType value that gives the button its change label sends this submit to
		// validation instead of joining.
		if (Utils.isStringEquals(fromType, "is_from_change_class")) {
			validateClass(classItem.getTeacher_id(),
					selectedClassInfo.getClazz_id());
		} else {
			addTeacher(classItem.getTeacher_id(),
					selectedClassInfo.getClazz_id());
		}

	}

	private void validateClass(final long teacher_id, final long class_id) {
		// Unlike addTeacher, no loading dialog is shown here; a failure only shows the server's
		// message in a toast.
		final MiddleValidateJoinclazzApiParameter apiParamter = new MiddleValidateJoinclazzApiParameter(
				teacher_id, class_id);
		MiddleRequestFactory.request(apiParamter, new MiddleApiListener() {

			@Override
			public void onApiFailed(int errorCode, String resolve) {
				showError(resolve);
			}

			@Override
			public void onApiSucceeded(ApiResponseData data) {
				// The kuailexue_choice flag picks the next screen. Both screens get the class id,
				// class name, teacher id and type "change_class", but only the scan-code screen
				// also gets require_klx_scan_number. This activity is not finished here, so it
				// stays underneath.
				if (classItem.isKuailexue_choice()) {
					Intent scanCodeIntent = new Intent(
							MiddleClassAddActivity.this,
							MiddleInputScanCodeActivity.class);
					scanCodeIntent.putExtra("class_id",
							selectedClassInfo.getClazz_id());
					scanCodeIntent.putExtra("class_name",
							selectedClassInfo.getClazz_name());
					scanCodeIntent.putExtra("teacher_id",
							classItem.getTeacher_id());
					scanCodeIntent.putExtra("require_klx_scan_number",
							classItem.isRequire_klx_scan_number());
					scanCodeIntent.putExtra("type", "change_class");
					startActivity(scanCodeIntent);
				} else {
					Intent verifyIntent = new Intent(
							MiddleClassAddActivity.this,
							MiddleVerifyCodeActivity.class);
					verifyIntent.putExtra("class_id",
							selectedClassInfo.getClazz_id());
					verifyIntent.putExtra("class_name",
							selectedClassInfo.getClazz_name());
					verifyIntent.putExtra("teacher_id",
							classItem.getTeacher_id());
					verifyIntent.putExtra("type", "change_class");
					startActivity(verifyIntent);
				}
			}
		});
	}

	private void showError(String info) {
		StudentToast.getCustomToastWithFlag(info, true).show();
	}

	private void addTeacher(long teacher_id, long class_id) {
		loadingDialog = MiddleDialog.createLoadingDialog(this, "正在提交,请稍等...");
		// The loading dialog is cancelled in whichever callback runs, so it does not stay up once
		// the request settles.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		MiddleClassAddNewApiParameter apiParamter = new MiddleClassAddNewApiParameter(
				teacher_id, class_id);
		MiddleRequestFactory.request(apiParamter, new MiddleApiListener() {

			@Override
			public void onApiFailed(int errorCode, String resolve) {
				loadingDialog.cancel();
				showError(resolve);
			}

			@Override
			public void onApiSucceeded(ApiResponseData data) {
				loadingDialog.cancel();
				StudentToast.getCustomToastDefault("添加老师成功!").show();
				// Event 3000 is what MiddleClassInfoActivity listens for to reload its class info,
				// so a successful join refreshes that screen while it is registered.
				EventCenterManager.sendEvent(new EventCenterManager.EventMessage(
						3000));
				// RESULT_OK tells the caller that a join went through before the screen closes.
				MiddleClassAddActivity.this.setResult(RESULT_OK);
				MiddleClassAddActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to request 302 with a non-null intent changes the choice. If that
		// reply has no "sele_item", a toast is shown and the method returns before calling super.
		if (resultCode == RESULT_OK) {
			if (requestCode == 302) {
				if (data != null) {
					MiddleClazzListItem.MiddleClazzInfoItem clazzInfoItem = (MiddleClazzListItem.MiddleClazzInfoItem) data
							.getSerializableExtra("sele_item");
					if (clazzInfoItem == null) {
						StudentToast.getCustomToastDefault("返回值有误").show();
						return;
					} else {
						selectedClassInfo = clazzInfoItem;
						classNameView
								.setText(selectedClassInfo.getClazz_name());
					}
				}

			}
		}
		// Reached for every other result code or request code, and for a valid selection.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
