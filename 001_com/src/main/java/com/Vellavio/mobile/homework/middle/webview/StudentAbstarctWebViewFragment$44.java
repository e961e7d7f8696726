/*
 * Handles a dialog click for the fragment. onClick builds an AspectJ join point and passes a
 * closure to SafeAspectJ's around advice, which ends in resetRecordTipAndReload. That method
 * stores false for the record_permission_tip flag, stops all audio through the fragment's bridge,
 * and then reloads the fragment's current URL. The static initializer must fill onClickStaticPart
 * before any click can build its join point.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$44 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;

    StudentAbstarctWebViewFragment$44(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$44.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$44", "", "", "", "void"), 2091);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick() {
        try {
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // Element 0 is this listener and element 1 is the join point, the same order the
            // closure reads when it calls resetRecordTipAndReload.
            Object[] args = new Object[]{this, Factory.makeJP(onClickStaticPart, this, this)};
            safeAspectJ.aroundJoinPoint(new StudentAbstarctWebViewFragment$44$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked throwable from the advice pass out unchanged, even though
            // onClick declares none.
            throw rethrow(throwable);
        }
    }

    static final void resetRecordTipAndReload(StudentAbstarctWebViewFragment$44 listener, JoinPoint joinPoint) {
        SharedPreferencesManager.putBoolean("shared_preferences_set", "record_permission_tip", false);
        listener.fragment.audioPlayBridge.stopAllAudios();
        // Audio is stopped before the reload, so playback from the old page does not run on into
        // the reloaded one.
        listener.fragment.loadPageUrl(listener.fragment.currentUrl);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
