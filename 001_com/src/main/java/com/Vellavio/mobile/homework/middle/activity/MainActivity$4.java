/*
 * Observes a homepage-tag request for a MainActivity and decides whether the self-study and pen
 * tabs are shown. On success with data, the response flags drive MainActivity.refreshSelfStudyTabs
 * and are then saved through SelfStudySharedPreferenceUtils. On an error, or when the response or
 * its data is null, the saved flags are used instead, so the tabs keep the last known state. Each
 * callback builds a join point from static parts prepared in the class initializer, wraps its
 * values in AjcClosure1 for errors or AjcClosure3 for success, and runs that closure through the
 * SafeAspectJ around advice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.api.HomepageTagResponseData;
import com.Vellavio.mobile.homework.middle.util.SelfStudySharedPreferenceUtils;
import com.sybelio.library.net.observer.CommonObserver;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$4 extends CommonObserver<HomepageTagResponseData> {
    /**
     * Both static parts are set once in initStaticParts when the class loads and are then shared
     * by every instance.
     */
    private static JoinPoint.StaticPart onErrorPart = null;
    private static JoinPoint.StaticPart onSuccessPart = null;
    final MainActivity this$0;

    MainActivity$4(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    protected void onError(String s) {
        try {
            JoinPoint point = Factory.makeJP(onErrorPart, this, this, s);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, s, point};
            // The closure reads state[1] as a String, so the message must stay at that position in
            // the array.
            aspect.aroundJoinPoint(new MainActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity$4.class);
        // These signatures describe the two protected callbacks with their parameter type and
        // name; the declaring class string must match this class for the join point to report it
        // correctly.
        onErrorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onError", "com.Vellavio.mobile.homework.middle.activity.MainActivity$4", "java" +
                        ".lang" +
                        ".String", "s", "", "void"), 652);
        onSuccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onSuccess", "com.Vellavio.mobile.homework.middle.activity.MainActivity$4",
                        "com" +
                                ".Vellavio.mobile.homework.middle.api.HomepageTagResponseData",
                        "homepageTagResponseData", "", "void"), 657);
    }

    static {
        initStaticParts();
    }

    static final void refreshSelfStudyTabs(MainActivity$4 observer,
                                              final String s,
                                              final JoinPoint joinPoint) {
        // The error text is not used; the tabs are rebuilt from the stored flags alone, so an
        // error never changes what was last saved.
        observer.this$0.refreshSelfStudyTabs(SelfStudySharedPreferenceUtils.isShowSelfStudy(), SelfStudySharedPreferenceUtils.isShowPenTab());
    }

    @Override
    protected void onSuccess(final HomepageTagResponseData homepageTagResponseData) {
        try {
            JoinPoint point = Factory.makeJP(onSuccessPart, this, this, homepageTagResponseData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, homepageTagResponseData, point};
            // The order observer, response, join point must match MainActivity$4$AjcClosure3.run,
            // which casts by index.
            aspect.aroundJoinPoint(new MainActivity$4$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleHomepageTags(MainActivity$4 observer,
                                            final HomepageTagResponseData homepageTagResponseData,
                                            final JoinPoint joinPoint) {
        // A null response and a response without data are handled the same way as an error, by
        // falling back to the stored flags.
        if (homepageTagResponseData == null || homepageTagResponseData.data == null) {
            observer.this$0.refreshSelfStudyTabs(SelfStudySharedPreferenceUtils.isShowSelfStudy(), SelfStudySharedPreferenceUtils.isShowPenTab());
            return;
        }
        // Example: a response with isShowSelfStudy true and isShowPen false refreshes the tabs
        // with true and false, then stores both, so a later error shows the same tabs.
        observer.this$0.refreshSelfStudyTabs(homepageTagResponseData.data.isShowSelfStudy, homepageTagResponseData.data.isShowPen);
        // Saving happens after the refresh, so the preferences hold the values that are already on
        // screen for the next fallback.
        SelfStudySharedPreferenceUtils.setShowSelfStudy(homepageTagResponseData.data.isShowSelfStudy);
        SelfStudySharedPreferenceUtils.setShowPenTab(homepageTagResponseData.data.isShowPen);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
