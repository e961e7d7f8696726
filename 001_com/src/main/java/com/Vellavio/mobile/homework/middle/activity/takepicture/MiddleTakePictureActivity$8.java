/*
 * Permission callback that shows a single-button dialog explaining how to grant storage access by
 * hand. onAction goes through the SafeAspectJ around advice. It builds a join point carrying the
 * list and stores the action, the list and the join point in a three-slot state array. The
 * closure's run then calls showStoragePermissionDialog. Each dialog gets a new
 * MiddleTakePictureActivity$8$1 as its button listener, and that listener's click body is empty.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.cloud.permission.library.Action;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$8 implements Action<List<String>> {

    final MiddleTakePictureActivity activity;

    MiddleTakePictureActivity$8(MiddleTakePictureActivity activity) {
        this.activity = activity;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$8.class);
        onActionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onAction", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$8",
                "java.util.List", "data", "", "void"), 636);
    }

    /**
     * Builds the dialog from the activity as context, a fixed title, fixed instruction text, a
     * fresh inner listener and a button label. The list argument is not read.
     */
    static final void showStoragePermissionDialog(MiddleTakePictureActivity$8 i, List data, JoinPoint point) {

        CustomAlertDialog dialog = CommonDialog.getSingleDialog(
                i.activity, "没有存储权限",
                "请尝试以下方法开启：\n \n方法一：手机的【设置】-【应用】-【学习伙伴】-【权限管理】中，点击允许存储权限\n \n方法二：【360卫士】-【软件管理】-【权限管理】中，允许学习伙伴获取存储权限",
                new MiddleTakePictureActivity$8$1(
                        i
                ), false,
                "我知道了");
        // No reference to the dialog is kept after show.
        dialog.show();
    }

    @Override
    public void onAction(List<String> data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onActionStaticPart, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The slot order action, list, join point matches the closure's casts.
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = data;
            state[2] = joinPoint;
            MiddleTakePictureActivity$8$ShowStoragePermissionDialogClosure closure =
                    new MiddleTakePictureActivity$8$ShowStoragePermissionDialogClosure(state);
            aspect.aroundJoinPoint(
                    closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onActionStaticPart;
}
