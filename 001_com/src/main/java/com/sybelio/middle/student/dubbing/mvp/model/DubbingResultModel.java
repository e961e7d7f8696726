/*
 * Sends the dubbing result screen's requests to the server. Most methods forward their arguments
 * to an ApiHelper service unchanged. uploadFiles builds and signs a multipart form before passing
 * it to the upload endpoint. Each Observable is returned without being subscribed, so no request
 * starts until the caller subscribes.
 */
package com.sybelio.middle.student.dubbing.mvp.model;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.middle.student.dubbing.api.ApiHelper;
import com.sybelio.middle.student.dubbing.bean.DubbingShareLink;
import com.sybelio.middle.student.dubbing.bean.DubbingSubmitForActive;
import com.sybelio.middle.student.dubbing.bean.ResultData;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingResultContract;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DubbingResultModel implements DubbingResultContract.Model {

    @Override
    public Observable<ResultData<Object>> commitDubbing(String recordId, String voiceUrl) {
        // The type string "dubbing" and the value 1 are fixed here, so callers supply only the
        // record id and the voice URL.
        return ApiHelper.getDubbingApiService().commitDubbing(recordId, "dubbing", 1, voiceUrl);
    }

    @Override
    public Observable<ResultData<DubbingSubmitForActive>> commitDubbingForActive(String recordId, int taskId, String voiceUrl) {
        return ApiHelper.getZxXvtrApiService().commitDubbing(recordId,taskId,voiceUrl);
    }

    @Override
    public Observable<ResultData<DubbingShareLink>> getShareLink(String recordId, String shareType) {
        return ApiHelper.getDubbingApiService().getShareLink(recordId, shareType);
    }

    @Override
    public Observable<ResultData<Object>> redo(String recordId) {
        return ApiHelper.getDubbingApiService().redo(recordId);
    }

    @Override
    public Observable<String> uploadFiles(String path) {

        // The file is not opened here. file.length() below returns 0 when the path does not exist,
        // and the request body reads the file only when the request is written.
        File file = new File(path);

        // file_info is a one-element JSON array, e.g. [{"type":"AUDIO","size":2048}] for a
        // 2048-byte file. The same string goes into both the form and the signature input, so the
        // two must stay identical.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "AUDIO");
            jsonObject.put("size", file.length());
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String fileInfo = jsonArray.toString();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("file_info", fileInfo);

        RequestBody content = RequestBody.create(MediaType.parse("audio/mp4a-latm"), file);
        builder.addFormDataPart("files[]", file.getName(), content);

        String metaData = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");

        // The signature input joins fields in a fixed order. With app key K and file info J it is
        // "app_key=K&file_info=J&", and "session_key=S" is appended only when a session key is
        // stored. Without a session key the string therefore ends in "&".
        StringBuilder sigBuilder = new StringBuilder();
        sigBuilder.append("app_key=").append(BaseAppInfoConfig.getAppKey()).append("&");
        sigBuilder.append("file_info=").append(fileInfo).append("&");

        // An empty stored key leaves session_key out of both the form and the signature, so both
        // stay consistent.
        String key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        if (!Utils.isStringEmpty(key)) {
            builder.addFormDataPart("session_key", key);
            sigBuilder.append("session_key=").append(key);
        }

        // sig is the md5 of the input built above, computed through NativeUtil. channel falls back
        // to "100101" when the manifest meta-data value is empty, and app_key is sent again as a
        // plain field alongside its signed copy.
        builder.addFormDataPart("sig", NativeUtil.md5(sigBuilder.toString()))
                .addFormDataPart("sys", "android")
                .addFormDataPart("ver", Utils.getVersionName(ContextProvider.getApplicationContext()))
                .addFormDataPart("channel", Utils.isStringEmpty(metaData) ? "100101" : metaData)
                .addFormDataPart("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId())
                .addFormDataPart("app_product_id", AppBaseLayoutConfig.getProductId())
                .addFormDataPart("app_key", BaseAppInfoConfig.getAppKey());

        // The upload service emits the server's response as a plain String rather than a
        // ResultData wrapper.
        return ApiHelper.getDubbingApiService().uploadFiles(builder.build());
    }
}
