/*
 * Web-view fragment that, below Android 6.0 (Build.VERSION_CODES.M, API 23), plays page audio
 * through its own SuperAudioPlayBridge instead of the superclass handlers. Each audio command
 * checks the SDK level: older devices post one of the numbered runnables to the UI thread, and
 * newer ones defer to the superclass. The lifecycle overrides and the bridge callbacks are all
 * wrapped in SafeAspectJ around advice, and each real body sits in a static ...Advice method
 * reached through a closure class. On older devices the bridge is created in onCreate, playback is
 * stopped in onDestroyView and, when visible, in onStop, and the bridge is released in onDestroy.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.superaudio.OnSupderPerpareLoadedListener;
import com.sybelio.library.superaudio.bridge.ISuperAudioBridgeCallBack;
import com.sybelio.library.superaudio.bridge.SuperAudioPlayBridge;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 支持6.0之前播放音频
 */
public abstract class StudentSuperAbstractWebViewFragment extends AbstractJsBridgeWebViewFragment implements ISuperAudioBridgeCallBack, OnSupderPerpareLoadedListener {
    /**
     * Static descriptions of the wrapped methods, filled once by initJoinPoints; each wrapped
     * override passes its own to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onPausePoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart onDestroyViewPoint = null;
    private static JoinPoint.StaticPart onStopPoint = null;
    private static JoinPoint.StaticPart onSuperPlayProgressPoint = null;
    private static JoinPoint.StaticPart onSuperVolumeTooSmallPoint = null;
    private static JoinPoint.StaticPart onSuperLoadProgressPoint = null;
    /**
     * The pre-M player, assigned only in openGallery, which runs only below M; every use of it in
     * this class sits inside a pre-M branch or in a runnable posted from one.
     */
    public SuperAudioPlayBridge audioBridge;

    static {
        // Runs when the class loads, before any instance exists, so every join-point field is set
        // before the first wrapped call.
        initJoinPoints();
    }

    /**
     * Each makeSJP pairs the kind "method-execution" with a signature built from the declaring
     * type, parameter types, parameter names and return type; this signature is what the join
     * point reports through getSignature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("StudentSuperAbstractWebViewFragment.java",
                StudentSuperAbstractWebViewFragment.class);
        onCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 20);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment", "", "", "", "void"),
                33);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment", "", "", "", "void"),
                38);
        onDestroyViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment", "", "", "", "void"),
                47);
        onStopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment", "", "", "", "void"),
                148);
        // Array parameters use the JVM type name "[Ljava.lang.Object;", and the parameter name is
        // given as objects.
        onSuperPlayProgressPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuperPlayProgressCallBack",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment",
                "[Ljava.lang.Object;", "objects", "", "void"), 169);
        onSuperLoadProgressPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuperLoadProgressCallBack",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment",
                "[Ljava.lang.Object;", "objects", "", "void"), 174);
        onSuperVolumeTooSmallPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuperVolumeTooSmall",
                "com.Vellavio.mobile.homework.middle.webview.StudentSuperAbstractWebViewFragment", "", "", "", "void"),
                179);
    }

    /**
     * Always false, so no pre-M local source is reported as prepared.
     */
    @Override
    public boolean perparedSuperLocalSource(String name) {
        return false;
    }

    /**
     * Left empty, so the observer is never notified from this method.
     */
    @Override
    public void copySuperSourceToCache(GetResourcesObserver observer, String audioName) {
    }

    /**
     * Builds the pre-M bridge with this fragment as its callback target and registers it as the
     * load listener; onCreateAdvice calls it only below M.
     */
    protected void openGallery() {
        audioBridge = new SuperAudioPlayBridge(this, false);
        audioBridge.setOnPerpareLoadedListener(this);
    }


