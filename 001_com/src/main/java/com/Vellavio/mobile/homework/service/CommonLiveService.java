/*
 * Overrides three live-room callbacks so that each runs inside the around advice of SafeAspectJ
 * rather than directly. Each override builds a join point from a static description prepared once
 * in the static block. It packs the receiver, its arguments and that join point into an array and
 * passes a closure over the array to aroundJoinPoint. When the advice proceeds, the closure's run
 * calls the matching static body at the bottom, and the web-view body opens the common web view
 * activity for the given URL. Instances come from a lazily created singleton.
 */
package com.Vellavio.mobile.homework.service;

import android.content.Context;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.manager.UserOpenActivityManager;
import com.sybelio.library.liveroom.service.LiveRoomService;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 在线教室相关操作的注入
 */
public class CommonLiveService extends LiveRoomService {

    private static JoinPoint.StaticPart openWebViewJoinPoint = null;
    private static JoinPoint.StaticPart checkEnvJoinPoint = null;
    private static JoinPoint.StaticPart exitCourseRoomJoinPoint = null;

    //单例
    private static CommonLiveService instance;

    static {
        // The join point descriptions must exist before any override runs, because each override
        // hands them to Factory.makeJP.
        initJoinPoints();
        instance = null;
    }

    public CommonLiveService(Context context) {
    }

    // 创建各方法执行时使用的切点描述
    private static void initJoinPoints() {
        // Each description records the execution of a public method with its declaring type,
        // colon-separated parameter types and names, no exceptions and a void return, mirroring
        // the overrides below.
        Factory factory = new Factory("CommonLiveService.java", CommonLiveService.class);
        openWebViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onOpenWebView", "com.Vellavio.mobile.homework.service.CommonLiveService",
                "android.content.Context:java.lang.String", "context:url", "", "void"), 39);
        checkEnvJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckEnv", "com.Vellavio.mobile.homework.service.CommonLiveService", "",
                "", "", "void"), 45);
        exitCourseRoomJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onExitCourseRoom", "com.Vellavio.mobile.homework.service.CommonLiveService",
                "", "", "", "void"), 50);
    }

    /**
     * Creates the single instance on the first call with the application context, locking on the
     * class so that concurrent first callers build only one.
     */
    public static CommonLiveService getInstance() {
        if (instance == null) {
            synchronized (CommonLiveService.class) {
                if (instance == null) {
                    instance = new CommonLiveService(MyApplication.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * 检查当前App环境
     */
    @Override
    public void onCheckEnv() {
        try {
            JoinPoint point = Factory.makeJP(checkEnvJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The array order must match what Closure3's run reads: the service at index 0 and the
            // join point at index 1.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new CommonLiveService$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice or the wrapped body propagates unchanged through
            // rethrow, checked ones included.
            throw rethrow(throwable);
        }
    }

    /**
     * 退出上课
     */
    @Override
    public void onExitCourseRoom() {
        try {
            JoinPoint point = Factory.makeJP(exitCourseRoomJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new CommonLiveService$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 打开网页
     *
     * @param context
     * @param url
     */
    @Override
    public void onOpenWebView(Context context, String url) {
        try {
            JoinPoint point = Factory.makeJP(openWebViewJoinPoint, this, this, context, url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order matters here, because Closure1's run casts state[0] to the service,
            // state[1] to Context, state[2] to String and state[3] to JoinPoint.
            Object[] args = {this, context, url, point};
            aspect.aroundJoinPoint(new CommonLiveService$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 以下为由切面包裹执行的原方法体
    static final void openCommonWebView(CommonLiveService service, Context context, String url, JoinPoint point) {
        // Reached from Closure1's run when the advice proceeds; it opens the activity through
        // UserOpenActivityManager with the original context and URL.
        UserOpenActivityManager.openCommonWebViewActivity(context, url);
    }

    static final void checkEnv2(CommonLiveService service, JoinPoint point) {
    }

    static final void exitCourseRoom(CommonLiveService service, JoinPoint point) {
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked, so the compiler accepts throwing any
        // Throwable without a throws clause. The RuntimeException return type only lets callers
        // write throw rethrow(...), since the method never returns.
        throw (T) thrown;
    }
}
