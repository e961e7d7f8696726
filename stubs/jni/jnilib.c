/*
 * Stand-in for libjnilib.so, the native library that
 * com.galvevio.student.application.StudentApplicationLike loads with System.loadLibrary("jnilib").
 * It implements exactly the `native` methods declared in com.galvevio.jni.*:
 *   AnswerSheetParseBridge, TestBookParseBridge, QRParseBridge (answer-sheet, test-book and QR
 *   reading of a camera image), ImageHelperBridge (dark/blurred image checks) and JniBridge
 *   (configuration strings).
 * The original recognition models are not available, so the parsers read nothing: they write the
 * "nothing recognised" result the Java side already handles (DetectResult/TestBookParseResult
 * resultCode = CODE_INVALID, QRParseResult decoded = false) and never call the DetectListener.
 * The image checks do their plain work on the Bitmap's pixels (read through Bitmap.getPixels):
 * dark = low mean luminance, blurred = low variance of the Laplacian of the luminance.
 * Phone number edits are stored in the result object. JniBridge answers empty strings: the
 * stand-in carries no keys.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define CODE_OK 0
#define CODE_INVALID (-3)

/* Thresholds for the image checks (luminance 0..255). */
#define DARK_MEAN_LIMIT 60.0
#define BLUR_VARIANCE_LIMIT 100.0
/* Images are sampled down to at most this many pixels a side before the checks. */
#define SAMPLE_MAX 512

static void set_int_field(JNIEnv *env, jobject obj, const char *name, jint value) {
    jclass cls;
    jfieldID fid;
    if (obj == NULL) {
        return;
    }
    cls = (*env)->GetObjectClass(env, obj);
    fid = (*env)->GetFieldID(env, cls, name, "I");
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->SetIntField(env, obj, fid, value);
}

static void set_boolean_field(JNIEnv *env, jobject obj, const char *name, jboolean value) {
    jclass cls;
    jfieldID fid;
    if (obj == NULL) {
        return;
    }
    cls = (*env)->GetObjectClass(env, obj);
    fid = (*env)->GetFieldID(env, cls, name, "Z");
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->SetBooleanField(env, obj, fid, value);
}

/* Stores the UTF-8 bytes of text in the byte[] field `name` of obj. */
static jboolean set_text_bytes(JNIEnv *env, jobject obj, const char *name, jstring text) {
    jclass cls;
    jfieldID fid;
    const char *chars;
    jsize len;
    jbyteArray bytes;
    if (obj == NULL || text == NULL) {
        return JNI_FALSE;
    }
    cls = (*env)->GetObjectClass(env, obj);
    fid = (*env)->GetFieldID(env, cls, name, "[B");
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    chars = (*env)->GetStringUTFChars(env, text, NULL);
    if (chars == NULL) {
        return JNI_FALSE;
    }
    len = (jsize) strlen(chars);
    bytes = (*env)->NewByteArray(env, len);
    if (bytes != NULL) {
        (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) chars);
        (*env)->SetObjectField(env, obj, fid, bytes);
    }
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return bytes != NULL ? JNI_TRUE : JNI_FALSE;
}

/*
 * Reads the bitmap's luminance, sampled to at most SAMPLE_MAX x SAMPLE_MAX, into a new array.
 * Returns NULL for a null or empty bitmap, or when a Java exception is pending.
 */
