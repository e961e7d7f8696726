/*
 * Creates record engines and keeps an application context set by init. init should run before
 * createEngine; if it did not, createEngine logs an error when VoiceInfoManager.isSelfPart holds,
 * and still builds the engine.
 */
package com.sybelio.library.engine;

import android.content.Context;

import com.sybelio.library.engine.socket.VoiceInfoManager;
import com.sybelio.logger.YrLogger;

public class YQRecordEngineFactory {

    public static Context appContext;
    
    /**
     * 必须要确保使用前初始化
     */
    public static IAudioRecordEngine createEngine(Context context){
        if(appContext == null && VoiceInfoManager.isSelfPart(context)){
            YrLogger.e("YQRecordEngineFactory", "YQRecordEngineFactory.init方法没有调用,建议在application初始化的时候调用");
        }
        return new YQRecordEngine(context);
    }
    
    public static void init(Context context){
        appContext = context;
        VoiceInfoManager.init();
    }
    
    public static String getEngineVersion(){
        return "0.0.1";
    }
}
