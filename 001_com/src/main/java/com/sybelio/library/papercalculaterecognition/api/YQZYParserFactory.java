/*
 * Maps each request type to the response class that holds its result, and creates or fills
 * instances of that class by reflection. YQZYApiDataParser calls newInstanceResponseData for empty
 * bodies and failures, and parseBodyByType for successful bodies. YQZYApiRequest calls
 * getParserByType to pick a parser. A type with no registered class gets null from all three
 * methods.
 */
package com.sybelio.library.papercalculaterecognition.api;

import java.util.HashMap;

/**
 * 返回结果解析类产生的工厂类
 * 
 */
public class YQZYParserFactory {


    /**
     * Covers 11 of the 13 request types; FETCH_RESULT and EPOST_UPLOAD have no class, so both
     * lookups below return null for them.
     */
    private static HashMap<YQZYReqType, Class<?>> typeToClassMap = new HashMap<YQZYReqType, Class<?>>();

    static {
        // 新接口
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_FEEDBACK_RESULT, YQZYApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_CHECK_LIST, RecordApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_DELECT_CHECK_LIST, YQZYApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_FETCH_ANSWER, AnswerApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT, SubmitResultApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT_YQX, YQZYApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_ERROR_REPORT, YQZYApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_ERROR_REPORT_YQX, YQZYApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_ERROR_ANALYSIS, AnalysisResultApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_EPOST_SAVE_PICTURE, UploadResultApiResponseData.class);
        typeToClassMap.put(YQZYReqType.ORC_API_REQUEST_POST_EPOST_SDK_CONFIG, SdkConfigApiResponseData.class);
    }

    /**
     * Throws on a null type; otherwise every case breaks and the method returns null, so callers
     * build a default YQZYApiDataParser.
     */
    public static YQZYApiDataParser<?> getParserByType(YQZYReqType type) {
        if (type == null) {
            throw new NullPointerException("getParserByType : Request type can not be null");
        }
        switch (type) {
            /*
             * 新增接口
             */
            case ORC_API_REQUEST_POST_FEEDBACK_RESULT:
                break;
            case ORC_API_REQUEST_POST_CHECK_LIST:
                break;
            case ORC_API_REQUEST_POST_BATCH_PROCESS_RESULT:
                break;
            case ORC_API_REQUEST_POST_FETCH_RESULT:
                break;
            case ORC_API_REQUEST_POST_FETCH_ANSWER:
                break;
            case ORC_API_REQUEST_POST_ERROR_REPORT:
                break;
            case ORC_API_REQUEST_POST_ERROR_ANALYSIS:
                break;
            case ORC_API_REQUEST_POST_EPOST_UPLOAD:
                break;
            case ORC_API_REQUEST_POST_EPOST_SAVE_PICTURE:
                break;
            case ORC_API_REQUEST_POST_EPOST_SDK_CONFIG:
                break;
            case ORC_API_REQUEST_POST_DELECT_CHECK_LIST:
                break;
            default:
                break;
        }
        return null;
    }

    public static YQZYApiResponseData newInstanceResponseData(YQZYReqType type) {
        Class<?> cl = typeToClassMap.get(type);

        if (cl != null) {
            try {
                // Needs an accessible no-argument constructor; any failure is printed and ends in
                // null.
                YQZYApiResponseData respData = (YQZYApiResponseData) cl.newInstance();
                return respData;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static YQZYApiResponseData parseBodyByType(YQZYReqType type, String body) {
        Class<?> cl = typeToClassMap.get(type);

        if (cl != null) {
            try {
                // getMethod also finds a public static parseRawData inherited from a superclass,
                // so a registered class without its own version uses
                // YQZYApiResponseData.parseRawData and yields a base instance. Reflection failures
                // and exceptions thrown inside parseRawData are printed, and the method returns
                // null.
                return (YQZYApiResponseData) cl.getMethod("parseRawData", String.class).invoke(null, body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
