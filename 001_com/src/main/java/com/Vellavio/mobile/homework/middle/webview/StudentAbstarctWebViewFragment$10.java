/*
 * Runnable that reads a JSON payload from the page and takes one of three actions. It switches the
 * fragment to its full-page loading state, replaces the loading dialog with a new one showing the
 * given text, or dismisses a dialog that is showing. run hands a closure to SafeAspectJ's around
 * advice, and the closure calls toggleLoadingDialog when the advice proceeds. The dialog lives in
 * the fragment's loadingDialog field, which the other task classes also read and replace.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.view.StudentDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$10 implements Runnable {

    private static JoinPoint.StaticPart runStaticPart;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory(
                "StudentAbstarctWebViewFragment.java",
                StudentAbstarctWebViewFragment$10.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$10", "", "",
                        "", "void"), 709);
    }

    /**
     * Kept as the raw string; it is parsed only when the task runs, so a malformed payload fails
     * then and not at construction.
     */
    final String json;
    final StudentAbstarctWebViewFragment fragment;

    StudentAbstarctWebViewFragment$10(
            StudentAbstarctWebViewFragment fragment,
            String s) {
        super();
        this.fragment = fragment;
        json = s;
    }

    /**
     * fullscreen takes priority over show. For {"fullscreen":true,"show":true}, only
     * updatePageState(true) runs and no dialog appears. With neither flag set, a showing dialog is
     * dismissed and nothing else changes, and a hidden dialog is left as it is.
     */
    static final void toggleLoadingDialog(
            StudentAbstarctWebViewFragment$10 task,
            JoinPoint joinPoint) {
        try {
            JSONObject jsonObject = new JSONObject(task.json);
            boolean show = jsonObject.optBoolean("show", false);
            boolean fullscreen = jsonObject.optBoolean("fullscreen", false);
            if (fullscreen) {
                task.fragment
                        .updatePageState(true);
            } else if (show) {
                String content = jsonObject.optString("content");
                // A dialog that is still showing is dismissed before the field is overwritten, so
                // it is not left on screen beneath the new one.
                if (task.fragment.loadingDialog != null
                        && task.fragment.loadingDialog
                                .isShowing()) {
                    task.fragment.loadingDialog
                            .dismiss();
                }
                task.fragment.loadingDialog = StudentDialog
                        .getLoadingDialog(
                                task.fragment
                                        .getActivity(), content);
                task.fragment.loadingDialog
                        .show();
            } else if (task.fragment.loadingDialog != null
                    && task.fragment.loadingDialog
                            .isShowing()) {
                task.fragment.loadingDialog
                        .dismiss();
            }
        } catch (Exception exception) {
            // Parse and dialog errors are printed and not passed on; any steps that ran before the
            // failure stay in effect.
            exception.printStackTrace();
        }
    }

    // Runs the body through the SafeAspectJ around advice.
    @Override
    public void run() {
        try {
            JoinPoint joinpoint = Factory
                    .makeJP(
                            StudentAbstarctWebViewFragment$10.runStaticPart,
                            this, this);
            final StudentAbstarctWebViewFragment$10$AjcClosure1 closure = new StudentAbstarctWebViewFragment$10$AjcClosure1(
                    new Object[] { this, joinpoint });
            SafeAspectJ
                    .aspectOf()
                    .aroundJoinPoint(
                            closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
