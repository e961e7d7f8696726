/*
 * Permission callback that, when invoked with a list of permission strings, shows a dialog saying
 * storage permission is missing and describing ways to allow it. onAction creates a JoinPoint from
 * a static part built at class load and routes through the SafeAspectJ aspect's around advice. The
 * advice reaches showStoragePermissionDialog through MiddleMathTakePictureActivity$7$AjcClosure1.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.cloud.permission.library.Action;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$7 implements Action<List<String>> {
    private static JoinPoint.StaticPart onActionJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$7.class);
        onActionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAction", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$7", "java.util.List", "data", "", "void"), 495);
    }

    MiddleMathTakePictureActivity$7(MiddleMathTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAction(List<String> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onActionJoinPoint, this, this, list);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, list, joinPoint};
            // The closure reads args by index, so the order {this, list, joinPoint} must stay as
            // is.
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$7$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The permission list is passed along but not read. The dialog uses the activity as its
     * context and is shown at once, and its single button's click goes to a new
     * MiddleMathTakePictureActivity$7$1 that holds a reference back to this action.
     */
    static final void showStoragePermissionDialog(MiddleMathTakePictureActivity$7 action, List list, JoinPoint joinPoint) {
        CommonDialog.getSingleDialog(action.this$0, "没有存储权限", "请尝试以下方法开启：\n \n方法一：手机的【设置】-【应用】-【学习宝盒】-【权限管理】中，点击允许存储权限\n \n方法二：【360卫士】-【软件管理】-【权限管理】中，允许学习宝盒获取存储权限", new MiddleMathTakePictureActivity$7$1(action), false, "我知道了").show();
    }

    /**
     * Rethrows any Throwable from the advice unchanged; the erased generic cast avoids wrapping
     * checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
