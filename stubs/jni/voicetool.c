/*
 * Stand-in for the native side of the "voice tool" JNI wrapper
 * com.Vellavio.voicetool.AudioTool (callers: library.engine.YQRecordEngine,
 * library.engine.record.YQRecordToOpusTask) and its lower-case twin
 * com.vellavio.voicetool.AudioTool (caller: library.recordengine.record.RecordToOpusTask):
 * an Opus encoder plus a voice-activity detector (VAD) for recorded 16-bit PCM.
 * Library name: "voicetool" (libvoicetool.so). Both spellings of the class are
 * served by the same code below.
 *
 * Opus: hands on to libopus (Debian's libopus-dev; link with -lopus). encode_pcm
 * buffers the PCM into 20 ms frames and encodes each complete frame (voice mode,
 * constant 16 kbit/s, about 2000 bytes a second); the bytes returned are the
 * packets made from this call's PCM, each written as a 2-byte big-endian length
 * followed by the packet (empty while less than one frame is buffered). Sample
 * rates Opus does not take (44100) are resampled to 48000 first. opus_init resets
 * the settings, opus_set_chan/opus_set_freq change them before the first frame,
 * opus_exit frees the encoder and drops a partial frame.
 *
 * VAD: real, a plain energy detector on 10 ms frames of 16-bit little-endian
 * PCM (interleaved when 2 channels). A frame is voice when its RMS reaches a
 * threshold chosen by the mode (0..3, higher = needs louder voice).
 * vad_init(beforeSeconds, afterMs, mode): before any voice, vad_cal returns 1
 * once beforeSeconds of silence have passed; after voice was heard, it returns 2
 * once afterMs of silence follow (afterMs <= 0 uses the before time, as the
 * callers pass 0). Otherwise 0. A limit <= 0 never ends. Defaults: 1 channel,
 * 16000 Hz, changed by vad_set_chan / vad_set_freq. The VAD natives exist only
 * in com.Vellavio.voicetool.AudioTool; the lower-case class declares the Opus ones.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <opus/opus.h>

#define DEFAULT_CHANNELS 1
#define DEFAULT_FREQ 16000

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

#define OPUS_BITRATE 16000
#define OPUS_MAX_PACKET 1500

static struct {
    int channels;
    int freq;
    OpusEncoder *enc;
    int encFreq;           /* rate the encoder runs at: freq, or 48000 when Opus does not take freq */
    short *frame;          /* one 20 ms frame at freq, being filled */
    int frameSamples;      /* samples (all channels) in a full frame */
    int filled;
    int pendingByte;       /* low byte of a sample split across two calls, or -1 */
} opus = { DEFAULT_CHANNELS, DEFAULT_FREQ, NULL, 0, NULL, 0, 0, -1 };

static const double VAD_RMS_THRESHOLDS[4] = { 500.0, 800.0, 1200.0, 1800.0 };

static struct {
    int active;
    int channels;
    int freq;
    double beforeSec;
    double afterSec;
    double threshold;
    /* current frame being summed */
    double sumSquares;
    long frameCount;
    /* silence so far, in samples per channel */
    long silentSamples;
    int voiceHeard;
    int result;        /* sticky once 1 or 2 */
    int pendingByte;   /* low byte of a sample split across two calls, or -1 */
} vad = { 0, DEFAULT_CHANNELS, DEFAULT_FREQ, 0, 0, 500.0, 0, 0, 0, 0, 0, -1 };

/* ---- Opus ---- */

/* Frees the encoder and the partial frame. Lock held. */
static void opus_release(void)
{
    if (opus.enc != NULL)
        opus_encoder_destroy(opus.enc);
    free(opus.frame);
    opus.enc = NULL;
    opus.frame = NULL;
    opus.filled = 0;
    opus.pendingByte = -1;
}

/* Creates the encoder for the current settings. Lock held. Returns 0 on success. */
static int opus_open(void)
{
    int err, f = opus.freq;
    opus.encFreq = (f == 8000 || f == 12000 || f == 16000 || f == 24000 || f == 48000) ? f : 48000;
    opus.enc = opus_encoder_create(opus.encFreq, opus.channels, OPUS_APPLICATION_VOIP, &err);
    if (err != OPUS_OK) {
        opus.enc = NULL;
        return -1;
    }
    opus_encoder_ctl(opus.enc, OPUS_SET_BITRATE(OPUS_BITRATE));
    opus_encoder_ctl(opus.enc, OPUS_SET_VBR(0));
    opus_encoder_ctl(opus.enc, OPUS_SET_SIGNAL(OPUS_SIGNAL_VOICE));
    opus.frameSamples = opus.freq / 50 * opus.channels;
    opus.frame = malloc(sizeof(short) * opus.frameSamples);
    opus.filled = 0;
    return opus.frame == NULL ? -1 : 0;
}

