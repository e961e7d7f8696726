/*
 * Sends a math paper homework's recognition results to the server and uploads a single image file,
 * reporting each through caller callbacks. CommitHomeWork reads the homework id, config and
 * learning types, user ids and a start time from the "shared_preferences_set" preferences, builds
 * the request body plus a separate statistics payload, calls onBefore, and then lets the
 * response's nested "result" choose between onComplete and onError, logging a statistics event
 * either way. UploadImagePost calls onBefore, describes the file by type and size, relays progress
 * and hands back the first URL listed under the "IMAGE" key of the reply.
 */
package com.sybelio.library.papercalculaterecognition.manager;

import com.google.gson.Gson;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.papercalculaterecognition.api.PaperCommitApiParameter;
import com.sybelio.library.papercalculaterecognition.api.PaperCommitRequest;
import com.sybelio.library.papercalculaterecognition.api.UploadImageAPiParameter;
import com.sybelio.library.papercalculaterecognition.api.YQZYRequestFactory;
import com.sybelio.library.papercalculaterecognition.bean.FileInfo;
import com.sybelio.library.papercalculaterecognition.bean.UploadInfo;
import com.sybelio.library.papercalculaterecognition.interfaces.DataCallBack;
import com.sybelio.library.papercalculaterecognition.interfaces.UpLoadDataCallBack;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 试卷作业提交API请求类
 */

public class PaperRequestApiManager {

    /**
     * jsonArray is sent as is under ocr_mental_image_details; onBefore runs before the request is
     * issued, and the outcome arrives later through the listener.
     */
    public static void CommitHomeWork(JSONArray jsonArray, final DataCallBack callBack) {
        // A missing start time reads as 0, so consume_time then equals the current epoch time in
        // milliseconds; with a stored value 90,000 ms in the past it is 90000.
        long startTime = SharedPreferencesManager.getLong("shared_preferences_set", "consumeTime", 0L);
        String homeWorkID = SharedPreferencesManager.getString("shared_preferences_set", "homeworkId", "");
        String objectConfigType = SharedPreferencesManager.getString("shared_preferences_set", "configType", "");
        String learningType = SharedPreferencesManager.getString("shared_preferences_set", "learningType", "");
        String yqxUserStudentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
        String teacherId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        JSONObject jsonObject = new JSONObject();
        // jsons is never sent with the request; it only feeds the statistics events below.
        JSONObject jsons = new JSONObject();
        try {
            jsonObject.put("homework_id", homeWorkID);
            jsonObject.put("objective_config_type", objectConfigType);
            jsonObject.put("learning_type", learningType);
            jsonObject.put("consume_time", System.currentTimeMillis() - startTime);
            jsonObject.put("ocr_mental_image_details", jsonArray);
            jsons.put("homework_id", homeWorkID);
            jsons.put("subject", "MATH");
            jsons.put("homework_form_id", objectConfigType);
        } catch (Exception e) {
            // If building the JSON fails, the exception text is shown as a toast and the request
            // still goes out with whatever fields were already put.
            e.printStackTrace();
            YQZYToast.getCustomToast(e.toString()).show();
        }
        callBack.onBefore();
        // The parent app (key "17Parent") submits as yqxUserStudentId; every other app uses
        // login_user_id.
        PaperCommitApiParameter parameter = new PaperCommitApiParameter(SampleToolsManager.isYqxEquals() == true ? yqxUserStudentId : teacherId, jsonObject.toString());
        new PaperCommitRequest(new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse networkResponse) {
                String result;
                // An empty response body goes to onError("") with no toast and no statistics
                // event.
                if (!Utils.isStringEmpty(networkResponse.getData())) {
                    try {
                        // The payload is parsed twice: the outer object's "body" field holds a
                        // JSON string that is parsed again; if "body" is missing, optString yields
                        // "" and the second parse throws, ending in the catch below.
                        String data = new JSONObject(networkResponse.getData()).optString("body");
                        JSONObject resultObject = new JSONObject(data);
                        result = resultObject.optString("result");
                        // Only the exact result "success" counts; any other value, including an
                        // empty one, is a failure.
                        if (Utils.isStringEquals(result, "success")) {
                            callBack.onComplete(networkResponse.getData());
                            StatisticUtil.onEventInfo("m_cm7nIMez", "homework_form_submit_result_strategy", "success", "", jsons.toString(), learningType);
                        } else {
                            String message = resultObject.optString("message");
                            // Failure detail is formatted as message(result), for example
                            // "expired(fail)" for message "expired" and result "fail", and the
                            // same text is toasted.
                            StatisticUtil.onEventInfo("m_cm7nIMez", "homework_form_submit_result_strategy", "failure", message + "(" + result + ")", jsons.toString(), learningType);
                            YQZYToast.getCustomToast(message + "(" + result + ")").show();
                            callBack.onError("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        YQZYToast.getCustomToast(e.toString()).show();
                        callBack.onError("");
                    }
                } else {
                    callBack.onError("");
                }
            }

            @Override
            public void onApiError(NetworkError networkError) {
                // The numeric error code becomes a string for the callback, the statistics event
                // and the toast alike.
                callBack.onError(networkError.getErrorCode() + "");
                StatisticUtil.onEventInfo("m_cm7nIMez", "homework_form_submit_result_strategy", "failure", networkError.getErrorCode() + "", jsons.toString(), learningType);
                YQZYToast.getCustomToast(networkError.getErrorCode() + "").show();
            }
        }).request(parameter);

    }


