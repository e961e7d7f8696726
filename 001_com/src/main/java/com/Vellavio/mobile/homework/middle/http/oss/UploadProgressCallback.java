/*
 * Forwards OSS progress for a small-file put to the upload's Flowable as a percentage. onProgress
 * boxes the two lengths with Conversions.longObject, builds a join point, and hands SafeAspectJ a
 * closure. That closure unboxes the lengths and calls reportProgress, which emits on the emitter
 * UploadOnSubscribe received.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import hugo.weaving.internal.SafeAspectJ;

import io.reactivex.FlowableEmitter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    /**
     * Static part for the onProgress execution join point, with its three parameter types and
     * names, built once when the class loads.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint;

    final UploadOnSubscribe owner;

    final FlowableEmitter emitter;

    UploadProgressCallback(UploadOnSubscribe uploadOnSubscribe, FlowableEmitter flowableEmitter) {
        this.owner = uploadOnSubscribe;
        this.emitter = flowableEmitter;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OSSManager.java", UploadProgressCallback.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProgress", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$3$1", "com.alibaba.sdk.android.oss.model.PutObjectRequest:long:long", "putObjectRequest:uploadedLen:totalLen", "", "void"), 163);
    }

    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long uploadedLen, long totalLen) {
        try {
            JoinPoint joinPoint = Factory.makeJP(UploadProgressCallback.joinPoint, this, this, new Object[]{putObjectRequest, Conversions.longObject(uploadedLen), Conversions.longObject(totalLen)});
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // The lengths are boxed because the closure state is an Object array. The order must
            // match the indexes in UploadProgressCallback$AjcClosure1.
            Object[] joinPointClosure = {this, putObjectRequest, Conversions.longObject(uploadedLen), Conversions.longObject(totalLen), joinPoint};
            safeAspectJ.aroundJoinPoint(new UploadProgressCallback$AjcClosure1(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void reportProgress(UploadProgressCallback callback, PutObjectRequest putObjectRequest, long uploadedLen, long totalLen, JoinPoint joinPoint) {
        // Gives the percentage of bytes sent: 51200 of 102400 gives 50.0, and 1 of 3 gives 33.33
        // after toBitFloat rounds to two decimals.
        float progress = ((float) uploadedLen * 1.0f) / ((float) totalLen * 1.0f) * 100;
        // The value is emitted on the thread the OSS callback runs on; observeOn in
        // asyncUploadObject moves it to the main thread before UploadSubscriber sees it.
        callback.emitter.onNext(OSSManager.toBitFloat(progress, 2));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
