/*
 * Submits a satisfaction evaluation from an Activity and closes that Activity when the server
 * answers. request shows a loading dialog, then builds a CustomServiceRequest with a listener and
 * the evaluation parameter, and sends it as a GET. Both the success and the error callback first
 * check whether the Activity is finishing. If it is not, they dismiss the dialog, finish the
 * Activity and show a toast unless silent is true.
 */
package com.Vellavio.mobile.homework.library.customservice;

import android.app.Activity;
import android.app.Dialog;

import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.view.toast.YQZYToast;

public class CustomServiceManager {
    /**
     * The singleton is created lazily. getInstance is synchronized, so concurrent first calls
     * still end up with one instance.
     */
    private static CustomServiceManager instance;
    /**
     * This field is shared by all calls on the singleton. Each request overwrites it, and the
     * callbacks read the field rather than a local, so they act on whichever loading dialog was
     * created last.
     */
    private Dialog loadingDialog;

    public static synchronized CustomServiceManager getInstance() {
        if (instance == null){
            instance = new CustomServiceManager();
        }
        return instance;
    }

    public void request(final Activity activity,String soid,
                        String employeeId,String customerId,String satisfactionId,int reason1,
                        int reason2,int reason3,int reason0,int solveProblem,final boolean silent){

        loadingDialog = StudentDialog.getLoadingDialog(activity, "正在发送请求...");
        loadingDialog.show();

        CustomServiceRequest<CustomServiceEvaluateApiParameter, ApiResponseData> apiRequest = new CustomServiceRequest<CustomServiceEvaluateApiParameter, ApiResponseData>(new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse networkResponse) {
                // If the Activity is already finishing, the callback returns at once: the dialog
                // is not dismissed and no toast is shown.
                if (activity.isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // The Activity is finished on success and on error alike, so the screen closes
                // either way and only the toast text differs.
                activity.finish();

                if (silent == false) {
                    YQZYToast.getCustomToast("评价成功").show();
                }
            }

            @Override
            public void onApiError(NetworkError networkError) {
                if (activity.isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                activity.finish();

                if (silent == false) {
                    YQZYToast.getCustomToast("评价失败").show();
                }
            }
        });
        CustomServiceEvaluateApiParameter parameter = new CustomServiceEvaluateApiParameter(soid,employeeId,customerId,satisfactionId + "",reason1,reason2,reason3,reason0,solveProblem);

        // The request is sent as a GET, and the listener above receives its outcome.
        apiRequest.request(parameter,true, HttpUtils.HttpMethod.HTTP_METHOD_GET);

    }
}