static double *read_luminance(JNIEnv *env, jobject bitmap, int *outW, int *outH) {
    jclass cls;
    jmethodID getWidth, getHeight, getPixels;
    jint width, height, step, w, h, x, y;
    jintArray row;
    jint *rowPixels;
    double *lum;
    if (bitmap == NULL) {
        return NULL;
    }
    cls = (*env)->GetObjectClass(env, bitmap);
    getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    if (getWidth == NULL || getHeight == NULL || getPixels == NULL) {
        return NULL;
    }
    width = (*env)->CallIntMethod(env, bitmap, getWidth);
    height = (*env)->CallIntMethod(env, bitmap, getHeight);
    if ((*env)->ExceptionCheck(env) || width <= 0 || height <= 0) {
        return NULL;
    }
    step = 1;
    while (width / step > SAMPLE_MAX || height / step > SAMPLE_MAX) {
        step++;
    }
    w = width / step;
    h = height / step;
    if (w <= 0 || h <= 0) {
        return NULL;
    }
    lum = (double *) malloc(sizeof(double) * (size_t) w * (size_t) h);
    rowPixels = (jint *) malloc(sizeof(jint) * (size_t) width);
    row = (*env)->NewIntArray(env, width);
    if (lum == NULL || rowPixels == NULL || row == NULL) {
        free(lum);
        free(rowPixels);
        return NULL;
    }
    for (y = 0; y < h; y++) {
        (*env)->CallVoidMethod(env, bitmap, getPixels, row, 0, width, 0, y * step, width, 1);
        if ((*env)->ExceptionCheck(env)) {
            free(lum);
            free(rowPixels);
            return NULL;
        }
        (*env)->GetIntArrayRegion(env, row, 0, width, rowPixels);
        for (x = 0; x < w; x++) {
            unsigned int c = (unsigned int) rowPixels[x * step];
            double r = (c >> 16) & 0xff;
            double g = (c >> 8) & 0xff;
            double b = c & 0xff;
            lum[y * w + x] = 0.299 * r + 0.587 * g + 0.114 * b;
        }
    }
    (*env)->DeleteLocalRef(env, row);
    free(rowPixels);
    *outW = w;
    *outH = h;
    return lum;
}

/* ---------------------------------------------------------------- ImageHelperBridge */

