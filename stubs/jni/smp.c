/*
 * Stand-in for libsmp.so, the native player (built on the Superpowered audio SDK)
 * behind com.sybelio.audio.mediaplayer.superpowered.SuperpoweredMediaPlayer.
 *
 * Decoding and sound output cannot be written small, so this player makes no
 * sound. It keeps the player state and a play clock, so callers see the same
 * flow as with real playback:
 *  - prepare opens the data source (file, optional byte offset and length) and
 *    works out the duration from the file itself: WAV from its header, MP3 by
 *    walking the frame headers (ID3v2 tag skipped). A file that cannot be opened
 *    reports onError(). Other formats get duration 0 and complete at once when
 *    started.
 *  - start/pause/seekTo/stop move the clock (speed scaled by setTempo);
 *    getCurrentPosition/getDuration are in milliseconds.
 *  - at the end of the duration the player stops and calls onCompletion(), or
 *    starts over when looping. A watcher thread does this for all players.
 * Return codes follow the Java side: 0 success, 1 illegal state (not prepared).
 * The native object pointer lives in the Java field objectID (-1 = none).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define RETURN_CODE_SUCCESS 0
#define RETURN_CODE_ILLEGAL_STATE 1

typedef struct Player {
    struct Player *next;
    jweak javaObject;
    char *path;
    long long offset;       /* -1 = start of file */
    long long length;       /* -1 = to end of file */
    int prepared;
    int playing;
    int looping;
    float tempo;
    float volume;
    long long durationMs;
    double positionMs;      /* position at clockStart */
    double clockStart;      /* monotonic ms when playing started / position was set */
} Player;

static JavaVM *javaVm = NULL;
static jfieldID objectIdField = NULL;
static jmethodID onCompletionMethod = NULL;
static jmethodID onErrorMethod = NULL;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Player *players = NULL;
static int watcherStarted = 0;

static double now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (double) ts.tv_sec * 1000.0 + (double) ts.tv_nsec / 1000000.0;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) reserved;
    javaVm = vm;
    return JNI_VERSION_1_6;
}

/* ---- duration of the data source ---- */

static uint32_t le32(const unsigned char *p)
{
    return (uint32_t) p[0] | ((uint32_t) p[1] << 8) | ((uint32_t) p[2] << 16) | ((uint32_t) p[3] << 24);
}

/* WAV: data chunk size / byte rate. Returns -1 when not a WAV file. */
static long long wav_duration_ms(FILE *f, long long start, long long end)
{
    unsigned char hdr[12];
    if (fseeko(f, start, SEEK_SET) != 0 || fread(hdr, 1, 12, f) != 12)
        return -1;
    if (memcmp(hdr, "RIFF", 4) != 0 || memcmp(hdr + 8, "WAVE", 4) != 0)
        return -1;
    long long pos = start + 12;
    uint32_t byteRate = 0;
    while (pos + 8 <= end) {
        unsigned char ch[8];
        if (fseeko(f, pos, SEEK_SET) != 0 || fread(ch, 1, 8, f) != 8)
            break;
        uint32_t size = le32(ch + 4);
        if (memcmp(ch, "fmt ", 4) == 0 && size >= 16) {
            unsigned char fmt[16];
            if (fread(fmt, 1, 16, f) != 16)
                break;
            byteRate = le32(fmt + 8);
        } else if (memcmp(ch, "data", 4) == 0) {
            long long dataSize = size;
            if (pos + 8 + dataSize > end)
                dataSize = end - pos - 8;
            if (byteRate == 0)
                return 0;
            return dataSize * 1000 / byteRate;
        }
        pos += 8 + size + (size & 1);
    }
    return 0;
}

static const int MP3_BITRATES[2][3][16] = {
    { /* MPEG 1: layer I, II, III */
        { 0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448, -1 },
        { 0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, -1 },
        { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, -1 },
    },
    { /* MPEG 2 / 2.5: layer I, II, III */
        { 0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256, -1 },
        { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, -1 },
        { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, -1 },
    },
};
static const int MP3_SAMPLE_RATES[4][3] = {
    { 11025, 12000, 8000 },  /* MPEG 2.5 */
    { 0, 0, 0 },             /* reserved */
    { 22050, 24000, 16000 }, /* MPEG 2 */
    { 44100, 48000, 32000 }, /* MPEG 1 */
};

