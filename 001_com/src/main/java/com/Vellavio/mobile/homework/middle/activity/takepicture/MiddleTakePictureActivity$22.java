/*
 * Turns the outcome of a request observed by the take-picture activity into activity calls,
 * request log records and an app-wide event. Each of the three GetResourcesObserver callbacks
 * builds a join point from its static part and packs this observer and its own arguments into a
 * closure: AjcClosure1 for completion, AjcClosure3 for errors, AjcClosure5 for progress. It then
 * hands that closure to the SafeAspectJ around advice. The closures call handleUploadResult,
 * handleUploadError and handleUploadProgress. The handlers share no state of their own; they act
 * only through the enclosing activity's methods and its photoId field.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.takeimage.StudentUploadPicReturnData;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.google.gson.Gson;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.statuscode.StatusMessage;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

class MiddleTakePictureActivity$22 implements GetResourcesObserver {
    /**
     * The three static parts are set once by the class initializer and read on every callback;
     * each stays null until initJoinPoints runs.
     */
    private static JoinPoint.StaticPart onResourcesCompletedJoinPoint = null;
    private static JoinPoint.StaticPart onResourcesErrorJoinPoint = null;
    private static JoinPoint.StaticPart onProgressJoinPoint = null;
    final MiddleTakePictureActivity this$0;

    static {
        // Must run before any callback; otherwise the makeJP calls would receive null static
        // parts.
        initJoinPoints();
    }

    MiddleTakePictureActivity$22(MiddleTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    // Builds the static join points describing the observer callbacks for the around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$22.class);
        onResourcesCompletedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResourcesCompleted",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$22",
                "java.lang.String:com.sybelio.download.CompletedResource", "url:completedResource", "", "void"), 1197);
        onResourcesErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResourcesError",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$22",
                "java.lang.String:com.sybelio.statuscode.StatusMessage", "url:errorMessage", "", "void"), 1239);
        onProgressJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onProgress",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$22",
                "int:java.lang.String", "progress:url", "", "void"), 1245);
    }

    @Override
    public void onProgress(int progress, String url) {
        try {
            // progress is boxed here for the join point's arguments and boxed again for the
            // closure array, which AjcClosure5 unboxes.
            JoinPoint point = Factory.makeJP(onProgressJoinPoint, this, this, Conversions.intObject(progress), url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order this, progress, url, join point matches the indices AjcClosure5 reads.
            Object[] args = {this, Conversions.intObject(progress), url, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$22$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onResourcesCompleted(String completedUrl, CompletedResource completedResource) {
        try {
            JoinPoint point = Factory.makeJP(onResourcesCompletedJoinPoint, this, this, completedUrl, completedResource);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order this, url, resource, join point matches state[0] to state[3] in AjcClosure1.
            Object[] args = {this, completedUrl, completedResource, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$22$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onResourcesError(String originalUrl, StatusMessage errorMessage) {
        try {
            JoinPoint point = Factory.makeJP(onResourcesErrorJoinPoint, this, this, originalUrl, errorMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order this, url, error message, join point matches what AjcClosure3 reads by index.
            Object[] args = {this, originalUrl, errorMessage, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$22$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Success means Gson parses the body as StudentUploadPicReturnData and getResult equals
     * "success". The literal comes first, so a null result takes the failure branch instead of
     * throwing. For example, a body of {} gives a null result and reports error_message={}. A null
     * resource, a non-success result and an exception during parsing each go to
     * handleUploadPictureFailResult.
     */
    static final void handleUploadResult(MiddleTakePictureActivity$22 observer, String completedUrl, CompletedResource completedResource, JoinPoint joinPoint) {
        if (completedResource == null) {
            observer.this$0.handleUploadPictureFailResult("server_returns_exception", "error_message=completedResource为空");
        } else {
            try {
                if ("success".equals(new Gson().fromJson(completedResource.getData(), StudentUploadPicReturnData.class).getResult())) {
                    try {
                        // A body shaped like {"files":{"IMAGE":[{"url":...},...]}} gives one
                        // saveStandardImgUrls call per element, with its index. If files or IMAGE
                        // is absent, the opt calls return null, the resulting exception lands in
                        // the catch below, and the success event is still sent with no URLs saved.
                        JSONArray imageArray = new JSONObject(completedResource.getData()).optJSONObject("files").optJSONArray("IMAGE");
                        for (int i = 0; i < imageArray.length(); i++) {
                            JSONObject imageObject = imageArray.optJSONObject(i);
                            // optString yields an empty string for an element without url; a
                            // non-object element makes imageObject null, which ends the loop
                            // through the inner catch.
                            observer.this$0.saveStandardImgUrls(imageObject.optString("url"), i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Built only after the URL loop, so it is sent even if URL extraction stopped
                    // part way; it carries the raw body and the activity's photoId.
                    UploadSuccessMessageData uploadSuccessMessageData = new UploadSuccessMessageData();
                    uploadSuccessMessageData.setJsonData(completedResource.getData());
                    uploadSuccessMessageData.setId(observer.this$0.photoId);
                    uploadSuccessMessageData.setType(UploadSuccessMessageData.IMAGE_TYPE);
                    // Posted through EventCenterManager's asynchronous send under message code
                    // 5001.
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5001, uploadSuccessMessageData));
                } else {
                    observer.this$0.handleUploadPictureFailResult("server_returns_exception", "error_message=" + completedResource.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                observer.this$0.handleUploadPictureFailResult("server_returns_exception", "error_message=" + e.getMessage());
            }
        }
        // Reached after every branch above unless a failure handler itself throws, so even a
        // failed completion is logged with an empty message and the success flag set.
        RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(completedUrl, "", true);
        observer.this$0.resetNetworkFailCount();
    }

    /**
     * Logs the failed request and reports the failure to the activity. Unlike the completed path,
     * it does not reset the network fail count.
     */
    static final void handleUploadError(MiddleTakePictureActivity$22 observer, String originalUrl, StatusMessage errorMessage, JoinPoint joinPoint) {
        // errorMessage must be non-null, because getStatusMessage is called on it twice without a
        // check; the log record is written before the activity hears of the failure.
        RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(originalUrl, errorMessage.getStatusMessage(), false);
        observer.this$0.handleUploadPictureFailResult("server_returns_exception", "error_message=" + errorMessage.getStatusMessage());
    }

    /**
     * Empty: progress callbacks pass through the advice but change nothing here.
     */
    static final void handleUploadProgress(MiddleTakePictureActivity$22 observer, int progress, String url, JoinPoint joinPoint) {
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unwrapped; the return type only serves
        // throw rethrow(...).
        throw (T) thrown;
    }
}
