/*
 * Runnable that is posted to the UI thread to set the volume of one audio URL through the
 * fragment's audio bridge on the pre-Marshmallow path. run hands a closure to the SafeAspectJ
 * around advice, and setAudioVolumeAdvice, reached through that closure, applies the volume. The
 * join-point description is built once in the static initializer.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentSuperAbstractWebViewFragment$6 implements Runnable {
    final StudentSuperAbstractWebViewFragment fragment;
    final String audioUrl;
    /**
     * Volume value from setAudioVolume, forwarded to superAudioVolume unchanged; no range is
     * enforced here.
     */
    final float volume;

    StudentSuperAbstractWebViewFragment$6(StudentSuperAbstractWebViewFragment fragment, String audioUrl, float volume) {
        this.fragment = fragment;
        this.audioUrl = audioUrl;
        this.volume = volume;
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
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void setAudioVolumeAdvice(StudentSuperAbstractWebViewFragment$6 audioRunnable, JoinPoint jp) {
        // The volume is applied to the captured URL only, not to every audio the bridge holds.
        audioRunnable.fragment.audioBridge.superAudioVolume(audioRunnable.audioUrl, audioRunnable.volume);
    }

    private static void initRunPoint() {
        Factory factory = new Factory("StudentSuperAbstractWebViewFragment.java", StudentSuperAbstractWebViewFragment$6.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment$6", "", "", "", "void"), 137);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable object is rethrown as it is.
        throw (T) thrown;
    }
}