/* Encodes the full frame into out (length-prefixed packet). Lock held. Returns bytes written. */
static int opus_encode_frame(unsigned char *out)
{
    const short *pcm = opus.frame;
    short *resampled = NULL;
    int perChannel = opus.frameSamples / opus.channels;
    if (opus.encFreq != opus.freq) {
        int outPerChannel = opus.encFreq / 50;
        resampled = malloc(sizeof(short) * outPerChannel * opus.channels);
        if (resampled == NULL)
            return 0;
        for (int i = 0; i < outPerChannel; i++) {
            int from = (int) ((long) i * perChannel / outPerChannel);
            for (int c = 0; c < opus.channels; c++)
                resampled[i * opus.channels + c] = opus.frame[from * opus.channels + c];
        }
        pcm = resampled;
        perChannel = outPerChannel;
    }
    int n = opus_encode(opus.enc, pcm, perChannel, out + 2, OPUS_MAX_PACKET);
    free(resampled);
    if (n < 0)
        return 0;
    out[0] = (unsigned char) (n >> 8);
    out[1] = (unsigned char) n;
    return n + 2;
}

static jint opus_init_impl(jint mode)
{
    (void) mode;
    pthread_mutex_lock(&lock);
    opus_release();
    opus.channels = DEFAULT_CHANNELS;
    opus.freq = DEFAULT_FREQ;
    pthread_mutex_unlock(&lock);
    return 0;
}

static jint opus_set_chan_impl(jint chan)
{
    if (chan != 1 && chan != 2)
        return -1;
    pthread_mutex_lock(&lock);
    opus_release();
    opus.channels = chan;
    pthread_mutex_unlock(&lock);
    return 0;
}

static jint opus_set_freq_impl(jint freq)
{
    if (freq <= 0)
        return -1;
    pthread_mutex_lock(&lock);
    opus_release();
    opus.freq = freq;
    pthread_mutex_unlock(&lock);
    return 0;
}

/*
 * The next little-endian 16-bit sample of bytes from *i on, starting with the low byte an earlier call
 * kept in *pending (>= 0). Returns 0 when no whole sample is left: an odd last byte is kept in *pending.
 */
static int next_sample(const jbyte *bytes, jint len, jint *i, int *pending, short *sample)
{
    int lo, hi;
    if (*pending >= 0) {
        lo = *pending;
        hi = (unsigned char) bytes[*i];
        *pending = -1;
        *i += 1;
    } else if (*i + 1 < len) {
        lo = (unsigned char) bytes[*i];
        hi = (unsigned char) bytes[*i + 1];
        *i += 2;
    } else {
        *pending = (unsigned char) bytes[*i];
        return 0;
    }
    *sample = (short) ((hi << 8) | lo);
    return 1;
}

static jbyteArray encode_pcm_impl(JNIEnv *env, jbyteArray pcm, jint len)
{
    jsize size = pcm == NULL ? 0 : (*env)->GetArrayLength(env, pcm);
    if (len > size)
        len = size;
    if (len <= 0)
        return (*env)->NewByteArray(env, 0);
    jbyte *bytes = (*env)->GetByteArrayElements(env, pcm, NULL);
    if (bytes == NULL)
        return (*env)->NewByteArray(env, 0);

    pthread_mutex_lock(&lock);
    unsigned char *out = NULL;
    int outLen = 0;
    if (opus.enc != NULL || opus_open() == 0) {
        /* at most one packet per frame's worth of PCM, plus the frame already buffered */
        long frames = (long) (len / 2 + opus.filled + 1) / opus.frameSamples + 1;
        out = malloc(frames * (OPUS_MAX_PACKET + 2));
        jint i = 0;
        while (out != NULL && i < len) {
            short sample;
            if (!next_sample(bytes, len, &i, &opus.pendingByte, &sample))
                break;
            opus.frame[opus.filled++] = sample;
            if (opus.filled == opus.frameSamples) {
                outLen += opus_encode_frame(out + outLen);
                opus.filled = 0;
            }
        }
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, pcm, bytes, JNI_ABORT);

    jbyteArray result = (*env)->NewByteArray(env, outLen);
    if (result != NULL && outLen > 0)
        (*env)->SetByteArrayRegion(env, result, 0, outLen, (const jbyte *) out);
    free(out);
    return result;
}

static jint opus_exit_impl(jint mode)
{
    (void) mode;
    pthread_mutex_lock(&lock);
    opus_release();
    pthread_mutex_unlock(&lock);
    return 0;
}

/* ---- VAD ---- */

static void vad_reset_counters(void)
{
    vad.sumSquares = 0;
    vad.frameCount = 0;
    vad.silentSamples = 0;
    vad.voiceHeard = 0;
    vad.result = 0;
    vad.pendingByte = -1;
}

static jint vad_init_impl(jdouble beforeSec, jint afterMs, jint mode)
{
    if (mode < 0)
        mode = 0;
    if (mode > 3)
        mode = 3;
    pthread_mutex_lock(&lock);
    vad.active = 1;
    vad.channels = DEFAULT_CHANNELS;
    vad.freq = DEFAULT_FREQ;
    vad.beforeSec = beforeSec;
    vad.afterSec = afterMs > 0 ? afterMs / 1000.0 : beforeSec;
    vad.threshold = VAD_RMS_THRESHOLDS[mode];
    vad_reset_counters();
    pthread_mutex_unlock(&lock);
    return 0;
}

