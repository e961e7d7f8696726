/*
 * Shows a grid of homework feedback categories loaded from the server and opens a web page for the
 * one the student taps. onCreate reads the homework info from the intent, builds the header and
 * grid, starts the feedback-type request and puts the error view in state 1. A successful response
 * stores two H5 links and an image domain in fields and fills the adapter; the item click handler
 * later reads those fields to build its JSON parameters and choose the page. Pages open for
 * result, and a RESULT_OK coming back closes this screen, while a failed request shows a retry
 * button that repeats it.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddlePracticeFeedbackListAdapter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleUseFeedBackTypeGetApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleUserFeedBackTypeGetParameter;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MiddlePracticeFeedbackActivity extends MyBaseActivity {

    /**
     * Sent as the single argument of the feedback-type request parameter.
     */
    private static final String FEEDBACK_TYPE = "junior_homework";
    /**
     * Intent extra key for the homework info; onCreate falls back to the older "homeworkInfo" key
     * when this one is empty.
     */
    public static final String OPINION_INFO = "opinion_info";

    CustomErrorView errorView;
    GridView optionGrid;

    /**
     * Page for "solution" items that have no target URL of their own; made absolute in the
     * response handler and kept across recreation.
     */
    String h5Link;
    /**
     * Page for "feedback" items that have no target URL; handled the same way as h5Link.
     */
    String juniorH5FeedbackLink;
    MiddlePracticeFeedbackListAdapter feedbackAdapter;
    /**
     * Passed to the web page as "img_domain" in the click handler's JSON.
     */
    String imgDomain;
    String opinionInfo;// 作业信息
    private MiddleCommonHeaderView headerView;
    
    @Override
    public String fillReportTitle() {
        // If the header lookup throws, the trace is printed and an empty title is returned
        // instead.
        try{
            return headerView.getCenterText();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; every page here is started with 300, and super runs in
        // both cases.
        if (resultCode == RESULT_OK) {
            // 反馈页返回 RESULT_OK 时关闭本页
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_user_opinion_view_homework);
        // The values restored here are used until the new request made below succeeds and
        // overwrites them.
        if (null != savedInstanceState) {
            h5Link = savedInstanceState.getString("h5_link");
            imgDomain = savedInstanceState.getString("img_domain");
            juniorH5FeedbackLink = savedInstanceState.getString("junior_h5_feedback_link");
        }
        opinionInfo = getIntent().getStringExtra(OPINION_INFO);
        // Empty covers both a missing extra and an empty string, so either case tries the old key.
        if (Utils.isStringEmpty(opinionInfo)) {
            // 兼容旧的字段
            opinionInfo = getIntent().getStringExtra("homeworkInfo");
        }
        initViews();
        requestFeedbackTypes();
        errorView.show(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the three server values under the same keys onCreate reads back.
        outState.putString("h5_link", h5Link);
        outState.putString("junior_h5_feedback_link", juniorH5FeedbackLink);
        outState.putString("img_domain", imgDomain);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_more_header_title1);
        headerView.setImageVisible(View.VISIBLE, View.INVISIBLE);
        headerView.setCenterText(getResources().getString(R.string.middle_opinion_homework));
        headerView.setCenterTextBold();
        headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int type) {
                // Only type 0 closes the screen; other types are ignored.
                if (type == 0) {
                    finish();
                }
            }
        });

        errorView = (CustomErrorView) findViewById(R.id.middle_error_view);
        optionGrid = (GridView) findViewById(R.id.middle_opinion_list);
        optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the adapter returns null, nothing opens and only the tracking call at the
                // end runs.
                MiddleFeedBackItem item = feedbackAdapter.getItem(position);
                if (item != null) {
                    SensorsDataAPIManager.getInstance().feedbackListItemClick(item.getTitle());
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException is only printed, so the page still opens with whatever keys
                    // were put before the failure.
                    try {
                        jsonObject.put("error_type", item.getError_type());
                        // 图片URL基础路径
                        jsonObject.put("img_domain", imgDomain);
                        jsonObject.put("gray_flag", item.isGray_flag());
                        // 专门给H5使用的扩展参数
                        jsonObject.put("h5_info", ToolUtil.buildInitParams(opinionInfo, ""));
                        // 子类型
                        jsonObject.put("sub_type", item.getTitle());
                        // 目标id
                        jsonObject.put("dest_id", item.getDest_id());
                        // 题目类型
                        jsonObject.put("question_type", item.getQuestion_type());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Branch order matters: a non-empty target URL always wins, whatever the type.
                    // For example, a "feedback" item with a target URL loads that URL with the
                    // "system" web core, while a "solution" item without one loads h5Link only if
                    // h5Link is non-empty; otherwise the click opens nothing.
                    if (!Utils.isStringEmpty(item.getTarget_url())) {
                        Intent opinion = new Intent(MiddlePracticeFeedbackActivity.this, StudentCommonWebViewActivity.class);
                        opinion.putExtra("key_params", jsonObject.toString());
                        opinion.putExtra("new_web_core", "system");
                        opinion.putExtra("load_url", item.getTarget_url());
                        // The result of this page reaches onActivityResult, which closes this
                        // screen on RESULT_OK.
                        startActivityForResult(opinion, 300);
                    } else if (Utils.isStringEquals(item.getType(), "feedback")
                            && !Utils.isStringEmpty(juniorH5FeedbackLink) && Utils.isStringEmpty(item.getTarget_url())) {

                        Intent opinion = new Intent(MiddlePracticeFeedbackActivity.this, StudentCommonWebViewActivity.class);
                        opinion.putExtra("key_params", jsonObject.toString());
                        opinion.putExtra("load_url", juniorH5FeedbackLink);
                        startActivityForResult(opinion, 300);
                    } else if (Utils.isStringEquals(item.getType(), "solution")
                            && !Utils.isStringEmpty(h5Link) && Utils.isStringEmpty(item.getTarget_url())) { //答案反馈

                        Intent opinion = new Intent(MiddlePracticeFeedbackActivity.this, StudentCommonWebViewActivity.class);
                        opinion.putExtra("key_params", jsonObject.toString());
                        opinion.putExtra("load_url", h5Link);
                        startActivityForResult(opinion, 300);
                    }
                }
                // Runs for every click, including clicks on a null item.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        feedbackAdapter = new MiddlePracticeFeedbackListAdapter(this);
        optionGrid.setAdapter(feedbackAdapter);
    }

    /**
     * Issues the feedback-type request; it is called from onCreate and from the retry button, and
     * each success replaces the links, image domain and list.
     */
    final void requestFeedbackTypes() {
        MiddleUserFeedBackTypeGetParameter params = new MiddleUserFeedBackTypeGetParameter(FEEDBACK_TYPE);
        MiddleRequestFactory.request(params, new YQZYApiListener() {
            @Override
            public void onApiError(int errorCode, String errorCodeMessage) {
                // A response that arrives after the screen started finishing is dropped, so no
                // view is touched.
                if (isFinishing()) {
                    return;
                }
                updateErrorView(false, errorCodeMessage);
            }

            @Override
            public void onApiCompleted(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                // Responses of any other type are ignored, leaving the error view in its current
                // state.
                if (data instanceof MiddleUseFeedBackTypeGetApiResponseData) {
                    MiddleUseFeedBackTypeGetApiResponseData responseData = (MiddleUseFeedBackTypeGetApiResponseData) data;
                    h5Link = responseData.getH5Link();
                    juniorH5FeedbackLink = responseData.getJunior_h5_feedback_link();
                    if (!juniorH5FeedbackLink.startsWith("http://") && !juniorH5FeedbackLink.startsWith("https://")) {
                        juniorH5FeedbackLink = StudentCoreConfig.apiBaseUrl + juniorH5FeedbackLink;
                    }
                    if (!h5Link.startsWith("http://") && !h5Link.startsWith("https://")) {
                        h5Link = StudentCoreConfig.apiBaseUrl + h5Link;
                    }
                    imgDomain = responseData.getImgDomain();
                    ArrayList<MiddleFeedBackItem> list = responseData.getList();
                    if (null != list && list.size() > 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) optionGrid.getLayoutParams();
                        optionGrid.setLayoutParams(layoutParams);
                    }
                    // The list goes to the adapter even when it is null or empty, and the error
                    // view is hidden in either case.
                    feedbackAdapter.setOpinionList(list);
                    updateErrorView(true, "");
                }
            }
        });
    }

    /**
     * On success the error view is hidden; on failure it shows state 3 with the server's message
     * and a retry button that returns to state 1 and requests again.
     */
    private void updateErrorView(boolean success, String errorTip) {
        if (success) {
            // 成功获取反馈数据
            errorView.hide();
        } else {
            // 数据获取失败
            errorView.show(3, errorTip);
            // A new listener is installed on each failure, replacing the retry action rather than
            // adding to it.
            errorView.setRetryBtnOnClickListen(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    errorView.show(1);
                    requestFeedbackTypes();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
