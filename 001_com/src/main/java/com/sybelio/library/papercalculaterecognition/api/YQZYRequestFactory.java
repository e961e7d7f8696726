/*
 * Dispatches a parameter object to its matching request type. It also gives UploadResourceRequest
 * the host, the cookies and two settings for image uploads. The first request method checks the
 * parameter's class against nine types in order, builds a new YQZYApiRequest with that type and
 * the caller's listener, and sends it. The second method sends only UploadImageAPiParameter, to
 * the upload path, through UploadResourceRequest's shared instance, with a new factory as its base
 * info.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResourceRequest;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.UploadApiParameter;

public class YQZYRequestFactory implements UploadResourceRequest.BaseInfoRequest {

    @Override
    public String getBaseHost() {
        return BaseAppInfoConfig.getHost();
    }

    @Override
    public String getCookies() {
        // Same host-keyed cookie lookup as YQZYApiRequest.getCookies.
        return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
    }

    @Override
    public boolean ifNeedAnd() {
        return false;
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    /**
     * The first matching class wins. A parameter of none of these classes sends nothing and gets
     * no listener callback, and FETCH_RESULT and the two YQX types have no branch.
     */
    public static void request(ApiParameter mapParams, YQZYApiListener listener) {
        /*
         * 错误反馈接口
         */
        if (mapParams instanceof FeedBackApiParameter) {
            YQZYApiRequest<FeedBackApiParameter, YQZYApiResponseData> request = new YQZYApiRequest<FeedBackApiParameter, YQZYApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_FEEDBACK_RESULT, listener);
            // Calls the two-argument request directly and skips request(P), so getParameter() on
            // this request stays null; each call creates a new request object.
            request.request((FeedBackApiParameter) mapParams, true);

        } 
        /*
         * 获取检查记录列表
         */
        else if(mapParams instanceof RecordApiParameter) {
            // The response type argument matches the class YQZYParserFactory registers for
            // CHECK_LIST, as in the branches below.
            YQZYApiRequest<RecordApiParameter, RecordApiResponseData> request = new YQZYApiRequest<RecordApiParameter, RecordApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_CHECK_LIST, listener);
            request.request((RecordApiParameter) mapParams, true);
        } 
        /*
         * 删除检查记录列表
         */
        else if(mapParams instanceof RecordDeleteApiParameter) {
            YQZYApiRequest<RecordDeleteApiParameter, YQZYApiResponseData> request = new YQZYApiRequest<RecordDeleteApiParameter, YQZYApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_DELECT_CHECK_LIST, listener);
            request.request((RecordDeleteApiParameter) mapParams, true);
        } 
        /*
         * 获取参考答案
         */
        else if(mapParams instanceof OrcH5AnswerApiParameter) {
            YQZYApiRequest<OrcH5AnswerApiParameter, AnswerApiResponseData> request = new YQZYApiRequest<OrcH5AnswerApiParameter, AnswerApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_FETCH_ANSWER, listener);
            request.request((OrcH5AnswerApiParameter) mapParams, true);
        } 
        /*
         * 提交检查结果
         */
        else if(mapParams instanceof OrcResultApiParameter) {
            YQZYApiRequest<OrcResultApiParameter, SubmitResultApiResponseData> request = new YQZYApiRequest<OrcResultApiParameter, SubmitResultApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT, listener);
            request.request((OrcResultApiParameter) mapParams, true);
        }
        /*
         * 错题上报获取错题详情
         */
        else if(mapParams instanceof OrcFaultApiParameter){
            YQZYApiRequest<OrcFaultApiParameter, YQZYApiResponseData> request = new YQZYApiRequest<OrcFaultApiParameter, YQZYApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_ERROR_REPORT, listener);
            request.request((OrcFaultApiParameter) mapParams, true);
        }
        /*
         * 获取心算纠错分析
         */
        else if(mapParams instanceof OrcH5AnalysisApiParameter){
            YQZYApiRequest<OrcH5AnalysisApiParameter, AnalysisResultApiResponseData> request = new YQZYApiRequest<OrcH5AnalysisApiParameter, AnalysisResultApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_ERROR_ANALYSIS, listener);
            request.request((OrcH5AnalysisApiParameter) mapParams, true);
        }
        /*
         * 保存识别结果
         */
        else if(mapParams instanceof SavePictureApiParameter){
            // Save-picture results are parsed by UploadResultApiResponseData, which keeps the body
            // unparsed in its data field.
            YQZYApiRequest<SavePictureApiParameter, UploadResultApiResponseData> request = new YQZYApiRequest<SavePictureApiParameter, UploadResultApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_EPOST_SAVE_PICTURE, listener);
            request.request((SavePictureApiParameter) mapParams, true);
        }
        /*
         * 获取检查配置
         */
        else if(mapParams instanceof SdkConfigApiParameter){
            YQZYApiRequest<SdkConfigApiParameter, SdkConfigApiResponseData> request = new YQZYApiRequest<SdkConfigApiParameter, SdkConfigApiResponseData>(
                    YQZYReqType.ORC_API_REQUEST_POST_EPOST_SDK_CONFIG, listener);
            request.request((SdkConfigApiParameter) mapParams, true);
        }
        
    }
    
    /**
     * Any other UploadApiParameter type is ignored, and the observer is never notified.
     */
    public static void request(UploadApiParameter mapParams, GetResourcesObserver listener) {
        /*
         * 请求资源的接口类型
         */
        if (mapParams instanceof UploadImageAPiParameter) {
            // Appending the current time makes each upload URL differ, for example
            // "/v1/user/file/upload.vpage?ignore=123456".
            String path = YQZYReqType.ORC_PATH_POST_UPLOAD + "?ignore=" + System.currentTimeMillis(); // 添加忽略参数

            // The host comes from getBaseHost of the new factory instance, and the cookies from
            // its getCookies.
            UploadResourceRequest.getInstance().getUploadResource(new YQZYRequestFactory(), path, listener,
                    mapParams);
        }
    }
}
