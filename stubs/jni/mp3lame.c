/*
 * Stand-in for libmp3lame.so, the JNI wrapper around the LAME mp3 encoder used by
 * com.sybelio.audio.LameUtil (callers: recordengine.record.RecordToMp3Task).
 *
 * A real MP3 encoder cannot be written small, so this stand-in keeps the length of the
 * recording but not its sound: for every frame's worth of samples it writes one valid
 * MPEG Layer III frame (mono, at the output sample rate and bit rate init was given) whose
 * side information holds no audio data, which players decode as silence. flush writes a
 * last frame for the samples left over. The file the recorder writes is therefore a
 * well-formed, silent MP3 of the recorded duration. When the buffer is too small for the
 * frames due, or init was not called, encode and flush return -1 (RecordToMp3Task: status
 * code 6).
 */
#include <jni.h>
#include <string.h>

#define ENCODER_ERROR (-1)

static struct {
    int initialised;
    int inSampleRate;
    int inChannel;
    int outSampleRate;
    int outBitrate;
    long pendingSamples;   /* input samples not yet covered by a written frame */
} encoder;

/* MPEG version of a sample rate: 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5; rateIndex is the header's index. */
static int versionOf(int rate, int *rateIndex)
{
    static const int rates[3][3] = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};
    static const int versions[3] = {3, 2, 0};
    for (int v = 0; v < 3; v++) {
        for (int i = 0; i < 3; i++) {
            if (rates[v][i] == rate) {
                *rateIndex = i;
                return versions[v];
            }
        }
    }
    *rateIndex = 0;
    return 3; /* unknown rate: 44.1 kHz MPEG-1 */
}

static int bitrateIndex(int version, int kbps)
{
    static const int mpeg1[15] = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    static const int mpeg2[15] = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    const int *table = version == 3 ? mpeg1 : mpeg2;
    for (int i = 1; i < 15; i++) {
        if (table[i] >= kbps) {
            return i;
        }
    }
    return 14;
}

static int frameSamples(void)
{
    int rateIndex;
    return versionOf(encoder.outSampleRate, &rateIndex) == 3 ? 1152 : 576;
}

/* Writes one silent frame at out (capacity room); returns its size, or -1 when it does not fit. */
static int writeFrame(jbyte *out, int room)
{
    int rateIndex;
    int version = versionOf(encoder.outSampleRate, &rateIndex);
    static const int rateTable[4][3] = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};
    static const int mpeg1[15] = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    static const int mpeg2[15] = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    int bIndex = bitrateIndex(version, encoder.outBitrate > 0 ? encoder.outBitrate : 32);
    int kbps = version == 3 ? mpeg1[bIndex] : mpeg2[bIndex];
    int rate = rateTable[version][rateIndex];
    int size = (version == 3 ? 144 : 72) * kbps * 1000 / rate;
    if (size > room) {
        return -1;
    }
    memset(out, 0, (size_t) size);
    out[0] = (jbyte) 0xFF;
    out[1] = (jbyte) (0xE0 | (version << 3) | (1 << 1) | 1); /* Layer III, no CRC */
    out[2] = (jbyte) ((bIndex << 4) | (rateIndex << 2));      /* no padding */
    out[3] = (jbyte) 0xC0;                                    /* single channel */
    /* side information and main data stay zero: no granule carries data, the frame is silent */
    return size;
}

/* Writes frames for the pending samples; with all set, the remainder too. Returns bytes or -1. */
static int drain(JNIEnv *env, jbyteArray mp3buf, int all)
{
    if (!encoder.initialised || mp3buf == NULL) {
        return ENCODER_ERROR;
    }
    int room = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    if (out == NULL) {
        return ENCODER_ERROR;
    }
    int perFrame = frameSamples();
    int written = 0;
    while (encoder.pendingSamples >= perFrame || (all && encoder.pendingSamples > 0)) {
        int size = writeFrame(out + written, room - written);
        if (size < 0) {
            (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
            return ENCODER_ERROR;
        }
        written += size;
        encoder.pendingSamples = encoder.pendingSamples > perFrame ? encoder.pendingSamples - perFrame : 0;
    }
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_LameUtil_init(JNIEnv *env, jclass cls, jint inSampleRate, jint inChannel,
                                     jint outSampleRate, jint outBitrate)
{
    (void) env; (void) cls;
    encoder.inSampleRate = inSampleRate;
    encoder.inChannel = inChannel;
    encoder.outSampleRate = outSampleRate > 0 ? outSampleRate : inSampleRate;
    encoder.outBitrate = outBitrate;
    encoder.pendingSamples = 0;
    encoder.initialised = 1;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_LameUtil_encode(JNIEnv *env, jclass cls, jshortArray bufferLeft,
                                       jshortArray bufferRight, jint samples, jbyteArray mp3buf)
{
    (void) cls; (void) bufferLeft; (void) bufferRight;
    if (samples <= 0)
        return 0;
    if (!encoder.initialised)
        return ENCODER_ERROR;
    /* samples are counted at the input rate; frames are cut at the output rate */
    long atOut = encoder.inSampleRate > 0 && encoder.outSampleRate > 0
            ? (long) samples * encoder.outSampleRate / encoder.inSampleRate : samples;
    encoder.pendingSamples += atOut;
    return drain(env, mp3buf, 0);
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_LameUtil_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf)
{
    (void) cls;
    return drain(env, mp3buf, 1);
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_LameUtil_close(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    encoder.pendingSamples = 0;
    encoder.initialised = 0;
}
