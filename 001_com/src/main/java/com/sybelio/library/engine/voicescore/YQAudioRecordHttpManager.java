package com.sybelio.library.engine.voicescore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.engine.OnUploadResultLisenter;
import com.sybelio.library.engine.log.HttpLogInfo;
import com.sybelio.library.engine.socket.VoiceInfoManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 录音(opus)整段上传到评分服务(HTTP)。
 * 请求: multipart，file 为音频，其余为 VoiceScoreFileInfo 的字段。
 * 返回: json，result 为评分结果(没有 result 时整段返回即结果)；带非 0 的 error_code 时为失败。
 * 结果在主线程回调。
 */
public class YQAudioRecordHttpManager {

    private static final int ERROR_NETWORK = 30401;
    private static final int ERROR_NO_FILE = 30402;
    private static final int ERROR_SERVER = 30403;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void requestOpusToSelfServer(Context context, VoiceScoreFileInfo fileInfo, byte[] data, String text,
                                               final OnUploadResultLisenter listener, final HttpLogInfo httpLogInfo) {
        if (data == null || data.length == 0) {
            deliverError(listener, ERROR_NO_FILE, "上传文件不存在。");
            return;
        }
        String url = VoiceInfoManager.getHttpScoreUrl();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "record.opus", RequestBody.create(MediaType.parse("audio/opus"), data))
                .addFormDataPart("type", nonNull(fileInfo.getType()))
                .addFormDataPart("size", String.valueOf(data.length))
                .addFormDataPart("text", nonNull(text == null ? fileInfo.getText() : text))
                .addFormDataPart("model", nonNull(fileInfo.getModel()))
                .addFormDataPart("voice_coefficient", nonNull(fileInfo.getVoiceCoefficient()))
                .addFormDataPart("voice_type", nonNull(fileInfo.getVoice_type()))
                .addFormDataPart("voice_engine", nonNull(fileInfo.getVoice_engine()))
                .addFormDataPart("category_type", nonNull(fileInfo.getCategory_type()))
                .addFormDataPart("save_voice_engine", nonNull(fileInfo.getSave_voice_engine()))
                .addFormDataPart("expand", nonNull(fileInfo.getExpand()));
        Request request;
        try {
            request = new Request.Builder().url(url).post(builder.build()).build();
        } catch (Exception e) {
            deliverError(listener, ERROR_NETWORK, "评分地址错误");
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, ERROR_NETWORK, e.getMessage() == null ? "网络错误" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (httpLogInfo != null) {
                    httpLogInfo.resultInfo = new HttpLogInfo.ResultInfo(response.code(), body.length());
                }
                if (!response.isSuccessful()) {
                    deliverError(listener, ERROR_SERVER, "HTTP " + response.code());
                    return;
                }
                String parsed = body;
                try {
                    JSONObject json = new JSONObject(body);
                    int errorCode = json.optInt("error_code", 0);
                    if (errorCode != 0) {
                        deliverError(listener, errorCode, json.optString("message", ""));
                        return;
                    }
                    Object result = json.opt("result");
                    if (result != null && result != JSONObject.NULL) {
                        parsed = result.toString();
                    }
                } catch (Exception e) {
                    deliverError(listener, ERROR_SERVER, "评分结果解析失败");
                    return;
                }
                final String finalBody = body;
                final String finalParsed = parsed;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUploadSuccess(finalBody, finalParsed);
                        }
                    }
                });
            }
        });
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static void deliverError(final OnUploadResultLisenter listener, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadError(code, msg);
                }
            }
        });
    }
}
