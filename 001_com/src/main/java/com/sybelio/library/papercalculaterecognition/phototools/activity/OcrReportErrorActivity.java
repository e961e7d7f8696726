/*
 * Collects either an error report on a recognition result or general feedback, with the mode set
 * by the report key extra. The intent extras are read first, and the view setup then adapts the
 * title, the prefilled text and the visible chips to that mode. Tapping the chips toggles three
 * flags, and the complete button turns those flags into a comma-terminated type list. That list is
 * sent through one of two API parameter types. On success the loading view is hidden and the
 * screen finishes; on error the screen stays open so the user can try again.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.api.FeedBackApiParameter;
import com.sybelio.library.papercalculaterecognition.api.OrcFaultApiParameter;
import com.sybelio.library.papercalculaterecognition.api.YQZYApiListener;
import com.sybelio.library.papercalculaterecognition.api.YQZYRequestFactory;
import com.sybelio.library.papercalculaterecognition.bean.FeedBackBean;
import com.sybelio.library.papercalculaterecognition.manager.MaxTextLengthFilter;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;

/**
 * Screen for choosing report types and entering text, then submitting them; it listens for clicks
 * on the three type chips and the complete button.
 */
public class OcrReportErrorActivity extends MyBaseActivity implements View.OnClickListener {

    private PaperCommonHeaderView headerView;

    private EditText inputEditText;

    private TextView reportOneText;

    private TextView reportTwoText;

    private TextView reportThreeText;

    private TextView completeButton;

    private TextView numberText;

    private PaperLoadingView loadingView;

    /**
     * Equal to "intent_data_report" means error-report mode: that title and prefill, the third
     * chip hidden, and submission through submitOcrFault. Any other value, null included, means
     * feedback mode.
     */
    private String reportKey;

    /**
     * Raw key point from the intent. It is sent with the fault report unless it contains "ocr_f",
     * and it is always sent in the success event.
     */
    private String keyPoint;

    private String reportArray;

    private String urlPath;

    private String studentInfo;

    private ArrayList<FeedBackBean> feedBackList = new ArrayList<>();

    /**
     * Order matches chips one, two and three; onClick appends the entry at the same index for each
     * selected chip.
     */
    String[] errorTypes = {"CHECK_ERROR", "HAS_QUESTION_UNCHECK", "ANSWER_OR_ANALYSIS_ERROR"};

    /**
     * Index 0 is the report-mode prefill and index 1 the feedback-mode prefill. They are set as
     * real text, not as an EditText hint, so the submit methods compare the input against them to
     * drop untouched example text.
     */
    String[] errorHints = {"比如：这个不是我拍的题目", "比如：你用的是哪本练习册"};

    /**
     * Lets the focus listener clear the prefilled example text on the first focus change only, so
     * later text the user typed is never wiped.
     */
    private boolean firstFocus = true;

    private boolean oneSelected = false;

    private boolean twoSelected = false;

    private boolean threeSelected = false;

    /**
     * Key point actually sent in the fault request, derived from keyPoint in submitOcrFault.
     */
    private String ocrKeyPoint = "";

    /**
     * Copies the extras into fields; if there is no intent, all of them stay null and the screen
     * falls back to feedback mode.
     */
    private void initData() {
        if (getIntent() != null) {
            urlPath = getIntent().getStringExtra("urlPath");
            reportKey = getIntent().getStringExtra("intent_data_report_key");
            keyPoint = getIntent().getStringExtra("load_params_keypoint");
            reportArray = getIntent().getStringExtra("intent_data_report_array");
            studentInfo = getIntent().getStringExtra("intent_key_student_info");
        }
    }

