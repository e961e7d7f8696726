/*
 * Receives the result of the upload that the activity's submitImages starts and turns it into UI
 * and follow-up state. Each of its three callbacks runs through SafeAspectJ's around advice into a
 * static body. A completed response is parsed as JSON. On result success, the returned image urls
 * rename the local files into the cache, event 5001 carries the response and photoId, and the
 * screen closes; any other result, or a parse failure, shows a message and leaves the screen open.
 * A transport error gets its message from the activity by status code, and progress reports are
 * ignored.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.library.R;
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

/**
 * Upload observer. It reports success as event 5001 and closes the screen, reports failures as a
 * toast, and always logs the request.
 */
class MiddlePicturePreviewActivity$8 implements GetResourcesObserver {
    /**
     * Static parts for the three callbacks. The static initializer fills them once, and every
     * JoinPoint for that callback shares them.
     */
    private static JoinPoint.StaticPart onResourcesCompletedJoinPoint = null;
    private static JoinPoint.StaticPart onResourcesErrorJoinPoint = null;
    private static JoinPoint.StaticPart onProgressJoinPoint = null;
    /**
     * The activity that started the upload. Every body reaches its dialog, lists and helpers
     * through this reference.
     */
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$8(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$8.class);
        onResourcesCompletedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResourcesCompleted", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$8", "java.lang.String:com.sybelio.download.CompletedResource", "url:completedResource", "", "void"), 359);
        onResourcesErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResourcesError", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$8", "java.lang.String:com.sybelio.statuscode.StatusMessage", "url:errorMessage", "", "void"), 410);
        onProgressJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProgress", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$8", "int:java.lang.String", "progress:url", "", "void"), 419);
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource completedResource) {
        try {
            JoinPoint point = Factory.makeJP(onResourcesCompletedJoinPoint, this, this, url, completedResource);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, url, completedResource, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$8$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onResourcesCompletedBody(MiddlePicturePreviewActivity$8 observer, String url, CompletedResource completedResource, JoinPoint joinPoint){
        // A null resource skips parsing. The else branch logs it and shows the generic
        // upload-failed text.
        if (completedResource != null) {
            try {
                // Gson reads only result and message here. If the data is null or empty, Gson
                // returns null and the next line throws; the outer catch turns that into the
                // generic failure toast.
                StudentUploadPicReturnData parseUploadPic = new Gson().fromJson(completedResource.getData(), StudentUploadPicReturnData.class);
                if ("success".equals(parseUploadPic.getResult())) {
                    try {
                        // The same response is parsed again as a plain JSONObject to reach
                        // files.IMAGE. If files or IMAGE is missing, the opt call yields null and
                        // the next call on it throws. The inner catch prints that, and the success
                        // path goes on with the files left where they were.
                        JSONObject jsonObject = new JSONObject(completedResource.getData());
                        JSONArray imagArray = jsonObject.optJSONObject("files").optJSONArray("IMAGE");
                        int i = 0;
                        while (i < imagArray.length()) {
                            JSONObject imgObj = imagArray.optJSONObject(i);
                            // Entry i of IMAGE is taken to match imageUrls entry i, the order
                            // submitImages sent. For example, two entries rename the files at
                            // indexes 0 and 1. A third entry, when only two paths exist, throws
                            // inside moveImageToCache and ends the loop through the inner catch.
                            MiddlePicturePreviewActivity.access$moveImageToCache(observer.activity, imgObj.optString("url"), i);
                            i++;
                        }
                    } catch (Exception jsonEx) {
                        jsonEx.printStackTrace();
                    }
                    // The event carries the full raw response, the photoId from the intent and the
                    // image type. It goes out through asynSendEvent, while the activity's own list
                    // events use synSendEvent.
                    UploadSuccessMessageData uploadSuccessMessage = new UploadSuccessMessageData();
                    uploadSuccessMessage.setJsonData(completedResource.getData());
                    uploadSuccessMessage.setId(observer.activity.photoId);
                    uploadSuccessMessage.setType(UploadSuccessMessageData.IMAGE_TYPE);
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5001, uploadSuccessMessage));
                    // The upload is done: its dialog closes, and so does the screen.
                    observer.activity.dismissLoadingDialog(null);
                    observer.activity.finish();
                } else {
                    // A non-success result toasts the server's own message. When that message is
                    // null or empty, dismissLoadingDialog shows no toast but still closes the
                    // dialog.
                    String errorMessage = parseUploadPic.getMessage();
                    parseUploadPic.getResult();
                    // The raw response body is logged so that the server's reply can be read in
                    // the statistics.
                    MiddlePicturePreviewActivity.access$logCameraEvent(observer.activity, "server_returns_exception", "error_message=" + completedResource.getData());
                    observer.activity.dismissLoadingDialog(errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MiddlePicturePreviewActivity.access$logCameraEvent(observer.activity, "server_returns_exception", "error_message=" + e.getMessage());
                observer.activity.dismissLoadingDialog(observer.activity.getString(R.string.student_upload_photo_false));
            }
        } else {
            MiddlePicturePreviewActivity.access$logCameraEvent(observer.activity, "server_returns_exception", "error_message=completedResource为空");
            observer.activity.dismissLoadingDialog(observer.activity.getString(R.string.student_upload_photo_false));
        }
        // These two steps run after every outcome of this callback. The request is logged as
        // answered with an empty message, and the failure counter in CheckNetWorkDialogUtil is
        // reset.
        RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(url, "", true);
        observer.activity.resetFailNum();
    }

    @Override
    public void onResourcesError(String url, StatusMessage errorMessage) {
        try {
            JoinPoint point = Factory.makeJP(onResourcesErrorJoinPoint, this, this, url, errorMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, url, errorMessage, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$8$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onResourcesErrorBody(MiddlePicturePreviewActivity$8 observer, String url, StatusMessage errorMessage, JoinPoint joinPoint){
        // getUploadErrorMessage picks the text and, for most codes, also logs the failure and
        // shows the failed dialog; the per-code trace is on that method.
        String message = MiddlePicturePreviewActivity.access$getUploadErrorMessage(observer.activity, errorMessage.getStatusCode(), url);
        observer.activity.dismissLoadingDialog(message);
        // Unlike the completed path, nothing here resets the failure counter, so repeated
        // transport errors keep adding to it.
        RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(url, errorMessage.getStatusMessage(), false);
    }

    @Override
    public void onProgress(int progress, String url) {
        try {
            JoinPoint point = Factory.makeJP(onProgressJoinPoint, this, this, Conversions.intObject(progress), url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(progress), url, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$8$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Empty: the loading dialog shows no percentage, so progress values are dropped.
     */
    static final void onProgressBody(MiddlePicturePreviewActivity$8 observer, int progress, String url, JoinPoint joinPoint){
    }

    /**
     * Passes any Throwable from the advice out unchanged, as in the other listeners.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