JNIEXPORT jboolean JNICALL
Java_com_galvevio_jni_ImageHelperBridge_isDarkImage(JNIEnv *env, jobject self, jobject bitmap) {
    int w = 0, h = 0, i;
    double sum = 0;
    double *lum = read_luminance(env, bitmap, &w, &h);
    (void) self;
    if (lum == NULL) {
        return JNI_FALSE;
    }
    for (i = 0; i < w * h; i++) {
        sum += lum[i];
    }
    free(lum);
    return (sum / (w * h)) < DARK_MEAN_LIMIT ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_galvevio_jni_ImageHelperBridge_isBurryImage(JNIEnv *env, jobject self, jobject bitmap) {
    int w = 0, h = 0, x, y, n = 0;
    double sum = 0, sumSq = 0, mean, variance;
    double *lum = read_luminance(env, bitmap, &w, &h);
    (void) self;
    if (lum == NULL) {
        return JNI_FALSE;
    }
    if (w < 3 || h < 3) {
        free(lum);
        return JNI_FALSE;
    }
    for (y = 1; y < h - 1; y++) {
        for (x = 1; x < w - 1; x++) {
            double lap = lum[(y - 1) * w + x] + lum[(y + 1) * w + x] + lum[y * w + x - 1]
                    + lum[y * w + x + 1] - 4 * lum[y * w + x];
            sum += lap;
            sumSq += lap * lap;
            n++;
        }
    }
    free(lum);
    mean = sum / n;
    variance = sumSq / n - mean * mean;
    return variance < BLUR_VARIANCE_LIMIT ? JNI_TRUE : JNI_FALSE;
}

/* ---------------------------------------------------------------- JniBridge */

JNIEXPORT jstring JNICALL
Java_com_galvevio_jni_JniBridge_getCI(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_galvevio_jni_JniBridge_getCS(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_galvevio_jni_JniBridge_getHttpDnsAccountId(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_galvevio_jni_JniBridge_getHttpDnsSecretKey(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}

/* ---------------------------------------------------------------- QRParseBridge */

JNIEXPORT void JNICALL
Java_com_galvevio_jni_QRParseBridge_detect(JNIEnv *env, jobject self, jbyteArray yuvData,
        jint imgWidth, jint imgHeight, jdouble scaleX, jdouble scaleY, jobject result) {
    (void) self; (void) yuvData; (void) imgWidth; (void) imgHeight; (void) scaleX; (void) scaleY;
    /* The image was read, no code was found in it. */
    set_boolean_field(env, result, "decoded", JNI_FALSE);
    set_int_field(env, result, "resultCode", CODE_OK);
}

/* ---------------------------------------------------------------- AnswerSheetParseBridge */

JNIEXPORT void JNICALL
Java_com_galvevio_jni_AnswerSheetParseBridge_initPbPath(JNIEnv *env, jobject self,
        jstring detectionPath, jstring correctionPath, jstring phoneNumberPath,
        jstring testPaperNumberPath, jstring answerSheetFillingPath, jstring questionBookFillingPath) {
    /* No models to load. */
    (void) env; (void) self; (void) detectionPath; (void) correctionPath; (void) phoneNumberPath;
    (void) testPaperNumberPath; (void) answerSheetFillingPath; (void) questionBookFillingPath;
}

JNIEXPORT void JNICALL
Java_com_galvevio_jni_AnswerSheetParseBridge_detect(JNIEnv *env, jobject self,
        jbyteArray yuvData, jint imageWidth, jint imageHeight, jdouble scaleX, jdouble scaleY,
        jobject grayBitmap, jobject binaryBitmap, jobject cropBitmap, jobject resultBitmap,
        jintArray detectMode, jint orientation, jint rotateAngle, jboolean debug,
        jobject detectionResult, jobject listener) {
    (void) self; (void) yuvData; (void) imageWidth; (void) imageHeight; (void) scaleX; (void) scaleY;
    (void) grayBitmap; (void) binaryBitmap; (void) cropBitmap; (void) resultBitmap; (void) detectMode;
    (void) orientation; (void) rotateAngle; (void) debug; (void) listener;
    set_int_field(env, detectionResult, "resultCode", CODE_INVALID);
}

JNIEXPORT void JNICALL
Java_com_galvevio_jni_AnswerSheetParseBridge_restoreDetect(JNIEnv *env, jobject self,
        jobject bitmap, jint bitmapWidth, jint bitmapHeight,
        jobject grayBitmap, jobject binaryBitmap, jobject cropBitmap, jobject resultBitmap,
        jintArray detectMode, jint cropOrientation, jint rotateAngle,
        jintArray checkPointIndexes, jbooleanArray checkFlags, jboolean bitmapFlag,
        jobject detectResult) {
    (void) self; (void) bitmap; (void) bitmapWidth; (void) bitmapHeight; (void) grayBitmap;
    (void) binaryBitmap; (void) cropBitmap; (void) resultBitmap; (void) detectMode;
    (void) cropOrientation; (void) rotateAngle; (void) checkPointIndexes; (void) checkFlags;
    (void) bitmapFlag;
    set_int_field(env, detectResult, "resultCode", CODE_INVALID);
}

JNIEXPORT jboolean JNICALL
Java_com_galvevio_jni_AnswerSheetParseBridge_modifyPhoneNumber(JNIEnv *env, jobject self,
        jstring text, jobject detectResult) {
    (void) self;
    return set_text_bytes(env, detectResult, "phoneBytes", text);
}

JNIEXPORT void JNICALL
Java_com_galvevio_jni_AnswerSheetParseBridge_scannerDetect(JNIEnv *env, jobject self,
        jobject bitmap, jint bmpWidth, jint bmpHeight,
        jobject grayBitmap, jobject binaryBitmap, jobject cropBitmap, jobject resultBitmap,
        jintArray detectMode, jint cropOrientation, jint rotateAngle, jboolean bitmapFlag,
        jobject result) {
    (void) self; (void) bitmap; (void) bmpWidth; (void) bmpHeight; (void) grayBitmap;
    (void) binaryBitmap; (void) cropBitmap; (void) resultBitmap; (void) detectMode;
    (void) cropOrientation; (void) rotateAngle; (void) bitmapFlag;
    set_int_field(env, result, "resultCode", CODE_INVALID);
}

JNIEXPORT jboolean JNICALL
Java_com_galvevio_jni_AnswerSheetParseBridge_touchPoint(JNIEnv *env, jobject self,
        jint touchX, jint touchY, jobject detectResult) {
    /* No marks were read, so no point can be touched. */
    (void) env; (void) self; (void) touchX; (void) touchY; (void) detectResult;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_galvevio_jni_AnswerSheetParseBridge_getFailTrainingClipImage(JNIEnv *env, jobject self,
        jint index, jint orginalImageFlag, jobject result) {
    /* No failed clip is kept. */
    (void) env; (void) self; (void) index; (void) orginalImageFlag; (void) result;
    return JNI_FALSE;
}

/* ---------------------------------------------------------------- TestBookParseBridge */

JNIEXPORT void JNICALL
Java_com_galvevio_jni_TestBookParseBridge_initPbPath(JNIEnv *env, jobject self,
        jstring detectionPath, jstring correctionPath, jstring phoneNumberPath,
        jstring testPaperNumberPath, jstring answerSheetFillingPath, jstring questionBookFillingPath) {
    (void) env; (void) self; (void) detectionPath; (void) correctionPath; (void) phoneNumberPath;
    (void) testPaperNumberPath; (void) answerSheetFillingPath; (void) questionBookFillingPath;
}

JNIEXPORT void JNICALL
Java_com_galvevio_jni_TestBookParseBridge_detect(JNIEnv *env, jobject self,
        jbyteArray yuvData, jint imageWidth, jint imageHeight, jdouble scaleX, jdouble scaleY,
        jobject grayBitmap, jobject binaryBitmap, jobject cropBitmap, jobject resultBitmap,
        jint orientation, jint rotateAngle, jint hasFPS,
        jobject detectionResult, jobject listener) {
    (void) self; (void) yuvData; (void) imageWidth; (void) imageHeight; (void) scaleX; (void) scaleY;
    (void) grayBitmap; (void) binaryBitmap; (void) cropBitmap; (void) resultBitmap;
    (void) orientation; (void) rotateAngle; (void) hasFPS; (void) listener;
    set_int_field(env, detectionResult, "resultCode", CODE_INVALID);
}

JNIEXPORT void JNICALL
Java_com_galvevio_jni_TestBookParseBridge_detectBitmap(JNIEnv *env, jobject self,
        jobject bitmap, jint bmpWidth, jint bmpHeight,
        jobject grayBitmap, jobject binaryBitmap, jobject cropBitmap, jobject resultBitmap,
        jint orientation, jint rotateAngle, jint hasFPS,
        jobject detectionResult, jobject listener) {
    (void) self; (void) bitmap; (void) bmpWidth; (void) bmpHeight; (void) grayBitmap;
    (void) binaryBitmap; (void) cropBitmap; (void) resultBitmap; (void) orientation;
    (void) rotateAngle; (void) hasFPS; (void) listener;
    set_int_field(env, detectionResult, "resultCode", CODE_INVALID);
}

JNIEXPORT void JNICALL
Java_com_galvevio_jni_TestBookParseBridge_restoreDetect(JNIEnv *env, jobject self,
        jobject bitmap, jint bmpWidth, jint bmpHeight,
        jobject grayBitmap, jobject binaryBitmap, jobject cropBitmap, jobject resultBitmap,
        jintArray checkPointIndexes, jbooleanArray checkStates, jint orientation, jint rotateAngle,
        jobject detectResult, jobject detectListener) {
    (void) self; (void) bitmap; (void) bmpWidth; (void) bmpHeight; (void) grayBitmap;
    (void) binaryBitmap; (void) cropBitmap; (void) resultBitmap; (void) checkPointIndexes;
    (void) checkStates; (void) orientation; (void) rotateAngle; (void) detectListener;
    set_int_field(env, detectResult, "resultCode", CODE_INVALID);
}

JNIEXPORT jboolean JNICALL
Java_com_galvevio_jni_TestBookParseBridge_modifyPhoneNumber(JNIEnv *env, jobject self,
        jstring text, jobject detectResult) {
    (void) self;
    return set_text_bytes(env, detectResult, "idBytes", text);
}

JNIEXPORT void JNICALL
Java_com_galvevio_jni_TestBookParseBridge_scannerDetect(JNIEnv *env, jobject self,
        jobject bitmap, jint bmpWidth, jint bmpHeight,
        jobject grayBitmap, jobject binaryBitmap, jobject cropBitmap, jobject resultBitmap,
        jint orientation, jint rotateAngle, jobject result) {
    (void) self; (void) bitmap; (void) bmpWidth; (void) bmpHeight; (void) grayBitmap;
    (void) binaryBitmap; (void) cropBitmap; (void) resultBitmap; (void) orientation;
    (void) rotateAngle;
    set_int_field(env, result, "resultCode", CODE_INVALID);
}

JNIEXPORT jboolean JNICALL
Java_com_galvevio_jni_TestBookParseBridge_touchPoint(JNIEnv *env, jobject self,
        jint touchX, jint touchY, jobject detectResult) {
    (void) env; (void) self; (void) touchX; (void) touchY; (void) detectResult;
    return JNI_FALSE;
}
