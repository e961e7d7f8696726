/*
 * Hosts the online customer-service web page and a satisfaction survey shown before leaving.
 * initContent inflates the layout, posts the intent's service parameters to the service URL and
 * shows a loading state; the web view callbacks then switch between the content and an error view
 * that offers a retry. Two callbacks from the page drive shared state:
 * getParameterFromCustomService stores the session ids, and isCanShowDialog turns on
 * canShowDialog. After that, back and the header arrow open the survey instead of closing. The
 * survey listener submits ratings through CustomServiceManager when a session id exists and
 * otherwise finishes.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.library.customservice.CustomServiceManager;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceDialog;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceUtils;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.main.webview.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

public class CustomerServiceActivity extends BaseWebViewActivity implements OnWebViewCallBack{

    private YrLogger logger = new YrLogger("CustomerServiceActivity");
    public static final String SERVICE_PARAMS = "service_params";
    private CustomerServiceDialog serviceDialog;
    private CustomErrorInfoView errorView;
    private LinearLayout contentLayout;
    CommonHeaderView header;
    /**
     * Session ids from the page. soid starts empty and stays empty until
     * getParameterFromCustomService runs; while it is empty, submitting the survey just closes the
     * screen.
     */
    private String soid = "";
    private String employeeId;
    private String customerId;
    /**
     * Set once the page reports that the user has sent a message. It is carried across recreation
     * through the saved-state bundle and switches back navigation over to the survey.
     */
    private boolean canShowDialog = false;
    private String serviceParams = "";


    private void initViews() {
        header = (CommonHeaderView) findViewById(R.id.main_customer_service_header);
        header.setImageVisible(View.VISIBLE);
        header.setCenterText("在线客服");
        header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                logger.i("mSoid=" + soid);
                if (canShowDialog) {
                    serviceDialog.showDialog();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        contentLayout = (LinearLayout) findViewById(R.id.main_lin_content);
        // webView is a field inherited from BaseWebViewActivity. It is assigned here and later
        // used by onResume, onDestroy and the retry handler.
        webView = (CommonWebView) findViewById(R.id.main_webView);
        errorView = (CustomErrorInfoView) findViewById(R.id.main_error_view);
        webView.setVisibility(View.VISIBLE);
        webView.setOnWebViewCallBackListener(this);
        // The dialog is built before the page is posted, so it already exists by the time any page
        // callback can enable it.
        initServiceDialog();
        // LOADING is set right after the post starts; onPageLoadSuccess or onPageLoadError later
        // replace it.
        webView.postUrl(CustomerServiceUtils.getCustomerServiceUrl(), CustomerServiceUtils.getCustomerServiceParams("17Student", serviceParams));
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    @Override
    public String fillReportTitle() {
        try {
            return header.getCenterText();
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        logger.i("onCreate");
        // canShowDialog is restored before the views exist, so back handling stays in survey mode
        // after recreation.
        if (savedInstanceState != null) {
            canShowDialog = savedInstanceState.getBoolean("isCanShowDialog");
        }
        setContentView(R.layout.main_customer_service_activity);
        // If the extra is missing this replaces the empty default with null, and that value is
        // what gets posted and logged.
        serviceParams = getIntent().getStringExtra(SERVICE_PARAMS);
        initViews();
        StudentStatisticsManager.onEventInfo("m_8cAdGwJ0", "load_customer_service_page", serviceParams);
    }


    @Override
    public void openFileChooser(final IValueCallback<Uri> uploadFile, final String acceptType) {

    }

    @Override
    public void openFileChooser(final IValueCallback<Uri[]> uploadFile) {

    }

    @Override
    public void onShowCustomView(final View view, final ICustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onReceivedTitle(final String title) {

    }

    @Override
    public void onPageLoadSuccess(final String url) {
        logger.i("onPageLoadSuccess");
        // View changes from the page callbacks are posted with runOnUiThread so they run on the
        // main thread whatever thread the callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setOpenFilterUrl(true);
                showErrorView(true, "");
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPageLoadError(final String url) {
        logger.i("onPageLoadError");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView(false, getString(R.string.student_error_network_connect));
                contentLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onFullscreenToggled(final boolean isFullscreen) {

    }

    /**
     * With success=true the view goes to SUCCESS and its click listener is cleared, so it stops
     * retrying. With false it shows the message and installs a listener that returns to LOADING
     * and re-posts the same URL and parameters.
     */
    private void showErrorView(boolean success, String errorMsg) {
        logger.i("showErrorView" + success + "  errorMsg=" + errorMsg);
        if (success) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    webView.postUrl(CustomerServiceUtils.getCustomerServiceUrl(), CustomerServiceUtils.getCustomerServiceParams("17Student", serviceParams));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop loading, run the page's closeWebCall script, detach the view from
        // the layout, clear its children, then destroy it; soid is then reset to empty.
        if (webView != null) {
            logger.i("onDestroy javascript:closeWebCall");
            webView.stopLoading();
            webView.loadUrl("javascript:closeWebCall()");
            contentLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            logger.i("WebView.destroy()");
            soid = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initServiceDialog() {
        // The survey callback receives the score, the problem id, four resolution ratings and
        // whether the issue was solved. problemId is sent on as a string.
        serviceDialog = new CustomerServiceDialog(this, new CustomerServiceDialog.SatisfaDialogClickFirstListener() {
            @Override
            public void params(int score, int problemId, int resCount, int resImp, int resService, int resOther, boolean isSolve) {
                logger.i(score + "---" + problemId + "---" + resCount + "---" + resImp + "---" + resService + "---" + resOther);
                // Without a session id there is no session to rate, so the screen simply closes.
                if (!Utils.isStringEmpty(soid)) {
                    CustomServiceManager.getInstance().request(CustomerServiceActivity.this, soid, employeeId, customerId, "" + problemId, resCount, resImp, resService, resOther, score, isSolve);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { outState.putBoolean("isCanShowDialog",canShowDialog);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.i("onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void getParameterFromCustomService(String ssoid, String semployeeId, String scustomerId) {
        StudentStatisticsManager.onEventInfo("m_8cAdGwJ0", "load_success_customer_service_page", serviceParams);
        logger.i("soid=" + ssoid + "   employeeId=" + semployeeId + "   customerId=" + scustomerId);
        soid = ssoid;
        employeeId = semployeeId;
        customerId = scustomerId;
    }

    @Override
    public void isCanShowDialog() {
        logger.i("isCanShowDialog");
        StudentStatisticsManager.onEventInfo("m_8cAdGwJ0", "send_a_sentence", serviceParams);
        canShowDialog = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once canShowDialog is set, back opens the survey and the key is consumed; before that,
        // the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && canShowDialog) {
            serviceDialog.showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void redirectLogin(String url) {

    }

    @Override
    public void log_b(String extra, String log) {

    }
}
