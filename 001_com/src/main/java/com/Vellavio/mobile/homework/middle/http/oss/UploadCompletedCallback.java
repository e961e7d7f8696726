/*
 * Ends the Flowable of a small-file upload when the OSS async put finishes: success completes the
 * emitter, and failure sends it an OSSManager.UploadException. Each callback builds a join point
 * and gives SafeAspectJ a closure, which calls the static handleSuccess or handleFailure with the
 * same arguments. The emitter is the one UploadOnSubscribe received, so these events reach
 * UploadSubscriber on the main thread.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import hugo.weaving.internal.SafeAspectJ;

import io.reactivex.FlowableEmitter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    /**
     * Both static parts are built once by the static initializer and describe the onSuccess and
     * onFailure executions with their parameter types and names.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onSuccessJoinPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart onFailureJoinPoint;

    /**
     * Through owner.owner this reaches the OSSManager, which the inner UploadException needs as
     * its enclosing instance.
     */
    final UploadOnSubscribe owner;

    final FlowableEmitter emitter;

    UploadCompletedCallback(UploadOnSubscribe onSubscribe, FlowableEmitter flowableEmitter) {
        this.owner = onSubscribe;
        this.emitter = flowableEmitter;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OSSManager.java", UploadCompletedCallback.class);
        onSuccessJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$3$2", "com.alibaba.sdk.android.oss.model.PutObjectRequest:com.alibaba.sdk.android.oss.model.PutObjectResult", "putObjectRequest:putObjectResult", "", "void"), 171);
        onFailureJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$3$2", "com.alibaba.sdk.android.oss.model.PutObjectRequest:com.alibaba.sdk.android.oss.ClientException:com.alibaba.sdk.android.oss.ServiceException", "putObjectRequest:e:e1", "", "void"), 176);
    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onSuccessJoinPoint, this, this, putObjectRequest, putObjectResult);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // The state order, this callback, the request, the result and then the join point,
            // must match the indexes in UploadCompletedCallback$AjcClosure1.
            Object[] joinPointClosure = {this, putObjectRequest, putObjectResult, joinPoint};
            safeAspectJ.aroundJoinPoint(new UploadCompletedCallback$AjcClosure1(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only completes the stream and emits no final progress value, so the listener's last progress
     * is whatever UploadProgressCallback last reported.
     */
    static final void handleSuccess(UploadCompletedCallback callback, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, JoinPoint joinPoint) {
        callback.emitter.onComplete();
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onFailureJoinPoint, this, this, new Object[]{putObjectRequest, e, e1});
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] joinPointClosure = {this, putObjectRequest, e, e1, joinPoint};
            // The state order must match UploadCompletedCallback$AjcClosure3: this callback, the
            // request, e, e1, then the join point.
            safeAspectJ.aroundJoinPoint(new UploadCompletedCallback$AjcClosure3(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Either exception may be null. The null check on e keeps isCanceledException from being
     * called on null. A canceled client exception marks the failure as a cancel, so
     * UploadSubscriber calls onCancel instead of onFailure.
     */
    static final void handleFailure(UploadCompletedCallback callback, PutObjectRequest putObjectRequest, ClientException e, ServiceException e1, JoinPoint joinPoint) {
        OSSManager.UploadException uploadException = callback.owner.owner.new UploadException();
        if (e != null) {
            if (e.isCanceledException()) {
                uploadException.setCancel(true);
            }
        }
        // Both causes are stored even when null; getErrorInfo skips null ones.
        uploadException.setClientException(e);
        uploadException.setServiceException(e1);
        // onError ends the stream; UploadSubscriber.handleError then reports it and removes the
        // task's entries.
        callback.emitter.onError(uploadException);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
