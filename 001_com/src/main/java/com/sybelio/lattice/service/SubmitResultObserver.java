/*
 * Receives the result of one test-data upload started by UploadTestDataTask and shows a custom
 * toast for it. On success the toast carries the ResultData, and on failure it carries the error
 * message; both are prefixed by the time the task recorded. Each callback goes through
 * SafeAspectJ's around advice by way of ShowSuccessToastClosure or ShowFailureToastClosure, which
 * call the matching static body method.
 */
package com.sybelio.lattice.service;

import com.sybelio.lattice.bean.ResultData;
import com.sybelio.library.net.observer.CommonObserver;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitResultObserver extends CommonObserver<ResultData> {
    private static JoinPoint.StaticPart onErrorJoinPoint = null;
    private static JoinPoint.StaticPart onSuccessJoinPoint = null;
    final UploadTestDataTask task;
    /**
     * The formatted time from UploadTestDataTask.runBody, taken when the upload started, so the
     * toast shows when the data was submitted rather than when the reply came back.
     */
    final String time;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AlarmService.java", SubmitResultObserver.class);
        // These join points record the callbacks under the declaring type name AlarmService$1$1,
        // as written here, not under this class's name.
        onErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onError", "com.sybelio.lattice.service.AlarmService$1$1", "java.lang.String", "errorMsg", "", "void"), 91);
        onSuccessJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.sybelio.lattice.service.AlarmService$1$1", "com.sybelio.lattice.bean.ResultData", "resultData", "", "void"), 96);
    }

    SubmitResultObserver(UploadTestDataTask uploadTestDataTask, String time) {
        this.task = uploadTestDataTask;
        this.time = time;
    }

    @Override
    protected void onError(String errorMsg) {
        SafeAspectJ aspect = SafeAspectJ.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(onErrorJoinPoint, this, this, errorMsg);
        try {
            // ShowFailureToastClosure reads index 0 as this observer, 1 as the message and 2 as
            // the join point.
            aspect.aroundJoinPoint(new ShowFailureToastClosure(new Object[]{this, errorMsg, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw uncheck(throwable);
        }
    }

    static final void onErrorBody(SubmitResultObserver observer, String errorMsg, JoinPoint joinPoint) {
        // The toast joins the start time and the error text.
        YQZYToast.getCustomToast("提交任务失败的时间是：" + observer.time + ">>>>>>" + errorMsg).show();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    protected void onSuccess(ResultData resultData) {
        SafeAspectJ aspect = SafeAspectJ.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(onSuccessJoinPoint, this, this, resultData);
        try {
            // ShowSuccessToastClosure reads index 0 as this observer, 1 as the result and 2 as the
            // join point.
            aspect.aroundJoinPoint(new ShowSuccessToastClosure(new Object[]{this, resultData, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw uncheck(throwable);
        }
    }

    static final void onSuccessBody(SubmitResultObserver observer, ResultData resultData, JoinPoint joinPoint) {
        // Calls resultData.toString(), so a null result throws a NullPointerException here instead
        // of showing a toast.
        YQZYToast.getCustomToast("提交任务成功的时间是：" + observer.time + ">>>>>>" + resultData.toString()).show();
    }
}
