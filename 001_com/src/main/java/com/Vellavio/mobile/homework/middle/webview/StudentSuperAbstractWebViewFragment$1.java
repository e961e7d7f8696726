/*
 * Runnable that is posted to the UI thread to start one audio URL on the pre-Marshmallow path. Its
 * run method does not do the work itself: it hands a closure to the SafeAspectJ around advice, and
 * playAudioAdvice, reached through that closure, does the playback. The static join-point
 * description that run needs is built once in the static initializer, so it is ready before the
 * first run call.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentSuperAbstractWebViewFragment$1 implements Runnable {
    /**
     * Owning fragment and URL, captured when the runnable is posted and read later on the UI
     * thread.
     */
    final StudentSuperAbstractWebViewFragment fragment;
    final String audioUrl;

    StudentSuperAbstractWebViewFragment$1(StudentSuperAbstractWebViewFragment fragment, String audioUrl) {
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
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void playAudioAdvice(StudentSuperAbstractWebViewFragment$1 audioRunnable, JoinPoint jp) {
        // A hidden fragment plays nothing: it reports the URL as "ended" with two zero values
        // through onPlayProgressCallBack and returns without touching either bridge.
        if (audioRunnable.fragment.hidden) {
            audioRunnable.fragment.onPlayProgressCallBack(new Object[]{audioRunnable.audioUrl, "ended", 0, 0});
            return;
        }
        // Recording-bridge playback is stopped first, and only then does the audio bridge start
        // the captured URL.
        audioRunnable.fragment.audioRecordBridge.oralStopPlayback("");
        audioRunnable.fragment.audioBridge.superPlayAudio(audioRunnable.audioUrl);
    }

    private static void initRunPoint() {
        Factory factory = new Factory("StudentSuperAbstractWebViewFragment.java", StudentSuperAbstractWebViewFragment$1.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment$1", "", "", "", "void"), 59);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
