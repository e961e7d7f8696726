/*
 * Stand-in for libYQOfflineSpeech.so, the offline speech-evaluation engine that
 * com.sybelio.library.engine.YQOfflineSDK loads before libYQOfflineSDK.so.
 * The Java side declares no natives of its own for this library: it only has to
 * load, so that YQOfflineSDK goes on to load libYQOfflineSDK.so. The scoring
 * engine itself (acoustic models, decoder) cannot be written small, so this
 * library holds no engine; see YQOfflineSDK.c for how the calls answer.
 */
#include <jni.h>

/* Version text of this stand-in (the library exports nothing that Java calls). */
const char yq_offline_speech_version[] = "YQOfflineSpeech stand-in 0.0";
