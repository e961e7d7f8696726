/*
 * Runnable that is posted to the UI thread to seek one audio URL to a given position through the
 * fragment's audio bridge on the pre-Marshmallow path. run hands a closure to the SafeAspectJ
 * around advice, and seekAudioAdvice, reached through that closure, issues the seek. The
 * join-point description is built once in the static initializer.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentSuperAbstractWebViewFragment$4 implements Runnable {
    final StudentSuperAbstractWebViewFragment fragment;
    final String audioUrl;
    /**
     * Seek target, taken from the progress argument of seekAudio and passed to superSeekAudio as
     * it is; no range check is made here.
     */
    final float position;

    StudentSuperAbstractWebViewFragment$4(StudentSuperAbstractWebViewFragment fragment, String audioUrl, float position) {
        this.fragment = fragment;
        this.audioUrl = audioUrl;
        this.position = position;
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
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void seekAudioAdvice(StudentSuperAbstractWebViewFragment$4 audioRunnable, JoinPoint jp) {
        // URL and position travel together, so the seek applies to the audio that was named when
        // the runnable was posted.
        audioRunnable.fragment.audioBridge.superSeekAudio(audioRunnable.audioUrl, audioRunnable.position);
    }

    private static void initRunPoint() {
        Factory factory = new Factory("StudentSuperAbstractWebViewFragment.java", StudentSuperAbstractWebViewFragment$4.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment$4", "", "", "", "void"), 107);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so checked throwables propagate unchanged through run.
        throw (T) thrown;
    }
}