/* Parses a 4-byte MPEG audio frame header: frame bytes, samples and rate. */
static int mp3_frame(const unsigned char *h, int *frameBytes, int *samples, int *rate)
{
    if (h[0] != 0xFF || (h[1] & 0xE0) != 0xE0)
        return 0;
    int version = (h[1] >> 3) & 3;     /* 0: 2.5, 2: 2, 3: 1 */
    int layerBits = (h[1] >> 1) & 3;   /* 3: I, 2: II, 1: III */
    int bitrateIndex = (h[2] >> 4) & 15;
    int rateIndex = (h[2] >> 2) & 3;
    int padding = (h[2] >> 1) & 1;
    if (version == 1 || layerBits == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3)
        return 0;
    int layer = 4 - layerBits;         /* 1, 2, 3 */
    int bitrate = MP3_BITRATES[version == 3 ? 0 : 1][layer - 1][bitrateIndex] * 1000;
    int sampleRate = MP3_SAMPLE_RATES[version][rateIndex];
    if (bitrate <= 0 || sampleRate <= 0)
        return 0;
    if (layer == 1) {
        *samples = 384;
        *frameBytes = (12 * bitrate / sampleRate + padding) * 4;
    } else if (layer == 2 || version == 3) {
        *samples = 1152;
        *frameBytes = 144 * bitrate / sampleRate + padding;
    } else {
        *samples = 576;
        *frameBytes = 72 * bitrate / sampleRate + padding;
    }
    *rate = sampleRate;
    return *frameBytes > 4;
}

/* MP3: sum of the frames' play times. Returns -1 when no frame is found. */
static long long mp3_duration_ms(FILE *f, long long start, long long end)
{
    long long size = end - start;
    if (size < 4 || size > (256LL << 20))
        return -1;
    unsigned char *data = malloc((size_t) size);
    if (data == NULL)
        return -1;
    if (fseeko(f, start, SEEK_SET) != 0 || fread(data, 1, (size_t) size, f) != (size_t) size) {
        free(data);
        return -1;
    }
    long long pos = 0;
    if (size >= 10 && memcmp(data, "ID3", 3) == 0) {
        long long tagSize = ((long long) (data[6] & 0x7F) << 21) | ((data[7] & 0x7F) << 14)
                            | ((data[8] & 0x7F) << 7) | (data[9] & 0x7F);
        pos = 10 + tagSize + ((data[5] & 0x10) ? 10 : 0);
    }
    double totalMs = 0;
    int frames = 0;
    int synced = 0;
    while (pos + 4 <= size) {
        int frameBytes, samples, rate;
        if (mp3_frame(data + pos, &frameBytes, &samples, &rate)) {
            /* When searching for sync, the next header must be a frame too. */
            int nextBytes, nextSamples, nextRate;
            if (synced || pos + frameBytes + 4 > size
                || mp3_frame(data + pos + frameBytes, &nextBytes, &nextSamples, &nextRate)) {
                totalMs += samples * 1000.0 / rate;
                frames++;
                pos += frameBytes;
                synced = 1;
                continue;
            }
        }
        synced = 0;
        pos += 1; /* resync */
    }
    free(data);
    return frames > 0 ? (long long) totalMs : -1;
}

/* Opens the source; returns 0 and sets the duration, or -1 when it cannot be read. */
static int measure_source(Player *p)
{
    if (p->path == NULL)
        return -1;
    FILE *f = fopen(p->path, "rb");
    if (f == NULL)
        return -1;
    fseeko(f, 0, SEEK_END);
    long long fileSize = ftello(f);
    long long start = p->offset >= 0 ? p->offset : 0;
    long long end = p->length >= 0 ? start + p->length : fileSize;
    if (end > fileSize)
        end = fileSize;
    if (start >= end) {
        fclose(f);
        return -1;
    }
    long long ms = wav_duration_ms(f, start, end);
    if (ms < 0)
        ms = mp3_duration_ms(f, start, end);
    fclose(f);
    p->durationMs = ms > 0 ? ms : 0;
    return 0;
}

/* ---- clock ---- */

/* Current position; lock held. */
static double position_ms(const Player *p)
{
    double pos = p->positionMs;
    if (p->playing)
        pos += (now_ms() - p->clockStart) * p->tempo;
    if (p->durationMs > 0 && pos > (double) p->durationMs)
        pos = (double) p->durationMs;
    return pos < 0 ? 0 : pos;
}

