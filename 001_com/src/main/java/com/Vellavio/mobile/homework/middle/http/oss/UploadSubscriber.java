/*
 * Receives the upload Flowable's signals on the main thread and turns them into UploadListener
 * calls for one task key. Each Subscriber method builds a join point and gives SafeAspectJ a
 * closure, which calls the static handler for the same event. handleSubscribe requests without
 * limit and handleNext passes progress through. handleComplete and handleError read getStatus
 * before removeTasks clears the key, so the listener learns whether the upload was async or
 * multipart.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

class UploadSubscriber implements Subscriber<Float> {

    /**
     * Static parts for the four Subscriber methods, all built once by the static initializer.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onErrorJoinPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart onCompleteJoinPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart onSubscribeJoinPoint;

    private static org.aspectj.lang.JoinPoint.StaticPart onNextJoinPoint;

    final OSSManager owner;

    final OSSManager.UploadListener listener;

    /**
     * Must be the same key given to UploadOnSubscribe, since it selects the entries in owner's
     * maps that getStatus reads and removeTasks clears.
     */
    final String taskKey;

    UploadSubscriber(OSSManager manager, String taskKey, OSSManager.UploadListener listener) {
        this.owner = manager;
        this.taskKey = taskKey;
        this.listener = listener;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OSSManager.java", UploadSubscriber.class);
        onErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$2", "java.lang.Throwable", "e", "", "void"), 207);
        onCompleteJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onComplete", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$2", "", "", "", "void"), 228);
        onSubscribeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSubscribe", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$2", "org.reactivestreams.Subscription", "s", "", "void"), 235);
        onNextJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNext", "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$2", "java.lang.Float", "progress", "", "void"), 240);
    }

    @Override
    public void onError(Throwable e) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onErrorJoinPoint, this, this, e);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] joinPointClosure = {this, e, joinPoint};
            safeAspectJ.aroundJoinPoint(new UploadSubscriber$AjcClosure1(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onComplete() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCompleteJoinPoint, this, this);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] joinPointClosure = {this, joinPoint};
            safeAspectJ.aroundJoinPoint(new UploadSubscriber$AjcClosure3(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onSubscribeJoinPoint, this, this, s);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] joinPointClosure = {this, s, joinPoint};
            // The state order, this subscriber, the subscription and then the join point, must
            // match the indexes in UploadSubscriber$AjcClosure5.
            safeAspectJ.aroundJoinPoint(new UploadSubscriber$AjcClosure5(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A canceled UploadException goes to onCancel, and any other UploadException goes to onFailure
     * with getErrorInfo. Another throwable is reported by its toString, and a null one as
     * "empty-exception". The listener is called without a null check, so it must be non-null.
     */
    static final void handleError(UploadSubscriber subscriber, Throwable throwable, JoinPoint joinPoint) {
        // The status is read first, because removeTasks below makes every later lookup return
        // STATUS_NONE.
        int status = subscriber.owner.getStatus(subscriber.taskKey);
        if (throwable instanceof OSSManager.UploadException) {
            OSSManager.UploadException uploadException = (OSSManager.UploadException) throwable;
            if (uploadException.isCancel()) {
                subscriber.listener.onCancel(status);
            } else {
                subscriber.listener.onFailure(status, uploadException.getErrorInfo());
            }
        } else if (throwable != null) {
            subscriber.listener.onFailure(status, throwable.toString());
        } else {
            subscriber.listener.onFailure(status, "empty-exception");
        }
        // This runs after the listener call, so an exception thrown by the listener leaves the
        // entries in place.
        subscriber.owner.removeTasks(subscriber.taskKey);
    }

    /**
     * A multipart upload reports STATUS_MULTIPART here, since its start result stays stored until
     * this removal; a small-file put reports STATUS_ASYNC.
     */
    static final void handleComplete(UploadSubscriber subscriber, JoinPoint joinPoint) {
        int status = subscriber.owner.getStatus(subscriber.taskKey);
        subscriber.listener.onSuccess(status);
        subscriber.owner.removeTasks(subscriber.taskKey);
    }

    /**
     * Drops any entries already stored under this task key before progress is requested.
     */
    static final void handleSubscribe(UploadSubscriber subscriber, Subscription s, JoinPoint joinPoint) {
        subscriber.owner.removeTasks(subscriber.taskKey);
        // Without a request no progress values would be delivered.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Float progress) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onNextJoinPoint, this, this, progress);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] joinPointClosure = {this, progress, joinPoint};
            // The state order, this subscriber, the progress and then the join point, must match
            // UploadSubscriber$AjcClosure7.
            safeAspectJ.aroundJoinPoint(new UploadSubscriber$AjcClosure7(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Progress is a percentage from 0 to 100 with at most two decimals, as produced by toBitFloat
     * in UploadOnSubscribe or UploadProgressCallback.
     */
    static final void handleNext(UploadSubscriber subscriber, Float progress, JoinPoint joinPoint) {
        subscriber.listener.onProgress(progress);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