    /**
     * Serves both as the fileType sent with the upload and as the key used to find returned image
     * URLs.
     */
    private static final String IMAGE_TYPE = "IMAGE";


    /**
     * url is a local file path: its size is measured from it and it is set as the picture to
     * upload; callBack gets onBefore at once and later progress and a result.
     */
    public static void UploadImagePost(String url, final UpLoadDataCallBack callBack) {
        callBack.onBefore();
        List<FileInfo> fileInfoList = new ArrayList<>();
        fileInfoList.clear();
        long fileSize = 0L;
        try {
            // If sizeOf throws IllegalArgumentException, the size stays 0 and the upload proceeds.
            fileSize = FileUtils.sizeOf(new File(url));
        } catch (IllegalArgumentException ignored) {
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.fileType = IMAGE_TYPE;
        fileInfo.fileSize = fileSize;
        fileInfoList.add(fileInfo);
        UploadImageAPiParameter parameter = new UploadImageAPiParameter();
        parameter.setPictureUrl(url);
        // file_info is a one-element JSON array describing this image's type and byte size.
        parameter.setFile_info(new Gson().toJson(fileInfoList));
        YQZYRequestFactory.request(parameter, new GetResourcesObserver() {
            @Override
            public void onProgress(int progress, String targetUrl) {
                callBack.upProgress(progress, targetUrl);
            }

            @Override
            public void onResourcesCompleted(String targetUrl, CompletedResource completedResource) {
                // Any exception while parsing or reading the reply is reported as the same "上传失败"
                // error.
                try {
                    if (completedResource != null) {
                        UploadInfo uploadInfo = new Gson().fromJson(completedResource.getData(), UploadInfo.class);
                        if ("success".equals(uploadInfo.getResult())) {
                            List<String> images = null;
                            if (uploadInfo.getFiles() != null) {
                                images = uploadInfo.getFiles().get(IMAGE_TYPE);
                            }
                            if (images == null || images.size() >= 0) {
                                String imageUrl = images.get(0);
                                // An empty first URL counts as a failed upload rather than a
                                // completion.
                                if (!Utils.isStringEmpty(imageUrl)) {
                                    callBack.onComplete(imageUrl);
                                } else {
                                    callBack.onError("上传失败");
                                }
                            }
                        } else {
                            callBack.onError("上传失败");
                        }
                    } else {
                        callBack.onError("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError("上传失败");
                }

            }

            @Override
            public void onResourcesError(String targetUrl, StatusMessage error) {
                // Transport errors pass the StatusMessage text straight to the caller.
                callBack.onError(error.getStatusMessage());
            }
        });
    }


}
