/*
 * Shows a customer-service web page whose back action depends on whether a satisfaction dialog has
 * been enabled. hasOpenDialog starts false and is set by canShowDialog. While it is false, back
 * finishes the activity; once set, back shows the rating dialog instead. getParameterFromService
 * stores the subject, grade and source that the dialog callback submits. With no subject stored,
 * the callback finishes the activity. setTitle is emptied so the header keeps the fixed
 * customer-service title.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.customservice.CustomServiceManager;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceDialog;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleComonWebFragment;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.sybelio.utils.Utils;

public class WebViewFragmentForService extends MiddleComonWebFragment {

    private CustomerServiceDialog customerServiceDialog;
    private String serviceGrade;
    /**
     * Set only through canShowDialog; read by both back paths to choose between the rating dialog
     * and finishing.
     */
    private boolean hasOpenDialog = false;
    private String serviceSubject = "";
    private String serviceSource;

    private int maxRetryCount = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // super.onViewCreated has already registered the base listener, so this one replaces it;
        // every header button tag now goes through this check.
        headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBack(int tag) {
                if (hasOpenDialog) {
                    customerServiceDialog.showDialog();
                } else {
                    getActivity().finish();
                }
            }
        });

        // Created after the listener is set, but before any click can reach it, so
        // customerServiceDialog is non-null when the back paths use it.
        initCustomerServiceDialog();
        // Overrides the title set by the base class; since setTitle below does nothing, page
        // titles never replace it.
        headerView.setCenterText(getString(R.string.middle_customer_service));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initCustomerServiceDialog() {
        customerServiceDialog = new CustomerServiceDialog(getActivity(), new CustomerServiceDialog.SatisfaDialogClickFirstListener() {
            @Override
            public void onClickFirst(int rank, int appraisecontentOne, int appraisecontentTwo, int appraisecontentThree, int appraisecontentFour, int appraisecontentFive, boolean isCheck) {
                // An empty subject means no service parameters arrived, so there is nothing to
                // rate and the activity is closed instead.
                if (!Utils.isStringEmpty(serviceSubject)) {
                    CustomServiceManager.getInstance().submitSatisfaction(getActivity(), serviceSubject, serviceGrade, serviceSource, "" + appraisecontentOne, appraisecontentTwo, appraisecontentThree, appraisecontentFour, appraisecontentFive, rank, isCheck);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void getParameterFromService(final String serviceSubject, String serviceGrade, String requestSource) {
        this.serviceSubject = serviceSubject;
        this.serviceGrade = serviceGrade;
        this.serviceSource = requestSource;
    }

    @Override
    public void canShowDialog() {
        hasOpenDialog = true;
    }

    @Override
    public void setTitle(String webTitle) {
    }

    @Override
    public void handleBackPress() {

        // Same decision as the header back listener, applied to the system back key.
        if (hasOpenDialog) {
            customerServiceDialog.showDialog();
        } else {
            getActivity().finish();
        }
    }
}
