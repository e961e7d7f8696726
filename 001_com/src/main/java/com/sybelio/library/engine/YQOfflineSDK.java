/*
 * Wraps two native speech evaluation libraries, loaded in a static block, behind one process-wide
 * instance. Callers first run speechEvalGloabalInit for a language. Each utterance then takes
 * onLineGopInit, repeated onlineGopDecode calls with audio bytes, optional intermediate-result
 * calls and onlineGopFinish. The native handle from init is kept in gopHandle and reset to 0 on
 * finish. Each stage records its first failure in a string field; getOnfflineLog packs these into
 * JSON and resetLogRecord clears them.
 */
package com.sybelio.library.engine;

import com.sybelio.library.engine.constant.OfflineGopInitResult;
import com.sybelio.library.engine.socket.VoiceInfoManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class YQOfflineSDK {

    /**
     * Created lazily by getInstance; there is no locking.
     */
    private static YQOfflineSDK instance;

    /**
     * Set only when native global init returns an empty message; cleared when the language
     * changes.
     */
    private boolean initialized = false;
    /**
     * Language passed to the last global init; a different value forces the native init to run
     * again.
     */
    private int evalType = 1;

    /**
     * Native session handle, where 0 means no session is open.
     */
    private long gopHandle = 0;

    /**
     * Static because it is set once by the library load, for all instances.
     */
    private static boolean librariesLoaded = false;
    private static String loadError = "";
    private String globalInitResult = "";
    private String gopInitErrorCode = "";
    private String decodeErrorCode = "";
    private String interResultError = "";
    private String finishError = "";
    private String gopInitErrorInfo = "";
    private String gopRefText = "";
    private String errorMsg = "";
    

    private static final int STATE_READY = 1;
    private static final int STATE_BUSY = 2;
    static {
        try{
            System.loadLibrary("YQOfflineSpeech");
            System.loadLibrary("YQOfflineSDK");
            librariesLoaded = true;
        }catch (Throwable e)
        {
            e.printStackTrace();
            loadError = "load so error";
        }
    }

    /**
     * Creates the single instance on first call.
     */
    public static YQOfflineSDK getInstance()
    {
        if(instance == null) {
            instance = new YQOfflineSDK();
        }
        return instance;
    }
    
    public void destory() {
    }

    /**
     * 获取离线相关的错误信息
     * @return json
     */
    public JSONObject getOnfflineLog()
    {
        // Keys s0 to s9 hold the load error, global init message, init code, first decode code,
        // intermediate-result error, finish error, init info, the reference text of the failed
        // init, the native version and the native error message.
        JSONObject o = new JSONObject();
        try {
            o.put("s0", loadError);
            o.put("s1", globalInitResult);
            o.put("s2", gopInitErrorCode);
            o.put("s3", decodeErrorCode);
            o.put("s4", interResultError);
            o.put("s5", finishError);
            o.put("s6", gopInitErrorInfo);
            o.put("s7", gopRefText);
            o.put("s8", SpeechEvalGetVersion());
            o.put("s9", errorMsg);

        }catch (Throwable e){
            e.printStackTrace();
        }
        return o;
    }

    /**
     * A session still open is finished first, so a new init never overwrites a live handle without
     * closing it.
     */
    public int onLineGopInit(String refText, int grammarType, int enableSIL2Punc) {
        try {
            if (gopHandle != 0)
                onlineGopFinish(1.0f, true);
        }catch (Throwable e){
            e.printStackTrace();
        }

        if (librariesLoaded && initialized) {
            OfflineGopInitResult res = OnlineGopInit(refText, grammarType, enableSIL2Punc);
            // On an init error the code and reference text are kept for the log. The returned
            // handler is stored whatever the error value.
            if(res.error != 0) {
                gopInitErrorCode = res.error + "";
                gopInitErrorInfo = "";
                gopRefText = refText;

            }
            gopHandle = res.handler;
            return res.error;
        }
        // -2 means no native init was attempted, because the libraries are not loaded or global
        // init has not succeeded.
        return -2;
    }
    /**
     * 调用离线sdk的解码
     * @param data 解码的数据
     * @param len 长度
     * @return int
     */
    public int onlineGopDecode(byte[] data, int len) {
        if (librariesLoaded && initialized) {
            // Only the first decode error is kept until resetLogRecord. Example: codes 5 then 7
            // leave decodeErrorCode as "5".
            int errCode = OnlineGopDecode(gopHandle, data, len);
            if(errCode != 0 && Utils.isStringEmpty(decodeErrorCode)) {
                decodeErrorCode = errCode + "";
            }
            return errCode;
        }
        return -1;
    }

    /**
     * Returns the native result JSON. It returns the fixed -102 error string when the libraries
     * are not loaded, global init has not succeeded, or an exception is thrown.
     */
    public String onlineGopFinish(float modelWeight, boolean enablePron) {
        try {
            if (librariesLoaded && initialized) {
                YrLogger.d("OffLineSDK", "onlineGopFinish int");
                String result = OnlineGopFinish(gopHandle, modelWeight);
                // Cleared before the result is checked, so a later onLineGopInit does not try to
                // finish this session again.
                gopHandle = 0;
                // Only the first finish error is recorded. A missing Error_Code key counts as
                // -101, and an unparsable result is recorded as text.
                if(Utils.isStringEmpty(finishError)) {
                    if (!Utils.isStringEmpty(result)) {
                        try {
                            JSONObject o = new JSONObject(result);
                            int errCode = o.optInt("Error_Code", -101);
                            if (errCode != 0) {
                                finishError = errCode + "";
                                errorMsg = SpeechGetErrorMsg();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishError = "no json inter result";
                        }
                    } else {
                        finishError = "null inter result";
                    }
                }
                return result;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "{'Error_Code':-102}";
    }

    /**
     * Checks only that the libraries loaded, not initialized, and passes whatever gopHandle
     * currently holds.
     */
    public String onlineGopInterResult(int enablePron) {
        if (!librariesLoaded)
            return "{'Error_Code':-102}";
        String result = OnlineGopInterResult(gopHandle, enablePron);
        // Uses the same first-error rule as finish, sharing interResultError with the game-wrapper
        // variant.
        if(Utils.isStringEmpty(interResultError)) {
            if(!Utils.isStringEmpty(result)) {
                try {
                    JSONObject o = new JSONObject(result);
                    int errCode = o.optInt("Error_Code", -101);
                    if(errCode != 0) {
                        interResultError = errCode + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    interResultError = "no json inter result";
                }
            } else {
                interResultError = "null inter result";
            }
        }
        return result;
    }

    /**
     * Same as onlineGopInterResult, but reads the native game-wrapper output, and its errors go
     * into the same interResultError field.
     */
    public String onlineGopInterResultForGameWrappter() {
        if (!librariesLoaded)
            return "{'Error_Code':-102}";
        String result = OnlineGopGetInterOutputForGameWrapper(gopHandle);
        if(Utils.isStringEmpty(interResultError)) {
            if(!Utils.isStringEmpty(result)) {
                try {
                    JSONObject o = new JSONObject(result);
                    int errCode = o.optInt("Error_Code", -101);
                    if(errCode != 0) {
                        interResultError = errCode + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    interResultError = "no json inter result";
                }
            } else {
                interResultError = "null inter result";
            }
        }
        return result;
    }

    /**
     * Leaves loadError and globalInitResult alone, since those describe the library and global
     * init rather than a session.
     */
    public void resetLogRecord() {
        gopInitErrorCode = "";
        decodeErrorCode = "";
        interResultError = "";
        finishError = "";
        gopInitErrorInfo = "";
        gopRefText = "";
        errorMsg = "";
    }

    /**
     * Returns 0 when initialized and -1 otherwise. Example: after a successful init for language
     * 1, a call with 2 clears initialized and runs native init again. A repeat call with 2 after
     * success skips native code and returns 0.
     */
    public int speechEvalGloabalInit(int gopLanguage, String zipDataPath) {
        globalInitResult = "";
        // 语言类型变化时需要重新初始化
        if(evalType != gopLanguage) {
            initialized = false;
            // 重新赋值这个evalType, 这样调用是安全的
            evalType = gopLanguage;
        }
        if (librariesLoaded && !initialized) {
            String msg = SpeechEvalGloabalInit(gopLanguage, zipDataPath);
            // A non-empty native message means failure; it is kept for the log and the zip data is
            // checked.
            if(!Utils.isStringEmpty(msg)) {
                globalInitResult = msg;
                VoiceInfoManager.checkZip();
            }else {
                initialized = true;
            }
        }
        if (!initialized)
            return -1;
        return 0;
    }

    private static native void SpeechDestory(int evalType);
    private static native String SpeechEvalGloabalInit(int gopLanguage, String zipDataPath);
    private static native OfflineGopInitResult OnlineGopInit(String refText, int grammarType, int enableCompleteness);
    private static native int OnlineGopDecode(long gopHandle, byte[] audioData, int audioLen);
    private static native String OnlineGopFinish(long gopHandle, float LMWeight);
    private static native String OnlineGopGetInterOutputForGameWrapper(long gopHandle);
    private static native String OnlineGopInterResult(long gopHandle, int enableCompleteness);
    private static native String SpeechEvalGetVersion();
    private static native String SpeechGetErrorMsg();
}
