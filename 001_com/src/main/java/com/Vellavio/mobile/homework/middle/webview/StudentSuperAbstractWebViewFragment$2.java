/*
 * Runnable that is posted to the UI thread to stop one audio URL through the fragment's audio
 * bridge on the pre-Marshmallow path. run wraps the work in the SafeAspectJ around advice, and
 * stopAudioAdvice, reached through the matching closure, performs the stop. The join-point
 * description that run passes on is built once in the static initializer.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentSuperAbstractWebViewFragment$2 implements Runnable {
    final StudentSuperAbstractWebViewFragment fragment;
    final String audioUrl;

    StudentSuperAbstractWebViewFragment$2(StudentSuperAbstractWebViewFragment fragment, String audioUrl) {
        this.fragment = fragment;
        this.audioUrl = audioUrl;
    }

    private static JoinPoint.StaticPart runPoint = null;

    static {
        initRunPoint();
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void stopAudioAdvice(StudentSuperAbstractWebViewFragment$2 audioRunnable, JoinPoint jp) {
        // Unlike play, there is no hidden-fragment check; the captured URL goes straight to
        // superStopAudio.
        audioRunnable.fragment.audioBridge.superStopAudio(audioRunnable.audioUrl);
    }

    private static void initRunPoint() {
        Factory factory = new Factory("StudentSuperAbstractWebViewFragment.java", StudentSuperAbstractWebViewFragment$2.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment$2", "", "", "", "void"), 78);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables from the
        // advice leave run without being wrapped.
        throw (T) thrown;
    }
}