    /**
     * Below M, the request is posted to the UI thread only while the fragment is added and has an
     * activity, and otherwise it is dropped. On M and above, the superclass playAudio handles it.
     */
    @Override
    public void playAudio(final String audioName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(isAdded() && getActivity() != null){
                // The runnable captures the name now; its hidden check happens later, when it runs
                // on the UI thread.
                getActivity().runOnUiThread(new StudentSuperAbstractWebViewFragment$1(this, audioName));
            }
        } else {
            super.playAudio(audioName);
        }
    }

    /**
     * Same gate as playAudio; the posted runnable stops the named audio on the UI thread.
     */
    @Override
    public void stopAudio(final String audioName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new StudentSuperAbstractWebViewFragment$2(this, audioName));
            }
        } else {
            super.stopAudio(audioName);
        }
    }

    /**
     * Same gate as playAudio, with a pause runnable.
     */
    @Override
    public void pauseAudio(final String audioName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(isAdded() && getActivity() != null){
                getActivity().runOnUiThread(new StudentSuperAbstractWebViewFragment$3(this, audioName));
            }
        } else {
            super.pauseAudio(audioName);
        }
    }

    /**
     * Below M, only isAdded is checked before the seek runnable is posted with its progress value;
     * on M and above, the superclass handles the seek.
     */
    @Override
    public void seekAudio(final String audioName, final float progress) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(isAdded()){
                getActivity().runOnUiThread(new StudentSuperAbstractWebViewFragment$4(this, audioName, progress));
            }
        } else {
            super.seekAudio(audioName, progress);
        }
    }


    /**
     * Same gate as playAudio; the posted runnable asks the bridge to load the named audio.
     */
    @Override
    public void loadAudio(final String audioName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(isAdded() && getActivity() != null){
                getActivity().runOnUiThread(new StudentSuperAbstractWebViewFragment$5(this, audioName));
            }
        } else {
            super.loadAudio(audioName);
        }
    }

    /**
     * Same gate as playAudio; the volume value travels inside the runnable to the bridge.
     */
    @Override
    public void setAudioVolume(String audioName, float value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(isAdded() && getActivity() != null){
                getActivity().runOnUiThread(new StudentSuperAbstractWebViewFragment$6(this, audioName, value));
            }
        } else {
            super.setAudioVolume(audioName, value);
        }
    }


    /**
     * Bridge callback for play progress. The cast to Object selects the single-argument makeJP, so
     * the array becomes one join-point argument instead of being spread out.
     */
    @Override
    public void onSuperPlayProgressCallBack(Object[] parameters) {
        try {
            JoinPoint point = Factory.makeJP(onSuperPlayProgressPoint, this, this, (Object) parameters);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, parameters, point};
            // The closure state holds this, the array and the join point, in the same order the
            // closure's run reads them.
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure11(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the bridge's parameters unchanged to onPlayProgressCallBack.
     */
    static final void onPlayProgressAdvice(StudentSuperAbstractWebViewFragment fragment, Object[] parameters, JoinPoint point) {
        fragment.onPlayProgressCallBack(parameters);
    }

    /**
     * Bridge callback for load progress, wrapped the same way as play progress.
     */
    @Override
    public void onSuperLoadProgressCallBack(Object[] parameters) {
        try {
            JoinPoint point = Factory.makeJP(onSuperLoadProgressPoint, this, this, (Object) parameters);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, parameters, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure13(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the parameters unchanged to onLoadProgressCallBack.
     */
    static final void onLoadProgressAdvice(StudentSuperAbstractWebViewFragment fragment, Object[] parameters, JoinPoint point) {
        fragment.onLoadProgressCallBack(parameters);
    }

    /**
     * Bridge callback with no arguments, so makeJP gets only the static part and this.
     */
    @Override
    public void onSuperVolumeTooSmall() {
        try {
            JoinPoint point = Factory.makeJP(onSuperVolumeTooSmallPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onVolumeTooSmallAdvice(StudentSuperAbstractWebViewFragment fragment, JoinPoint point) {
        fragment.onVolumeTooSmall();
    }


    /**
     * Every lifecycle override here has the same shape: build a join point, hand a closure to the
     * SafeAspectJ around advice, and let the closure call the static body.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice or the body, checked ones included, leaves through
            // rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * The superclass onCreate runs first, and only after it does the pre-M bridge get built.
     */
    static final void onCreateAdvice(StudentSuperAbstractWebViewFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        fragment.superOnCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fragment.openGallery();
        }
    }
    /**
     * The static advice bodies cannot call super themselves, so each lifecycle step uses a private
     * helper like this one.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * After the superclass teardown, the load listener is cleared before release, so the released
     * bridge no longer points back at this fragment.
     */
    static final void onDestroyAdvice(StudentSuperAbstractWebViewFragment fragment, JoinPoint point) {
        fragment.superOnDestroy();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fragment.audioBridge.setOnPerpareLoadedListener(null);
            fragment.audioBridge.release();
        }
    }
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyViewPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Below M, leaving the view stops every audio the bridge is playing.
     */
    static final void onDestroyViewAdvice(StudentSuperAbstractWebViewFragment fragment, JoinPoint point) {
        fragment.superOnDestroyView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fragment.audioBridge.stopAllAudios();
        }
    }
    private void superOnDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPausePoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Adds nothing beyond the superclass onPause; audio is not paused here.
     */
    static final void onPauseAdvice(StudentSuperAbstractWebViewFragment fragment, JoinPoint point) {
        fragment.superOnPause();
    }
    private void superOnPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        try {
            JoinPoint point = Factory.makeJP(onStopPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentSuperAbstractWebViewFragment$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Below M, audio is stopped in onStop only when the fragment's visible flag is set; otherwise
     * the bridge is left untouched.
     */
    static final void onStopAdvice(StudentSuperAbstractWebViewFragment fragment, JoinPoint point) {
        fragment.superOnStop();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (fragment.visible) {
                fragment.audioBridge.stopAllAudios();
            }
        }
    }
    private void superOnStop() {
        super.onStop();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable object is what propagates.
        throw (T) thrown;
    }
}
