/*
 * Listens for the about-us header's back action. onClickBackListener routes the tap through
 * SafeAspectJ, and the closure calls finishIfBackClicked, which finishes the owning activity when
 * type is 0. The static part is built once at class load and names the method as declared in
 * MiddleAboutUsActivity$1.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleAboutUsBackListener implements MiddleCommonHeaderView.OnClickBackListener {
    private static JoinPoint.StaticPart backClickJoinPoint = null;
    /**
     * The activity to finish; set once by the constructor.
     */
    final MiddleAboutUsActivity activity;

    static {
        initJoinPoint();
    }

    MiddleAboutUsBackListener(MiddleAboutUsActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleAboutUsActivity.java", MiddleAboutUsBackListener.class);
        backClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity$1", "int", "type", "", "void"),
                79);
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            // type is boxed with Conversions.intObject both as the join point's argument and in
            // the closure state, where OnClickBackAdviceClosure unboxes it.
            JoinPoint point = Factory.makeJP(backClickJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new OnClickBackAdviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void finishIfBackClicked(MiddleAboutUsBackListener listener, int type, JoinPoint point) {
        // Only type 0 finishes; any other value returns with no effect.
        if(type == 0) {
            listener.activity.finish();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
