/*
 * Sends the recording engine's analytics events. Each static method packs its arguments into a map
 * and hands it to LogHandlerManager, and every method except recordLog adds the app server type.
 * onEventInfo fills the fixed keys s0 to s4 from varargs. recordLog builds a detailed record with
 * positional keys and sends it in real time unless AudioRecordManager.sCloseLog is set. The
 * onEvent and onEventByInfo overloads send plain info or error events, and no state is kept
 * between calls.
 */
package com.sybelio.library.recordengine.constant;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.recordengine.utils.RecordTool;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordEngineStaticsManager {
    // 录音打分类型
    public static final String OP_SERVERSCORE_TYPE = "serverscore_type";
    // 录音打分类型
    public static final String OPERATION_RECORD_SCORE_TYPE = "record_score_type";
    // 录音打分出错
    public static final String OPERATION_SCORE_ERROR = "record_error";
    // 录音类型
    public static final String OPERATION_RECORD_TYPE = "recording_type";
    // 录音引擎
    public static final String MODULE_RECORD = "recording_component";

    public static final String MODULE_RECORDING = "m_sBTtoJFw";

    public static final String MODULE_RECORD_MIX = "record";

    public static final String MODULE_RECORD_SELF = "record";


    // 录音写buffer数据
    public static final String OP_RECORD_WRITE_MEMORY = "op_write_memeory";
    // 录音写文件失败
    public static final String OP_RECORD_WRITE_FILE_ERROR = "op_write_file_error";
    // 语音引擎使用错误
    public static final String OP_RECORD_ERROR = "op_record_error";
    // 内存溢出错误
    public static final String OP_RECORD_MEMORY_ERROR = "op_record_memory_error";


    public static final String OPERATION_SCORE_SUCCESS = "success";
    // 服务端转服务端录音失败次数
    public static final String OPERATION_SERVER_TO_SERVER_FAIL_TIME = "server_to_server_fail_time";
    // 服务端转服务端录音成功次数
    public static final String OPERATION_SERVER_TO_SERVER_SUCCESS_TIME = "server_to_server_success_time";

    /**
     * Key names for the first five etc slots. Its length caps how many varargs onEventInfo
     * records, and recordLog uses these keys for its first five fields.
     */
    public static final String[] ETC_S = {"s0", "s1", "s2","s3","s4"};
    // 错误级别
    private static final int ERR_LEVEL = 3;
    // 信息级别
    private static final int INFO_LEVEL = 6;
    //错误信息
    private static final String ERROR_CODE = "err_code";
    //级别
    private static final String LEVEL = "_lv";
    private static final String SERVER_TYPE = "server_type";
    private static final String ETC = "etc";
    private static final String INFO = "info";





    /**
     * Info-level event with an empty etc string.
     */
    public static void onEvent(String module, String operation) {
        onEvent(module, operation, "");
    }
    public static void onEventByInfo(String module, String operation, String etc) {
        onEventByInfo(module,operation,etc,null);
    }
    /**
     * Each param fills the slot with the same index, and values Utils.isStringEmpty reports as
     * empty are stored as empty strings. Params beyond the fifth are dropped and unfilled slots
     * are padded. For example, ("false", "r1") gives s0 "false", s1 "r1" and empty s2 to s4.
     */
    public static void onEventInfo(String module,String operation, String... param) {
        JSONObject jsonObject = new JSONObject();
        try {
            for(int i= 0, length = param.length, size = ETC_S.length; i < length && i < size;++i){
                jsonObject.put(ETC_S[i], Utils.isStringEmpty(param[i]) ? "" : param[i]);
            }
            // Starts at param.length, so nothing is padded when five or more params are given.
            for(int i= param.length, size = ETC_S.length; i < size;++i){
                jsonObject.put(ETC_S[i],"");
            }
            Map m = new HashMap<String,Object>();
            m.put(SERVER_TYPE,BaseAppInfoConfig.getAppServerType());
            // etc is stored as JSON text here, while recordLog stores the JSONObject itself.
            m.put(ETC,jsonObject.toString());
            m.put(LEVEL,INFO_LEVEL);
            LogHandlerManager.onEvent(module , operation ,m);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Positional slots: s0 engine, s1 type, s2 code, s3 connect cost time, s4 request, s5
     * response, s6 retry count, s7 score and s11 extra info, with s12 added only when wxStarInfo
     * is non-null. JSON arguments pass through RecordTool.reverEmptyJSONObject before being
     * stored.
     */
    public static void recordLog(String operate,String voiceEngine,String voiceType,String code,long connectCostTime,JSONObject requestObject
    ,JSONObject responseObject,int retryTime ,JSONObject score,JSONObject extraInfo,JSONObject wxStarInfo){
        Map m = new HashMap<String,Object>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ETC_S[0], voiceEngine);
            jsonObject.put(ETC_S[1], voiceType);
            jsonObject.put(ETC_S[2], code);
            jsonObject.put(ETC_S[3], connectCostTime);
            jsonObject.put(ETC_S[4], RecordTool.reverEmptyJSONObject(requestObject));
            jsonObject.put("s5", RecordTool.reverEmptyJSONObject(responseObject));
            jsonObject.put("s6", retryTime);
            jsonObject.put("s7", RecordTool.reverEmptyJSONObject(score));
            jsonObject.put("s11", RecordTool.reverEmptyJSONObject(extraInfo));
            if(wxStarInfo!= null){
                jsonObject.put("s12",RecordTool.reverEmptyJSONObject(wxStarInfo));
            }
            m.put(ETC,jsonObject);
            // The debug log line is written before the sCloseLog check, so it appears even when
            // the upload is suppressed.
            YrLogger.d("RecordLog",jsonObject.toString());
            if(!AudioRecordManager.sCloseLog){
                // Unlike the other methods, this uses onEventRealTime with a fixed module name
                // instead of a caller-given module, and the map carries no server type or level.
                LogHandlerManager.onEventRealTime("m_cm7nIMez" , operate ,m);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  static  void onEvent(String module,String operation,String etc){
        Map m = new HashMap<String,Object>();
        m.put(SERVER_TYPE,BaseAppInfoConfig.getAppServerType());
        m.put(ETC,etc);
        m.put(LEVEL,INFO_LEVEL);
        LogHandlerManager.onEvent(module , operation ,m);

    }
    /**
     * Caller entries are copied first, so info and server_type set afterwards override same-named
     * keys. A null or empty keyValue adds nothing, and no level is set.
     */
    public static void onEventByInfo(String module,String operation,String info,Map<String,Object> keyValue){
        Map m = new HashMap<String,Object>();
        if(keyValue!=null && keyValue.size() > 0){
            for (Map.Entry<String,Object> entry : keyValue.entrySet()){
                m.put(entry.getKey(),entry.getValue());
            }
        }
        m.put(INFO,info);
        m.put(SERVER_TYPE,BaseAppInfoConfig.getAppServerType());
        LogHandlerManager.onEventByInfo(module , operation ,m);
    }
    /**
     * Error-level variant that also records the numeric err_code.
     */
    public  static  void onEvent(String module,String operation,int errorCode,String etc){
        Map m = new HashMap<String,Object>();
        m.put(SERVER_TYPE,BaseAppInfoConfig.getAppServerType());
        m.put(ERROR_CODE,errorCode);
        m.put(ETC,etc);
        m.put(LEVEL,ERR_LEVEL);
       LogHandlerManager.onEvent(module, operation ,m);

    }
}