static void set_position(Player *p, double pos)
{
    p->positionMs = pos;
    p->clockStart = now_ms();
}

/* Checks for the end of playback; lock held. Returns 1 when onCompletion is due. */
static int check_end(Player *p)
{
    if (!p->playing)
        return 0;
    double pos = p->positionMs + (now_ms() - p->clockStart) * p->tempo;
    if (pos < (double) p->durationMs)
        return 0;
    if (p->looping && p->durationMs > 0) {
        set_position(p, pos - (double) p->durationMs * (long long) (pos / (double) p->durationMs));
        return 0;
    }
    p->playing = 0;
    set_position(p, (double) p->durationMs);
    return 1;
}

static void call_java(JNIEnv *env, jobject obj, jmethodID method)
{
    if (obj == NULL || method == NULL)
        return;
    (*env)->CallVoidMethod(env, obj, method);
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
}

static void *watcher(void *arg)
{
    (void) arg;
    JNIEnv *env = NULL;
    if ((*javaVm)->AttachCurrentThreadAsDaemon(javaVm, (void **) &env, NULL) != JNI_OK)
        return NULL;
    for (;;) {
        usleep(20000);
        jobject due[16];
        int count = 0;
        pthread_mutex_lock(&lock);
        for (Player *p = players; p != NULL && count < 16; p = p->next) {
            if (check_end(p)) {
                jobject obj = (*env)->NewLocalRef(env, p->javaObject);
                if (obj != NULL)
                    due[count++] = obj;
            }
        }
        pthread_mutex_unlock(&lock);
        for (int i = 0; i < count; i++) {
            call_java(env, due[i], onCompletionMethod);
            (*env)->DeleteLocalRef(env, due[i]);
        }
    }
    return NULL;
}

/* ---- access to the native object ---- */

static Player *get_player(JNIEnv *env, jobject thiz)
{
    if (objectIdField == NULL)
        return NULL;
    jlong id = (*env)->GetLongField(env, thiz, objectIdField);
    if (id == -1 || id == 0)
        return NULL;
    return (Player *) (intptr_t) id;
}

/* ---- natives ---- */

JNIEXPORT jlong JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_createObjectNative(JNIEnv *env, jobject thiz,
                                                                                           jint sampleRate, jint bufferSize)
{
    (void) sampleRate; (void) bufferSize;
    jclass cls = (*env)->GetObjectClass(env, thiz);
    objectIdField = (*env)->GetFieldID(env, cls, "objectID", "J");
    onCompletionMethod = (*env)->GetMethodID(env, cls, "onCompletion", "()V");
    onErrorMethod = (*env)->GetMethodID(env, cls, "onError", "()V");
    if (objectIdField == NULL || onCompletionMethod == NULL || onErrorMethod == NULL)
        return -1; /* exception pending */

    Player *p = calloc(1, sizeof(Player));
    if (p == NULL)
        return -1;
    p->javaObject = (*env)->NewWeakGlobalRef(env, thiz);
    p->offset = -1;
    p->length = -1;
    p->tempo = 1.0f;
    p->volume = 1.0f;

    pthread_mutex_lock(&lock);
    p->next = players;
    players = p;
    if (!watcherStarted) {
        pthread_t thread;
        if (pthread_create(&thread, NULL, watcher, NULL) == 0) {
            pthread_detach(thread);
            watcherStarted = 1;
        }
    }
    pthread_mutex_unlock(&lock);
    return (jlong) (intptr_t) p;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_getCurrentPositionNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return 0;
    pthread_mutex_lock(&lock);
    jint pos = p->prepared ? (jint) position_ms(p) : 0;
    pthread_mutex_unlock(&lock);
    return pos;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_getDurationNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return 0;
    pthread_mutex_lock(&lock);
    jint duration = p->prepared ? (jint) p->durationMs : 0;
    pthread_mutex_unlock(&lock);
    return duration;
}

