/*
 * Reacts when the camera permission requested by MiddleTestWebActivity's QR button is denied.
 * onAction wraps the call in a join point and a closure for SafeAspectJ's around advice. When the
 * advice proceeds, showCameraPermissionDialog builds a single-button dialog on the owning
 * activity. The dialog says there is no camera permission and explains how to grant it in system
 * settings. A MiddleTestWebActivity$2$1 serves as the listener for its button.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import com.cloud.permission.library.Action;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTestWebActivity$2 implements Action<List<String>> {
   private static JoinPoint.StaticPart onActionJoinPoint = null;
   final MiddleTestWebActivity activity;

   static void initJoinPoints() {
      Factory factory = new Factory("MiddleTestWebActivity.java", MiddleTestWebActivity$2.class);
      onActionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAction", "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity$2", "java.util.List", "data", "", "void"), 145);
   }

   static {
      initJoinPoints();
   }

   MiddleTestWebActivity$2(MiddleTestWebActivity activity) {
      this.activity = activity;
   }

   static final void showCameraPermissionDialog(MiddleTestWebActivity$2 action, List data, JoinPoint point) {
      // The dialog is shown at once on the activity that registered this action, and its button
      // listener gets this action as its parent.
      CommonDialog.getSingleDialog(action.activity, "没有相机使用权限", "请尝试以下方法开启：\n \n方法一：手机的【设置】-【应用管理】-【示例应用】-【权限管理】中，点击允许存储权限\n \n方法二：【软件管理】-【权限管理】中，允许示例应用获取相机权限", new MiddleTestWebActivity$2$1(action), false, "我知道了").show();
   }

   @Override
   public void onAction(List<String> data) {
      try {
         JoinPoint point = Factory.makeJP(onActionJoinPoint, this, this, data);
         SafeAspectJ aspect = SafeAspectJ.aspectOf();
         Object[] state = {this, data, point};
         aspect.aroundJoinPoint(new MiddleTestWebActivity$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
