/*
 * Stand-in for libYQOfflineSDK.so, the JNI layer of the offline speech-evaluation
 * (GOP scoring) engine used by com.sybelio.library.engine.YQOfflineSDK.
 *
 * A speech scoring engine cannot be written small, so this stand-in has no
 * engine. Every call answers with the "not available" results the Java side
 * already handles:
 *  - SpeechEvalGloabalInit returns a non-empty message (= init failed), so
 *    YQOfflineSDK stays uninitialized and speechEvalGloabalInit returns -1;
 *  - OnlineGopInit returns an OfflineGopInitResult with error -2 and handler 0
 *    (-2 is what YQOfflineSDK.onLineGopInit returns when not ready);
 *  - OnlineGopDecode returns -1 (YQOfflineSDK's own "not ready" code);
 *  - OnlineGopFinish / OnlineGopInterResult / OnlineGopGetInterOutputForGameWrapper
 *    return {"Error_Code":-102}, the same answer YQOfflineSDK.onlineGopFinish
 *    gives when not ready;
 *  - SpeechEvalGetVersion / SpeechGetErrorMsg return plain text.
 */
#include <jni.h>
#include <stddef.h>

#define NOT_READY_RESULT "{\"Error_Code\":-102}"
#define NOT_AVAILABLE_MSG "offline speech engine not available (stand-in library)"

#define VERSION_TEXT "YQOfflineSDK stand-in 0.0"

JNIEXPORT void JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_SpeechDestory(JNIEnv *env, jclass cls, jint evalType)
{
    (void) env; (void) cls; (void) evalType;
    /* nothing was set up, so nothing to free */
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_SpeechEvalGloabalInit(JNIEnv *env, jclass cls,
                                                                    jint gopLanguage, jstring zipDataPath)
{
    (void) cls; (void) gopLanguage; (void) zipDataPath;
    return (*env)->NewStringUTF(env, NOT_AVAILABLE_MSG);
}

JNIEXPORT jobject JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_OnlineGopInit(JNIEnv *env, jclass cls, jstring refText,
                                                            jint grammarType, jint enableCompleteness)
{
    (void) cls; (void) refText; (void) grammarType; (void) enableCompleteness;
    jclass resCls = (*env)->FindClass(env, "com/sybelio/library/engine/constant/OfflineGopInitResult");
    if (resCls == NULL)
        return NULL; /* exception pending */
    jmethodID ctor = (*env)->GetMethodID(env, resCls, "<init>", "()V");
    if (ctor == NULL)
        return NULL;
    jobject res = (*env)->NewObject(env, resCls, ctor);
    if (res == NULL)
        return NULL;
    jfieldID errorField = (*env)->GetFieldID(env, resCls, "error", "I");
    jfieldID handlerField = (*env)->GetFieldID(env, resCls, "handler", "J");
    if (errorField == NULL || handlerField == NULL)
        return NULL;
    (*env)->SetIntField(env, res, errorField, -2);
    (*env)->SetLongField(env, res, handlerField, (jlong) 0);
    return res;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_OnlineGopDecode(JNIEnv *env, jclass cls, jlong gopHandle,
                                                              jbyteArray audioData, jint audioLen)
{
    (void) env; (void) cls; (void) gopHandle; (void) audioData; (void) audioLen;
    return -1;
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_OnlineGopFinish(JNIEnv *env, jclass cls, jlong gopHandle,
                                                              jfloat LMWeight)
{
    (void) cls; (void) gopHandle; (void) LMWeight;
    return (*env)->NewStringUTF(env, NOT_READY_RESULT);
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_OnlineGopGetInterOutputForGameWrapper(JNIEnv *env, jclass cls,
                                                                                    jlong gopHandle)
{
    (void) cls; (void) gopHandle;
    return (*env)->NewStringUTF(env, NOT_READY_RESULT);
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_OnlineGopInterResult(JNIEnv *env, jclass cls, jlong gopHandle,
                                                                   jint enableCompleteness)
{
    (void) cls; (void) gopHandle; (void) enableCompleteness;
    return (*env)->NewStringUTF(env, NOT_READY_RESULT);
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_SpeechEvalGetVersion(JNIEnv *env, jclass cls)
{
    (void) cls;
    return (*env)->NewStringUTF(env, VERSION_TEXT);
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_library_engine_YQOfflineSDK_SpeechGetErrorMsg(JNIEnv *env, jclass cls)
{
    (void) cls;
    return (*env)->NewStringUTF(env, NOT_AVAILABLE_MSG);
}
