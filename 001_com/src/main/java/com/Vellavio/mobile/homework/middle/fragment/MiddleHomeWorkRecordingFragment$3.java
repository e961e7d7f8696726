/*
 * Listener for the dialog shown when recording permission is missing. Each callback builds a
 * JoinPoint carrying the dialog, packs the listener, dialog and JoinPoint into a closure, and
 * passes it to SafeAspectJ. onCancel uses DismissPermissionDialogClosure, which reaches
 * dismissPermissionDialogAdvice and closes the dialog if it is showing. onConfirm uses
 * OpenWebViewClosure, which reaches openWebViewAdvice and opens the help page in
 * StudentCommonWebViewActivity without dismissing the dialog.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.content.Intent;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleHomeWorkRecordingFragment$3 implements PermissionStudentRecordDialog.DialogOnClickListener {
    /**
     * Both static parts are built once in the static initializer. They describe onConfirm and
     * onCancel with their PermissionStudentRecordDialog parameter for every JoinPoint made
     * afterwards.
     */
    private static JoinPoint.StaticPart onConfirmStaticPart = null;
    private static JoinPoint.StaticPart onCancelStaticPart = null;

    final MiddleHomeWorkRecordingFragment fragment;

    static {
        initJoinPoints();
    }

    MiddleHomeWorkRecordingFragment$3(MiddleHomeWorkRecordingFragment middleHomeWorkRecordingFragment) {

        this.fragment = middleHomeWorkRecordingFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleHomeWorkRecordingFragment.java", MiddleHomeWorkRecordingFragment$3.class);
        onConfirmStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfirm",
                "com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment$3",
                "com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog", "dialog", "", "void"), 135);
        onCancelStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCancel",
                "com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment$3",
                "com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog", "dialog", "", "void"), 145);
    }

    static final void openWebViewAdvice(MiddleHomeWorkRecordingFragment$3 listener,
            PermissionStudentRecordDialog dialog, JoinPoint joinPoint) {
        // getActivity is null once the fragment is detached, and a finishing activity is also
        // skipped. In either case a confirm click launches nothing.
        if (listener.fragment.getActivity() != null && !listener.fragment.getActivity().isFinishing()) {
            Intent intent = new Intent(listener.fragment.getActivity(), StudentCommonWebViewActivity.class);
            // The URL is StudentCoreConfig.apiBaseUrl followed by the static-resource help path.
            // It is sent under the "load_url" extra, the same key that skipToHelp uses.
            intent.putExtra("load_url", StudentCoreConfig.apiBaseUrl + StaticResourceDataManager.juniorRecordHelpUrl);
            listener.fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCancel(PermissionStudentRecordDialog alertDialog) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCancelStaticPart, this, this, alertDialog);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, alertDialog, joinPoint};
            // The dialog sits at state index 1 so the cancel advice can dismiss that exact
            // instance.
            aspect.aroundJoinPoint(new DismissPermissionDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onConfirm(PermissionStudentRecordDialog alertDialog) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onConfirmStaticPart, this, this, alertDialog);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, alertDialog, joinPoint};
            // Same packing as onCancel; only the closure differs, so the confirm path opens the
            // web page instead.
            aspect.aroundJoinPoint(new OpenWebViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dismissPermissionDialogAdvice(MiddleHomeWorkRecordingFragment$3 listener,
            PermissionStudentRecordDialog dialog, JoinPoint joinPoint) {
        // A null dialog or one that is already hidden is skipped, so a repeated cancel does not
        // dismiss it twice.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
