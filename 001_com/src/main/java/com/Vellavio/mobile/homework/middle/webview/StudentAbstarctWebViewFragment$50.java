/*
 * Launches the live room from a JSON string. run builds an AspectJ join point for itself, wraps
 * this runnable and that join point in a closure, and hands the closure to SafeAspectJ's around
 * advice. run never calls openLiveRoom directly; openLiveRoom holds the actual work.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.util.Log;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.router.YQRouter;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//app直播课播放
class StudentAbstarctWebViewFragment$50 implements Runnable {
    /**
     * Set once by the static initializer before any run call, and shared by every instance of this
     * class.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$50(StudentAbstarctWebViewFragment fragment, String json) {
        this$0 = fragment;
        this.json = json;
    }

    private static void initJoinPoints() {
        Factory factory;
        runStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$50.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$50", "", "", "", "void"),
                2340);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            // Any Throwable from the advice, checked or not, is rethrown unchanged instead of
            // being wrapped.
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$50$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openLiveRoom(StudentAbstarctWebViewFragment$50 runnable, JoinPoint point) {
        if (!LiveRoomLibraryConfig.isProd()) {
            Log.e("middle studeng json : ", runnable.json);
        }
        // The JSON string is passed unchanged under the "JSON_DATA" key. The fragment's context is
        // read only at navigation time, and setPluginModule(false) is applied on every launch.
        YQRouter.getIntance().build("liveroom").withString("JSON_DATA", runnable.json).setPluginModule(false)
                .navigation(runnable.this$0.getContext());
    }

    /**
     * Throws its argument as is. The RuntimeException return type only lets callers write throw
     * rethrow(t), so the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
