/*
 * Builds the recording engine that matches a type string. The three shorter create overloads pass
 * null for the missing Fragment or extra callback and funnel into the five-argument version. That
 * version logs the requested type and then compares it with "Self", "Self_Mix", "Self_AI",
 * "Self_YQ" and "Simple". A type that matches none of them gets an AudioRecordSelfYQ. init only
 * forwards the context to YQRecordEngineFactory.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.YQRecordEngineFactory;
import com.sybelio.library.recordengine.constant.RecordEngineStaticsManager;
import com.sybelio.utils.Utils;

public class RecordEngineFactory {

    public static Context sContext;

    /**
     * The context is handed on to YQRecordEngineFactory.init and is not stored in sContext here.
     */
    public static void init(Context context) {
        YQRecordEngineFactory.init(context);
    }

    /**
     * 录音引擎的创建方法
     * @param context Activity
     * @param engineType 录音引擎的类型
     * @param engineCallBack 结果回调
     * @return AudioRecordEngine
     */
    public static AudioRecordEngine create(Activity context, String engineType, IEngineCallBack engineCallBack) {
        // A null Fragment means the engine is bound only to the Activity.
        return create(context, null, engineType, engineCallBack);
    }

    /**
     * 录音引擎的创建方法
     * @param context Activity
     * @param currentFrament 当前Activity的Fragment
     * @param engineType 录音引擎的类型
     * @param engineCallBack 结果回调
     * @return AudioRecordEngine
     */
    public static AudioRecordEngine create(Activity context, Fragment currentFrament, String engineType, IEngineCallBack engineCallBack) {
        // A null extra callback means no extra callback is registered.
        return create(context, currentFrament, engineType, engineCallBack, null);
    }

    /**
     * 录音引擎的创建方法
     * @param context Activity
     * @param engineType 录音引擎的类型
     * @param engineCallBack 结果回调
     * @param extraEngineCallBack 录音过程中的结果
     * @return AudioRecordEngine
     */
    public static AudioRecordEngine create(Activity context, String engineType, IEngineCallBack engineCallBack,IEngineExtraCallBack extraEngineCallBack) {
        // Passes a null Fragment into the full overload.
        return create(context, null, engineType, engineCallBack, extraEngineCallBack);
    }

    /**
     * Receives the calls from every other overload and returns a new engine instance on each call.
     */
    public static AudioRecordEngine create(Activity context, Fragment currentFrament, String engineType, IEngineCallBack engineCallBack,IEngineExtraCallBack extraEngineCallBack) {
        // The statistics event records the raw type string before matching, so unmatched types are
        // logged as well.
        RecordEngineStaticsManager.onEvent("record", "record_score_type", engineType);
        if (Utils.isStringEquals("Self", engineType)) {
            return new AudioRecordSelf(context, currentFrament, engineCallBack, extraEngineCallBack);
        } else if (Utils.isStringEquals("Self_Mix", engineType)) {
            //混合引擎
            return new AudioRecordSelfMix(context, currentFrament, engineCallBack, extraEngineCallBack);
        } else if (Utils.isStringEquals("Self_AI", engineType)) {
            //ai引擎
            return new AudioRecordSelfAI(context, currentFrament, engineCallBack, extraEngineCallBack);
        } else if (Utils.isStringEquals("Self_YQ", engineType)) {
            //yq引擎
            return new AudioRecordSelfYQ(context, currentFrament, engineCallBack, extraEngineCallBack);
        }else if (Utils.isStringEquals("Simple", engineType)) {
            //录音不得分引擎
            return new AudioRecordSimple(context, currentFrament, engineCallBack, extraEngineCallBack);
        }
        // An unmatched type such as "Other" reaches this line and falls back to AudioRecordSelfYQ,
        // the same class "Self_YQ" selects.
        return new AudioRecordSelfYQ(context, currentFrament, engineCallBack, extraEngineCallBack);
    }
}
