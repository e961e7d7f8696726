/*
 * Handles the two buttons of a record-permission dialog. Confirm opens
 * StudentCommonWebViewActivity at a help URL built from the API base URL plus a static help path,
 * but only while the host activity is alive. Cancel dismisses the dialog if it is showing and
 * reports the captured callBackData to the fragment's onCallBackScoreComplete. Each callback
 * builds a join point from its own static descriptor, packs {this, dialog, joinPoint}, and gives
 * the aspect the matching closure: AjcClosure1 for confirm, AjcClosure3 for cancel.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$36 implements PermissionStudentRecordDialog.DialogOnClickListener {
    /**
     * The descriptors for onConfirm and onCancel are filled once by the static initializer, before
     * any instance handles a click.
     */
    private static JoinPoint.StaticPart confirmJoinPoint = null;
    private static JoinPoint.StaticPart cancelJoinPoint = null;
    final StudentAbstarctWebViewFragment fragment;
    final String callBackData;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$36(StudentAbstarctWebViewFragment fragment, String callBackData) {
        this.fragment = fragment;
        this.callBackData = callBackData;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$36.class);
        confirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onConfirm", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$36", "com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog", "dialog", "", "void"), 1641);
        cancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancel", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$36", "com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog", "dialog", "", "void"), 1651);
    }

    static final void openLoadUrl(StudentAbstarctWebViewFragment$36 listener, PermissionStudentRecordDialog dialog, JoinPoint joinPoint) {
        // A detached fragment (null activity) or a finishing activity launches nothing, and the
        // confirm click then has no effect.
        if (listener.fragment.getActivity() != null && !listener.fragment.getActivity().isFinishing()) {
            Intent intent = new Intent(listener.fragment.getActivity(), StudentCommonWebViewActivity.class);
            // The URL is plain string concatenation: base A and path B give AB, with no separator
            // added.
            intent.putExtra("load_url", StudentCoreConfig.apiBaseUrl + StaticResourceDataManager.juniorRecordHelpUrl);
            listener.fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCancel(PermissionStudentRecordDialog dialog) {
        try {
            // The dialog is recorded as the join point's argument, and the same dialog sits in
            // slot 1 of the closure state.
            JoinPoint joinPoint = Factory.makeJP(cancelJoinPoint, this, this, dialog);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, dialog, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$36$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onConfirm(PermissionStudentRecordDialog dialog) {
        try {
            JoinPoint joinPoint = Factory.makeJP(confirmJoinPoint, this, this, dialog);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, dialog, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$36$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The dialog may be null or already hidden, and both checks make dismissing optional.
     * onCallBackScoreComplete is still called in every case with the data captured at
     * construction.
     */
    static final void dismissAndCallBack(StudentAbstarctWebViewFragment$36 listener, PermissionStudentRecordDialog dialog, JoinPoint joinPoint) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.fragment.onCallBackScoreComplete(listener.callBackData);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