static jint vad_set_chan_impl(jint chan)
{
    if (chan != 1 && chan != 2)
        return -1;
    pthread_mutex_lock(&lock);
    vad.channels = chan;
    vad.sumSquares = 0;
    vad.frameCount = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

static jint vad_set_freq_impl(jint freq)
{
    if (freq <= 0)
        return -1;
    pthread_mutex_lock(&lock);
    vad.freq = freq;
    vad.sumSquares = 0;
    vad.frameCount = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

/* Ends one 10 ms frame; updates silence time and the result. Lock held. */
static void vad_end_frame(long frameSamplesPerChannel)
{
    double rms = sqrt(vad.sumSquares / (double) vad.frameCount);
    vad.sumSquares = 0;
    vad.frameCount = 0;
    if (rms >= vad.threshold) {
        vad.voiceHeard = 1;
        vad.silentSamples = 0;
        return;
    }
    vad.silentSamples += frameSamplesPerChannel;
    double silentSec = (double) vad.silentSamples / (double) vad.freq;
    double limit = vad.voiceHeard ? vad.afterSec : vad.beforeSec;
    if (limit > 0 && silentSec >= limit)
        vad.result = vad.voiceHeard ? 2 : 1;
}

static jint vad_cal_impl(JNIEnv *env, jbyteArray pcm, jint len)
{
    if (pcm == NULL)
        return 0;
    jsize size = (*env)->GetArrayLength(env, pcm);
    if (len > size)
        len = size;
    if (len <= 0)
        return 0;
    jbyte *bytes = (*env)->GetByteArrayElements(env, pcm, NULL);
    if (bytes == NULL)
        return 0;

    pthread_mutex_lock(&lock);
    jint result = 0;
    if (vad.active) {
        long frameSamplesPerChannel = vad.freq / 100;
        if (frameSamplesPerChannel <= 0)
            frameSamplesPerChannel = 1;
        long frameSamples = frameSamplesPerChannel * vad.channels;
        jint i = 0;
        while (i < len && vad.result == 0) {
            short pcmSample;
            if (!next_sample(bytes, len, &i, &vad.pendingByte, &pcmSample))
                break;
            double sample = pcmSample;
            vad.sumSquares += sample * sample;
            vad.frameCount++;
            if (vad.frameCount >= frameSamples)
                vad_end_frame(frameSamplesPerChannel);
        }
        result = vad.result;
    }
    pthread_mutex_unlock(&lock);

    (*env)->ReleaseByteArrayElements(env, pcm, bytes, JNI_ABORT);
    return result;
}

static jint vad_exit_impl(void)
{
    pthread_mutex_lock(&lock);
    vad.active = 0;
    vad_reset_counters();
    pthread_mutex_unlock(&lock);
    return 0;
}

/* ---- JNI entry points, once per spelling of the package ---- */

#define AUDIOTOOL_OPUS_NATIVES(PKG) \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_opus_1init(JNIEnv *env, jclass cls, jint mode) \
{ (void) env; (void) cls; return opus_init_impl(mode); } \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_opus_1set_1chan(JNIEnv *env, jclass cls, jint chan) \
{ (void) env; (void) cls; return opus_set_chan_impl(chan); } \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_opus_1set_1freq(JNIEnv *env, jclass cls, jint freq) \
{ (void) env; (void) cls; return opus_set_freq_impl(freq); } \
JNIEXPORT jbyteArray JNICALL Java_com_##PKG##_voicetool_AudioTool_encode_1pcm(JNIEnv *env, jclass cls, jbyteArray pcm, jint len) \
{ (void) cls; return encode_pcm_impl(env, pcm, len); } \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_opus_1exit(JNIEnv *env, jclass cls, jint mode) \
{ (void) env; (void) cls; return opus_exit_impl(mode); }

#define AUDIOTOOL_VAD_NATIVES(PKG) \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_vad_1init(JNIEnv *env, jclass cls, jdouble beforeSec, jint afterMs, jint mode) \
{ (void) env; (void) cls; return vad_init_impl(beforeSec, afterMs, mode); } \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_vad_1set_1chan(JNIEnv *env, jclass cls, jint chan) \
{ (void) env; (void) cls; return vad_set_chan_impl(chan); } \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_vad_1set_1freq(JNIEnv *env, jclass cls, jint freq) \
{ (void) env; (void) cls; return vad_set_freq_impl(freq); } \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_vad_1cal(JNIEnv *env, jclass cls, jbyteArray pcm, jint len) \
{ (void) cls; return vad_cal_impl(env, pcm, len); } \
JNIEXPORT jint JNICALL Java_com_##PKG##_voicetool_AudioTool_vad_1exit(JNIEnv *env, jclass cls) \
{ (void) env; (void) cls; return vad_exit_impl(); }

AUDIOTOOL_OPUS_NATIVES(Vellavio)
AUDIOTOOL_VAD_NATIVES(Vellavio)
AUDIOTOOL_OPUS_NATIVES(vellavio)
