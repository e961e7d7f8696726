/*
 * Observer for the request that asks the teacher to set the student's class number. onError and
 * onSuccess each build a join point from a static part made once at class load and route it
 * through the SafeAspectJ around advice. The advice's closures call showErrorToast or
 * showSuccessDialog with the observer, the argument and the join point. A response code of 0 shows
 * a single-button reminder dialog over the owning activity, unless that activity is finishing; any
 * other code, and any error, ends in a toast.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.middle.api.NoticeTeacherSetStudentNoResponseData;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog;
import com.sybelio.library.net.observer.CommonObserver;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleUserInfoActivity$1 extends CommonObserver<NoticeTeacherSetStudentNoResponseData> {

    /**
     * Both static parts are filled by initJoinPoints in the static block before any callback can
     * run.
     */
    private static JoinPoint.StaticPart ON_ERROR_SJP = null;
    private static JoinPoint.StaticPart ON_SUCCESS_SJP = null;

    static {
        initJoinPoints();
    }

    /**
     * Activity that started the request; the dialog is shown over it, and its finishing state
     * suppresses the dialog.
     */
    final MiddleUserInfoActivity activity;

    private static void initJoinPoints() {
        Factory sjp = new Factory("MiddleUserInfoActivity.java", MiddleUserInfoActivity$1.class);
        ON_ERROR_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("4", "onError", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity$1", "java.lang.String", "s", "", "void"), 177);
        ON_SUCCESS_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("4", "onSuccess", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity$1", "com.Vellavio.mobile.homework.middle.api.NoticeTeacherSetStudentNoResponseData", "homepageTagResponseData", "", "void"), 182);
    }

    MiddleUserInfoActivity$1(MiddleUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(String s) {
        try {
            JoinPoint jp = Factory.makeJP(ON_ERROR_SJP, this, this, s);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            // The order must match MiddleUserInfoActivity$1$AjcClosure1: index 0 observer, index 1
            // message, index 2 join point.
            Object[] args = new Object[] { this, s, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onSuccess(NoticeTeacherSetStudentNoResponseData homepageTagResponseData) {
        try {
            JoinPoint jp = Factory.makeJP(ON_SUCCESS_SJP, this, this, homepageTagResponseData);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            // The order must match MiddleUserInfoActivity$1$AjcClosure3: index 0 observer, index 1
            // response, index 2 join point.
            Object[] args = new Object[] { this, homepageTagResponseData, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showErrorToast(MiddleUserInfoActivity$1 observer, String s, JoinPoint aJP) {
        // The error text is shown as given, whatever its content.
        YQZYToast.getCustomToast(s).show();
    }

    static final void showSuccessDialog(MiddleUserInfoActivity$1 observer, NoticeTeacherSetStudentNoResponseData homepageTagResponseData, JoinPoint aJP) {
        // Only code 0 counts as success; for example, code 1 skips the dialog and toasts the
        // server's message instead.
        if (homepageTagResponseData.code == 0) {
            // A response can arrive after the user has left the screen, so no dialog is attached
            // to a finishing activity.
            if (observer.activity.isFinishing()) {
                return;
            }
            // The empty title leaves only the message, which asks to remind the teacher to set the
            // class number; the button's listener is a new MiddleUserInfoActivity$1$1 bound to
            // this observer.
            MiddleSingleAlertDialog dialog = MiddleDialog.getSingleAlertDialog(observer.activity, "", "提醒老师设置班级学号\n方便老师拍照提交练习",
                    new MiddleUserInfoActivity$1$1(observer), null, false);
            dialog.setPositiveText("我知道了");
            // Guard so the dialog is not shown a second time if it is already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            YQZYToast.getCustomToast(homepageTagResponseData.getMessage()).show();
        }
    }

    /**
     * Throws the caught throwable unchanged, even a checked one, through the unchecked cast to T.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
