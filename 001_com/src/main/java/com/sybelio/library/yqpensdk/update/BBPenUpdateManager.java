/*
 * Singleton client for the pen's update and authorization endpoints on the SDK host, sending both
 * requests through the shared OkHttp client. requestUpdate asks the server for the newest firmware
 * of a supplier. If that version differs from the device's version, it downloads the file through
 * CacheResource, checks the file's MD5 and reports the local file path. Every other outcome
 * reports an empty string. checkBBPenValide asks whether a MAC address is authorized and reports
 * either valid or invalid with a message. Both calls return at once, and their results arrive
 * later in OkHttp's callback threads.
 */
package com.sybelio.library.yqpensdk.update;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BBPenUpdateManager {

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    public static final BBPenUpdateManager INSTANCE = new BBPenUpdateManager();


    /**
     * Shared client from OkhttpClientUtil, so its interceptor adds the common app parameters and
     * headers to every request made here.
     */
    private static final OkHttpClient httpClient = OkhttpClientUtil.getInstance();

    private BBPenUpdateManager() {
    }

    /**
     * 获得智慧笔芯片更新信息
     * @param supplier 芯片制造商编号
     * @param firmwareVersion 设备内部芯片固件版本号
     * @param updateListener 更新信息回调
     */
    public void requestUpdate(final String supplier, final String firmwareVersion, final IBBPenUpdateListener updateListener) {
        // The supplier goes into the query string exactly as given. The interceptor appends
        // further query parameters after it.
        final String url = YQPenSDKProxy.getInstance().getHost() +
                "/v1/celebi/bPen/updater.vpage?supplier="+supplier;
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once. The callbacks run on OkHttp dispatcher threads, not the
        // caller's thread, so a listener that touches UI must switch threads itself.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(updateListener != null){
                    // An empty path is the shared signal for "no update". Network failure uses it
                    // just like a version match does.
                    updateListener.onUpdate("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    try {
                        // The body can be read only once. If it is not JSON, the constructor on
                        // the next line throws, and the catch block reports "".
                        String result = response.body().string();
                        YrLogger.d("BBPen", "result=======" + result);
                        JSONObject resultJson = new JSONObject(result);
                        // optString gives "" for a missing key, so a reply without "url" skips the
                        // download and reports "".
                        String version = resultJson.optString("version");
                        final String url = resultJson.optString("url");
                        final String md5 = resultJson.optString("md5");
                        // The download starts only when Utils judges the url non-empty and the two
                        // versions unequal. For example, device "1.0.2" with server "1.0.3"
                        // downloads the file, while "1.0.3" on both sides reports "".
                        if(!Utils.isStringEmpty(url)
                                && !Utils.isStringEquals(firmwareVersion, version)){
                            //下载固件
                            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                                @Override
                                public void onProgress(int progress, String firmwareUrl) {
                                    //do nothing
                                }

                                @Override
                                public void onResourcesCompleted(String firmwareUrl, CompletedResource completedResource) {
                                    // A null result skips the MD5 check and falls through to the
                                    // empty report below.
                                    if(completedResource != null){
                                        String filePath = completedResource.getCompleteFile().getAbsolutePath();
                                        // The path is handed out only when the downloaded file
                                        // matches the server's md5. A mismatch reports "".
                                        if (Utils.isSameMD5(filePath, md5)) {
                                            if (updateListener != null) {
                                                updateListener.onUpdate(filePath);
                                                // Without this return the listener would get the
                                                // path and then a second call with "".
                                                return;
                                            }
                                        }
                                    }
                                    if (updateListener != null) {
                                        updateListener.onUpdate("");
                                    }
                                }

                                @Override
                                public void onResourcesError(String firmwareUrl, StatusMessage statusMessage) {
                                    if (updateListener != null) {
                                        updateListener.onUpdate("");
                                    }
                                }
                            }, url);
                        } else if (updateListener != null) {
                            updateListener.onUpdate("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (updateListener != null) {
                            updateListener.onUpdate("");
                        }
                    }
                } else if(updateListener != null){
                    updateListener.onUpdate("");
                }
            }
        });
    }

    public interface IBBPenUpdateListener{
        /**
         * 更新信息回调
         *
         * @param updateFilePath 最新芯片文件路径，如果为空则不更新
         */
        void onUpdate(String updateFilePath);
    }


    /**
     * 向服务端检查智慧笔是否已获授权
     */

    public void checkBBPenValide(String macAdress, final IBBPenValidListener validListener) {
        // The MAC address is joined into the query unchanged, the same way the supplier is in
        // requestUpdate.
        final String url = YQPenSDKProxy.getInstance().getHost() +
                "/v1/celebi/bPen/status.vpage?mac=" + macAdress;
        final Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (validListener != null) {
                    // A transport failure reports the network-error message. Server rejections use
                    // the other fixed message below.
                    validListener.onInValid("网络异常！");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        YrLogger.d("BBPen", "result=======" + result);
                        JSONObject resultJson = new JSONObject(result);
                        // A missing status reads as 0, and only 1 counts as authorized.
                        int status = resultJson.optInt("status", 0);
                        if (status == 1) {
                            if (validListener != null) {
                                validListener.onValid();
                                // This return skips the invalid report below. A non-2xx reply, a
                                // parse error or any status other than 1 all reach that report.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (validListener != null) {
                    validListener.onInValid("该智慧笔未获得星河学堂的授权，无法连接APP使用");
                }
            }
        });
    }

    public interface IBBPenValidListener {

        /**
         * 授权有效
         */
        void onValid();

        /**
         * 授权无效
         */
        void onInValid(String message);
    }
}
