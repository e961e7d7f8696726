/*
 * Shows the feedback options for a junior homework item in a grid and opens the chosen one as a
 * web page. On creation it requests the option list for the junior_homework type. The response
 * supplies the options plus the solution link, feedback link and image domain, which are kept in
 * fields and saved across recreation. Tapping an option packs its fields, together with the
 * opinion_info extra, into a JSON string and opens MiddleCommonWebViewActivity on the link that
 * matches the option's type. A RESULT_OK from that page closes this screen, and a failed load
 * shows an error view that retries on tap.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.middle.Config;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddleOpinionListForHomeworkAdapter;
import com.Vellavio.mobile.homework.middle.api.MiddleApiListener;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleUseFeedBackTypeGetApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleUserFeedBackTypeGetParameter;
import com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈界面
 * 
 */
public class MiddleUserOpinionForHomeworkActivity extends MyBaseActivity {
	/**
	 * Intent key for the text sent to the web page as h5_info; a missing or empty value becomes an
	 * empty string.
	 */
	public static final String EXTRA_OPINION_INFO = "opinion_info";
	/**
	 * 选择的反馈信息
	 */
	private String opinionInfo;

	/**
	 * 解题连接
	 */
	private String solutionLink;

	/**
	 * 反馈的连接
	 */
	private String feedbackLink;

	/**
	 * 图片的前缀
	 */
	private String imgDomain;

	/**
	 * 请求反馈列表时使用的类型
	 */
	private static final String JUNIOR_HOMEWORK_FEEDBACK_TYPE = "junior_homework";

