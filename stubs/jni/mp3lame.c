/*
 * Stand-in for libmp3lame.so, the JNI wrapper around the LAME mp3 encoder used by
 * com.sybelio.audio.LameUtil (callers: recordengine.record.RecordToMp3Task).
 *
 * An MP3 encoder cannot be written small, so this stand-in encodes nothing:
 * init/close only keep and drop the settings, and encode/flush return -1, the
 * negative error code that RecordToMp3Task already handles (status code 6,
 * recording fails). A call with no samples to encode returns 0 bytes.
 */
#include <jni.h>

#define ENCODER_NOT_AVAILABLE (-1)

static struct {
    int initialised;
    int inSampleRate;
    int inChannel;
    int outSampleRate;
    int outBitrate;
} encoder;

JNIEXPORT void JNICALL
Java_com_sybelio_audio_LameUtil_init(JNIEnv *env, jclass cls, jint inSampleRate, jint inChannel,
                                     jint outSampleRate, jint outBitrate)
{
    (void) env; (void) cls;
    encoder.inSampleRate = inSampleRate;
    encoder.inChannel = inChannel;
    encoder.outSampleRate = outSampleRate;
    encoder.outBitrate = outBitrate;
    encoder.initialised = 1;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_LameUtil_encode(JNIEnv *env, jclass cls, jshortArray bufferLeft,
                                       jshortArray bufferRight, jint samples, jbyteArray mp3buf)
{
    (void) env; (void) cls; (void) bufferLeft; (void) bufferRight; (void) mp3buf;
    if (samples <= 0)
        return 0;
    return ENCODER_NOT_AVAILABLE;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_LameUtil_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf)
{
    (void) env; (void) cls; (void) mp3buf;
    return ENCODER_NOT_AVAILABLE;
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_LameUtil_close(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    encoder.initialised = 0;
}
