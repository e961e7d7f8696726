/*
 * Runnable that is posted to the UI thread to pause one audio URL through the fragment's audio
 * bridge on the pre-Marshmallow path. run hands a closure to the SafeAspectJ around advice, and
 * pauseAudioAdvice, reached through that closure, does the pause. The join-point description is
 * built once in the static initializer, before any run call.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentSuperAbstractWebViewFragment$3 implements Runnable {
    final StudentSuperAbstractWebViewFragment fragment;
    final String audioUrl;

    StudentSuperAbstractWebViewFragment$3(StudentSuperAbstractWebViewFragment fragment, String audioUrl) {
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
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void pauseAudioAdvice(StudentSuperAbstractWebViewFragment$3 audioRunnable, JoinPoint jp) {
        // The pause is passed directly to the bridge with no visibility check and no fallback
        // event.
        audioRunnable.fragment.audioBridge.superPauseAudio(audioRunnable.audioUrl);
    }

    private static void initRunPoint() {
        Factory factory = new Factory("StudentSuperAbstractWebViewFragment.java", StudentSuperAbstractWebViewFragment$3.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment$3", "", "", "", "void"), 93);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The returned RuntimeException type only lets run write "throw rethrow(...)"; the
        // original throwable is what actually leaves the method.
        throw (T) thrown;
    }
}