JNIEXPORT jboolean JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_isPlayingNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return JNI_FALSE;
    pthread_mutex_lock(&lock);
    jboolean playing = p->playing ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return playing;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_pauseNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return RETURN_CODE_ILLEGAL_STATE;
    jint rc = RETURN_CODE_SUCCESS;
    pthread_mutex_lock(&lock);
    if (!p->prepared) {
        rc = RETURN_CODE_ILLEGAL_STATE;
    } else if (p->playing) {
        set_position(p, position_ms(p));
        p->playing = 0;
    }
    pthread_mutex_unlock(&lock);
    return rc;
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_prepareNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return;
    pthread_mutex_lock(&lock);
    p->playing = 0;
    int ok = measure_source(p) == 0;
    p->prepared = ok;
    set_position(p, 0);
    pthread_mutex_unlock(&lock);
    if (!ok)
        call_java(env, thiz, onErrorMethod);
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_releaseNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return;
    pthread_mutex_lock(&lock);
    for (Player **link = &players; *link != NULL; link = &(*link)->next) {
        if (*link == p) {
            *link = p->next;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    (*env)->DeleteWeakGlobalRef(env, p->javaObject);
    free(p->path);
    free(p);
    (*env)->SetLongField(env, thiz, objectIdField, (jlong) -1);
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_resetNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return;
    pthread_mutex_lock(&lock);
    p->playing = 0;
    p->prepared = 0;
    p->durationMs = 0;
    free(p->path);
    p->path = NULL;
    set_position(p, 0);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_seekToNative(JNIEnv *env, jobject thiz, jint time)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return RETURN_CODE_ILLEGAL_STATE;
    jint rc = RETURN_CODE_SUCCESS;
    pthread_mutex_lock(&lock);
    if (!p->prepared) {
        rc = RETURN_CODE_ILLEGAL_STATE;
    } else {
        double pos = time < 0 ? 0 : (double) time;
        if (pos > (double) p->durationMs)
            pos = (double) p->durationMs;
        set_position(p, pos);
    }
    pthread_mutex_unlock(&lock);
    return rc;
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_setDataSourceNative(JNIEnv *env, jobject thiz,
                                                                                            jstring path, jint offset, jint length)
{
    Player *p = get_player(env, thiz);
    if (p == NULL || path == NULL)
        return;
    const char *utf = (*env)->GetStringUTFChars(env, path, NULL);
    if (utf == NULL)
        return;
    char *copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, path, utf);
    pthread_mutex_lock(&lock);
    free(p->path);
    p->path = copy;
    p->offset = offset;
    p->length = length;
    p->playing = 0;
    p->prepared = 0;
    p->durationMs = 0;
    set_position(p, 0);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_setLoopingNative(JNIEnv *env, jobject thiz, jboolean looping)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return;
    pthread_mutex_lock(&lock);
    p->looping = looping ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_setTempoNative(JNIEnv *env, jobject thiz, jfloat tempo)
{
    Player *p = get_player(env, thiz);
    if (p == NULL || !(tempo > 0))
        return;
    pthread_mutex_lock(&lock);
    set_position(p, position_ms(p)); /* the new speed counts from now */
    p->tempo = tempo;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_setVolumeNative(JNIEnv *env, jobject thiz, jfloat volume)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return;
    pthread_mutex_lock(&lock);
    p->volume = volume; /* nothing is heard, the value is only kept */
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_startNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return RETURN_CODE_ILLEGAL_STATE;
    jint rc = RETURN_CODE_SUCCESS;
    pthread_mutex_lock(&lock);
    if (!p->prepared) {
        rc = RETURN_CODE_ILLEGAL_STATE;
    } else if (!p->playing) {
        double pos = position_ms(p);
        if (pos >= (double) p->durationMs && p->durationMs > 0)
            pos = 0; /* finished: start again from the beginning */
        set_position(p, pos);
        p->playing = 1;
    }
    pthread_mutex_unlock(&lock);
    return rc;
}

JNIEXPORT jint JNICALL
Java_com_sybelio_audio_mediaplayer_superpowered_SuperpoweredMediaPlayer_stopNative(JNIEnv *env, jobject thiz)
{
    Player *p = get_player(env, thiz);
    if (p == NULL)
        return RETURN_CODE_ILLEGAL_STATE;
    jint rc = RETURN_CODE_SUCCESS;
    pthread_mutex_lock(&lock);
    if (!p->prepared) {
        rc = RETURN_CODE_ILLEGAL_STATE;
    } else {
        p->playing = 0;
        set_position(p, 0);
    }
    pthread_mutex_unlock(&lock);
    return rc;
}