	private MiddleCommonHeaderView headerView;
	private MiddleCustomErrorInfoView errorView;
	private GridView opinionGrid;
	/**
	 * Holds the options from the last successful load; the grid click listener reads them back by
	 * position.
	 */
	private MiddleOpinionListForHomeworkAdapter opinionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_user_opinion_view_homework);
		// These links are restored here, but the request started below overwrites them once it
		// succeeds.
		if (savedInstanceState != null) {
			solutionLink = savedInstanceState
					.getString("h5_link");
			imgDomain = savedInstanceState
					.getString("img_domain");
			feedbackLink = savedInstanceState
					.getString("junior_h5_feedback_link");
		}
		opinionInfo = this.getIntent().getStringExtra(EXTRA_OPINION_INFO);
		if (Utils.isStringEmpty(opinionInfo)) {
			opinionInfo = "";
		}
		initViews();
		loadFeedbackTypes();
		// Set after the request is started; the error view stays in the loading state until a
		// callback calls showState.
		errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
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
	 * 初始化UI
	 */
	private void initViews() {
		headerView = (MiddleCommonHeaderView) this
				.findViewById(R.id.middle_user_more_header_title1);
		headerView.setViewVisibility(0, View.INVISIBLE);
		headerView.setCenterText(this.getResources().getString(
				R.string.middle_opinion_homework));
		headerView.applyDefaultStyle();
		headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {

			@Override
			public void onClickBackListener(int clickId) {
				if (clickId == 0) {
					MiddleUserOpinionForHomeworkActivity.this.finish();
				}
			}
		});

		errorView = (MiddleCustomErrorInfoView) this
				.findViewById(R.id.middle_error_view);
		opinionGrid = (GridView) this.findViewById(R.id.middle_opinion_list);
		opinionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap opens nothing when the item is null, when its type is neither feedback nor
				// solution, or when the matching link has not arrived yet.
				MiddleFeedBackItem feedback = opinionAdapter
						.getFeedback(position);
				if (feedback != null) {
					// If a put throws, the exception is printed and the fields added up to that
					// point are still sent.
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("error_type", feedback.getError_type());
						jsonObject.put("img_domain", imgDomain);
						jsonObject.put("gray_flag", feedback.isGray_flag());
						jsonObject.put("h5_info", opinionInfo);
						jsonObject.put("sub_type", feedback.getTitle());
						jsonObject.put("dest_id", feedback.getDest_id());
						jsonObject.put("question_type",
								feedback.getQuestion_type());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (Utils.isStringEquals(feedback.getType(),
							"feedback")
							&& !Utils.isStringEmpty(feedbackLink)) {
						Intent intent = new Intent(
								MiddleUserOpinionForHomeworkActivity.this,
								MiddleCommonWebViewActivity.class);
						intent.putExtra("key_params",
								jsonObject.toString());
						intent.putExtra("load_url",
								feedbackLink);
						// Request code 300 is not checked on return; any RESULT_OK closes this
						// screen.
						startActivityForResult(intent, 300);
					} else if (Utils.isStringEquals(feedback.getType(),
							"solution")
							&& !Utils.isStringEmpty(solutionLink)) {
						Intent intent = new Intent(
								MiddleUserOpinionForHomeworkActivity.this,
								MiddleCommonWebViewActivity.class);
						intent.putExtra("key_params",
								jsonObject.toString());
						intent.putExtra("load_url",
								solutionLink);
						startActivityForResult(intent, 300);
					}

				}
			}
		});
		opinionAdapter = new MiddleOpinionListForHomeworkAdapter(this);
		opinionGrid.setAdapter(opinionAdapter);
	}

	/**
	 * 获取意见反馈列表
	 */
	private void loadFeedbackTypes() {
		MiddleRequestFactory.request(new MiddleUserFeedBackTypeGetParameter(
				JUNIOR_HOMEWORK_FEEDBACK_TYPE), new MiddleApiListener() {
			@Override
			public void onApiFailed(int errorType, String errorMsg) {
				// Results that arrive after the screen has started finishing are dropped, so no
				// views are touched.
				if (!isFinishing()) {
					showState(false, errorMsg);
				}
			}

			@Override
			public void onApiSucceeded(ApiResponseData responseData) {
				if (!isFinishing()) {
					if (responseData instanceof MiddleUseFeedBackTypeGetApiResponseData) {
						MiddleUseFeedBackTypeGetApiResponseData feedbackData = (MiddleUseFeedBackTypeGetApiResponseData) responseData;
						solutionLink = feedbackData.getH5Link();
						feedbackLink = feedbackData.getJunior_h5_feedback_link();
						if (!feedbackLink.startsWith("http://")
								&& !feedbackLink.startsWith("https://")) {
							feedbackLink = Config.BASE_URL + feedbackLink;
						}
						if (!solutionLink.startsWith("http://")
								&& !solutionLink.startsWith("https://")) {
							solutionLink = Config.BASE_URL + solutionLink;
						}

						imgDomain = feedbackData.getImgDomain();
						ArrayList<MiddleFeedBackItem> options = feedbackData.getFeedbackList();
						if (options != null && options.size() > 0) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) opinionGrid
									.getLayoutParams();
							opinionGrid.setLayoutParams(params);
						}
						// A null or empty list is still handed to the adapter, and the view
						// switches to the success state.
						opinionAdapter.setFeedbacks(options);
						showState(true, "");
					}
				}
			}
		});
	}

	/**
	 * 根据加载结果显示界面状态，失败时点击重新加载
	 */
	private void showState(boolean isSuccess, String msg) {
		if (isSuccess) {
			errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.SUCCESS);

			// Clearing the listener stops taps from triggering the retry that a failure set.
			errorView.setOnClickListener(null);
		} else {
			errorView.applyState(MiddleCustomErrorInfoView.ErrorViewState.ERROR, msg);
			errorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each retry goes back to loading and repeats the same request; another
					// failure registers this listener again.
					errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
					loadFeedbackTypes();
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys must match those read in onCreate; solutionLink is stored under h5_link.
		outState.putString("h5_link", solutionLink);
		outState.putString("junior_h5_feedback_link",
				feedbackLink);
		outState.putString("img_domain", imgDomain);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
