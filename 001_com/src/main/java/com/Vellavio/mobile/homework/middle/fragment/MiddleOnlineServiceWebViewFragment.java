/*
 * Shows an online customer-service page in a web view that is loaded with a POST request, and asks
 * for a satisfaction rating when the user leaves. onCreate reads the POST payload from the
 * "service_params" argument, and loadPage sends it with a fixed client tag.
 * getParameterFromService stores the subject, grade and source for the rating. canShowDialog turns
 * on confirmOnQuit, and showExitDialog then shows the rating dialog built in onViewCreated. The
 * dialog callback submits the rating when a subject is known, and otherwise finishes the activity.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.customservice.CustomServiceManager;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceDialog;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceUtils;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleComonWebFragment;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.sybelio.utils.Utils;

public class MiddleOnlineServiceWebViewFragment extends MiddleComonWebFragment {
    private String serviceParams;
    /**
     * Starts empty so that, until getParameterFromService has stored a subject, the dialog
     * callback finishes the activity instead of submitting.
     */
    private String serviceSubject = "";
    private String serviceGrade;
    private String serviceSource;

    private CustomerServiceDialog customerServiceDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceParams = getArguments().getString("service_params");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.setCenterText("在线客服");
        // Because the dialog is created only here, showExitDialog does nothing before the view
        // exists, thanks to its null check.
        initCustomerServiceDialog();
    }

    @Override
    protected void loadPage(String pageUrl) {
        // Returns without changing any state when the fragment is detached or the web view is not
        // built yet.
        if (!isAdded() || webView == null) {
            return;
        }
        this.pageUrl = pageUrl;
        errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
        pageLoaded = false;
        // Clears the back list so the posted service page becomes its first entry.
        webView.clearHistory();
        // postUrl sends the body as a POST, not as query parameters, so the service payload stays
        // out of the URL.
        webView.postUrl(ToolUtil.buildUrl(this.pageUrl), CustomerServiceUtils.buildPostParams("17Student_middle", serviceParams));
    }

    @Override
    public void onDestroyView() {
        if (null != webView) {
            // Calls the page's closeWebCall script before super tears down the view, while webView
            // still exists.
            webView.loadUrl("javascript:closeWebCall()");
        }
        super.onDestroyView();
    }

    @Override
    public void getParameterFromService(final String subjectName, String serviceGrade, String serviceSource) {
        this.serviceSubject = subjectName;
        this.serviceGrade = serviceGrade;
        this.serviceSource = serviceSource;
    }

    @Override
    public void canShowDialog() {
        confirmOnQuit = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves confirmOnQuit under "isCanShowDialog" so the flag can be read back after the
        // fragment is recreated.
        outState.putBoolean("isCanShowDialog", confirmOnQuit);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void showExitDialog() {
        if (customerServiceDialog != null) {
            customerServiceDialog.showDialog();
        }
    }

    private void initCustomerServiceDialog() {
        customerServiceDialog = new CustomerServiceDialog(getActivity(), new CustomerServiceDialog.SatisfaDialogClickFirstListener() {
            @Override
            public void onClickFirst(int rank, int appraisecontentOne, int appraisecontentTwo, int appraisecontentThree, int appraisecontentFour, int appraisecontentFive, boolean isCheck) {
                if (!Utils.isStringEmpty(serviceSubject)) {
                    // Only the first appraisal value is passed as a string, built by
                    // concatenation; the other appraisal values and the rank are passed as ints.
                    CustomServiceManager.getInstance().submitSatisfaction(getActivity(), serviceSubject, serviceGrade, serviceSource, "" + appraisecontentOne, appraisecontentTwo, appraisecontentThree, appraisecontentFour, appraisecontentFive, rank, isCheck);
                } else {
                    getActivity().finish();
                }
            }
        });
    }
}
