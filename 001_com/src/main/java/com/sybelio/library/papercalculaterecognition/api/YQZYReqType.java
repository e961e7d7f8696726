/*
 * Lists the request types of the recognition API and maps each one to its server path. The static
 * block fills sHashMap from the path constants once, when the enum is initialized, and
 * getPathByReqType is the only lookup. YQZYApiRequest uses that lookup for the request URI and for
 * error reports, and YQZYRequestFactory also reads the public upload path directly.
 */
package com.sybelio.library.papercalculaterecognition.api;

import java.util.HashMap;

/**
 * 请求接口的类型
 * 
 */
public enum YQZYReqType {
	//新接口
    ORC_API_REQUEST_POST_FEEDBACK_RESULT,//错误反馈
    ORC_API_REQUEST_POST_CHECK_LIST,//检查记录列表
    ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT,//提交检查结果
    /**
     * The YQX variants use paths outside the newhomework prefix, and YQZYRequestFactory.request
     * has no branch for them.
     */
    ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT_YQX,//提交检查结果（YQX接口）
    /**
     * No response class is registered for this type in YQZYParserFactory, so typed parsing yields
     * null for it.
     */
    ORC_API_REQUEST_POST_FETCH_RESULT,//获取识别结果
    ORC_API_REQUEST_POST_FETCH_ANSWER,//识别结果页获取参考答案列表
    ORC_API_REQUEST_POST_ERROR_REPORT,//错题上报(云端)获取错题详情
    ORC_API_REQUEST_POST_ERROR_REPORT_YQX,//错题上报（YQX接口）
    ORC_API_REQUEST_POST_ERROR_ANALYSIS,//获取心算纠错分析
    /**
     * Uploads go through YQZYRequestFactory's upload method, which builds its URL from
     * ORC_PATH_POST_UPLOAD directly, not through this type.
     */
    ORC_API_REQUEST_POST_EPOST_UPLOAD,//上传图片
    ORC_API_REQUEST_POST_EPOST_SAVE_PICTURE,//保存识别结果
    ORC_API_REQUEST_POST_EPOST_SDK_CONFIG,//获取题目配置
    ORC_API_REQUEST_POST_DELECT_CHECK_LIST;//删除检查记录

    /*
     * 新http接口路径
     */
    private static HashMap<YQZYReqType, String> sHashMap = new HashMap<YQZYReqType, String>();

    // 错误识别结果反馈接口路径
    private static final String ORC_PATH_POST_FEEDBACK_RESULT = "/v1/newhomework/independent/ocr/feedback/problem.vpage";

    // 获取检查记录列表路径
    private static final String ORC_PATH_POST_CHECK_LIST = "/v1/newhomework/independent/ocr/result/list.vpage";
    
    // 删除检查记录
    private static final String ORC_PATH_POST_DELECT_CHECK_LIST = "/v1/newhomework/independent/ocr/delete/result.vpage";
    
    // 提交检查结果路径
    private static final String ORC_PATH_POST_BATCH_PROCESS_RESULT = "/v1/newhomework/independent/ocr/batch/processresult.vpage";
     
    // 提交检查结果（YQX接口）路径
     private static final String ORC_PATH_POST_BATCH_PROCESS_RESULT_YQX = "/v1/user/ocr/save.vpage";

    // 获取识别结果路径
    private static final String ORC_PATH_POST_FETCH_RESULT = "/v1/newhomework/independent/ocr/fetch/result.vpage";
    
    // 识别结果页获取参考答案列表路径
    private static final String ORC_PATH_POST_FETCH_ANSWER = "/v1/newhomework/independent/ocr/fetch/answer.vpage";
    
    // 错题上报(云端)获取错题详情路径
    private static final String ORC_PATH_POST_ERROR_REPORT = "/v1/newhomework/independent/ocr/error/report.vpage";
    
    // 错题上报（YQX接口）路径
    private static final String ORC_PATH_POST_ERROR_REPORT_YQX = "/parentMobile/parent_ocr/report_error.vpage";
    
    // 获取心算纠错分析路径
    private static final String ORC_PATH_POST_ERROR_ANALYSIS = "/v1/newhomework/independent/ocr/mental/symptomanalysis.vpage";
    
    // 上传图片路径
    public static final String ORC_PATH_POST_UPLOAD = "/v1/user/file/upload.vpage";
    
    // 保存识别结果路径
    public static final String ORC_PATH_POST_SAVE_PICTURE = "/v1/newhomework/independent/ocr/ocrworkbook/save.vpage";
    
    // 获取检查配置路径
    public static final String ORC_PATH_POST_SDK_CONFIG = "/v1/newhomework/independent/ocr/sdk/config.vpage";
    

    static {
        /*
         * 新接口
         */
        sHashMap.put(ORC_API_REQUEST_POST_FEEDBACK_RESULT, ORC_PATH_POST_FEEDBACK_RESULT);
        // Java initializes the enum constants first and then the static fields and this block in
        // text order, so sHashMap already exists when these puts run.
        sHashMap.put(ORC_API_REQUEST_POST_CHECK_LIST,ORC_PATH_POST_CHECK_LIST);
        sHashMap.put(ORC_API_REQUEST_POST_DELECT_CHECK_LIST,ORC_PATH_POST_DELECT_CHECK_LIST);
        sHashMap.put(ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT,ORC_PATH_POST_BATCH_PROCESS_RESULT);
        sHashMap.put(ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT_YQX,ORC_PATH_POST_BATCH_PROCESS_RESULT_YQX);
        sHashMap.put(ORC_API_REQUEST_POST_FETCH_RESULT,ORC_PATH_POST_FETCH_RESULT);
        sHashMap.put(ORC_API_REQUEST_POST_FETCH_ANSWER,ORC_PATH_POST_FETCH_ANSWER);
        sHashMap.put(ORC_API_REQUEST_POST_ERROR_REPORT, ORC_PATH_POST_ERROR_REPORT); 
        sHashMap.put(ORC_API_REQUEST_POST_ERROR_REPORT_YQX, ORC_PATH_POST_ERROR_REPORT_YQX);
        sHashMap.put(ORC_API_REQUEST_POST_ERROR_ANALYSIS, ORC_PATH_POST_ERROR_ANALYSIS);
        sHashMap.put(ORC_API_REQUEST_POST_EPOST_UPLOAD, ORC_PATH_POST_UPLOAD);
        sHashMap.put(ORC_API_REQUEST_POST_EPOST_SAVE_PICTURE, ORC_PATH_POST_SAVE_PICTURE);
        // With this line all 13 constants have a path; a new constant without a put here would get
        // a null path.
        sHashMap.put(ORC_API_REQUEST_POST_EPOST_SDK_CONFIG, ORC_PATH_POST_SDK_CONFIG);
      
    }

    /*
     * 根据接口类型生成新的接口路径
     */
    public static String getPathByReqType(YQZYReqType reqType) {
        // HashMap allows looking up a null key, so a null type returns null instead of throwing;
        // the if/else returns the same value as the lookup.
        String resultPath = sHashMap.get(reqType);

        if (null != resultPath) {
            return resultPath;
        } else {
            return null;
        }
    }
}