    /**
     * Must run after initData, because the mode branch below reads reportKey.
     */
    private void initView() {
        headerView = (PaperCommonHeaderView) findViewById(R.id.header_view);
        reportOneText = (TextView) findViewById(R.id.report_one);
        reportTwoText = (TextView) findViewById(R.id.report_two);
        reportThreeText = (TextView) findViewById(R.id.report_three);
        headerView.setLeftImageResource(R.drawable.back03);
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);
        headerView.setOnClickBackListener(new PaperCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int btnId) {
                if (btnId == PaperCommonHeaderView.ACTION_LEFT) {
                    onBackPressed();
                }
            }
        });
        reportOneText.setOnClickListener(this);
        reportTwoText.setOnClickListener(this);
        reportThreeText.setOnClickListener(this);
        completeButton = (TextView) findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(this);
        TextView callText = (TextView) findViewById(R.id.tv_call);
        SampleToolsManager.getInstance().setTextViewColor(callText);
        // Starts gray because no chip is selected yet; setSelectState changes it as chips are
        // toggled.
        completeButton.setBackgroundResource(R.drawable.around_corner_gray_transparent);
        callText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The last argument records which mode the contact link was tapped from.
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_feedbackpage_contact_click",
                        "intent_data_report".equals(reportKey) ? "error" : "feedback");
                PaperOpenActivityManager.getInstance().startCustomerServiceActivity(OcrReportErrorActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        numberText = (TextView) findViewById(R.id.tv_number);
        inputEditText = (EditText) findViewById(R.id.et_text);
        if ("intent_data_report".equals(reportKey)) {
            headerView.setCenterText("报错");
            inputEditText.setText(errorHints[0]);
            reportThreeText.setVisibility(View.GONE);
        } else {
            headerView.setCenterText("反馈");
            inputEditText.setText(errorHints[1]);
            reportThreeText.setVisibility(View.VISIBLE);
        }
        // Input is capped at 300 characters by the filter, and the watcher below keeps the counter
        // in step with it.
        inputEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(300)});
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on any focus change, gain or loss, but the flag limits the clearing to the
                // first time.
                if (firstFocus) {
                    firstFocus = false;
                    inputEditText.setText("");
                }
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
                if (lastText != null) {
                    // Counter shows current length over the cap, for example 42 characters gives
                    // "42/300".
                    numberText.setText(lastText.length() + "/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lastText.length() > 300) {
                    YQZYToast.getCustomToast("最多输入300个字").show();
                }
            }
        });
        setFinishOnTouchOutside(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView has to come before initData and initView, since initView looks up views
        // in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initData();
        initView();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_complete) {
            // Each selected type is followed by a comma, trailing comma included. For example,
            // chips one and three give "CHECK_ERROR,ANSWER_OR_ANALYSIS_ERROR,".
            StringBuffer errorStrBuffer = new StringBuffer("");
            if (oneSelected) {
                errorStrBuffer.append(errorTypes[0]);
                errorStrBuffer.append(",");
            }
            if (twoSelected) {
                errorStrBuffer.append(errorTypes[1]);
                errorStrBuffer.append(",");
            }
            if (threeSelected) {
                errorStrBuffer.append(errorTypes[2]);
                errorStrBuffer.append(",");
            }
            String errorStr = errorStrBuffer.toString();
            // An empty string means no chip is selected; tracking is recorded before the early
            // return, because the shared call at the end is skipped.
            if (Utils.isStringEmpty(errorStr)) {
                YQZYToast.getCustomToast("请选择反馈类型").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Loading stays visible until a request callback hides it.
            loadingView.setVisibility(View.VISIBLE);
            if ("intent_data_report".equals(reportKey)) {
                submitOcrFault(errorStr);
            } else {
                submitFeedback(errorStr);
            }
        } else if (R.id.report_one == viewId) {
            // The appearance is set from the old state before the flag is flipped, so a selected
            // chip returns to gray with dark text.
            if (oneSelected) {
                reportOneText.setBackgroundResource(R.drawable.feedback_no_focus);
                reportOneText.setTextColor(Color.parseColor("#FF4B4B4B"));
            } else {
                SampleToolsManager.getInstance().setBackGround(reportOneText, R.drawable.feedback_focus,
                        R.drawable.feedback_yqx_focus);
                SampleToolsManager.getInstance().setTextViewColor(reportOneText);
            }
            oneSelected = !oneSelected;
            setSelectState();
        } else if (R.id.report_two == viewId) {
            if (twoSelected) {
                reportTwoText.setBackgroundResource(R.drawable.feedback_no_focus);
                reportTwoText.setTextColor(Color.parseColor("#FF4B4B4B"));
            } else {
                SampleToolsManager.getInstance().setBackGround(reportTwoText, R.drawable.feedback_focus,
                        R.drawable.feedback_yqx_focus);
                SampleToolsManager.getInstance().setTextViewColor(reportTwoText);
            }
            twoSelected = !twoSelected;
            setSelectState();
        } else if (R.id.report_three == viewId) {
            if (threeSelected) {
                reportThreeText.setBackgroundResource(R.drawable.feedback_no_focus);
                reportThreeText.setTextColor(Color.parseColor("#FF4B4B4B"));
            } else {
                SampleToolsManager.getInstance().setBackGround(reportThreeText, R.drawable.feedback_focus,
                        R.drawable.feedback_yqx_focus);
                SampleToolsManager.getInstance().setTextViewColor(reportThreeText);
            }
            threeSelected = !threeSelected;
            setSelectState();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Grays the complete button when no chip is selected and highlights it once at least one is.
     */
    public void setSelectState() {
        if (!oneSelected && !twoSelected && !threeSelected) {
            completeButton.setBackgroundResource(R.drawable.around_corner_gray_transparent);
        } else {
            SampleToolsManager.getInstance().setBackGround(completeButton, R.drawable.around_corner_blue_transparent,
                    R.drawable.around_corner_yqx_red);
        }
    }

    /**
     * Called from onClick only outside report mode, so in practice the comparison uses
     * errorHints[1]. Untouched prefill is sent as empty content.
     */
    private void submitFeedback(String errorStr) {
        String feedBackContent = inputEditText.getText().toString().trim();
        boolean isEmpty = false;
        if ("intent_data_report".equals(reportKey)) {
            isEmpty = errorHints[0].equals(feedBackContent);
        } else {
            isEmpty = errorHints[1].equals(feedBackContent);
        }
        if (isEmpty) {
            feedBackContent = "";
        }
        FeedBackApiParameter parameter = new FeedBackApiParameter(errorStr, feedBackContent, urlPath, studentInfo);
        YQZYRequestFactory.request(parameter, new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData responseData) {
                // The response can arrive after the user has left the screen; in that case the UI
                // updates are skipped.
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                finish();
                YQZYToast.getCustomToast("反馈成功").show();
            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // On failure the screen stays open with the selections kept, so the user can
                // submit again.
                loadingView.setVisibility(View.GONE);
                YQZYToast.getCustomToast("反馈失败").show();
            }
        });
    }

    /**
     * Sends the selected types, text, image path, report array and student info as a fault report.
     */
    private void submitOcrFault(String errorStr) {
        String feedBackContent = inputEditText.getText().toString().trim();
        // This literal matches errorHints[0], so untouched report-mode prefill is sent as empty
        // content.
        if ("比如：这个不是我拍的题目".equals(feedBackContent)) {
            feedBackContent = "";
        }
        // A key point containing "ocr_f" is replaced by an empty string in the request; any other
        // value is passed through unchanged.
        if (keyPoint.contains("ocr_f")) {
            ocrKeyPoint = "";
        } else {
            ocrKeyPoint = keyPoint;
        }
        OrcFaultApiParameter parameter = new OrcFaultApiParameter(ocrKeyPoint, urlPath, reportArray, errorStr, feedBackContent, studentInfo);
        YQZYRequestFactory.request(parameter, new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData responseData) {
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                YQZYToast.getCustomToast("非常感谢你的反馈，我们会持续优化!").show();
                // Broadcasts the unmodified keyPoint, not ocrKeyPoint, so listeners get the value
                // from the intent.
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77030, keyPoint));
                finish();
            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                YQZYToast.getCustomToast("上报失败").show();
            }
        });
    }

}
