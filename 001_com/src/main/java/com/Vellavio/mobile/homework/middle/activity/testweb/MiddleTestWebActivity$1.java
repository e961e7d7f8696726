/*
 * Handles the header back button for MiddleTestWebActivity. onClickBackListener wraps each click
 * in a join point and hands a closure to SafeAspectJ's around advice. When the advice proceeds,
 * finishOnBackAdvice finishes the activity for type 0. The static join point is built once in the
 * class initializer, so it is ready before any click uses it.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleTestWebActivity$1 implements MiddleCommonHeaderView.OnClickBackListener {
   private static JoinPoint.StaticPart onClickBackListenerJoinPoint = null;
   final MiddleTestWebActivity activity;

   static void initJoinPoints() {
      Factory factory = new Factory("MiddleTestWebActivity.java", MiddleTestWebActivity$1.class);
      onClickBackListenerJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity$1", "int", "type", "", "void"), 88);
   }

   static {
      initJoinPoints();
   }

   MiddleTestWebActivity$1(MiddleTestWebActivity activity) {
      this.activity = activity;
   }

   static final void finishOnBackAdvice(MiddleTestWebActivity$1 listener, int type, JoinPoint point) {
      // Only type 0 finishes the activity; any other value returns with no effect, e.g. type 1
      // leaves the page open.
      if(type == 0) {
         listener.activity.finish();
      }

   }

   @Override
   public void onClickBackListener(int type) {
      try {
         JoinPoint point = Factory.makeJP(onClickBackListenerJoinPoint, this, this, Conversions.intObject(type));
         SafeAspectJ aspect = SafeAspectJ.aspectOf();
         // The slot order must match what the closure's run reads: listener, boxed type, join
         // point.
         Object[] state = {this, Conversions.intObject(type), point};
         aspect.aroundJoinPoint(new MiddleTestWebActivity$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
